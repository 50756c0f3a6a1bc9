/*
 * Shows a job portal's page in a WebView, with floating buttons for search, share, bookmark and
 * going back. onCreate reads the opened portal id and the saved portal list (JSON) from SPManager,
 * and keeps the matching portal. onCreateView then loads either a saved job link, when a flag says
 * the screen came from saved jobs, or that portal's home link. The fragment hands itself as
 * I_WebPage to JobBrowser and Dialog_Bookmark, and loadWebUrl, loadDoneUrlDone and progressVisible
 * drive the progress bar through that interface. onDestroy clears and destroys the WebView.
 */
package com.ralmeno.poslicibih.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.browser.JobBrowser;
import com.ralmeno.poslicibih.dialogs.Dialog_Bookmark;
import com.ralmeno.poslicibih.global.GlobalAppData;
import com.ralmeno.poslicibih.interfaces.I_TabFragment;
import com.ralmeno.poslicibih.interfaces.I_WebPage;
import com.ralmeno.poslicibih.models.DataModel;
import com.ralmeno.poslicibih.utility.SPManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Fragment_A_WVJ_WebPage extends Fragment implements I_WebPage {


    /**
     * Holds this fragment as its I_WebPage; this is the object given to JobBrowser and
     * Dialog_Bookmark and returned by getWebPageListener.
     */
    private I_WebPage listenerWebPage = this;
    public I_WebPage getWebPageListener() {
        return listenerWebPage;
    }



    //TAB Fragment Listener START
    private I_TabFragment i_tabFragment_Listener;

    /**
     * The listener set here is passed as it is to each new Dialog_Bookmark, and it stays null
     * until this method is called.
     */
    public void setupListener(I_TabFragment i_tabFragment_Listener) {
        this.i_tabFragment_Listener = i_tabFragment_Listener;
    }
    //TAB Fragment Listener END

    //Model DATA START
    private ArrayList<DataModel> dataList;
    //Model DATA END

    //Web Page START
    private WebView webView_JobPage;
    //Web Page END

    //String for DataModel START
    private String newsID;
    //String for DataModel END


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    /**
     * Set to the host activity in onAttach and cleared in onDetach, so onButtonPressed only
     * forwards while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    //Buttons for Search START
    private Button searchButton;
    /**
     * Made visible by loadWebUrl and progressVisible, and hidden by loadDoneUrlDone.
     */
    private ProgressBar progressBar;
    private FloatingActionButton
            floatAButton_Search,
            floatAButton_Share,
            floatAButton_Bookmark,
            floatAButton_BackWebPage;
    private Button closeSearchButton;
    private EditText searchText;
    private LinearLayout
            linearLayout_search;
    //Buttons for Search END

    public Fragment_A_WVJ_WebPage() {
        // Required empty public constructor
    }


    /**
     * Stores the two strings in the argument Bundle, which Android keeps when it recreates the
     * fragment, and onCreate reads them back.
     */
    public static Fragment_A_WVJ_WebPage newInstance(String param1, String param2) {
        Fragment_A_WVJ_WebPage f_frag = new Fragment_A_WVJ_WebPage();
        Bundle b_data = new Bundle();
        b_data.putString(ARG_PARAM1, param1);
        b_data.putString(ARG_PARAM2, param2);
        f_frag.setArguments(b_data);
        return f_frag;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are missing when the fragment is made with the plain constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments()!= null){
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Holds at most one portal, because the loop below stops at the first match. Later code
        // reads index 0 only when a matching portal was found; without one, search stays hidden.
        dataList = new ArrayList<>();
        /*
        Save Data String for share and search
         */
        newsID = SPManager.readString(getContext(),
                SPManager.NEWS_OPENED,
                "");


        // The TypeToken keeps the generic element type, so Gson builds DataModel objects rather
        // than plain maps.
        Type type_list_of_data = new TypeToken<ArrayList<DataModel>>(){}.getType();
        try {
            // When no JSON is stored the default is null, and Gson returns null for null input, so
            // the check below skips the loop and dataList stays empty.
            String json_data = SPManager.readString(getContext(),SPManager.KEY_DATA_PORTALS_JSON, null);
            ArrayList<DataModel> fullArrayDataList = new Gson().fromJson(json_data,type_list_of_data);
            if (fullArrayDataList != null) {
                // Only the first portal with the opened id is used
                for (DataModel dataModel: fullArrayDataList){
                    if (dataModel.getNews_id().equals(newsID)){
                        dataList.add(dataModel);
                        break;
                    }
                }
                fullArrayDataList.clear();
            }
        } catch (JsonSyntaxException e) {
            // On malformed JSON dataList stays empty, so onCreateView loads no home page unless a
            // saved job link is pending, and the search button is hidden.
            e.printStackTrace();
            Toast.makeText(getContext(), GlobalAppData.Toast_Error_LoadingData,Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        /*
            Web Page View for load
         */
        searchButton                = view.findViewById(R.id.button_search);
        floatAButton_Search         = view.findViewById(R.id.floatingActionButton_Search);
        floatAButton_Share          = view.findViewById(R.id.floatingAB_Share);
        floatAButton_Bookmark       = view.findViewById(R.id.floatingAB_Bookmark);
        floatAButton_BackWebPage    = view.findViewById(R.id.floatingAB_BackWV);

        closeSearchButton           = view.findViewById(R.id.button_close_search);
        searchText                  = view.findViewById(R.id.editText_Search);

        linearLayout_search         =  view.findViewById(R.id.linearLayout_WV_Search);
        progressBar                 =  view.findViewById(R.id.progressBarWebView);

        webView_JobPage             = view.findViewById(R.id.webView_JobPage);

        // JobBrowser gets this fragment's I_WebPage, which gives it access to loadWebUrl,
        // loadDoneUrlDone and progressVisible.
        webView_JobPage.setWebViewClient(new JobBrowser(getContext(),listenerWebPage));
        WebView.setWebContentsDebuggingEnabled(true);

        // JavaScript is on, pages may not open windows by themselves, a fixed user agent string is
        // sent, and pinch zoom works without on-screen zoom buttons.
        WebSettings settings = webView_JobPage.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString("Mozilla/5.0 (Windows Phone 10.0; Android 4.2.1; DEVICE INFO) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.135 Mobile Safari/537.36 Edge/12.<OS Build #>");
                settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        /*
            Load Web Page APP START
         */
        /*
            Load from SavedJobs with Data
         */
        if (SPManager.readBool(getContext(),SPManager.MAIN_A_SAVEDJOBS_INTENT,false)){
            /*
                Is OPENED from Intent
             */
            String savedJobLink = SPManager.readString(getContext(),SPManager.VIEW_SAVED_JOB_LINK,"");
            // The saved-jobs path comes first, so it replaces the portal home page even when a
            // portal was matched in onCreate.
            webView_JobPage.loadUrl(savedJobLink);

            // The flag is reset right after use, so the next creation of this view falls back to
            // the portal home page.
            SPManager.saveBool(getContext(),SPManager.MAIN_A_SAVEDJOBS_INTENT,false);
        }else if (!dataList.isEmpty()) {
            /*
                Is OPENED MAIN PAGE
             */
            webView_JobPage.loadUrl(dataList.get(0).getNews_home_link());
        }




        /*
            Load Web Page APP END
         */

        /**
         * Scroll of APP CHANGE START
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This listener API exists only from API 23, so on older devices the bookmark button
            // never rotates.
            webView_JobPage.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // The bookmark button turns 10 degrees per pixel of vertical scroll. For
                    // example, a scrollY of 36 gives 360, one full turn.
                    floatAButton_Bookmark.setRotation(scrollY * 10f);
                }
            });
        }
        /**
         * Scroll of APP CHANGE END
         */


        /**
         * FloatActionButton for WebPage START
         */


        floatAButton_Search.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // Opening search replaces the four floating buttons with the search bar, and the
                // close button below undoes exactly this.
                linearLayout_search.setVisibility(View.VISIBLE);

                // Invisible Some Float Buttons
                floatAButton_Search.setVisibility(View.GONE);
                floatAButton_Share.setVisibility(View.GONE);
                floatAButton_Bookmark.setVisibility(View.GONE);
                floatAButton_BackWebPage.setVisibility(View.GONE);
                Snackbar.make(
                        view,
                        GlobalAppData.SnackBar_F_Btn_Search,
                        Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        /**
         * Click on Search Button for Task, SearchText START
         */

        closeSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text means the search bar starts empty the next time it is opened.
                searchText.setText("");
                linearLayout_search.setVisibility(View.GONE);
                // Make visible Some Float Buttons
                floatAButton_Search.setVisibility(View.VISIBLE);
                floatAButton_Share.setVisibility(View.VISIBLE);
                floatAButton_Bookmark.setVisibility(View.VISIBLE);
                floatAButton_BackWebPage.setVisibility(View.VISIBLE);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uri.encode escapes spaces and reserved characters; for example "kuhar sarajevo"
                // becomes "kuhar%20sarajevo".
                String search_string = Uri.encode(searchText.getText().toString());
                // The query is URL-encoded and appended to the portal's search pattern. For
                // example, a pattern ending in "?q=" plus "kuhar" gives "...?q=kuhar".
                String task_link_search = dataList.get(0).getSearch_pattern();
                String search_complete_link = task_link_search + search_string;
                // This calls the WebView directly instead of loadWebUrl, so the progress bar is
                // not turned on here.
                webView_JobPage.loadUrl(search_complete_link);
                // Hide Keyboard after tap to search
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token of the tapped button picks the window whose soft keyboard is
                // hidden.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        /**
         * Share Task in Start FAB
         */
        floatAButton_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the page shown right now, which can differ from the portal home after
                // navigation, and the chooser lets the user pick the receiving app.
                String current_link_after_open = webView_JobPage.getUrl();
                Intent startShareIntentAction = new Intent(Intent.ACTION_SEND);
                startShareIntentAction.setType("text/plain");
                startShareIntentAction.putExtra(Intent.EXTRA_TEXT, current_link_after_open);
                startActivity(Intent.createChooser(startShareIntentAction, GlobalAppData.StartShareMessage));
            }
        });

        /*
            Bookmarks in Start FAB
         */
        floatAButton_Bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pop Up Dialog for Save Bookmark
                Dialog_Bookmark dialog_bookmark = new Dialog_Bookmark(getContext(), i_tabFragment_Listener, listenerWebPage);
                // The dialog gets the current URL, the opened portal id, the tab listener and this
                // page's I_WebPage.
                dialog_bookmark.setDataForBookmark(webView_JobPage.getUrl(), newsID);
                dialog_bookmark.show();

            }
        });
        /**
         * Bookmarks in Start FAB END
         */

        /**
         * Back to Previous one Web View Page on FAB
         */
        floatAButton_BackWebPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no history left, the page stays as it is and only the home-page snackbar is
                // shown.
                if(webView_JobPage.canGoBack())
                {
                    webView_JobPage.goBack();
                    Snackbar.make(view, GlobalAppData.SnackBar_F_Btn_BackWebV, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }else {
                    Snackbar.make(view, GlobalAppData.SnackBar_F_Btn_BackToHome, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }
            }
        });
        /*
         * Back to Previous one Web View Page END
         */


        //===========================================
        /* Hide the search button when the portal has no search, or no portal was found
         */
        if (dataList.isEmpty() || dataList.get(0).isHide_search())
            floatAButton_Search.setVisibility(View.GONE);

        return view;
    }

    /**
     * Passes the Uri to the host only while attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {

            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attaching fail at once with a
        // RuntimeException, so every host activity must implement OnFragmentInteractionListener.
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

    @Override
    public void loadWebUrl(String url) {
        // Shows the progress bar before loading; loadDoneUrlDone is the call that hides it again.
        progressBar.setVisibility(View.VISIBLE);
        webView_JobPage.loadUrl(url);

    }

    @Override
    public void loadDoneUrlDone() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void progressVisible() {
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Contract for the host activity; onAttach enforces it, and onButtonPressed is the only caller
     * shown.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // clearCache(true) also removes cached files on disk; destroy comes last because a
            // WebView cannot be used after it, and the catch lets teardown continue if either call
            // throws.
            webView_JobPage.clearCache(true);
            webView_JobPage.destroy();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
