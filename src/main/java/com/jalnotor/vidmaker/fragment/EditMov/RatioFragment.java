/*
 * Builds the ratio tab from five image buttons, each bound to a numeric ratio code and a normal
 * and locked icon pair. Which icon shows is decided once, when the view is created. The static
 * unlock flag is read again on every tap, which either shows the static unlock panel or passes the
 * code to the listener.
 */
package com.jalnotor.vidmaker.fragment.EditMov;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.activities.EditActivity;

/**
 * The ratio tab. Until the user is pro or has unlocked them (EditActivity.isTemporaryProUser), the
 * ratios show locked icons and a tap opens the unlock dialog; afterwards a tap passes the ratio
 * code on.
 */
public class RatioFragment extends Fragment {

    public interface RatioFragmentListener {
        void onRatio(int ratio);
    }

    /**
     * Static, so they always point at the views of the most recently created fragment view.
     */
    public static ImageView img916, img11, img169, img34, img43;

    private RatioFragmentListener listener;

    /**
     * Sets the listener; without one, taps by an unlocked user do nothing.
     */
    public void RatioFragmentListener(RatioFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_ratio, container, false);
        img916 = bind(view, R.id.img916, 916, R.drawable.ic_916, R.drawable.ic_916_locked);
        img11 = bind(view, R.id.img11, 11, R.drawable.ic_square, R.drawable.ic_square_locked);
        img169 = bind(view, R.id.img169, 169, R.drawable.ic_169, R.drawable.ic_169_locked);
        img34 = bind(view, R.id.img34, 34, R.drawable.ic_34, R.drawable.ic_34_locked);
        img43 = bind(view, R.id.img43, 43, R.drawable.ic_43, R.drawable.ic_43_locked);
        return view;
    }

    private ImageView bind(View view, int id, int ratio, int icon, int lockedIcon) {
        ImageView img = view.findViewById(id);
        // Icons reflect the flag at view creation; this code does not change them later.
        img.setImageResource(EditActivity.isTemporaryProUser ? icon : lockedIcon);
        img.setOnClickListener(v -> {
            // Checked at tap time, so an unlock takes effect on the next tap even while the icons
            // still look locked.
            if (!EditActivity.isTemporaryProUser) {
                EditActivity.unloackRatioRL.setVisibility(View.VISIBLE);
            } else if (listener != null) {
                // The code is passed on as bound: 916, 11, 169, 34 or 43.
                listener.onRatio(ratio);
            }
        });
        return img;
    }
}
