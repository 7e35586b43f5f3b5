/*
 * Base activity whose attachBaseContext override passes the context to AppCompatActivity
 * unchanged.
 */
package com.jalnotor.vidmaker.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class BaseSplitActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
