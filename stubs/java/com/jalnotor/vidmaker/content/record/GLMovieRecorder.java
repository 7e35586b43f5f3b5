/*
 * Stand-in for the video encoder that renders a PhotoMovie into an MP4 (GL surface into a
 * MediaCodec H.264 encoder, music mixed in). No GPU and no codec here (Robolectric), so it
 * encodes nothing: on a worker thread it steps through every frame at the configured frame rate,
 * reports progress, and writes at the output path a plain text listing of each frame (time, photo
 * path, transition) and then the music path. An unreadable music file gives the audio exception.
 */
package com.jalnotor.vidmaker.content.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnotor.vidmaker.content.PhotoMovie;
import com.jalnotor.vidmaker.content.render.GLSurfaceMovieRenderer;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Locale;

public class GLMovieRecorder {
    private int mWidth, mHeight, mBitRate, mFrameRate, mIFrameInterval;
    private String mOutputPath;
    private String mMusicPath;
    private GLSurfaceMovieRenderer mRenderer;
    private volatile Exception mAudioRecordException;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        mWidth = width;
        mHeight = height;
        mBitRate = bitRate;
        mFrameRate = frameRate;
        mIFrameInterval = iFrameInterval;
        mOutputPath = outputPath;
    }

    public void setMusic(String musicPath) {
        mMusicPath = musicPath;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        mRenderer = renderer;
    }

    /** Why the music could not be mixed in, or null. */
    public Exception getAudioRecordException() {
        return mAudioRecordException;
    }

    /**
     * Records on a worker thread; onRecordProgress is called there, onRecordFinish on the main
     * thread.
     */
    public void startRecord(final OnRecordListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = record(listener);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordFinish(success);
                    }
                });
            }
        }, "GLMovieRecorder").start();
    }

    private boolean record(OnRecordListener listener) {
        PhotoMovie movie = mRenderer.getPhotoMovie();
        int total = (int) ((long) movie.getDuration() * mFrameRate / 1000);
        try (Writer out = new FileWriter(mOutputPath)) {
            out.write(String.format(Locale.US, "video %dx%d, %d bit/s, %d fps, key frame every %d s, %d frames\n",
                    mWidth, mHeight, mBitRate, mFrameRate, mIFrameInterval, total));
            for (int i = 0; i < total; i++) {
                int time = (int) (i * 1000L / mFrameRate);
                PhotoMovie.Frame frame = movie.getFrame(time);
                out.write(String.format(Locale.US, "frame %d\t%d ms\t%s\t%s\n", i, time, frame.photo.getUri(),
                        frame.transition == null ? "-" : String.format(Locale.US, "%s %.2f", frame.transition, frame.progress)));
                listener.onRecordProgress(i + 1, total);
            }
            if (mMusicPath != null) {
                try (InputStream in = new FileInputStream(mMusicPath)) {
                    byte[] buffer = new byte[8192];
                    while (in.read(buffer) > 0) {
                        // read through: the whole track must be readable to be mixed in
                    }
                    out.write("music\t" + mMusicPath + "\n");
                } catch (IOException e) {
                    mAudioRecordException = e;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public interface OnRecordListener {
        void onRecordProgress(int progress, int total);

        void onRecordFinish(boolean success);
    }
}
