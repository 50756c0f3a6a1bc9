/*
 * A tab fragment that lists portals in a RecyclerView, with a search box toggled by a floating
 * button and a reward-video button that calls back to the activity. The host must call
 * includeApplicationContext and setupInterface before the view is created, because the list setup
 * and the button clicks use those references. Typing in the search box is debounced through a
 * Handler: only the last change within one second filters the adapter or resets it when the box is
 * empty. The fragment passes itself to the adapter as I_MA_F_Portals, so updateRewardButtonText
 * and updateFavorite are reachable through that interface. Attaching to a context that does not
 * implement OnFragmentInteractionListener throws.
 */
package com.ralmeno.poslicibih.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;

import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.adapters.Adapter_AM_RV_Portals;
import com.ralmeno.poslicibih.global.GlobalAppData;
import com.ralmeno.poslicibih.interfaces.I_MA_F_Portals;
import com.ralmeno.poslicibih.interfaces.I_MainActivity;
import com.ralmeno.poslicibih.interfaces.OnFragmentInteractionListener;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Fragment_A_Main_Portals#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_A_Main_Portals extends Fragment implements  I_MA_F_Portals, SearchView.OnQueryTextListener
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Length of the most recent query text. Each delayed search task compares against it to tell
     * whether it is still the latest change.
     */
    private int sizeTxtSearch = 0;
    private String mParam1;
    private String mParam2;
    /**
     * Tracks whether the search view is shown, and the floating button flips it on each click.
     */
    private boolean visible_search_view = false;
    /**
     * Set through includeApplicationContext. It must be non-null before onCreateView, since the
     * layout manager, divider and adapter are built with it.
     */
    private Context aplication_context;
    private I_MainActivity callBackToActivity;
    private FloatingActionButton floatingActionButton_Search;
    private OnFragmentInteractionListener mListener;
    private Adapter_AM_RV_Portals adapter_am_rv_portals;
    private SearchView searchView;
    private Button rewardButton;
    private RecyclerView recyclerView;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment. The delayed search tasks run there.
     */
    final Handler handler = new Handler();



    public Fragment_A_Main_Portals() {
        //Required empty public constructor
    }

    public void includeApplicationContext(Context appContext)
    {
        this.aplication_context = appContext;
    }

    /**
     * The same object as this, exposed through the interface type. It is passed to the adapter and
     * returned by getI_MA_F_Portals, so callers see only the I_MA_F_Portals methods.
     */
    private I_MA_F_Portals i_ma_f_portals = this;
    public I_MA_F_Portals getI_MA_F_Portals()
    {
        return i_ma_f_portals;
    }

    public void setupInterface(I_MainActivity i_mainActivity)
    {
        this.callBackToActivity = i_mainActivity;
    }


    /**
     * The two strings are stored in the arguments Bundle rather than in fields, so they survive
     * the fragment being recreated, and onCreate reads them back.
     */
    public static Fragment_A_Main_Portals newInstance(String param1, String param2)
    {
        Fragment_A_Main_Portals fragment = new Fragment_A_Main_Portals();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        View view = inflater.inflate(R.layout.fragment_mainactivity_portals, container, false);
        rewardButton = view.findViewById(R.id.button_Reward_Video);
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // callBackToActivity must have been set through setupInterface before this button
                // is pressed.
                callBackToActivity.viewRewardVideo();
            }
        });

        searchInit(view);
        initRecycleView(view);
        return view;
    }

    private void searchInit(View view)
    {
        floatingActionButton_Search = view.findViewById(R.id.floatBtn_F_MA_Portals_Search);
        searchView = view.findViewById(R.id.searchView_F_MA_Portals);
        try
        {
            searchView.isIconfiedByDefault();
            searchView.setIconifiedByDefault(true);
            searchView.setQueryHint(GlobalAppData.Search_View_Hint_TXT);
            searchView.setOnQueryTextListener(this);
        }catch (Exception e)
        {e.printStackTrace();}

        // The click alternates between showing the search view with a red tint and hiding it with
        // a dark-blue tint. GONE also removes the view's space from the layout.
        floatingActionButton_Search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (visible_search_view == false)
                {
                    try
                    {
                        searchView.setVisibility(View.VISIBLE);
                        // The flag is updated before the tint lookup, so if the color resource is
                        // missing, the caught exception leaves the flag consistent with the
                        // visibility that was already applied.
                        visible_search_view =true;
                        floatingActionButton_Search.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccentRed));

                    } catch (Resources.NotFoundException e)
                    {e.printStackTrace();}

                } else
                {
                    try
                    {
                        searchView.setVisibility(View.GONE);
                        visible_search_view =false;
                        floatingActionButton_Search.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccentDarkBlue));

                    } catch (Resources.NotFoundException e)
                    {e.printStackTrace();}
                }
            }
        });
    }

    private void initRecycleView(View view)
    {
        recyclerView = view.findViewById(R.id.recView_AM_portalList);
        LinearLayoutManager llm = new LinearLayoutManager(aplication_context);
        recyclerView.setLayoutManager(llm);
        // Fixed size tells the RecyclerView that its own dimensions do not depend on adapter
        // content, so data changes do not force it to re-measure itself.
        recyclerView.setHasFixedSize(true);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(aplication_context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter gets this fragment through I_MA_F_Portals, which lets it call back into
        // updateRewardButtonText and updateFavorite.
        adapter_am_rv_portals = new Adapter_AM_RV_Portals(aplication_context, i_ma_f_portals);
        recyclerView.setAdapter(adapter_am_rv_portals);
    }

    public void onButtonPressed(Uri uri)
    {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The fragment can only attach to a host that implements the listener. Any other context
        // fails immediately with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener)
        {
            mListener = (OnFragmentInteractionListener) context;
        } else
        {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public void updateAdapter()
    {
        // Only valid after onCreateView, because the adapter is created in initRecycleView.
        adapter_am_rv_portals.updateData();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void updateRewardButtonText(String text)
    {
        // rewardButton exists only after onCreateView has inflated the layout.
        rewardButton.setText(text);
    }

    @Override
    public void updateFavorite()
    {
        // Forwards to the activity so it can refresh its favorites tab, which requires
        // setupInterface to have been called.
        callBackToActivity.favoritePortalsTabUpdate();
    }

    @Override
    public boolean onQueryTextChange(final String newText)
    {
        // Recording the length on every change makes earlier pending tasks stale. Only a task
        // whose text length still matches this value acts.
        sizeTxtSearch = newText.length(); //bitno
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Example: typing "ab" and then "abc" within a second sets this to 3, so the "ab"
                // task sees 3 ≠ 2 and does nothing, and the "abc" task filters. Only lengths are
                // compared, so two different texts of equal length both pass.
                if (sizeTxtSearch == newText.length())
                {
                    // A single character neither filters nor resets the list. Filtering starts at
                    // two characters.
                    if (newText.length() > 1)
                    {
                        adapter_am_rv_portals.filter(newText);
                    }
                    // An empty query restores the full list and sets the stored length back to 0.
                    if (newText.length() == 0)
                    {
                        try
                        {
                            if (adapter_am_rv_portals != null)
                            {
                                adapter_am_rv_portals.resetData();
                                sizeTxtSearch = 0;
                            }
                        } catch (Exception e)
                        {e.printStackTrace();}
                    }
                }
            }
        }, 1000); // 1 seconds after user stops typing

        // Returning false leaves the SearchView's default handling of the text change in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return false;
    }
}
