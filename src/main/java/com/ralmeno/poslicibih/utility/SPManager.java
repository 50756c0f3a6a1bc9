/*
 * Provides static helpers that read and write strings, ints and booleans in the app's default
 * SharedPreferences, along with the key names used for them. Every call resolves the preferences
 * through the application context, so an activity or any other Context may be passed and all calls
 * use the same preference file. Writes use commit(), which writes to disk synchronously and blocks
 * the calling thread until done. Reads return the given default when the key is absent.
 */
package com.ralmeno.poslicibih.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPManager {

    public static final String VIEW_SAVED_JOB_LINK = "view_saved_job_link";
    public static final String NEWS_OPENED = "news_id_opened";
    public static final String MAIN_A_SAVEDJOBS_INTENT = "main_a_savedjobs_intent";
    public static final String KEY_NEW_JOB_ADDED = "key_new_job_added_to_list";
    public static final String BOOKAMARKED_PORTAL_LIST = "bookmarked_portal_list";
    public static final String BOOKMARKED_JOB_LIST = "bookmarked_job_list";
    public static final String KEY_DONT_SHOW_DIALO_WIFI_WARNING_IN_SEASON = "key_dont_show_dialog_wifi_warning";
    /**
     * DownloadSetupData writes the raw JSON response body under this key.
     */
    public static final String KEY_DATA_PORTALS_JSON = "list_data_portals";
    public static final String KEY_DATA_DOWNLOADED_PORTALS_LIST = "css_downloaded_list";
    public static final String KEY_REWARD_DISABLE_SMALL_AD = "reward_video_disable_small_add";
    public static final String KEY_REWARD_DISABLE_INTERESTIAL = "reward_video_disable_interestial";
    /**
     * These per-portal constants are plain keys; nothing in this class maps a portal id to one of
     * them.
     */
    public static final String KEY_DATA_CSS_INJECTION_agencijaspektar_com = "css_injection_agencijaspektar_com";
    public static final String KEY_DATA_CSS_INJECTION_ba_jooble_org = "css_injection_ba_jooble_org";
    public static final String KEY_DATA_CSS_INJECTION_berzarada_ba = "css_injection_berzarada_ba";
    public static final String KEY_DATA_CSS_INJECTION_careerjet_ba = "css_injection_careerjet_ba";
    public static final String KEY_DATA_CSS_INJECTION_fzzz_ba = "css_injection_fzzz_ba";
    public static final String KEY_DATA_CSS_INJECTION_glassrpske_com = "css_injection_glassrpske_com";
    public static final String KEY_DATA_CSS_INJECTION_m_boljiposao_com = "css_injection_m_boljiposao_com";
    public static final String KEY_DATA_CSS_INJECTION_m_posao_ba = "css_injection_m_posao_ba";
    public static final String KEY_DATA_CSS_INJECTION_malioglasi_com = "css_injection_malioglasi_com";
    public static final String KEY_DATA_CSS_INJECTION_najposao_ba = "css_injection_najposao_ba";
    public static final String KEY_DATA_CSS_INJECTION_obuke_ba = "css_injection_obuke_ba";
    public static final String KEY_DATA_CSS_INJECTION_posao_banjaluka_com = "css_injection_posao_banjaluka_com";
    public static final String KEY_DATA_CSS_INJECTION_posaoplus_com = "css_injection_posaoplus_com";
    public static final String KEY_DATA_CSS_INJECTION_poslovi_ba = "css_injection_poslovi_ba";
    public static final String KEY_DATA_CSS_INJECTION_szks_ba = "css_injection_szks_ba";
    /**
     * The key's value contains a hyphen that the constant's name leaves out.
     */
    public static final String KEY_DATA_CSS_INJECTION_szzhnzk_ba = "css_injection_szzhnz-k_ba";
    public static final String KEY_DATA_CSS_INJECTION_szztk_ba = "css_injection_szztk_ba";
    public static final String KEY_DATA_CSS_INJECTION_tntportal_ba = "css_injection_tntportal_ba";
    public static final String KEY_DATA_CSS_INJECTION_zzzbrcko_org = "css_injection_zzzbrcko_org";
    public static final String KEY_DATA_CSS_INJECTION_zzzrs_net = "css_injection_zzzrs_net";

    /**
     * A null value makes putString remove the key, so a later readString returns its default. The
     * boolean result of commit() is discarded, so callers cannot tell whether the write succeeded.
     */
    public static void saveString(Context context, String key, String value) {
        // The application context gives every call the same default preference file and keeps no
        // reference to the passed activity.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor n_prefsEditor = prefs.edit();
        n_prefsEditor.putString(key, value);
        n_prefsEditor.commit();
    }

    /**
     * Returns defaultValue when the key is absent. If the key holds a non-string value, getString
     * throws ClassCastException.
     */
    public static String readString(Context context, String key, String defaultValue){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return prefs.getString(key, defaultValue);
    }

    /**
     * Commits synchronously, like saveString; an int stored here must be read back with readInt,
     * not readString.
     */
    public static void saveInt(Context context, String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor n_prefsEditor = prefs.edit();           
        n_prefsEditor.putInt(key, value);
        n_prefsEditor.commit();
    }

    /**
     * Returns defaultValue when the key is absent, and throws ClassCastException if it holds
     * another type.
     */
    public static int readInt(Context context, String key, int defaultValue){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Commits synchronously, and the success flag is not returned.
     */
    public static void saveBool(Context context, String key, boolean value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor n_prefsEditor = prefs.edit();
        n_prefsEditor.putBoolean(key, value);
        n_prefsEditor.commit();
    }

    /**
     * Returns defaultValue when the key is absent; a key holding a non-boolean value throws
     * ClassCastException.
     */
    public static boolean readBool(Context context, String key, boolean defaultValue){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return prefs.getBoolean(key, defaultValue);
    }
}
