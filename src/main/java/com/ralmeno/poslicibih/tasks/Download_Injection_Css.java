/*
 * Downloads injection CSS for one portal on a background thread. Helper_CSS supplies both the URL
 * to fetch and the preference key to save under, and SPManager stores the text. Nothing runs after
 * the download, because onPostExecute only calls the superclass.
 */
package com.ralmeno.poslicibih.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ralmeno.poslicibih.helpers.Helper_CSS;
import com.ralmeno.poslicibih.helpers.Helper_HttpHandler;
import com.ralmeno.poslicibih.utility.SPManager;

public class Download_Injection_Css extends AsyncTask<Object, Integer, Boolean> {
    private String portal_ID = "";
    private Context context;

    public Download_Injection_Css(String portalID, Context context){
        this.portal_ID = portalID;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        Helper_CSS css_helper = new Helper_CSS();
        String url = css_helper.getPortalCssUrl(portal_ID);
        Helper_HttpHandler httpHandler = new Helper_HttpHandler();
        String css_content = httpHandler.makeServiceCall(url);
        // On a null response nothing is saved, so CSS stored earlier for this portal remains.
        if(css_content != null){
            SPManager.saveString(context, css_helper.getPortalSavePlaceName(portal_ID), css_content);
        }
        // Returns null rather than a Boolean, so onPostExecute always receives null.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
