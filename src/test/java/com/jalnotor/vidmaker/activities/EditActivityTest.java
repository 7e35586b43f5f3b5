/*
 * Drives the movie editor under Robolectric with three generated photos. It checks that the tabs
 * rebuild the movie and keep the preview playing, and that a locked aspect ratio opens only after
 * a rewarded unlock. It also checks that the premium page and back presses close in order, and
 * that music tracks download, or fail to, through the right sheets. Every test starts from setUp,
 * which resets shared static flags, builds a fresh editor and waits for the first movie. The
 * helpers move the paused main looper on: idle for fixed spans, waitFor for work that also runs on
 * other threads, assertPlays for a moving clock.
 */
package com.jalnotor.vidmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Host;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.content.PhotoMovie;
import com.jalnotor.vidmaker.content.PhotoMovieFactory;
import com.jalnotor.vidmaker.fragment.EditMov.MusicFragment;
import com.jalnotor.vidmaker.fragment.EditMov.RatioFragment;
import com.jalnotor.vidmaker.model.MusicType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * The editor built in setUp; every helper reads its views.
     */
    private EditActivity edit;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // These static flags outlive a single test, so each is reset before the editor reads it at
        // creation.
        Configurations.isProUser = false;
        Configurations.isAtMovieEditing = false;
        EditActivity.isTemporaryProUser = false;
        EditActivity.mMusicUri = null;
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            // ImageIO writes real PNG bytes on the JVM; a fresh BufferedImage is 64 by 48 pixels,
            // all black.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
            photos.add(png.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        // The editor takes the photo paths as a string list under the "PHOTO" key.
        intent.putStringArrayListExtra("PHOTO", photos);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the first check.
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Photo loading runs on other threads, so the test polls until the total reads 0:06, which
        // is three photos at two seconds each.
        waitFor(() -> text(R.id.tv_control_total_time).equals("0:06"));
    }

    @Test
    public void tabsRebuildTheMovie() throws Exception {
        // 1.5 s of looper time is enough for the current time to leave 0:00 if the preview runs.
        idle(1500);
        assertNotEquals("the preview plays", "0:00", text(R.id.tv_control_current_time));
        edit.findViewById(R.id.btn_play_pause).performClick();
        String paused = text(R.id.tv_control_current_time);
        // After the pause, another 1.5 s must leave the shown time unchanged.
        idle(1500);
        assertEquals("pause stops the time", paused, text(R.id.tv_control_current_time));
        // The second click resumes playback, so later steps start from a playing preview.
        edit.findViewById(R.id.btn_play_pause).performClick();

        // Transitions tab: the second entry rebuilds the movie with its transition.
        option(R.id.optionList, 1).performClick();
        // At 2100 ms the movie is past the first photo, so the frame there carries the transition
        // the chosen entry set.
        waitFor(() -> movie().getFrame(2100).transition == PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS);
        assertPlays();

        // Duration tab: 3 s a photo makes the 3 photos last 9 s.
        selectTab(2);
        // Three photos at 3 s each give 0:09.
        option(R.id.optionList, 1).performClick();
        waitFor(() -> text(R.id.tv_control_total_time).equals("0:09"));
        // A rebuild for a new duration keeps the transition chosen before; 3100 ms falls in the
        // second photo at 3 s a photo.
        assertEquals(PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS, movie().getFrame(3100).transition);

        // Music tab: "Default" rebuilds the movie and it plays on.
        PhotoMovie before = movie();
        selectTab(1);
        musicRow(0).performClick();
        // A new PhotoMovie object, not the old one, shows that the music choice rebuilt the movie.
        assertNotSame(before, movie());
        assertPlays();
        assertEquals("0:09", text(R.id.tv_control_total_time));
    }

    @Test
    public void lockedRatioUnlocksWithAnAdAndThenResizesThePreview() {
        // Tab 3 holds the ratio choices.
        selectTab(3);
        View unlock = edit.findViewById(R.id.unlockRatioRL);
        View frame = edit.findViewById(R.id.videoContainer);
        // The width is read before the tap, so any resize would show.
        int width = frame.getWidth();
        RatioFragment.img916.performClick();
        assertEquals("a locked ratio opens the unlock dialog", View.VISIBLE, unlock.getVisibility());
        assertEquals("and leaves the preview as it was", width, frame.getWidth());
        edit.findViewById(R.id.closeUnlockDial).performClick();
        assertEquals(View.GONE, unlock.getVisibility());

        RatioFragment.img916.performClick();
        // Watching the ad grants a temporary pro state, which the static flag checked below
        // records.
        edit.findViewById(R.id.WatchAdToUnlock).performClick();
        // 100 ms lets the posted reward callback run.
        idle(100);
        assertEquals(View.GONE, unlock.getVisibility());
        assertTrue(EditActivity.isTemporaryProUser);

        RatioFragment.img916.performClick();
        idle(100);
        assertEquals(View.GONE, unlock.getVisibility());
        // 9/16 is 0.5625; the 0.02 margin absorbs rounding of the view's pixel size.
        assertEquals("9:16", 9f / 16, frame.getWidth() / (float) frame.getHeight(), 0.02f);
        assertPlays();
    }

    @Test
    public void premiumPageOpensInsideTheEditorAndBackClosesItBeforeTheDiscardDialog() {
        // The premium page's endless view animations would keep Robolectric's frames due forever.
        ShadowChoreographer.setPaused(true);
        // The try/finally resumes frames even when an assertion fails, so later tests still get
        // Choreographer frames.
        try {
            edit.findViewById(R.id.see_more).performClick();
            idle(500);
            assertEquals(View.VISIBLE, edit.findViewById(R.id.ProFragmentRL).getVisibility());
            assertEquals(View.VISIBLE, edit.findViewById(R.id.skipImgForEdit).getVisibility());
            // The first back press only closes the premium page; the discard dialog stays hidden.
            edit.onBackPressed();
            assertEquals(View.GONE, edit.findViewById(R.id.ProFragmentRL).getVisibility());
            assertEquals(View.GONE, edit.findViewById(R.id.relativeDiscard).getVisibility());
            // With the page gone, the next back press opens the discard dialog.
            edit.onBackPressed();
            assertEquals(View.VISIBLE, edit.findViewById(R.id.relativeDiscard).getVisibility());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void proTrackAndFreeTrackOpenTheirSheetsAndDownload() {
        selectTab(1);
        // The two sheets are static fields of the editor, one for pro tracks and one for free
        // tracks.
        BottomSheetBehavior<?> pro = EditActivity.BSheet_Edit_Player_Pro;
        BottomSheetBehavior<?> free = EditActivity.BSheet_Edit_Player;

        // Position 1 is the first popular (pro) track, "All solo", not downloaded yet.
        musicRow(1).performClick();
        // 100 ms lets the sheet settle into its expanded state.
        idle(100);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, pro.getState());
        assertEquals("All solo", text(R.id.music_title_pro));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.playPop1).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.playPop2).getVisibility());
        assertEquals("a non-pro user adds through an ad", View.VISIBLE, edit.findViewById(R.id.BSMidLL).getVisibility());
        ((LinearLayout) edit.findViewById(R.id.BSMidLL)).getChildAt(0).performClick();
        // The download runs off the main thread, so the test waits for the toast that reports
        // success.
        waitFor(() -> "Music Added.".equals(ShadowToast.getTextOfLatestToast()));
        // Tracks are saved under Music/Slideo with the title as file name; a non-empty file shows
        // that bytes were written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Music/Slideo/All solo.mp3").length() > 0);
        assertEquals(R.drawable.msicp1, ((MusicType) MusicFragment.arrayList.get(1)).getIcon());
        assertEquals(View.GONE, edit.findViewById(R.id.LLVideoLoadingOver).getVisibility());

        // Position 39 is the first free track, "Abstract": its own sheet and AddMusicFree.
        ShadowToast.reset();
        // Row 39 gets a view holder only after musicRow scrolls to it.
        musicRow(39).performClick();
        idle(100);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, free.getState());
        assertEquals("Abstract", text(R.id.music_title));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.playFre1).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.playPop1).getVisibility());
        // Before its download a free track shows the download-now icon, and afterwards the free
        // track icon.
        assertEquals(R.drawable.msic_downloadnow, ((MusicType) MusicFragment.arrayList.get(39)).getIcon());
        ((View) edit.findViewById(R.id.DownloadTx).getParent()).performClick();
        waitFor(() -> "Music Added.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Music/Slideo/Abstract.mp3").length() > 0);
        assertEquals(R.drawable.msicf1, ((MusicType) MusicFragment.arrayList.get(39)).getIcon());

        // A downloaded track is chosen at once: no sheet, and the movie plays with it.
        PhotoMovie before = movie();
        // Row 1 was downloaded above, so tapping it picks the track at once.
        musicRow(1).performClick();
        assertNotSame(before, movie());
        assertPlays();
        assertNotEquals(BottomSheetBehavior.STATE_EXPANDED, pro.getState());
    }

    @Test
    public void tracksThatFailToDownloadAreNotAdded() {
        selectTab(1);
        // The network drops after the tab is built and stays down until the next setUp.
        Host.dropNetwork();
        musicRow(1).performClick();
        idle(100);
        ((LinearLayout) edit.findViewById(R.id.BSMidLL)).getChildAt(0).performClick();
        waitFor(() -> "Download failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves no file behind for the pro track.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Music/Slideo/All solo.mp3").exists());

        ShadowToast.reset();
        musicRow(39).performClick();
        idle(100);
        ((View) edit.findViewById(R.id.DownloadTx).getParent()).performClick();
        waitFor(() -> "Download failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The free track keeps its download-now icon, so it can be tried again.
        assertEquals(R.drawable.msic_downloadnow, ((MusicType) MusicFragment.arrayList.get(39)).getIcon());
    }

    /** The preview's time moves. */
    private void assertPlays() {
        // Each check reads the time, moves the looper 1100 ms on and reads it again; more than a
        // second must change an m:ss clock if the preview runs, and waitFor calls the check again
        // if it does not.
        waitFor(() -> {
            String time = text(R.id.tv_control_current_time);
            idle(1100);
            return !time.equals(text(R.id.tv_control_current_time));
        });
    }

    /**
     * Every id passed here must be a TextView, or the cast fails.
     */
    private String text(int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    private void selectTab(int index) {
        ((TabLayout) edit.findViewById(R.id.tablayoutMovie)).getTabAt(index).select();
        // 100 ms lets the new tab's fragment attach and resume.
        idle(100);
    }

    /** The option at this index in the list of the tab on screen. */
    private View option(int listId, int index) {
        // Several tab fragments can be attached at once; the filter keeps the resumed one whose
        // view holds this list, and get() fails the test if there is none.
        View page = edit.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed() && f.getView() != null && f.getView().findViewById(listId) != null)
                .findFirst().get().getView();
        // Options are the direct children of that LinearLayout, counted from 0.
        return ((LinearLayout) page.findViewById(listId)).getChildAt(index);
    }

    private View musicRow(int position) {
        RecyclerView list = edit.findViewById(R.id.recyclerMusic);
        // A RecyclerView binds holders only for positions near the screen, so scrolling first
        // keeps findViewHolderForAdapterPosition from returning null.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private PhotoMovie movie() {
        try {
            // mPhotoMovie is private, so it is read through reflection; if the field is renamed,
            // the test fails with an AssertionError.
            Field field = EditActivity.class.getDeclaredField("mPhotoMovie");
            field.setAccessible(true);
            return (PhotoMovie) field.get(edit);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long millis) {
        // The main looper is paused in Robolectric; idleFor runs every task that falls due within
        // the span and moves the clock forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; photo loading and downloads use threads. */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 250 rounds of 20 ms looper time plus 20 ms real sleep, about 5 s of each, before
        // giving up; the sleep lets other threads progress.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This last check fails with "timed out" if the condition still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
