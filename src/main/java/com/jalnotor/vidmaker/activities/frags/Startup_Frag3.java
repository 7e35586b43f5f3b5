/*
 * Inflates the third startup page, starts its icon float, image zoom and slider animations, and
 * makes the get-started text switch the startup host to a new Premium_Fragment. The switch goes
 * through StartupActivity's static FragStartup and FragTransactionStartup fields.
 * Configurations.comingFromStartup is set before the switch so that the premium page knows it was
 * opened from startup.
 */
package com.jalnotor.vidmaker.activities.frags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalnotor.vidmaker.Animate;
import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.Slide;
import com.jalnotor.vidmaker.activities.StartupActivity;

/**
 * Third startup page. Its button moves on to the premium offer the same way the pages before it
 * move on, with the skip controls shown.
 */
public class Startup_Frag3 extends Fragment {

    public ImageView slider_pro,arrow;
    private ImageView imageView, startupicon3;
    public TextView getstarted3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_startup3,container,false);

        arrow = v.findViewById(R.id.arrow);
        slider_pro = v.findViewById(R.id.slider_pro);
        imageView = v.findViewById(R.id.imgslide);
        getstarted3 = v.findViewById(R.id.getstared3);
        startupicon3 = v.findViewById(R.id.startupicon3);

        Animate.floatAnimation(startupicon3);
        Animate.ZoomInZoomOut(imageView);
        Slide.anImage(slider_pro);

        getstarted3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Premium_Fragment reads this flag to show its skip controls.
                Configurations.comingFromStartup = true;
                StartupActivity.FragStartup = new Premium_Fragment();
                ((StartupActivity) requireActivity()).go_left();
                // The new fragment replaces the page inside StartupFragments through the
                // transaction object held statically by StartupActivity.
                StartupActivity.FragTransactionStartup.replace(R.id.StartupFragments, StartupActivity.FragStartup).commit();
            }
        });

        return v;
    }
}
