/*
 * Gives ordered size and indexed access over the list passed in, which is kept by reference, not
 * copied.
 */
package com.jalnotor.vidmaker.content.model;

import java.util.List;

/**
 * The photos of a movie, in order.
 */
public class PhotoSource {
    private final List<PhotoData> mPhotoDatas;

    public PhotoSource(List<PhotoData> photoDatas) {
        mPhotoDatas = photoDatas;
    }

    public int size() {
        return mPhotoDatas.size();
    }

    public PhotoData get(int index) {
        return mPhotoDatas.get(index);
    }
}
