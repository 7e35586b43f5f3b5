/*
 * Lists the .mp4 files directly inside Movies/Slideo in a two-column grid, newest first, and shows
 * an empty-state view when there are none. The list is built once in onCreate and kept in the
 * videos field. The inner adapter reads that field for item counts, names, thumbnails and click
 * targets, so returning to this screen does not rescan the folder. Each cell loads a thumbnail
 * from the file Uri through Glide.
 */
package com.jalnotor.vidmaker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.adaper.GridSpacingItemDecorationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * My creations: the videos saved in Movies/Slideo, newest first. Tapping one opens it in
 * FinalActivity with its file Uri under "VIDEO".
 */
public class MyCreationActivity extends AppCompatActivity {

    public ArrayList<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // listFiles returns null when the folder is missing or cannot be read, which is why the
        // result is checked below. The suffix match is case-sensitive, so "clip.MP4" is left out.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Slideo")
                .listFiles((dir, name) -> name.endsWith(".mp4"));
        if (files != null) {
            videos.addAll(Arrays.asList(files));
        }
        // Comparing b before a reverses the order. For example, a file modified at 2000 sorts
        // ahead of one modified at 1000.
        Collections.sort(videos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        // The empty view reflects this one scan only, because the list is never refilled later.
        findViewById(R.id.emptyCreations).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView recyclerCreations = findViewById(R.id.recyclerCreations);
        recyclerCreations.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerCreations.addItemDecoration(new GridSpacingItemDecorationAdapter(this, R.dimen.creation_spacing));
        recyclerCreations.setAdapter(new CreationAdapter());

        findViewById(R.id.backCreations).setOnClickListener(v -> finish());
    }

    public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(MyCreationActivity.this).inflate(R.layout.item_creation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            File video = videos.get(position);
            holder.name.setText(video.getName());
            // Glide shows the placeholder until it has decoded a frame from the video file.
            Glide.with(MyCreationActivity.this).load(Uri.fromFile(video)).placeholder(R.drawable.mn_video_placeholder).into(holder.thumb);
            // The click handler captures this position's File, and the same file Uri is passed to
            // FinalActivity under "VIDEO".
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(MyCreationActivity.this, FinalActivity.class);
                intent.putExtra("VIDEO", Uri.fromFile(video));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView thumb;
            final TextView name;

            Holder(View view) {
                super(view);
                thumb = view.findViewById(R.id.creationThumb);
                name = view.findViewById(R.id.creationName);
            }
        }
    }
}
