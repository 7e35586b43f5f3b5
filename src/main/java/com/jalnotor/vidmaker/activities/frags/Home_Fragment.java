/*
 * Builds the home screen: it binds the layout's ad slots, navigation buttons, an auto-scrolling
 * strip and sixteen preview players, then wires each control. Tapping a featured tile runs Common,
 * which (after an interstitial for non-pro users) stores the track's title and URL in fields,
 * reveals the play dial and starts the matching preview. The dial's two add buttons then run
 * DownloadMusicFiles, which copies that URL into an .mp3 under the public Music directory, and
 * Global refreshes the dial banner and the "added" markers by probing for those files with
 * thereIs. Navigation buttons swap fragments through static state on MainActivityDesign, while the
 * album and project buttons put their activities behind ads, a one-second debounce and a
 * storage-permission request.
 */
package com.jalnotor.vidmaker.activities.frags;

import static com.jalnotor.vidmaker.Configurations.isProUser;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.Frag;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.FragTransaction;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.atAlbum;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.atLib;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.atMore;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.fromAlbum;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.fromLib;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.isAtDownloadingDial;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.lightAlbum;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.lightHome;
import static com.jalnotor.vidmaker.activities.MainActivityDesign.lightLibrary;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalnotor.vidmaker.AppOpenManager;
import com.jalnotor.vidmaker.Integers;
import com.jalnotor.vidmaker.Monit.DownloadingProgressDial;
import com.jalnotor.vidmaker.Monit.InterAd;
import com.jalnotor.vidmaker.Monit.NativeAd;
import com.jalnotor.vidmaker.Monit.RewardAd;
import com.jalnotor.vidmaker.MyApplication;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.Slide;
import com.jalnotor.vidmaker.Subscribe;
import com.jalnotor.vidmaker.activities.ImageSelection;
import com.jalnotor.vidmaker.activities.MainActivityDesign;
import com.jalnotor.vidmaker.activities.MyCreationActivity;
import com.jalnotor.vidmaker.adaper.GetIt;
import com.jalnotor.vidmaker.dialog.SettingDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hugomatilla.audioplayerview.AudioPlayerView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Takes no arguments; its state lives in fields filled during onCreateView, so the methods that
 * touch views assume onCreateView has already run for the current view.
 */
public class Home_Fragment extends Fragment {


    public String play1,play2,play3,play4,play5,play6,play7,play8,play9,play10,play11,play12,play13,play14,play15,play16;
    public String play1f,play2f,play3f,play4f,play5f,play6f,play7f,play8f;
    /**
     * The scroller and its handler are created together in ScrollHori; the scroller reposts itself
     * every 10 ms until onDestroyView removes it.
     */
    private Runnable scroller;
    private Handler handler;
    public HorizontalScrollView scrollView;
    public LinearLayout itemFeatured1,itemFeatured2,itemFeatured3,itemFeatured4,itemFeatured5,itemFeatured6,itemFeatured7,itemFeatured8;
    public TextView feat_item_title,tx_more;
    /**
     * DialViewTop and DialViewMid are only toggled in the pro branch of onCreateView; non-pro
     * users keep the layout's defaults.
     */
    public View DialViewTop, DialViewMid;
    public RelativeLayout AdParentBannerFeatDial;
    /**
     * Static, so it is reachable without an instance; every onCreateView overwrites it with the
     * newly inflated dial, and Common, the close button and the download completion switch its
     * visibility.
     */
    public static RelativeLayout PlayDial;
    /**
     * Drives the updateTextView dot loop while a rewarded ad is requested; the loop keeps running
     * until DownloadMusicFiles.onPostExecute removes it.
     */
    public Handler handlerAN;
    public RelativeLayout Native2Parent;
    /**
     * Containers handed to NativeAd.loadNativeAd for non-pro users; pro users get their parent
     * cards hidden instead.
     */
    public static FrameLayout NativeFrameHome,NativeAd2;
    public TextView loadingTextView;
    public static Fragment fr,frB;
    public static FragmentTransaction fT,fTB;
    public static int imgvid;
    public LinearLayout LoadingAdLin;
    public RelativeLayout sounds;
    public Button ExploreMus,WatchAd,subscribeBtn;
    public ImageView slideImageView,feat1,feat2,feat3,feat4,feat5,feat6,feat7,feat8,closefeatdial;
                    /**
                     * Static so the static StopFeatMusic can reach them; InitPlayers rebinds all
                     * sixteen on every onCreateView, so they refer to the most recent view.
                     * Players 1 to 8 belong to the feat1–feat8 tiles and 9 to 16 to
                     * itemFeatured1–itemFeatured8.
                     */
                    public static AudioPlayerView playFeat1, playFeat2, playFeat3, playFeat4,playFeat5, playFeat6, playFeat7, playFeat8,
                    playFeat9, playFeat10, playFeat11, playFeat12,playFeat13, playFeat14, playFeat15, playFeat16;
    public CardView NativeParent, gopro_button;
    public ImageView LogoTop;
    public int position;
    public Button AdToListFeatured;
    public RelativeLayout HomeDisplay;
    /**
     * Per-item markers that Global makes visible when the matching track file exists; tcfeatN
     * follows the title string used by itemFeaturedN.
     */
    public TextView tcfeat1,tcfeat2,tcfeat3,tcfeat4,tcfeat5,tcfeat6,tcfeat7,tcfeat8;
    /**
     * A new dialog is created in each onPreExecute and dismissed in the matching onPostExecute.
     */
    public DownloadingProgressDial DownloadingProg;
    public LinearLayout DialBottomLL, DialTopLL, DialMidLL;
    public AdView AdBannerFeatDial, mAdView1;
    public RelativeLayout prog,done;
    public ImageView arrowproject,morebtn;
    public CardView project_button;


    /**
     * With three dots and a 500 ms step, updateTextView cycles base text, one, two, three dots and
     * back to the base in 2 seconds.
     */
    private final int MAX_DOTS = 3;
    private final int DELAY = 500; // Delay between each step in milliseconds
    private int FragOpen;
    public LinearLayout album_button;

    String path = null;
    public static boolean downloadable;


    /**
     * One timestamp shared by the album and project buttons, so a tap on either within a second of
     * an accepted tap on the other is ignored as well.
     */
    private long mLastClickTime = 0;
    public String link="";
    /**
     * Set by Common to the selected track's title; thereIs uses it as the file name to check and
     * DownloadMusicFiles uses it as the file name to write.
     */
    public String title="";
    /**
     * Common overwrites this through initPlayer before showing the dial whose buttons start a
     * download, and DownloadMusicFiles reads it on its background thread.
     */
    public String fileurl = "www.url.com";
    public String filetitle="music.mp3";



    /**
     * Fragments need a public no-argument constructor so the system can recreate them after
     * configuration changes or process death.
     */
    public Home_Fragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_home,container,false);
         // Marks home as the current tab; the Explore and go-pro handlers below read atLib and
         // atAlbum to avoid replacing a fragment that is already shown.
         MainActivityDesign.atHome=true;
        MainActivityDesign.atLib=false;
        MainActivityDesign.atAlbum=false;

        boolean isPRO = isProUser;
        subscribeBtn = view.findViewById(R.id.subscribe);
        // Previews are stopped first so audio does not keep playing behind the subscription
        // screen.
        subscribeBtn.setOnClickListener(v -> {
            StopFeatMusic();
            Subscribe.LaunchSubs(requireActivity());
        });


        LogoTop = view.findViewById(R.id.LogoTop);
        PlayDial = view.findViewById(R.id.PlayDial);
        closefeatdial = view.findViewById(R.id.closefeatdial);
        LoadingAdLin = view.findViewById(R.id.LoadingAdLin);
        WatchAd = view.findViewById(R.id.WatchAdforMusic);
        AdToListFeatured = view.findViewById(R.id.AdToListFeatured);
        tx_more = view.findViewById(R.id.tx_more);
        ExploreMus = view.findViewById(R.id.explore_music);

        // The shimmer view is published through a static on MyApplication and started further
        // down, after the remaining views are bound.
        MyApplication.shimmerGen = view.findViewById(R.id.mainshimmer);
        NativeParent = view.findViewById(R.id.NativeAdParent);
        NativeFrameHome = view.findViewById(R.id.NativeAd);
        Native2Parent = view.findViewById(R.id.Native2Parent);
        NativeAd2 = view.findViewById(R.id.NativeAd2);
        HomeDisplay = view.findViewById(R.id.HomeDip);
        loadingTextView = view.findViewById(R.id.LoadingVideoAd);

        // Created with the no-argument constructor on the main thread, so the posted dot loop runs
        // on the UI thread and may touch loadingTextView.
        handlerAN = new Handler();

        DialTopLL = view.findViewById(R.id.DialTopLL);
        DialMidLL = view.findViewById(R.id.DialMidLL);
        DialBottomLL = view.findViewById(R.id.DialBottomLL);
        DialViewTop = view.findViewById(R.id.DialViewTop);
        DialViewMid = view.findViewById(R.id.DialViewMid);

        // Must run before the tile listeners and before Global, since both dereference the player,
        // tile and marker fields this fills.
        InitPlayers(view);

        scrollView = view.findViewById(R.id.scroll_view);

        // Placed after scrollView is bound because the scroller reads its scroll position and
        // child width.
        ScrollHori();
        project_button = view.findViewById(R.id.project_button);
        gopro_button = view.findViewById(R.id.go_pro_button);
        album_button = view.findViewById(R.id.album_button);
        morebtn = view.findViewById(R.id.morebtn);
        // A freshly built home view starts with no exit-ad dialog counted and the download dial
        // closed.
        Integers.ExitAdDialIsVisible = 0;
        isAtDownloadingDial = false;

        arrowproject = view.findViewById(R.id.arrowproject);
        MyApplication.shimmerGen.startShimmerAnimation();

        // Non-pro users get two native ads loaded into the two frames with different templates;
        // pro users have both parent cards hidden.
        if (!isProUser) {
            NativeAd.loadNativeAd(getLifecycleActivity(), NativeFrameHome, R.layout.temp_native_ad);
            NativeAd.loadNativeAd(getLifecycleActivity(), NativeAd2, R.layout.temp_native_ad_portrait);

        } else {
            NativeParent.setVisibility(View.GONE);
            Native2Parent.setVisibility(View.GONE);
        }


        AdParentBannerFeatDial = view.findViewById(R.id.AdParentFeatDialBanner);
        AdBannerFeatDial = view.findViewById(R.id.AdBannerFeatDial);

        // Pro users get the alternate logo, lose the go-pro card, see HomeDisplay, and have the
        // dial reduced to its bottom row with the middle divider.
        if (isProUser) {
            LogoTop.setImageDrawable(getResources().getDrawable(R.drawable.n_logo_text));
            gopro_button.setVisibility(View.GONE);
            NativeParent.setVisibility(View.GONE);
            HomeDisplay.setVisibility(View.VISIBLE);
            DialTopLL.setVisibility(View.GONE);
            DialMidLL.setVisibility(View.GONE);
            DialBottomLL.setVisibility(View.VISIBLE);
            DialViewTop.setVisibility(View.GONE);
            DialViewMid.setVisibility(View.VISIBLE);

        }

        // Closes the dial and stops previews before navigating, so nothing keeps playing once the
        // Premium fragment replaces home.
        tx_more.setOnClickListener(v -> {
            LoadingAdLin.setVisibility(View.GONE);
            PlayDial.setVisibility(View.GONE);
            isAtDownloadingDial = false;
            StopFeatMusic();

            // The from flags are set even when the album tab is already active and no replacement
            // happens.
            fromLib = false;
            fromAlbum = true;
            if (!atAlbum){
            lightHome.setVisibility(View.GONE);
            lightLibrary.setVisibility(View.GONE);
            lightAlbum.setVisibility(View.VISIBLE);
            Frag = new Premium_Fragment();
            // go_left installs a fresh transaction in FragTransaction, so it has to run before
            // replace reads that field.
            go_left();
            FragTransaction.replace(R.id.Fragments, Frag);
            }
        });


        // Closing the dial also clears isAtDownloadingDial and silences the previews, leaving the
        // same state DownloadMusicFiles leaves on completion.
        closefeatdial.setOnClickListener(v -> {
            LoadingAdLin.setVisibility(View.GONE);
            PlayDial.setVisibility(View.GONE);
            isAtDownloadingDial = false;
            StopFeatMusic();
        });


        // Opens the music library fragment unless atLib says it is already active, switching the
        // tab highlight to library first.
        ExploreMus.setOnClickListener(v -> {
            fromLib=true;
            fromAlbum=false;
            if (!atLib){
                lightHome.setVisibility(View.GONE);
                lightLibrary.setVisibility(View.VISIBLE);
                lightAlbum.setVisibility(View.GONE);
                Frag = new Music_Fragment();
                go_left();
                FragTransaction.replace(R.id.Fragments, Frag);
            }

        });

        // Adds the current track without an ad. Example: if title is the string for mp2 and that
        // .mp3 already exists, the dial closes with a toast and Global refreshes markers;
        // otherwise the download starts.
        AdToListFeatured.setOnClickListener(v -> {
            if (thereIs(title)) {
                PlayDial.setVisibility(View.GONE);
                isAtDownloadingDial = false;
                StopFeatMusic();
                Toast.makeText(getLifecycleActivity(),"Track already added.",Toast.LENGTH_SHORT).show();
                Global();
            } else {

                StopFeatMusic();
                new DownloadMusicFiles().execute();
            }
        });

        // Non-pro users first see a rewarded ad: the dot loop and loading row start right away,
        // and the download begins only inside onAdFinished. Pro users skip the ad and the loop.
        WatchAd.setOnClickListener(v -> {
            StopFeatMusic();
            if (thereIs(title)) {
                Toast.makeText(getLifecycleActivity(),"Track already added.",Toast.LENGTH_SHORT).show();
                Global();
            } else {
                if (!isProUser) {
                    handlerAN.post(updateTextView);
                    LoadingAdLin.setVisibility(View.VISIBLE);

                    RewardAd.DisplayRewardedInt(requireActivity(), new RewardAd.AdFinished() {
                        @Override
                        public void onAdFinished() {
                            LoadingAdLin.setVisibility(View.GONE);
                            StopFeatMusic();
                            new DownloadMusicFiles().execute();
                        }
                    });

                } else {
                    new DownloadMusicFiles().execute();
                }

            }
        });

        // Unlike the other navigation buttons there is no current-tab guard, so every tap builds a
        // new More_Fragment with the slide animations.
        morebtn.setOnClickListener(v -> {
            atMore = true;

                Frag = new More_Fragment();
                slide_down();
                FragTransaction.replace(R.id.Fragments, Frag);

        });

        // Same navigation as tx_more, but the dial is left as it is.
        gopro_button.setOnClickListener(v -> {

            fromLib=false;
            fromAlbum=true;
            if (!atAlbum){
                lightHome.setVisibility(View.GONE);
                lightLibrary.setVisibility(View.GONE);
                lightAlbum.setVisibility(View.VISIBLE);
                Frag = new Premium_Fragment();
                go_left();
                FragTransaction.replace(R.id.Fragments, Frag);
            }



        });

        // Non-pro users see an interstitial first and the permission flow starts inside its
        // onAdFinished; pro users go straight to the debounce.
        album_button.setOnClickListener(v -> {
            if (!isProUser) {
                InterAd.DisplayAd(requireActivity(), new InterAd.AdFinished() {
                    @Override
                    public void onAdFinished() {
                    // Debounce example: a tap accepted at 5000 ms of elapsed time stores 5000; a
                    // tap at 5600 gives 600 and is dropped, while one at 6100 gives 1100 and
                    // passes.
                    if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                        mLastClickTime = SystemClock.elapsedRealtime();

                        // Dexter asks for both storage permissions at once; onSameThread delivers
                        // the listener callbacks on the calling thread, and check() starts the
                        // request.
                        Dexter.withContext(getLifecycleActivity())
                                .withPermissions(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                                        // The two checks are independent: full grant opens the
                                        // creations screen, permanent denial offers the settings
                                        // dialog, and a plain denial does neither until the next
                                        // tap.
                                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), MyCreationActivity.class));
                                        }

                                        // check for permanent denial of any permission
                                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                            // show alert dialog navigating to Settings
                                            SettingDialog.showSettingDialog(getLifecycleActivity());
                                        }


                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continuing the token lets the system permission dialog
                                        // appear again without a custom rationale screen.
                                        token.continuePermissionRequest();
                                    }
                                }).withErrorListener(new PermissionRequestErrorListener() {
                                    @Override
                                    public void onError(DexterError dexterError) {
                                        Toast.makeText(getLifecycleActivity().getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .onSameThread()
                                .check();

                    }
                    }
                });
            } else {
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();

                    Dexter.withContext(getLifecycleActivity())
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                        getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), MyCreationActivity.class));
                                    }

                                    // check for permanent denial of any permission
                                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                        // show alert dialog navigating to Settings
                                        SettingDialog.showSettingDialog(getLifecycleActivity());
                                    }


                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).withErrorListener(new PermissionRequestErrorListener() {
                                @Override
                                public void onError(DexterError dexterError) {
                                    Toast.makeText(getLifecycleActivity().getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .onSameThread()
                            .check();

                }
            }
        });

        // Requires Wi-Fi or mobile data first; otherwise only the toast at the bottom appears and
        // no ad or permission request runs.
        project_button.setOnClickListener(v -> {

            if (isConnected(requireActivity())) {
                if (!isProUser) {

                    // Non-pro users see the app-open ad when MyApplication reports one loaded, and
                    // fall back to an interstitial otherwise; both continue into the same
                    // permission flow.
                    if (MyApplication.OpenAdHasBeenLoaded) {
                        AppOpenManager.showAdIfAvailable(requireActivity(), new AppOpenManager.AdFinished() {
                            @Override
                            public void onAdFinished() {
                                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                                    mLastClickTime = SystemClock.elapsedRealtime();

                                    Dexter.withContext(getLifecycleActivity())
                                            .withPermissions(
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ).withListener(new MultiplePermissionsListener() {
                                                @Override
                                                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                                        // open gallery
                                                        getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), ImageSelection.class));
                                                    }

                                                    // check for permanent denial of any permission
                                                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                                        // show alert dialog navigating to Settings
                                                        SettingDialog.showSettingDialog(getLifecycleActivity());
                                                    }


                                                }

                                                @Override
                                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                                    token.continuePermissionRequest();
                                                }
                                            }).withErrorListener(new PermissionRequestErrorListener() {
                                                @Override
                                                public void onError(DexterError dexterError) {
                                                    Toast.makeText(getLifecycleActivity().getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                                                }
                                            })
                                            .onSameThread()
                                            .check();

                                }
                            }
                        });

                    } else {
                        InterAd.DisplayAd(requireActivity(), new InterAd.AdFinished() {
                            @Override
                            public void onAdFinished() {
                                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                                    mLastClickTime = SystemClock.elapsedRealtime();

                                    Dexter.withContext(getLifecycleActivity())
                                            .withPermissions(
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ).withListener(new MultiplePermissionsListener() {
                                                @Override
                                                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                                        // open gallery
                                                        getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), ImageSelection.class));
                                                    }

                                                    // check for permanent denial of any permission
                                                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                                        // show alert dialog navigating to Settings
                                                        SettingDialog.showSettingDialog(getLifecycleActivity());
                                                    }


                                                }

                                                @Override
                                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                                    token.continuePermissionRequest();
                                                }
                                            }).withErrorListener(new PermissionRequestErrorListener() {
                                                @Override
                                                public void onError(DexterError dexterError) {
                                                    Toast.makeText(getLifecycleActivity().getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                                                }
                                            })
                                            .onSameThread()
                                            .check();

                                }
                            }
                        });
                    }

                } else {
                    // Pro users skip both ads but keep the same debounce and storage-permission
                    // request before ImageSelection opens.
                    if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                        mLastClickTime = SystemClock.elapsedRealtime();

                        Dexter.withContext(getLifecycleActivity())
                                .withPermissions(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                            // open gallery
                                            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), ImageSelection.class));
                                        }

                                        // check for permanent denial of any permission
                                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                            // show alert dialog navigating to Settings
                                            SettingDialog.showSettingDialog(getLifecycleActivity());
                                        }


                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        token.continuePermissionRequest();
                                    }
                                }).withErrorListener(new PermissionRequestErrorListener() {
                                    @Override
                                    public void onError(DexterError dexterError) {
                                        Toast.makeText(getLifecycleActivity().getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .onSameThread()
                                .check();

                    }
                }
            } else {
                Toast.makeText(requireActivity(), "Please connect to the internet.", Toast.LENGTH_SHORT).show();
            }
        });

        // Runs after arrowproject is bound, because the animation is started on that view.
        animateArrow();

        slideImageView = view.findViewById(R.id.img);
        Slide.anImage(slideImageView);

        // Runs after the dial banner, its parent and the tcfeat markers are bound, since Global
        // reads all of them.
        Global();


        // Each tile passes its player, that player's view id, the preview URL and a title string
        // to Common. Tiles that reuse a title (feat6 and itemFeatured3, feat8 and itemFeatured8)
        // map to one file name, so adding either one counts as added for both.
        feat1.setOnClickListener(v -> {
                Common(playFeat1,R.id.playFeat1,"https://media.example/music/popular/Good day.mp3",getString(R.string.mp10));
        });

        feat2.setOnClickListener(v -> {
            Common(playFeat2,R.id.playFeat2,"https://media.example/music/latest/Soft piano.mp3",getString(R.string.ml13));
        });

        feat3.setOnClickListener(v -> {
            Common(playFeat3,R.id.playFeat3,"https://media.example/music/latest/Sharp shuffle.mp3",getString(R.string.ml12));
        });

        feat4.setOnClickListener(v -> {
            Common(playFeat4,R.id.playFeat4,"https://media.example/music/latest/Cinematic.mp3",getString(R.string.ml1));
        });

        feat5.setOnClickListener(v -> {
            Common(playFeat5,R.id.playFeat5,"https://media.example/music/popular/Romantic.mp3",getString(R.string.mp17));
        });

        feat6.setOnClickListener(v -> {
            Common(playFeat6,R.id.playFeat6,"https://media.example/music/popular/Birthday.mp3",getString(R.string.mp3));
        });

        feat7.setOnClickListener(v -> {
            Common(playFeat7,R.id.playFeat7,"https://media.example/music/popular/Playful.mp3",getString(R.string.mp16));
        });

        feat8.setOnClickListener(v -> {
            Common(playFeat8,R.id.playFeat8,"https://media.example/music/popular/Feelings.mp3",getString(R.string.mp8));
        });

        // The itemFeatured rows use players 9 to 16, and their titles mp1 to mp8 are the ones
        // Global checks for the tcfeat markers.
        itemFeatured1.setOnClickListener(v -> {
            Common(playFeat9,R.id.playFeat9,"https://media.example/music/popular/All solo.mp3",getString(R.string.mp1));
        });

        itemFeatured2.setOnClickListener(v -> {
            Common(playFeat10,R.id.playFeat10,"https://media.example/music/popular/Beachside.mp3",getString(R.string.mp2));
        });

        itemFeatured3.setOnClickListener(v -> {
            Common(playFeat11,R.id.playFeat11,"https://media.example/music/popular/Birthday.mp3",getString(R.string.mp3));
        });

        itemFeatured4.setOnClickListener(v -> {
            Common(playFeat12,R.id.playFeat12,"https://media.example/music/popular/Chillout.mp3",getString(R.string.mp4));
        });

        itemFeatured5.setOnClickListener(v -> {
            Common(playFeat13,R.id.playFeat13,"https://media.example/music/popular/Cool music.mp3",getString(R.string.mp5));
        });

        itemFeatured6.setOnClickListener(v -> {
            Common(playFeat14,R.id.playFeat14,"https://media.example/music/popular/Daytime.mp3",getString(R.string.mp6));
        });

        itemFeatured7.setOnClickListener(v -> {
            Common(playFeat15,R.id.playFeat15,"https://media.example/music/popular/Family.mp3",getString(R.string.mp7));
        });

        itemFeatured8.setOnClickListener(v -> {
            Common(playFeat16,R.id.playFeat16,"https://media.example/music/popular/Feelings.mp3",getString(R.string.mp8));
        });


        return view;
    }

    /**
     * Trace with the 16-character base: 16 characters gives 0 < 3, so a dot is added; at 17 and 18
     * another; at 19 the difference is 3, so the text resets. Text that starts shorter just gains
     * dots until it reaches 19 characters.
     */
    private final Runnable updateTextView = new Runnable() {
        @Override
        public void run() {
            // Appends up to MAX_DOTS dots after the 16-character base text, then resets
            if (loadingTextView.getText().toString().length()-16<MAX_DOTS){
                loadingTextView.append(".");
            }else {
                loadingTextView.setText("Requesting an Ad");
            }
            // Reposts itself unconditionally; the only removal in this class is in
            // DownloadMusicFiles.onPostExecute.
            handlerAN.postDelayed(this, DELAY);
        }
    };


    /**
     * Subscribe.InResume is called on every resume, including returns from the subscription flow
     * started by subscribeBtn.
     */
    @Override
    public void onResume() {
        super.onResume();

            Subscribe.InResume(requireActivity());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroller would otherwise go on moving the old strip; the next view starts its own.
        handler.removeCallbacks(scroller);
    }

    /**
     * Moves the strip 1 px every 10 ms, about 100 px per second. Each call builds a new handler
     * and runnable, so the hasCallbacks check finds nothing queued and posts the scroller.
     */
    public void ScrollHori(){
        handler = new Handler();
        scroller = () -> {
            // Wraps to the start once the visible right edge reaches the content's end. Example:
            // child 1000 px wide, view 400 px wide; at scrollX 600, 600 + 400 >= 1000, so it jumps
            // back to 0.
            if (scrollView.getScrollX() + scrollView.getWidth() >= scrollView.getChildAt(0).getWidth()) {
                scrollView.scrollTo(0, 0);
            } else {
                scrollView.scrollBy(1, 0); // Adjust the speed by changing the horizontal step
            }
            handler.postDelayed(scroller, 10); // Adjust the delay to control the speed
        };

        // Handler.hasCallbacks exists only from API 29, so on older devices this block is skipped
        // and no scroller is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (handler.hasCallbacks(scroller)) {
                // Stop scrolling logic
                handler.removeCallbacks(scroller);
            } else {
                // Start scrolling logic
                handler.post(scroller);
            }
        }
    }

    /**
     * Replaces the shared FragTransaction with a new transaction that has right-to-left enter and
     * exit animations, and commits it.
     */
    public void go_left(){

        FragTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        FragTransaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left);
        FragTransaction.commit();
    }

    /**
     * The four-argument form also sets the pop enter and exit animations, all to the same slide
     * pair.
     */
    public void slide_down(){

        FragTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        FragTransaction.setCustomAnimations(R.anim.slide_in_back,R.anim.slide_out_back, R.anim.slide_in_back, R.anim.slide_out_back);
        FragTransaction.commit();
    }

    /**
     * Shifts the arrow 20 px right over 100 ms and back, repeating forever.
     */
    public void animateArrow(){
        TranslateAnimation animation = new TranslateAnimation(0,20,0,0); //fromXDelta, toXDelta, fromYDelta, toYDelta
        animation.setDuration(100);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // From the first repeat on, a 300 ms start offset is set on the animation so later
                // cycles are spaced apart.
                animation.setStartOffset(300);
            }
        });

        arrowproject.startAnimation(animation);
    }

    /**
     * Connected means there is an active network and it reports itself connected; with no active
     * network the result is false.
     */
    private boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) getLifecycleActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void toast(){
        Toast.makeText(getLifecycleActivity(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The execute() arguments are not read; the task downloads whatever fileurl and title hold
     * when doInBackground runs, so Common must have set both first.
     */
    public class DownloadMusicFiles extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... aurl) {
            InputStream input = null;
            OutputStream output = null;
            File f = null;
            try {
                URL url = new URL(fileurl);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                input = new BufferedInputStream(url.openStream(), 8192);
                // mkdirs returns false when the folder already exists, which is harmless here
                // since the result is ignored.
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Slideo").mkdirs();

                // The file name is title plus .mp3, the same name thereIs checks, which is how a
                // finished download shows up as "added".
                f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + "/Slideo"), title+".mp3");
                output = new FileOutputStream(f);


                // Copies in 1 KB chunks until read returns -1. Example: a 2500-byte stream is
                // written as 1024, 1024 and 452 bytes.
                byte[] data = new byte[1024];
                int count;

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                //Extract error message
                String error = String.valueOf(e.getMessage());
                // push a logcat error entry
                Log.e("Error: ", error);
                // A partial file would count as an added track, so it goes with the streams.
                GetIt.discardPartial(input, output, f);
                // Any non-null return marks a failure; onPostExecute only checks for null.
                return String.valueOf(e);
            }
            // Null is the success signal that onPostExecute turns into the success toast.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DownloadingProg = new DownloadingProgressDial(requireActivity());
            DownloadingProg.setCancelable(false);
            DownloadingProg.show();

        }

        @Override
        protected void onPostExecute(String error) {
            // Closes the progress dialog, stops the dot loop started by WatchAd and resets the
            // dial whether the download succeeded or failed.
            DownloadingProg.dismiss();
            handlerAN.removeCallbacks(updateTextView);
            PlayDial.setVisibility(View.GONE);
            isAtDownloadingDial = false;
            LoadingAdLin.setVisibility(View.GONE);
            StopFeatMusic();
            Toast.makeText(getLifecycleActivity(), error == null ? "Track Added Successfully." : "Download failed. Please try again.", Toast.LENGTH_SHORT).show();
            // Global is rerun so a newly written file turns on its marker.
            Global();
        }
    }

    /**
     * Overwrites fileurl, which DownloadMusicFiles later reads. The player argument is replaced by
     * a lookup of playerViewId in the activity's view tree, so the reference the caller passed is not used.
     */
    public  void initPlayer(AudioPlayerView player, int playerViewId, String Link) {
        fileurl = Link;
        player = getLifecycleActivity().findViewById(playerViewId);

        // The player's audio source is set to the URL just stored in fileurl, so the preview and a
        // later download use the same address.
        player.withUrl(fileurl);

    }

    /**
     * Both branches do the same work; non-pro users first see an interstitial, and the work then
     * runs inside its onAdFinished.
     */
    public void Common(AudioPlayerView player, int playerViewId, String Link,String itemTitle){
        if (!isProUser) {
            StopFeatMusic();
            InterAd.DisplayAd(requireActivity(), new InterAd.AdFinished() {
                @Override
                public void onAdFinished() {
                    // The flag marks the dial as open; the close button, an already-added track
                    // and download completion clear it.
                    isAtDownloadingDial = true;
                    StopFeatMusic();
                    // The title and URL are stored before the dial is shown, because the dial's
                    // add buttons read them.
                    title= itemTitle;
                    initPlayer(player, playerViewId, Link);
                    feat_item_title.setText(itemTitle);
                    PlayDial.setVisibility(View.VISIBLE);
                    // Comes after StopFeatMusic so only the chosen player is left visible and
                    // started.
                    HideOtherPlaysExcept(player);
                    Global();
                }
            });

        }else {
            isAtDownloadingDial = true;
            StopFeatMusic();
            title= itemTitle;
            initPlayer(player, playerViewId, Link);
            feat_item_title.setText(itemTitle);
            PlayDial.setVisibility(View.VISIBLE);
            HideOtherPlaysExcept(player);
            Global();
        }
    }

    /**
     * Non-pro users get a new banner request on every call; pro users have the banner parent
     * hidden.
     */
    public void Global(){
        if (!isProUser) {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdBannerFeatDial.loadAd(adRequest);
        } else {
            AdParentBannerFeatDial.setVisibility(View.GONE);
        }

        // Markers are only ever set visible here, so a marker stays on until the view is rebuilt
        // even if its file later disappears.
        if (thereIs(getString(R.string.mp1))) {
            tcfeat1.setVisibility(View.VISIBLE);
        }


        if (thereIs(getString(R.string.mp2))) {
            tcfeat2.setVisibility(View.VISIBLE);
        }

        if (thereIs(getString(R.string.mp3))) {
            tcfeat3.setVisibility(View.VISIBLE);
        }

        if (thereIs(getString(R.string.mp4))) {
            tcfeat4.setVisibility(View.VISIBLE);
        }

        if (thereIs(getString(R.string.mp5))) {
            tcfeat5.setVisibility(View.VISIBLE);
        }

        if (thereIs(getString(R.string.mp6))) {
            tcfeat6.setVisibility(View.VISIBLE);
        }

        if (thereIs(getString(R.string.mp7))) {
            tcfeat7.setVisibility(View.VISIBLE);
        }

        if (thereIs(getString(R.string.mp8))) {
            tcfeat8.setVisibility(View.VISIBLE);
        }

    }


    /**
     * True when Music/Slideo/<trackTitle>.mp3 exists under external storage.
     */
    public boolean thereIs(String trackTitle) {
        // Example: for a title X the path is the external storage root, then Music, the app's
        // subfolder and X.mp3; only existence is checked, not size.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/Slideo/" + trackTitle+".mp3");
        if (file.exists()) {
            return true;
        }else {
            return false;
        }

    }

    /**
     * Hides all sixteen players, then shows only the given one; the argument is expected to be one
     * of these fields.
     */
    public void HideOtherPlaysExcept(AudioPlayerView player){
        playFeat1.setVisibility(View.GONE);
        playFeat2.setVisibility(View.GONE);
        playFeat3.setVisibility(View.GONE);
        playFeat4.setVisibility(View.GONE);
        playFeat5.setVisibility(View.GONE);
        playFeat6.setVisibility(View.GONE);
        playFeat7.setVisibility(View.GONE);
        playFeat8.setVisibility(View.GONE);
        playFeat9.setVisibility(View.GONE);
        playFeat10.setVisibility(View.GONE);
        playFeat11.setVisibility(View.GONE);
        playFeat12.setVisibility(View.GONE);
        playFeat13.setVisibility(View.GONE);
        playFeat14.setVisibility(View.GONE);
        playFeat15.setVisibility(View.GONE);
        playFeat16.setVisibility(View.GONE);




        player.setVisibility(View.VISIBLE);
        // Clicking the player runs the player view's own click handling on the newly set URL.
        player.performClick();

    }


    /**
     * Binds the title label, sixteen players, eight feat tiles, eight tcfeat markers and eight
     * itemFeatured rows from the given view; the static players are overwritten here on each call.
     */
    public void InitPlayers(View view){

        feat_item_title = view.findViewById(R.id.feat_item_title);

         playFeat1 = view.findViewById(R.id.playFeat1);
         playFeat2 = view.findViewById(R.id.playFeat2);
         playFeat3 = view.findViewById(R.id.playFeat3);
         playFeat4 = view.findViewById(R.id.playFeat4);
         playFeat5 = view.findViewById(R.id.playFeat5);
         playFeat6 = view.findViewById(R.id.playFeat6);
         playFeat7 = view.findViewById(R.id.playFeat7);
         playFeat8 = view.findViewById(R.id.playFeat8);
         playFeat9 = view.findViewById(R.id.playFeat9);
         playFeat10 = view.findViewById(R.id.playFeat10);
         playFeat11 = view.findViewById(R.id.playFeat11);
         playFeat12 = view.findViewById(R.id.playFeat12);
         playFeat13 = view.findViewById(R.id.playFeat13);
         playFeat14 = view.findViewById(R.id.playFeat14);
         playFeat15 = view.findViewById(R.id.playFeat15);
         playFeat16 = view.findViewById(R.id.playFeat16);

          feat1 = view.findViewById(R.id.feat1);
          feat2 = view.findViewById(R.id.feat2);
          feat3 = view.findViewById(R.id.feat3);
          feat4 = view.findViewById(R.id.feat4);
          feat5 = view.findViewById(R.id.feat5);
          feat6 = view.findViewById(R.id.feat6);
          feat7 = view.findViewById(R.id.feat7);
          feat8 = view.findViewById(R.id.feat8);

        tcfeat1 = view.findViewById(R.id.tcfeat1);
        tcfeat2 = view.findViewById(R.id.tcfeat2);
        tcfeat3 = view.findViewById(R.id.tcfeat3);
        tcfeat4 = view.findViewById(R.id.tcfeat4);
        tcfeat5 = view.findViewById(R.id.tcfeat5);
        tcfeat6 = view.findViewById(R.id.tcfeat6);
        tcfeat7 = view.findViewById(R.id.tcfeat7);
        tcfeat8 = view.findViewById(R.id.tcfeat8);

        itemFeatured1 = view.findViewById(R.id.itemFeatured1);
        itemFeatured2 = view.findViewById(R.id.itemFeatured2);
        itemFeatured3 = view.findViewById(R.id.itemFeatured3);
        itemFeatured4 = view.findViewById(R.id.itemFeatured4);
        itemFeatured5 = view.findViewById(R.id.itemFeatured5);
        itemFeatured6 = view.findViewById(R.id.itemFeatured6);
        itemFeatured7 = view.findViewById(R.id.itemFeatured7);
        itemFeatured8 = view.findViewById(R.id.itemFeatured8);

    }


    /**
     * Null checks are needed because the static players stay null until InitPlayers first runs,
     * and this static method may be called before that.
     */
    public static void StopFeatMusic(){
        if (playFeat1!=null){
            playFeat1.destroy();
        }
        if (playFeat2!=null){
            playFeat2.destroy();
        }
        if (playFeat3!=null){
            playFeat3.destroy();
        }
        if (playFeat4!=null){
            playFeat4.destroy();
        }
        if (playFeat5!=null){
            playFeat5.destroy();
        }
        if (playFeat6!=null){
            playFeat6.destroy();
        }
        if (playFeat7!=null){
            playFeat7.destroy();
        }
        if (playFeat8!=null){
            playFeat8.destroy();
        }
        if (playFeat9!=null){
            playFeat9.destroy();
        }
        if (playFeat10!=null){
            playFeat10.destroy();
        }
        if (playFeat11!=null){
            playFeat11.destroy();
        }
        if (playFeat12!=null){
            playFeat12.destroy();
        }
        if (playFeat13!=null){
            playFeat13.destroy();
        }
        if (playFeat14!=null){
            playFeat14.destroy();
        }
        if (playFeat15!=null){
            playFeat15.destroy();
        }
        if (playFeat16!=null){
            playFeat16.destroy();
        }
    }

    /**
     * Counts only Wi-Fi and mobile networks as connected; any other transport returns false here.
     */
    public boolean isConnected(Context oContext) {
        final ConnectivityManager oConnectivityManager = (ConnectivityManager) oContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo oWIFI = oConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo oMobileData = oConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        return (oWIFI != null && oWIFI.isConnected()) || (oMobileData != null && oMobileData.isConnected());
    }

    /**
     * Returns getActivity(), which is null while the fragment is not attached to an activity.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
