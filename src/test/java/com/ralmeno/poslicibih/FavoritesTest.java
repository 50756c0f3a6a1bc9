/*
 * Checks the favourites tab end to end. A JSON array of portals is stored under
 * bookmarked_portal_list before the app starts, and the tab must list, open, reorder and remove
 * those portals. Gestures are sent to the RecyclerView as raw MotionEvents, so the real
 * ItemTouchHelper handles them. Results are read back from the stored preference string, the
 * snackbar and the rows of the other tab. Expected JSON must match the app's serialisation
 * exactly, including field order.
 */
package com.ralmeno.poslicibih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ralmeno.poslicibih.utility.SPManager;

import java.util.Arrays;

import org.junit.Test;

public class FavoritesTest extends AppTestBase {
    /**
     * Three favourites in display order. Stored strings are compared with this text exactly, so
     * its field order and spacing follow what the app writes.
     */
    private static final String FAVOURITES = "[{\"portalID\":\"zzzrs.net\",\"portalTitle\":\"Zavod za zapošljavanje RS\"},"
            + "{\"portalID\":\"m.posao.ba\",\"portalTitle\":\"Posao.ba\"},"
            + "{\"portalID\":\"szzhnz-k.ba\",\"portalTitle\":\"Služba za zapošljavanje HNK\"}]";

    private Activity_Main main;
    private RecyclerView favourites;

    private void openFavoriteTab() {
        // Written before startApp, so the favourites list is loaded from it when the tab is
        // created.
        SPManager.saveString(app, "bookmarked_portal_list", FAVOURITES);
        main = startApp();
        ((ViewPager) main.findViewById(R.id.pagerMainA)).setCurrentItem(0);
        // 100 ms lets the pager settle on page 0 before rows are read.
        idleFor(100);
        favourites = main.findViewById(R.id.recView_AM_favoritePortalList);
    }

    private void touch(int action, float x, float y) {
        // Each event uses the same down and event time. The 20 ms idle after each event lets the
        // helper's posted work and animations advance between events.
        long now = SystemClock.uptimeMillis();
        favourites.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idleFor(20);
    }

    @Test
    public void favouritesInStoredOrderTitleOpensPortalAndDeleteOnlyHints() {
        openFavoriteTab();
        assertEquals(Arrays.asList("Zavod za zapošljavanje RS", "Posao.ba", "Služba za zapošljavanje HNK"),
                texts(favourites, R.id.textView_CI_Title));

        rowWithText(favourites, "Posao.ba").findViewById(R.id.button_CI_Delete).performClick();
        // The delete button only shows the swipe hint; the stored list must stay exactly as
        // written.
        assertEquals("Prevucite udesno da uklonite", snackbar(main));
        assertEquals(FAVOURITES, stored("bookmarked_portal_list"));

        findText(favourites, "Posao.ba").performClick();
        runTasks();
        // Opening a favourite stores its id under news_id_opened and starts Activity_WebViewJob.
        assertEquals("m.posao.ba", stored("news_id_opened"));
        nextStarted(Activity_WebViewJob.class);
    }

    @Test
    public void favouriteOfPortalNoLongerListedOpensWithoutShortcutsOrSearch() {
        // The stored id has no entry in the served portal list, yet the portal screen must still
        // open, with no page loaded and its shortcut and search buttons gone.
        SPManager.saveString(app, "bookmarked_portal_list", "[{\"portalID\":\"obuke.ba\",\"portalTitle\":\"Obuke\"}]");
        main = startApp();
        ((ViewPager) main.findViewById(R.id.pagerMainA)).setCurrentItem(0);
        idleFor(100);
        findText(main.findViewById(R.id.recView_AM_favoritePortalList), "Obuke").performClick();
        runTasks();
        Activity_WebViewJob screen = startPortalScreen();
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webView_JobPage)).getLastLoadedUrl());
        for (int id : new int[] {R.id.button_ShortCut_ID1_Home, R.id.button_ShortCut_ID1_Newest, R.id.floatingActionButton_Search})
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
    }

    @Test
    public void dragByHandleHighlightsRowAndStoresNewOrder() {
        openFavoriteTab();
        View first = favourites.getChildAt(0);
        View handle = first.findViewById(R.id.button_CI_Drag);
        // The touch lands on the first row's drag handle, which starts the drag through
        // onStartDrag, since long-press drag is off.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // While the row is held, onItemSelected makes its background blue.
        assertEquals(Color.BLUE, ((ColorDrawable) first.getBackground()).getColor());
        // Six steps of 0.3 row heights move the finger 1.8 rows down; the expected order
        // afterwards has only the first two rows swapped.
        for (int step = 1; step <= 6; step++) touch(MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.3f);
        touch(MotionEvent.ACTION_UP, x, y + 1.8f * first.getHeight());
        // One second lets the drop animation finish, so clearView has reset the background colour
        // to 0.
        idleFor(1000);

        assertEquals(0, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals("[{\"portalID\":\"m.posao.ba\",\"portalTitle\":\"Posao.ba\"},"
                + "{\"portalID\":\"zzzrs.net\",\"portalTitle\":\"Zavod za zapošljavanje RS\"},"
                + "{\"portalID\":\"szzhnz-k.ba\",\"portalTitle\":\"Služba za zapošljavanje HNK\"}]", stored("bookmarked_portal_list"));

        findText(favourites, "Zavod za zapošljavanje RS").performClick();
        // The moved row keeps its own portal id after reordering.
        assertEquals("zzzrs.net", stored("news_id_opened"));
    }

    @Test
    public void swipeRightRemovesFavouriteAndTurnsItsStarOff() {
        openFavoriteTab();
        View row = rowWithText(favourites, "Posao.ba");
        float y = row.getTop() + row.getHeight() / 2f;
        // The touch starts mid-row, away from the handle, so the gesture can only become a swipe.
        float x = row.getWidth() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Eight 30 px steps move the finger 240 px to the right, which the helper must treat as a
        // right swipe.
        for (int step = 1; step <= 8; step++) touch(MotionEvent.ACTION_MOVE, x + step * 30, y);
        touch(MotionEvent.ACTION_UP, x + 240, y);
        // 800 ms lets the swipe-out animation end, so onSwiped has run before its results are
        // checked.
        idleFor(800);

        assertEquals("Portal obrisan: Posao.ba", snackbar(main));
        assertFalse(stored("bookmarked_portal_list").contains("m.posao.ba"));
        assertEquals(Arrays.asList("Zavod za zapošljavanje RS", "Služba za zapošljavanje HNK"), texts(favourites, R.id.textView_CI_Title));
        RecyclerView portals = main.findViewById(R.id.recView_AM_portalList);
        View star = rowWithText(portals, "Posao.ba").findViewById(R.id.button_RV_Favorite);
        // The star of the removed portal in the portals tab must show the off drawable, after
        // updatePortalsTab has refreshed that tab.
        assertEquals(android.R.drawable.btn_star_big_off, shadowOf(star.getBackground()).getCreatedFromResId());
    }
}
