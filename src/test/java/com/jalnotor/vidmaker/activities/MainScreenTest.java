/*
 * Drives the main screen and its fragments under Robolectric: home with featured tracks, the
 * library list, the more page, the premium page and the exit dialog, for both free and pro users,
 * plus the list of saved videos. Track downloads are AsyncTasks whose runnables setUp captures in
 * downloads, so a test can look at the busy state and then run each one with runDownloads. Ads and
 * notices appear after fixed delays, which the tests reach by idling the paused main looper for
 * set spans, often 2100 ms for an ad wait dialog. setUp resets static flags that outlive a test,
 * and @After resumes paused frames.
 */
package com.jalnotor.vidmaker.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.Host;
import com.jalnotor.vidmaker.Integers;
import com.jalnotor.vidmaker.Monit.AdDialogue;
import com.jalnotor.vidmaker.Monit.AdDialogueRewarded;
import com.jalnotor.vidmaker.Monit.DownloadingProgressDial;
import com.jalnotor.vidmaker.Monit.InterAd;
import com.jalnotor.vidmaker.Monit.RewardAd;
import com.jalnotor.vidmaker.MyBooleans;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.SharedPrefPremiumUser;
import com.jalnotor.vidmaker.activities.frags.Home_Fragment;
import com.jalnotor.vidmaker.activities.frags.More_Fragment;
import com.jalnotor.vidmaker.activities.frags.Music_Fragment;
import com.jalnotor.vidmaker.activities.frags.Premium_Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Downloads wait here until the test lets them run, so the busy state can be looked at. */
    private final List<Runnable> downloads = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Each AsyncTask's work is added to the list instead of run, until runDownloads takes it.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        Configurations.comingFromStartup = false;
        // These screen flags are static and would otherwise carry over from the previous test.
        MainActivityDesign.atHome = MainActivityDesign.atLib = MainActivityDesign.atAlbum = false;
        MainActivityDesign.atMore = MainActivityDesign.fromLib = MainActivityDesign.fromAlbum = false;
        Integers.ExitAdDialIsVisible = Integers.RateDialDisplayed = 0;
        MyBooleans.comingFromSelection = MyBooleans.downloadingAtimageSelections = false;
        InterAd.InterAdShown = 0;
    }

    @After
    public void resumeFrames() {
        // A test that pauses frames for the premium page may fail before undoing it, so frames
        // resume here.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void mainScreenTabsNoticesAndExitDialog() {
        MainActivityDesign a = main();
        // At start the main screen copies a default track named "a" into Music/Slideo.
        assertTrue("default track copied", music("a").length() > 0);
        assertTrue(current(a) instanceof Home_Fragment);

        // The ads notice appears after about 2 s, and the media access notice 2.1 s after the
        // first one is closed.
        idle(2000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.AdsNoticeDial).getVisibility());
        a.findViewById(R.id.AlrightAds).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.AdsNoticeDial).getVisibility());
        idle(2100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.MediaAccessDial).getVisibility());
        a.findViewById(R.id.AllowAccess).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Request code 1, asking for read storage as the only permission.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        HorizontalScrollView strip = a.findViewById(R.id.scroll_view);
        // Two reads 100 ms apart show whether the featured strip scrolls by itself.
        int x = strip.getScrollX();
        idle(100);
        assertNotEquals("the featured strip scrolls", x, strip.getScrollX());
        a.findViewById(R.id.NavLibrary).performClick();
        idle(500);
        x = strip.getScrollX();
        idle(100);
        // Leaving home stops the strip, so two reads 100 ms apart match.
        assertEquals("the left strip stops", x, strip.getScrollX());
        assertTrue(current(a) instanceof Music_Fragment);
        // The library lists 54 tracks.
        assertEquals(54, ((RecyclerView) a.findViewById(R.id.recyclerLibrary)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lightLibrary).getVisibility());
        a.onBackPressed();
        idle(500);
        assertTrue(current(a) instanceof Home_Fragment);

        a.findViewById(R.id.morebtn).performClick();
        idle(500);
        assertTrue(current(a) instanceof More_Fragment);
        // The more page hides the bottom navigation, which comes back when the page is left.
        assertEquals(View.GONE, a.findViewById(R.id.navigation).getVisibility());
        a.findViewById(R.id.About).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.LinAbout).getVisibility());
        a.findViewById(R.id.done).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.RLContent).getVisibility());
        a.findViewById(R.id.Feedback).performClick();
        // Feedback starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        a.findViewById(R.id.backfrommore).performClick();
        idle(500);
        assertTrue(current(a) instanceof Home_Fragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.navigation).getVisibility());

        // The premium page's endless animations would keep frames due forever while idling.
        ShadowChoreographer.setPaused(true);
        // Frames stay paused until @After resumes them.
        a.findViewById(R.id.NavPremium).performClick();
        idle(500);
        assertTrue(current(a) instanceof Premium_Fragment);
        a.onBackPressed();
        idle(500);
        assertTrue(current(a) instanceof Home_Fragment);

        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ExitAdView).getVisibility());
        // 300 ms lets the native ad load into the exit view.
        idle(300);
        ViewGroup ad = a.findViewById(R.id.ExitAppAd);
        // A single child: the inflated native ad view.
        assertEquals(1, ad.getChildCount());
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        a.findViewById(R.id.StayOnApp).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ExitAdView).getVisibility());
        // After Stay, two back presses in a row finish the activity.
        a.onBackPressed();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeAddsFeaturedTrackAfterInterstitialAndRewardedAd() {
        MainActivityDesign a = main();
        // Both ads are requested up front and given 300 ms to load, so the taps below find them
        // ready.
        InterAd.RequestAd(a);
        RewardAd.RequestRewardedInt(a);
        idle(300);

        a.findViewById(R.id.itemFeatured1).performClick();
        // A wait dialog comes before the interstitial; 2100 ms later the ad has run and the play
        // dial is open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialogue);
        idle(2100);
        assertEquals(View.VISIBLE, Home_Fragment.PlayDial.getVisibility());
        assertEquals("All solo", text(a, R.id.feat_item_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.playFeat9).getVisibility());
        // The preview's button reads Pause while the track plays.
        assertEquals("preview plays", "Pause", text(a, R.id.playFeat9));

        a.findViewById(R.id.WatchAdforMusic).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialogueRewarded);
        idle(2100);
        // After the rewarded ad, the download dialog shows while the captured task waits.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadingProgressDial);
        // Running the one queued task does the download, and 100 ms more delivers its result to
        // the main thread.
        runDownloads();
        assertTrue(music("All solo").length() > 0);
        assertEquals("Track Added Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, Home_Fragment.PlayDial.getVisibility());
        // tcfeat1 marks the first featured track as added.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tcfeat1).getVisibility());
    }

    @Test
    public void featuredTrackOpensWhenTheInterstitialFailsToShow() {
        ActivityController<MainActivityDesign> controller = Robolectric.buildActivity(MainActivityDesign.class).setup();
        MainActivityDesign a = controller.get();
        InterAd.RequestAd(a);
        idle(300);

        a.findViewById(R.id.itemFeatured1).performClick();
        // The wait dialog is kept so the test can check later that it was dismissed.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof AdDialogue);
        // Pausing the activity during the wait keeps the interstitial from showing.
        controller.pause();
        idle(2100);
        controller.resume();
        // After resume the wait dialog is gone and the dial opens anyway.
        assertFalse(wait.isShowing());
        assertEquals(View.VISIBLE, Home_Fragment.PlayDial.getVisibility());
        assertEquals("All solo", text(a, R.id.feat_item_title));
    }

    @Test
    public void featuredTrackThatFailsToDownloadIsNotAdded() {
        MainActivityDesign a = main();
        a.findViewById(R.id.itemFeatured1).performClick();
        idle(2100);
        // The network drops after the dial opens, so only the download fails.
        Host.dropNetwork();
        a.findViewById(R.id.WatchAdforMusic).performClick();
        idle(2100);
        runDownloads();
        assertEquals("Download failed. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(music("All solo").exists());
        // A failed download leaves no file and no added mark.
        assertEquals(View.GONE, a.findViewById(R.id.tcfeat1).getVisibility());
    }

    @Test
    public void libraryDownloadsTracksAndKeepsTheScreenBusyMeanwhile() {
        MainActivityDesign a = main();
        a.findViewById(R.id.NavLibrary).performClick();
        idle(500);
        RecyclerView list = a.findViewById(R.id.recyclerLibrary);

        // Row 38 is "Abstract"; the tap opens the library player with its preview playing.
        clickRow(list, 38);
        assertEquals("Abstract", text(a, R.id.libTitle));
        assertEquals("preview plays", "Pause", text(a, R.id.libPlay));
        a.findViewById(R.id.LibAdd).performClick();
        idle(2100);
        // The flag stays true while the task waits in downloads.
        assertTrue(MainActivityDesign.isDownloadingInProgress);
        a.findViewById(R.id.NavHome).performClick();
        // While a download is busy, leaving the library is refused with a toast.
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        assertTrue(current(a) instanceof Music_Fragment);
        runDownloads();
        // Running the task clears the busy flag.
        assertEquals(false, MainActivityDesign.isDownloadingInProgress);
        assertEquals("Track Added Successfully.", ShadowToast.getTextOfLatestToast());

        // Row 21 is "Eco tech", a second download queued after the first has ended.
        clickRow(list, 21);
        assertEquals("Eco tech", text(a, R.id.libTitle));
        a.findViewById(R.id.LibAdd).performClick();
        idle(2100);
        runDownloads();
        assertTrue(music("Abstract").length() > 0);
        assertTrue(music("Eco tech").length() > 0);
        // The library player closes after the track is added.
        assertEquals(View.GONE, a.findViewById(R.id.LibPlayer).getVisibility());
    }

    @Test
    public void addedTrackIsMarkedAndNotDownloadedAgain() throws Exception {
        // An empty file under the track's name is enough for the app to treat the track as added.
        File added = music("All solo");
        added.getParentFile().mkdirs();
        new FileOutputStream(added).close();
        MainActivityDesign a = main();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tcfeat1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tcfeat2).getVisibility());

        a.findViewById(R.id.itemFeatured1).performClick();
        idle(2100);
        a.findViewById(R.id.WatchAdforMusic).performClick();
        idle(2100);
        // The add is refused with a toast instead of queuing a download.
        assertEquals("Track already added.", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.NavLibrary).performClick();
        idle(500);
        ShadowToast.reset();
        // Row 0 of the library is the same track; its tap gives the same toast and opens no
        // player.
        clickRow(a.findViewById(R.id.recyclerLibrary), 0);
        assertEquals("Track already added.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.LibPlayer).getVisibility());
        assertTrue("nothing downloaded", downloads.isEmpty());
    }

    @Test
    public void proUserGetsScreensWithoutAds() {
        // The pro flag is stored before the splash reads it.
        new SharedPrefPremiumUser(RuntimeEnvironment.getApplication()).setProUser(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash's intent is passed on, so the main screen starts as the pro route starts it.
        MainActivityDesign a = Robolectric.buildActivity(MainActivityDesign.class, next).setup().get();
        idle(300);

        // A pro user sees no premium tab, no native ads and no go-pro button; HomeDip is shown
        // instead.
        assertEquals(View.GONE, a.findViewById(R.id.NavPremium).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.NativeAdParent).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.Native2Parent).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.go_pro_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.HomeDip).getVisibility());

        a.findViewById(R.id.itemFeatured2).performClick();
        // No idle here: the dial opens at once, with no interstitial wait.
        assertEquals("no interstitial", View.VISIBLE, Home_Fragment.PlayDial.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.DialTopLL).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.DialBottomLL).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.AdParentFeatDialBanner).getVisibility());
        // The pro add button queues the download directly, with no ad.
        a.findViewById(R.id.AdToListFeatured).performClick();
        runDownloads();
        assertTrue(music("Beachside").length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tcfeat2).getVisibility());

        a.onBackPressed();
        idle(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ExitAdView).getVisibility());
        // The exit view shows but holds no ad.
        assertEquals("no exit ad", 0, ((ViewGroup) a.findViewById(R.id.ExitAppAd)).getChildCount());
    }

    @Test
    public void albumButtonListsSavedVideosNewestFirst() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Slideo");
        dir.mkdirs();
        // Modified times of 1,000,000 and 2,000,000 ms make the second file the newer one.
        File older = video(dir, "Slideshow_Video_1.mp4", 1_000_000L);
        File newer = video(dir, "Slideshow_Video_2.mp4", 2_000_000L);
        // A non-video file in the same folder must not be listed.
        video(dir, "notes.txt", 3_000_000L);
        // Storage permissions are granted before the screen reads the folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivityDesign a = main();
        idle(1000);

        a.findViewById(R.id.album_button).performClick();
        // 2100 ms covers the wait before the creations screen starts.
        idle(2100);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, next).setup().get();
        idle(300);
        RecyclerView list = creations.findViewById(R.id.recyclerCreations);
        // Two items, because the .txt file is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, creations.findViewById(R.id.emptyCreations).getVisibility());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Newest first: the file with the 2,000,000 ms time leads.
        assertEquals(newer.getName(), ((TextView) first.findViewById(R.id.creationName)).getText().toString());

        first.performClick();
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), open.getComponent().getClassName());
        // The file URI of the tapped video goes to the player under "VIDEO".
        assertEquals(Uri.fromFile(newer), open.getParcelableExtra("VIDEO"));
        // Opening a video leaves the other file in place.
        assertTrue(older.exists());
    }

    @Test
    public void creationsWithoutVideosSaySo() {
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // With no videos in the folder, the empty notice shows.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.emptyCreations).getVisibility());
    }

    private MainActivityDesign main() {
        MainActivityDesign a = Robolectric.buildActivity(MainActivityDesign.class).setup().get();
        // 100 ms lets the work posted at startup run.
        idle(100);
        return a;
    }

    private void runDownloads() {
        // Exactly one task must be waiting; remove(0) takes it off so that the next call sees only
        // new ones.
        assertEquals(1, downloads.size());
        downloads.remove(0).run();
        // The task runs on the test thread, then 100 ms of looper time delivers what it posted.
        idle(100);
    }

    private static void clickRow(RecyclerView list, int position) {
        // Scrolling first binds a view holder for the position.
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    private static File video(File dir, String name, long time) throws Exception {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        // Four bytes, so the file is not empty.
        out.write(new byte[]{0, 0, 0, 24});
        out.close();
        // The time is set after writing, since writing updates it.
        f.setLastModified(time);
        return f;
    }

    private static Fragment current(MainActivityDesign a) {
        // R.id.Fragments is the container that holds the current tab's fragment.
        return a.getSupportFragmentManager().findFragmentById(R.id.Fragments);
    }

    private static String text(MainActivityDesign a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static File music(String title) {
        // Downloaded tracks are saved at this path, named by their title.
        return new File(Environment.getExternalStorageDirectory(), "Music/Slideo/" + title + ".mp3");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
