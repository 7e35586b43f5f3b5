/*
 * Builds and previews a photo slideshow, then records it to an .mp4 file when Finish is pressed.
 * Photo paths from the launching intent become a PhotoSource, which PhotoMovieFactory turns into a
 * PhotoMovie played by the static PhotoMoviePlayer on a GL texture view. Four tab fragments report
 * a transition type, a music choice, a duration and an aspect ratio back through listener
 * callbacks. Each change rebuilds the movie through createVideo, using the shared mMovieType,
 * duration and static mMusicUri. Music comes from a bundled file copied to external storage, from
 * the system picker, or from catalogue tracks that are previewed in two bottom sheets and
 * downloaded into Music/Slideo by two AsyncTasks. When Configurations.isProUser is false, ads
 * shown through InterAd, RewardAd, AppOpenManager, NativeAd and banner AdViews come before
 * downloads, the ratio unlock and the save.
 */
package com.jalnotor.vidmaker.activities;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.jalnotor.vidmaker.AppOpenManager;
import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Integers;
import com.jalnotor.vidmaker.Monit.DownloadingProgressDial;
import com.jalnotor.vidmaker.Monit.InterAd;
import com.jalnotor.vidmaker.Monit.NativeAd;
import com.jalnotor.vidmaker.Monit.RewardAd;
import com.jalnotor.vidmaker.MyApplication;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.Slide;
import com.jalnotor.vidmaker.Subscribe;
import com.jalnotor.vidmaker.UriUtil;
import com.jalnotor.vidmaker.activities.frags.Premium_Fragment;
import com.jalnotor.vidmaker.adaper.GetIt;
import com.jalnotor.vidmaker.adaper.MusicAdapter;
import com.jalnotor.vidmaker.adaper.ViewPagerAdapter;
import com.jalnotor.vidmaker.assist.DeviceUtils;
import com.jalnotor.vidmaker.content.PhotoMovie;
import com.jalnotor.vidmaker.content.PhotoMovieFactory;
import com.jalnotor.vidmaker.content.PhotoMoviePlayer;
import com.jalnotor.vidmaker.content.model.PhotoData;
import com.jalnotor.vidmaker.content.model.PhotoSource;
import com.jalnotor.vidmaker.content.model.SimplePhotoData;
import com.jalnotor.vidmaker.content.music.MusicPlayer;
import com.jalnotor.vidmaker.content.record.GLMovieRecorder;
import com.jalnotor.vidmaker.content.render.GLSurfaceMovieRenderer;
import com.jalnotor.vidmaker.content.render.GLTextureMovieRender;
import com.jalnotor.vidmaker.content.render.GLTextureView;
import com.jalnotor.vidmaker.content.timer.IMovieTimer;
import com.jalnotor.vidmaker.content.util.MLog;
import com.jalnotor.vidmaker.fragment.EditMov.MusicFragment;
import com.jalnotor.vidmaker.fragment.EditMov.RatioFragment;
import com.jalnotor.vidmaker.fragment.EditMov.ShiftFrag;
import com.jalnotor.vidmaker.fragment.EditMov.TimeDur;
import com.jalnotor.vidmaker.model.FilterItem;
import com.jalnotor.vidmaker.model.MusicType;
import com.jalnotor.vidmaker.model.TransferItem;
import com.jalnotor.vidmaker.view.PlayPauseView;
import com.jalnotor.vidmaker.view.radioview.RatioDatumMode;
import com.jalnotor.vidmaker.view.radioview.RatioFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.hugomatilla.audioplayerview.AudioPlayerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Implements the listener interfaces of the four tab fragments and of the movie timer, so every
 * fragment choice and every playback tick lands on this one instance. onClick handles the back,
 * finish and preview-surface clicks registered in initView.
 */
public class EditActivity extends BaseSplitActivity implements View.OnClickListener, IMovieTimer.MovieListener,
        ShiftFrag.TransferFragmentListener, MusicFragment.MusicFragmentListener,
        TimeDur.DurationFragmentListener, RatioFragment.RatioFragmentListener {
    public static final String TAG = "EditActivity";
    /**
     * Request code for the system audio picker opened by onMyMusic; onActivityResult matches it
     * before it takes the returned URI.
     */
    private static final int REQUEST_MUSIC = 234;
    private GLSurfaceMovieRenderer mMovieRenderer;
    private GLTextureView mGLTextureView;
    RelativeLayout btnKeep,btnDiscard;
    /**
     * Static, so the one player built in initMoviePlayer is reachable from other classes and
     * outlives this instance until destroyMovie runs, as it does in onDestroy and DiscardEdit.
     */
    public static PhotoMoviePlayer mPhotoMoviePlayer;
    /**
     * The movie currently set on the player; createVideo and startPlay replace it, and setMusic,
     * onTransfer, onDurationSelect and onRatio read its PhotoSource to rebuild with the same
     * photos.
     */
    private PhotoMovie mPhotoMovie;
    private SeekBar sbControl;
    private TextView tvControlCurrentTime;
    private TextView seconds;
    private TextView tvControlTotalTime;
    private TextView time0, time1, time2, time3, time4, time5, time6, time7, time8;
    private TextView willchange;
    private AdView mAdview;
    /**
     * onMovieUpdate moves the seek bar and the time text only while this is false; the bar itself
     * swallows every touch (see initView).
     */
    private boolean isSeekBarTracking = false;
    public ViewGroup controlContainer;
    public ViewGroup savingLayout;
    public TextView tvSaving;
    PlayPauseView btnPlayPause;
    ImageView btnBack;
    Button btnFinish;
    /**
     * Transition type used by every rebuild and by saveVideo; starts as GRADIENT and is replaced
     * in onTransfer.
     */
    private PhotoMovieFactory.PhotoMovieType mMovieType = PhotoMovieFactory.PhotoMovieType.GRADIENT;
    /**
     * Static music source handed to the player by createVideo; null means no track is selected,
     * which initPlayer and initPlayerPro force while a track is only being previewed.
     */
    public static Uri mMusicUri;
    RelativeLayout relativeContent;
    RelativeLayout rlDiscard;
    /**
     * Duration value passed to PhotoMovieFactory.generatePhotoMovie on every rebuild and in
     * saveVideo; 2000 until TimeDur reports another value through onDurationSelect.
     */
    int duration = 2000;
    private ViewPager viewPagerMovie;
    private TabLayout tabLayoutMovie;
    RatioFrameLayout ratioFrameLayout;

    public MusicPlayer mPlayer;
    public MusicAdapter musicAdapter;

    /**
     * Preview players for the free, popular and latest lists, 16, 20 and 18 of them, assigned in
     * initiViews; StopMusic and HideOtherPlaysExcept walk all of them.
     */
    public AudioPlayerView freplay1, freplay2, freplay3, freplay4, freplay5, freplay6, freplay7, freplay8, freplay9, freplay10;
    public AudioPlayerView popplay1, popplay2, popplay3, popplay4, popplay5, popplay6, popplay7, popplay8, popplay9, popplay10;
    public AudioPlayerView latplay1, latplay2, latplay3, latplay4, latplay5, latplay6, latplay7, latplay8, latplay9, latplay10;

    public AudioPlayerView freplay11, freplay12, freplay13, freplay14, freplay15, freplay16;
    public AudioPlayerView popplay11, popplay12, popplay13, popplay14, popplay15, popplay16, popplay17, popplay18, popplay19, popplay20;
    public AudioPlayerView latplay11, latplay12, latplay13, latplay14, latplay15, latplay16, latplay17, latplay18;
    /**
     * Row layouts of the three lists, assigned by id in initiViews in the same numbering as the
     * preview players.
     */
    public LinearLayout LinFree1, LinFree2, LinFree3, LinFree4, LinFree5, LinFree6, LinFree7, LinFree8, LinFree9, LinFree10,
            LinFree11, LinFree12, LinFree13, LinFree14, LinFree15, LinFree16;
    public LinearLayout LinPopular1, LinPopular2, LinPopular3, LinPopular4, LinPopular5, LinPopular6, LinPopular7, LinPopular8, LinPopular9, LinPopular10,
            LinPopular11, LinPopular12, LinPopular13, LinPopular14, LinPopular15, LinPopular16, LinPopular17, LinPopular18, LinPopular19, LinPopular20;
    public LinearLayout LinLatest1, LinLatest2, LinLatest3, LinLatest4, LinLatest5, LinLatest6, LinLatest7, LinLatest8, LinLatest9, LinLatest10,
            LinLatest11, LinLatest12, LinLatest13, LinLatest14, LinLatest15, LinLatest16, LinLatest17, LinLatest18;

    public TextView tcfre1, tcfre2, tcfre3, tcfre4, tcfre5, tcfre6, tcfre7, tcfre8, tcfre9, tcfre10,
            tcfre11, tcfre12, tcfre13, tcfre14, tcfre15, tcfre16;
    public TextView tcpop1, tcpop2, tcpop3, tcpop4, tcpop5, tcpop6, tcpop7, tcpop8, tcpop9, tcpop10,
            tcpop11, tcpop12, tcpop13, tcpop14, tcpop15, tcpop16, tcpop17, tcpop18, tcpop19, tcpop20;
    public TextView tclat1, tclat2, tclat3, tclat4, tclat5, tclat6, tclat7, tclat8, tclat9, tclat10,
            tclat11, tclat12, tclat13, tclat14, tclat15, tclat16, tclat17, tclat18;
    /**
     * Static flag set true for subscribers in onCreate and after the rewarded ad of the ratio
     * unlock; nothing in this class sets it back to false, so it holds for the rest of the
     * process.
     */
    public static Boolean isTemporaryProUser = false;

    public static AdView AdBannerDimDial;
    public static RelativeLayout AdParentBannerDimDial;

    public static String titleStr;
    /**
     * Static folder <external storage>/Music/Slideo, assigned in onCreate and CopyToSdCard;
     * musicPath is built from it, so it must be set before getMusicData, InitNew or InitNewPro
     * run.
     */
    public static String path;
    /**
     * Static file-system path of the selected track, handed to the recorder in saveVideo; it is
     * set together with mMusicUri and cleared with it when a preview starts.
     */
    public static String musicPath;

    public static Button WatchAdToUnlock;
    /**
     * ProFragmentRL holds the premium fragment; unloackRatioRL is the ratio unlock panel, shown by
     * LearnMore and hidden after the reward or by its close button.
     */
    public static RelativeLayout ProFragmentRL, unloackRatioRL;
    public Button button_unlock;
    public ImageView closeUnlockDial;
    public TextView LearnMore;
    public AdView AdBanBSEdit, AdBanBS;
    public static boolean downloadable;
    Button closeMusicDialog;
    AudioPlayerView audioPlayerView;

    /**
     * Static bottom sheets: the first previews free tracks (InitNew), the second popular and
     * latest tracks (InitNewPro). Close_Player, StopMusicAndCollapseSheets and both download tasks
     * collapse them together.
     */
    public static CoordinatorLayout BS_EDIT_Player, BS_EDIT_Player_Pro;
    public static BottomSheetBehavior BSheet_Edit_Player, BSheet_Edit_Player_Pro;
    public RelativeLayout RL_BS_Edit_PLayer, RL_BS_Edit_PLayer_Pro, AdParBSEdit, AdParBanBS;
    public Button subscribeBTN;

    public TextView music_duration, music_title;
    public TextView music_duration_pro, music_title_pro;
    /**
     * Static premium fragment and its transaction, shared by the subscribe and learn-more buttons;
     * onBackPressed removes FragEdit when Configurations.isAtMovieEditing says it is showing.
     */
    public static Fragment FragEdit;
    public static FragmentTransaction FragTransactionEdit;
    /**
     * Records whether the player was playing at onStop, and onStart resumes only then. It is false
     * before the first stop, so the first onStart after onCreate leaves starting to the prepared
     * callback.
     */
    private boolean playingWhenStopped;

    public LinearLayout BSTopLL, BSMidLL, BSBottomLL, AdNativeGeneratingLL, NativeAdLL;

    public boolean isSaving = false;
    public boolean isMusicOpen = false;

    RewardedInterstitialAd mRewardedInterstitialAd;

    public ProgressDialog progressDialog;

    boolean isHide = false;

    public FrameLayout GenerateNativeAd,NativeFrame;
    private LinearLayout adview;
    private TextView loadingTextView;
    /**
     * Used by updateTextView: at most three dots follow the message, and one is added every 500
     * ms.
     */
    private final int MAX_DOTS = 3;
    private final int DELAY = 500;
    private Handler handlerAN;
    FrameLayout nativeFrame;
    Button musicFragRelative;
    private UnifiedNativeAd nativeAd;

    /**
     * Full-screen overlay holding the animated loadingTextView; AddProMusic shows it during its
     * rewarded-ad flow, and the download tasks hide it.
     */
    public LinearLayout LLVideoLoadingOver;
    public TextView DownloadTx, LoadingTx;
    public ImageView LoadingIcon;
    public DownloadingProgressDial DownloadingProg;
    /**
     * fileurl and filetitle hold the track last previewed by initPlayer or initPlayerPro.
     * AddMusicFree hands them to DownloadMusicFiles as arguments, while DownloadMusicFilesPro
     * reads the fields when its background work runs. filetitle is the bare title, and thereIs and
     * both tasks add .mp3.
     */
    public String fileurl = "www.url.com";
    public String itNameforDownload = "All solo";
    public String filetitle = "music.mp3";
    private String link = "", title= "";
    public int count;
    public TextView tx_more;

    /**
     * Animates the loading text by counting the characters past the 16 of "Requesting an Ad":
     * while fewer than MAX_DOTS dots follow, it appends one, and otherwise it resets the message;
     * then it reposts itself after DELAY ms. Trace: at 16 characters there are 0 dots, so one is
     * added; three posts later the length is 19, 19 - 16 = 3 is not below 3, and the text resets.
     * It repeats until handlerAN.removeCallbacks, which both download tasks and onDestroy call.
     */
    @SuppressLint("SetTextI18n")
    private final Runnable updateTextView = new Runnable() {
        public void run() {
            if(loadingTextView.getText().toString().length()-16 < MAX_DOTS) {
                loadingTextView.append(".");
            } else {
                loadingTextView.setText("Requesting an Ad");
            }
            // Schedule the next update
            handlerAN.postDelayed(this, DELAY);
        }
    };

    /**
     * Order matters here. initView wires the preview and the tabs, and initiViews finds every
     * preview player before anything calls StopMusic. CopyToSdCard puts a.mp3 in place before
     * getMusicData(0) checks for it, and initMoviePlayer must run before onPhotoPick builds the
     * first movie. That movie is prepared only when getMusicData(0) found a.mp3 and set mMusicUri
     * (see createVideo).
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // One dialog per instance: createVideo shows it while music loads, and the prepared or
        // error callback dismisses it. A touch outside it does not cancel it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        initView();

        Subscribe.InitSub(this,this);

        // Subscribers get the finish button without its compound drawables.
        if(Configurations.isProUser){
            btnFinish.setCompoundDrawables(null,null,null,null);
        }

        if (Configurations.isProUser){
            isTemporaryProUser = true;
        }

        AdParBSEdit = findViewById(R.id.AdParBSEdit);
        AdBanBSEdit = findViewById(R.id.AdBanBSEdit);
        AdParBanBS = findViewById(R.id.AdParBanBS);
        AdBanBS = findViewById(R.id.AdBanBS);
        subscribeBTN = findViewById(R.id.see_more);
        // Opens the premium screen. It stops any preview and pauses the movie, and sets
        // Configurations.isAtMovieEditing so that onBackPressed removes FragEdit and hides
        // ProFragmentRL instead of showing the discard prompt.
        subscribeBTN.setOnClickListener(v->{

            StopMusic();
            mPhotoMoviePlayer.pause();
            Configurations.isAtMovieEditing = true;
            FragEdit = new Premium_Fragment();
            FragTransactionEdit = getSupportFragmentManager().beginTransaction();
            FragTransactionEdit.replace(R.id.PremiumFrag, FragEdit);
            FragTransactionEdit.commit();
            ProFragmentRL.setVisibility(View.VISIBLE);
        });


        AdParentBannerDimDial = findViewById(R.id.AdParentDimDialBanner);
        AdBannerDimDial = findViewById(R.id.AdBannerDimDial);

        BSTopLL = findViewById(R.id.BSTopLL);
        BSMidLL = findViewById(R.id.BSMidLL);
        BSBottomLL = findViewById(R.id.BSBottomLL);
        AdNativeGeneratingLL = findViewById(R.id.AdNativeGeneratingLL);
        NativeAdLL = findViewById(R.id.NativeAdLL);
        // For subscribers every ad container is hidden, and only the bottom part of the
        // bottom-sheet layout stays visible.
        if (Configurations.isProUser){
            AdParBSEdit.setVisibility(View.GONE);
            AdParBanBS.setVisibility(View.GONE);
            AdNativeGeneratingLL.setVisibility(View.GONE);

            BSTopLL.setVisibility(View.GONE);
            BSMidLL.setVisibility(View.GONE);
            BSBottomLL.setVisibility(View.VISIBLE);
            NativeAdLL.setVisibility(View.GONE);
        }

        BS_EDIT_Player = findViewById(R.id.CL_bsheet_add_to_list_edit);
        RL_BS_Edit_PLayer = findViewById(R.id.bsheet_player_edit);
        // BottomSheetBehavior.from needs the view to be a direct child of a CoordinatorLayout, so
        // these layout ids must keep that structure.
        BSheet_Edit_Player = BottomSheetBehavior.from(RL_BS_Edit_PLayer);

        BS_EDIT_Player_Pro = findViewById(R.id.CL_bsheet_add_to_list_pro_edit);
        RL_BS_Edit_PLayer_Pro = findViewById(R.id.bsheet_player_pro_edit);
        BSheet_Edit_Player_Pro = BottomSheetBehavior.from(RL_BS_Edit_PLayer_Pro);


        ProFragmentRL = findViewById(R.id.ProFragmentRL);
        unloackRatioRL = findViewById(R.id.unlockRatioRL);
        WatchAdToUnlock = findViewById(R.id.WatchAdToUnlock);
        // Unlocks the aspect ratios after a RewardAd ad. The callback swaps the five RatioFragment
        // icons for their plain versions, hides the unlock panel and sets isTemporaryProUser. It
        // writes to RatioFragment's static image views, so that fragment must have created them by
        // then.
        WatchAdToUnlock.setOnClickListener(v-> {
            StopMusic();
            RewardAd.DisplayRewardedInt(EditActivity.this, new RewardAd.AdFinished() {
                @Override
                public void onAdFinished() {
                    //images
                    RatioFragment.img916.setImageDrawable(getResources().getDrawable(R.drawable.ic_916));
                    RatioFragment.img11.setImageDrawable(getResources().getDrawable(R.drawable.ic_square));
                    RatioFragment.img169.setImageDrawable(getResources().getDrawable(R.drawable.ic_169));
                    RatioFragment.img34.setImageDrawable(getResources().getDrawable(R.drawable.ic_34));
                    RatioFragment.img43.setImageDrawable(getResources().getDrawable(R.drawable.ic_43));
                    unloackRatioRL.setVisibility(View.GONE);

                    isTemporaryProUser = true;

                }
            });
        });
        closeUnlockDial = findViewById(R.id.closeUnlockDial);
        closeUnlockDial.setOnClickListener(v-> {
            unloackRatioRL.setVisibility(View.GONE);
        });

        LearnMore = findViewById(R.id.learnMore);
        LearnMore.setOnClickListener(v-> {
            Configurations.isAtMovieEditing = true;
            FragEdit = new Premium_Fragment();
            FragTransactionEdit = getSupportFragmentManager().beginTransaction();
            FragTransactionEdit.replace(R.id.PremiumFrag, FragEdit);
            FragTransactionEdit.commit();
            unloackRatioRL.setVisibility(View.VISIBLE);
            ProFragmentRL.setVisibility(View.VISIBLE);
            mPhotoMoviePlayer.pause();
        });

        button_unlock = findViewById(R.id.subscribeRatio);
        // Starts the subscription flow through Subscribe, which onCreate set up with InitSub and
        // onResume calls again with InResume.
        button_unlock.setOnClickListener(v-> {
            Subscribe.LaunchSubs(EditActivity.this);
            mPhotoMoviePlayer.pause();
        });

        // MyApplication.shimmerGen is one static slot. This points it at the exit shimmer, and
        // onClick and onBackPressed point it again at whichever shimmer they start.
        MyApplication.shimmerGen=findViewById(R.id.exitadshimmer);
        LoadingIcon = findViewById(R.id.LoadingIcon);
        DownloadTx = findViewById(R.id.DownloadTx);
        LoadingTx = findViewById(R.id.LoadingTx);
        loadingTextView = findViewById(R.id.LoadingVideoAd);
        LLVideoLoadingOver = findViewById(R.id.LLVideoLoadingOver);
        // Created on the main thread, so updateTextView runs there and may change loadingTextView.
        handlerAN =  new Handler();
        initiViews();
        NativeFrame=findViewById(R.id.ExitNativeAd);
        GenerateNativeAd=findViewById(R.id.GenerateNativeAd);
        // Integers.DownloadingFile and, a few lines below, Integers.EnableOpenAd are reset to 0
        // each time this screen is created.
        Integers.DownloadingFile = 0;
        CopyToSdCard();


        rlDiscard = findViewById(R.id.relativeDiscard);
        Integers.EnableOpenAd = 0;

        // The play/pause view drives the player: play resumes it and pause pauses it.
        btnPlayPause.setPlayPauseListener(new PlayPauseView.PlayPauseListener() {
            @Override
            public void play() {
                onResumeVideo();
            }

            @Override
            public void pause() {
                onPauseVideo();
            }
        });
        relativeContent = findViewById(R.id.rl2);

        // hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        // From API 23, write access to external storage is requested at runtime with request code
        // 1; the copy and the music folder earlier in this method already use that storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.d("permission","permission denied to WRITE_EXTERNAL_STORAGE - requesting it");
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, 1);
            }
        }

        // Photo paths come from the launching intent under the key PHOTO; getExtras() is used
        // without a check, so the intent must carry extras.
        ArrayList<String> newPhotos = getIntent().getExtras().getStringArrayList("PHOTO");
        // Sets the static path to <external storage>/Music/Slideo and makes sure the folder
        // exists. mkdirs() returns false for a folder that is already there, so isDirectory()
        // accepts that case.
        for (int i=0;i<16;i++){
            path= Environment.getExternalStorageDirectory()+"/Music/Slideo";
            File musicDir = new File(path);
            if (musicDir.mkdirs() || musicDir.isDirectory()) {
                String name=i+ ".mp3";
            }

        }

        // Selects the bundled track (position 0) before the player exists, so the first movie
        // built by onPhotoPick already has mMusicUri.
        getMusicData(0);
        initMoviePlayer();
        onPhotoPick(newPhotos);


    }
    /**
     * Hides the discard prompt shown by the back button or onBackPressed, so editing continues.
     */
    public void StayEdit(View v){
        rlDiscard.setVisibility(View.GONE);
    }
    /**
     * Leaves the editor for MainActivityDesign and releases the static player; finish() only
     * schedules the teardown, so destroyMovie still runs on a live instance.
     */
    public void DiscardEdit(View v){
        this.finish();
        startActivity(new Intent(EditActivity.this,MainActivityDesign.class));
        destroyMovie();
    }
    /**
     * Stops every preview and collapses both track sheets, whichever one is open.
     */
    public void Close_Player(View view) {
        StopMusic();
        BSheet_Edit_Player.setState(BottomSheetBehavior.STATE_COLLAPSED);
        BSheet_Edit_Player_Pro.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    /**
     * Adds the track last previewed in the free sheet. Without a subscription an InterAd ad comes
     * first and the check runs in its callback; subscribers skip the ad. If the file exists, only
     * the success toast appears. Otherwise DownloadMusicFiles gets fileurl and filetitle as
     * arguments, so the values at that moment are the ones downloaded.
     */
    public void AddMusicFree(View view) {
        if (!Configurations.isProUser ) {
            StopMusic();

            InterAd.DisplayAd(this, new InterAd.AdFinished() {
                @Override
                public void onAdFinished() {
                    if (thereIs(filetitle)) {
                        Toast.makeText(EditActivity.this, "Track Added Successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        new EditActivity.DownloadMusicFiles().execute(fileurl, filetitle);
                        StopMusic();
                    }

                }
            });

        } else {
            if (thereIs(filetitle)) {
                Toast.makeText(EditActivity.this, "Track Added Successfully.", Toast.LENGTH_SHORT).show();
            } else {
                new EditActivity.DownloadMusicFiles().execute(fileurl, filetitle);
                StopMusic();
            }

        }
    }

    /**
     * Adds the track last previewed in the pro sheet. If its file is missing, users without a
     * subscription get the loading overlay with the animated text and a RewardAd ad, and only the
     * ad's callback starts DownloadMusicFilesPro; that task's onPostExecute hides the overlay and
     * stops the text loop. Subscribers download at once.
     */
    public void AddProMusic(View view) {
        if (thereIs(filetitle)) {
            Toast.makeText(EditActivity.this, "Track Added Successfully.", Toast.LENGTH_SHORT).show();
        } else {
            if (!Configurations.isProUser) {
                LLVideoLoadingOver.setVisibility(View.VISIBLE);
                handlerAN.post(updateTextView);


                RewardAd.DisplayRewardedInt(this, new RewardAd.AdFinished() {
                    @Override
                    public void onAdFinished() {
                        new EditActivity.DownloadMusicFilesPro().execute();
                        StopMusic();

                    }
                });

            } else {
                new EditActivity.DownloadMusicFilesPro().execute();
                StopMusic();

            }

        }
    }

    /**
     * Copies the bundled raw track to <external storage>/Music/Slideo/a.mp3 so that thereIs("a")
     * finds it and getMusicData(0) can select it. The array and the loop hold one entry, and every
     * launch writes the file again. A failed copy is printed and skipped.
     */
    public void CopyToSdCard() {
        int[] rawResourceId = new int[]{R.raw.a};
        for (int i=0; i<1; i++){
            path= Environment.getExternalStorageDirectory()+"/Music/Slideo";
            File musicDir = new File(path);
            if (musicDir.mkdirs() || musicDir.isDirectory()) {
                try {

                    CopyRAWtoSDCard(rawResourceId[i], path + File.separator +"a"+".mp3");

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
    /**
     * Maps a list position to a track, in the order in which ArraysAll builds
     * MusicFragment.arrayList. 0 is the bundled default; 1 to 20 are the popular tracks and 21 to
     * 38 the latest ones, both through InitNewPro and the pro sheet; 39 to 54 are the free ones,
     * through InitNew. Other positions do nothing. A new track must be added here and in ArraysAll
     * at the same index.
     */
    private void getMusicData(int position) {
        switch (position){
            case 0:
                // Position 0 uses the file written by CopyToSdCard; if that file is missing, only
                // a toast appears and the previous mMusicUri stays.
                titleStr = "a";
                link = "https://media.example/music/popular/All solo.mp3";
                if (thereIs("a")){
                    StopMusicAndCollapseSheets();

                    mMusicUri = Uri.parse(Environment.getExternalStorageDirectory() + "/Music/Slideo/" + "a.mp3");
                    musicPath = path + File.separator + "a.mp3";
                } else {
                    Toast.makeText(EditActivity.this,"Please try another track.",Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Example: position 1 uses titles R.string.mp1 and mpd1 and the view playPop1. If
                // <title>.mp3 is already in Music/Slideo it becomes the selection; otherwise the
                // URL is previewed in the pro sheet.
                InitNewPro(R.string.mp1, R.string.mpd1, popplay1, R.id.playPop1,
                        "https://media.example/music/popular/All solo.mp3");
                break;
            case 2:
                InitNewPro(R.string.mp2, R.string.mpd2, popplay2, R.id.playPop2,
                        "https://media.example/music/popular/Beachside.mp3");
                break;
            case 3:
                InitNewPro(R.string.mp3, R.string.mpd3, popplay3, R.id.playPop3,
                        "https://media.example/music/popular/Birthday.mp3");
                break;
            case 4:
                InitNewPro(R.string.mp4, R.string.mpd4, popplay4, R.id.playPop4,
                        "https://media.example/music/popular/Chillout.mp3");
                break;
            case 5:
                InitNewPro(R.string.mp5, R.string.mpd5, popplay5, R.id.playPop5,
                        "https://media.example/music/popular/Cool music.mp3");
                break;
            case 6:
                InitNewPro(R.string.mp6, R.string.mpd6, popplay6, R.id.playPop6,
                        "https://media.example/music/popular/Daytime.mp3");
                break;
            case 7:
                InitNewPro(R.string.mp7, R.string.mpd7, popplay7, R.id.playPop7,
                        "https://media.example/music/popular/Family.mp3");
                break;
            case 8:
                InitNewPro(R.string.mp8, R.string.mpd8, popplay8, R.id.playPop8,
                        "https://media.example/music/popular/Feelings.mp3");
                break;
            case 9:
                InitNewPro(R.string.mp9, R.string.mpd9, popplay9, R.id.playPop9,
                        "https://media.example/music/popular/Friends.mp3");
                break;
            case 10:
                InitNewPro(R.string.mp10, R.string.mpd10, popplay10, R.id.playPop10,
                        "https://media.example/music/popular/Good day.mp3");
                break;

            case 11:
                InitNewPro(R.string.mp11, R.string.mpd11, popplay11, R.id.playPop11,
                        "https://media.example/music/popular/Happiness.mp3");
                break;
            case 12:
                InitNewPro(R.string.mp12, R.string.mpd12, popplay12, R.id.playPop12,
                        "https://media.example/music/popular/Kids.mp3");
                break;
            case 13:
                InitNewPro(R.string.mp13, R.string.mpd13, popplay13, R.id.playPop13,
                        "https://media.example/music/popular/Lovely.mp3");
                break;
            case 14:
                InitNewPro(R.string.mp14, R.string.mpd14, popplay14, R.id.playPop14,
                        "https://media.example/music/popular/Melodious.mp3");
                break;
            case 15:
                InitNewPro(R.string.mp15, R.string.mpd15, popplay15, R.id.playPop15,
                        "https://media.example/music/popular/Memories.mp3");
                break;
            case 16:
                InitNewPro(R.string.mp16, R.string.mpd16, popplay16, R.id.playPop16,
                        "https://media.example/music/popular/Playful.mp3");
                break;

            case 17:
                InitNewPro(R.string.mp17, R.string.mpd17, popplay17, R.id.playPop17,
                        "https://media.example/music/popular/Romantic.mp3");
                break;
            case 18:
                InitNewPro(R.string.mp18, R.string.mpd18, popplay18, R.id.playPop18,
                        "https://media.example/music/popular/Slides.mp3");
                break;
            case 19:
                InitNewPro(R.string.mp19, R.string.mpd19, popplay19, R.id.playPop19,
                        "https://media.example/music/popular/Smiles.mp3");
                break;
            case 20:
                InitNewPro(R.string.mp20, R.string.mpd20, popplay20, R.id.playPop20,
                        "https://media.example/music/popular/Winter.mp3");
                break;
            case 21:
                // The latest list starts here: position 21 is its first item, ml1, so the index
                // within that list is the position minus 20.
                InitNewPro(R.string.ml1, R.string.mld1, latplay1, R.id.playLat1,
                        "https://media.example/music/latest/Cinematic.mp3");
                break;
            case 22:
                InitNewPro(R.string.ml2, R.string.mld2, latplay2, R.id.playLat2,
                        "https://media.example/music/latest/Eco tech.mp3");
                break;
            case 23:
                InitNewPro(R.string.ml3, R.string.mld3, latplay3, R.id.playLat3,
                        "https://media.example/music/latest/Happy rock.mp3");
                break;
            case 24:
                InitNewPro(R.string.ml4, R.string.mld4, latplay4, R.id.playLat4,
                        "https://media.example/music/latest/Inside you.mp3");
                break;
            case 25:
                InitNewPro(R.string.ml5, R.string.mld5, latplay5, R.id.playLat5,
                        "https://media.example/music/latest/Life.mp3");
                break;
            case 26:
                InitNewPro(R.string.ml6, R.string.mld6, latplay6, R.id.playLat6,
                        "https://media.example/music/latest/Love me.mp3");
                break;

            case 27:
                InitNewPro(R.string.ml7, R.string.mld7, latplay7, R.id.playLat7,
                        "https://media.example/music/latest/Miracle.mp3");
                break;
            case 28:
                InitNewPro(R.string.ml8, R.string.mld8, latplay8, R.id.playLat8,
                        "https://media.example/music/latest/Morning vibe.mp3");
                break;
            case 29:
                InitNewPro(R.string.ml9, R.string.mld9, latplay9, R.id.playLat9,
                        "https://media.example/music/latest/Motivated.mp3");
                break;
            case 30:
                InitNewPro(R.string.ml10, R.string.mld10, latplay10, R.id.playLat10,
                        "https://media.example/music/latest/My vlog.mp3");
                break;
            case 31:
                InitNewPro(R.string.ml11, R.string.mld11, latplay11, R.id.playLat11,
                        "https://media.example/music/latest/Piano.mp3");
                break;
            case 32:
                InitNewPro(R.string.ml12, R.string.mld12, latplay12, R.id.playLat12,
                        "https://media.example/music/latest/Sharp shuffle.mp3");
                break;
            case 33:
                InitNewPro(R.string.ml13, R.string.mld13, latplay13, R.id.playLat13,
                        "https://media.example/music/latest/Soft piano.mp3");
                break;
            case 34:
                InitNewPro(R.string.ml14, R.string.mld14, latplay14, R.id.playLat14,
                        "https://media.example/music/latest/Strings.mp3");
                break;
            case 35:
                InitNewPro(R.string.ml15, R.string.mld15, latplay15, R.id.playLat15,
                        "https://media.example/music/latest/Summer.mp3");
                break;
            case 36:
                InitNewPro(R.string.ml16, R.string.mld16, latplay16, R.id.playLat16,
                        "https://media.example/music/latest/Sunshine.mp3");
                break;
            case 37:
                InitNewPro(R.string.ml17, R.string.mld17, latplay17, R.id.playLat17,
                        "https://media.example/music/latest/Walking.mp3");
                break;
            case 38:
                InitNewPro(R.string.ml18, R.string.mld18, latplay18, R.id.playLat18,
                        "https://media.example/music/latest/Waterfall.mp3");
                break;

            case 39:
                // Free tracks start at 39, so free item n sits at position 38 + n, and these cases
                // use the free sheet through InitNew.
                InitNew(R.string.mf1, R.string.mfd1, freplay1, R.id.playFre1,
                        "https://media.example/music/free/Abstract.mp3");
                break;
            case 40:
                InitNew(R.string.mf2, R.string.mfd2, freplay2, R.id.playFre2,
                        "https://media.example/music/free/Beatos.mp3");
                break;
            case 41:
                InitNew(R.string.mf3, R.string.mfd3, freplay3, R.id.playFre3,
                        "https://media.example/music/free/Cafe.mp3");
                break;
            case 42:
                InitNew(R.string.mf4, R.string.mfd4, freplay4, R.id.playFre4,
                        "https://media.example/music/free/Calmly.mp3");
                break;
            case 43:
                InitNew(R.string.mf5, R.string.mfd5, freplay5, R.id.playFre5,
                        "https://media.example/music/free/Catch it.mp3");
                break;
            case 44:
                InitNew(R.string.mf6, R.string.mfd6, freplay6, R.id.playFre6,
                        "https://media.example/music/free/Cheerful us.mp3");
                break;
            case 45:
                InitNew(R.string.mf7, R.string.mfd7, freplay7, R.id.playFre7,
                        "https://media.example/music/free/Epic music.mp3");
                break;

            case 46:
                InitNew(R.string.mf8, R.string.mfd8, freplay8, R.id.playFre8,
                        "https://media.example/music/free/Fires.mp3");
                break;
            case 47:
                InitNew(R.string.mf9, R.string.mfd9, freplay9, R.id.playFre9,
                        "https://media.example/music/free/Futuristic.mp3");
                break;
            case 48:
                InitNew(R.string.mf10, R.string.mfd10, freplay10, R.id.playFre10,
                        "https://media.example/music/free/Introvert.mp3");
                break;
            case 49:
                InitNew(R.string.mf11, R.string.mfd11, freplay11, R.id.playFre11,
                        "https://media.example/music/free/Life hack.mp3");
                break;
            case 50:
                InitNew(R.string.mf12, R.string.mfd12, freplay12, R.id.playFre12,
                        "https://media.example/music/free/Loffii.mp3");
                break;
            case 51:
                InitNew(R.string.mf13, R.string.mfd13, freplay13, R.id.playFre13,
                        "https://media.example/music/free/Orchestral.mp3");
                break;
            case 52:
                InitNew(R.string.mf14, R.string.mfd14, freplay14, R.id.playFre14,
                        "https://media.example/music/free/Party.mp3");
                break;
            case 53:
                InitNew(R.string.mf15, R.string.mfd15, freplay15, R.id.playFre15,
                        "https://media.example/music/free/Sonata.mp3");
                break;
            case 54:
                InitNew(R.string.mf16, R.string.mfd16, freplay16, R.id.playFre16,
                        "https://media.example/music/free/Vibes.mp3");
                break;

        }
    }

    /**
     * True when <external storage>/Music/Slideo/<title>.mp3 exists; title is the bare title without
     * its extension.
     */
    public boolean thereIs(String title) {
        // Built from getExternalStorageDirectory(); the download tasks reach the same folder
        // through DIRECTORY_MUSIC + "/Slideo", since DIRECTORY_MUSIC is "Music".
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/Slideo/" + title + ".mp3");
        if (file.exists()) {
            return true;

        } else return false;
    }

    /**
     * Finds the preview views and wires the back, finish and GL-surface clicks to onClick. The tab
     * layout is attached after the pager gets its adapter, so setupTabIconMovie finds four tabs to
     * decorate.
     */
    private void initView() {
        ratioFrameLayout =  findViewById(R.id.videoContainer);
        mGLTextureView =  findViewById(R.id.gl_texture);
        btnPlayPause = findViewById(R.id.btn_play_pause);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnFinish = findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this);
        mGLTextureView.setOnClickListener(this);

        viewPagerMovie = findViewById(R.id.viewpagerMovie);
        setupViewPager(viewPagerMovie);
        tabLayoutMovie = findViewById(R.id.tablayoutMovie);
        tabLayoutMovie.setupWithViewPager(viewPagerMovie);
        setupTabIconMovie();
        tabLayoutMovie.setTabTextColors(getResources().getColor(R.color.un_selected_white), getResources().getColor(R.color.white));

        // The button starts in the playing state because the prepared callback starts the movie by
        // itself.
        btnPlayPause.setPlaying(true);

        controlContainer =  findViewById(R.id.control_container);
        sbControl = findViewById(R.id.sb_control);
        tvControlCurrentTime =  findViewById(R.id.tv_control_current_time);
        tvControlTotalTime = findViewById(R.id.tv_control_total_time);
        // Returning true consumes every touch, so the seek bar only shows progress and the user
        // cannot drag it.
        sbControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        savingLayout =  findViewById(R.id.saving_layout);
        tvSaving = findViewById(R.id.tv_saving);
        // Schedules the first alphaRunnable; the handler field is already set because field
        // initialisers run before onCreate.
        hideControl();
    }

    /**
     * Replaces each tab with an inflated TextView that carries its icon on top. getTabAt(0) to
     * getTabAt(3) assume the fragment order set in setupViewPager: transfer, music, duration,
     * ratio.
     */
    private void setupTabIconMovie() {
        // transfer

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_transaction, null);
        Drawable draw = ContextCompat.getDrawable(this, R.drawable.ic_movie_transfer);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 80 by 80
        // first; without bounds the icon would have zero size.
        draw.setBounds(0,0,80,80);

        tabOne.setCompoundDrawables(null,draw,null,null);
        tabLayoutMovie.getTabAt(0).setCustomView(tabOne);

        // music

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_music, null);
        draw = ContextCompat.getDrawable(this, R.drawable.ic_movie_music);
        draw.setBounds(0,0,80,80);

        tabTwo.setCompoundDrawables(null,draw,null,null);
        tabLayoutMovie.getTabAt(1).setCustomView(tabTwo);

        // duration
        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_duration, null);
        draw = ContextCompat.getDrawable(this, R.drawable.ic_duration_movie);
        draw.setBounds(0,0,80,80);

        tabThree.setCompoundDrawables(null,draw,null,null);
        tabLayoutMovie.getTabAt(2).setCustomView(tabThree);


        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_dimension, null);
        draw = ContextCompat.getDrawable(this, R.drawable.ic_aspect_ratio);
        draw.setBounds(0,0,80,80);

        tabFour.setCompoundDrawables(null,draw,null,null);
        tabLayoutMovie.getTabAt(3).setCustomView(tabFour);

        // Small screens get fixed tabs.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            tabLayoutMovie.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    /**
     * Adds the four editing fragments in tab order and registers this activity as each one's
     * listener before the adapter is set; this order fixes the tab indices that setupTabIconMovie
     * uses.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        ShiftFrag transferFragment = new ShiftFrag();
        adapter.addFrag(transferFragment, getString(R.string.str_transfer));
        transferFragment.setTransferFragmentListener(this);

        MusicFragment musicFragment = new MusicFragment();
        adapter.addFrag(musicFragment, getString(R.string.str_music));
        musicFragment.setMusicFragmentListener(this);

        TimeDur durationFragment = new TimeDur();
        adapter.addFrag(durationFragment, getString(R.string.str_duration));
        durationFragment.setDurationFragmentListener(this);

        RatioFragment ratioFragment = new RatioFragment();
        adapter.addFrag(ratioFragment, getString(R.string.str_ratio));
        ratioFragment.RatioFragmentListener(this);

        viewPager.setAdapter(adapter);
    }

    /**
     * Builds the static player over a GLTextureMovieRender on the texture view, loops playback and
     * sends ticks to this activity's MovieListener methods. The prepared listener set here is
     * replaced by the one createVideo installs on each rebuild.
     */
    private void initMoviePlayer() {
        mMovieRenderer = new GLTextureMovieRender(mGLTextureView);
        mPhotoMoviePlayer = new PhotoMoviePlayer(getApplicationContext());
        mPhotoMoviePlayer.setMovieRenderer(mMovieRenderer);
        mPhotoMoviePlayer.setMovieListener(this);
        mPhotoMoviePlayer.setLoop(true);
        mPhotoMoviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPreparing(PhotoMoviePlayer player, float progress) {

            }

            @Override
            public void onPrepared(PhotoMoviePlayer player, int width, int height) {
                // runOnUiThread runs the start on the main thread, whichever thread delivered the
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPhotoMoviePlayer.start();
                    }
                });

            }

            @Override
            public void onError(PhotoMoviePlayer player) {
                MLog.i("onPrepare", "onPrepare error");
            }
        });
    }

    /**
     * Wraps each path as a local SimplePhotoData and builds one PhotoSource from them. From
     * onCreate the player already exists, so createVideo runs with GRADIENT; startPlay is reached
     * only when the static player is null.
     */
    public void onPhotoPick(ArrayList<String> uris) {
        ArrayList<PhotoData> photoDatas = new ArrayList<>(uris.size());

        for (String uri : uris
             ) {
            photoDatas.add(new SimplePhotoData(this, uri, PhotoData.STATE_LOCAL));
        }

        PhotoSource photoSource = new PhotoSource(photoDatas);

        if (mPhotoMoviePlayer == null) {
            startPlay(photoSource);
        } else {
            createVideo(photoSource, PhotoMovieFactory.PhotoMovieType.GRADIENT);
        }

    }

    /**
     * Starts playback and sizes the seek bar in whole seconds. getDuration() is taken as
     * milliseconds and divided by 1000 with integer division, so 9500 gives a maximum of 9 and the
     * label for 9 seconds.
     */
    public void startVideo() {
        mPhotoMoviePlayer.start();
        int total = mPhotoMovie.getDuration() / 1000;
        tvControlTotalTime.setText(DeviceUtils.getTimeString(total));
        sbControl.setMax(total);

    }

    /**
     * Uses Movies/Slideo in public storage, and the app cache folder when that cannot be created.
     * The file name carries a timestamp to the second, in year_month_day_hour_minute_second order.
     */
    private File initVideoFile() {
        File dstDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Slideo");
        if (!dstDir.exists()) {
            dstDir.mkdirs();
        }
        if (!dstDir.exists()) {
            dstDir = getCacheDir();
        }

        return new File(dstDir, String.format("Slideshow_Video_%s.mp4", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(System.currentTimeMillis())));
    }

    public void onPauseVideo() {
        mPhotoMoviePlayer.pause();

    }

    public void onResumeVideo() {
        mPhotoMoviePlayer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Subscribe.InResume(this);
    }

    /**
     * Builds the movie with the current type and duration and prepares it; the prepared listener
     * from initMoviePlayer then starts it.
     */
    private void startPlay(PhotoSource photoSource) {
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(photoSource, mMovieType, duration);
        mPhotoMoviePlayer.setDataSource(mPhotoMovie);
        mPhotoMoviePlayer.prepare();
    }


    /**
     * True when the system reports an active network and that network is connected; no active
     * network gives null and so false.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Records the movie to a new file. It pauses the preview, shows the saving layout, sizes
     * GLMovieRecorder to the texture view, adds the selected track and starts recording. Progress
     * and the finish callback then drive the saving text, the ads and the hand-off to
     * FinalActivity.
     */
    public void saveVideo() {
        mPhotoMoviePlayer.pause();
        btnPlayPause.pause();
        savingLayout.setVisibility(View.VISIBLE);
        tvSaving.setText(getString(R.string.str_saving_video) + "...");

        long startMs = System.currentTimeMillis();
        final GLMovieRecorder recorder = new GLMovieRecorder(this);
        final File outputFile = initVideoFile();
        MLog.i(TAG, "saveVideo initVideoFile");
        // The third argument is 8,000,000 when width times height exceeds 1,500,000, and 4,000,000
        // otherwise. A 1080 by 1920 view gives 2,073,600 and so the higher value; a 720 by 1280
        // view gives 921,600 and the lower one.
        recorder.configOutput(mGLTextureView.getWidth(),
                mGLTextureView.getHeight(),
                (mGLTextureView.getWidth() * mGLTextureView.getHeight()) > 1500000 ? 8 * 1000 * 1000 : 4 * 1000 * 1000,
                30,
                1,
                outputFile.getAbsolutePath());
        // A separate movie from the same photos, type and duration feeds the recorder, so
        // mPhotoMovie stays with the preview player.
        PhotoMovie photoMovie = PhotoMovieFactory.generatePhotoMovie(mPhotoMovie.getPhotoSource(),
                mMovieType, duration);
        final GLSurfaceMovieRenderer glSurfaceMovieRenderer = new GLSurfaceMovieRenderer(mMovieRenderer);
        glSurfaceMovieRenderer.setPhotoMovie(photoMovie);
        // audioPath is a field and is overwritten only when a track is selected. The recorder gets
        // it only from API 18 on; below that a toast appears and the video is saved without music.
        if (mMusicUri != null) {
            audioPath = musicPath;
        }
        if (!TextUtils.isEmpty(audioPath)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Toast.makeText(getApplicationContext(), "Mix audio needs api18!", Toast.LENGTH_LONG).show();
            } else {
                recorder.setMusic(audioPath);
            }
        }
        recorder.setDataSource(glSurfaceMovieRenderer);
        MLog.i(TAG, "saveVideo setDataSource");
        recorder.startRecord(new GLMovieRecorder.OnRecordListener() {
            @Override
            public void onRecordProgress(final int progress, final int total) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Percent is progress over total times 100, capped at 100, so 45 of 60
                        // gives 75. A total of 0 gives a float infinity or NaN, which the cast
                        // turns into Integer.MAX_VALUE (then 100) or 0.
                        int percent = (int) (((float) progress / total) * 100);
                        percent = percent > 100 ? 100 : percent;
                        tvSaving.setText(getString(R.string.str_saving_video) + percent + "%");
                    }
                });
            }

            @Override
            public void onRecordFinish(final boolean success) {

                // Without a subscription an ad comes first: the AppOpenManager ad when
                // MyApplication.OpenAdHasBeenLoaded is set, otherwise a RewardAd ad. All three
                // branches then run the same finish steps, and subscribers run them at once.
                if (!Configurations.isProUser){

                    if(MyApplication.OpenAdHasBeenLoaded) {
                        AppOpenManager.showAdIfAvailable(EditActivity.this, new AppOpenManager.AdFinished() {
                            @Override
                            public void onAdFinished() {
                                long finish = System.currentTimeMillis();
                                MLog.i(TAG, "onRecordFinish:" + (finish - startMs));
                                if (success) {
                                    // On success the media scanner is asked to index the file,
                                    // FinalActivity opens with the file URI under VIDEO, and this
                                    // activity finishes 6000 ms later.
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(outputFile)));
                                    Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                                    intent.putExtra("VIDEO", Uri.fromFile(outputFile));
                                    startActivity(intent);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 6000);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Record error!", Toast.LENGTH_LONG).show();
                                }
                                // The recorder's audio exception is checked whether or not the
                                // recording succeeded, and it is both logged and shown.
                                if (recorder.getAudioRecordException() != null) {
                                    Log.e("XXXXXXXX", recorder.getAudioRecordException().getMessage());
                                    Toast.makeText(getApplicationContext(), "record audio failed:" + recorder.getAudioRecordException().toString(), Toast.LENGTH_LONG).show();
                                }
                                // The saving layout is hidden only inside the ad callback, so it
                                // stays up until the ad has finished.
                                savingLayout.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // When no app-open ad is loaded, a RewardAd ad takes its place before the
                        // same steps.
                        RewardAd.DisplayRewardedInt(EditActivity.this, new RewardAd.AdFinished() {
                            @Override
                            public void onAdFinished() {
                                long finish = System.currentTimeMillis();
                                MLog.i(TAG, "onRecordFinish:" + (finish - startMs));
                                if (success) {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(outputFile)));
                                    Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                                    intent.putExtra("VIDEO", Uri.fromFile(outputFile));
                                    startActivity(intent);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 6000);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Record error!", Toast.LENGTH_LONG).show();
                                }
                                if (recorder.getAudioRecordException() != null) {
                                    Log.e("XXXXXXXX", recorder.getAudioRecordException().getMessage());
                                    Toast.makeText(getApplicationContext(), "record audio failed:" + recorder.getAudioRecordException().toString(), Toast.LENGTH_LONG).show();
                                }
                                savingLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    // Subscribers: the same steps, with no ad.
                    long finish = System.currentTimeMillis();
                    MLog.i(TAG, "onRecordFinish:" + (finish - startMs));
                    if (success) {
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(outputFile)));
                        Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                        intent.putExtra("VIDEO", Uri.fromFile(outputFile));
                        startActivity(intent);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 6000);
                    } else {
                        Toast.makeText(getApplicationContext(), "Record error!", Toast.LENGTH_LONG).show();
                    }
                    if (recorder.getAudioRecordException() != null) {
                        Log.e("XXXXXXXX", recorder.getAudioRecordException().getMessage());
                        Toast.makeText(getApplicationContext(), "record audio failed:" + recorder.getAudioRecordException().toString(), Toast.LENGTH_LONG).show();
                    }
                    savingLayout.setVisibility(View.GONE);
                }
            }

        });
    }


    /**
     * Stores the new music URI and rebuilds the movie around it. A null URI clears the track, and
     * createVideo then does not prepare the movie.
     */
    public void setMusic(Uri uri) {
        mMusicUri = uri;
        createVideo(mPhotoMovie.getPhotoSource(), mMovieType);
    }

    /**
     * Builds a fresh movie from the given source and type with the current duration, and installs
     * a prepared listener that starts it and closes the progress dialog. prepare is reached only
     * through the onMusicOK callback, so a music URI must be set for the new movie to play; the
     * dialog shows while the music loads.
     */
    public void createVideo(PhotoSource photoSource, PhotoMovieFactory.PhotoMovieType movieType) {
        // Stopping first keeps the old movie from playing while the new source is set.
        mPhotoMoviePlayer.stop();
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(photoSource, movieType, duration);
        mPhotoMoviePlayer.setDataSource(mPhotoMovie);
        // This listener replaces the one from initMoviePlayer and stays in place for every later
        // rebuild.
        mPhotoMoviePlayer.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            @Override
            public void onPreparing(PhotoMoviePlayer player, float progress) {
                Log.d("onPrepare", "onPreparing " + progress);
            }

            @Override
            public void onPrepared(PhotoMoviePlayer player, int width, int height) {
                Log.d("onPrepare", "onPrepared " + height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // startVideo also resets the seek bar maximum and the total-time label for
                        // the new length.
                        startVideo();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                });
            }

            @Override
            public void onError(PhotoMoviePlayer player) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                    Log.d("onPrepare", "onPrepare onError");
            }
        });

        if (mMusicUri != null ) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            // prepare waits until the music is ready, which the player reports through onMusicOK.
            mPhotoMoviePlayer.setMusic(this, mMusicUri, new MusicPlayer.OnMusicOKListener() {
                @Override
                public void onMusicOK() {
                    mPhotoMoviePlayer.prepare();
                }
            });
        }
    }


    /**
     * FileOutputStream truncates an existing file at this path before writing. It opens first, so
     * a file that cannot be written leaves no raw stream open.
     */
    private void CopyRAWtoSDCard(int id, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        InputStream in = getResources().openRawResource(id);
        byte[] buff = new byte[1024];
        int read = 0;

        try {
            // The loop ends when read returns -1, and also on 0; each pass writes only the bytes
            // that read returned.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            // Both streams close even when a read or write throws, and the exception still reaches
            // CopyToSdCard.
            in.close();
            out.close();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack){
            // Back shows the discard prompt; without a subscription a native ad also loads into
            // NativeFrame, with its shimmer started.
            rlDiscard.setVisibility(View.VISIBLE);

            // ad runtime
            if (!Configurations.isProUser) {

                MyApplication.shimmerGen=findViewById(R.id.exitadshimmer);
                MyApplication.shimmerGen.startShimmerAnimation();
                NativeAd.loadNativeAd(this,NativeFrame, R.layout.temp_item_native_ad_dialogue);

            }

        } else if (id == R.id.btnFinish){

            // Saving needs wifi or mobile data. Without a subscription a RewardAd ad comes first,
            // and its callback loads the native ad shown while the video is generated, then calls
            // saveVideo.
            if (isConnected(EditActivity.this)){
                mPhotoMoviePlayer.pause();
                if (!Configurations.isProUser){
                    StopMusic();

                    RewardAd.DisplayRewardedInt(EditActivity.this, new RewardAd.AdFinished() {
                        @Override
                        public void onAdFinished() {
                            // shimmerGen is pointed at the generating shimmer before the native ad
                            // loads into GenerateNativeAd.
                            MyApplication.shimmerGen = findViewById(R.id.generateshimmer);
                            MyApplication.shimmerGen.startShimmerAnimation();
                            NativeAd.loadNativeAd(EditActivity.this, GenerateNativeAd, R.layout.temp_item_native_ad_dialogue);
                            mPhotoMoviePlayer.pause();
                            btnPlayPause.pause();
                            saveVideo();
                        }
                    });
                } else {
                    mPhotoMoviePlayer.pause();
                    btnPlayPause.pause();
                    saveVideo();
                }

            } else {
                Toast.makeText(this,"Please connect to the internet.",Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.gl_texture){
            // A tap on the preview toggles the overlay. The first fades relativeContent to 0 and
            // hides it when the fade ends; the next shows it at full alpha at once. Each tap
            // restarts the hideControl timer.
            handler.removeCallbacks(alphaRunnable);
            if (!isHide){
                isHide = true;
                relativeContent.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        relativeContent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            } else {
                isHide = false;
                relativeContent.setAlpha(1);
                relativeContent.setVisibility(View.VISIBLE);
            }
            hideControl();
        }
    }

    /**
     * Keeps at most one alphaRunnable pending: any earlier post is removed, then it is posted
     * again 3500 ms later.
     */
    private void hideControl() {
        handler.removeCallbacks(alphaRunnable);
        handler.postDelayed(alphaRunnable, 3500);
    }

    /**
     * Applies a filter directly to the preview renderer without rebuilding the movie.
     */
    public void onFilter(FilterItem filterItem) {
        mMovieRenderer.setMovieFilter(filterItem.initFilter());
    }

    /**
     * Opens the system picker for any audio type; the chosen URI returns in onActivityResult under
     * REQUEST_MUSIC.
     */
    @Override
    public void onMyMusic() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_MUSIC);
    }

    /**
     * Path handed to the recorder in saveVideo; null until saveVideo sees a selected track.
     */
    String audioPath = null;

    /**
     * Resolves the tapped list position through getMusicData, then rebuilds with mMusicUri. For a
     * downloaded track that is its file. For a track only being previewed, initPlayer or
     * initPlayerPro has set it to null, so the rebuild has no music URI.
     */
    @Override
    public void onTypeMusic(int musicId) {
        getMusicData(musicId);
        setMusic(mMusicUri);
    }

    /**
     * True when either the wifi or the mobile network is connected. Either lookup may return null,
     * which counts as not connected.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        } else return false;

    }

    /**
     * Keeps the chosen transition type for later rebuilds and for saveVideo, then rebuilds with
     * the same photos.
     */
    @Override
    public void onTransfer(TransferItem transferItem) {
        mMovieType = transferItem.type;
        createVideo(mPhotoMovie.getPhotoSource(), mMovieType);
    }

    /**
     * saveVideo reads the same duration field, so the saved video uses the chosen value as well.
     */
    @Override
    public void onDurationSelect(int millis) {
        duration = millis;
        createVideo(mPhotoMovie.getPhotoSource(), mMovieType);
    }

    /**
     * Shows elapsed time in whole seconds, rounded: 2600 ms shows 3 and 2400 ms shows 2.
     */
    @Override
    public void onMovieUpdate(int millis) {
        if (!isSeekBarTracking) {
            int elapsedSeconds = Math.round(((float) millis / 1000));
            sbControl.setProgress(elapsedSeconds);
            tvControlCurrentTime.setText(DeviceUtils.getTimeString(elapsedSeconds));
        }
    }

    @Override
    public void onMovieStarted() {
        MLog.d(TAG, "onMovieStarted");

    }

    @Override
    public void onMovieEnd() {

    }

    @Override
    public void onMoviePaused() {

    }

    @Override
    public void onMovieResumed() {

    }

    /**
     * The task that hideControl reschedules; it runs through handler on the main thread.
     */
    private Runnable alphaRunnable = new Runnable() {
        @Override
        public void run() {


        }
    };

    /**
     * Created while the activity is constructed on the main thread, so its posts run there.
     */
    private Handler handler = new Handler();

    /**
     * Only a successful pick with REQUEST_MUSIC is handled. setMusic runs first, so
     * UriUtil.getPath turns the new mMusicUri into the musicPath the recorder needs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_MUSIC) {
                setMusic(data.getData());
                musicPath = UriUtil.getPath(this, mMusicUri);

            }
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

    }

    /**
     * Stops every preview whenever the screen is paused; onStop stops them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        StopMusic();
    }

    /**
     * Pauses both the player and the button so they stay in step; onStart resumes the player, and
     * shows it playing, only if it was playing here.
     */
    @Override
    public void onStop(){
        super.onStop();
        StopMusic();
        if (mPhotoMoviePlayer !=null) {
            playingWhenStopped = mPhotoMoviePlayer.isPlaying();
            mPhotoMoviePlayer.pause();
            btnPlayPause.pause();
        }

    }
    @Override
    public void onStart(){
        super.onStart();
        if (mPhotoMoviePlayer !=null && playingWhenStopped) {
            mPhotoMoviePlayer.start();
            btnPlayPause.setPlaying(true);
        }
    }

    /**
     * super is not called, so Back never closes the screen here. It closes the premium fragment
     * when Configurations.isAtMovieEditing is set, and otherwise shows the discard prompt. In both
     * cases the movie and the play/pause view are paused, and without a subscription the exit
     * native ad loads.
     */
    @Override
    public void onBackPressed() {
        mPhotoMoviePlayer.pause();
        if (Configurations.isAtMovieEditing){
            Configurations.isAtMovieEditing = false;
            // FragEdit is the static fragment committed by the subscribe or learn-more button; the
            // flag is cleared first, so the next Back shows the discard prompt.
            getSupportFragmentManager().beginTransaction().remove(FragEdit).commit();
            ProFragmentRL.setVisibility(View.GONE);
        } else {
            rlDiscard.setVisibility(View.VISIBLE);
        }
        if (!Configurations.isProUser) {

            MyApplication.shimmerGen = findViewById(R.id.exitadshimmer);
            MyApplication.shimmerGen.startShimmerAnimation();
            NativeAd.loadNativeAd(this, NativeFrame, R.layout.temp_item_native_ad_dialogue);
        }
        btnPlayPause.pause();
    }
    /**
     * Pauses the static player before destroying it, and does nothing when no player was built.
     */
    public void destroyMovie(){
        if (mPhotoMoviePlayer!=null){
            mPhotoMoviePlayer.pause();
            mPhotoMoviePlayer.destroy();
        }
    }

    /**
     * The fragment sends the ratio as digits: 11 is 1:1, 34 is 3:4, 43 is 4:3, 169 is 16:9 and 916
     * is 9:16. Each is applied with DATUM_WIDTH, then the movie is rebuilt for the new frame. Any
     * other value changes nothing.
     */
    @Override
    public void onRatio(int ratio) {
        if (ratio == 11){
            ratioFrameLayout.setRatio(RatioDatumMode.DATUM_WIDTH,1,1);
            createVideo(mPhotoMovie.getPhotoSource(), mMovieType);
        } else if (ratio == 34){
            ratioFrameLayout.setRatio(RatioDatumMode.DATUM_WIDTH,3,4);
            createVideo(mPhotoMovie.getPhotoSource(), mMovieType);
        } else if (ratio == 43){
            ratioFrameLayout.setRatio(RatioDatumMode.DATUM_WIDTH,4,3);
            createVideo(mPhotoMovie.getPhotoSource(), mMovieType);
        } else if (ratio == 169){
            ratioFrameLayout.setRatio(RatioDatumMode.DATUM_WIDTH,16,9);
            createVideo(mPhotoMovie.getPhotoSource(), mMovieType);
        } else if (ratio == 916){
            ratioFrameLayout.setRatio(RatioDatumMode.DATUM_WIDTH,9,16);
            createVideo(mPhotoMovie.getPhotoSource(), mMovieType);
        }
    }

    /**
     * Downloads the track last previewed in the pro sheet to Music/Slideo/<filetitle>.mp3 behind a
     * dialog that cannot be cancelled. It does not use its arguments; it reads fileurl and
     * filetitle when doInBackground runs, so they must still name that track then. It returns null
     * on success or the exception text, which onPostExecute turns into a toast.
     */
    public class DownloadMusicFilesPro extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File mypath = null;
            try {

                URL url = new URL(fileurl);
                // openConnection and connect reach the server first; the bytes are then read from
                // url.openStream() through an 8192-byte buffer.
                URLConnection connection = url.openConnection();
                connection.connect();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);
                // Creates public Music/Slideo if needed; this is the folder thereIs checks, since
                // DIRECTORY_MUSIC is "Music".
                File folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MUSIC), "Slideo");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                mypath = new File(Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_MUSIC + "/Slideo"), filetitle + ".mp3");

                // Output stream
                output = new FileOutputStream(mypath);

                byte data[] = new byte[1024];

                // Copies in 1024-byte chunks until read returns -1, writing only the bytes each
                // read returned.
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // The failure is logged and its partial file removed, so it never counts as an
                // available track. onPostExecute says so and rebuilds the list from what is on disk.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                GetIt.discardPartial(input, output, mypath);
                return String.valueOf(e);
            }

            // null tells onPostExecute that the file is complete.
            return null;
        }

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            DownloadingProg = new DownloadingProgressDial(EditActivity.this);
            DownloadingProg.setCancelable(false);
            DownloadingProg.show();
        }


        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String error) {
            // dismiss the dialog after the file was downloaded
            Toast.makeText(EditActivity.this, error == null ? "Music Added." : "Download failed. Please try again.", Toast.LENGTH_SHORT).show();

            // Both sheets collapse if open, then UpdatedArray rebuilds the list so a new file
            // shows with its own image. The track is not selected here; picking it again goes
            // through the thereIs branch of InitNewPro.
            if (BSheet_Edit_Player.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                BSheet_Edit_Player.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

            if (BSheet_Edit_Player_Pro.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                BSheet_Edit_Player_Pro.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

            UpdatedArray();

            // Also clears the overlay and the dot loop that AddProMusic started; for subscribers
            // they were never shown, and these calls change nothing.
            DownloadingProg.dismiss();
            LLVideoLoadingOver.setVisibility(View.GONE);
            handlerAN.removeCallbacks(updateTextView);

        }

    }

    /**
     * Downloads a free track given as (url, title) to Music/Slideo/<title>.mp3 while the download
     * label gives way to the loading label and icon animation. It returns null on success or the
     * exception text.
     */
    public class DownloadMusicFiles extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread show the loading indicator
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Swaps the download label for the loading one and starts the icon animation through
            // Slide.theDownloader; onPostExecute swaps them back and cancels Slide.animationD.
            DownloadTx.setVisibility(View.INVISIBLE);
            LoadingTx.setVisibility(View.VISIBLE);
            Slide.theDownloader(LoadingIcon);

        }

        /**
         * Downloading file in background thread
         **/
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File mypath = null;
            try {
                // The track's url and title come as arguments, so previewing another track while
                // this runs changes neither.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);
                File folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MUSIC), "Slideo");
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                mypath = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_MUSIC + "/Slideo" ), f_url[1] + ".mp3");

                // Output stream
                output = new FileOutputStream(mypath);

                byte data[] = new byte[1024];

                // Same chunked copy as the pro task: 1024 bytes per read, stopping at -1.
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // The failure is logged and its partial file removed, so it never counts as an
                // available track. onPostExecute says so and rebuilds the list from what is on disk.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                GetIt.discardPartial(input, output, mypath);
                return String.valueOf(e);
            }

            return null;
        }

        /**
         * After completing background task hide the loading indicator
         **/
        @Override
        protected void onPostExecute(String error) {

            Toast.makeText(EditActivity.this, error == null ? "Music Added." : "Download failed. Please try again.", Toast.LENGTH_SHORT).show();

            // The sheet collapse and list rebuild match DownloadMusicFilesPro; here the loading
            // label and icon animation are reverted instead of a dialog being dismissed.
            if (BSheet_Edit_Player.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                BSheet_Edit_Player.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

            if (BSheet_Edit_Player_Pro.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                BSheet_Edit_Player_Pro.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

            UpdatedArray();

            DownloadTx.setVisibility(View.VISIBLE);
            LoadingTx.setVisibility(View.INVISIBLE);
            Slide.animationD.cancel();

            // Also clears the overlay and the dot loop, which only AddProMusic starts.
            LLVideoLoadingOver.setVisibility(View.GONE);
            handlerAN.removeCallbacks(updateTextView);


        }


    }

    /**
     * Stops the dot loop so it no longer reposts against this instance's views, then releases any
     * native ad or audio player view held here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();

        handlerAN.removeCallbacks(updateTextView);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if(audioPlayerView!=null){
            audioPlayerView.destroy();
        }
        // The player is static: one left after saving would go on holding its movie.
        destroyMovie();




    }

    /**
     * For a free track: when <title>.mp3 exists, it becomes mMusicUri and musicPath and previews
     * stop. Otherwise the free sheet opens and initPlayer previews the URL. The view that plays is
     * found by playerViewId.
     */
    public void InitNew(int title, int durationRes,AudioPlayerView popplay,int playerViewId,String filelink){
        if (thereIs(getString(title))) {
            StopMusicAndCollapseSheets();
            // mMusicUri is a bare path parsed as a Uri, while musicPath joins the static path;
            // both name the same file.
            mMusicUri = Uri.parse(Environment.getExternalStorageDirectory() + "/Music/Slideo/" + getString(title) + ".mp3");
            musicPath = path + File.separator + getString(title) + ".mp3";
        } else {
            if (BSheet_Edit_Player.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                BSheet_Edit_Player.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            initPlayer(title,durationRes, popplay,playerViewId,filelink);
        }
    }

    /**
     * Same as InitNew for popular and latest tracks, but the preview opens in the pro sheet
     * through initPlayerPro.
     */
    public void InitNewPro(int title, int durationRes,AudioPlayerView popplay,int playerViewId,String filelink){

        if (thereIs(getString(title))) {
            StopMusicAndCollapseSheets();
            mMusicUri = Uri.parse(Environment.getExternalStorageDirectory() + "/Music/Slideo/" + getString(title) + ".mp3");
            musicPath = path + File.separator + getString(title) + ".mp3";
        } else {

            if (BSheet_Edit_Player_Pro.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                BSheet_Edit_Player_Pro.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            initPlayerPro(title,durationRes, popplay,playerViewId,filelink);
        }
    }

    /**
     * Appends the items MusicFragment shows: Default first, then the 20 popular, 18 latest and 16
     * free tracks, 55 items whose indices are the positions getMusicData handles. Downloaded
     * tracks get their own image and the others a download image. It only appends, so UpdatedArray
     * clears the list first.
     */
    public void ArraysAll() {
        MusicFragment.arrayList.add(new MusicType(R.drawable.mic_default, "Default"));

        arrayAdd(MusicFragment.arrayList, R.drawable.msicp1, R.string.mp1);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp2, R.string.mp2);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp3, R.string.mp3);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp4, R.string.mp4);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp5, R.string.mp5);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp6, R.string.mp6);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp7, R.string.mp7);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp8, R.string.mp8);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp9, R.string.mp9);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp10, R.string.mp10);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp11, R.string.mp11);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp12, R.string.mp12);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp13, R.string.mp13);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp14, R.string.mp14);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp15, R.string.mp15);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp16, R.string.mp16);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp17, R.string.mp17);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp18, R.string.mp18);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp19, R.string.mp19);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicp20, R.string.mp20);

        arrayAdd(MusicFragment.arrayList, R.drawable.msicl1, R.string.ml1);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl2, R.string.ml2);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl3, R.string.ml3);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl4, R.string.ml4);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl5, R.string.ml5);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl6, R.string.ml6);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl7, R.string.ml7);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl8, R.string.ml8);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl9, R.string.ml9);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl10, R.string.ml10);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl11, R.string.ml11);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl12, R.string.ml12);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl13, R.string.ml13);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl14, R.string.ml14);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl15, R.string.ml15);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl16, R.string.ml16);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl17, R.string.ml17);
        arrayAdd(MusicFragment.arrayList, R.drawable.msicl18, R.string.ml18);


        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf1, R.string.mf1);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf2, R.string.mf2);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf3, R.string.mf3);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf4, R.string.mf4);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf5, R.string.mf5);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf6, R.string.mf6);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf7, R.string.mf7);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf8, R.string.mf8);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf9, R.string.mf9);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf10, R.string.mf10);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf11, R.string.mf11);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf12, R.string.mf12);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf13, R.string.mf13);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf14, R.string.mf14);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf15, R.string.mf15);
        arrayAddFree(MusicFragment.arrayList, R.drawable.msicf16, R.string.mf16);

    }

    /**
     * Adds one popular or latest track, with its own image when Music/Slideo/<title>.mp3 exists
     * and with the pro download image otherwise.
     */
    public void arrayAdd(ArrayList list,int image,int id){
        if (thereIs(getString(id))) {
            list.add(new MusicType(image, getString(id)));
        } else  list.add(new MusicType(R.drawable.msic_download_pro, getString(id)));

    }

    /**
     * Same check as arrayAdd, but missing tracks get the free download image.
     */
    public void arrayAddFree(ArrayList list,int image,int id){
        if (thereIs(getString(id))) {
            list.add(new MusicType(image, getString(id)));
        } else  list.add(new MusicType(R.drawable.msic_downloadnow, getString(id)));

    }

    /**
     * Resource-id form of thereIs: it resolves the title string and checks the same file.
     */
    public boolean thereIs(int id) {
        String title = getString(id);
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root.getAbsolutePath() + "/Music/Slideo/" + title + ".mp3");
        if (file.exists()) {
            return true;

        } else return false;
    }

    /**
     * Stops the previews and collapses whichever sheet is expanded; used when a downloaded track
     * becomes the selection.
     */
    public void StopMusicAndCollapseSheets(){
        StopMusic();

        if (BSheet_Edit_Player.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            BSheet_Edit_Player.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (BSheet_Edit_Player_Pro.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            BSheet_Edit_Player_Pro.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Rebuilds MusicFragment's static list from what is on disk and tells its static adapter to
     * redraw; both are dereferenced directly, so they must exist first.
     */
    public void UpdatedArray(){
        MusicFragment.arrayList.clear();
        ArraysAll();
        MusicFragment.adapter.notifyDataSetChanged();
    }
    /**
     * Starts a preview of a free track that is not downloaded. It clears musicPath and mMusicUri
     * so the preview is not taken as the selection, stops the other previews, fills the sheet's
     * title and duration text, and records fileurl and filetitle for AddMusicFree. Without a
     * subscription the sheet banner also loads. HideOtherPlaysExcept then shows and clicks only
     * this player.
     */
    public void initPlayer(int titleRes, int durationRes, AudioPlayerView popPlay, int playerViewId, String link) {
        musicPath=null;
        mMusicUri=null;

        StopMusic();
        itNameforDownload = getString(titleRes);


        music_title.setText(titleRes);
        music_duration.setText(durationRes);


        fileurl = link;
        filetitle = getString(titleRes);


        AudioPlayerView player = findViewById(playerViewId);

        player.withUrl(link);
        BS_EDIT_Player.setVisibility(View.VISIBLE);

        if (!Configurations.isProUser){
            AdRequest adRequest = new AdRequest.Builder().build();
            AdBanBS.loadAd(adRequest);
        }

        HideOtherPlaysExcept(player);
    }

    /**
     * Pro-sheet twin of initPlayer, with the pro title and duration views, the pro sheet and the
     * AdBanBSEdit banner; the fields it records feed AddProMusic and DownloadMusicFilesPro.
     */
    public void initPlayerPro(int titleRes, int durationRes, AudioPlayerView popPlay, int playerViewId, String link) {
        musicPath=null;
        mMusicUri=null;

        StopMusic();
        itNameforDownload = getString(titleRes);


        music_title_pro.setText(titleRes);
        music_duration_pro.setText(durationRes);


        fileurl = link;
        filetitle = getString(titleRes);


        AudioPlayerView player = findViewById(playerViewId);

        player.withUrl(link);
        BS_EDIT_Player_Pro.setVisibility(View.VISIBLE);

        if (!Configurations.isProUser){
            AdRequest adRequest = new AdRequest.Builder().build();
            AdBanBSEdit.loadAd(adRequest);
        }

        HideOtherPlaysExcept(player);
    }



    /**
     * Hides all 54 preview players, then shows the chosen one and calls performClick on it, which
     * runs that view's own click handling.
     */
    public void HideOtherPlaysExcept(AudioPlayerView selectedPlayer) {
        popplay1.setVisibility(View.GONE);
        popplay2.setVisibility(View.GONE);
        popplay3.setVisibility(View.GONE);
        popplay4.setVisibility(View.GONE);
        popplay5.setVisibility(View.GONE);
        popplay6.setVisibility(View.GONE);
        popplay7.setVisibility(View.GONE);
        popplay8.setVisibility(View.GONE);
        popplay9.setVisibility(View.GONE);
        popplay10.setVisibility(View.GONE);
        popplay11.setVisibility(View.GONE);
        popplay12.setVisibility(View.GONE);
        popplay13.setVisibility(View.GONE);
        popplay14.setVisibility(View.GONE);
        popplay15.setVisibility(View.GONE);
        popplay16.setVisibility(View.GONE);
        popplay17.setVisibility(View.GONE);
        popplay18.setVisibility(View.GONE);
        popplay19.setVisibility(View.GONE);
        popplay20.setVisibility(View.GONE);

        latplay1.setVisibility(View.GONE);
        latplay2.setVisibility(View.GONE);
        latplay3.setVisibility(View.GONE);
        latplay4.setVisibility(View.GONE);
        latplay5.setVisibility(View.GONE);
        latplay6.setVisibility(View.GONE);
        latplay7.setVisibility(View.GONE);
        latplay8.setVisibility(View.GONE);
        latplay9.setVisibility(View.GONE);

        latplay10.setVisibility(View.GONE);
        latplay11.setVisibility(View.GONE);
        latplay12.setVisibility(View.GONE);
        latplay13.setVisibility(View.GONE);
        latplay14.setVisibility(View.GONE);
        latplay15.setVisibility(View.GONE);
        latplay16.setVisibility(View.GONE);
        latplay17.setVisibility(View.GONE);
        latplay18.setVisibility(View.GONE);

        freplay1.setVisibility(View.GONE);
        freplay2.setVisibility(View.GONE);
        freplay3.setVisibility(View.GONE);
        freplay4.setVisibility(View.GONE);
        freplay5.setVisibility(View.GONE);
        freplay6.setVisibility(View.GONE);
        freplay7.setVisibility(View.GONE);
        freplay8.setVisibility(View.GONE);
        freplay9.setVisibility(View.GONE);

        freplay10.setVisibility(View.GONE);
        freplay11.setVisibility(View.GONE);
        freplay12.setVisibility(View.GONE);
        freplay13.setVisibility(View.GONE);
        freplay14.setVisibility(View.GONE);
        freplay15.setVisibility(View.GONE);
        freplay16.setVisibility(View.GONE);

        selectedPlayer.setVisibility(View.VISIBLE);
        selectedPlayer.performClick();
    }

    /**
     * Calls destroy() on all 54 preview players, not just the one playing. initiViews must have
     * run first, because every field is used without a check; onPause, onStop and most track and
     * ad actions call this.
     */
    public void StopMusic(){
        popplay1.destroy();
        popplay2.destroy();
        popplay3.destroy();
        popplay4.destroy();
        popplay5.destroy();
        popplay6.destroy();
        popplay7.destroy();
        popplay8.destroy();
        popplay9.destroy();
        popplay10.destroy();
        popplay11.destroy();
        popplay12.destroy();
        popplay13.destroy();
        popplay14.destroy();
        popplay15.destroy();
        popplay16.destroy();
        popplay17.destroy();
        popplay18.destroy();
        popplay19.destroy();
        popplay20.destroy();

        latplay1.destroy();
        latplay2.destroy();
        latplay3.destroy();
        latplay4.destroy();
        latplay5.destroy();
        latplay6.destroy();
        latplay7.destroy();
        latplay8.destroy();
        latplay9.destroy();

        latplay10.destroy();
        latplay11.destroy();
        latplay12.destroy();
        latplay13.destroy();
        latplay14.destroy();
        latplay15.destroy();
        latplay16.destroy();
        latplay17.destroy();
        latplay18.destroy();

        freplay1.destroy();
        freplay2.destroy();
        freplay3.destroy();
        freplay4.destroy();
        freplay5.destroy();
        freplay6.destroy();
        freplay7.destroy();
        freplay8.destroy();
        freplay9.destroy();

        freplay10.destroy();
        freplay11.destroy();
        freplay12.destroy();
        freplay13.destroy();
        freplay14.destroy();
        freplay15.destroy();
        freplay16.destroy();
    }

    /**
     * Looks up the sheet title and duration views, the row layouts and the 54 preview players by
     * id. Every id must exist in activity_edit, because StopMusic and HideOtherPlaysExcept use
     * each player without a null check.
     */
    public void initiViews(){
        music_title = findViewById(R.id.music_title);
        music_duration = findViewById(R.id.music_duration);

        music_title_pro = findViewById(R.id.music_title_pro);
        music_duration_pro = findViewById(R.id.music_duration_pro);

        LinPopular1 = findViewById(R.id.itemPopular1);
        LinPopular2 = findViewById(R.id.itemPopular2);
        LinPopular3 = findViewById(R.id.itemPopular3);
        LinPopular4 = findViewById(R.id.itemPopular4);
        LinPopular5 = findViewById(R.id.itemPopular5);
        LinPopular6 = findViewById(R.id.itemPopular6);
        LinPopular7 = findViewById(R.id.itemPopular7);
        LinPopular8 = findViewById(R.id.itemPopular8);
        LinPopular9 = findViewById(R.id.itemPopular9);
        LinPopular10 = findViewById(R.id.itemPopular10);
        LinPopular11 = findViewById(R.id.itemPopular11);
        LinPopular12 = findViewById(R.id.itemPopular12);
        LinPopular13 = findViewById(R.id.itemPopular13);
        LinPopular14 = findViewById(R.id.itemPopular14);
        LinPopular15 = findViewById(R.id.itemPopular15);
        LinPopular16 = findViewById(R.id.itemPopular16);
        LinPopular17 = findViewById(R.id.itemPopular17);
        LinPopular18 = findViewById(R.id.itemPopular18);
        LinPopular19 = findViewById(R.id.itemPopular19);
        LinPopular20 = findViewById(R.id.itemPopular20);

        LinLatest1 = findViewById(R.id.itemLatest1);
        LinLatest2 = findViewById(R.id.itemLatest2);
        LinLatest3 = findViewById(R.id.itemLatest3);
        LinLatest4 = findViewById(R.id.itemLatest4);
        LinLatest5 = findViewById(R.id.itemLatest5);
        LinLatest6 = findViewById(R.id.itemLatest6);
        LinLatest7 = findViewById(R.id.itemLatest7);
        LinLatest8 = findViewById(R.id.itemLatest8);
        LinLatest9 = findViewById(R.id.itemLatest9);

        LinLatest10 = findViewById(R.id.itemLatest10);
        LinLatest11 = findViewById(R.id.itemLatest11);
        LinLatest12 = findViewById(R.id.itemLatest12);
        LinLatest13 = findViewById(R.id.itemLatest13);
        LinLatest14 = findViewById(R.id.itemLatest14);
        LinLatest15 = findViewById(R.id.itemLatest15);
        LinLatest16 = findViewById(R.id.itemLatest16);
        LinLatest17 = findViewById(R.id.itemLatest17);
        LinLatest18 = findViewById(R.id.itemLatest18);

        LinFree1 = findViewById(R.id.itemFree1);
        LinFree2 = findViewById(R.id.itemFree2);
        LinFree3 = findViewById(R.id.itemFree3);
        LinFree4 = findViewById(R.id.itemFree4);
        LinFree5 = findViewById(R.id.itemFree5);
        LinFree6 = findViewById(R.id.itemFree6);
        LinFree7 = findViewById(R.id.itemFree7);
        LinFree8 = findViewById(R.id.itemFree8);
        LinFree9 = findViewById(R.id.itemFree9);

        LinFree10 = findViewById(R.id.itemFree10);
        LinFree11 = findViewById(R.id.itemFree11);
        LinFree12 = findViewById(R.id.itemFree12);
        LinFree13 = findViewById(R.id.itemFree13);
        LinFree14 = findViewById(R.id.itemFree14);
        LinFree15 = findViewById(R.id.itemFree15);
        LinFree16 = findViewById(R.id.itemFree16);

        popplay1 = findViewById(R.id.playPop1);
        popplay2 = findViewById(R.id.playPop2);
        popplay3 = findViewById(R.id.playPop3);
        popplay4 = findViewById(R.id.playPop4);
        popplay5 = findViewById(R.id.playPop5);
        popplay6 = findViewById(R.id.playPop6);
        popplay7 = findViewById(R.id.playPop7);
        popplay8 = findViewById(R.id.playPop8);
        popplay9 = findViewById(R.id.playPop9);
        popplay10 = findViewById(R.id.playPop10);
        popplay11 = findViewById(R.id.playPop11);
        popplay12 = findViewById(R.id.playPop12);
        popplay13 = findViewById(R.id.playPop13);
        popplay14 = findViewById(R.id.playPop14);
        popplay15 = findViewById(R.id.playPop15);
        popplay16 = findViewById(R.id.playPop16);
        popplay17 = findViewById(R.id.playPop17);
        popplay18 = findViewById(R.id.playPop18);
        popplay19 = findViewById(R.id.playPop19);
        popplay20 = findViewById(R.id.playPop20);

        latplay1 = findViewById(R.id.playLat1);
        latplay2 = findViewById(R.id.playLat2);
        latplay3 = findViewById(R.id.playLat3);
        latplay4 = findViewById(R.id.playLat4);
        latplay5 = findViewById(R.id.playLat5);
        latplay6 = findViewById(R.id.playLat6);
        latplay7 = findViewById(R.id.playLat7);
        latplay8 = findViewById(R.id.playLat8);
        latplay9 = findViewById(R.id.playLat9);

        latplay10 = findViewById(R.id.playLat10);
        latplay11 = findViewById(R.id.playLat11);
        latplay12 = findViewById(R.id.playLat12);
        latplay13 = findViewById(R.id.playLat13);
        latplay14 = findViewById(R.id.playLat14);
        latplay15 = findViewById(R.id.playLat15);
        latplay16 = findViewById(R.id.playLat16);
        latplay17 = findViewById(R.id.playLat17);
        latplay18 = findViewById(R.id.playLat18);


        freplay1 = findViewById(R.id.playFre1);
        freplay2 = findViewById(R.id.playFre2);
        freplay3 = findViewById(R.id.playFre3);
        freplay4 = findViewById(R.id.playFre4);
        freplay5 = findViewById(R.id.playFre5);
        freplay6 = findViewById(R.id.playFre6);
        freplay7 = findViewById(R.id.playFre7);
        freplay8 = findViewById(R.id.playFre8);
        freplay9 = findViewById(R.id.playFre9);

        freplay10 = findViewById(R.id.playFre10);
        freplay11 = findViewById(R.id.playFre11);
        freplay12 = findViewById(R.id.playFre12);
        freplay13 = findViewById(R.id.playFre13);
        freplay14 = findViewById(R.id.playFre14);
        freplay15 = findViewById(R.id.playFre15);
        freplay16 = findViewById(R.id.playFre16);



    }


}
