// Stand-in for Google Mobile Ads' banner AdView (the ad service is not served here): a loaded
// banner is a plain "Test ad" label.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                setGravity(Gravity.CENTER);
                setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
                setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xC4));
                setTextColor(Color.rgb(0x33, 0x33, 0x33));
                setText("Test ad");
            }
        }, 100);
    }
}
