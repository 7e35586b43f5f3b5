package com.jalnotor.vidmaker.model;

import com.jalnotor.vidmaker.content.render.GLSurfaceMovieRenderer;

/**
 * A filter choice for the movie renderer. No filter list is offered yet, so an item stands for the
 * plain look: it builds no filter.
 */
public class FilterItem {

    public GLSurfaceMovieRenderer.MovieFilter initFilter() {
        return null;
    }
}
