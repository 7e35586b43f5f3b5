/*
 * Robolectric test that walks the app's screens. It starts from the package's launch intent and
 * builds each activity through its full lifecycle setup. It then advances the main looper by four
 * seconds of simulated time, records the screen, and follows the next activity that screen
 * started. show() lays the window out at 360x640, prints visible TextView texts in tree order and
 * writes a PNG.
 */
package com.jalnotor.vidmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users would, in its host: does the host's part (media, the music server),
 * launches the manifest's launcher activity, lets each screen run and follows every activity it
 * starts. For each screen reached it prints the visible texts and saves a PNG under
 * target/screenshots. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Runs before the launch intent is looked up.
        Host.setUp();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Stops when a screen starts no activity, or after 10 screens, so a chain that keeps
        // starting activities still ends.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // The intent must name a component; its class is loaded and checked to be an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the main-looper tasks due within four seconds of simulated time, including
            // delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            show(screen, activity);
            // The next intent this activity started, or null when it started none.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View decor = activity.getWindow().getDecorView();
        // Exact 360x640 pixels, which match the mdpi qualifier, so 1 dp is 1 px.
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 640);
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("SCREEN " + screen + " " + name + ":" + texts);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The name joins the screen number and the class simple name, such as 3-Foo.png for screen
        // 3.
        File out = new File("target/screenshots/" + screen + "-" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("SCREENSHOT " + out.getPath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are added, each wrapped in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
