/*
 * Settings-style screen inside MainActivityDesign with about and privacy panels, a feedback email,
 * a go-pro link and a back button. It hides the activity's bottom navigation while open and shows
 * it again on leaving. Leaving goes through MainActivityDesign's static fields: each exit sets
 * Frag, calls slide_down to store a new animated transaction in FragTransaction, then calls
 * replace on it. The about and privacy texts share one overlay, RLContent, whose two children are
 * toggled so that at most one shows.
 */
package com.jalnotor.vidmaker.activities.frags;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.activities.MainActivityDesign;
import com.google.android.material.tabs.TabLayout;

public class More_Fragment extends Fragment implements TabLayout.OnTabSelectedListener {

    public LinearLayout About, Privacy,LinAbout,LinPrivacy;
    public RelativeLayout RLContent;
    public LinearLayout Feed;
    public ImageView goback, done;
    public CardView go_pro_button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.frag_more, container, false);

        // Hidden here and made visible again by both exit buttons, so any new exit path must show
        // it again too.
        MainActivityDesign.navig.setVisibility(View.GONE);



        About = rootview.findViewById(R.id.About);
        Privacy = rootview.findViewById(R.id.Privacy);
        RLContent= rootview.findViewById(R.id.RLContent);
        LinAbout= rootview.findViewById(R.id.LinAbout);
        LinPrivacy= rootview.findViewById(R.id.LinPrivacy);
        done= rootview.findViewById(R.id.done);

        go_pro_button = rootview.findViewById(R.id.go_pro_button);

        // Pro users get no upgrade button.
        if (Configurations.isProUser) {
            go_pro_button.setVisibility(View.GONE);
        }

        // All panels start closed whenever the view is recreated.
        RLContent.setVisibility(View.GONE);
        LinAbout.setVisibility(View.GONE);
        LinPrivacy.setVisibility(View.GONE);

        Feed = rootview.findViewById(R.id.Feedback);
        goback = rootview.findViewById(R.id.backfrommore);


        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the navigation again, clears atMore and returns to Home_Fragment, then
                // closes the panels.
                MainActivityDesign.navig.setVisibility(View.VISIBLE);
                MainActivityDesign.atMore = false;
                MainActivityDesign.Frag = new Home_Fragment();
                slide_down();
                MainActivityDesign.FragTransaction.replace (R.id.Fragments, MainActivityDesign.Frag);

                RLContent.setVisibility(View.GONE);
                LinAbout.setVisibility(View.GONE);
                LinPrivacy.setVisibility(View.GONE);



            }
        });
        go_pro_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Go-pro leaves toward Premium_Fragment. It first sets fromLib false and fromAlbum
                // true and shows only the album highlight, then does the same navigation reset as
                // the back button.
                MainActivityDesign.fromLib = false;
                MainActivityDesign.fromAlbum = true;

                MainActivityDesign.lightHome.setVisibility(View.GONE);
                MainActivityDesign.lightLibrary.setVisibility(View.GONE);
                MainActivityDesign.lightAlbum.setVisibility(View.VISIBLE);


                MainActivityDesign.navig.setVisibility(View.VISIBLE);
                MainActivityDesign.atMore = false;
                MainActivityDesign.Frag = new Premium_Fragment();
                slide_down();
                MainActivityDesign.FragTransaction.replace(R.id.Fragments, MainActivityDesign.Frag);

            }
        });

        Feed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sends a plain-text email with a fixed recipient and subject and an empty body
                // through a chooser, so the user picks the mail app.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        "feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Feedback: Slideo App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, ""));

            }
        });


        About.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each panel button opens the overlay with its own section and hides the other;
                // done hides all three.
                RLContent.setVisibility(View.VISIBLE);
                LinAbout.setVisibility(View.VISIBLE);
                LinPrivacy.setVisibility(View.GONE);

            }
        });

        Privacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RLContent.setVisibility(View.VISIBLE);
                LinAbout.setVisibility(View.GONE);
                LinPrivacy.setVisibility(View.VISIBLE);
            }
        });

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RLContent.setVisibility(View.GONE);
                LinAbout.setVisibility(View.GONE);
                LinPrivacy.setVisibility(View.GONE);

            }
        });
        return rootview;
    }

    /**
     * None of the tab callbacks changes any state, and two of them only write a debug log.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.d("sa", "ds");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.d("sa", "ds");

    }

    /**
     * Replaces the shared FragTransaction with a new one that uses slide_in and slide_out for
     * enter, exit and both back-stack directions, then commits it.
     */
    public void slide_down() {

        MainActivityDesign.FragTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        MainActivityDesign.FragTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out);

        MainActivityDesign.FragTransaction.commit();
    }


}
