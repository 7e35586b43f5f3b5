/*
 * Builds a video from images: a Matisse picker opens as soon as the activity is created, and its
 * result paths become Photo objects in listPhoto. listPhoto feeds a horizontal, drag-reorderable
 * strip through PhotoAdapter, and the large preview shows the tapped or first photo. From the
 * strip the user can either switch the screen to a Music_Fragment (createMovie) or go on with
 * Next. Next gathers the paths into sendPhotos and, given at least three, passes them to
 * EditActivity. Static fields and the global MyBooleans flags carry state between this screen and
 * the rest of the app.
 */
package com.jalnotor.vidmaker.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Monit.InterAd;
import com.jalnotor.vidmaker.Monit.ProgressCommon;
import com.jalnotor.vidmaker.MyBooleans;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.activities.frags.Music_Fragment;
import com.jalnotor.vidmaker.adaper.PhotoAdapter;
import com.jalnotor.vidmaker.listener.ItemClickListener;
import com.jalnotor.vidmaker.model.Photo;
import com.jalnotor.vidmaker.view.RoundRectView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;

public class ImageSelection extends BaseSplitActivity implements View.OnClickListener {
    public RelativeLayout RLBottomLine;
    public RelativeLayout RLofFrame;
    public TextView topTxt;
    public CardView big_photo_container;
    public CardView listPhotos;
    /**
     * Static, so it always refers to the blocker view of the most recently created instance of
     * this activity.
     */
    public static View blockerView;
    private Photo photo1;
    public String pathSelected;
    public static final int REQUEST_CODE_SELECT = 100;
    public PhotoAdapter photoAdapter;
    private DrawerLayout drawerLayout;
    public ImageView imgPhoto;
    public Photo photoselected;
    private RecyclerViewDragDropManager dragMgr;
    public RelativeLayout NoNetRL;
    private RecyclerView recyclerPhoto;
    /**
     * Passed to PhotoAdapter at construction; every edit here is followed by a
     * notifyDataSetChanged call so the strip redraws.
     */
    public ArrayList<Photo> listPhoto = new ArrayList<Photo>();
    public ProgressCommon ProgCom;
    private RoundRectView llHolderRecyclerView;
    private ViewGroup btnMovie;
    private FloatingActionButton btnAddMore;
    private LinearLayout btnAddPhoto;
    private LinearLayout llshare, llRate, llPolicy, llFacebook, llGmail;
    private NavigationView navigationView;
    private ProgressDialog progressDialog;
    private UnifiedNativeAd nativeAd;
    private AdView mAdview;
    private AdView adView;
    private FrameLayout adContainerView;
    private int countAd = 1;
    /**
     * Written by createMovie each time it switches the screen to the music step.
     */
    public static Fragment Frag, FragSelect;
    public static FragmentTransaction FragTransaction, FragTransactionSelect;
    /**
     * Caps how many images one picker launch may return.
     */
    private int maxImgCount = 30;
    /**
     * Paths returned under the "AFTER" extra for request 113; null until such a result arrives.
     */
    private ArrayList<String> photos = null;
    /**
     * Index of the strip item the user last tapped; updated only by onItemClick.
     */
    public int positionSelected = 0;
    /**
     * Paths from the latest picker or "AFTER" result, before they are wrapped as Photo objects.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Rebuilt from listPhoto on every Next call, so it keeps the strip's order at that moment.
     */
    private ArrayList<String> sendPhotos = new ArrayList<>();
    public static Boolean isAtProFromSelection;
    /**
     * File URI of the photo at index 0, loaded into the large preview after each result.
     */
    private Uri uriSelected = null;


    /**
     * Sets the content view first, because every findViewById below needs that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_photo);

        // Replaces the process-wide default handler, so an uncaught exception on any thread is
        // logged and then handed to the handler it replaced, whose crash handling still runs.
        final Thread.UncaughtExceptionHandler replaced = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread pThread, Throwable pException) {
                Log.e("EXCEPTION_IN_THREAD", pThread.getName() + " : " + pException.getMessage());
                if (replaced != null) {
                    replaced.uncaughtException(pThread, pException);
                }
            }
        });


        NoNetRL = findViewById(R.id.NoNetRL);
        // The no-network banner shows only when neither Wi-Fi nor mobile data is connected;
        // RestartApp is the way to retry.
        if (!isConnected(this)) {
            NoNetRL.setVisibility(View.VISIBLE);
        } else {

            NoNetRL.setVisibility(View.GONE);
        }
        if (Configurations.isProUser) {
        }

        topTxt = findViewById(R.id.topTxt);
        big_photo_container = findViewById(R.id.big_photo_container);
        listPhotos = findViewById(R.id.listPhoto);
        RLBottomLine = findViewById(R.id.RLBottomLine);
        RLofFrame = findViewById(R.id.RLofFrame);
        blockerView = findViewById(R.id.blockerView);


        // addControls and addRecyclerView must run before any picker result arrives, because
        // onActivityResult uses the buttons, the holder and photoAdapter that they assign.
        // addPhoto then opens the picker at once.
        addControls();
        addRecyclerView();
        addPhoto();
        // Starts the Mobile Ads SDK; the completion callback does nothing, so no code here waits
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


    }

    /**
     * Its View parameter fits an XML onClick handler. It relaunches SplashActivity and closes this
     * screen only when isConnected reports a network; otherwise it shows a toast and stays.
     */
    public void RestartApp(View view) {
        if (isConnected(this)) {

            Intent i = new Intent(this, SplashActivity.class);
            startActivity(i);
            finish();

        } else {
            Toast.makeText(this, "Please connect to the internet.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks the Wi-Fi and mobile transports one by one, so a connection over any other transport
     * counts as offline here.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * Turns the screen width from pixels into dp for the adaptive banner. For example, 1080 px at
     * density 2.625 is about 411.4, and the int cast truncates this to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    /**
     * Builds the photo strip: a horizontal list whose items can be dragged only after a long
     * press, since drag on move is turned off.
     */
    private void addRecyclerView() {
        recyclerPhoto = findViewById(R.id.recyclerPhoto);
        dragMgr = new RecyclerViewDragDropManager();
        dragMgr.setInitiateOnMove(false);
        dragMgr.setInitiateOnLongPress(true);
        recyclerPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(listPhoto, this, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Records the tapped index, Photo and path, then loads that path into the large
                // preview.
                positionSelected = position;
                photoselected = listPhoto.get(position);
                pathSelected = photoselected.paths;

                // show the selected photo in the large preview
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp);

                Glide.with(ImageSelection.this).load(photoselected.paths).apply(options).thumbnail(0.1f).into(imgPhoto);
            }

            @Override
            public void onItemDeleteClick(View view, int position) {
                // Removes the item and redraws the whole list; positionSelected and the preview
                // are left as they were.
                listPhoto.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });

        photoAdapter.setHasStableIds(true); // this is required for D&D feature.

        // wrap for dragging
        final RecyclerView.Adapter wrappedAdapter = dragMgr.createWrappedAdapter(photoAdapter);
        recyclerPhoto.setAdapter(wrappedAdapter); // requires *wrapped* adapter
        // Attached after the wrapped adapter is set, so the manager works with the adapter it
        // created.
        dragMgr.attachRecyclerView(recyclerPhoto);
    }

    private void addControls() {
        llHolderRecyclerView = findViewById(R.id.llRecyclerView);
        btnMovie = findViewById(R.id.movie_add_float);
        btnAddMore = findViewById(R.id.photo_add_float);
        btnAddPhoto = findViewById(R.id.movie_add);
        imgPhoto = findViewById(R.id.imageViewPhoto);

        btnAddMore.setOnClickListener(this);
        btnAddPhoto.setOnClickListener(this);
        btnMovie.setOnClickListener(this);

    }

    /**
     * Handles two results. Picker results (request 100) need RESULT_OK and non-null data, and they
     * add to the strip. Request 113 with result code 115 replaces the whole strip.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_CODE_SELECT) {
                    selectedPhotos.clear();
                    // The old list is cleared and then replaced by the list of paths that Matisse
                    // returns.
                    selectedPhotos = (ArrayList<String>) Matisse.obtainPathResult(data);
                    // A cancelled or empty pick returns here, leaving the strip and preview as
                    // they were.
                    if (selectedPhotos == null || selectedPhotos.isEmpty()) return;
                    if (data != null) {
                        // Swaps the empty-state add button for the strip and the floating add-more
                        // button.
                        btnAddPhoto.setVisibility(View.GONE);
                        llHolderRecyclerView.setVisibility(View.VISIBLE);
                        btnAddMore.setVisibility(View.VISIBLE);
                    }
                    // New paths go after the existing items, so picking again adds to the strip
                    // rather than replacing it.
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        listPhoto.add(new Photo(i, selectedPhotos.get(i)));
                    }
                    // The preview shows index 0 of the whole list, not of the new batch. With 2
                    // photos already in the strip and 3 picked, the preview still shows the first
                    // of the original 2.
                    photo1 = listPhoto.get(0);
                    uriSelected = Uri.fromFile(new File(photo1.paths));
                    // show the first photo in the large preview
                    RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp);

                    Glide.with(this).load(uriSelected).apply(options).thumbnail(0.1f).into(imgPhoto);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
        // This branch does not check RESULT_OK; it relies only on the request and result codes.
        if (requestCode == 113 && resultCode == 115) {

            photos = data.getStringArrayListExtra("AFTER");
            selectedPhotos.clear();
            sendPhotos.clear();
            // All three path lists are emptied so the "AFTER" list becomes the entire strip, in
            // its given order.
            listPhoto.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    listPhoto.add(new Photo(i, selectedPhotos.get(i)));
                }
            }
            // Redraws the strip once, after the list is fully rebuilt.
            photoAdapter.notifyDataSetChanged();

            photo1 = listPhoto.get(0);
            uriSelected = Uri.fromFile(new File(photo1.paths));

            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp);
            Glide.with(this).load(uriSelected).apply(options).thumbnail(0.1f).into(imgPhoto);

        }
    }

    /**
     * Both add buttons open the picker again; the floating movie button goes on to createMovie.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.movie_add:

                addPhoto();
                break;
            case R.id.movie_add_float:
                createMovie();
                break;
            case R.id.photo_add_float:
                addPhoto();
                break;
        }

    }


    /**
     * Non-pro users see an interstitial first, and the screen switch happens only in its finished
     * callback; pro users switch at once. Both paths do the same work: set comingFromSelection,
     * create a Music_Fragment and a transaction aimed at R.id.MusicFragment, retitle the screen,
     * show the frame and bottom line, and hide the preview and strip.
     */
    private void createMovie() {
        if (!Configurations.isProUser) {
            InterAd.DisplayAd(this, new InterAd.AdFinished() {
                @Override
                public void onAdFinished() {
                    // A global flag; Next and onBackPressed set it back to false.
                    MyBooleans.comingFromSelection = true;
                    Frag = new Music_Fragment();
                    FragTransaction = getSupportFragmentManager().beginTransaction();
                    FragTransaction.commit();
                    FragTransaction.replace(R.id.MusicFragment, Frag);
                    topTxt.setText("Add tracks");
                    RLBottomLine.setVisibility(View.VISIBLE);
                    RLofFrame.setVisibility(View.VISIBLE);
                    big_photo_container.setVisibility(View.GONE);
                    listPhotos.setVisibility(View.GONE);

                }
            });
        } else {
            MyBooleans.comingFromSelection = true;
            Frag = new Music_Fragment();
            FragTransaction = getSupportFragmentManager().beginTransaction();
            FragTransaction.commit();
            FragTransaction.replace(R.id.MusicFragment, Frag);
            topTxt.setText("Add tracks");
            RLBottomLine.setVisibility(View.VISIBLE);
            RLofFrame.setVisibility(View.VISIBLE);
            big_photo_container.setVisibility(View.GONE);
            listPhotos.setVisibility(View.GONE);

        }
    }

    /**
     * Its View parameter fits an XML onClick handler. The progress dialog is dismissed on both
     * paths before the method returns or leaves the screen.
     */
    public void Next(View view) {
        MyBooleans.comingFromSelection = false;
        ProgCom = new ProgressCommon(this);
        ProgCom.setCancelable(false);
        ProgCom.show();


        photoAdapter.notifyDataSetChanged();
        sendPhotos.clear();
        // Copies the paths in listPhoto's current order, so the order the strip shows becomes the
        // order sent on.
        for (int i = 0; i < listPhoto.size(); i++) {
            sendPhotos.add(listPhoto.get(i).paths);
        }
        photoAdapter.notifyDataSetChanged();

        // At least three photos are required: with 2 the user gets a toast and stays; with 3 or
        // more the paths go on.
        if (sendPhotos.size() < 3) {
            ProgCom.dismiss();
            Toast.makeText(this, getString(R.string.more_than_3_photos), Toast.LENGTH_SHORT).show();
            return;
        } else {
            ProgCom.dismiss();
            Intent i = new Intent(this, EditActivity.class);
            Bundle b = new Bundle();
            // EditActivity receives the paths under the "PHOTO" key; this activity then finishes,
            // so going back does not return here.
            b.putStringArrayList("PHOTO", sendPhotos);
            i.putExtras(b);
            startActivity(i);
            finish();
        }


    }


    /**
     * Opens Matisse for images only, with numbered selection and no preview. The result comes back
     * to onActivityResult under REQUEST_CODE_SELECT. The limit of maxImgCount holds per launch
     * only: because results add to the strip, two full picks of 30 leave 60 photos.
     */
    private void addPhoto() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .theme(R.style.Matisse_VideoMaker)
                .countable(true)
                .maxSelectable(maxImgCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showPreview(false)
                .forResult(REQUEST_CODE_SELECT);
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runtime.gc only suggests a collection; the VM may ignore it.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onStop() {
        // Dismisses a showing dialog before super.onStop.
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
        super.onStop();

    }


    @Override
    public void onBackPressed() {
        // Back is blocked while the global download flag is set. Otherwise it clears
        // comingFromSelection, opens MainActivityDesign and finishes this activity.
        if (MyBooleans.downloadingAtimageSelections) {
            Toast.makeText(ImageSelection.this, "Please let downloading finish.", Toast.LENGTH_SHORT).show();
        } else {
            MyBooleans.comingFromSelection = false;
            Intent in = new Intent(ImageSelection.this, MainActivityDesign.class);
            startActivity(in);
            finish();
        }
    }


    /**
     * Checks only the active network, while isConnected checks the Wi-Fi and mobile transports one
     * by one.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

}
