/*
 * Shows one interstitial ad at most once per three display requests and keeps a single static ad
 * loaded for it. DisplayAd first syncs the two load flags with the ad field through inspectLoad.
 * It then picks a branch from the flags and the InterAdShown counter, and every branch runs the
 * caller's AdFinished callback, either at once or when the ad closes or fails to show. RequestAd
 * fills or clears the static ad from the load result, and LoadAd issues a request three seconds
 * later only if no ad is held by then. All state is static, so every caller shares one ad and one
 * counter.
 */
package com.jalnotor.vidmaker.Monit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.jalnotor.vidmaker.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterAd {

    /**
     * These two mirror whether interstitialAd is null, and inspectLoad and the load callbacks
     * always set them to opposite values.
     */
    public static boolean InterAdNotLoaded;
    public static boolean InterAdLoaded;

    /**
     * A value of 0 means an ad may be shown; after a show it is 1, and each later request adds 1
     * until it reaches 3 and DisplayAd resets it to 0. Example: show (1), skip (2), skip (3, reset
     * to 0), then the next request can show again.
     */
    public static int InterAdShown;


    private static InterstitialAd interstitialAd;
    private static final String TAG = "AdManagementInt" ;

    public interface AdFinished {
        void onAdFinished();
    }


    /**
     * Creates Handler with the no-argument constructor, so it must run on a thread that has a
     * Looper, such as the main thread.
     */
    public static void DisplayAd(Activity activity, AdFinished adFinished) {
        // Syncing first makes exactly one flag true, so exactly one of the four branches below
        // runs.
        inspectLoad();

        if (InterAdShown==0 && InterAdLoaded) {
            Log.d(TAG + "Int", "Shown"   );
            // Set before the delay so that requests arriving during the two-second dialog fall
            // into the counting branches instead of showing again.
            InterAdShown = 1;

            final AdDialogue progressDialog = new AdDialogue(activity);
            progressDialog.setCancelable(false);
            progressDialog.show();

            final Handler handler = new Handler();
            // The dialog stays up for two seconds before the ad is shown, and the ad field is read
            // again at that time because a callback may have cleared it.
            handler.postDelayed(new Runnable() {
                public void run() {

                    if (interstitialAd == null) {
                        if (adFinished != null) {
                            adFinished.onAdFinished();
                        }
                        inspectLoad();

                        // The count is undone since nothing was shown, so the next request may try
                        // again right away.
                        InterAdShown = 0;

                        progressDialog.dismiss();
                        Log.d(TAG, "Tried to show a Null");
                        LoadAd(activity);
                    }else {
                        interstitialAd.show(activity);
                        // Dismissal and failure both run the callback, close the dialog and drop
                        // the ad, so the next inspectLoad reports it as not loaded and the reset
                        // at 3 requests a new one.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                if (adFinished != null) {
                                    adFinished.onAdFinished();
                                }

                                progressDialog.dismiss();
                                InterAd.interstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                if (adFinished != null) {
                                    adFinished.onAdFinished();
                                }

                                progressDialog.dismiss();
                                InterAd.interstitialAd = null;
                            }
                        });
                    }
                }
            }, 2000);

        }else if (InterAdShown==0 && InterAdNotLoaded){

            if (adFinished != null) {
                adFinished.onAdFinished();
            }

            interstitialAd = null;

            Log.d(TAG, "Was Not Loaded"  );

            inspectLoad();
            // LoadAd waits three seconds and requests only if the ad is still missing.
            LoadAd(activity);

        }else if (InterAdShown!=0 && InterAdLoaded){

            // A negative counter is left unchanged; only counts from 1 up advance toward the reset
            // at 3.
            if (InterAdShown >= 1) {
                InterAdShown = InterAdShown + 1;
            }

            Log.d(TAG, "Loaded But Click at : "+InterAdShown);
            if (adFinished != null) {
                adFinished.onAdFinished();
            }
        }else if (InterAdShown!=0 && InterAdNotLoaded){

            if (InterAdShown >= 1) {
                InterAdShown = InterAdShown + 1;
            }

            Log.d(TAG, "Neither Loaded Nor Showable"  );
            interstitialAd = null;
            if (adFinished != null) {
                adFinished.onAdFinished();
            }

        }

        // Reaching 3 ends the skip period; a fresh request is sent only when no ad is held, so an
        // already loaded ad is kept for the next show.
        if (InterAdShown >= 3){

            InterAdShown = 0;

            if (interstitialAd == null) {
                RequestAd(activity);
            }

            Log.d(TAG, "Ads RESET:" );
        }

        Log.d(TAG,  "Count:"+InterAdShown );

    }

    // load an interstitial ad
    public static void  RequestAd(Context context){
        Log.d(TAG, "########Request Interstitial");
        // The ad unit id comes from the interstitial_id_admob string resource, and the result
        // arrives asynchronously and replaces the shared ad and both flags.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context,context.getResources().getString(R.string.interstitial_id_admob), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        InterAdNotLoaded = false;
                        InterAdLoaded = true;
                        Log.d(TAG, "Int Ad Loaded Successfully:" );
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        InterAdNotLoaded = true;
                        InterAdLoaded = false;
                        Log.d(TAG, "Ad Failed to Load:" );
                    }
                });
    }

    /**
     * Derives both flags from whether the ad field is null; callers run it before reading the
     * flags so the flags reflect dismissals that cleared the ad.
     */
    public static void inspectLoad(){
        if (interstitialAd==null) {
            InterAdNotLoaded = true;
            InterAdLoaded =false;
        } else {
            InterAdNotLoaded = false;
            InterAdLoaded = true;

        }
    }


     public static void LoadAd(Activity activity){

         Log.d(TAG, "Req Initiated" );

         inspectLoad();

         Handler handler = new Handler();
         handler.postDelayed(new Runnable() {
             public void run() {

                 // The flag is read again after three seconds, so a load that finished in the
                 // meantime prevents a second request.
                 if (InterAdNotLoaded) {
                     Log.d(TAG, "Req *Sent*" );
                     RequestAd(activity);
                 }

             }
         }, 3000);
     }

}
