/*
 * Shows each Photo's path as a center-cropped Glide thumbnail with placeholder and error images.
 * Taps on a cell and on its delete button go to the ItemClickListener along with the holder's
 * current position. Drag support comes from advrecyclerview: any item can start a drag and be
 * dropped anywhere, and onMoveItem reorders the caller's list in place. The full refresh waits
 * until the drag has finished. getItemId gives each Photo object its own id, which it keeps as it
 * moves.
 */
package com.jalnotor.vidmaker.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.listener.ItemClickListener;
import com.jalnotor.vidmaker.model.Photo;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The strip of picked photos: a thumbnail and a delete button per photo. Works on the caller's
 * own list, and moves a dragged photo to where it is dropped (advrecyclerview drag and drop).
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder>
        implements DraggableItemAdapter<PhotoAdapter.PhotoHolder> {

    private final ArrayList<Photo> photos;
    private final Context context;
    private final ItemClickListener listener;
    /** Stable ids, one per Photo object: the paths and the Photo ids may repeat in the list. */
    private final Map<Photo, Long> ids = new IdentityHashMap<>();

    public PhotoAdapter(ArrayList<Photo> photos, Context context, ItemClickListener listener) {
        this.photos = photos;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_selected_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        Glide.with(context).load(photos.get(position).paths).centerCrop()
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        Photo photo = photos.get(position);
        if (!ids.containsKey(photo)) {
            // The first Photo object seen gets id 0, the next gets 1, and so on. Entries are never
            // removed, so with [A, B] a move of B to the front leaves B with id 1.
            ids.put(photo, (long) ids.size());
        }
        return ids.get(photo);
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull PhotoHolder holder, int position, int x, int y) {
        // Always true, so a drag can start from any point on any item.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull PhotoHolder holder, int position) {
        // Returning null sets no range, so items can move across the whole list.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // The photo is removed first and then inserted at the target index. For example, moving 0
        // to 2 in [A, B, C] gives [B, C], then [B, C, A].
        photos.add(toPosition, photos.remove(fromPosition));
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // A full refresh after the drop rebinds every cell at its new position.
        notifyDataSetChanged();
    }

    class PhotoHolder extends AbstractDraggableItemViewHolder {
        final ImageView thumb;

        PhotoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgThumb);
            // Both listeners read the holder's position when clicked, so they still report the
            // right index after a drag reorder.
            itemView.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
            itemView.findViewById(R.id.btnDelete).setOnClickListener(v -> listener.onItemDeleteClick(v, getAdapterPosition()));
        }
    }
}
