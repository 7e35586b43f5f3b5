// Stand-in for Google Mobile Ads' UnifiedNativeAd of the old native-ad API (the ad service is not
// served here): a test ad whose texts say so.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    private String headline;
    private String body;
    private String callToAction;

    public UnifiedNativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void destroy() {
        headline = null;
        body = null;
        callToAction = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
