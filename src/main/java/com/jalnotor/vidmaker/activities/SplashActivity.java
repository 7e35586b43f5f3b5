/*
 * Shows the launch screen, copies the stored pro status into the shared Configurations.isProUser
 * flag and, for non-pro users, starts loading rewarded, interstitial and app-open ads. Two delayed
 * jobs run on one handler. CardAnim fades the card, icon and title in from 500 ms, and Started
 * navigates after 3200 ms. Non-pro users see an app-open ad if one has loaded, otherwise the
 * rewarded path, and reach StartupActivity from that ad's finish callback; pro users go straight
 * to MainActivityDesign.
 */
package com.jalnotor.vidmaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalnotor.vidmaker.AppOpenManager;
import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Monit.InterAd;
import com.jalnotor.vidmaker.Monit.RewardAd;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.SharedPrefPremiumUser;
import com.jalnotor.vidmaker.Slide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class SplashActivity extends BaseSplitActivity {

    public ImageView icon;
    public ImageView iconslider;
    public CardView card;
    private AdRequest adRequest;
    private final int SPLASH_DISPLAY_LENGTH = 3500;
    private static int SPLASH_TIME_OUT = 30;
    public TextView txmain;
    int value = 0;
    private long mLastClickTime = 0;
    /**
     * Created when the activity is constructed, so the runnables posted to it run on the main
     * thread. Both CardAnim and Started post here, which lets onDestroy cancel every pending step
     * with one call.
     */
    private final Handler handler = new Handler();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // The flag is static and read by other screens, so it is set on every launch before any
        // title, ad or navigation decision below uses it.
        SharedPrefPremiumUser launcher5 = new SharedPrefPremiumUser(SplashActivity.this);
        if (launcher5.getProUser()) {
            Configurations.isProUser = true;
        } else {
            Configurations.isProUser = false;
        }


        MobileAds.initialize(SplashActivity.this);
        card = findViewById(R.id.card);
        icon = findViewById(R.id.icon);
        txmain = findViewById(R.id.txmain);
        iconslider = findViewById(R.id.iconslider);


        if (Configurations.isProUser)
            txmain.setText("Slideo Pro");

        if (!Configurations.isProUser) {


            RewardAd.inspectRewardedInt();
            RewardAd.RequestRewardedInt(this);


            InterAd.LoadAd(this);


            // An app-open ad is fetched only when the check reports none loaded, so an ad already
            // held is not requested again.
            AppOpenManager.CheckOpenAd();
            if (AppOpenManager.OpenNotLoaded) {
                AppOpenManager.fetchAd(this);
            }


        }

        // Creates a subfolder under the public Movies directory here, and another under Music
        // below, only when missing; the exists check skips mkdirs for a folder that is already
        // there.
        File moviesDir = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_MOVIES) + "/Slideo");
        if (!moviesDir.exists()) {
            moviesDir.mkdirs();
        }

        File musicDir = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_MUSIC) + "/Slideo");
        if (!musicDir.exists()) {
            musicDir.mkdirs();
        }


        // Both calls only post work to the handler, so onCreate returns at once and the animation
        // and navigation run in parallel.
        CardAnim();
        Started();
    }

    /**
     * Navigation fires at 3200 ms, after the animation chain. The title fade starts near 500 + 800
     * + 800 = 2100 ms and ends near 2900 ms, so the title is already showing when the screen
     * leaves.
     */
    public void Started() {
        handler.postDelayed(new Runnable() {
            public void run() {


                if (!Configurations.isProUser) {

                    // The app-open state is checked again because its loading began in onCreate
                    // and may have finished during the 3200 ms wait.
                    AppOpenManager.CheckOpenAd();

                    if (AppOpenManager.OpenNotLoaded) {
                        // With no app-open ad ready, control passes to the rewarded display path,
                        // and the next screen opens only when its finish callback runs.
                        RewardAd.DisplayRewardedInt(SplashActivity.this, new RewardAd.AdFinished() {
                            @Override
                            public void onAdFinished() {
                                Intent mainIntent = new Intent(SplashActivity.this, StartupActivity.class);
                                startActivity(mainIntent);
                                finish();
                            }
                        });
                    } else {
                        AppOpenManager.showAdIfAvailable(SplashActivity.this, new AppOpenManager.AdFinished() {
                            @Override
                            public void onAdFinished() {
                                Intent mainIntent = new Intent(SplashActivity.this, StartupActivity.class);
                                startActivity(mainIntent);
                                finish();
                            }
                        });
                    }
                } else {

                    // Pro users skip StartupActivity and every ad.
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivityDesign.class);
                    startActivity(mainIntent);
                    finish();
                }


            }
        }, 3200);

    }


    /**
     * Chains three timed steps. At 500 ms the card appears and the icon fades in over 800 ms. When
     * that fade ends, the icon and slider image are shown and the slider is animated, and 800 ms
     * later the title fades in.
     */
    public void CardAnim() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                card.setVisibility(View.VISIBLE);
                Animation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setDuration(800);

                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                        // The icon is set visible when its fade ends, so it stays shown after the
                        // animation.
                        icon.setVisibility(View.VISIBLE);

                        iconslider.setVisibility(View.VISIBLE);
                        Slide.anSplashImg(iconslider);


                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Animation fadeIn2 = new AlphaAnimation(0, 1);
                                fadeIn2.setDuration(800);


                                fadeIn2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                        txmain.setVisibility(View.VISIBLE);


                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });


                                txmain.startAnimation(fadeIn2);
                            }
                        }, 800);


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                icon.startAnimation(fadeIn);
            }
        }, 500);

    }


    public void onDestroy() {
        super.onDestroy();
        // A splash left early neither opens the next screen nor shows an ad.
        handler.removeCallbacksAndMessages(null);


    }


}
