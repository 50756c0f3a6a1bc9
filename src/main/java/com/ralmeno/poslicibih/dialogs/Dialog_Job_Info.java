/*
 * Dialog for viewing and editing the status of one bookmarked job. The constructor loads the full
 * stored bookmark list, init fills the views from the given BookmarkJob, and initEvents attaches
 * listeners that write each change straight into that same object. On Back, the matching entry in
 * the loaded list is found by unique ID and updated from the edited object and the note field. The
 * list is then written back to shared preferences and the I_Update_Recycle callback is told to
 * refresh.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.interfaces.I_Update_Recycle;
import com.ralmeno.poslicibih.models.BookmarkJob;
import com.ralmeno.poslicibih.utility.SPManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Dialog_Job_Info extends Dialog {

    private Button buttonBack;
    private TextView titleInfo, titleSubInfo, textView_DateSent, textView_NoteJobTitle;
    private CheckBox checkBox_jobSent, checkBox_Important, checkBox_Interesting, checkBox_AllowNote;
    private EditText editTextNote;

    /**
     * Told to refresh after Back has saved the list.
     */
    private I_Update_Recycle callBack_I_MA_F_SavedJob;

    private Context app_context;
    /**
     * This is the reference the caller passed in; the listeners change it in place, so the
     * caller's object sees the edits too.
     */
    private BookmarkJob jobModel;
    private ArrayList<BookmarkJob> bookmarkJobs_List;


    public Dialog_Job_Info(@NonNull Context app_context, BookmarkJob bookmarkJob, I_Update_Recycle callBack_I_MA_F_SavedJob) {
        super(app_context);
        this.callBack_I_MA_F_SavedJob = callBack_I_MA_F_SavedJob;
        this.app_context = app_context;
        this.jobModel = bookmarkJob;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_note_job);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        loadBookmarkJobList();
        // init runs before initEvents, so the setChecked calls that restore the saved state fire
        // no listeners and the stored date is not overwritten with today's.
        init();
        initEvents();
    }


    private void init(){
        titleInfo = findViewById(R.id.textView_D_Note_Title);
        titleSubInfo = findViewById(R.id.textView_D_Note_PortalID);
        buttonBack = findViewById(R.id.button_D_Note_Back);
        textView_DateSent = findViewById(R.id.textView_D_Note_DateSent);
        checkBox_jobSent = findViewById(R.id.checkBox_D_Note_JobSent);
        checkBox_Important = findViewById(R.id.checkBox_D_Note_Important);
        checkBox_Interesting = findViewById(R.id.checkBox_D_Note_Interesting);
        checkBox_AllowNote = findViewById(R.id.checkBox_D_Note_AllowNote);
        textView_NoteJobTitle = findViewById(R.id.textView_D_Note_NoteJobTitle);
        editTextNote = findViewById(R.id.editText_D_Note);

        editTextNote.setEnabled(false);

        // The sent date below is filled in only for jobs marked as sent; otherwise that label
        // keeps its layout text.
        titleSubInfo.setText(jobModel.getPortal_id());

//        SET PROPER STATUS TO THE BUTTONS FROM BOOKMARK JOB MODEL
        if (jobModel.isJob_civ_sent()){
            checkBox_jobSent.setChecked(true);
            textView_DateSent.setText(jobModel.getJob_date_sent());
        }

        // If a stored job has both flags set, Important wins and the model's Interesting flag is
        // cleared, keeping the two exclusive. With neither set, both boxes stay unchecked.
        if (jobModel.isJob_status_important()){
            checkBox_Important.setChecked(true);
            checkBox_Interesting.setChecked(false);
            jobModel.setJob_status_important(true);
            jobModel.setJob_status_interesting(false);
        }else if (jobModel.isJob_status_interesting()){
            checkBox_Important.setChecked(false);
            checkBox_Interesting.setChecked(true);
            jobModel.setJob_status_important(false);
            jobModel.setJob_status_interesting(true);
        }

        textView_NoteJobTitle.setText(jobModel.getJob_title());
        // The saved note is shown, but it cannot be edited until Allow note is checked.
        editTextNote.setText(jobModel.getJob_note());
    }


    private void initEvents(){
        checkBox_jobSent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking stamps today's date in the same "Datum: " year / month / day form as
                // Dialog_Bookmark; unchecking resets both the model and the label to the bare
                // "Datum:".
                if (isChecked){
                    jobModel.setJob_civ_sent(isChecked);
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy / MM / dd ");
                    String dateSent = "Datum: " + format1.format(calendar.getTime());
                    jobModel.setJob_date_sent(dateSent);
                    textView_DateSent.setText(dateSent);
                }else{
                    jobModel.setJob_date_sent("Datum:");
                    textView_DateSent.setText("Datum:");
                    jobModel.setJob_civ_sent(isChecked);
                }
            }
        });

        checkBox_Important.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    jobModel.setJob_status_important(isChecked);
                    // If Interesting was checked, unchecking it here fires its own listener with
                    // false, which only clears the model's interesting flag again.
                    checkBox_Interesting.setChecked(false);
                    jobModel.setJob_status_interesting(false);
                }else{
                    jobModel.setJob_status_important(isChecked);
                }
            }
        });

        checkBox_Interesting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    jobModel.setJob_status_interesting(isChecked);
                    checkBox_Important.setChecked(false);
                    jobModel.setJob_status_important(false);
                }else{
                    jobModel.setJob_status_interesting(isChecked);
                }
            }
        });


        checkBox_AllowNote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    editTextNote.setEnabled(true);
                } else {
                    editTextNote.setEnabled(false);
                }
            }
        });


        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                SAVE JOB MODEL TO THE JOB ARRAY
//                FIND JOB BY JOB_UNIQUE_ID
                for (BookmarkJob model : bookmarkJobs_List){
                    // Entries are matched by unique ID, so every stored entry needs a non-null ID
                    // or equals throws. Only the status flags, sent date, sent flag and note are
                    // copied, so title, URL and portal ID stay as stored. If no entry matches, the
                    // list is saved unchanged.
                    if (model.getJob_unique_id().equals(jobModel.getJob_unique_id())){
                        model.setJob_status_interesting(jobModel.isJob_status_interesting());
                        model.setJob_status_important(jobModel.isJob_status_important());
                        model.setJob_date_sent(jobModel.getJob_date_sent());
                        model.setJob_civ_sent(jobModel.isJob_civ_sent());
                        // The note comes from the field even while it is disabled, so an unedited
                        // note is written back as it was.
                        model.setJob_note(editTextNote.getText().toString());
                        break;
                    }
                }
                try {
                    Type type = new TypeToken<ArrayList<BookmarkJob>>() {}.getType();
                    String json = new Gson().toJson(bookmarkJobs_List, type);
                    SPManager.saveString(app_context, SPManager.BOOKMARKED_JOB_LIST, json);

                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs whether or not saving succeeded, and so does the refresh call after it.
                bookmarkJobs_List.clear();
                callBack_I_MA_F_SavedJob.updateRecycle();
                dismiss();
            }
        });
    }


    private void loadBookmarkJobList(){
        // Starts as an empty list, so a parse failure still leaves a usable list.
        bookmarkJobs_List = new ArrayList<>();
        try {
            String jsonData = SPManager.readString(app_context,SPManager.BOOKMARKED_JOB_LIST, "[]");
            Type type = new TypeToken<ArrayList<BookmarkJob>>() {}.getType();
            Gson gson = new Gson();
            bookmarkJobs_List.clear();
            // Replaces the list created above; with nothing stored, the "[]" default yields an
            // empty list.
            bookmarkJobs_List = gson.fromJson(jsonData, type);
        } catch (JsonSyntaxException e) {
            // Unlike Dialog_Bookmark, malformed JSON is replaced by an empty list without a toast,
            // and Back then saves that empty list.
            e.printStackTrace();
            bookmarkJobs_List = new ArrayList<>();
        }
    }
}
