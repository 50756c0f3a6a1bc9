/*
 * Tests saved jobs, stored as a JSON array under "bookmarked_job_list": the bookmark dialog on the
 * portal screen, the saved-jobs tabs on both screens, the status filter, and opening, sharing,
 * deleting and editing a job. JOBS seeds four jobs whose flags reach each status label and each
 * filter case. Dialog controls are reached through ShadowDialog's latest dialog, and storedJobs is
 * checked next to the lists, so both what is shown and what is saved are verified.
 */
package com.ralmeno.poslicibih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralmeno.poslicibih.models.BookmarkJob;
import com.ralmeno.poslicibih.utility.SPManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SavedJobsTest extends AppTestBase {
    /**
     * Jobs a and c share a URL and portal but differ in job_unique_id, so edits must be keyed by
     * id. a has a CV sent on a fixed earlier date and is also important, b is important only, c is
     * interesting only, and d has no flags.
     */
    private static final String JOBS = "["
            + "{\"job_unique_id\":\"a\",\"portal_id\":\"zzzrs.net\",\"job_url\":\"https://zzzrs.net/o/1\",\"job_title\":\"Vozač\",\"job_civ_sent\":true,\"job_date_sent\":\"Datum: 2026 / 01 / 02 \",\"job_status_important\":true},"
            + "{\"job_unique_id\":\"b\",\"portal_id\":\"m.posao.ba\",\"job_url\":\"https://m.posao.ba/o/2\",\"job_title\":\"Kuhar\",\"job_status_important\":true},"
            + "{\"job_unique_id\":\"c\",\"portal_id\":\"zzzrs.net\",\"job_url\":\"https://zzzrs.net/o/1\",\"job_title\":\"Vozač B\",\"job_status_interesting\":true},"
            + "{\"job_unique_id\":\"d\",\"portal_id\":\"posao.banjaluka.com\",\"job_url\":\"https://posao.banjaluka.com/o/4\",\"job_title\":\"Konobar\"}]";

    /**
     * Builds the date text the app writes when a CV is marked sent: the "Datum: " prefix, then the
     * date with spaced slashes and a trailing space.
     */
    private static String today() {
        return "Datum: " + new SimpleDateFormat("yyyy / MM / dd ").format(new Date());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static CheckBox box(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Seeds the jobs before startApp so the main screen loads them, then shows tab 2 and idles so
     * the saved-jobs rows are bound.
     */
    private Activity_Main mainOnSavedJobsTab() {
        SPManager.saveString(app, "bookmarked_job_list", JOBS);
        Activity_Main main = startApp();
        ((ViewPager) main.findViewById(R.id.pagerMainA)).setCurrentItem(2);
        idleFor(100);
        return main;
    }

    @Test
    public void bookmarkDialogSavesJobFirstAndRefreshesSavedJobTabsCloseSavesNothing() {
        // One existing job shows where a new job goes: the save puts it first, ahead of "Stari".
        SPManager.saveString(app, "bookmarked_job_list", "[{\"job_unique_id\":\"old\",\"portal_id\":\"zzzrs.net\",\"job_title\":\"Stari\"}]");
        Activity_Main main = startApp();
        Activity_WebViewJob screen = openPortal(main, "Posao Banja Luka");
        WebView web = screen.findViewById(R.id.webView_JobPage);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://posao.banjaluka.com/oglas/7");

        // Closing the dialog drops the typed title, so the stored count stays at 1.
        screen.findViewById(R.id.floatingAB_Bookmark).performClick();
        ((EditText) latestDialog().findViewById(R.id.editText_D_Bookmark_TitleJob)).setText("Ne");
        latestDialog().findViewById(R.id.btn_D_Bookmark_Close).performClick();
        assertEquals(1, storedJobs().size());

        screen.findViewById(R.id.floatingAB_Bookmark).performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.editText_D_Bookmark_TitleJob)).setText("Programer");
        EditText note = dialog.findViewById(R.id.editText_D_Bookmark_Note);
        // The note field stays disabled until the add-note box is checked.
        assertFalse(note.isEnabled());
        box(dialog, R.id.checkBox_D_Bookmark_AddNote).setChecked(true);
        assertTrue(note.isEnabled());
        note.setText("Javiti se do petka");
        box(dialog, R.id.checkBox_D_Bookmark_Sent).setChecked(true);
        // Important and interesting exclude each other, since checking one unchecks the other;
        // after this sequence only important is set.
        box(dialog, R.id.checkBox_D_Bookmark_Important).setChecked(true);
        box(dialog, R.id.checkBox_D_Bookmark_Ineresting).setChecked(true);
        assertFalse(box(dialog, R.id.checkBox_D_Bookmark_Important).isChecked());
        box(dialog, R.id.checkBox_D_Bookmark_Important).setChecked(true);
        assertFalse(box(dialog, R.id.checkBox_D_Bookmark_Ineresting).isChecked());
        dialog.findViewById(R.id.btn_D_Bookmark_Save).performClick();

        List<BookmarkJob> jobs = storedJobs();
        assertEquals(Arrays.asList("Programer", "Stari"), Arrays.asList(jobs.get(0).getJob_title(), jobs.get(1).getJob_title()));
        BookmarkJob saved = jobs.get(0);
        // The saved job takes the URL last loaded in the WebView and that URL's host as its portal
        // id, and checking sent stamps today's date.
        assertEquals("https://posao.banjaluka.com/oglas/7", saved.getJob_url());
        assertEquals("posao.banjaluka.com", saved.getPortal_id());
        assertEquals(today(), saved.getJob_date_sent());
        assertTrue(saved.isJob_civ_sent() && saved.isJob_status_important() && !saved.isJob_status_interesting());
        assertEquals("Javiti se do petka", saved.getJob_note());
        // After the confirming snackbar and an idle, the portal screen's saved list shows the new
        // job first, and the main screen's tab 2 shows the same list after its own idle.
        assertEquals("Sačuvan oglas", snackbar(screen));
        idleFor(100);
        assertEquals(Arrays.asList("Programer", "Stari"), texts(screen.findViewById(R.id.recView_WVJ_SavedJobs), R.id.textView_RL_Bookmark));

        ((ViewPager) main.findViewById(R.id.pagerMainA)).setCurrentItem(2);
        idleFor(100);
        assertEquals(Arrays.asList("Programer", "Stari"), texts(main.findViewById(R.id.recView_Saved_PortalsJob), R.id.textView_RL_Bookmark));
    }

    @Test
    public void portalScreenSavedJobsViewShareEditAndDelete() {
        SPManager.saveString(app, "bookmarked_job_list", JOBS);
        Activity_WebViewJob screen = openPortal(startApp(), "Posao.ba");
        ((ViewPager) screen.findViewById(R.id.pager_WVJ_A)).setCurrentItem(2);
        idleFor(100);
        RecyclerView list = screen.findViewById(R.id.recView_WVJ_SavedJobs);
        // Kuhar shows "Bitan oglas" and the posao.ba logo that matches its portal_id m.posao.ba.
        View kuhar = rowWithText(list, "Kuhar");
        assertEquals("Bitan oglas", text(kuhar, R.id.textView_RL_Status));
        assertEquals(R.drawable.logo_posao_ba, shadowOf(((ImageView) kuhar.findViewById(R.id.imageView_RL_Bookmark)).getDrawable()).getCreatedFromResId());

        // View loads the job URL into this screen's WebView and switches to tab 1.
        kuhar.findViewById(R.id.button_Rl_ViewJob).performClick();
        assertEquals("https://m.posao.ba/o/2", shadowOf((WebView) screen.findViewById(R.id.webView_JobPage)).getLastLoadedUrl());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager_WVJ_A)).getCurrentItem());

        kuhar.findViewById(R.id.button_RL_Share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("https://m.posao.ba/o/2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Edit opens the note dialog titled with the job title, and "key_new_job_added_to_list" is
        // already true before the dialog is closed.
        kuhar.findViewById(R.id.button_Rl_EditInfo).performClick();
        assertEquals("Kuhar", text(latestDialog().getWindow().getDecorView(), R.id.textView_D_Note_NoteJobTitle));
        assertTrue(SPManager.readBool(app, "key_new_job_added_to_list", false));
        latestDialog().findViewById(R.id.button_D_Note_Back).performClick();

        // Delete removes only Kuhar from storage, leaving three jobs.
        kuhar.findViewById(R.id.button_RL_DeleteBookmark).performClick();
        assertEquals("Obrisan link", snackbar(screen));
        assertEquals(3, storedJobs().size());
        assertFalse(stored("bookmarked_job_list").contains("Kuhar"));
    }

    @Test
    public void mainSavedJobsStatusFilterAndLabelPriority() {
        Activity_Main main = mainOnSavedJobsTab();
        RecyclerView list = main.findViewById(R.id.recView_Saved_PortalsJob);
        Spinner spinner = main.findViewById(R.id.spinner_status);
        // Label priority: sent beats important (job a has both and shows "Poslat CV"), important
        // beats interesting, and a job with no flags shows an empty label.
        assertEquals(Arrays.asList("Poslat CV", "Bitan oglas", "Zanimljiv oglas", ""), texts(list, R.id.textView_RL_Status));

        // Spinner position 1 shows sent jobs (a), 2 shows important jobs (a and b, since a is also
        // flagged), 3 shows interesting jobs (c), and 0 shows all four in stored order.
        String[][] shown = {{"Vozač"}, {"Vozač", "Kuhar"}, {"Vozač B"}, {"Vozač", "Kuhar", "Vozač B", "Konobar"}};
        int[] positions = {1, 2, 3, 0};
        for (int i = 0; i < positions.length; i++) {
            spinner.setSelection(positions[i]);
            idleFor(100);
            assertEquals(Arrays.asList(shown[i]), texts(list, R.id.textView_RL_Bookmark));
        }

        // Deleting the one row under the sent filter empties the filtered list and removes a from
        // storage, keeping b, c and d in their order.
        spinner.setSelection(1);
        idleFor(100);
        rowWithText(list, "Vozač").findViewById(R.id.button_RL_DeleteBookmark).performClick();
        idleFor(100);
        assertEquals(0, list.getAdapter().getItemCount());
        List<BookmarkJob> left = storedJobs();
        assertEquals(Arrays.asList("b", "c", "d"), Arrays.asList(left.get(0).getJob_unique_id(), left.get(1).getJob_unique_id(), left.get(2).getJob_unique_id()));
    }

    @Test
    public void mainSavedJobOpensPortalScreenOnItsLinkSharesAndDeletes() {
        Activity_Main main = mainOnSavedJobsTab();
        RecyclerView list = main.findViewById(R.id.recView_Saved_PortalsJob);
        View kuhar = rowWithText(list, "Kuhar");

        // Sharing from the main screen sends the job's stored URL.
        kuhar.findViewById(R.id.button_RL_Share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("https://m.posao.ba/o/2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // View stores the job's portal id as the opened portal, and after runTasks the portal
        // screen loads the job URL instead of the home link, leaves "main_a_savedjobs_intent"
        // false and fetches that portal's CSS.
        kuhar.findViewById(R.id.button_Rl_ViewJob).performClick();
        runTasks();
        assertEquals("m.posao.ba", stored("news_id_opened"));
        Activity_WebViewJob screen = startPortalScreen();
        assertEquals("https://m.posao.ba/o/2", shadowOf((WebView) screen.findViewById(R.id.webView_JobPage)).getLastLoadedUrl());
        assertFalse(SPManager.readBool(app, "main_a_savedjobs_intent", true));
        assertEquals("/apps/BiH/poslovi_apps/css/m.posao.ba.css", requests.get(requests.size() - 1));

        // Delete on the main screen shows "Obrisan link", and after an idle the list keeps the
        // other three jobs in order.
        kuhar.findViewById(R.id.button_RL_DeleteBookmark).performClick();
        assertEquals("Obrisan link", snackbar(main));
        idleFor(100);
        assertEquals(Arrays.asList("Vozač", "Vozač B", "Konobar"), texts(list, R.id.textView_RL_Bookmark));
        assertEquals(3, storedJobs().size());
    }

    @Test
    public void savedJobOpensItsLinkWhenNoPortalListIsStored() {
        // With downloads failing and no portal list stored, the portal screen still opens the job
        // URL, and the home, newest and search buttons are GONE.
        serverFails = true;
        Activity_Main main = mainOnSavedJobsTab();
        rowWithText(main.findViewById(R.id.recView_Saved_PortalsJob), "Kuhar").findViewById(R.id.button_Rl_ViewJob).performClick();
        runTasks();
        Activity_WebViewJob screen = startPortalScreen();
        assertEquals("https://m.posao.ba/o/2", shadowOf((WebView) screen.findViewById(R.id.webView_JobPage)).getLastLoadedUrl());
        for (int id : new int[] {R.id.button_ShortCut_ID1_Home, R.id.button_ShortCut_ID1_Newest, R.id.floatingActionButton_Search})
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
    }

    @Test
    public void jobInfoEditsAreStoredOnThatJobOnlyAndListRefreshes() {
        Activity_Main main = mainOnSavedJobsTab();
        RecyclerView list = main.findViewById(R.id.recView_Saved_PortalsJob);
        // Editing Vozač B (job c) must leave job a alone, even though the two share a URL.
        rowWithText(list, "Vozač B").findViewById(R.id.button_Rl_EditInfo).performClick();
        Dialog dialog = latestDialog();
        assertEquals("zzzrs.net", text(dialog.getWindow().getDecorView(), R.id.textView_D_Note_PortalID));
        assertTrue(box(dialog, R.id.checkBox_D_Note_Interesting).isChecked());

        // Checking sent writes today's date into the date text at once.
        box(dialog, R.id.checkBox_D_Note_JobSent).setChecked(true);
        assertEquals(today(), text(dialog.getWindow().getDecorView(), R.id.textView_D_Note_DateSent));
        // The same exclusive pairing as in the bookmark dialog: checking important unchecks
        // interesting.
        box(dialog, R.id.checkBox_D_Note_Important).setChecked(true);
        assertFalse(box(dialog, R.id.checkBox_D_Note_Interesting).isChecked());
        EditText note = dialog.findViewById(R.id.editText_D_Note);
        assertFalse(note.isEnabled());
        box(dialog, R.id.checkBox_D_Note_AllowNote).setChecked(true);
        assertTrue(note.isEnabled());
        note.setText("Razgovor u utorak");
        // Back closes the dialog, and the edits are found stored on job c right after.
        dialog.findViewById(R.id.button_D_Note_Back).performClick();
        assertFalse(dialog.isShowing());

        BookmarkJob edited = storedJobs().get(2);
        assertEquals("c", edited.getJob_unique_id());
        assertTrue(edited.isJob_civ_sent() && edited.isJob_status_important() && !edited.isJob_status_interesting());
        assertEquals(today(), edited.getJob_date_sent());
        assertEquals("Razgovor u utorak", edited.getJob_note());
        // Job a keeps its own earlier date and a null note.
        BookmarkJob sameLink = storedJobs().get(0);
        assertEquals("Datum: 2026 / 01 / 02 ", sameLink.getJob_date_sent());
        assertNull(sameLink.getJob_note());
        idleFor(100);
        // After an idle, the row shows "Poslat CV", because sent outranks important.
        assertEquals("Poslat CV", text(rowWithText(list, "Vozač B"), R.id.textView_RL_Status));

        rowWithText(list, "Vozač B").findViewById(R.id.button_Rl_EditInfo).performClick();
        box(latestDialog(), R.id.checkBox_D_Note_JobSent).setChecked(false);
        // Unchecking sent leaves just "Datum:" with no trailing space, and that exact text is
        // stored.
        assertEquals("Datum:", text(latestDialog().getWindow().getDecorView(), R.id.textView_D_Note_DateSent));
        latestDialog().findViewById(R.id.button_D_Note_Back).performClick();
        assertEquals("Datum:", storedJobs().get(2).getJob_date_sent());
    }
}
