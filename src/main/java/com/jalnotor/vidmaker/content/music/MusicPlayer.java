/*
 * Wraps one MediaPlayer for the movie's music. prepare() sets the data source and prepares it
 * asynchronously. start, pause and restart act only once the prepared callback has set mPrepared.
 * release() clears that flag first, so later calls do nothing.
 */
package com.jalnotor.vidmaker.content.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.jalnotor.vidmaker.content.util.MLog;

import java.io.IOException;

/**
 * The movie's music track on a MediaPlayer; it plays, pauses and restarts with the movie.
 */
public class MusicPlayer {
    private static final String TAG = "MusicPlayer";
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private boolean mPrepared;

    /** Loads the track; onMusicOK comes once it is prepared. */
    public void prepare(Context context, Uri uri, final OnMusicOKListener listener) {
        try {
            mMediaPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            MLog.i(TAG, "cannot open music " + uri + ": " + e);
            // If the source cannot be opened, the listener is never called and mPrepared stays
            // false, so every playback call is ignored.
            return;
        }
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // The flag is set before the listener runs, so the listener may already start
                // playback.
                listener.onMusicOK();
            }
        });
        mMediaPlayer.prepareAsync();
    }

    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        // Pausing is skipped when nothing is playing, for example after the movie ends while the
        // music had already stopped.
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /** Plays again from the beginning. */
    public void restart() {
        if (mPrepared) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }

    public void release() {
        mPrepared = false;
        mMediaPlayer.release();
    }

    public interface OnMusicOKListener {
        void onMusicOK();
    }
}
