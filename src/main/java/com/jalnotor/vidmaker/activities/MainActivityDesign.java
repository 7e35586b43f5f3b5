/*
 * Hosts the app's main screen. A bottom bar swaps Home_Fragment, Premium_Fragment and
 * Music_Fragment into the Fragments container, and overlay panels cover the no-network notice, ads
 * notice, media-access prompt, privacy text, rate dialog and exit dialog. Navigation state is kept
 * in public static flags so other classes can reach it, and the three light indicators mark the
 * selected tab. Each tab switch begins a new transaction through go_left, go_right or slide_down,
 * stores it in FragTransaction and calls replace on it. onCreate also starts the
 * storage-permission flow through CheckPermit and copies a bundled raw audio file to external
 * storage.
 */
package com.jalnotor.vidmaker.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotor.vidmaker.Animate;
import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Integers;
import com.jalnotor.vidmaker.Monit.NativeAd;
import com.jalnotor.vidmaker.MyApplication;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.SharedPrefFirstTimeLaunch;
import com.jalnotor.vidmaker.Subscribe;
import com.jalnotor.vidmaker.activities.frags.Home_Fragment;
import com.jalnotor.vidmaker.activities.frags.Music_Fragment;
import com.jalnotor.vidmaker.activities.frags.Premium_Fragment;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivityDesign extends AppCompatActivity {

    /** Variables */

    String path = null;
    private long mLastClickTime = 0;
    private String link = "";
    private String title = "";
    /**
     * Static so code outside this activity can show or hide these panels; they hold the views of
     * whichever instance last ran onCreate.
     */
    public static RelativeLayout ProDialRL, navig, MediaAccessDial, BannerParent;
    public RelativeLayout prog, NoNetRL, NavPremium, AdsNoticeDial, RLPrivacy, sounds;
    public TextView NoAdsTx;
    public Button button_explore, AlrightAds;
    public LinearLayout project_button, ExitNativeAdLL;
    public ImageView arrowproject, slideImageView;
    public CardView gopro_line_CV;
    public FrameLayout NativeExitAd, NativeFrame;
    public AdView mAdView1;
    /**
     * Each tab switch makes exactly one of these indicators visible and hides the other two.
     */
    public static ImageView lightAlbum, lightHome, lightLibrary;
    /**
     * Holds the transaction most recently begun by onCreate, go_left, go_right or slide_down;
     * every tab switch calls replace on this object.
     */
    public static FragmentTransaction FragTransaction;
    public static int imgvid;
    /**
     * onBackPressed checks this to close Home_Fragment's PlayDial and stop its music instead of
     * navigating.
     */
    public static Boolean isAtDownloadingDial;
    /**
     * While true, every tab button, the explore button and the back button show "Please wait..."
     * instead of switching fragments; onCreate resets it to false.
     */
    public static Boolean isDownloadingInProgress;
    /**
     * atHome, atAlbum and atLib are tested to skip reopening the visible tab. fromLib and
     * fromAlbum record the last tab chosen and decide the slide direction and what back does.
     * atMore marks a screen that back leaves with slide_down.
     */
    public static boolean atMore, downloadable, atHome, atAlbum, atLib, fromLib, fromAlbum, fromHome;
    public static Fragment Frag, fr;
    public static FragmentTransaction fTB;
    /**
     * Set once the media-access panel has been shown, so Home and back stop calling CheckPermit
     * for this activity instance.
     */
    public Boolean AccessDialShown = false;
    private Handler handler;
    private Runnable scroller;
    private int FragOpen;
    public RelativeLayout done;
    public CardView NativeParent;

    public String play1,play1f,play2,play2f,play3,play3f,play4,
            play4f,play5,play5f,play6,play6f,play7,play7f,play8,play8f,play9,
            play10,play11,play12,play13,play14,play15,play16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_design);

        Subscribe.InitSub(MainActivityDesign.this,this);

        NoNetRL = findViewById(R.id.NoNetRL);

        // Connectivity is checked once here; the panel stays up until RestartApp finds a network
        // and relaunches the splash screen.
        if (!isConnected(this)) {
            NoNetRL.setVisibility(View.VISIBLE);
        } else {
            NoNetRL.setVisibility(View.GONE);
        }

        isDownloadingInProgress = false;
        NavPremium = findViewById(R.id.NavPremium);

        ExitNativeAdLL = findViewById(R.id.ExitNativeAdLL);
        NativeExitAd = findViewById(R.id.ExitAppAd);

        AdsNoticeDial = findViewById(R.id.AdsNoticeDial);
        NoAdsTx = findViewById(R.id.NoAdsTx);
        AlrightAds = findViewById(R.id.AlrightAds);
        MediaAccessDial = findViewById(R.id.MediaAccessDial);
        RLPrivacy = findViewById(R.id.RLPrivacy);

        // Pro users never see the premium entry in the navigation or the ad area of the exit
        // dialog.
        if (Configurations.isProUser) {
            NavPremium.setVisibility(View.GONE);
            ExitNativeAdLL.setVisibility(View.GONE);
        }

        // Two seconds after arriving from startup, non-pro users get the ads notice, whose buttons
        // lead on to the permission check, while pro users go straight to CheckPermit.
        if (Configurations.comingFromStartup) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Configurations.isProUser) {
                        AdsNoticeDial.setVisibility(View.VISIBLE);
                    }

                    if (Configurations.isProUser) {
                        CheckPermit();
                    }
                }
            }, 2000);
        }

        // Declining ads opens the premium tab with the same steps as the Premium button, but
        // without the download guard.
        NoAdsTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdsNoticeDial.setVisibility(View.GONE);

                // OPEN MY ALBUM //

                fromLib = false;
                fromAlbum = true;

                if (!atAlbum) {

                    lightHome.setVisibility(View.GONE);
                    lightLibrary.setVisibility(View.GONE);
                    lightAlbum.setVisibility(View.VISIBLE);

                    Frag = new Premium_Fragment();
                    go_left();

                    FragTransaction.replace(R.id.Fragments, Frag);
                }
            }
        });

        // Accepting closes the notice and runs the storage permission check one second later.
        AlrightAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AdsNoticeDial.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // CHECK PERMISSION//

                        CheckPermit();
                    }
                }, 1000);
            }
        });

        // Clears exit-dialog state so the first back press on this screen cannot close the app.
        Integers.ExitAdDialIsVisible = 0;
        navig = findViewById(R.id.navigation);

        lightHome = findViewById(R.id.lightHome);
        lightLibrary = findViewById(R.id.lightLibrary);
        lightAlbum = findViewById(R.id.lightAlbum);

        ProDialRL = findViewById(R.id.ProDialMainRL);

        button_explore = findViewById(R.id.button_explore);
        Animate.aButton(button_explore);


        // CHECK PERMISSION //

        SharedPrefFirstTimeLaunch SharedPref = new SharedPrefFirstTimeLaunch(MainActivityDesign.this);

        // CheckPermit records the launch status when it shows the access panel, so after that the
        // check runs at once here; until then the ads notice appears after two seconds and its
        // buttons lead to CheckPermit.
        if (SharedPref.getlaunchStatus()) {
            if (!AccessDialShown) {
                CheckPermit();
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdsNoticeDial.setVisibility(View.VISIBLE);
                }
            }, 2000);
        }

        // Runs on every creation of the activity, so the copied audio file is rewritten each time.
        CopyToSdCard();

        /** Explore Button **/

        button_explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isDownloadingInProgress) {
                    Toast.makeText(MainActivityDesign.this, "Please wait...", Toast.LENGTH_SHORT).show();
                } else {

                    fromLib = false;
                    fromAlbum = true;

                    if (!atAlbum) {

                        lightHome.setVisibility(View.GONE);
                        lightLibrary.setVisibility(View.GONE);
                        lightAlbum.setVisibility(View.VISIBLE);

                        Frag = new Premium_Fragment();
                        go_left();
                        FragTransaction.replace(R.id.Fragments, Frag);
                    }
                }
            }
        });

        /** Starting HomeFragment **/

        Frag = new Home_Fragment();
        FragTransaction = getSupportFragmentManager().beginTransaction();
        FragTransaction.commit();
        FragTransaction.replace(R.id.Fragments, Frag);
    }

    /**
     * Retry button of the no-network panel: only with Wi-Fi or mobile connected does it relaunch
     * SplashActivity and finish this activity, so startup runs again.
     */
    public void RestartApp(View view) {

        if (isConnected(this)) {
            startActivity(new Intent(MainActivityDesign.this, SplashActivity.class));
            finish();
        } else {
            Toast.makeText(this, "Please connect to the internet.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the privacy panel; DonePrivacy and the back button both close it.
     */
    public void ReadMore(View view) {
        RLPrivacy.setVisibility(View.VISIBLE);
    }

    public void DonePrivacy(View view) {
        RLPrivacy.setVisibility(View.GONE);
    }

    /**
     * Acts only while READ_EXTERNAL_STORAGE is not granted: one second later it records the launch
     * status and shows the media-access panel. If the permission is already granted it does
     * nothing.
     */
    public void CheckPermit() {

        // STORAGE //

        if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    SharedPrefFirstTimeLaunch SharedPref = new SharedPrefFirstTimeLaunch(MainActivityDesign.this);
                    SharedPref.setLaunchStatus(true);

                    MediaAccessDial.setVisibility(View.VISIBLE);
                    AccessDialShown = true;
                }
            }, 1000);
        }
    }

    /**
     * Dismissing leaves AccessDialShown true, so Home and back do not bring the panel up again in
     * this instance.
     */
    public void CloseAccessDial(View view) {
        MediaAccessDial.setVisibility(View.GONE);
    }

    /**
     * Hides the panel before showing the system permission prompt, which uses request code 1.
     */
    public void AllowAccess(View view) {

        MediaAccessDial.setVisibility(View.GONE);

        // STORAGE //

        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * The permission check runs before the download guard, so it fires even while a download
     * blocks navigation. The slide direction depends on the previous tab: coming from the library
     * slides left, anything else slides right, and both origin flags are then cleared.
     */
    public void Home(View view) {

        if (!AccessDialShown) {
            CheckPermit();
        }

        if (isDownloadingInProgress) {
            Toast.makeText(MainActivityDesign.this, "Please wait...", Toast.LENGTH_SHORT).show();
        } else {
            if (!atHome) {

                lightHome.setVisibility(View.VISIBLE);
                lightLibrary.setVisibility(View.GONE);
                lightAlbum.setVisibility(View.GONE);

                Frag = new Home_Fragment();

                if (fromLib) {
                    go_left();
                    fromLib = false;
                    fromAlbum = false;
                } else {
                    go_right();
                    fromLib = false;
                    fromAlbum = false;
                }

                FragTransaction.replace(R.id.Fragments, Frag);
            }
        }
    }

    /**
     * Marks the album as the origin before testing atAlbum, so back later returns home with a
     * right slide even if this tab was already open.
     */
    public void Premium(View view) {
        if (isDownloadingInProgress) {
            Toast.makeText(MainActivityDesign.this, "Please wait...", Toast.LENGTH_SHORT).show();
        } else {

            fromLib = false;
            fromAlbum = true;

            if (!atAlbum) {

                lightHome.setVisibility(View.GONE);
                lightLibrary.setVisibility(View.GONE);
                lightAlbum.setVisibility(View.VISIBLE);

                Frag = new Premium_Fragment();
                go_left();
                FragTransaction.replace(R.id.Fragments, Frag);
            }
        }
    }

    /**
     * Marks the library as the origin, so a later Home press or back slides left toward home.
     */
    public void Library(View view) {

        if (isDownloadingInProgress) {
            Toast.makeText(MainActivityDesign.this, "Please wait...", Toast.LENGTH_SHORT).show();
        } else {

            fromLib = true;
            fromAlbum = false;

            if (!atLib) {

                lightHome.setVisibility(View.GONE);
                lightLibrary.setVisibility(View.VISIBLE);
                lightAlbum.setVisibility(View.GONE);

                Frag = new Music_Fragment();
                go_right();
                FragTransaction.replace(R.id.Fragments, Frag);
            }
        }
    }

    /** Fragment transitions */

    public void slide_down() {
        FragTransaction = getSupportFragmentManager().beginTransaction();
        FragTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out);
        FragTransaction.commit();
    }

    /**
     * The new fragment enters from the right and the old one exits to the left; used toward the
     * premium tab and when returning home from the library.
     */
    public void go_left() {
        FragTransaction = getSupportFragmentManager().beginTransaction();
        FragTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        FragTransaction.commit();
    }

    /**
     * The mirror of go_left; used toward the library and when returning home from the premium tab.
     */
    public void go_right() {
        FragTransaction = getSupportFragmentManager().beginTransaction();
        FragTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        FragTransaction.commit();
    }

    public void CloseDialMain(View view) {
        ProDialRL.setVisibility(View.GONE);
    }

    /** STARTING EXIT DIALOGUE */

    public void StayOnApp(View view) {
        // Clearing the flag means the next back press shows the exit dialog again instead of
        // closing the app.
        Integers.ExitAdDialIsVisible = 0;
        findViewById(R.id.ExitAdView).setVisibility(View.INVISIBLE);
    }

    public void CloseApp(View view) {
        Integers.ExitAdDialIsVisible = 0;
        // finishAffinity closes this activity and every activity below it in the same task.
        finishAffinity();
    }

    /** ENDING EXIT DIALOGUE */

    @Override
    protected void onResume() {
        super.onResume();

        Subscribe.InResume(MainActivityDesign.this);

    }


    /**
     * Back works through a fixed priority: rate dialog, download guard, an open exit dialog, the
     * download dialog, the atMore screen, the privacy panel, then tab history. Only on home with
     * nothing open does it show the exit dialog. Example, with the other flags false: from the
     * library fromLib is true, so back returns home with a left slide and clears both origin
     * flags; a second back opens the exit dialog, and a third closes the app.
     */
    @Override
    public void onBackPressed() {

        if (Integers.RateDialDisplayed == 1) {
            Integers.RateDialDisplayed = 0;
            Integers.ShowRateDialogue = 0;
            findViewById(R.id.RateRelative).setVisibility(View.INVISIBLE);
        } else {
            // The rate-dialog counters are also reset on every path that does not close the rate
            // dialog.
            Integers.ShowRateDialogue = 0;
            Integers.RateDialDisplayed = 0;

            if (isDownloadingInProgress) {
                Toast.makeText(MainActivityDesign.this, "Please wait...", Toast.LENGTH_SHORT).show();
            } else {

                // A back press while the exit dialog is up closes the whole task.
                if (Integers.ExitAdDialIsVisible == 1) {
                    Integers.ExitAdDialIsVisible = 0;
                    finishAffinity();

                } else if (isAtDownloadingDial) {

                    isAtDownloadingDial = false;
                    Home_Fragment.PlayDial.setVisibility(View.GONE);
                    Home_Fragment.StopFeatMusic();

                } else if (atMore) {

                    // Leaving the atMore screen brings back the navigation bar and slides down to
                    // Home_Fragment.
                    atMore = false;
                    navig.setVisibility(View.VISIBLE);

                    Frag = new Home_Fragment();
                    slide_down();
                    FragTransaction.replace(R.id.Fragments, Frag);

                } else if (RLPrivacy.getVisibility() == View.VISIBLE) {

                    RLPrivacy.setVisibility(View.GONE);

                } else if (fromLib) {

                    fromAlbum = false;
                    fromLib = false;

                    lightHome.setVisibility(View.VISIBLE);
                    lightLibrary.setVisibility(View.GONE);
                    lightAlbum.setVisibility(View.GONE);

                    Frag = new Home_Fragment();
                    go_left();
                    FragTransaction.replace(R.id.Fragments, Frag);

                } else if (fromAlbum) {

                    fromAlbum = false;
                    fromLib = false;

                    // Returning from the premium tab gives the permission check another chance if
                    // the access panel has not been shown yet.
                    if (!AccessDialShown) {
                        CheckPermit();
                    }

                    lightHome.setVisibility(View.VISIBLE);
                    lightLibrary.setVisibility(View.GONE);
                    lightAlbum.setVisibility(View.GONE);

                    Frag = new Home_Fragment();
                    go_right();
                    FragTransaction.replace(R.id.Fragments, Frag);

                } else {

                    // The exit-dialog shimmer placeholder is stored in the shared MyApplication
                    // field and started before the ad load begins.
                    MyApplication.shimmerGen2 = findViewById(R.id.exitshimmer);
                    MyApplication.shimmerGen2.startShimmerAnimation();

                    Integers.ExitAdDialIsVisible = 1;

                    if (!Configurations.isProUser) {
                        // Non-pro users get a native ad loaded into the exit dialog each time it
                        // opens.
                        NativeAd.loadNativeAd(this, NativeExitAd, R.layout.temp_item_native_ad_dialogue);
                    }

                    findViewById(R.id.ExitAdView).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows a toast when isConnectingToInternet finds no connected active network.
     */
    public void checknet() {
        if (!isConnectingToInternet()) {
            toast();
        }
    }

    /**
     * Looks only at the active network, unlike isConnected, which tests the Wi-Fi and mobile types
     * separately.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void toast() {
        Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies each listed raw resource into Music/Slideo under the external storage root; the
     * single entry is written as a.mp3.
     */
    public void CopyToSdCard() {

        int[] files = {R.raw.a};

        for (int i = 0; i < files.length; i++) {

            path = Environment.getExternalStorageDirectory() + "/Music/Slideo";

            File folder = new File(path);
            // mkdirs returns false when the folder already exists, so isDirectory lets an existing
            // folder through; if neither holds, nothing is copied and no error is reported.
            if (folder.mkdirs() || folder.isDirectory()) {
                try {

                    CopyRAWtoSDCard(files[i],
                            path + File.separator + "a.mp3");

                } catch (IOException e) {
                    // A failed copy is only logged, and the activity carries on without the file.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Streams the raw resource into the file in 1024-byte chunks, writing only the bytes each read
     * returned.
     */
    private void CopyRAWtoSDCard(int id, String path) throws IOException {

        // FileOutputStream truncates any existing file at this path. It opens first, so a file
        // that cannot be written leaves no raw stream open.
        FileOutputStream out = new FileOutputStream(path);

        InputStream in = getResources().openRawResource(id);

        byte[] buff = new byte[1024];

        int read = 0;

        try {

            // read returns -1 at end of stream, so the test stops the loop there.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }

        } finally {
            // The finally block closes both streams whether or not the copy loop throws.
            in.close();
            out.close();
        }
    }

    /** Connectivity */

    public boolean isConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNw = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (wifi != null && wifi.isConnected()) || (mobileNw != null && mobileNw.isConnected());
    }
}
