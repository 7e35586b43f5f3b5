/*
 * Clips children to a rounded outline whose radius is 12 dp turned into pixels once: 12 px at
 * density 1.0, 36 px at 3.0.
 */
package com.jalnotor.vidmaker.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A container that clips its children to rounded corners.
 */
public class RoundRectView extends FrameLayout {

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = 12 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's current size each time the outline is requested, so it follows
                // resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
