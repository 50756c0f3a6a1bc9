/*
 * Boots the app under Robolectric with native graphics on a fixed 360x640dp xhdpi screen. It finds
 * the launcher activity through the package manager instead of naming it. AsyncTasks go to a
 * paused executor, which is drained once after the launcher activity is set up; the main looper is
 * then advanced so that activity can start the next one. The next activity is built from the
 * recorded intent, its tab labels and visible portal titles are printed, and its window is drawn
 * to a PNG.
 */
package com.ralmeno.poslicibih;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start, not a test (no assertions, outside the test run; see README): launches the app as a
 * launcher does, lets the splash screen download the portal list from the content server that
 * poslicibih.content.url names, then prints what Activity_Main shows and writes its screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        // Must come before any activity starts so the app's AsyncTasks queue here. runAll later
        // runs them on this thread.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity matching the launcher intent; if none matches, get(0) throws.
        String launcherActivity = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(launcherActivity).asSubclass(Activity.class), launcher).setup();
        executor.runAll();
        // 500 ms of main-looper time lets delayed main-thread work run, so the launcher activity
        // can start its successor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Robolectric only records the started intent, so the next activity is built from it by
        // hand; if nothing was started, next is null and the following line throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = main.findViewById(R.id.tabsMainA);
        for (int i = 0; i < tabs.getTabCount(); i++)
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        RecyclerView portals = main.findViewById(R.id.recView_AM_portalList);
        // getChildCount counts only rows that are laid out, so titles below the visible area are
        // not printed.
        for (int i = 0; i < portals.getChildCount(); i++)
            System.out.println("Portal: " + ((TextView) portals.getChildAt(i).findViewById(R.id.textView_RV_AM_Title)).getText());

        View screen = main.getWindow().getDecorView();
        // The bitmap is sized from the decor view's laid-out size, and NATIVE graphics mode makes
        // the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path resolved against the working directory; FileOutputStream fails if the
        // target folder does not exist.
        File png = new File("target/activity_main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
