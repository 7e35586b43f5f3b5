package com.jalnotor.vidmaker.model;

/**
 * One entry of a music list: its icon and its title.
 */
public class MusicType {

    private final int icon;
    private final String title;

    public MusicType(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
