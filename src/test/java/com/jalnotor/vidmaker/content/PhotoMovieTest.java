/*
 * Checks the photo movie engine apart from the activities: PhotoMovieFactory's timeline, and
 * PhotoMoviePlayer's end, loop, pause and resume with its music. photos writes same-size PNGs to
 * the cache and wraps them as SimplePhotoData in a PhotoSource. play builds a player over three 2
 * s photos with a GRADIENT transition and records its callbacks in Events. Its music's ready
 * callback calls prepare, and onPrepared starts the player. The tests then move the main looper's
 * clock and read the elapsed time, the state list and, by reflection, the MediaPlayer inside the
 * player's MusicPlayer.
 */
package com.jalnotor.vidmaker.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.jalnotor.vidmaker.Host;

import com.jalnotor.vidmaker.content.PhotoMovieFactory.PhotoMovieType;
import com.jalnotor.vidmaker.content.model.PhotoData;
import com.jalnotor.vidmaker.content.model.PhotoSource;
import com.jalnotor.vidmaker.content.model.SimplePhotoData;
import com.jalnotor.vidmaker.content.music.MusicPlayer;
import com.jalnotor.vidmaker.content.timer.IMovieTimer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's rules: the timeline, and how the player and its music end or loop. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMovieTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void timelineGivesThePhotoAndTransitionAtATime() throws Exception {
        PhotoSource source = photos(3);
        PhotoMovie movie = PhotoMovieFactory.generatePhotoMovie(source, PhotoMovieType.SCALE, 2000);
        // 3 photos at 2000 ms each make 6000 ms.
        assertEquals(6000, movie.getDuration());
        // The first photo has no transition anywhere in its 0 to 1999 ms slot.
        assertFrame(movie.getFrame(0), source.get(0), null);
        assertFrame(movie.getFrame(1999), source.get(0), null);
        // Each later photo comes in through the transition during the first quarter of its time.
        assertFrame(movie.getFrame(2000), source.get(1), PhotoMovieType.SCALE);
        // 2250 ms is 250 ms into the 500 ms transition, so progress is 0.5.
        assertEquals(0.5f, movie.getFrame(2250).progress, 0.001f);
        // At 2500 ms the first quarter is over and the transition is gone.
        assertFrame(movie.getFrame(2500), source.get(1), null);
        // 4100 ms is 100 ms into the third slot, inside its 500 ms transition.
        assertFrame(movie.getFrame(4100), source.get(2), PhotoMovieType.SCALE);
        // The end time 6000 still maps to the last photo.
        assertFrame(movie.getFrame(6000), source.get(2), null);

        // A longer time per photo stretches the movie and moves every boundary.
        PhotoMovie slower = PhotoMovieFactory.generatePhotoMovie(source, PhotoMovieType.GRADIENT, 3000);
        // With 3000 ms slots, 2500 lies in the first slot. The third slot starts at 6000 with a
        // 750 ms transition, so 6500 falls inside it and 6750 lies just past it.
        assertEquals(9000, slower.getDuration());
        assertFrame(slower.getFrame(2500), source.get(0), null);
        assertFrame(slower.getFrame(6500), source.get(2), PhotoMovieType.GRADIENT);
        assertFrame(slower.getFrame(6750), source.get(2), null);
    }

    @Test
    public void playerEndsOrLoopsAndPausesAndResumes() throws Exception {
        // Without loop the movie ends once. After 6.5 s of clock only started and end are heard,
        // and the last update is exactly 6000.
        Events once = play(false);
        idle(6500);
        assertEquals("[started, end]", once.states.toString());
        assertEquals(6000, once.last);
        assertFalse("the music stops at the end", music(once.player).isPlaying());
        // More clock after the end brings no further updates.
        idle(1000);
        assertEquals("the end stays", 6000, once.last);
        // start after the end plays from 0, so 100 ms of clock gives 100.
        once.player.start();
        idle(100);
        assertEquals("start after the end plays from the beginning", 100, once.last);

        // With loop the movie wraps at 6000, so 6500 ms of clock reads 500 and no end event
        // arrives.
        Events looped = play(true);
        idle(6500);
        assertEquals("[started]", looped.states.toString());
        assertEquals(500, looped.last);
        // The music's position matches the movie's 500 ms, so it restarted with the loop.
        assertTrue("the music starts over with the movie", music(looped.player).isPlaying()
                && music(looped.player).getCurrentPosition() == 500);
        // Pause freezes the elapsed time and stops the music. start resumes from 500, so 200 ms
        // later the time reads 700.
        looped.player.pause();
        idle(1000);
        assertEquals(500, looped.last);
        assertFalse(music(looped.player).isPlaying());
        looped.player.start();
        idle(200);
        assertEquals(700, looped.last);
        assertTrue(music(looped.player).isPlaying());
        // Starting after a pause counts as resumed, not as a second started.
        assertEquals("[started, paused, resumed]", looped.states.toString());
    }

    private static void assertFrame(PhotoMovie.Frame frame, PhotoData photo, PhotoMovieType transition) {
        assertEquals(photo, frame.photo);
        assertEquals(transition, frame.transition);
    }

    /** A prepared, started player of 3 photos x 2 s, and what its listener heard. */
    private static Events play(boolean loop) throws Exception {
        Events events = new Events();
        events.player = new PhotoMoviePlayer(RuntimeEnvironment.getApplication());
        events.player.setLoop(loop);
        events.player.setMovieListener(events);
        events.player.setDataSource(PhotoMovieFactory.generatePhotoMovie(photos(3), PhotoMovieType.GRADIENT, 2000));
        List<String> results = new ArrayList<>();
        events.player.setOnPreparedListener(new PhotoMoviePlayer.OnPreparedListener() {
            public void onPreparing(PhotoMoviePlayer p, float progress) { }
            // The player starts as soon as it is prepared, so the tests' clock counts from the
            // start of the movie.
            public void onPrepared(PhotoMoviePlayer p, int width, int height) { results.add("prepared"); p.start(); }
            public void onError(PhotoMoviePlayer p) { results.add("error"); }
        });
        // 2 s of music (Host): the movie prepares once the music is ready.
        events.player.setMusic(RuntimeEnvironment.getApplication(), Uri.parse("/music/track.mp3"), () -> events.player.prepare());
        // waitFor returns on any result, and this assert then demands prepared rather than error.
        waitFor(results);
        assertEquals("[prepared]", results.toString());
        return events;
    }

    private static PhotoSource photos(int count) throws Exception {
        List<PhotoData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "movie" + i + ".png");
            // Every photo is the same 40x30 image, so the tests tell them apart only by their
            // PhotoData objects.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
            list.add(new SimplePhotoData(RuntimeEnvironment.getApplication(), png.getAbsolutePath(), 2));
        }
        return new PhotoSource(list);
    }

    private static MediaPlayer music(PhotoMoviePlayer player) throws Exception {
        // Looks up the private mMusicPlayer of the player, then the private mMediaPlayer inside
        // it. Both are found by name, so renaming either field breaks these tests.
        Field music = PhotoMoviePlayer.class.getDeclaredField("mMusicPlayer");
        music.setAccessible(true);
        Field media = MusicPlayer.class.getDeclaredField("mMediaPlayer");
        media.setAccessible(true);
        return (MediaPlayer) media.get(music.get(player));
    }

    /** Waits for the loading thread without moving the looper's clock. */
    private static void waitFor(List<String> results) throws InterruptedException {
        // Up to 500 tries of a 10 ms real sleep, each followed by running only tasks already
        // posted. It stops early once any result is recorded.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Moves the looper's clock, which drives the player's timed updates.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Records the timer callbacks: state names in order, and the last elapsed time, which stays -1
     * until the first update.
     */
    private static class Events implements IMovieTimer.MovieListener {
        PhotoMoviePlayer player;
        final List<String> states = new ArrayList<>();
        int last = -1;

        /**
         * Keeps only the latest elapsed time in ms.
         */
        public void onMovieUpdate(int elapsedTime) { last = elapsedTime; }
        public void onMovieStarted() { states.add("started"); }
        public void onMoviePaused() { states.add("paused"); }
        public void onMovieResumed() { states.add("resumed"); }
        public void onMovieEnd() { states.add("end"); }
    }
}
