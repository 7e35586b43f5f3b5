/*
 * Starts sliding effects with TranslateAnimation, measuring movement in widths or heights of the
 * view's parent. anSplashImg stops itself by hiding the image after one pass, the other two repeat
 * forever, and theDownloader keeps its animation in a static field.
 */
package com.jalnotor.vidmaker;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class Slide {

    public static TranslateAnimation animationD;
    /**
     * Moves the image from one parent width left of its place to one width right, restarting every
     * 3 s.
     */
    public static void anImage(ImageView imageView)
    {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-1.0f,Animation.RELATIVE_TO_PARENT,1.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);
        translateAnimation.setDuration(3000);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        imageView.startAnimation(translateAnimation);

    }
   public static void anSplashImg(ImageView img)
    {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-1.0f,Animation.RELATIVE_TO_PARENT,1.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);
        translateAnimation.setDuration(800);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        img.startAnimation(translateAnimation);

        // After 800 ms, one full pass, the image is hidden and the animation cancelled, so it
        // sweeps across once. The no-argument Handler needs the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                img.setVisibility(View.INVISIBLE);
                translateAnimation.cancel();
            }
        },800);

    }
    public static void theDownloader(ImageView imageView)
    {
        // Vertical sweep from one parent height above its place to one below, every 900 ms, kept
        // in animationD until the next call replaces it.
        animationD = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,-1.0f,Animation.RELATIVE_TO_PARENT,1.0f);
        animationD.setDuration(900);
        animationD.setRepeatMode(Animation.RESTART);
        animationD.setRepeatCount(Animation.INFINITE);

        imageView.startAnimation(animationD);
    }
}
