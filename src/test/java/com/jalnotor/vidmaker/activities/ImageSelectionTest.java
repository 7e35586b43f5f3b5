/*
 * Runs the photo-picking screen against the Matisse picker with five coloured PNGs in Pictures. It
 * checks that picked photos reach the strip and the big preview, can be removed, added and
 * reordered, and are sent to the editor in strip order, but only once there are at least three.
 * setUp writes the photos with falling timestamps so that grid places match COLOURS; pick answers
 * the picker the screen launched, and next taps Next on the tracks step. Native graphics mode
 * gives bitmaps real pixels, which previewColour reads.
 */
package com.jalnotor.vidmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Host;
import com.jalnotor.vidmaker.Monit.InterAd;
import com.jalnotor.vidmaker.MyBooleans;
import com.jalnotor.vidmaker.R;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectionTest {

    /** Colours of the photos written into Pictures; the picker lists them newest first, in this order. */
    private static final int[] COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF};
    /**
     * Paths of the written photos, in the same order as COLOURS, filled again by each setUp.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        Configurations.isProUser = false;
        // These statics are kept between tests, so each is reset before the screen reads it.
        InterAd.InterAdShown = 0;
        MyBooleans.comingFromSelection = false;
        MyBooleans.downloadingAtimageSelections = false;
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < COLOURS.length; i++) {
            File file = new File(pictures, "photo" + i + ".png");
            // A 16 by 16 bitmap filled with one colour, so any pixel of its preview shows which
            // photo it is.
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each photo is one minute older than the one before, so photo0 is the newest and grid
            // place i holds photo i.
            file.setLastModified(1_700_000_000_000L - i * 60_000L);
            paths.add(file.getAbsolutePath());
        }
    }

    @Test
    public void picksPreviewsEditsAndSendsThePhotosToTheEditor() throws Exception {
        // The screen opens the picker itself once created; pick answers that launch.
        ImageSelection activity = Robolectric.buildActivity(ImageSelection.class).setup().get();
        pick(activity, 0, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.movie_add).getVisibility());
        assertTrue(activity.findViewById(R.id.recyclerPhoto).isShown());
        assertTrue(activity.findViewById(R.id.photo_add_float).isShown());
        assertTrue(activity.findViewById(R.id.movie_add_float).isShown());
        assertEquals(2, strip(activity).getAdapter().getItemCount());
        // The first photo picked is the first one previewed.
        assertEquals(COLOURS[0], previewColour(activity, COLOURS[0]));

        item(activity, 1).performClick();
        assertEquals(paths.get(1), activity.pathSelected);
        assertEquals(COLOURS[1], previewColour(activity, COLOURS[1]));

        // Deleting item 0 drops photo 0 and leaves only photo 1.
        item(activity, 0).findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals(1, strip(activity).getAdapter().getItemCount());

        // The add button opens the picker again, and pick answers it with three more photos.
        activity.findViewById(R.id.photo_add_float).performClick();
        pick(activity, 2, 3, 4);
        assertEquals(4, strip(activity).getAdapter().getItemCount());

        activity.findViewById(R.id.movie_add_float).performClick();
        idle();
        // The tracks step shows the music fragment and hides the big preview.
        assertEquals("Add tracks", ((TextView) activity.findViewById(R.id.topTxt)).getText().toString());
        assertTrue(activity.findViewById(R.id.MusicFragment).isShown());
        assertFalse(activity.findViewById(R.id.big_photo_container).isShown());

        Intent edit = next(activity);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets photos 1 to 4 in strip order, since photo 0 was deleted.
        assertEquals(Arrays.asList(paths.get(1), paths.get(2), paths.get(3), paths.get(4)),
                edit.getStringArrayListExtra("PHOTO"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWithFewerThanThreePhotosToastsAndStays() {
        ImageSelection activity = Robolectric.buildActivity(ImageSelection.class).setup().get();
        pick(activity, 0, 1);
        activity.findViewById(R.id.movie_add_float).performClick();
        idle();

        // With two photos, Next starts nothing, so next returns null.
        assertNull(next(activity));
        assertEquals(activity.getString(R.string.more_than_3_photos), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPhotoDroppedElsewhereMovesInTheOrderSent() {
        ImageSelection activity = Robolectric.buildActivity(ImageSelection.class).setup().get();
        pick(activity, 0, 1, 2, 3);

        // What the drag manager does on a drop: the last photo dragged to the front.
        activity.photoAdapter.onItemDragStarted(3);
        // Moving the photo from place 3 to place 0 shifts photos 0, 1 and 2 one place right.
        activity.photoAdapter.onMoveItem(3, 0);
        activity.photoAdapter.onItemDragFinished(3, 0, true);
        idle();
        // Clicking the new first item selects photo 3, so the adapter's order changed and not just
        // the views.
        item(activity, 0).performClick();
        assertEquals(paths.get(3), activity.pathSelected);

        activity.findViewById(R.id.movie_add_float).performClick();
        idle();
        assertEquals(Arrays.asList(paths.get(3), paths.get(0), paths.get(1), paths.get(2)),
                next(activity).getStringArrayListExtra("PHOTO"));
    }

    /** Answers the picker the screen has started, ticking the photos at these places of its grid. */
    @Test
    public void anUncaughtExceptionStillReachesTheCrashHandler() throws Exception {
        // The handler records each uncaught exception instead of letting the thread's default
        // handling run.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The activity is built after the recording handler is set; the test then checks that
            // the handler in place afterwards still lets an exception reach the recorder.
            Robolectric.buildActivity(ImageSelection.class).setup();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("broken");
            });
            worker.start();
            // join returns after the thread dies, and the uncaught handler runs on that thread
            // before it ends, so the count is final here.
            worker.join();
            // Exactly one call: the exception arrives once, neither twice nor lost.
            assertEquals(1, crashes.size());
        } finally {
            // Restores the handler that was the default before, so later tests see the JVM as it
            // was.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private void pick(ImageSelection activity, int... places) {
        // Lets the screen post its picker launch before the launch is read.
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // startActivityForResult also queues the intent among plain started activities; taking it
        // here keeps a later next() from returning the picker.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ImageSelection.REQUEST_CODE_SELECT, started.requestCode);
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, started.intent).setup().get();
        GridView grid = picker.findViewById(R.id.matisse_grid);
        for (int place : places) {
            // The position and the id are both the grid place; no view is needed for the click.
            grid.performItemClick(null, place, place);
        }
        picker.findViewById(R.id.matisse_apply).performClick();
        // Hands the picker's result code and data back to the screen, as the platform does when
        // the picker finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        idle();
    }

    /** Taps Next on the "Add tracks" step; returns the activity it started, if any. */
    private Intent next(ImageSelection activity) {
        ((ViewGroup) activity.findViewById(R.id.RLBottomLine)).getChildAt(0).performClick();
        // Lets the click's posted work start the editor, if it does.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static RecyclerView strip(Activity activity) {
        return activity.findViewById(R.id.recyclerPhoto);
    }

    private static View item(Activity activity, int position) {
        // This works only for positions that are bound, which in these tests is the whole strip of
        // at most four photos.
        return strip(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets Glide load the preview until it shows this colour; returns the colour at its centre. */
    private static int previewColour(Activity activity, int expected) throws InterruptedException {
        // Glide loads on its own threads, so each round sleeps 20 ms and then idles the looper to
        // deliver the result.
        ImageView preview = activity.findViewById(R.id.imageViewPhoto);
        int colour = 0;
        // Up to 100 rounds; the loop ends early once the centre pixel has the expected colour.
        for (int i = 0; i < 100 && colour != expected; i++) {
            Thread.sleep(20);
            idle();
            if (preview.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) preview.getDrawable()).getBitmap();
                // The centre pixel stays inside the one-colour image however the preview scales or
                // crops it.
                colour = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
        }
        // Returns 0 if the preview never held a BitmapDrawable, which fails the caller's
        // comparison.
        return colour;
    }

    private static void idle() {
        // Each call moves the paused main looper 100 ms on and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
