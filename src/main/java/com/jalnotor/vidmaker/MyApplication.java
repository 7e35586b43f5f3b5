/*
 * Installs MultiDex before anything else. In onCreate it then sets up the billing library with the
 * single in-app product ID, creates the AppOpenManager that tracks activities, and copies the
 * stored premium flag into Configurations.isProUser. AppOpenManager writes the static Boolean
 * flags as ads load, show or fail.
 */
package com.jalnotor.vidmaker;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.billingclient.api.BillingClient;
import com.facebook.shimmer.ShimmerFrameLayout;

import dev.alam.billinglib.BillingLib;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {
    private BillingClient billingClient;

    private static AppOpenManager appOpenManager;

    public static ShimmerFrameLayout shimmerGen,shimmerGen2;

    public static Boolean OpenAdFailedToShow = false;
    public static Boolean OpenAdHasBeenLoaded = false;

    public static Boolean SplashAdWasShown = false;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed in attachBaseContext, before onCreate, so that classes in
        // secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        List<String> iapProductList = new ArrayList<>();
        iapProductList.add("2546product099access");
        BillingLib.Companion.getInstance().initilize(this);
        BillingLib.Companion.getInstance().setInAppProductIds(iapProductList);

        appOpenManager = new AppOpenManager(this);

        SharedPrefPremiumUser user= new SharedPrefPremiumUser(this);


        // A missing preference reads as false, so a first launch starts as non-pro.
        if(user.getProUser()==true)
        {
            Configurations.isProUser=true;
        }
        else
        {
            Configurations.isProUser=false;
        }

    }
}
