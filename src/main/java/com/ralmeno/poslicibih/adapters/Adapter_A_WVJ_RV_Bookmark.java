/*
 * Shows the same stored BookmarkJob list as RecyclerView rows, read as JSON from
 * SPManager.BOOKMARKED_JOB_LIST with Gson. The constructor loads the list, and updateData reloads
 * it and redraws the rows. There is no filtering here, so the adapter's list is the whole stored
 * array, and deleteJob saves that list back after removing a row. The view and share buttons send
 * the job's URL to the bookmark fragment callback. The info button sets a preference flag and then
 * passes the whole job to the fragment.
 */
package com.ralmeno.poslicibih.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.global.GlobalAppData;
import com.ralmeno.poslicibih.interfaces.I_BookmarkFrament;
import com.ralmeno.poslicibih.models.BookmarkJob;
import com.ralmeno.poslicibih.utility.SPManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Adapter_A_WVJ_RV_Bookmark extends RecyclerView.Adapter<Adapter_A_WVJ_RV_Bookmark.MyViewHolder> {

    private Context context;
    private MyViewHolder customViewHolder;

    private ArrayList<BookmarkJob> bookmarkJobs_List;

    private I_BookmarkFrament callBack_BookmarkFragment;

    // Instantiates the class and loads saved jobs

    public Adapter_A_WVJ_RV_Bookmark(Context c, I_BookmarkFrament CallBackFragment) {
        // Loading in the constructor means the first layout pass already sees the stored jobs.
        this.context = c;
        this.callBack_BookmarkFragment = CallBackFragment;
        this.bookmarkJobs_List = new ArrayList<>();
        loadData();
    }

    // Method loads current list of jobs from Shared Preferences and adds it to List
    private void loadData() {
        try{
            // With the "[]" default, a missing preference gives an empty list.
            String newJobListJsonString = SPManager.readString(context, SPManager.BOOKMARKED_JOB_LIST, "[]");
            Type bookmarkedJobList = new TypeToken<ArrayList<BookmarkJob>>() {}.getType();
            Gson jobGson = new Gson();
            this.bookmarkJobs_List.clear();
            // The parsed list replaces the reference, so the list object cleared on the line
            // before is dropped.
            this.bookmarkJobs_List = jobGson.fromJson(newJobListJsonString, bookmarkedJobList);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            // Unparseable JSON falls back to an empty list instead of failing.
            this.bookmarkJobs_List = new ArrayList<>();
        }
    }

    // Reloads the list from Shared Preferences and refreshes the view
    public void updateData(  ) {
        try{
            // Re-reads storage so jobs saved elsewhere since construction show up.
            String newJobListJsonString = SPManager.readString(context, SPManager.BOOKMARKED_JOB_LIST, "[]");
            Type bookmarkedJobList = new TypeToken<ArrayList<BookmarkJob>>() {}.getType();
            Gson jobGson = new Gson();
            this.bookmarkJobs_List.clear();
            this.bookmarkJobs_List = jobGson.fromJson(newJobListJsonString, bookmarkedJobList);
            // The redraw runs only when parsing succeeded.
            this.notifyDataSetChanged();
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            this.bookmarkJobs_List = new ArrayList<>();
        }
    }

    // Method deletes saved job from Shared Preferences and list
    public void deleteJob (int position) {
        try{
            // An out-of-range position throws here and is caught below, so nothing is saved.
            this.bookmarkJobs_List.remove(position);
            Type jobType = new TypeToken<ArrayList<BookmarkJob>>() {}.getType();
            Gson jobTypeGson = new Gson();
            // The remaining list is saved as a whole. This is only correct because this adapter's
            // list always holds every stored job: no method here narrows it.
            String newJobListJsonString = jobTypeGson.toJson(this.bookmarkJobs_List, jobType);
            SPManager.saveString(context, SPManager.BOOKMARKED_JOB_LIST, newJobListJsonString);
            // Rebinding all rows gives every click listener its row's new position after the
            // removal.
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method creates view holder and loads layout into view
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the inflated row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_list_row_bookmark_view, parent, false);
        customViewHolder = new MyViewHolder( view ); // gets views from layout
        customViewHolder.setIsRecyclable( true ); // allows the view holder to be recycled
        return customViewHolder;
    }

    // Method actually sets data to be displayed in recycler view from data in list
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Status is chosen by precedence: sent, then important, then interesting. A job that is
        // both sent and interesting shows only the Sent text.
        holder.textView_Title.setText( this.bookmarkJobs_List.get( position ).getJob_title() );
        if ( this.bookmarkJobs_List.get( position ).isJob_civ_sent() ){
            holder.textView_Status.setText(GlobalAppData.Status_Job_Sent);
        } else if ( this.bookmarkJobs_List.get( position ).isJob_status_important() ) {
            holder.textView_Status.setText(GlobalAppData.Status_Job_Important);
        } else if ( this.bookmarkJobs_List.get( position ).isJob_status_interesting()  ) {
            holder.textView_Status.setText(GlobalAppData.Status_Job_Interesting);
        } else {
            // The empty text clears any status left on a recycled holder.
            holder.textView_Status.setText("");
        }

        // On button click, current item in recycler view list is deleted
        holder.buttonDelete.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the position captured when this row was bound.
                deleteJob(position);
                Snackbar.make(v, GlobalAppData.SnackBar_M_DeletedJob, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // On button click, passes the job link to the fragment for viewing
        holder.buttonView.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment receives only the URL and decides how to show it.
                callBack_BookmarkFragment.callTab_View( bookmarkJobs_List.get(position).getJob_url() );
            }
        });

        // On button click, passes the job link to the fragment for sharing
        holder.buttonShare.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share callback also takes just the job URL.
                callBack_BookmarkFragment.callTab_shareJob( bookmarkJobs_List.get(position).getJob_url() );
            }
        });

        holder.buttonEditInfo.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the fragment is handed the job.
                SPManager.saveBool(context, SPManager.KEY_NEW_JOB_ADDED, true);
                callBack_BookmarkFragment.displayInfo( bookmarkJobs_List.get(position) );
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
            // Clearing the image stops a recycled holder from showing another row's logo.
            holder.imageJob.setImageDrawable(null);
        }

    }

    // Method informs RecyclerView how many objects to be displayed in list
    @Override
    public int getItemCount() {
        // The count is the size of the full stored list.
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
        private ConstraintLayout constraintLayout;
        private String val_appTheme = "";

        // Instantiates View Holder and sets objects to data holder.
        public MyViewHolder(View view) {
            // The ids are in the shared rec_list_row_bookmark_view layout, the same one the
            // saved-jobs adapter inflates.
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
