// Stand-in for Google Mobile Ads' RewardedInterstitialAd (the ad service is not served here):
// every load answers a moment later on the main looper with a test ad; show() reports "shown",
// the reward, then "dismissed" (the viewer closes it at once), each posted to the main looper; see FullScreenAd
// for a show that fails.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends FullScreenAd {

    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            final RewardedInterstitialAdLoadCallback loadCallback) {
        answerLoad(new Runnable() {
            public void run() {
                loadCallback.onAdLoaded(new RewardedInterstitialAd());
            }
        });
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        present(activity, new Runnable() {
            public void run() {
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(new RewardItem() {
                    });
                }
            }
        });
    }
}
