package com.jalnotor.vidmaker.Monit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.jalnotor.vidmaker.R;

/**
 * The dialog shown while a music track downloads. Callers make it non-cancelable and dismiss it
 * when the download ends.
 */
public class DownloadingProgressDial extends Dialog {

    public DownloadingProgressDial(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dial_downloading);
    }
}
