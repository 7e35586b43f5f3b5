package com.jalnotor.vidmaker.content.util;

import android.util.Log;

/**
 * The engine's logging, passed on to android.util.Log.
 */
public class MLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
