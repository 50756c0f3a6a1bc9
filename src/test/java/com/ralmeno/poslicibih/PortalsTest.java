/*
 * Tests the main screen's portal list: one row per portal with its logo and favourite star, the
 * delayed search filter, and the star toggle, which is kept as JSON under "bookmarked_portal_list"
 * and mirrored by the favourites list. Favourites are seeded as JSON objects with portalID and
 * portalTitle before startApp, so the list reads them when it starts. idleFor moves the clock,
 * which lets the one-second filter delay be checked at 999 and 1000 ms.
 */
package com.ralmeno.poslicibih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.ralmeno.poslicibih.utility.SPManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class PortalsTest extends AppTestBase {
    private static RecyclerView portals(Activity_Main main) {
        return main.findViewById(R.id.recView_AM_portalList);
    }

    private static RecyclerView favourites(Activity_Main main) {
        return main.findViewById(R.id.recView_AM_favoritePortalList);
    }

    /**
     * Returns the drawable resource a view's background was created from, so a row can be matched
     * to a logo or a star state by resource id.
     */
    private static int backgroundRes(View row, int viewId) {
        return shadowOf(row.findViewById(viewId).getBackground()).getCreatedFromResId();
    }

    @Test
    public void portalListShowsEveryPortalWithItsLogoAndFavouriteStar() {
        // The star is on only for Posao.ba, because its id m.posao.ba is the single saved
        // favourite.
        SPManager.saveString(app, "bookmarked_portal_list", "[{\"portalID\":\"m.posao.ba\",\"portalTitle\":\"Posao.ba\"}]");
        Activity_Main main = startApp();
        assertEquals(Arrays.asList("Posao Banja Luka", "Posao.ba", "Služba za zapošljavanje HNK", "Zavod za zapošljavanje RS"),
                texts(portals(main), R.id.textView_RV_AM_Title));
        View banjaLuka = rowWithText(portals(main), "Posao Banja Luka");
        assertEquals(R.drawable.logo_posao_banjaluka_com, backgroundRes(banjaLuka, R.id.button_RV_AM));
        assertEquals(R.drawable.logo_szzhnzb_ba, backgroundRes(rowWithText(portals(main), "Služba za zapošljavanje HNK"), R.id.button_RV_AM));
        assertEquals(android.R.drawable.btn_star_big_off, backgroundRes(banjaLuka, R.id.button_RV_Favorite));
        assertEquals(android.R.drawable.btn_star_big_on, backgroundRes(rowWithText(portals(main), "Posao.ba"), R.id.button_RV_Favorite));
    }

    @Test
    public void searchButtonTogglesFieldAndFilterRunsOneSecondAfterTyping() {
        Activity_Main main = startApp();
        FloatingActionButton searchButton = main.findViewById(R.id.floatBtn_F_MA_Portals_Search);
        SearchView search = main.findViewById(R.id.searchView_F_MA_Portals);
        assertEquals(View.GONE, search.getVisibility());
        searchButton.performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        // An open search tints the button colorAccentRed, and closing it tints the button
        // colorAccentDarkBlue again.
        assertEquals(main.getColor(R.color.colorAccentRed), searchButton.getBackgroundTintList().getDefaultColor());

        // At 999 ms all 4 rows remain; at 1000 ms the filter runs and matches "BANJA" against
        // "Posao Banja Luka" regardless of case, leaving one row.
        search.setQuery("BANJA", false);
        idleFor(999);
        assertEquals(4, portals(main).getAdapter().getItemCount());
        idleFor(1);
        assertEquals(Collections.singletonList("Posao Banja Luka"), texts(portals(main), R.id.textView_RV_AM_Title));

        // An empty query brings back all four rows once the delay has passed.
        search.setQuery("", false);
        idleFor(1000);
        assertEquals(4, portals(main).getAdapter().getItemCount());

        searchButton.performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(main.getColor(R.color.colorAccentDarkBlue), searchButton.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void filterWaitsForTypingToStopAndIgnoresShortQueries() {
        SPManager.saveString(app, "bookmarked_portal_list", "[{\"portalID\":\"m.posao.ba\",\"portalTitle\":\"Posao.ba\"}]");
        Activity_Main main = startApp();
        SearchView search = main.findViewById(R.id.searchView_F_MA_Portals);
        // Typing "zavod za" 500 ms after "zavod" restarts the delay: 1000 ms after the first text
        // nothing is filtered yet, and only 1000 ms after the last change does one row remain.
        search.setQuery("zavod", false);
        idleFor(500);
        search.setQuery("zavod za", false);
        idleFor(500);
        assertEquals(4, portals(main).getAdapter().getItemCount());
        idleFor(500);
        assertEquals(1, portals(main).getAdapter().getItemCount());

        // "po" has two characters and leaves the one-row result unchanged rather than filtering or
        // resetting; "pos" matches both "Posao" titles, giving 2.
        search.setQuery("po", false);
        idleFor(1000);
        assertEquals(1, portals(main).getAdapter().getItemCount());
        search.setQuery("pos", false);
        idleFor(1000);
        assertEquals(2, portals(main).getAdapter().getItemCount());
        // Rows in a filtered list keep their star state, and tapping the star there still edits
        // the stored list, down to "[]" when the only favourite is removed.
        assertEquals(android.R.drawable.btn_star_big_on, backgroundRes(rowWithText(portals(main), "Posao.ba"), R.id.button_RV_Favorite));
        rowWithText(portals(main), "Posao.ba").findViewById(R.id.button_RV_Favorite).performClick();
        idleFor(100);
        assertEquals("[]", stored("bookmarked_portal_list"));
    }

    @Test
    public void starAddsAndRemovesFavouriteAndFavoriteTabFollows() {
        Activity_Main main = startApp();
        // The first tap stores the portal with its id, turns the star on and shows the portal in
        // favourites; a second tap stores "[]" and leaves no favourite rows.
        rowWithText(portals(main), "Posao.ba").findViewById(R.id.button_RV_Favorite).performClick();
        idleFor(100);
        assertTrue(stored("bookmarked_portal_list").contains("\"portalID\":\"m.posao.ba\""));
        assertEquals(android.R.drawable.btn_star_big_on, backgroundRes(rowWithText(portals(main), "Posao.ba"), R.id.button_RV_Favorite));
        assertEquals(Collections.singletonList("Posao.ba"), texts(favourites(main), R.id.textView_CI_Title));

        rowWithText(portals(main), "Posao.ba").findViewById(R.id.button_RV_Favorite).performClick();
        idleFor(100);
        assertEquals("[]", stored("bookmarked_portal_list"));
        assertEquals(0, favourites(main).getChildCount());
    }
}
