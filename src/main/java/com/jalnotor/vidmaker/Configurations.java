/*
 * Process-wide static flags; MyApplication sets isProUser at startup.
 */
package com.jalnotor.vidmaker;

public class Configurations {

    public static boolean isProUser = false;

    public static boolean isAtMovieEditing = false;

    public static boolean comingFromStartup = false;
}
