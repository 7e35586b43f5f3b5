/*
 * Plays the video Uri passed under the "VIDEO" extra in a VideoView with standard media controls,
 * and shows the Uri's last path segment as the video's name. Back always opens MainActivityDesign
 * and finishes this screen, whatever screen launched it.
 */
package com.jalnotor.vidmaker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalnotor.vidmaker.R;

/**
 * Shows the saved video from the "VIDEO" Uri with its file name; back returns to the main screen.
 */
public class FinalActivity extends BaseSplitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        // Callers must put a Uri under "VIDEO", because both the title and the player read it with
        // no fallback.
        Uri video = getIntent().getParcelableExtra("VIDEO");
        TextView name = findViewById(R.id.tv_video_name);
        name.setText(video.getLastPathSegment());

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(video);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivityDesign.class));
        finish();
    }
}
