/*
 * Shows a rewarded interstitial ad behind a two-second waiting dialog and keeps one such ad loaded
 * in a static field, reloading it after each use and after each failed load. DisplayRewardedInt
 * syncs the flags through inspectRewardedInt, then either shows the ad or runs the caller's
 * callback at once and schedules a load. LoadRewardedInt rechecks the flags after one second and
 * calls RequestRewardedInt. RequestRewardedInt loads only when the field is empty, and on failure
 * it schedules another attempt through LoadRewardedInt. The ad, the flags and the dialog reference
 * are static and shared by every caller.
 */
package com.jalnotor.vidmaker.Monit;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.jalnotor.vidmaker.MyApplication;
import com.jalnotor.vidmaker.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class RewardAd {

    /**
     * These two are kept opposite to each other and derived from whether mRewardedInterstitial is
     * null.
     */
    public static boolean RewardNotLoaded;
    public static boolean RewardIsLoaded;

    private static RewardedInterstitialAd mRewardedInterstitial;
    private static final String TAG = "AdManagement" ;

    /**
     * The dialog of the latest display. Each display's callbacks dismiss their own dialog.
     */
    public static AdDialogueRewarded progressDialog;

    public interface AdFinished {
        void onAdFinished();
    }

    /**
     * adFinished is called without a null check in every branch, so callers pass a non-null
     * callback; each Handler uses the calling thread's Looper, so this runs on a thread that has
     * one.
     */
    public static void DisplayRewardedInt(Activity activity, AdFinished adFinished) {

        inspectRewardedInt();

        if (RewardIsLoaded) {
            Log.d(TAG, "RwShowing" );

            // The local copy is what this display's callbacks dismiss, while the static field
            // points to the latest dialog.
            final AdDialogueRewarded progressDialog = RewardAd.progressDialog = new AdDialogueRewarded(activity);
            progressDialog.setCancelable(false);
            progressDialog.show();

            final Handler handler = new Handler();
            // The field is read again after the delay because a load or an earlier display's
            // callbacks may have changed it.
            handler.postDelayed(new Runnable() {
                public void run() {

                    if (mRewardedInterstitial == null) {
                        Log.d("AdReqs", "Rewarded Req Failed." );
                        adFinished.onAdFinished();
                        progressDialog.dismiss();
                    }else {
                        // Captured so that the dismissal callback can tell whether the field still
                        // holds this ad or a newer one loaded by a reload.
                        final RewardedInterstitialAd shownAd = mRewardedInterstitial;

                        mRewardedInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "onAdShowedFullScreenContent" );
                                // Marks in the application class that a full-screen ad was
                                // displayed, and closes the dialog once the ad covers the screen.
                                MyApplication.SplashAdWasShown = true;
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                mRewardedInterstitial = null;
                                progressDialog.dismiss();
                                adFinished.onAdFinished();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time, unless a reload already holds a
                                // new one.
                                if (mRewardedInterstitial == shownAd) {
                                    mRewardedInterstitial = null;
                                }
                                Log.d(TAG, "onAdDismissedFullScreenContent" );

                                progressDialog.dismiss();

                                // Reloads five seconds after the ad closes; LoadRewardedInt waits
                                // another second and requests only if the field is still empty.
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {

                                        inspectRewardedInt();
                                        LoadRewardedInt(activity);

                                    }
                                }, 5000);

                                // The caller's callback runs only now, after the ad has closed,
                                // not when the reward is earned.
                                adFinished.onAdFinished();
                            }
                        });

                        if (mRewardedInterstitial != null) {
                            mRewardedInterstitial.show(activity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {

                                    // Earning the reward drops the ad and schedules a reload after
                                    // three seconds. The dismissal callback later schedules its
                                    // own reload, and the checks in LoadRewardedInt and
                                    // RequestRewardedInt skip the request when a new ad is already
                                    // held.
                                    mRewardedInterstitial = null;
                                    progressDialog.dismiss();

                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {

                                            inspectRewardedInt();
                                            LoadRewardedInt(activity);
                                        }
                                    }, 3000);

                                }
                            });
                        } else {
                            adFinished.onAdFinished();
                            mRewardedInterstitial = null;
                            progressDialog.dismiss();
                        }

                    }

                }
            }, 2000);


        } else {

            // With no ad, the caller goes on at once, and a load is attempted five seconds later
            // if the field is still empty.
            adFinished.onAdFinished();

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (mRewardedInterstitial == null) {
                        LoadRewardedInt(activity);
                    }
                }
            }, 5000);
        }

    }

    public static void RequestRewardedInt(Activity activity) {
        Log.d(TAG, "Reward *requested*");

        // Skipping when an ad is held means repeated load calls never replace a ready ad.
        if(mRewardedInterstitial == null) {
            AdRequest adRequest = new AdRequest.Builder().build();


            // The ad unit id comes from the reward_inter_id_admob string resource, and results
            // arrive asynchronously through the callback below.
            RewardedInterstitialAd.load(activity, activity.getResources().getString(R.string.reward_inter_id_admob),
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd interstitialAd) {
                            Log.d(TAG, "onAdLoaded");
                            Log.d(TAG, "Reward Loaded Successfully");
                            mRewardedInterstitial = interstitialAd;

                            RewardNotLoaded = false;
                            RewardIsLoaded = true;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                            mRewardedInterstitial = null;
                            RewardNotLoaded = true;
                            RewardIsLoaded = false;
                            Log.d(TAG, "Reward Failed to Get");

                            // Each failure retries after five seconds plus LoadRewardedInt's
                            // one-second wait, so loads repeat about every six seconds plus load
                            // time for as long as they keep failing.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {

                                    inspectRewardedInt();

                                    if (mRewardedInterstitial == null) {
                                        LoadRewardedInt(activity);
                                    }
                                }
                            }, 5000);

                        }
                    });
        }
    }

    /**
     * Recomputes both flags from the field; the display and load paths call it first so that an ad
     * cleared by a callback reads as not loaded.
     */
    public static void inspectRewardedInt(){
        if (mRewardedInterstitial==null) {
            RewardNotLoaded = true;
            RewardIsLoaded =false;
        } else {
            RewardNotLoaded = false;
            RewardIsLoaded = true;
        }
    }

    public static void LoadRewardedInt(Activity activity){

        Log.d(TAG, "Reward Req Initiated" );

        inspectRewardedInt();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                // Checked after the one-second delay, so a load that completed in the meantime
                // stops this request.
                if (RewardNotLoaded) {
                    RequestRewardedInt(activity);
                }

            }
        }, 1000);
    }


}
