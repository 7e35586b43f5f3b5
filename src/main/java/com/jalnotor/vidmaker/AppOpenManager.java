/*
 * Loads, times and shows a single app-open ad with the Google Mobile Ads SDK, keeping the ad, its
 * load time and the showing flag in static fields shared by all callers. fetchAd stores a loaded
 * ad with its timestamp, and isAdAvailable accepts it only while it is non-null and under four
 * hours old. showAdIfAvailable either shows the ad or calls back at once, and it clears the ad
 * after dismissal or failure so the next fetchAd loads a new one. Results also surface through
 * static flags on MyApplication, while an instance records the activity that was last started or
 * resumed.
 */
package com.jalnotor.vidmaker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AdManagement";
    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds when the held ad loaded; 0 until the first load.
     */
    public static long loadTime = 0;
    /**
     * True from onAdShowedFullScreenContent until the ad is dismissed or fails, which blocks a
     * second show.
     */
    public static boolean isShowingAd = false;
    public static boolean OpenNotLoaded;

    /** Constructor. */
    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        // Registering here makes currentActivity follow every activity started or resumed after
        // this object is built.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * The caller's adFinished runs right away when no ad can be shown, and otherwise when the
     * shown ad is dismissed or fails to show; a null adFinished is allowed.
     */
    public static void showAdIfAvailable(@NonNull final Activity activity,final AdFinished adFinished) {
        // An ad loaded four or more hours ago also counts as unavailable, because isAdAvailable
        // checks the load time.
        if (isShowingAd || !isAdAvailable()) {
            Log.d(LOG_TAG, "Can not show ad.");
            MyApplication.OpenAdFailedToShow = true;
            if(adFinished!=null)
            {
                adFinished.onAdFinished();
            }
            return;
        }

        Log.d(LOG_TAG, "Will show ad.");

        Log.d("AdInfo","Loading Inter");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the ad makes isAdAvailable false, so the next fetchAd call
                        // loads a replacement instead of returning early.
                        appOpenAd = null;
                        isShowingAd = false;
                        if (adFinished != null) {
                            adFinished.onAdFinished();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        isShowingAd = false;
                        MyApplication.OpenAdFailedToShow = true;
                        if (adFinished != null) {
                            adFinished.onAdFinished();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                        MyApplication.OpenAdHasBeenLoaded = false;
                    }
                };
        // The callback is attached before show() so that the dismissal and failure events reach
        // it.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }

    /**
     * Starts an asynchronous load unless a usable ad is already held; the result arrives later
     * through loadCallback, so isAdAvailable stays false until onAdLoaded runs.
     */
    public static void fetchAd(Context context) {
        Log.d(LOG_TAG, "Open Ad Being Reqd.");
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        MyApplication.OpenAdHasBeenLoaded = true;
                        Log.d(LOG_TAG, "Open: LOADED.");
                        AppOpenManager.appOpenAd = ad;
                        AppOpenManager.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "Open: FAILED LOADING.");
                        MyApplication.OpenAdFailedToShow = true;
                    }
                };
        AdRequest request = getAdRequest();
        // The ad unit ID comes from the admob_open_ad string resource, and the ad is requested in
        // portrait orientation.
        AppOpenAd.load(context, context.getResources().getString(R.string.admob_open_ad), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example: with numHours 4 the limit is 14,400,000 ms, so an ad loaded 3 hours ago
     * (10,800,000) passes and one loaded 5 hours ago fails. While loadTime is still 0 the
     * difference is the whole epoch time, so the check fails.
     */
    public static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        Log.d(LOG_TAG, "OpenAD: Load time less than etc.");
        long dateDifference = (new Date()).getTime() - AppOpenManager.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public static boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * Lets the caller continue once the ad flow ends, whether or not an ad appeared.
     */
    public interface AdFinished
    {
        void onAdFinished();
    }

    /**
     * Records the inverse of isAdAvailable: OpenNotLoaded is true when there is no ad or the ad is
     * four or more hours old.
     */
    public static void CheckOpenAd()
    {

        if (isAdAvailable())
        {
            OpenNotLoaded = false;
        }
        else
        {
            OpenNotLoaded = true;
        }
    }
}
