/*
 * Two process-wide static boolean flags, both false until set.
 */
package com.jalnotor.vidmaker;

public class MyBooleans {

public static boolean downloadingAtimageSelections = false;
public static boolean comingFromSelection = false;
}
