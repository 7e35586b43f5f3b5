/*
 * Binds MusicType rows (icon and title) and shows a check mark only on the row whose position
 * equals the selected field. A click reads the holder's current position, stores it as selected
 * and redraws every row so the old check disappears, then reports the position to the listener.
 * The list is the caller's own object, so the caller can refill it and notify this adapter.
 */
package com.jalnotor.vidmaker.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.model.MusicType;

import java.util.ArrayList;

/**
 * A list of music entries (icon and title); a tap marks the row and reports its position.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicHolder> {

    public interface MusicAdapterListener {
        void onMusicSelected(int position);
    }

    private final ArrayList<MusicType> list;
    private final Context context;
    private final MusicAdapterListener listener;
    /**
     * With the default of 0, the first row is checked until setRowSelected changes it.
     */
    private int selected = 0;

    /**
     * The raw list is stored as given, without a copy, so the caller's later changes appear here
     * after a notify.
     */
    public MusicAdapter(ArrayList list, Context context, MusicAdapterListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Marks the row at this position; -1 marks none.
     */
    public void setRowSelected(int position) {
        selected = position;
    }

    @NonNull
    @Override
    public MusicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicHolder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicHolder holder, int position) {
        MusicType item = list.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.check.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured when the row was bound,
            // because rows can shift after binding.
            int pos = holder.getAdapterPosition();
            setRowSelected(pos);
            // Every row is rebound so that only the newly selected row shows its check.
            notifyDataSetChanged();
            listener.onMusicSelected(pos);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MusicHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final ImageView check;
        final TextView title;

        MusicHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgMusic);
            check = view.findViewById(R.id.imgMusicCheck);
            title = view.findViewById(R.id.tvMusicTitle);
        }
    }
}
