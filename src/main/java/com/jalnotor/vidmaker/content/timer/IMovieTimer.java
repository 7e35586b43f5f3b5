package com.jalnotor.vidmaker.content.timer;

/**
 * Movie time that runs while playing; the listener hears every tick and each change of state.
 */
public interface IMovieTimer {
    void start();

    void pause();

    void setLoop(boolean loop);

    void setMovieListener(MovieListener movieListener);

    interface MovieListener {
        /** Movie time in milliseconds, on every tick of the main looper. */
        void onMovieUpdate(int elapsedTime);

        void onMovieStarted();

        void onMoviePaused();

        void onMovieResumed();

        /** The end was reached with loop off. */
        void onMovieEnd();
    }
}
