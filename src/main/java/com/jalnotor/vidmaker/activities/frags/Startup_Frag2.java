/*
 * Shows the second startup page: it animates an arrow, an icon shake, a slider and one header
 * image, and its button moves on to Startup_Frag3. Navigation uses the same StartupActivity
 * statics as the first page. The next fragment goes into FragStartup, go_left opens a fresh
 * transaction with slide-in-from-right animations, and the click adds the replace and commits it.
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

public class Startup_Frag2 extends Fragment {

    private TextView cta_button_shim;
    public ImageView slider_pro,arrow;
    private ImageView imageView, startupicon2;
    private Animation animationUp, animationDown;
    public TextView getstarted2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_startup2,container,false);

        arrow = v.findViewById(R.id.arrow);
        slider_pro = v.findViewById(R.id.slider_pro);
        imageView = v.findViewById(R.id.imgslide);
        getstarted2 = v.findViewById(R.id.getstared2);
        startupicon2 = v.findViewById(R.id.startupicon2);

        animateArrow();
        animateHeadImage();
        Animate.shakeIt(startupicon2);
        Slide.anImage(slider_pro);

        // go_left must run before replace because it creates the transaction stored on
        // StartupActivity. Calling replace first would add to the transaction an earlier page
        // already committed.
        getstarted2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StartupActivity.FragStartup = new Startup_Frag3();
                go_left();
                StartupActivity.FragTransactionStartup.replace(R.id.StartupFragments, StartupActivity.FragStartup).commit();

            }
        });



        return v;
    }

    /**
     * Works like the first page's go_left: it opens a new transaction and sets the animations
     * first, leaving the replace and the commit to the caller.
     */
    public void go_left(){

        StartupActivity.FragTransactionStartup = requireActivity().getSupportFragmentManager().beginTransaction();
        StartupActivity.FragTransactionStartup.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Loops the header image up 600 px over 10 s, then back down over 10 s, with each leg's end
     * starting the other, for a 20 s cycle. Fill-after keeps the image at -600 between legs, so
     * the down leg begins where the up leg stopped.
     */
    public void animateHeadImage(){
        animationUp = new TranslateAnimation(0, 0,0, -600);
        animationUp.setDuration(10000);
        animationUp.setFillAfter(true);
        animationDown = new TranslateAnimation(0, 0, -600,0);
        animationDown.setDuration( 10000);
        animationDown.setFillAfter(true);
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
     * Same arrow nudge as on the first page: 20 px right and back in 100 ms legs, forever. Each
     * swing after the first repeat is delayed 300 ms by the start offset.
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
                animation.setStartOffset(300);
            }
        });

        arrow.startAnimation(animation);

    }

}
