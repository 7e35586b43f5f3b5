package com.jalnotor.vidmaker.model;

import com.jalnotor.vidmaker.content.PhotoMovieFactory;

/**
 * One transition offered in the transitions tab: its shown name and the movie type it builds.
 */
public class TransferItem {

    public String name;
    public PhotoMovieFactory.PhotoMovieType type;

    public TransferItem(String name, PhotoMovieFactory.PhotoMovieType type) {
        this.name = name;
        this.type = type;
    }
}
