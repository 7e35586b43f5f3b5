/*
 * Toggle whose text and background follow the playing flag. A tap flips the flag before the
 * listener is told, so the listener hears the new state.
 */
package com.jalnotor.vidmaker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalnotor.vidmaker.R;

/**
 * A play/pause toggle. A tap flips the state and tells the listener; setPlaying and pause only
 * show the state.
 */
public class PlayPauseView extends AppCompatTextView {

    public interface PlayPauseListener {
        void play();

        void pause();
    }

    private PlayPauseListener listener;
    private boolean playing;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every view starts in the not-playing look.
        setPlaying(false);
        setOnClickListener(v -> {
            // From playing, a tap sets not-playing and then calls pause(); from not-playing it
            // calls play().
            setPlaying(!playing);
            if (listener != null) {
                if (playing) {
                    listener.play();
                } else {
                    listener.pause();
                }
            }
        });
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        setText(playing ? R.string.edit_pause : R.string.edit_play);
        setBackgroundResource(playing ? R.drawable.edit_shape_pause : R.drawable.edit_shape_play);
    }

    /**
     * Changes only the look; the listener is not called.
     */
    public void pause() {
        setPlaying(false);
    }
}
