package com.jalnotor.vidmaker.Monit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.jalnotor.vidmaker.R;

/**
 * The plain "please wait" dialog shown while a screen gathers its data. Callers make it
 * non-cancelable and dismiss it themselves.
 */
public class ProgressCommon extends Dialog {

    public ProgressCommon(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dial_progress_common);
    }
}
