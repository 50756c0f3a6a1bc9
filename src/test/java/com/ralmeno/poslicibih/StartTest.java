/*
 * Tests app start: the launcher resolves to the splash screen, which resets the ad flags and the
 * downloaded-CSS mark, stores the downloaded portal list under "list_data_portals" and opens the
 * main screen 500 ms later. The other tests check that a failed download keeps the previously
 * stored list, and that malformed stored JSON yields empty lists while startApp still returns a
 * main screen.
 */
package com.ralmeno.poslicibih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.ralmeno.poslicibih.helpers.Helper_Download_CSS_Optimizer;
import com.ralmeno.poslicibih.utility.SPManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void launcherSplashResetsSessionStoresPortalListAndOpensMainAfterHalfASecond() throws Exception {
        assertEquals(Activity_SplashScreen.class.getName(),
                app.getPackageManager().queryIntentActivities(launcherIntent(), 0).get(0).activityInfo.name);
        // Sets both ad-disable flags and marks m.posao.ba's CSS as downloaded, so the splash has
        // three values to reset.
        SPManager.saveBool(app, "reward_video_disable_small_add", true);
        SPManager.saveBool(app, "reward_video_disable_interestial", true);
        new Helper_Download_CSS_Optimizer(app).savePortalCssToDownloaded("m.posao.ba");

        Activity_SplashScreen splash = Robolectric.buildActivity(Activity_SplashScreen.class, launcherIntent()).setup().get();
        assertFalse(SPManager.readBool(app, "reward_video_disable_small_add", true));
        assertFalse(SPManager.readBool(app, "reward_video_disable_interestial", true));
        assertFalse(new Helper_Download_CSS_Optimizer(app).checkIsPortalCssDownloaded("m.posao.ba"));

        // runTasks lets the portal list download finish; the stored text equals portals.json
        // exactly.
        runTasks();
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/content-server/data/portals.json")), "UTF-8"),
                stored("list_data_portals"));
        // At 499 ms no activity has started; at 500 ms the main screen starts and the splash is
        // finishing.
        idleFor(499);
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(1);
        nextStarted(Activity_Main.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedDownloadKeepsStoredListAndStillOpensMain() {
        // A one-portal list is seeded; when the only request, portals.json, fails, the seeded list
        // stays and the main list shows "Obuke" alone.
        String old = "[{\"title\":\"Obuke\",\"news_id\":\"obuke.ba\"}]";
        SPManager.saveString(app, "list_data_portals", old);
        serverFails = true;

        Activity_Main main = startApp();

        assertEquals(Collections.singletonList("/data/portals.json"), requests);
        assertEquals(old, stored("list_data_portals"));
        assertEquals(Arrays.asList("Obuke"), texts(main.findViewById(R.id.recView_AM_portalList), R.id.textView_RV_AM_Title));
    }

    @Test
    public void malformedStoredJsonGivesEmptyLists() {
        // Broken favourites and broken jobs give empty lists, while the downloaded portal list
        // still shows four rows.
        SPManager.saveString(app, "bookmarked_portal_list", "{broken");
        SPManager.saveString(app, "bookmarked_job_list", "{broken");
        Activity_Main main = startApp();
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recView_AM_portalList)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recView_AM_favoritePortalList)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recView_Saved_PortalsJob)).getAdapter().getItemCount());

        // With the stored portal list broken and no download to replace it, the portal list is
        // empty.
        SPManager.saveString(app, "list_data_portals", "{broken");
        serverFails = true;
        main = startApp();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recView_AM_portalList)).getAdapter().getItemCount());
    }
}
