/*
 * Process-wide static counters and flags: ints starting at 0 plus one boolean starting false; none
 * is final.
 */
package com.jalnotor.vidmaker;

public class Integers {

    public static int DownloadingFile = 0;
    public static int ExitAdDialIsVisible = 0;
    public static int RateDialDisplayed = 0;
    public static int ShowOpenAdAfterPlay = 0;
    public static int EnableOpenAd = 0;
    public static int ShowRateDialogue = 0;
    public static boolean TestBolean= false;
}
