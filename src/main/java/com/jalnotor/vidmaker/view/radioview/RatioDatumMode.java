package com.jalnotor.vidmaker.view.radioview;

/**
 * Which side of a RatioFrameLayout is taken as it is; the other follows the ratio.
 */
public enum RatioDatumMode {
    DATUM_WIDTH(1),
    DATUM_HEIGHT(2);

    private final int value;

    RatioDatumMode(int value) {
        this.value = value;
    }

    public static RatioDatumMode valueOf(int value) {
        for (RatioDatumMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return DATUM_WIDTH;
    }
}
