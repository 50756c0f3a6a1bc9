/*
 * Holds the app's fixed user-facing texts, remote content links, store links, ad identifiers and
 * job status labels as public static constants. Other classes read them directly, as the web page
 * fragment does for its toast, snackbar and share texts.
 */
package com.ralmeno.poslicibih.global;

public class GlobalAppData {
    /**
     * Shown as a short toast by the web page fragment when the stored portal JSON cannot be
     * parsed.
     */
    public static final String Toast_Error_LoadingData                 = "Error loading DATA";
    public static final String Toast_M_Wifi_Warning_Signal             = "! Upozorenje: wifi signal:";
    public static final String Toast_On_Rewarded_Solo                  = "Hvala puno";
    public static final String Toast_On_Rewarded_SmallAdRemoved        = "Mala reklama je uklonjena.";
    public static final String Toast_On_Rewarded_InerestialRemowed     = "Interestial je uklonjen, hvala:)";

    //=========== Links START
    public static final String GL_APP_CSS_INJECTION_URL_PART           = "https://content-host.example/apps/BiH/poslovi_apps/css/";
    /**
     * Remote addresses of the help page and the main data file; the CSS entry above ends with a
     * slash and is only the start of a full address.
     */
    public static final String GL_APP_URL_HELP_HOW_TO_USE              = "https://content-host.example/apps/BiH/poslovi_apps/faq/job_bih_help.html";
    public static final String GL_APP_URL_DOWNLOAD_MAIN_DATA          = "https://content-host.example/apps/BiH/poslovi_apps/data/PosloviBiH.json";

    public static final String GL_APP_GET_ENGLISH_APP                  = "https://play.google.com/store/apps/details?id=com.prirucniksrbeng";
    public static final String GL_APP_GET_GERMAN_APP                   = "https://play.google.com/store/apps/details?id=com.prirucniksrbde1";
    public static final String GL_APP_WATCH_ANIME                      = "http://mob.content-host.example/";

    /**
     * The rate and share constants point to the same store listing, and the share message ends
     * with a space so a link can follow it directly.
     */
    public static final String GL_APP_RATE_LINK                        = "https://play.google.com/store/apps/details?id=com.ralmeno.poslicibih";
    public static final String GL_APP_SHARE_LINK                       = "https://play.google.com/store/apps/details?id=com.ralmeno.poslicibih";
    public static final String GL_APP_SHARE_MESSAGE                    = "Pogledaj najnovije poslove u BiH, instaliraj aplikaciju Poslovi BiH: ";

    public static final String GL_APP_ADMOB_APP_ID                     = "ca-app-pub-0000000000000000~0000000000";
    public static final String GL_APP_INTERESTIAL_ADD_UNIT_ID          = "ca-app-pub-0000000000000000/0000000000";
    public static final String GL_APP_REWARD_VIDEO_UNIT_ID             = "ca-app-pub-0000000000000000/0000000001";




    //=========== Job Status START
    public static final String Status_Job_Important                    = "Bitan oglas";
    public static final String Status_Job_Interesting                  = "Zanimljiv oglas";
    public static final String Status_Job_Sent                         = "Poslat CV";


    public static final String Status_Job_Spinner_FirstItem            = "Filter";
    //=========== Job Status END



    //=========== SnackBar START
    public static final String SnackBar_M_DeletedJob                    = "Obrisan link";
    public static final String SnackBar_M_SavedBookmark                 = "Sačuvan oglas";
    public static final String SnackBar_M_Deleted_Portal                = "Portal obrisan: ";

    public static final String SnackBar_M_Info_DeletePortal             = "Prevucite udesno da uklonite";

    /**
     * Used by the web page fragment: the first text when the search bar opens, the other two
     * depending on whether the WebView still has back history.
     */
    public static final String SnackBar_F_Btn_Search                     = "Pretraži poslove";
    public static final String SnackBar_F_Btn_BackToHome                 = "Početna stranica";
    public static final String SnackBar_F_Btn_BackWebV                   = "Vraćanje na prethodnu stranicu ";




    //=========== SnackBar END



    //=========== Search START
    public static final String Search_View_Hint_TXT                     = "Pretrazi portale";
    //=========== Search END




    //=========== Share START
    public static final String StartShareMessage                        = "Pošalji link koristeći:";
    //=========== Share END
}
