/*
 * Checks the splash screen's timed routes. A non-pro launch loads an app-open ad, creates the
 * Slideo folders under Movies and Music and moves to the startup screen. A pro launch shows
 * "Slideo Pro" and goes to the main screen without an ad. A splash left early starts nothing, and
 * an ad that cannot show does not hold the splash back; each test reaches the delays by moving the
 * paused main looper on by fixed spans.
 */
package com.jalnotor.vidmaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.jalnotor.vidmaker.AppOpenManager;
import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.SharedPrefPremiumUser;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void resetAds() {
        // The app-open ad state is static, so an ad from a previous test would otherwise count as
        // loaded.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void nonProSplashMakesFoldersShowsOpenAdAndGoesToStartup() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 3 s the ad has loaded, but the splash has not moved on yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue("app-open ad loaded", AppOpenManager.isAdAvailable());

        // One more second passes the splash's delay: the folders exist, the next screen has
        // started and the shown ad has been cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Slideo").isDirectory());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Slideo").isDirectory());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("the shown ad was used up", null, AppOpenManager.appOpenAd);
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Back and destroy happen at 1 s, before the delay runs out; the 5 s that follow are past
        // any pending delay.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void openAdThatFailsToShowStillLetsTheSplashGoOn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Pausing after the ad loads keeps it from showing, and the splash still moves on a second
        // later.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the unshown ad is dropped", null, AppOpenManager.appOpenAd);
    }

    @Test
    public void proSplashSaysProAndGoesToMain() {
        // The pro flag is stored before the splash is built, since the splash reads it at
        // creation.
        new SharedPrefPremiumUser(RuntimeEnvironment.getApplication()).setProUser(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Slideo Pro", ((TextView) splash.findViewById(R.id.txmain)).getText().toString());

        // 3.3 s covers the pro route's delay; no ad was loaded on this route.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityDesign.class.getName(), next.getComponent().getClassName());
        assertEquals(null, AppOpenManager.appOpenAd);
    }
}
