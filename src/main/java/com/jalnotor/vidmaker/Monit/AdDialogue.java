/*
 * Builds a title-less dialog whose only content is a loading message. The public constructor uses
 * the interstitial message, and the protected one lets a subclass pass its own string resource.
 */
package com.jalnotor.vidmaker.Monit;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.jalnotor.vidmaker.R;

/**
 * The small dialog shown for the two seconds before an interstitial ad.
 */
public class AdDialogue extends Dialog {

    public AdDialogue(Activity activity) {
        this(activity, R.string.loading_ad);
    }

    protected AdDialogue(Activity activity, int message) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_loading);
        ((TextView) findViewById(R.id.AdLoadingTx)).setText(message);
        // Because the dialog cannot be cancelled, back and outside taps leave it up until the code
        // that showed it dismisses it.
        setCancelable(false);
    }
}
