/*
 * Stores and reads one boolean under FirstLaunch in the package-named SharedPreferences file,
 * which SharedPrefPremiumUser and SharedRateUs also use. apply() saves asynchronously, and an
 * unset key reads as false.
 */
package com.jalnotor.vidmaker;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefFirstTimeLaunch {
    public final static String KEY_FIRST_LAUNCH="FirstLaunch";
    private SharedPreferences sharedPrfFirstlaun;
    public SharedPrefFirstTimeLaunch(Context context)
    {
         sharedPrfFirstlaun= context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void setLaunchStatus(boolean launchStatus)
    {
        SharedPreferences.Editor editor = sharedPrfFirstlaun.edit();
        editor.putBoolean(KEY_FIRST_LAUNCH,launchStatus);
        editor.apply();
    }


    public boolean getlaunchStatus()
    {
        boolean launchStatus = sharedPrfFirstlaun.getBoolean(KEY_FIRST_LAUNCH,false);
        return launchStatus;
    }
}
