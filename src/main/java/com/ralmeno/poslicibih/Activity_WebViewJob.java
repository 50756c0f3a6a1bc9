/*
 * Job-browsing screen with shortcut, web page and saved-jobs tabs, plus a banner ad. It acts as
 * the hub between the fragments through I_TabFragment. The shortcut and saved-jobs fragments call
 * goToWebPageFragment to load a URL in the web page fragment and jump to its tab. updateFavorite
 * refreshes the saved-jobs fragment through its I_BookmarkFrament callback. The banner is
 * requested only while the small-ad reward flag is false.
 */
package com.ralmeno.poslicibih;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ralmeno.poslicibih.adapters.ViewPagerAdapter;
import com.ralmeno.poslicibih.dialogs.Dialog_Wifi_Warning;
import com.ralmeno.poslicibih.fragments.Fragment_A_WVJ_SavedJobs;
import com.ralmeno.poslicibih.fragments.Fragment_A_WVJ_ShortCutPage;
import com.ralmeno.poslicibih.fragments.Fragment_A_WVJ_WebPage;
import com.ralmeno.poslicibih.global.GlobalAppData;
import com.ralmeno.poslicibih.helpers.NetworkState;
import com.ralmeno.poslicibih.interfaces.I_BookmarkFrament;
import com.ralmeno.poslicibih.interfaces.I_TabFragment;
import com.ralmeno.poslicibih.interfaces.I_WebPage;
import com.ralmeno.poslicibih.utility.SPManager;

public class Activity_WebViewJob extends AppCompatActivity
    implements Fragment_A_WVJ_WebPage.OnFragmentInteractionListener,
                Fragment_A_WVJ_ShortCutPage.OnFragmentInteractionListener,
                    I_TabFragment,
                        Fragment_A_WVJ_SavedJobs.OnFragmentInteractionListener {

    //Context
    private Context context;

    //Listener
    private I_TabFragment listenerTabFragment;
    /**
     * Obtained from the web page fragment in onCreate. goToWebPageFragment uses it, so that method
     * needs onCreate to have run first.
     */
    private I_WebPage callBack_WebPage;
    /**
     * Used only by updateFavorite to make the saved-jobs tab reload.
     */
    private I_BookmarkFrament callBack_BookmarkPage;

    // Ads
    private AdView adView_Browser_Banner_Small;

    // TabBar
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;

    // Frag
    private Fragment_A_WVJ_WebPage fragment_a_wvj_webPage;
    private Fragment_A_WVJ_ShortCutPage fragment_a_wvj_shortCutPage;
    private Fragment_A_WVJ_SavedJobs fragment_a_wvj_savedJobs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_job);
        context=this;
        listenerTabFragment = this;

        //Find view pager
        viewPager = findViewById(R.id.pager_WVJ_A);

        //Setup view pager
        adapter= new ViewPagerAdapter(getSupportFragmentManager());

        //Make Fragments
        fragment_a_wvj_webPage = new Fragment_A_WVJ_WebPage();
        fragment_a_wvj_webPage.setupListener(listenerTabFragment);
        fragment_a_wvj_shortCutPage = new Fragment_A_WVJ_ShortCutPage();
        fragment_a_wvj_savedJobs = new Fragment_A_WVJ_SavedJobs();

        //Add Fragments
        adapter.addFragment(fragment_a_wvj_shortCutPage,"Prečice");
        adapter.addFragment(fragment_a_wvj_webPage,"Poslovi");
        adapter.addFragment(fragment_a_wvj_savedJobs,"Sačuvani poslovi");

        //Set adapter
        viewPager.setAdapter(adapter);

        //Get callBacks
        callBack_WebPage = fragment_a_wvj_webPage.getWebPageListener();
        fragment_a_wvj_shortCutPage.setupTabListener(listenerTabFragment);
        callBack_BookmarkPage = fragment_a_wvj_savedJobs.getBookmarkFragmentListener();
        fragment_a_wvj_savedJobs.setupTabListener(listenerTabFragment);

        //Setup tabs with viewPager
        TabLayout tabWebJob = findViewById(R.id.tabs_WVJ_A);
        tabWebJob.setupWithViewPager(viewPager);

        //view position
        viewPager.setCurrentItem(1);

        // The banner is set up before the wifi check, so it starts loading even while a warning
        // dialog is showing.
        makeAddReclam();
        checkWifiStrength();
    }

    private void checkWifiStrength() {
        try {
            String wifiStatus = NetworkState.getWifySignalStatus(context);
            // Same rule as the main screen: only NONE, Poor or Moderate warn. The dialog appears
            // while the suppression flag is false, and a toast appears otherwise.
            if(wifiStatus.equals("NONE") || wifiStatus.equals("Poor") || wifiStatus.equals("Moderate")){
                if(!SPManager.readBool(context,SPManager.KEY_DONT_SHOW_DIALO_WIFI_WARNING_IN_SEASON,false)){
                    Dialog_Wifi_Warning wifiWarning = new Dialog_Wifi_Warning(context,wifiStatus);
                    wifiWarning.show();
                } else{
                    Toast.makeText(context,GlobalAppData.Toast_M_Wifi_Warning_Signal+wifiStatus,Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reclam Mala
    private void makeAddReclam() {
        try {
            // Activity_Main sets this flag after the first reward. While it is true no ad is
            // requested and adView_Browser_Banner_Small stays null, so each onResume calls this
            // method again and re-reads the flag.
            boolean add_disable = SPManager.readBool(context,SPManager.KEY_REWARD_DISABLE_SMALL_AD,false);
            if(!add_disable){
                MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~ADMOB_APP_ID");
                adView_Browser_Banner_Small = findViewById(R.id.adView_Browser_Small);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView_Browser_Banner_Small.loadAd(adRequest);
                // Only load failures are handled, with a toast that includes the error code.
                adView_Browser_Banner_Small.setAdListener(new AdListener(){
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Toast.makeText(context,"Error Load Ad"+errorCode,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //I_TabFragment
    @Override
    public void goToWebPageFragment(String jobUrl) {
        // The URL is handed to the web page fragment first, then the pager switches to that tab at
        // index 1.
        callBack_WebPage.loadWebUrl(jobUrl);
        viewPager.setCurrentItem(1);
    }
    @Override
    public void snackBarMessage(String message) {
        // SnackBar Message
        Snackbar.make(viewPager, message, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }
    @Override
    public void updateFavorite() {
        // Called when a fragment changes a saved job, so the saved-jobs tab shows current data.
        callBack_BookmarkPage.updateData();
    }
    @Override
    public void shareJob(String shareJobUrl) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,shareJobUrl);
        startActivity(Intent.createChooser(shareIntent, GlobalAppData.StartShareMessage));
    }

    //Override
    @Override
    public void onFragmentInteraction(Uri uri) {
        //No one is here
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets context to this activity on every resume before the ad code uses it.
        context = this;
        // Resumes an existing banner; otherwise it retries setup, which loads a banner only if the
        // reward flag is still false.
        if(adView_Browser_Banner_Small !=null){
            adView_Browser_Banner_Small.resume();
        }else {
            makeAddReclam();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is destroyed only if it was ever created, since it stays null while ads are
        // disabled.
        if(adView_Browser_Banner_Small != null)
            adView_Browser_Banner_Small.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner along with the activity; onResume resumes it.
        if(adView_Browser_Banner_Small !=null){
            adView_Browser_Banner_Small.pause();
        }
    }
}
