package com.jalnotor.vidmaker.content;

import com.jalnotor.vidmaker.content.model.PhotoSource;

/**
 * Builds a movie from photos, a transition and the time each photo is shown.
 */
public class PhotoMovieFactory {

    /** How one photo gives way to the next. */
    public enum PhotoMovieType {
        /** Crossfade. */
        GRADIENT,
        /** The next photo slides in from the side. */
        HORIZONTAL_TRANS,
        /** The next photo slides in from below. */
        VERTICAL_TRANS,
        /** The next photo zooms in. */
        SCALE
    }

    public static PhotoMovie generatePhotoMovie(PhotoSource photoSource, PhotoMovieType type, int millisPerPhoto) {
        return new PhotoMovie(photoSource, type, millisPerPhoto);
    }
}
