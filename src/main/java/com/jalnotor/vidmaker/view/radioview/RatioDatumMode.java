package com.jalnotor.vidmaker.view.radioview;

/**
 * Which side of a RatioFrameLayout is taken as it is; the other follows the ratio.
 */
public enum RatioDatumMode {
    DATUM_WIDTH,
    DATUM_HEIGHT
}
