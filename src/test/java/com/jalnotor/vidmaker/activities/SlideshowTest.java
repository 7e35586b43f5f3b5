/*
 * Drives EditActivity under Robolectric with three generated PNG photos, checking the preview
 * timeline and the video export. setUp clears the static pro, movie-editing, temporary-pro, music
 * and open-ad fields. It then writes the photos to the cache directory, grants storage write
 * permission and waits until the total time reads 0:06. The preview test moves the main looper's
 * clock and identifies the shown photo by its bitmap width. The export tests click Finish and poll
 * for the started activity. They then inspect the saved file, the percent updates, the toast and
 * FinalActivity.
 */
package com.jalnotor.vidmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Host;
import com.jalnotor.vidmaker.MyApplication;
import com.jalnotor.vidmaker.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The slideshow preview and saving the video, from EditActivity with 3 photos of 2 s each. */
@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

    /**
     * Built through the full Robolectric lifecycle in setUp, so its views are laid out and
     * readable in each test.
     */
    private EditActivity edit;
    /**
     * Absolute paths of the three PNGs, in order, passed as the PHOTO extra; frame lines are
     * matched against these strings.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Static fields persist between tests in one JVM, so each is reset here: not pro, not
        // movie editing, no chosen music Uri, no open ad loaded.
        Configurations.isProUser = false;
        Configurations.isAtMovieEditing = false;
        EditActivity.isTemporaryProUser = false;
        EditActivity.mMusicUri = null;
        MyApplication.OpenAdHasBeenLoaded = false;
        for (int i = 0; i < 3; i++) {
            // Widths 60, 80, 100 tell the photos apart on the preview.
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slide" + i + ".png");
            ImageIO.write(new BufferedImage(60 + 20 * i, 40, BufferedImage.TYPE_INT_RGB), "png", png);
            photos.add(png.getAbsolutePath());
        }
        // Granted up front because the export writes under the external Movies and Music
        // directories.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putStringArrayListExtra("PHOTO", photos);
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The photos load on a thread; the looper's clock stands still until the movie starts.
        for (int i = 0; i < 500 && !text(R.id.tv_control_total_time).equals("0:06"); i++) {
            // A real sleep lets the loading thread work, and idle() then runs only tasks already
            // due. The loop stops after 500 tries, at least 5 s of sleep, even if the label never
            // reads 0:06.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void previewPlaysThePhotosInTimeAndLoops() {
        SeekBar bar = edit.findViewById(R.id.sb_control);
        assertEquals("0:06", text(R.id.tv_control_total_time));
        // 3 photos x 2 s = 6 s, and the seek bar's max counts whole seconds.
        assertEquals(6, bar.getMax());

        // 2500 ms falls in the second photo's 2000 to 3999 ms slot, whose width is 80. The label
        // and progress read 3 at that point, not 2.
        idle(2500);
        assertEquals("0:03", text(R.id.tv_control_current_time));
        assertEquals(3, bar.getProgress());
        assertEquals("the second photo shows", 80, shownPhotoWidth());

        // Another 4500 ms brings the clock to 7000 ms. Looping wraps at 6000, so the movie is 1 s
        // in, back on the 60-wide first photo.
        idle(4500);
        assertEquals("the loop starts over after 6 s", "0:01", text(R.id.tv_control_current_time));
        assertEquals(60, shownPhotoWidth());
    }

    @Test
    public void finishSavesTheVideoAndOpensIt() throws Exception {
        // Collects each percent shown in tv_saving. replaceAll strips every non-digit, so a text
        // ending "42%" yields 42.
        List<Integer> percents = new ArrayList<>();
        ((TextView) edit.findViewById(R.id.tv_saving)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                if (s.toString().endsWith("%")) {
                    percents.add(Integer.parseInt(s.toString().replaceAll("\\D", "")));
                }
            }
        });
        // Finish starts the save, and waitForNextActivity runs the looper until the next screen is
        // started.
        edit.findViewById(R.id.btnFinish).performClick();
        Intent next = waitForNextActivity();

        assertTrue(text(R.id.tv_saving).startsWith("Saving video"));
        // Needs at least three updates, the first under 50 and the last exactly 100.
        assertTrue("the percent rises to 100: " + percents, percents.size() > 2
                && percents.get(0) < 50 && percents.get(percents.size() - 1) == 100);
        // Exactly one file under Movies/Slideo may match Slideshow_Video_, then digits or
        // underscores, then .mp4.
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Slideo");
        File[] saved = movies.listFiles((dir, name) -> name.matches("Slideshow_Video_[0-9_]+\\.mp4"));
        assertEquals(1, saved.length);
        // The saved file is read as text lines. Each line beginning with "frame " stands for one
        // output frame, and the last line names the music.
        List<String> lines = Files.readAllLines(saved[0].toPath());
        List<String> frames = lines.stream().filter(l -> l.startsWith("frame ")).collect(Collectors.toList());
        // 6000 ms at 30 frames per second gives 180 frames, indices 0 to 179.
        assertEquals("6 s at 30 fps", 180, frames.size());
        assertTrue(frames.get(0).contains(photos.get(0)) && frames.get(179).contains(photos.get(2)));
        // Frame 61 sits at about 2033 ms (61/30 s). That is inside the first quarter of the second
        // photo's slot, so it carries that photo and the GRADIENT transition.
        assertTrue(frames.get(61).contains(photos.get(1)) && frames.get(61).contains("GRADIENT"));
        // mMusicUri is null, so the music line names Music/Slideo/a.mp3 under external storage.
        assertEquals("music\t" + new File(Environment.getExternalStorageDirectory(), "Music/Slideo/a.mp3"),
                lines.get(lines.size() - 1));

        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved[0]), next.getParcelableExtra("VIDEO"));
        // FinalActivity is built from the same intent. Its name label and its VideoView must both
        // refer to the saved file.
        FinalActivity result = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
        assertEquals(saved[0].getName(), ((TextView) result.findViewById(R.id.tv_video_name)).getText().toString());
        assertEquals(Uri.fromFile(saved[0]).toString(), shadowOf((android.widget.VideoView) result.findViewById(R.id.video_view)).getVideoURIString());
        // Back from FinalActivity starts MainActivityDesign.
        result.onBackPressed();
        assertEquals(MainActivityDesign.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // Still open after 5000 ms and finishing after 6100 ms, so the finish falls within that
        // window of clock from here.
        idle(5000);
        assertTrue(!edit.isFinishing());
        idle(1100);
        assertTrue("EditActivity finishes 6 s later", edit.isFinishing());
    }

    @Test
    public void unreadableMusicSavesWithoutItAndSaysSo() throws Exception {
        // The delete must succeed, so the file existed. Without it the save still reaches the next
        // screen, and the latest toast begins "record audio failed".
        assertTrue(new File(EditActivity.musicPath).delete());
        edit.findViewById(R.id.btnFinish).performClick();
        waitForNextActivity();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("record audio failed"));
    }

    /** Runs the looper (ads first for non-pro) until the recorder's thread has opened the next screen. */
    private Intent waitForNextActivity() throws InterruptedException {
        // Up to 300 rounds, each 50 ms of looper clock plus a 10 ms real sleep for the recorder's
        // thread. After 15 s of clock it fails with an AssertionError.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(edit).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(50);
            Thread.sleep(10);
        }
        throw new AssertionError("no next activity");
    }

    private int shownPhotoWidth() {
        // gl_texture is read as an ImageView. Its bitmap's width tells which of the 60, 80 or 100
        // wide photos shows.
        return ((BitmapDrawable) ((android.widget.ImageView) edit.findViewById(R.id.gl_texture)).getDrawable()).getBitmap().getWidth();
    }

    private String text(int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by millis, running every task that falls due on the way.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
