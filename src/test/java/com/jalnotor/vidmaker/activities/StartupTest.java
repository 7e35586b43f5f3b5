/*
 * Drives StartupActivity and MainActivityDesign under Robolectric: the onboarding pages, the
 * premium offer, the no-network overlay and subscribe buttons that never complete a purchase. Each
 * test builds the activity and moves the main looper's clock with idle. It clicks through click,
 * then reads the fragment in the StartupFragments container with current. reset pauses the
 * choreographer and clears static ad and startup flags before each test, and resumeFrames unpauses
 * it after each test.
 */
package com.jalnotor.vidmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalnotor.vidmaker.AppOpenManager;
import com.jalnotor.vidmaker.Configurations;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.SharedPrefFirstTimeLaunch;
import com.jalnotor.vidmaker.activities.frags.Premium_Fragment;
import com.jalnotor.vidmaker.activities.frags.Startup_Frag1;
import com.jalnotor.vidmaker.activities.frags.Startup_Frag2;
import com.jalnotor.vidmaker.activities.frags.Startup_Frag3;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void reset() {
        // The premium page's endless view animations would keep Robolectric's frames due forever
        // while the looper idles; screens are driven here without frames.
        ShadowChoreographer.setPaused(true);
        // Static fields carry over between tests, so each test starts with no open-app ad and both
        // flags false.
        AppOpenManager.appOpenAd = null;
        Configurations.comingFromStartup = false;
        Configurations.isAtMovieEditing = false;
    }

    @Test
    public void firstLaunchWalksThePagesToThePremiumOfferAndSkipsToMain() {
        // With no launch status saved, the first page is Startup_Frag1, and the default
        // connectivity keeps the no-network overlay hidden.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle(500);
        assertTrue(current(startup) instanceof Startup_Frag1);
        assertEquals(View.GONE, startup.findViewById(R.id.NoNetRL).getVisibility());

        // Each get-started button moves one page on, from Frag1 to Frag2 to Frag3 and then to
        // Premium_Fragment.
        click(startup, R.id.getstared);
        assertTrue(current(startup) instanceof Startup_Frag2);
        click(startup, R.id.getstared2);
        assertTrue(current(startup) instanceof Startup_Frag3);
        click(startup, R.id.getstared3);
        assertTrue(current(startup) instanceof Premium_Fragment);
        // Reached through the pages, the premium page shows skip and hides skipImgForEdit.
        assertEquals(View.VISIBLE, startup.findViewById(R.id.skip).getVisibility());
        assertEquals(View.GONE, startup.findViewById(R.id.skipImgForEdit).getVisibility());

        // Skip leads within 5 s of clock to MainActivityDesign and finishes StartupActivity.
        click(startup, R.id.skip);
        idle(5000);
        Intent next = shadowOf(startup).getNextStartedActivity();
        assertEquals(MainActivityDesign.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.isFinishing());
    }

    @After
    public void resumeFrames() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void laterLaunchOpensThePremiumOfferAndEverySubscribeAnswersUnpaid() {
        // A saved launch status makes StartupActivity open Premium_Fragment directly, with skipImg
        // as the skip button.
        new SharedPrefFirstTimeLaunch(RuntimeEnvironment.getApplication()).setLaunchStatus(true);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle(500);
        assertTrue(current(startup) instanceof Premium_Fragment);
        assertEquals(View.VISIBLE, startup.findViewById(R.id.skipImg).getVisibility());

        // Subscribe here only shows a toast that the client is not ready. The page stays and no
        // activity starts.
        click(startup, R.id.subscribe);
        assertEquals("Client is not ready. Please Try again!", ShadowToast.getTextOfLatestToast());
        assertTrue(current(startup) instanceof Premium_Fragment);
        assertEquals(null, shadowOf(startup).getNextStartedActivity());

        click(startup, R.id.skipImg);
        idle(5000);
        Intent next = shadowOf(startup).getNextStartedActivity();
        // MainActivityDesign is built from the very intent the skip started.
        MainActivityDesign main = Robolectric.buildActivity(MainActivityDesign.class, next).setup().get();
        idle(500);
        // Its subscribe button gives three toasts about 2.5 s apart and opens nothing.
        main.findViewById(R.id.subscribe).performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        idle(2500);
        assertEquals("Working on it...", ShadowToast.getTextOfLatestToast());
        idle(2500);
        assertEquals("Try again later...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheOverlayShowsAndRestartAsksForAConnection() {
        // The controller is built without setup, so both network types can be cleared before the
        // lifecycle runs and the overlay decides its visibility.
        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class);
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        StartupActivity startup = controller.setup().get();

        View overlay = startup.findViewById(R.id.NoNetRL);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Restart while still offline only shows a toast and starts no activity.
        startup.RestartApp(overlay);
        assertEquals("Please connect to the internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(startup).getNextStartedActivity());
    }

    private static Fragment current(StartupActivity startup) {
        // Returns whatever fragment currently fills the StartupFragments container, or null if
        // none.
        return startup.getSupportFragmentManager().findFragmentById(R.id.StartupFragments);
    }

    private static void click(StartupActivity startup, int id) {
        // Each click is followed by 500 ms of clock so fragment transactions and posted work
        // complete before the asserts.
        startup.findViewById(id).performClick();
        idle(500);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
