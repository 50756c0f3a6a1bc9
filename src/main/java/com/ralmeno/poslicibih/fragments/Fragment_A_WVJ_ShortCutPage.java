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
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.adapters.Adapter_A_WVJ_RV_PortalCategories;
import com.ralmeno.poslicibih.handler.Handler_BtnClickEvent;
import com.ralmeno.poslicibih.interfaces.I_TabFragment;
import com.ralmeno.poslicibih.models.DataModel;
import com.ralmeno.poslicibih.utility.SPManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fragment_A_WVJ_ShortCutPage#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_A_WVJ_ShortCutPage extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private Adapter_A_WVJ_RV_PortalCategories adapter_sk_categList;
    private I_TabFragment callBack_Tab;
    private String newsID;
    /**
     * Holds at most one entry, the DataModel whose news id matches "news_id_opened".
     */
    private ArrayList<DataModel> dataList = new ArrayList<>();
    private ArrayList<Button> categoryButton_list = new ArrayList<>();

    /**
     * Must be set before onCreateView, because the button handlers and the category adapter
     * receive it.
     */
    public void setupTabListener(I_TabFragment callBack_Tab)
    {
        this.callBack_Tab = callBack_Tab;
    }

    public Fragment_A_WVJ_ShortCutPage() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fragment_A_WVJ_ShortCutPage.
     */
    public static Fragment_A_WVJ_ShortCutPage newInstance(String param1, String param2)
    {
        Fragment_A_WVJ_ShortCutPage fragment = new Fragment_A_WVJ_ShortCutPage();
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
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Loads the stored portal list JSON and keeps only the entry for the opened news id. A
        // JsonSyntaxException is thrown before anything is added, so in that case dataList stays
        // empty.
        try
        {
            String myListJson = SPManager.readString(getContext(), SPManager.KEY_DATA_PORTALS_JSON, null);
            newsID = SPManager.readString(getContext(), SPManager.NEWS_OPENED, "");
            Type itemsListType = new TypeToken<ArrayList<DataModel>>() {}.getType();
            Gson gon = new Gson();
            ArrayList<DataModel> listaController = gon.fromJson(myListJson, itemsListType);
            if (listaController != null)
            {
                for (DataModel dm : listaController)
                {
                    // News ids are compared by string equality. The first match is kept and the
                    // search stops.
                    if (dm.getNews_id().equals(newsID))
                    {
                        dataList.add(dm);
                        break;
                    }
                }
                listaController.clear();
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_posao_banja_luka_, container, false);

        Button btnHome = view.findViewById(R.id.button_ShortCut_ID1_Home);
        Button btnNewest = view.findViewById(R.id.button_ShortCut_ID1_Newest);

        // Only dataList.get(0) is read. A button is hidden when onCreate found no matching entry
        // or its link is empty; otherwise a click passes that link to callBack_Tab through
        // Handler_BtnClickEvent.
        if (dataList.isEmpty() || dataList.get(0).getNews_home_link().isEmpty()){
            btnHome.setVisibility(View.GONE);
        }else
        {
            btnHome.setOnClickListener(new Handler_BtnClickEvent(callBack_Tab, dataList.get(0).getNews_home_link()));
        }

        if (dataList.isEmpty() || dataList.get(0).getNewest_link().isEmpty()){
            btnNewest.setVisibility(View.GONE);
        }else
        {
            btnNewest.setOnClickListener(new Handler_BtnClickEvent(callBack_Tab, dataList.get(0).getNewest_link()));
        }

        // When categories are turned off, or no entry was found, their title is made INVISIBLE,
        // which keeps its space in the layout.
        if (!dataList.isEmpty() && dataList.get(0).isDisplay_categories())
        {
            if (dataList.size() > 0)
            {
                recyclerView = view.findViewById(R.id.recView_Categories);
                LinearLayoutManager llm = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(llm);
                recyclerView.setHasFixedSize(true);

                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                recyclerView.setItemAnimator(itemAnimator);
                DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
                recyclerView.addItemDecoration(itemDecoration);

                // The category adapter gets the matched DataModel and the tab callback.
                adapter_sk_categList = new Adapter_A_WVJ_RV_PortalCategories(getContext(),dataList.get(0), callBack_Tab);
                recyclerView.setAdapter(adapter_sk_categList);
            }
        } else
        {
            TextView textV = view.findViewById(R.id.textView_FS_Categories);
            textV.setVisibility(View.INVISIBLE);

        }



        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must implement this fragment's nested OnFragmentInteractionListener, and
        // attaching to any other context throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }
}
