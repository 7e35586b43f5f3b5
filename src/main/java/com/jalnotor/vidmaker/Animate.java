/*
 * Starts animations on views: property animators for flipping, shaking and floating, a
 * ScaleAnimation for a slow endless zoom, and custom Animation subclasses that pulse a view by
 * setting its scale directly. Every method builds a fresh animation and starts it at once,
 * returning nothing; only ZoomInZoomOut keeps its animation in a shared field.
 */
package com.jalnotor.vidmaker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class Animate {

    /**
     * Set by each ZoomInZoomOut call and replaced on the next one; null before the first call.
     */
    public static Animation animation;

    /**
     * Drives scaleX from 1 to -1 over 800 ms to mirror the image, and the single reverse repeat
     * brings it back, so a call lasts about 1600 ms and ends unflipped.
     */
    public static void flipIt(ImageView imageView)
    {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1, -1);

        rotateAnimator.setDuration(800); // Set the duration of the animation

        rotateAnimator.setRepeatCount(1); // Repeat once so the flip plays back

        rotateAnimator.setRepeatMode(ValueAnimator.REVERSE); // Set the animation to reverse after each repetition

        rotateAnimator.start(); // Start the animation
    }

    /**
     * Wobbles the image through rotation keyframes 0, -5, 5 ... 0 degrees over 2000 ms: eight
     * values make seven swings of about 286 ms each, ending level.
     */
    public static void shakeIt(ImageView imageView)
    {
        AnimatorSet animatorSet = new AnimatorSet();

        // Create an ObjectAnimator for the rotation property
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0,-5,5,-5,5,-5,5,0);
        rotation.setDuration(2000); // Adjust the duration as needed

        // Create an ObjectAnimator for the translationX property
        ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        translationX.setDuration(1000); // Adjust the duration as needed
        translationX.setRepeatCount(0);

        animatorSet.play(rotation);
        animatorSet.start();
    }

    public static void ZoomInZoomOut(ImageView imageView)
    {
        // Scales from 1.0 to 1.4 around the view's centre (pivots at half its width and height),
        // taking 10 s each way and reversing forever.
        animation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(10000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(animation);
    }

  public static void floatAnimation(ImageView imageView) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(imageView, "translationX", 0, 0,0);
        // Lifts the image 30 pixels and drops it back within each 2000 ms pass; reverse mode with
        // infinite repeat keeps it floating.
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0, -30,0);

        xAnimator.setDuration(2000);
        yAnimator.setDuration(2000);

        xAnimator.setRepeatMode(ValueAnimator.REVERSE);
        xAnimator.setRepeatCount(ValueAnimator.INFINITE);


        yAnimator.setRepeatMode(ValueAnimator.REVERSE);
        yAnimator.setRepeatCount(ValueAnimator.INFINITE);



        animatorSet.playTogether(xAnimator, yAnimator);

        animatorSet.start();
    }


    public static void aButton(Button button)
    {
        // applyTransformation ignores the Transformation and writes scaleX and scaleY straight
        // onto the button.
        Animation scaleAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // interpolatedTime runs from 0 to 1 in each 500 ms cycle, so the sine input climbs
                // to about 0.251 and the scale to about 1 + 0.249 × 0.08 ≈ 1.02; the default
                // RESTART repeat then snaps it back to 1.0.
                float scaleFactor = 1 + (float) Math.sin(interpolatedTime * 0.25132741228718347) * 0.08f;
                button.setScaleX(scaleFactor);
                button.setScaleY(scaleFactor);
            }
        };

        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        button.startAnimation(scaleAnimation);
    }

 /**
  * Same pulse as aButton, for a TextView: about 1.0 to 1.02 every 500 ms, forever.
  */
 public static void aText(TextView button)
    {
        Animation scaleAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float scaleFactor = 1 + (float) Math.sin(interpolatedTime * 0.25132741228718347) * 0.08f;
                button.setScaleX(scaleFactor);
                button.setScaleY(scaleFactor);
            }
        };

        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        button.startAnimation(scaleAnimation);
    }

public static void aLinear(LinearLayout button)
    {
        Animation scaleAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Smaller, faster pulse: the input reaches about 0.188 in each 400 ms cycle, so
                // the scale peaks near 1 + 0.187 × 0.06 ≈ 1.011.
                float scaleFactor = 1 + (float) Math.sin(interpolatedTime * 0.18849555921538758) * 0.06f;
                button.setScaleX(scaleFactor);
                button.setScaleY(scaleFactor);
            }
        };

        scaleAnimation.setDuration(400);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        button.startAnimation(scaleAnimation);
    }



 public static void aCard(CardView button)
    {
        Animation scaleAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float scaleFactor = 1 + (float) Math.sin(interpolatedTime * 0.25132741228718347) * 0.08f;
                button.setScaleX(scaleFactor);
                button.setScaleY(scaleFactor);
            }
        };

        // Same 1.0 to about 1.02 pulse as aButton, on a slightly slower 550 ms cycle.
        scaleAnimation.setDuration(550);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        button.startAnimation(scaleAnimation);
    }

}
