package com.jalnotor.vidmaker.content;

import com.jalnotor.vidmaker.content.model.PhotoData;
import com.jalnotor.vidmaker.content.model.PhotoSource;

/**
 * The movie's timeline. Each photo is shown for millisPerPhoto, so the movie lasts photo count x
 * millisPerPhoto. Every photo after the first comes in through the transition during the first
 * quarter of its own time.
 */
public class PhotoMovie {
    private final PhotoSource mPhotoSource;
    private final PhotoMovieFactory.PhotoMovieType mType;
    private final int mMillisPerPhoto;

    PhotoMovie(PhotoSource photoSource, PhotoMovieFactory.PhotoMovieType type, int millisPerPhoto) {
        mPhotoSource = photoSource;
        mType = type;
        mMillisPerPhoto = millisPerPhoto;
    }

    public PhotoSource getPhotoSource() {
        return mPhotoSource;
    }

    public int getDuration() {
        return mPhotoSource.size() * mMillisPerPhoto;
    }

    /** What the movie shows at elapsedTime (clamped to the movie). */
    public Frame getFrame(int elapsedTime) {
        int time = Math.max(0, Math.min(elapsedTime, getDuration() - 1));
        int index = time / mMillisPerPhoto;
        int inPhoto = time - index * mMillisPerPhoto;
        int transitionTime = mMillisPerPhoto / 4;
        if (index > 0 && inPhoto < transitionTime) {
            return new Frame(mPhotoSource.get(index), mType, (float) inPhoto / transitionTime);
        }
        return new Frame(mPhotoSource.get(index), null, 1f);
    }

    public static class Frame {
        public final PhotoData photo;
        /** The transition from the previous photo, or null when this photo is shown alone. */
        public final PhotoMovieFactory.PhotoMovieType transition;
        /** How far the transition has come, 0 to 1. */
        public final float progress;

        Frame(PhotoData photo, PhotoMovieFactory.PhotoMovieType transition, float progress) {
            this.photo = photo;
            this.transition = transition;
            this.progress = progress;
        }
    }
}
