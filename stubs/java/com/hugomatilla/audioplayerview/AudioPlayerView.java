// Stand-in for the AudioPlayerView library (not served here): a text view that plays or pauses the
// track at its URL with MediaPlayer when clicked and shows what a click will do (Play / Loading /
// Pause).
package com.hugomatilla.audioplayerview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.IOException;

/**
 * Plays the track at the URL with MediaPlayer: the first click prepares it asynchronously and
 * shows Loading, clicks while loading do nothing, and later clicks pause or resume; an error or a
 * new URL releases the player, so the next click loads it again.
 */
public class AudioPlayerView extends TextView {

    private static final String PLAY = "Play";
    private static final String LOADING = "Loading";
    private static final String PAUSE = "Pause";

    private String url;
    private MediaPlayer player;
    private boolean prepared;

    public AudioPlayerView(Context context) {
        super(context);
        setText(PLAY);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(PLAY);
    }

    public void withUrl(String url) {
        destroy();
        this.url = url;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (player == null) {
            start();
        } else if (prepared) {
            if (player.isPlaying()) {
                player.pause();
                setText(PLAY);
            } else {
                player.start();
                setText(PAUSE);
            }
        }
        return true;
    }

    private void start() {
        if (url == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                setText(PAUSE);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setText(PLAY);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                destroy();
                return true;
            }
        });
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            destroy();
            return;
        }
        player.prepareAsync();
        setText(LOADING);
    }

    /** Stops and releases the player; a later click loads the track again. */
    public void destroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        setText(PLAY);
    }
}
