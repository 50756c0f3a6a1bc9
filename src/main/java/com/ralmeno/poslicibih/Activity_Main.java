/*
 * Runs the main screen: three tab fragments in a ViewPager, an options menu with share and link
 * items, and rewarded and interstitial ads. onCreate creates the ad objects first, then the
 * fragments, and wires each fragment back to this activity through I_MainActivity. Fragments then
 * call the interface methods to exit, play a reward video, share a link, refresh a sibling tab or
 * show a snackbar. Each completed reward video flips one of two persisted flags, which step from
 * removing the small banner to removing interstitials. onResume counts resumes and shows an
 * interstitial once a randomly drawn threshold is reached.
 */
package com.ralmeno.poslicibih;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralmeno.poslicibih.adapters.ViewPagerAdapter;
import com.ralmeno.poslicibih.dialogs.Dialog_Exit_App;
import com.ralmeno.poslicibih.dialogs.Dialog_Wifi_Warning;
import com.ralmeno.poslicibih.fragments.Fragment_A_Main_FavoritePortals;
import com.ralmeno.poslicibih.fragments.Fragment_A_Main_Portals;
import com.ralmeno.poslicibih.fragments.Fragment_A_Main_Saved_Jobs;
import com.ralmeno.poslicibih.global.GlobalAppData;
import com.ralmeno.poslicibih.helpers.NetworkState;
import com.ralmeno.poslicibih.interfaces.I_MA_F_Portals;
import com.ralmeno.poslicibih.interfaces.I_MainActivity;
import com.ralmeno.poslicibih.interfaces.OnFragmentInteractionListener;
import com.ralmeno.poslicibih.utility.SPManager;

import java.util.Random;

public class Activity_Main extends AppCompatActivity implements I_MainActivity, RewardedVideoAdListener, OnFragmentInteractionListener {
    // Context
    private Context context;

    // Listener
    private I_MainActivity listener_M_Activity;
    /**
     * Taken from the portals fragment in onCreate. onRewarded uses it to change that fragment's
     * reward button text, so it must be set before any reward can arrive.
     */
    private I_MA_F_Portals callback_I_MA_F_portals;

    //Firebase
    private FirebaseAnalytics mFirebaseAnalytics;

    // Rewarded video ads
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts onResume calls since the last interstitial check. It resets to 0 once it reaches the
     * threshold, whether or not an ad was actually shown.
     */
    private int count_show_interestial=0;

    // TabBar
    private ViewPagerAdapter adapter;
    /**
     * Also serves as the anchor view for snackBarMessage.
     */
    private ViewPager viewPager;

    // Fragmenti
    private Fragment_A_Main_FavoritePortals fragment_a_main_favoritePortals;
    private Fragment_A_Main_Portals fragment_a_main_portals;
    private Fragment_A_Main_Saved_Jobs fragment_a_main_saved_jobs;

    // Share Menu
    private ShareActionProvider miShareAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both fields hold this activity. listener_M_Activity is handed to the fragments and to
        // the exit dialog.
        context=this;
        listener_M_Activity =this;
        
        //Rewarded video
        initRewardVideo();
        loadRewardedVideoAd();

        //Firebase tracker
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);

        //ToolBard
        setSupportActionBar(findViewById(R.id.toolbar_main));

        //Find view pager
        viewPager = findViewById(R.id.pagerMainA);
        
        //Setup view pager
        adapter= new ViewPagerAdapter(getSupportFragmentManager());
        
        //Make Fragments
        fragment_a_main_favoritePortals = new Fragment_A_Main_FavoritePortals();
        fragment_a_main_favoritePortals.setupInterface(listener_M_Activity);
        fragment_a_main_portals = new Fragment_A_Main_Portals();
        fragment_a_main_portals.includeApplicationContext(context);
        fragment_a_main_portals.setupInterface(listener_M_Activity);
        // Fetched right after the portals fragment is constructed and given the context and
        // interface, before the fragment is attached to the pager.
        callback_I_MA_F_portals = fragment_a_main_portals.getI_MA_F_Portals();
        fragment_a_main_saved_jobs = new Fragment_A_Main_Saved_Jobs();
        fragment_a_main_saved_jobs.setCallBackListener(listener_M_Activity);
        fragment_a_main_saved_jobs.includeApplicationContext(context);

        //Add Fragments
        adapter.addFragment(fragment_a_main_favoritePortals,"Favorite");
        adapter.addFragment(fragment_a_main_portals,"Portali");
        adapter.addFragment(fragment_a_main_saved_jobs,"Sačuvani poslovi");

        //Set adapter
        viewPager.setAdapter(adapter);

        //Setup tabs with viewPager
        TabLayout tabMain = findViewById(R.id.tabsMainA);
        tabMain.setupWithViewPager(viewPager);

        //view position
        viewPager.setCurrentItem(1);

        // Runs last, so a warning dialog opens over a fully built screen.
        checkWifiStrength();
    }

    private void checkWifiStrength() {
        try {
            String wifiStatus = NetworkState.getWifySignalStatus(context);
            // Only these three statuses trigger a warning; any other string does nothing. A null
            // status would throw on equals, which the catch below absorbs.
            if(wifiStatus.equals("NONE") || wifiStatus.equals("Poor") || wifiStatus.equals("Moderate")){
                // The dialog appears only while this flag is false; otherwise a toast with the
                // status is shown. onDestroy sets the flag back to false.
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

    private void initRewardVideo() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        mInterstitialAd = new InterstitialAd(this);
        // The interstitial starts loading at once, so it can be ready by the time the resume
        // counter first hits its threshold.
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading in onAdClosed means a fresh interstitial is requested after each one is
        // dismissed.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    private void loadRewardedVideoAd() {
        // Called on creation and again from onRewardedVideoAdClosed, so a new video is requested
        // after each viewing.
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.main_menu, menu);
            // Locate MenuItem with ShareActionProvider
            MenuItem item = menu.findItem(R.id.item_share_app);
            // Fetch and store ShareActionProvider
            miShareAction = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
            // The share intent is built once, when the menu is created. setShareIntent skips it if
            // the action provider lookup returned null.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, GlobalAppData.GL_APP_SHARE_MESSAGE + GlobalAppData.GL_APP_SHARE_LINK);
            shareIntent.setType("text/plain");
            setShareIntent(shareIntent);
            // Return true to display menu
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    private void setShareIntent(Intent shareIntent) {
        if (miShareAction != null) {
            miShareAction.setShareIntent(shareIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the click. The four external links open an
        // ACTION_VIEW intent with NEW_TASK and RESET_TASK_IF_NEEDED, and unknown ids fall through
        // to the superclass.
        switch (item.getItemId()){
            case R.id.item_about_app:
                Intent intent = new Intent(context,Activity_AboutApp.class);
                startActivity(intent);
                return true;
            case R.id.item_get_english_app:
                Intent intentEng = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalAppData.GL_APP_GET_ENGLISH_APP));
                intentEng.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intentEng);
                return true;
            case R.id.item_get_german_app:
                Intent intentDe = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalAppData.GL_APP_GET_GERMAN_APP));
                intentDe.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intentDe);
                return true;
            case R.id.item_help_turorial:
                Intent intentHelp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/faq/job_bih_help.html"));
                intentHelp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intentHelp);
                return true;
            case R.id.item_rate_app:
                Intent I_rateApp= new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalAppData.GL_APP_RATE_LINK));
                I_rateApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(I_rateApp);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Interface Methods
    @Override
    public void exitApplication() {
        // Finishes only this activity. It is the exit path for the listener passed to
        // Dialog_Exit_App in onBackPressed.
        this.finish();
    }
    @Override
    public void viewRewardVideo() {
        // If no video has loaded yet, the call does nothing and the user gets no feedback.
        if(mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }
    }
    @Override
    public void shareJobLink(String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,link);
        startActivity(Intent.createChooser(shareIntent, GlobalAppData.StartShareMessage));
    }
    @Override
    public void favoritePortalsTabUpdate() {
        // Lets one fragment ask the favorites tab to reload after favorites change elsewhere.
        fragment_a_main_favoritePortals.updateAdapter();
    }
    @Override
    public void portalTabFavoriteUpdate() {
        // The reverse direction: lets a fragment tell the portals tab to refresh its favorite
        // markers.
        fragment_a_main_portals.updateAdapter();
    }
    @Override
    public void snackBarMessage(String message) {
        // SnackBar Message
        Snackbar.make(viewPager, message, Snackbar.LENGTH_SHORT)
                .setAction("Action", null).show();
    }

    //Override Methods
    @Override
    public void onRewardedVideoAdLoaded() {

    }
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Both flags start false, because the splash screen resets them on each launch. First
        // reward: only SMALL_AD becomes true, and the button switches to the close-interstitial
        // text. Second reward: INTERESTIAL becomes true, and the button switches to the hobby
        // text. Third and later rewards only show the solo toast.
        boolean dont_show_small_add = SPManager.readBool(context,SPManager.KEY_REWARD_DISABLE_SMALL_AD,false);
        boolean dont_show_interestial = SPManager.readBool(context,SPManager.KEY_REWARD_DISABLE_INTERESTIAL,false);
        if(dont_show_small_add){
            if(dont_show_interestial){
                Toast.makeText(this,GlobalAppData.Toast_On_Rewarded_Solo,Toast.LENGTH_SHORT).show();
            }else{
                SPManager.saveBool(context,SPManager.KEY_REWARD_DISABLE_INTERESTIAL,true);
                Toast.makeText(this,GlobalAppData.Toast_On_Rewarded_InerestialRemowed,Toast.LENGTH_SHORT).show();
                String btn_title = getResources().getString(R.string.mainActivity_Btn_RewardVideoHobby);
                callback_I_MA_F_portals.updateRewardButtonText(btn_title);
            }
        }else{
            String btn_title = getResources().getString(R.string.mainActivity_Btn_RewardVideoCloseInterestial);
            SPManager.saveBool(context,SPManager.KEY_REWARD_DISABLE_SMALL_AD,true);
            callback_I_MA_F_portals.updateRewardButtonText(btn_title);
            Toast.makeText(this,GlobalAppData.Toast_On_Rewarded_SmallAdRemoved,Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Only a toast is shown. A new load is requested when the activity is resumed with a null
        // mRewardedVideoAd, or after a video is closed.
        Toast.makeText(this,"Rewarded Video Ad Failed To Load",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onRewardedVideoAdOpened() {

    }
    @Override
    public void onRewardedVideoStarted() {

    }
    @Override
    public void onRewardedVideoCompleted() {

    }
    @Override
    public void onResume() {
        // Forwards resume to an existing rewarded ad; if none exists, it recreates both ad objects
        // and requests a video.
        if(mRewardedVideoAd != null){
            mRewardedVideoAd.resume(this);
        }else{
            initRewardVideo();
            loadRewardedVideoAd();
        }
        Random random = new Random();
        // nextInt(5) gives 0 to 4, so the threshold is 4 to 8 and is drawn fresh on each resume.
        // Example: the counter rises to 6 while this draw gives 5, so the interstitial is shown if
        // it is loaded and not disabled, and the counter returns to 0.
        int int_random = random.nextInt(5) + 4;
        count_show_interestial +=1;
        if(count_show_interestial>=int_random){
            if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
                if(!SPManager.readBool(context,SPManager.KEY_REWARD_DISABLE_INTERESTIAL,false))
                    mInterstitialAd.show();
            }
            count_show_interestial = 0;
        }
        // Every resume, including a return from the about screen, brings the pager back to the
        // portals tab.
        viewPager.setCurrentItem(1);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly. The exit dialog gets listener_M_Activity so it can call
        // back into this activity.
        Dialog_Exit_App dialog_exit_app = new Dialog_Exit_App(context,listener_M_Activity);
        dialog_exit_app.show();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // No one is here.
    }

    @Override
    public void onPause() {
        if(mRewardedVideoAd !=null){
            // Pause, resume and destroy are forwarded to the rewarded ad so it follows this
            // activity's lifecycle.
            mRewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(mRewardedVideoAd !=null){
            mRewardedVideoAd.destroy(this);
        }
        try {
            // Clears the wifi-warning suppression flag, so the next time this activity is created
            // the dialog can appear again instead of the toast.
            SPManager.saveBool(context,SPManager.KEY_DONT_SHOW_DIALO_WIFI_WARNING_IN_SEASON,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
