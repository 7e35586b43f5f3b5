/*
 * Requests one unified native ad for the app's native ad unit string. When it arrives, the given
 * template layout is inflated, and its headline, body and call-to-action views are registered and
 * filled. The ad is then bound to the view, which replaces whatever the frame held. Each shared
 * shimmer placeholder in MyApplication is stopped only if it has been set. A failed load is only
 * logged, so the frame keeps whatever it showed before.
 */
package com.jalnotor.vidmaker.Monit;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnotor.vidmaker.MyApplication;
import com.jalnotor.vidmaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Loads one native ad into a frame, drawn with the given template layout, and stops the shimmer
 * placeholders once the ad is in.
 */
public class NativeAd {

    private static final String TAG = "AdManagementNative";

    public static void loadNativeAd(Activity activity, FrameLayout frame, int layout) {

        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_id_admob))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // Inflating with attachToRoot false keeps the view out of the frame for
                        // now; it is added once, after the frame has been cleared.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity)
                                .inflate(layout, frame, false);

                        // The asset views are registered before setNativeAd binds the ad, so the
                        // ad view knows which child views hold its assets.
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                        ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

                        adView.setNativeAd(unifiedNativeAd);

                        // Clearing the frame first drops the placeholder or an earlier ad, so that
                        // only one ad view is ever inside the frame.
                        frame.removeAllViews();
                        frame.addView(adView);

                        if (MyApplication.shimmerGen != null) {
                            MyApplication.shimmerGen.stopShimmerAnimation();
                        }
                        if (MyApplication.shimmerGen2 != null) {
                            MyApplication.shimmerGen2.stopShimmerAnimation();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Nothing else happens on failure: no retry, and the shimmer keeps
                        // running.
                        Log.d(TAG, "Failed to load: " + loadAdError);
                    }
                })
                .build();

        // Each call to loadNativeAd builds a new loader and sends a fresh request; nothing is
        // cached between calls.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
