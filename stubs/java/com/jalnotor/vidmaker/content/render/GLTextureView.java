/*
 * Stand-in for the OpenGL texture view the movie is drawn on. There is no GL here (the app runs
 * under Robolectric, without a GPU), so this is a plain ImageView: the renderer stand-in shows the
 * bitmap of the current frame's photo on it, which keeps the preview visible.
 */
package com.jalnotor.vidmaker.content.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GLTextureView extends ImageView {
    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
