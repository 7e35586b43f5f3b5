/*
 * Shows an interstitial ad whenever one is marked loaded, with no frequency limit, and loads it on
 * request. DisplayAdMust trusts the MustInterAdLoaded flag as it stands, and only the load
 * callbacks in RequestAdMust and inspectLoadMust update that flag. DisplayAdMust never requests a
 * new ad itself, so callers reload through LoadAdMust, which syncs the flags and requests one
 * second later if the ad is still missing. The ad and flags are static and shared by all callers,
 * separate from those in InterAd.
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

public class InterAdMust {

    /**
     * These two hold opposite values and are set together from the ad field or from a load result.
     */
    public static boolean MustInterAdNotLoaded;
    public static boolean MustInterAdLoaded;

    public static int InterAdShown;


    private static InterstitialAd interstitialAd;
    private static final String TAG = "AdReqs" ;

    public interface AdFinished {
        void onAdFinished();
    }

    /**
     * Uses new Handler() with no Looper argument, so it must run on a thread that has a Looper,
     * such as the main thread.
     */
    public static void DisplayAdMust(Activity activity, AdFinished adFinished) {

        // The flags are not synced here, so a flag left true after the ad was dismissed still
        // opens the dialog; the delayed task then finds the ad null and only runs the callback and
        // closes the dialog.
        if (MustInterAdLoaded) {
            Log.d("AdManagement", "Shown" );
            final AdDialogue progressDialog = new AdDialogue(activity);
            progressDialog.setCancelable(false);
            progressDialog.show();

            final Handler handler = new Handler();
            // The ad field is checked after the two-second dialog, not before, since the callbacks
            // can clear it in between.
            handler.postDelayed(new Runnable() {
                public void run() {

                    if (interstitialAd == null) {
                        if (adFinished != null) {
                            adFinished.onAdFinished();
                        }
                        progressDialog.dismiss();
                    }else {
                        interstitialAd.show(activity);
                        // Both closing paths run the callback, close the dialog and drop the ad;
                        // the flags stay unchanged until inspectLoadMust or a load callback runs.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                if (adFinished != null) {
                                    adFinished.onAdFinished();
                                }

                                progressDialog.dismiss();
                                InterAdMust.interstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                if (adFinished != null) {
                                    adFinished.onAdFinished();
                                }

                                progressDialog.dismiss();
                                InterAdMust.interstitialAd = null;
                            }
                        });
                    }
                }
            }, 2000);

        }else {
            Log.d("AdManagement", "Not Shown" );
            if (adFinished != null) {
                adFinished.onAdFinished();
            }
            // This clears any ad still held while the flag reads false, so the field and flags
            // agree again at the next inspectLoadMust.
            interstitialAd = null;
        }
    }

    // load an interstitial ad
    public static void  RequestAdMust(Context context){
        Log.d(TAG, "Request Interstitial" );
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads with the same ad unit string resource as InterAd, but stores the result only in
        // this class's own field and flags.
        InterstitialAd.load(context,context.getResources().getString(R.string.interstitial_id_admob), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        MustInterAdNotLoaded = false;
                        MustInterAdLoaded = true;
                        Log.d("AdManagement", "Int Ad Loaded Successfully:" );
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        MustInterAdNotLoaded = true;
                        MustInterAdLoaded = false;
                        Log.d("AdManagement", "Ad Failed to Load:" );
                    }
                });
    }

    /**
     * Recomputes both flags from the field; LoadAdMust calls it so that a dismissed ad counts as
     * not loaded.
     */
    public static void inspectLoadMust(){
        if (interstitialAd==null) {
            MustInterAdNotLoaded = true;
            MustInterAdLoaded =false;
        } else {
            MustInterAdNotLoaded = false;
            MustInterAdLoaded = true;

        }
    }


     public static void LoadAdMust(Activity activity){

         Log.d("AdManagement", "Req Initiated" );

         inspectLoadMust();

         Handler handler = new Handler();
         handler.postDelayed(new Runnable() {
             public void run() {

                 // The flag is re-read after one second so that a load completed in the meantime
                 // is not requested twice.
                 if (MustInterAdNotLoaded) {
                     Log.d("AdManagement", "Req *Sent*" );
                     RequestAdMust(activity);
                 }

             }
         }, 1000);
     }

}
