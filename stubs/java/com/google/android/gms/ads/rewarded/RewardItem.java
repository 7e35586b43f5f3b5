// Stand-in for Google Mobile Ads' RewardItem (the ad service is not served here): the reward of a
// test ad carries nothing.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
