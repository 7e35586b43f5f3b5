package com.jalnotor.vidmaker.view.radioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, once given a ratio, sizes itself (and so its matching children) to it: the
 * datum side takes the size offered, the other side follows, and both shrink if that side does not
 * fit the space offered.
 */
public class RatioFrameLayout extends FrameLayout {

    private RatioDatumMode mode;
    private int ratioWidth;
    private int ratioHeight;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(RatioDatumMode mode, int width, int height) {
        this.mode = mode;
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int maxW = MeasureSpec.getSize(widthMeasureSpec);
        int maxH = MeasureSpec.getSize(heightMeasureSpec);
        int w, h;
        if (mode == RatioDatumMode.DATUM_WIDTH) {
            w = maxW;
            h = w * ratioHeight / ratioWidth;
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && h > maxH) {
                h = maxH;
                w = h * ratioWidth / ratioHeight;
            }
        } else {
            h = maxH;
            w = h * ratioWidth / ratioHeight;
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && w > maxW) {
                w = maxW;
                h = w * ratioHeight / ratioWidth;
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
