/*
 * Shows the premium offer screen. It inflates the layout, registers a billing listener, requests
 * offers, and wires a subscribe card that starts a purchase flow only once the billing library
 * reports ready. Creating the view also sets shared static flags on MainActivityDesign and
 * Configurations, which are read elsewhere, and it reads Configurations to decide which exit
 * controls to show. The two skip controls leave for MainActivityDesign, going first through an
 * app-open ad or a rewarded ad when one is loaded, while the edit-close control removes the
 * editor's fragment instead. Two header images loop up and down on their own listener chains, and
 * an arrow nudges sideways while the view is alive.
 */
package com.jalnotor.vidmaker.activities.frags;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.jalnotor.vidmaker.AppOpenManager;
import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Integers;
import com.jalnotor.vidmaker.Monit.RewardAd;
import com.jalnotor.vidmaker.MyApplication;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.Slide;
import com.jalnotor.vidmaker.Subscribe;
import com.jalnotor.vidmaker.activities.EditActivity;
import com.jalnotor.vidmaker.activities.MainActivityDesign;
import com.google.android.material.tabs.TabLayout;

import dev.alam.billinglib.BillingLib;
import dev.alam.billinglib.OnBillingLibResponseListener;

import java.util.List;

/**
 * Its TabLayout callbacks do no more than debug logging, so tab events change nothing on this
 * screen.
 */
public class Premium_Fragment extends Fragment implements TabLayout.OnTabSelectedListener {

    private TextView cta_button_shim;
    public ImageView slider_pro,arrow;
    private ImageView imageView,imageView2;
    public TextView skip;
    public ImageView skipImg;
    public ImageView skipImgForEdit;
    /**
     * Each up/down pair is rebuilt by its animate method. The listeners read these fields when an
     * animation ends, so they always start whichever animation is stored at that moment.
     */
    private Animation animationUp, animationDown,animationUp2, animationDown2;
    OnBillingLibResponseListener responseListener;

    List<ProductDetails> productDetailsList;

    public CardView subscribeCard;

    public static BillingClient billingClient;

    Handler handler;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.d("sa","ds");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.d("sa","ds");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_premium,container,false);

        // Every callback only shows a short toast through requireActivity(). The fragment must
        // still be attached when the library calls back, because requireActivity() throws
        // otherwise.
        responseListener = new OnBillingLibResponseListener() {
            @Override
            public void onPurchaseSuccess(Purchase purchase) {
                Toast.makeText(requireActivity(), "Success", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onPurchaseError(String message) {
                Toast.makeText(requireActivity(), "Purchase Error", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSubsOfferDetails(List<ProductDetails> offers) {
                Toast.makeText(requireActivity(), "Subs Details!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onInAppOfferDetails(List<ProductDetails> offers) {
                Toast.makeText(requireActivity(), "IAP details!", Toast.LENGTH_SHORT).show();

            }
        };
        // The listener is set on the shared instance before queryOffers is called, so replies to
        // that query can reach it.
        BillingLib.Companion.getInstance().setBillingListener(responseListener);

        BillingLib.Companion.getInstance().queryOffers();

        subscribeCard = v.findViewById(R.id.subscribe);

        subscribeCard.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {


                // The ready check guards launchBillingFlow. When it fails, the user only gets a
                // toast and must tap again, because nothing is retried here.
                if (BillingLib.Companion.getInstance().isBillingReady()) {
                    BillingLib.Companion.getInstance().launchBillingFlow(2, requireActivity());
                } else {
                    Toast.makeText(requireActivity(), "Client is not ready. Please Try again!", Toast.LENGTH_SHORT).show();
                }

                // Both flags are cleared on every tap, whether or not the flow was launched.
                MainActivityDesign.fromLib = false;
                MainActivityDesign.fromAlbum = false;
            }
        });

        // Marks album as the current location for MainActivityDesign and clears the home and
        // library flags, so only one of the three is true.
        MainActivityDesign.atHome=false;
        MainActivityDesign.atLib=false;
        MainActivityDesign.atAlbum=true;

        arrow = v.findViewById(R.id.arrow);
        slider_pro = v.findViewById(R.id.slider_pro);
        imageView = v.findViewById(R.id.imgslide);imageView2 = v.findViewById(R.id.imgslide2);
        skip = v.findViewById(R.id.skip);
        skipImg = v.findViewById(R.id.skipImg);


        skipImgForEdit = v.findViewById(R.id.skipImgForEdit);

        // comingFromStartup is used up here. It is cleared as soon as it is read, so only the
        // first view created after startup shows the skip controls, and any later recreation of
        // this view hides them.
        if(Configurations.comingFromStartup) {
            Configurations.comingFromStartup=false;
            skipImg.setVisibility(View.VISIBLE);
            skip.setVisibility(View.VISIBLE);
        } else {
            skipImg.setVisibility(View.GONE);
            skip.setVisibility(View.GONE);
        }

        // isAtMovieEditing is only read here. The close button's handler is what clears it.
        if (Configurations.isAtMovieEditing) {
            skipImgForEdit.setVisibility(View.VISIBLE);
        } else {
            skipImgForEdit.setVisibility(View.GONE);
        }

        // Ads are checked in a fixed order: the app-open ad wins when both are loaded, the
        // rewarded ad comes next, and with neither the screen leaves at once. Every branch ends
        // with the same three steps: start MainActivityDesign, finish the host activity, and clear
        // comingFromStartup. These run after the ad finishes when one is shown.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppOpenManager.CheckOpenAd();
                RewardAd.inspectRewardedInt();
                if (MyApplication.OpenAdHasBeenLoaded)
                {
                    AppOpenManager.showAdIfAvailable(requireActivity(), new AppOpenManager.AdFinished() {
                        @Override
                        public void onAdFinished() {
                            // Finishing the host after starting MainActivityDesign takes this
                            // screen out of the back stack.
                            startActivity(new Intent(getLifecycleActivity(), MainActivityDesign.class));
                            getLifecycleActivity().finish();
                            Configurations.comingFromStartup=false;
                        }
                    });
                }else if (RewardAd.RewardIsLoaded){

                    RewardAd.DisplayRewardedInt(requireActivity(), new RewardAd.AdFinished() {
                        @Override
                        public void onAdFinished() {
                            startActivity(new Intent(getLifecycleActivity(), MainActivityDesign.class));
                            getLifecycleActivity().finish();
                            Configurations.comingFromStartup=false;
                        }
                    });

                } else {
                    startActivity(new Intent(getLifecycleActivity(), MainActivityDesign.class));
                    getLifecycleActivity().finish();
                    Configurations.comingFromStartup=false;
                }

            }
        });
        // This handler is the same as the skip text's handler, so a change to one must be made to
        // the other to keep both controls alike.
        skipImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppOpenManager.CheckOpenAd();
                RewardAd.inspectRewardedInt();
                if (MyApplication.OpenAdHasBeenLoaded)
                {
                    AppOpenManager.showAdIfAvailable(requireActivity(), new AppOpenManager.AdFinished() {
                        @Override
                        public void onAdFinished() {
                            startActivity(new Intent(getLifecycleActivity(), MainActivityDesign.class));
                            getLifecycleActivity().finish();
                            Configurations.comingFromStartup=false;
                        }
                    });
                } else if (RewardAd.RewardIsLoaded){

                    RewardAd.DisplayRewardedInt(requireActivity(), new RewardAd.AdFinished() {
                        @Override
                        public void onAdFinished() {
                            startActivity(new Intent(getLifecycleActivity(), MainActivityDesign.class));
                            getLifecycleActivity().finish();
                            Configurations.comingFromStartup=false;
                        }
                    });
                } else {
                    startActivity(new Intent(getLifecycleActivity(), MainActivityDesign.class));
                    getLifecycleActivity().finish();
                    Configurations.comingFromStartup=false;
                }

            }
        });
        skipImgForEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared first, then the editor's fragment is removed through the
                // parent manager and its container is hidden. Both EditActivity statics must be
                // non-null when this runs.
                Configurations.isAtMovieEditing = false;
                getParentFragmentManager().beginTransaction().remove(EditActivity.FragEdit).commit();
                EditActivity.ProFragmentRL.setVisibility(View.GONE);
            }
        });


        Integers.TestBolean = true;
        // The header loops use 15 s and 12 s legs, so their full cycles are 30 s and 24 s. They
        // line up again only every 120 s, which keeps the two images out of step.
        animateArrow();animateHeadImage();animateHeadImage2();Slide.anImage(slider_pro);
        return v;
    }

    /**
     * Builds a ping-pong loop for the first header image: it moves up 1000 px from its laid-out
     * spot over 15 s, then back down over 15 s. Each leg's end starts the other leg. Fill-after
     * holds the image at -1000 between legs, so the down leg begins where the up leg stopped.
     * Nothing stops the loop once it starts.
     */
    public void animateHeadImage(){
        animationUp = new TranslateAnimation(0, 0,0, -1000);
        animationUp.setDuration(15000);
        animationUp.setFillAfter(true);
        animationDown = new TranslateAnimation(0, 0, -1000,0);
        animationDown.setDuration(15000);
        animationDown.setFillAfter(true);
        animationDown.setRepeatMode(Animation.REVERSE);
        animationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(animationDown);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        animationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(animationUp);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        imageView.startAnimation(animationUp);
    }
    /**
     * Same loop as animateHeadImage for the second header image, with 12 s legs.
     */
    public void animateHeadImage2(){
        animationUp2 = new TranslateAnimation(0, 0,0, -1000);
        animationUp2.setDuration(12000);
        animationUp2.setFillAfter(true);
        animationDown2 = new TranslateAnimation(0, 0, -1000,0);
        animationDown2.setDuration(12000);
        animationDown2.setFillAfter(true);
        animationDown2.setRepeatMode(Animation.REVERSE);
        animationUp2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView2.startAnimation(animationDown2);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        animationDown2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView2.startAnimation(animationUp2);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        imageView2.startAnimation(animationUp2);
    }
    /**
     * Moves the arrow 20 px right in 100 ms and back again, forever. The first swing starts at
     * once. From the first repeat on, a 300 ms start offset applies, so each later swing waits 300
     * ms before moving, which gives a nudge-and-pause rhythm.
     */
    public void animateArrow() {
        TranslateAnimation animation = new TranslateAnimation(0, 20, 0, 0);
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
                animation.setStartOffset(300);
            }
        });

        arrow.startAnimation(animation);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after the view is created.
        Subscribe.InResume(requireActivity());
    }

    /**
     * Returns getActivity(). The ad and skip callbacks use it to start MainActivityDesign and
     * finish the host.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
