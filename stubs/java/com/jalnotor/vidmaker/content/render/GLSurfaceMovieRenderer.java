/*
 * Stand-in for the OpenGL movie renderer, which draws a PhotoMovie's frames (photos, transitions,
 * filter) on a GL surface. GL drawing is not rebuilt here (no GPU under Robolectric): this keeps
 * the movie and the filter it is given; on its own it draws nothing. The recorder stand-in reads
 * the movie from it.
 */
package com.jalnotor.vidmaker.content.render;

import com.jalnotor.vidmaker.content.PhotoMovie;

public class GLSurfaceMovieRenderer {
    protected PhotoMovie mPhotoMovie;
    protected MovieFilter mMovieFilter;

    public GLSurfaceMovieRenderer() {
    }

    /** A renderer with the same movie and filter. */
    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer renderer) {
        mPhotoMovie = renderer.mPhotoMovie;
        mMovieFilter = renderer.mMovieFilter;
    }

    public void setPhotoMovie(PhotoMovie photoMovie) {
        mPhotoMovie = photoMovie;
    }

    public PhotoMovie getPhotoMovie() {
        return mPhotoMovie;
    }

    public void setMovieFilter(MovieFilter movieFilter) {
        mMovieFilter = movieFilter;
    }

    /** Draws the frame at elapsedTime; without a surface there is nothing to draw on. */
    public void drawMovieFrame(int elapsedTime) {
    }

    /** A colour filter applied to the drawn frames (a GL shader in the real renderer). */
    public interface MovieFilter {
    }
}
