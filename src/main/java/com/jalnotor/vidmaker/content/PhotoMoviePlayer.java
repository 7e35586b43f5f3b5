/*
 * Drives playback of a PhotoMovie through the state kept in mState. prepare() decodes every photo
 * on a worker thread and posts the result back to the main looper. start() and pause() move
 * between started and paused, and stop() and destroy() cancel the tick. While started, the
 * self-reposting mTick computes movie time as mStartTime plus the uptime passed since
 * mStartUptime, and draw() hands that time to the renderer and the movie listener. The tick, the
 * prepare result and the music's start, pause and restart calls all follow these state changes.
 */
package com.jalnotor.vidmaker.content;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jalnotor.vidmaker.content.model.PhotoData;
import com.jalnotor.vidmaker.content.model.PhotoSource;
import com.jalnotor.vidmaker.content.music.MusicPlayer;
import com.jalnotor.vidmaker.content.render.GLSurfaceMovieRenderer;
import com.jalnotor.vidmaker.content.timer.IMovieTimer;
import com.jalnotor.vidmaker.content.util.MLog;

/**
 * Plays a PhotoMovie: prepare() loads its photos off the main thread, then the movie time runs
 * on the main looper, one tick every TICK_MILLIS of uptime. Each tick hands the renderer the
 * movie time and tells the listener. The music plays, pauses and restarts with the movie.
 */
public class PhotoMoviePlayer implements IMovieTimer {
    private static final String TAG = "PhotoMoviePlayer";
    /**
     * Spacing of the tick grid: at 50 ms the renderer and the listener get about 20 updates a
     * second.
     */
    private static final int TICK_MILLIS = 50;

    /**
     * start() acts only from PREPARED, ENDED or PAUSED, and pause() only from STARTED. stop()
     * leaves RELEASED in place, so a destroyed player never returns to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_ENDED = 5;
    private static final int STATE_RELEASED = 6;

    /**
     * Bound to the main looper, so ticks and prepare results run on the main thread whichever
     * thread built the player.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * May stay null; draw() then only tells the listener.
     */
    private GLSurfaceMovieRenderer mMovieRenderer;
    private MovieListener mMovieListener;
    private OnPreparedListener mOnPreparedListener;
    private PhotoMovie mPhotoMovie;
    private MusicPlayer mMusicPlayer;
    /**
     * Read each time a pass reaches the end, so changing it during playback takes effect at the
     * next end.
     */
    private boolean mLoop;
    private int mState = STATE_IDLE;
    /** Movie time reached when the clock was last (re)started, and the uptime of that moment. */
    private int mStartTime;
    private long mStartUptime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // For example, with mStartTime 1200 and 300 ms of uptime since the clock was rebased,
            // elapsed is 1500.
            int elapsed = mStartTime + (int) (SystemClock.uptimeMillis() - mStartUptime);
            int duration = mPhotoMovie.getDuration();
            if (elapsed >= duration) {
                if (mLoop) {
                    // Looping carries the overshoot into the next pass: with duration 8000 and
                    // elapsed 8030, play goes on at 30. The clock is rebased to now, so later
                    // ticks count from there.
                    elapsed = elapsed % duration;
                    mStartTime = elapsed;
                    mStartUptime = SystemClock.uptimeMillis();
                    if (mMusicPlayer != null) {
                        // The music jumps back to its start at every wrap, whatever the track's
                        // own length.
                        mMusicPlayer.restart();
                    }
                } else {
                    // Without looping, the last frame drawn is exactly the duration, not the
                    // overshoot. The runnable returns without reposting, so ticking stops, and a
                    // later start() replays from 0.
                    draw(duration);
                    mState = STATE_ENDED;
                    if (mMusicPlayer != null) {
                        mMusicPlayer.pause();
                    }
                    if (mMovieListener != null) {
                        mMovieListener.onMovieEnd();
                    }
                    return;
                }
            }
            draw(elapsed);
            // The next tick is due on the clock's own grid, so late ticks do not add up.
            long sinceStart = SystemClock.uptimeMillis() - mStartUptime;
            // For example, with mStartUptime 1000 and now 1137, sinceStart is 137 and 137 / 50 + 1
            // = 3, so the next tick is at 1150.
            mHandler.postAtTime(this, mStartUptime + (sinceStart / TICK_MILLIS + 1) * TICK_MILLIS);
        }
    };

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer movieRenderer) {
        mMovieRenderer = movieRenderer;
    }

    @Override
    public void setMovieListener(MovieListener movieListener) {
        mMovieListener = movieListener;
    }

    @Override
    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    /**
     * The renderer only receives the movie if setMovieRenderer was called first. Neither the state
     * nor the clock is reset here.
     */
    public void setDataSource(PhotoMovie photoMovie) {
        mPhotoMovie = photoMovie;
        if (mMovieRenderer != null) {
            mMovieRenderer.setPhotoMovie(photoMovie);
        }
    }

    /** Replaces the music; onMusicOK comes once the new track is prepared. */
    public void setMusic(Context context, Uri uri, final MusicPlayer.OnMusicOKListener listener) {
        // The old player is released before it is replaced, so two tracks never play at once.
        if (mMusicPlayer != null) {
            mMusicPlayer.release();
        }
        final MusicPlayer musicPlayer = new MusicPlayer();
        mMusicPlayer = musicPlayer;
        musicPlayer.prepare(context, uri, new MusicPlayer.OnMusicOKListener() {
            @Override
            public void onMusicOK() {
                // Only the newest player reports: a track replaced before its preparation finished
                // has its callback dropped. listener is called without a null check, so it must
                // not be null.
                if (mMusicPlayer == musicPlayer) {
                    listener.onMusicOK();
                }
            }
        });
    }

    /**
     * Loads the photos on a worker thread, reporting onPreparing there; onPrepared (or onError)
     * follows on the main thread, unless another movie was set meanwhile.
     */
    public void prepare() {
        // The movie and listener are taken at call time. The worker uses these copies, and the
        // posted result compares the movie against mPhotoMovie. A movie must be set before this
        // call.
        final PhotoMovie movie = mPhotoMovie;
        final OnPreparedListener listener = mOnPreparedListener;
        mState = STATE_PREPARING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PhotoSource source = movie.getPhotoSource();
                // An empty source counts as a failure and ends in onError. The loop stops at the
                // first photo whose load fails.
                boolean ok = source.size() > 0;
                for (int i = 0; i < source.size() && ok; i++) {
                    ok = source.get(i).load();
                    if (listener != null) {
                        // Runs on the worker thread after each photo, the failing one included:
                        // with 4 photos it reports 0.25, 0.5, 0.75 and 1.0.
                        listener.onPreparing(PhotoMoviePlayer.this, (i + 1) / (float) source.size());
                    }
                }
                final boolean loaded = ok;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped if another movie was set meanwhile, or if stop()
                        // or destroy() moved the state off PREPARING.
                        if (movie != mPhotoMovie || mState != STATE_PREPARING) {
                            return;
                        }
                        if (!loaded) {
                            mState = STATE_IDLE;
                            MLog.i(TAG, "a photo could not be loaded");
                            if (listener != null) {
                                listener.onError(PhotoMoviePlayer.this);
                            }
                            return;
                        }
                        mState = STATE_PREPARED;
                        // Shows the frame at time 0 so the first photo is on screen before
                        // start().
                        draw(0);
                        PhotoData first = movie.getPhotoSource().get(0);
                        if (listener != null) {
                            // Reports the size of the first decoded bitmap, which may be scaled
                            // down from the file.
                            listener.onPrepared(PhotoMoviePlayer.this, first.getBitmap().getWidth(), first.getBitmap().getHeight());
                        }
                    }
                });
            }
        }, "PhotoMoviePlayer-prepare").start();
    }

    /** Starts a prepared or ended movie from the beginning, or resumes a paused one. */
    @Override
    public void start() {
        // Starts from 0 and restarts the music. IDLE, PREPARING, STARTED and RELEASED fall through
        // both branches and nothing happens.
        if (mState == STATE_PREPARED || mState == STATE_ENDED) {
            startClock(0);
            if (mMusicPlayer != null) {
                mMusicPlayer.restart();
            }
            if (mMovieListener != null) {
                mMovieListener.onMovieStarted();
            }
        } else if (mState == STATE_PAUSED) {
            // mStartTime holds the movie time that pause() froze.
            startClock(mStartTime);
            if (mMusicPlayer != null) {
                mMusicPlayer.start();
            }
            if (mMovieListener != null) {
                mMovieListener.onMovieResumed();
            }
        }
    }

    @Override
    public void pause() {
        if (mState != STATE_STARTED) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        // Freezes the movie time, capped at the duration: 0 plus 8100 ms of uptime on an 8000 ms
        // movie stores 8000.
        mStartTime = Math.min(mStartTime + (int) (SystemClock.uptimeMillis() - mStartUptime), mPhotoMovie.getDuration());
        mState = STATE_PAUSED;
        if (mMusicPlayer != null) {
            mMusicPlayer.pause();
        }
        if (mMovieListener != null) {
            mMovieListener.onMoviePaused();
        }
    }

    /** Stops the movie and its music; it must be prepared again to play. */
    public void stop() {
        mHandler.removeCallbacks(mTick);
        // Any other state goes back to IDLE, so start() is ignored until prepare() succeeds again.
        if (mState != STATE_RELEASED) {
            mState = STATE_IDLE;
        }
        mStartTime = 0;
        if (mMusicPlayer != null) {
            // The music is released and dropped, so setMusic must be called again to have music.
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    public void destroy() {
        // stop() runs first and sets IDLE; RELEASED is written only after it.
        stop();
        mState = STATE_RELEASED;
    }

    private void startClock(int fromTime) {
        mStartTime = fromTime;
        mStartUptime = SystemClock.uptimeMillis();
        mState = STATE_STARTED;
        // Removing any pending tick before posting keeps a single tick chain running. post()
        // rather than a direct call draws the first frame on the next looper pass.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    /**
     * Draws the frame for a movie time in milliseconds. Each target is skipped when it is null.
     */
    private void draw(int elapsed) {
        if (mMovieRenderer != null) {
            mMovieRenderer.drawMovieFrame(elapsed);
        }
        if (mMovieListener != null) {
            mMovieListener.onMovieUpdate(elapsed);
        }
    }

    public interface OnPreparedListener {
        void onPreparing(PhotoMoviePlayer player, float progress);

        void onPrepared(PhotoMoviePlayer player, int width, int height);

        void onError(PhotoMoviePlayer player);
    }
}
