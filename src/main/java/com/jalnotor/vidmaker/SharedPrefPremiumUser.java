/*
 * Persists the premium flag under ProUser in the package-named preferences file. Subscribe sets it
 * true after an acknowledged purchase, and MyApplication reads it at startup, where a missing key
 * means false.
 */
package com.jalnotor.vidmaker;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefPremiumUser {

    public final static String KEY_PRO_USER="ProUser";
    private SharedPreferences sharedPreferences;
    public SharedPrefPremiumUser(Context context)
    {
         sharedPreferences= context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void setProUser(boolean isProUser)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_PRO_USER,isProUser);
        editor.apply();
    }


    public boolean getProUser()
    {
        boolean isProUser = sharedPreferences.getBoolean(KEY_PRO_USER,false);
        return isProUser;
    }
}
