/*
 * Entry screen after the splash: it shows an offline panel when there is no network, sets up
 * Subscribe, and puts either Premium_Fragment or Startup_Frag1 into the StartupFragments container
 * depending on the stored launch status. The chosen fragment and its transaction are held in
 * static fields shared across instances.
 */
package com.jalnotor.vidmaker.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.SharedPrefFirstTimeLaunch;
import com.jalnotor.vidmaker.Subscribe;
import com.jalnotor.vidmaker.activities.frags.Premium_Fragment;
import com.jalnotor.vidmaker.activities.frags.Startup_Frag1;

public class StartupActivity extends BaseSplitActivity {

    public static FragmentTransaction FragTransactionStartup;
    public static Fragment FragStartup;
    public RelativeLayout NoNetRL;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);


        Subscribe.InitSub(this, this);


        NoNetRL = findViewById(R.id.NoNetRL);

        // Connectivity is checked once here; RestartApp reruns the whole flow from the splash when
        // the user retries.
        if (!isConnected(StartupActivity.this)) {

            NoNetRL.setVisibility(View.VISIBLE);
        } else {
            NoNetRL.setVisibility(View.GONE);
        }

        SharedPrefFirstTimeLaunch launcher = new SharedPrefFirstTimeLaunch(

                StartupActivity.this);

        // When the stored status is true, Premium_Fragment is shown without animation and
        // Configurations.comingFromStartup is set. Otherwise Startup_Frag1 slides in from the
        // right.
        if (launcher.getlaunchStatus()) {

            Configurations.comingFromStartup = true;
            FragStartup = new Premium_Fragment();
            FragTransactionStartup = getSupportFragmentManager().beginTransaction();
            FragTransactionStartup.replace(R.id.StartupFragments, FragStartup);
            FragTransactionStartup.commit();

        } else {


            FragStartup = new Startup_Frag1();
            // go_left must run first, because it creates the transaction that the next line
            // replaces into and commits.
            go_left();
            FragTransactionStartup.replace(R.id.StartupFragments, FragStartup).commit();
        }


    }

    /**
     * Takes a View so it can be bound as a click handler. With no network it only shows a toast
     * and the user stays on this screen.
     */
    public void RestartApp(View view) {


        if (isConnected(this)) {

            Intent mainIntent = new Intent(StartupActivity.this, SplashActivity.class);
            startActivity(mainIntent);
            finish();
        } else {
            Toast.makeText(this, "Please connect to the internet.", Toast.LENGTH_SHORT).show();


        }
    }

    public void go_left() {
        FragTransactionStartup = getSupportFragmentManager().beginTransaction();
        FragTransactionStartup.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
    }


    /**
     * Back leads to MainActivityDesign and finishes this screen.
     */
    @Override
    public void onBackPressed(){
      super.onBackPressed();

        Intent mainIntent = new Intent(this, MainActivityDesign.class);
        startActivity(mainIntent);
        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();

        Subscribe.InResume(this);
    }


    /**
     * Checks only the Wi-Fi and mobile NetworkInfo entries. A null entry for either type counts as
     * disconnected, and any other transport yields false.
     */
    public boolean isConnected(Context context) {

        /* connected when either wifi or mobile data is connected */
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        return false;
    }


}
