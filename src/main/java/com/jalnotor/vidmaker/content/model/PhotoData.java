package com.jalnotor.vidmaker.content.model;

import android.graphics.Bitmap;

/**
 * One photo of a movie: where it is, and its bitmap once the movie is prepared.
 */
public abstract class PhotoData {
    /** The photo is a file on this device (what EditActivity passes). */
    public static final int STATE_LOCAL = 2;
    /** Its bitmap is loaded. */
    public static final int STATE_LOADED = 3;

    protected final String mUri;
    protected int mState;
    protected Bitmap mBitmap;

    public PhotoData(String uri, int state) {
        mUri = uri;
        mState = state;
    }

    public String getUri() {
        return mUri;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Loads the bitmap (off the main thread); false when the photo cannot be decoded. */
    public abstract boolean load();
}
