// Stand-in part shared by the full-screen ads of Google Mobile Ads (app-open, interstitial,
// rewarded interstitial; the ad service is not served here): a load answers a moment later on the
// main looper with a test ad; show() reports "shown", the reward where there is one, then
// "dismissed" (the viewer closes it at once), each posted to the main looper, so a callback set
// right after show() still gets them all. An activity that is not in the foreground (paused,
// stopped, finished) can show no ad: show() then reports "failed to show" alone.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    protected static void answerLoad(Runnable loaded) {
        new Handler(Looper.getMainLooper()).postDelayed(loaded, 100);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected void present(Activity activity, Runnable reward) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (activity instanceof LifecycleOwner && !((LifecycleOwner) activity).getLifecycle()
                .getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            handler.post(new Runnable() {
                public void run() {
                    if (fullScreenContentCallback != null) {
                        fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                                new AdError("The app is not in the foreground."));
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
            }
        });
        if (reward != null) {
            handler.post(reward);
        }
        handler.post(new Runnable() {
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
