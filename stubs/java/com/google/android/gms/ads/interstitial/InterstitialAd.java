// Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not served here): every load
// answers a moment later on the main looper with a test ad; show() reports "shown" and then
// "dismissed" (the viewer closes it at once), each posted to the main looper, so a callback set
// right after show() still gets both; see FullScreenAd for a show that fails.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        answerLoad(new Runnable() {
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
