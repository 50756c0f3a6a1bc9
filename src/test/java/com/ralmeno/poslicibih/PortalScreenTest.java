/*
 * Drives the portal screen (Activity_WebViewJob) that openPortal reaches from the main list, and
 * checks what that screen shows and loads. The tests read results from the pager's current item,
 * the WebView shadow's last loaded URL, view visibilities, snackbar text and the request paths in
 * requests. The CSS test depends on state held in AppTestBase: requests holds the fetched paths in
 * order, and serverFails makes later fetches fail while values already stored stay in place.
 */
package com.ralmeno.poslicibih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class PortalScreenTest extends AppTestBase {
    /**
     * CSS path requested for the "Služba za zapošljavanje HNK" portal; the same relative path,
     * under the content-server directory, names the file whose text the tests expect.
     */
    private static final String CSS = "/apps/BiH/poslovi_apps/css/szzhnz-k.ba.css";

    /**
     * Robolectric's WebView shadow records the last URL passed to loadUrl, so this covers both
     * page loads and the javascript: CSS injection.
     */
    private static String lastUrl(Activity_WebViewJob screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView_JobPage)).getLastLoadedUrl();
    }

    /**
     * Tab index: 0 is the shortcuts tab, 1 is Poslovi with the web page and 2 is saved jobs, as
     * the tab-title test asserts.
     */
    private static int currentTab(Activity_WebViewJob screen) {
        return ((ViewPager) screen.findViewById(R.id.pager_WVJ_A)).getCurrentItem();
    }

    @Test
    public void openingPortalStoresItsIdAndFetchesItsCssOncePerStartUnderItsOwnKey() throws Exception {
        Activity_Main main = startApp();
        openPortal(main, "Služba za zapošljavanje HNK");
        assertEquals("szzhnz-k.ba", stored("news_id_opened"));
        String css = new String(Files.readAllBytes(Paths.get("stubs/content-server" + CSS)), "UTF-8");
        // The CSS key is "css_injection_" plus the portal id with "." turned into "_":
        // "szzhnz-k.ba" gives "css_injection_szzhnz-k_ba", and the hyphen is kept.
        assertEquals(css, stored("css_injection_szzhnz-k_ba"));

        // Reopening the same portal in one session fetches nothing new, so the list holds
        // portals.json once and then one CSS per distinct portal, in the order the portals were
        // opened.
        openPortal(main, "Služba za zapošljavanje HNK");
        openPortal(main, "Posao.ba");
        assertEquals(Arrays.asList("/data/portals.json", CSS, "/apps/BiH/poslovi_apps/css/m.posao.ba.css"), requests);

        // A fresh start requests the CSS again even though the server fails, and the failure
        // leaves the previously stored CSS unchanged.
        serverFails = true;
        openPortal(startApp(), "Služba za zapošljavanje HNK");
        assertEquals(CSS, requests.get(requests.size() - 1));
        assertEquals(css, stored("css_injection_szzhnz-k_ba"));
    }

    @Test
    public void portalScreenOpensOnPosloviWithHomePageAndSmallBanner() {
        Activity_WebViewJob screen = openPortal(startApp(), "Posao Banja Luka");
        TabLayout tabs = screen.findViewById(R.id.tabs_WVJ_A);
        assertEquals(Arrays.asList("Prečice", "Poslovi", "Sačuvani poslovi"),
                Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));
        assertEquals(1, currentTab(screen));
        assertEquals("https://posao.banjaluka.com/", lastUrl(screen));
        assertEquals("Reklama", ((AdView) screen.findViewById(R.id.adView_Browser_Small)).getText().toString());
    }

    @Test
    public void shortcutAndCategoryButtonsLoadTheirLinksInPoslovi() {
        Activity_WebViewJob screen = openPortal(startApp(), "Posao Banja Luka");
        ViewPager pager = screen.findViewById(R.id.pager_WVJ_A);
        // Switching to tab 0 first matters because each shortcut or category click is expected to
        // jump back to tab 1.
        pager.setCurrentItem(0);
        screen.findViewById(R.id.button_ShortCut_ID1_Newest).performClick();
        assertEquals("https://posao.banjaluka.com/najnoviji", lastUrl(screen));
        assertEquals(1, currentTab(screen));

        pager.setCurrentItem(0);
        // Advancing 100 ms lets the categories RecyclerView bind its rows before their texts are
        // read.
        idleFor(100);
        RecyclerView categories = screen.findViewById(R.id.recView_Categories);
        assertEquals(Arrays.asList("IT", "Ugostiteljstvo"), texts(categories, R.id.button_RV_SK_Cat));
        findText(categories, "Ugostiteljstvo").performClick();
        assertEquals("https://posao.banjaluka.com/kategorija/ugostiteljstvo", lastUrl(screen));
        assertEquals(1, currentTab(screen));
        screen.findViewById(R.id.button_ShortCut_ID1_Home).performClick();
        assertEquals("https://posao.banjaluka.com/", lastUrl(screen));
    }

    @Test
    public void emptyLinksHideTheirButtonsAndCategoriesOffHideTheirTitle() {
        // Posao.ba has a home link but an empty newest link and categories turned off: the empty
        // link makes its button GONE, the categories title becomes INVISIBLE and keeps its space,
        // and the search button is GONE for this portal.
        Activity_WebViewJob screen = openPortal(startApp(), "Posao.ba");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_ShortCut_ID1_Home).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.button_ShortCut_ID1_Newest).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.textView_FS_Categories).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.floatingActionButton_Search).getVisibility());
    }

    @Test
    public void searchBarSearchesWithPortalPatternAndCloseClearsIt() {
        Activity_WebViewJob screen = openPortal(startApp(), "Zavod za zapošljavanje RS");
        View bar = screen.findViewById(R.id.linearLayout_WV_Search);
        // Opening the bar hides these four floating buttons and closing it shows each again, so
        // adding a floating button means updating this array.
        int[] fabs = {R.id.floatingActionButton_Search, R.id.floatingAB_Share, R.id.floatingAB_Bookmark, R.id.floatingAB_BackWV};
        screen.findViewById(R.id.floatingActionButton_Search).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        for (int fab : fabs) assertEquals(View.GONE, screen.findViewById(fab).getVisibility());
        assertEquals("Pretraži poslove", snackbar(screen));

        EditText text = screen.findViewById(R.id.editText_Search);
        text.setText("kuhar");
        screen.findViewById(R.id.button_search).performClick();
        assertEquals("https://zzzrs.net/pretraga?q=kuhar", lastUrl(screen));

        // Close both empties the text field and hides the bar.
        screen.findViewById(R.id.button_close_search).performClick();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, bar.getVisibility());
        for (int fab : fabs) assertEquals(View.VISIBLE, screen.findViewById(fab).getVisibility());
    }

    @Test
    public void shareSendsCurrentPageAndBackGoesBackOrSaysThereIsNone() {
        Activity_WebViewJob screen = openPortal(startApp(), "Zavod za zapošljavanje RS");
        WebView web = screen.findViewById(R.id.webView_JobPage);
        // Share opens a chooser whose wrapped intent carries the current page URL as EXTRA_TEXT;
        // here that is the home page, since nothing else was loaded.
        screen.findViewById(R.id.floatingAB_Share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://zzzrs.net/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // canGoBack starts false in the shadow, so back only shows the "Početna stranica" snackbar
        // and goBack is not called; after setCanGoBack(true), one goBack follows, and that
        // snackbar text ends with a space the assertion matches exactly.
        screen.findViewById(R.id.floatingAB_BackWV).performClick();
        assertEquals("Početna stranica", snackbar(screen));
        assertEquals(0, shadowOf(web).getGoBackInvocations());

        shadowOf(web).setCanGoBack(true);
        screen.findViewById(R.id.floatingAB_BackWV).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("Vraćanje na prethodnu stranicu ", snackbar(screen));
    }

    @Test
    public void pagesKeepLinksInsideShowProgressAndGetThePortalsCss() throws Exception {
        Activity_WebViewJob screen = openPortal(startApp(), "Služba za zapošljavanje HNK");
        WebView web = screen.findViewById(R.id.webView_JobPage);
        View progress = screen.findViewById(R.id.progressBarWebView);

        // A true result means the client loads the link into this same WebView itself, and the
        // progress bar stays visible until onPageFinished.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://szzhnz-k.ba/oglas/1"));
        assertEquals("https://szzhnz-k.ba/oglas/1", lastUrl(screen));
        assertEquals(View.VISIBLE, progress.getVisibility());

        // When a page finishes, the progress bar hides and the portal's CSS is injected through a
        // javascript: URL that carries it as Base64 with NO_WRAP, so changing the encoding flags
        // would break the contains check.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://szzhnz-k.ba/oglas/1");
        assertEquals(View.GONE, progress.getVisibility());
        String css = new String(Files.readAllBytes(Paths.get("stubs/content-server" + CSS)), "UTF-8");
        assertTrue(lastUrl(screen).startsWith("javascript:"));
        assertTrue(lastUrl(screen).contains(Base64.encodeToString(css.getBytes("UTF-8"), Base64.NO_WRAP)));
    }
}
