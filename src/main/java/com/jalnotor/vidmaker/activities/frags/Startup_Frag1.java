/*
 * Shows the first startup page: it animates an arrow, an icon, a slider and two header images, and
 * its get-started button moves on to Startup_Frag2. Navigation runs through two statics on
 * StartupActivity. The click stores the next fragment in FragStartup, go_left builds a fresh
 * transaction in FragTransactionStartup, and the click then adds a replace into
 * R.id.StartupFragments and commits it.
 */
package com.jalnotor.vidmaker.activities.frags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalnotor.vidmaker.Animate;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.Slide;
import com.jalnotor.vidmaker.activities.StartupActivity;

public class Startup_Frag1 extends Fragment {

    private TextView cta_button_shim;
    public ImageView slider_pro,arrow;
    private ImageView imageView,imageView2, startupicon1;
    private Animation animationUp, animationDown,animationUp2, animationDown2, animation;
    public TextView getstarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_startup1,container,false);

        arrow = v.findViewById(R.id.arrow);
        slider_pro = v.findViewById(R.id.slider_pro);
        imageView = v.findViewById(R.id.imgslide);imageView2 = v.findViewById(R.id.imgslide2);
        getstarted = v.findViewById(R.id.getstared);
        startupicon1 = v.findViewById(R.id.startupicon1);

        // The arrow nudge comes from this class. The icon float, the slider and the zoom effects
        // come from Animate and Slide, which are given the views directly.
        animateArrow();
        Animate.floatAnimation(startupicon1);
        Slide.anImage(slider_pro);
        Animate.ZoomInZoomOut(imageView);
        Animate.ZoomInZoomOut(imageView2);

        // Each tap builds a new transaction, because a committed transaction cannot be committed
        // again. go_left must run before the replace, since it swaps in the static transaction
        // that the replace is added to.
        getstarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StartupActivity.FragStartup = new Startup_Frag2();
                go_left();
                StartupActivity.FragTransactionStartup.replace(R.id.StartupFragments, StartupActivity.FragStartup).commit();
            }
        });


        return v;
    }

    /**
     * Creates a transaction and stores it on StartupActivity so the caller can add its replace to
     * it and commit it. setCustomAnimations applies only to operations added after it, so it must
     * stay ahead of the caller's replace.
     */
    public void go_left(){

        StartupActivity.FragTransactionStartup = requireActivity().getSupportFragmentManager().beginTransaction();
        StartupActivity.FragTransactionStartup.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Loops the first header image up 1000 px over 15 s and back down over 15 s, with each leg's
     * end starting the other. Fill-after holds the top position, so the down leg starts where the
     * up leg ended.
     */
    public void animateHeadImage(){
        animationUp = new TranslateAnimation(0, 0,0, -1000);
        animationUp.setDuration(15000);
        animationUp.setFillAfter(true);
        animationDown = new TranslateAnimation(0, 0, -1000,0);
        animationDown.setDuration(15000);
        animationDown.setFillAfter(true);
        animationDown.setRepeatMode(Animation.REVERSE);
        animationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(animationDown);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        animationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(animationUp);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        imageView.startAnimation(animationUp);
    }
    /**
     * Same up-and-down loop for the second image with 12 s legs, so its 24 s cycle drifts against
     * the first image's 30 s cycle.
     */
    public void animateHeadImage2(){
        animationUp2 = new TranslateAnimation(0, 0,0, -1000);
        animationUp2.setDuration(12000);
        animationUp2.setFillAfter(true);
        animationDown2 = new TranslateAnimation(0, 0, -1000,0);
        animationDown2.setDuration(12000);
        animationDown2.setFillAfter(true);
        animationDown2.setRepeatMode(Animation.REVERSE);
        animationUp2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView2.startAnimation(animationDown2);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        animationDown2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView2.startAnimation(animationUp2);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        imageView2.startAnimation(animationUp2);
    }
    /**
     * Swings the arrow 20 px right and back in 100 ms legs, without end. Once it first repeats, a
     * 300 ms start offset is set, so each later swing waits 300 ms before moving.
     */
    public void animateArrow() {
        TranslateAnimation animation = new TranslateAnimation(0, 20, 0, 0);
        animation.setDuration(100);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The parameter is the same Animation object that is started below, so the offset
                // changes the running arrow animation. Setting it again on each repeat leaves it
                // at 300.
                animation.setStartOffset(300);
            }
        });

        arrow.startAnimation(animation);

    }


}
