/*
 * Shows saved job bookmarks in a RecyclerView and relays its adapter's actions. Info opens a
 * Dialog_Job_Info, while view and share go to the host through I_TabFragment. The fragment itself
 * is the callback for both the adapter and the dialog. updateData and updateRecycle both just
 * reload the adapter, so they need onCreateView to have run first, and setupTabListener must be
 * called before a view or share action arrives.
 */
package com.ralmeno.poslicibih.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.adapters.Adapter_A_WVJ_RV_Bookmark;
import com.ralmeno.poslicibih.dialogs.Dialog_Job_Info;
import com.ralmeno.poslicibih.interfaces.I_BookmarkFrament;
import com.ralmeno.poslicibih.interfaces.I_TabFragment;
import com.ralmeno.poslicibih.interfaces.I_Update_Recycle;
import com.ralmeno.poslicibih.models.BookmarkJob;

/**
 * Saved jobs tab of the portal screen: view loads the job in the web page tab, share and edit go
 * through the host.
 */
public class Fragment_A_WVJ_SavedJobs extends Fragment implements I_BookmarkFrament, I_Update_Recycle
{
    private I_TabFragment callBack_Tab;
    private Adapter_A_WVJ_RV_Bookmark adapter_bookmark;

    public Fragment_A_WVJ_SavedJobs() {
        // Required empty public constructor
    }

    /**
     * Returns this fragment, so a caller can hold it through the narrower I_BookmarkFrament type.
     */
    public I_BookmarkFrament getBookmarkFragmentListener()
    {
        return this;
    }

    public void setupTabListener(I_TabFragment callBack_Tab)
    {
        this.callBack_Tab = callBack_Tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_wvj_saved_jobs, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recView_WVJ_SavedJobs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter_bookmark = new Adapter_A_WVJ_RV_Bookmark(getContext(), this);
        recyclerView.setAdapter(adapter_bookmark);
        return view;
    }

    @Override
    public void updateData()
    {
        // Same reload as updateRecycle, reached through the I_BookmarkFrament interface instead of
        // I_Update_Recycle.
        adapter_bookmark.updateData();
    }

    @Override
    public void updateRecycle()
    {
        adapter_bookmark.updateData();
    }

    @Override
    public void displayInfo(BookmarkJob bookmarkJob)
    {
        // The fragment is passed as the dialog's I_Update_Recycle, so changes made in the dialog
        // can reach the list through updateRecycle.
        Dialog_Job_Info dialog_job_info = new Dialog_Job_Info(getContext(), bookmarkJob, this);
        dialog_job_info.show();
    }

    @Override
    public void callTab_View(String uriString)
    {
        // callBack_Tab is null until setupTabListener runs; the address is passed on unchanged.
        callBack_Tab.goToWebPageFragment(uriString);
    }

    @Override
    public void callTab_shareJob(String postUrl)
    {
        callBack_Tab.shareJob(postUrl);
    }

    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }
}
