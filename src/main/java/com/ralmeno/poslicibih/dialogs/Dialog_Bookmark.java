/*
 * Dialog that saves the page being viewed as a bookmarked job. The constructor sets the layout,
 * reads the stored bookmark list from shared preferences as Gson JSON, and then wires the views.
 * The caller passes the page URL and portal ID through setDataForBookmark before the user taps
 * Save. Save builds a BookmarkJob from those values and the form, puts it at the front of the
 * list, writes the whole list back under BOOKMARKED_JOB_LIST, and tells the tab fragment to show a
 * message and refresh its favorites.
 */
package com.ralmeno.poslicibih.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.global.GlobalAppData;
import com.ralmeno.poslicibih.interfaces.I_TabFragment;
import com.ralmeno.poslicibih.interfaces.I_WebPage;
import com.ralmeno.poslicibih.models.BookmarkJob;
import com.ralmeno.poslicibih.utility.SPManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Dialog_Bookmark extends Dialog {

    private Button button_Close, button_Save;
    private CheckBox checkBox_AddNote, checkBox_CiVsent, checkBox_Important, checkBox_Interesting;
    private EditText editText_TitleJob, editText_Note;
    private I_WebPage callBackWebPage;
    private I_TabFragment callBackTab;

    private String bookmarkUrl;
    private ArrayList<BookmarkJob> bookmarkJobs_List;
    private String portalID;

    public Dialog_Bookmark(@NonNull Context context, I_TabFragment callBackTab, I_WebPage callBackWebPage) {
        super(context);
        this.callBackTab = callBackTab;
        this.callBackWebPage = callBackWebPage;
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bookmark_save);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps do not close the dialog; only Close and Save do.
        setCancelable(false);
        // The list is loaded before init, so Save always has a list to add to.
        loadBoookarkList();
        init();
    }


    private void loadBoookarkList(){
        try {
            bookmarkJobs_List = new ArrayList<>();
            // "[]" is the default, so when nothing has been saved yet the list starts empty.
            bookmarkJobs_List = new Gson().fromJson(SPManager.readString(getContext(),SPManager.BOOKMARKED_JOB_LIST, "[]"), new TypeToken<ArrayList<BookmarkJob>>() {}.getType());

        } catch (JsonSyntaxException e) {
            // Malformed stored JSON is replaced by an empty list and a toast, and the next Save
            // then stores a list holding only the new job.
            e.printStackTrace();
            bookmarkJobs_List = new ArrayList<>();
            Toast.makeText(getContext(), GlobalAppData.Toast_Error_LoadingData, Toast.LENGTH_SHORT).show();
        }
    }

    private void init(){
        button_Close = findViewById(R.id.btn_D_Bookmark_Close);
        button_Save = findViewById(R.id.btn_D_Bookmark_Save);
        editText_TitleJob = findViewById(R.id.editText_D_Bookmark_TitleJob);
        checkBox_AddNote = findViewById(R.id.checkBox_D_Bookmark_AddNote);
        checkBox_CiVsent = findViewById(R.id.checkBox_D_Bookmark_Sent);
        checkBox_Important = findViewById(R.id.checkBox_D_Bookmark_Important);
        checkBox_Interesting = findViewById(R.id.checkBox_D_Bookmark_Ineresting);
        editText_Note = findViewById(R.id.editText_D_Bookmark_Note);

        // The note field stays disabled until Add note is checked.
        editText_Note.setEnabled(false);

        checkBox_AddNote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    editText_Note.setEnabled(true);
                } else {
                    editText_Note.setEnabled(false);
                }
            }
        });

        // Interesting and Important exclude each other: checking one unchecks the other, and both
        // may be left unchecked.
        checkBox_Interesting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    checkBox_Important.setChecked(false);
                }
            }
        });

        checkBox_Important.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    checkBox_Interesting.setChecked(false);
                }
            }
        });



        button_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        button_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bookmarkUrl and portalID are null here if setDataForBookmark was not called
                // first.
                String jobTitle = editText_TitleJob.getText().toString();
                BookmarkJob jobModel = new BookmarkJob();
                jobModel.setJob_url(bookmarkUrl);
                jobModel.setPortal_id(portalID);
                jobModel.setJob_title(jobTitle);
                if (checkBox_CiVsent.isChecked()){
                    Calendar calendar = Calendar.getInstance();
                    // Gives year, month and day separated by " / " with a trailing space, after
                    // the "Datum: " prefix; unsent jobs get the bare "Datum:" label.
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy / MM / dd ");
                    jobModel.setJob_date_sent("Datum: " + format1.format(calendar.getTime()));
                    jobModel.setJob_civ_sent(true);
                }else{
                    jobModel.setJob_date_sent("Datum:");
                    jobModel.setJob_civ_sent(false);
                }
                jobModel.setJob_status_important(checkBox_Important.isChecked());
                jobModel.setJob_status_interesting(checkBox_Interesting.isChecked());
                // The note is read even while the field is disabled, so text typed before Add note
                // was unchecked is still saved.
                jobModel.setJob_note(editText_Note.getText().toString());

                // Inserting at index 0 keeps the newest bookmark first.
                bookmarkJobs_List.add(0, jobModel);

                try {
                    Type type = new TypeToken<ArrayList<BookmarkJob>>() {}.getType();
                    String json = new Gson().toJson(bookmarkJobs_List, type);
                    SPManager.saveString(getContext(), SPManager.BOOKMARKED_JOB_LIST, json);

                    callBackTab.snackBarMessage(GlobalAppData.SnackBar_M_SavedBookmark);
                    callBackTab.updateFavorite();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // This sits outside the try block, so the flag is raised even when saving the list
                // failed.
                SPManager.saveBool(getContext(),SPManager.KEY_NEW_JOB_ADDED, true);

                dismiss();
            }
        });

    }

    /**
     * Must be called before the user taps Save, where both values are read.
     */
    public void setDataForBookmark(String url, String portalID){
        this.bookmarkUrl = url;
        this.portalID = portalID;
    }
}
