/*
 * Decodes a photo file in two passes: bounds only, then pixels at a power-of-two sample size
 * chosen so the longer side is at most MAX_SIDE.
 */
package com.jalnotor.vidmaker.content.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A photo file, decoded scaled down so that its longer side is at most MAX_SIDE pixels.
 */
public class SimplePhotoData extends PhotoData {
    static final int MAX_SIDE = 1280;

    public SimplePhotoData(Context context, String uri, int state) {
        super(uri, state);
    }

    @Override
    public boolean load() {
        // An already loaded photo returns at once without decoding again.
        if (mState == STATE_LOADED) {
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mUri, options);
        int sample = 1;
        // For example, 4000x3000 gives 4000, then 2000, then 1000 ≤ 1280, so sample is 4 and the
        // bitmap is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(mUri, options);
        // On a failed decode the state stays unchanged, so a later load() tries again.
        if (bitmap == null) {
            return false;
        }
        mBitmap = bitmap;
        mState = STATE_LOADED;
        return true;
    }
}
