/*
 * Stand-in for the OpenGL renderer that draws the movie on a GLTextureView. No GL here (no GPU
 * under Robolectric): each frame puts the bitmap of the frame's photo on the view, so the preview
 * shows which photo is playing.
 */
package com.jalnotor.vidmaker.content.render;

import com.jalnotor.vidmaker.content.PhotoMovie;
import com.jalnotor.vidmaker.content.model.PhotoData;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    private final GLTextureView mTextureView;
    private PhotoData mShownPhoto;

    public GLTextureMovieRender(GLTextureView textureView) {
        mTextureView = textureView;
    }

    @Override
    public void drawMovieFrame(int elapsedTime) {
        if (mPhotoMovie == null || mPhotoMovie.getDuration() == 0) {
            return;
        }
        PhotoMovie.Frame frame = mPhotoMovie.getFrame(elapsedTime);
        if (mShownPhoto != frame.photo) {
            mShownPhoto = frame.photo;
            mTextureView.setImageBitmap(frame.photo.getBitmap());
        }
    }
}
