package com.jalnotor.vidmaker.assist;

import java.util.Locale;

public class DeviceUtils {

    /**
     * Seconds as minutes and two-digit seconds, e.g. 75 gives "1:15".
     */
    public static String getTimeString(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
