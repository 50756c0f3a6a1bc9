/*
 * A tab fragment that shows saved jobs in a RecyclerView, filtered by a status chosen in a spinner
 * of four fixed strings from GlobalAppData. The host supplies the context and activity callback
 * before the view is created. Adapter actions come back through I_MA_F_SavedJobs to share a link
 * or open a Dialog_Job_Info, which receives this fragment as I_Update_Recycle. When the tab
 * becomes visible, a SharedPreferences flag triggers one refresh of the list and is then cleared.
 * Attaching to a context that does not implement OnFragmentInteractionListener throws.
 */
package com.ralmeno.poslicibih.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.adapters.Adapter_AM_RV_SavedJobs;
import com.ralmeno.poslicibih.adapters.SpinnerArrayAdapterList_Status;
import com.ralmeno.poslicibih.dialogs.Dialog_Job_Info;
import com.ralmeno.poslicibih.global.GlobalAppData;
import com.ralmeno.poslicibih.interfaces.I_MA_F_SavedJobs;
import com.ralmeno.poslicibih.interfaces.I_MainActivity;
import com.ralmeno.poslicibih.interfaces.I_Update_Recycle;
import com.ralmeno.poslicibih.interfaces.OnFragmentInteractionListener;
import com.ralmeno.poslicibih.models.BookmarkJob;
import com.ralmeno.poslicibih.utility.SPManager;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fragment_A_Main_Saved_Jobs#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_A_Main_Saved_Jobs extends Fragment implements  I_MA_F_SavedJobs,  AdapterView.OnItemSelectedListener, I_Update_Recycle
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private Context aplication_context;
    private I_MainActivity callBacktoActivity;
    private OnFragmentInteractionListener mListener;
    private Adapter_AM_RV_SavedJobs adapter_am_rv_savedJobs;
    private RecyclerView recyclerView;
    private Spinner spinner;

    public Fragment_A_Main_Saved_Jobs() {
        // Required empty public constructor
    }

    /**
     * Needed before shareJob is called, since sharing is delegated to the activity.
     */
    public void setCallBackListener(I_MainActivity callBacktoActivity){
        this.callBacktoActivity = callBacktoActivity;
    }

    public void includeApplicationContext(Context appContext){
        this.aplication_context = appContext;
    }

    /**
     * Both fields are this fragment, typed as the interfaces given to the adapter and to the info
     * dialog respectively.
     */
    private I_MA_F_SavedJobs i_ma_f_savedJobs = this;
    private I_Update_Recycle i_update_recycle = this;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fragment_A_Main_Saved_Jobs.
     */

    public static Fragment_A_Main_Saved_Jobs newInstance(String param1, String param2)
    {
        Fragment_A_Main_Saved_Jobs fragment = new Fragment_A_Main_Saved_Jobs();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mainactivity_saved_jobs, container, false);


        spinner = view.findViewById(R.id.spinner_status);
        // Spinner reports its initial selection (position 0) after layout, by which point
        // initRecycleView below has created the adapter that onItemSelected filters.
        spinner.setOnItemSelectedListener(this);
        //Declaring ArrayList
        ArrayList<String> spinnnerValueArray = new ArrayList<>();
        // The first item is what the list is filtered with initially, since the spinner starts at
        // position 0.
        spinnnerValueArray.add(GlobalAppData.Status_Job_Spinner_FirstItem);
        spinnnerValueArray.add(GlobalAppData.Status_Job_Sent);
        spinnnerValueArray.add(GlobalAppData.Status_Job_Important);
        spinnnerValueArray.add(GlobalAppData.Status_Job_Interesting);

        //Creating ArrayAdapter containing status list
        SpinnerArrayAdapterList_Status spinnerArrayAdapterList_status = new SpinnerArrayAdapterList_Status(aplication_context, R.layout.spinner_normal_dropdown_item, spinnnerValueArray);
        //Adding ArrayAdapter to Spinner
        spinner.setAdapter(spinnerArrayAdapterList_status);

        initRecycleView(view);
        return view;
    }

    private void initRecycleView(View view)
    {
        recyclerView = view.findViewById(R.id.recView_Saved_PortalsJob);
        LinearLayoutManager llm = new LinearLayoutManager(aplication_context);
        recyclerView.setLayoutManager(llm);
        // The RecyclerView's own size does not change when the saved-job data changes.
        recyclerView.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(aplication_context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter gets this fragment as I_MA_F_SavedJobs, so its share and info actions arrive
        // in shareJob and displayInfo.
        adapter_am_rv_savedJobs = new Adapter_AM_RV_SavedJobs(aplication_context, i_ma_f_savedJobs);
        recyclerView.setAdapter(adapter_am_rv_savedJobs);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching fails at once. onDetach clears it,
        // which is why onButtonPressed checks for null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    //From Interface......
    @Override
    public void shareJob(String link) {
        // Delegates to the activity callback set in setCallBackListener.
        callBacktoActivity.shareJobLink(link);
    }

    @Override
    public void displayInfo(BookmarkJob bookmarkJob) {
        // The dialog is built with the stored application context and given this fragment as
        // I_Update_Recycle, which gives it a way to call updateRecycle.
        Dialog_Job_Info dialog_job_info = new Dialog_Job_Info(aplication_context, bookmarkJob, i_update_recycle);
        dialog_job_info.show();
    }

    @Override
    public void updateRecycle()
    {
        // Any exception from the refresh is caught and printed, including a null adapter when this
        // is called before onCreateView.
        try
        {
            adapter_am_rv_savedJobs.updateData();
        } catch (Exception e) {e.printStackTrace();}
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the fragment is attached. The getContext() check skips the
        // flag read until the fragment is attached and visible.
        if (isVisibleToUser && getContext() != null)
        {
            // The stored flag defaults to false, so a missing key means no refresh.
            boolean update = SPManager.readBool(aplication_context, SPManager.KEY_NEW_JOB_ADDED,false);
            if (update)
            {
                i_update_recycle.updateRecycle();
                // Clearing the flag after the refresh means each set of the flag causes one
                // reload, not one on every tab switch.
                SPManager.saveBool(aplication_context,SPManager.KEY_NEW_JOB_ADDED,false);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The selected spinner string is passed as-is, so the adapter's status filter must match
        // the GlobalAppData values used to fill the spinner.
        String selectedStatus = adapterView.getItemAtPosition(position).toString();
        adapter_am_rv_savedJobs.filterByStatus(selectedStatus);
    }

    /**
     * Nothing selected leaves the current filter unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
