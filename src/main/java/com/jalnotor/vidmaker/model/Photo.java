package com.jalnotor.vidmaker.model;

/**
 * One picked photo of the selection strip: its file path and the id it was given when picked.
 */
public class Photo {
    public int id;
    public String paths;

    public Photo(int id, String paths) {
        this.id = id;
        this.paths = paths;
    }
}
