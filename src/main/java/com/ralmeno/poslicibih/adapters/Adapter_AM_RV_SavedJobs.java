/*
 * Shows the saved jobs as RecyclerView rows, backed by a JSON array of BookmarkJob kept under
 * SPManager.BOOKMARKED_JOB_LIST and parsed with Gson. The constructor, updateData and
 * filterByStatus all reload that array, and filterByStatus then narrows it to one status.
 * deleteJob removes a row from the adapter's list and the matching job from the stored array. In
 * each row the view button stores the link and portal id in preferences and opens the web view
 * activity. The share and info buttons hand the job to the fragment callback.
 */
package com.ralmeno.poslicibih.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralmeno.poslicibih.Activity_WebViewJob;
import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.global.GlobalAppData;
import com.ralmeno.poslicibih.helpers.Helper_Download_CSS_Optimizer;
import com.ralmeno.poslicibih.interfaces.I_MA_F_SavedJobs;
import com.ralmeno.poslicibih.models.BookmarkJob;
import com.ralmeno.poslicibih.tasks.Download_Injection_Css;
import com.ralmeno.poslicibih.utility.SPManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Adapter_AM_RV_SavedJobs extends RecyclerView.Adapter<Adapter_AM_RV_SavedJobs.MyViewHolder> {

    private Context context;
    private MyViewHolder customViewHolder;
    private ArrayList<BookmarkJob> bookmarkJobs_List;
    private I_MA_F_SavedJobs callBack_SavedJobsFragment;

    // Instantiates the class and loads saved jobs

    public Adapter_AM_RV_SavedJobs( Context c, I_MA_F_SavedJobs CallBackFragment ) {
        // Loading in the constructor means getItemCount already reports the stored jobs before the
        // RecyclerView's first layout pass.
        this.context = c;
        this.callBack_SavedJobsFragment = CallBackFragment;
        this.bookmarkJobs_List = new ArrayList<>();
        loadData();
    }

    // Method loads current list of jobs from Shared Preferences and adds it to List
    private void loadData() {
        try{
            // The "[]" default makes a missing preference parse to an empty list.
            String newJobListJsonString = SPManager.readString(context, SPManager.BOOKMARKED_JOB_LIST, "[]");
            Type bookmarkedJobList = new TypeToken<ArrayList<BookmarkJob>>() {}.getType();
            Gson jobGson = new Gson();
            // The old list object is emptied first; the freshly parsed list then replaces the
            // reference rather than being copied into it.
            this.bookmarkJobs_List.clear();
            this.bookmarkJobs_List = jobGson.fromJson(newJobListJsonString, bookmarkedJobList);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            // Malformed stored JSON leaves an empty list, so the rows show nothing instead of the
            // adapter failing.
            this.bookmarkJobs_List = new ArrayList<>();
        }
    }

    // Reloads the list from Shared Preferences and refreshes the view
    public void updateData(  ) {
        try{
            // Same parse as loadData, with the extra step of telling the RecyclerView to redraw
            // every row.
            String newJobListJsonString = SPManager.readString(context, SPManager.BOOKMARKED_JOB_LIST, "[]");
            Type bookmarkedJobList = new TypeToken<ArrayList<BookmarkJob>>() {}.getType();
            Gson jobGson = new Gson();
            this.bookmarkJobs_List.clear();
            this.bookmarkJobs_List = jobGson.fromJson(newJobListJsonString, bookmarkedJobList);
            // Only reached after a successful parse.
            this.notifyDataSetChanged();
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            this.bookmarkJobs_List = new ArrayList<>();
        }
    }

    // Method filters list by the given status ( "Filter" shows all saved jobs )
    public void filterByStatus (@NonNull String filteText) {
        this.bookmarkJobs_List.clear();
        // The spinner's first entry means no filter: the full stored list is shown.
        if(filteText.equals(GlobalAppData.Status_Job_Spinner_FirstItem)){
            loadData();
            this.notifyDataSetChanged();
        } else {
            // Reloading first makes each filter run over every stored job, not over the last
            // filter's result; filtering Sent and then Important still sees all jobs.
            loadData();
            ArrayList<BookmarkJob> filter_added = new ArrayList<>();
            for(BookmarkJob currentJob: this.bookmarkJobs_List) {
                // The filter text is tested against the three status constants for each job. Text
                // matching none of them adds nothing, so the list ends up empty. With three stored
                // jobs of which two are important, Important leaves two rows.
                if(filteText.equals(GlobalAppData.Status_Job_Sent)) {
                    if(currentJob.isJob_civ_sent()) {
                        filter_added.add(currentJob);
                    }
                } else if (filteText.equals(GlobalAppData.Status_Job_Important)) {
                    if(currentJob.isJob_status_important()) {
                        filter_added.add(currentJob);
                    }
                } else if (filteText.equals(GlobalAppData.Status_Job_Interesting)) {
                    if(currentJob.isJob_status_interesting()) {
                        filter_added.add(currentJob);
                    }
                }
            }
            // The matches go back into the adapter's own list object, the same one getItemCount
            // and onBindViewHolder read.
            this.bookmarkJobs_List.clear();
            this.bookmarkJobs_List.addAll(filter_added);
            filter_added.clear();
            this.notifyDataSetChanged();
        }
    }

    // Method deletes saved job from Shared Preferences and list
    public void deleteJob (int position) {
        try{
            // An out-of-range position throws here and is caught below, so nothing is saved. The
            // job leaves the stored list by its id, so jobs hidden by a status filter stay stored.
            BookmarkJob deletedJob = this.bookmarkJobs_List.remove(position);
            Type jobType = new TypeToken<ArrayList<BookmarkJob>>() {}.getType();
            Gson jobTypeGson = new Gson();
            // The stored array is read fresh here, because the adapter's list may be only a
            // filtered subset of it.
            ArrayList<BookmarkJob> storedJobs = jobTypeGson.fromJson(SPManager.readString(context, SPManager.BOOKMARKED_JOB_LIST, "[]"), jobType);
            for (int i = 0; i < storedJobs.size(); i++) {
                // Jobs are matched by unique id. The break stops after the first match, so only
                // one stored copy of a duplicated id is removed.
                if (storedJobs.get(i).getJob_unique_id().equals(deletedJob.getJob_unique_id())) {
                    storedJobs.remove(i);
                    break;
                }
            }
            // The whole remaining array is written back under the same key, replacing the earlier
            // value.
            String newJobListJsonString = jobTypeGson.toJson(storedJobs, jobType);
            SPManager.saveString(context, SPManager.BOOKMARKED_JOB_LIST, newJobListJsonString);
            // A full rebind re-creates every click listener, so each listener captures its row's
            // position after the removal.
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method creates view holder and loads layout into view
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_list_row_bookmark_view, parent, false);
        customViewHolder = new MyViewHolder( view ); // gets views from layout
        customViewHolder.setIsRecyclable( true ); // allows the view holder to be recycled
        return customViewHolder;
    }

    // Method actually sets data to be displayed in recycler view from data in list
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Only one status is shown, checked in order: sent, then important, then interesting. A
        // job that is both sent and important shows the Sent text, even in the Important filter.
        holder.textView_Title.setText( this.bookmarkJobs_List.get( position ).getJob_title() );
        if ( this.bookmarkJobs_List.get( position ).isJob_civ_sent() ){
            holder.textView_Status.setText(GlobalAppData.Status_Job_Sent);
        } else if ( this.bookmarkJobs_List.get( position ).isJob_status_important() ) {
            holder.textView_Status.setText(GlobalAppData.Status_Job_Important);
        } else if ( this.bookmarkJobs_List.get( position ).isJob_status_interesting()  ) {
            holder.textView_Status.setText(GlobalAppData.Status_Job_Interesting);
        } else {
            // Clearing the text keeps a recycled holder from showing the previous row's status.
            holder.textView_Status.setText("");
        }

        // On button click, current item in recycler view list is deleted
        holder.buttonDelete.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was last bound.
                deleteJob(position);
                Snackbar.make(v, GlobalAppData.SnackBar_M_DeletedJob, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // On button click, starts activity that shows web interface to saved link
        holder.buttonView.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three preference values are written before the activity starts, so they
                // are in place when it opens.
                SPManager.saveBool(context, SPManager.MAIN_A_SAVEDJOBS_INTENT,true);
                SPManager.saveString(context,SPManager.VIEW_SAVED_JOB_LINK, bookmarkJobs_List.get(position).getJob_url());
                SPManager.saveString(context,SPManager.NEWS_OPENED, bookmarkJobs_List.get(position).getPortal_id());

                Helper_Download_CSS_Optimizer downloadCssOptimizer = new Helper_Download_CSS_Optimizer(context);
                try {
                    boolean isPortalCssDownloaded = downloadCssOptimizer.checkIsPortalCssDownloaded( bookmarkJobs_List.get(position).getPortal_id() );
                    // When the portal's CSS is not yet marked as downloaded, the download task is
                    // started and the portal is marked right after execute() returns, without
                    // waiting for the task to finish.
                    if(!isPortalCssDownloaded) {
                        Download_Injection_Css downloadInjectionCss = new Download_Injection_Css( bookmarkJobs_List.get(position).getPortal_id(), context );
                        downloadInjectionCss.execute();
                        downloadCssOptimizer.savePortalCssToDownloaded( bookmarkJobs_List.get(position).getPortal_id() );
                    }
                    Intent openSavedJob = new Intent( context, Activity_WebViewJob.class );
                    // Starting an activity from a Context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    openSavedJob.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openSavedJob);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // On button click, passes the job link to the fragment for sharing
        holder.buttonShare.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment receives only the job's URL.
                callBack_SavedJobsFragment.shareJob( bookmarkJobs_List.get(position).getJob_url() );
            }
        });

        holder.buttonEditInfo.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment receives the whole BookmarkJob object.
                callBack_SavedJobsFragment.displayInfo( bookmarkJobs_List.get(position) );
            }
        });

        // Sets portal logo for current item in list
        if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("posao.banjaluka.com") ) {
            holder.imageJob.setImageResource(R.drawable.logo_posao_banjaluka_com);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("agencijaspektar.com") ) {
            holder.imageJob.setImageResource(R.drawable.logo_agencijaspektar_com);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("m.posao.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_posao_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("zzzrs.net") ) {
            holder.imageJob.setImageResource(R.drawable.logo_zzzrs_net);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("ba.jooble.org") ) {
            holder.imageJob.setImageResource(R.drawable.logo_ba_jooble_org);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("malioglasi.com") ) {
            holder.imageJob.setImageResource(R.drawable.logo_malioglasi_com);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("glassrpske.com") ) {
            holder.imageJob.setImageResource(R.drawable.logo_glassrpske_com);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("m.boljiposao.com") ) {
            holder.imageJob.setImageResource(R.drawable.logo_m_boljiposao_com);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("poslovi.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_poslovi_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("posaoplus.com") ) {
            holder.imageJob.setImageResource(R.drawable.logo_posaoplus_com);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("najposao.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_najposao_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("tntportal.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_tntportal_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("szztk.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_szztk_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("careerjet.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_careerjet_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("szks.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_szks_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("fzzz.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_fzzz_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("obuke.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_obuke_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("berzarada.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_berzarada_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("szzhnz-k.ba") ) {
            holder.imageJob.setImageResource(R.drawable.logo_szzhnzb_ba);
        } else if ( this.bookmarkJobs_List.get( position ).getPortal_id().equals("zzzbrcko.org") ) {
            holder.imageJob.setImageResource(R.drawable.logo_zzzbrcko_org);
        } else {
            // Clearing the image keeps a recycled holder from showing the previous row's logo.
            holder.imageJob.setImageDrawable(null);
        }

    }

    // Method informs RecyclerView how many objects to be displayed in list
    @Override
    public int getItemCount() {
        // The count follows whatever the list holds at the moment, full or filtered.
        return this.bookmarkJobs_List.size();
    }

    // View holder class contains all objects to be filled with data
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView_Title;
        private Button buttonDelete;
        private Button buttonShare;
        private Button buttonView;
        private ImageView imageJob;
        private Button buttonEditInfo;
        private TextView textView_Status;

        // Instantiates View Holder and sets objects to data holder.
        public MyViewHolder(View view) {
            super(view);
            this.textView_Title = view.findViewById(R.id.textView_RL_Bookmark);
            this.buttonDelete = view.findViewById(R.id.button_RL_DeleteBookmark);
            this.buttonShare = view.findViewById(R.id.button_RL_Share);
            this.buttonView = view.findViewById(R.id.button_Rl_ViewJob);
            this.imageJob = view.findViewById(R.id.imageView_RL_Bookmark);
            this.buttonEditInfo = view.findViewById(R.id.button_Rl_EditInfo);
            this.textView_Status = view.findViewById(R.id.textView_RL_Status);
        }
    }

}
