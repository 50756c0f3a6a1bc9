/*
 * Drives Activity_Main through AppTestBase. The tests cover the tab labels and the tab shown after
 * each resume, the toolbar menu's share provider and links, the exit dialog, and the Wi-Fi warning
 * with its stored opt-out. They also cover the rewarded-video steps and when interstitials appear.
 * Wi-Fi levels are set on ShadowWifiManager before a screen starts, and dialogs and toasts are
 * read from Robolectric's shadows. Interstitial display is detected only through log lines under
 * the tag "Ads".
 */
package com.ralmeno.poslicibih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralmeno.poslicibih.utility.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

public class MainScreenTest extends AppTestBase {

    @Test
    public void threeTabsOpenOnPortaliAndReturnThereOnEveryResume() {
        Activity_Main main = startApp();
        TabLayout tabs = main.findViewById(R.id.tabsMainA);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Favorite", tabs.getTabAt(0).getText());
        assertEquals("Portali", tabs.getTabAt(1).getText());
        assertEquals("Sačuvani poslovi", tabs.getTabAt(2).getText());
        ViewPager pager = main.findViewById(R.id.pagerMainA);
        // Index 1 is the middle tab; after moving to index 2, one pause and resume must bring the
        // pager back to it.
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        mainController.pause().resume();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void menuSharesTheAppAndOpensAboutAppsHelpAndRating() {
        Activity_Main main = startApp();
        assertTrue(MenuItemCompat.getActionProvider(((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.item_share_app)) instanceof ShareActionProvider);

        shadowOf(main).clickMenuItem(R.id.item_about_app);
        Activity_AboutApp about = Robolectric.buildActivity(Activity_AboutApp.class, nextStarted(Activity_AboutApp.class)).setup().get();
        assertEquals("Verzija aplikacije: 1.0", ((TextView) about.findViewById(R.id.textView_App_Version)).getText().toString());

        int[] items = {R.id.item_get_english_app, R.id.item_get_german_app, R.id.item_help_turorial, R.id.item_rate_app};
        String[] links = {"https://play.google.com/store/apps/details?id=com.prirucniksrbeng",
                "https://play.google.com/store/apps/details?id=com.prirucniksrbde1",
                "https://apps.example/faq/job_bih_help.html",
                "https://play.google.com/store/apps/details?id=com.ralmeno.poslicibih"};
        // Each menu item must fire an ACTION_VIEW intent whose data string equals the entry at the
        // same index in links.
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
    }

    @Test
    public void backAsksBeforeExitNoStaysYesCloses() {
        Activity_Main main = startApp();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The No button only closes the dialog; the activity must not start finishing.
        dialog.findViewById(R.id.btn_D_Exit_No).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_D_Exit_Yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void weakWifiWarnsDontShowTurnsItIntoToastUntilMainIsDestroyed() {
        // Set to 0 percent before the start, so the check on the new screen finds level 0 of 5,
        // which NetworkState labels NONE.
        ShadowWifiManager.setSignalLevelInPercent(0f);
        Activity_Main main = startApp();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("!!! WIFI signal: NONE", ((TextView) warning.findViewById(R.id.textView_D_Wifi_Title)).getText().toString());
        // After "don't show", the dialog closes and later warnings appear as toasts instead.
        warning.findViewById(R.id.btn_D_Wifi_DontShow).performClick();
        assertFalse(warning.isShowing());

        openPortal(main, "Posao.ba");
        // The portal screen opens no new dialog, so the latest dialog is still the dismissed
        // warning.
        assertEquals(warning, ShadowDialog.getLatestDialog());
        assertEquals("! Upozorenje: wifi signal:NONE", ShadowToast.getTextOfLatestToast());

        mainController.pause().stop().destroy();
        // After the main screen is destroyed, the stored opt-out must read false, so the dialog
        // shows again on the next start.
        assertFalse(SPManager.readBool(app, "key_dont_show_dialog_wifi_warning", true));
    }

    @Test
    public void onlyNonePoorAndModerateSignalsWarnOnBothScreens() {
        // Each percentage is paired with the label its warning should show; null means no dialog
        // is expected for that level.
        float[] levels = {0f, 0.25f, 0.5f, 0.75f, 1f};
        String[] warnings = {"NONE", "Poor", "Moderate", null, null};
        Activity_Main main = startApp();
        for (int i = 0; i < levels.length; i++) {
            ShadowWifiManager.setSignalLevelInPercent(levels[i]);
            // Reset before each screen, so getLatestDialog only sees a dialog from that screen.
            ShadowDialog.reset();
            // A fresh Activity_Main for each level, so its start-up check sees the newly set
            // signal.
            Robolectric.buildActivity(Activity_Main.class).setup();
            assertWarning(warnings[i]);
            ShadowDialog.reset();
            openPortal(main, "Posao.ba");
            assertWarning(warnings[i]);
        }
    }

    private static void assertWarning(String signal) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (signal == null) {
            assertNull(dialog);
        } else {
            assertEquals("!!! WIFI signal: " + signal, ((TextView) dialog.findViewById(R.id.textView_D_Wifi_Title)).getText().toString());
        }
    }

    @Test
    public void rewardedVideosRemoveBannerThenInterstitialThenThank() {
        Activity_Main main = startApp();
        Button reward = main.findViewById(R.id.button_Reward_Video);

        // The first press removes the banner: the portal screen's small ad must be empty, and the
        // interstitial flag must stay false.
        reward.performClick();
        assertEquals("Mala reklama je uklonjena.", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.mainActivity_Btn_RewardVideoCloseInterestial), reward.getText().toString());
        assertEquals("", ((AdView) openPortal(main, "Posao.ba").findViewById(R.id.adView_Browser_Small)).getText().toString());
        assertFalse(SPManager.readBool(app, "reward_video_disable_interestial", false));

        // The second press stores reward_video_disable_interestial as true and relabels the button
        // again.
        reward.performClick();
        assertEquals("Interestial je uklonjen, hvala:)", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.mainActivity_Btn_RewardVideoHobby), reward.getText().toString());
        assertTrue(SPManager.readBool(app, "reward_video_disable_interestial", false));

        reward.performClick();
        // A third press only shows a thank-you toast.
        assertEquals("Hvala puno", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsWhenResumeCounterReachesFourToEight() {
        startApp();
        // setup's own resume plus these two make three, and nothing may be logged under "Ads" yet.
        mainController.pause().resume().pause().resume();
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        // Five more resumes bring the count from four to eight, and at least one of them must log
        // under "Ads".
        for (int resumes = 4; resumes <= 8; resumes++) mainController.pause().resume();
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void interstitialRewardKeepsInterstitialAway() {
        Activity_Main main = startApp();
        main.findViewById(R.id.button_Reward_Video).performClick();
        main.findViewById(R.id.button_Reward_Video).performClick();
        // Two presses set the interstitial flag, so 19 further resumes, well past eight, must log
        // nothing under "Ads".
        for (int resumes = 2; resumes <= 20; resumes++) mainController.pause().resume();
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }
}
