/*
 * Keeps the boolean Rated in the package-named preferences file shared with the other preference
 * helpers. Writes go through apply(), and a missing key reads as false.
 */
package com.jalnotor.vidmaker;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedRateUs {

    public final static String KEY_RATE_US="Rated";

    private SharedPreferences sharedRatePref;
    public SharedRateUs(Context context)
    {
         sharedRatePref= context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void setRateStatus(boolean isRateUsClicked)
    {
        SharedPreferences.Editor editor = sharedRatePref.edit();
        editor.putBoolean(KEY_RATE_US,isRateUsClicked);
        editor.apply();
    }


    public boolean getRateStatus()
    {
        boolean isRated = sharedRatePref.getBoolean(KEY_RATE_US,false);
        return isRated;
    }


}
