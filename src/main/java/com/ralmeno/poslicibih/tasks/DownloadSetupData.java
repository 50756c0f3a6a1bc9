/*
 * Fetches the portal data JSON on a background thread through Helper_HttpHandler and stores it in
 * shared preferences under KEY_DATA_PORTALS_JSON. It then calls the TaskDone callback on the UI
 * thread from onPostExecute. doInBackground always returns true, so the callback runs whether or
 * not the fetch returned any content.
 */
package com.ralmeno.poslicibih.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ralmeno.poslicibih.helpers.Helper_HttpHandler;
import com.ralmeno.poslicibih.interfaces.TaskDone;
import com.ralmeno.poslicibih.utility.SPManager;

public class DownloadSetupData extends AsyncTask<Object, Integer, Boolean> {
    private TaskDone callback;
    private Context context;

    public DownloadSetupData(Context context, TaskDone callback){
        this.context = context;
        this.callback = callback;
    }
    @Override
    protected Boolean doInBackground(Object... params) {
        final String data_URL = "https://setup-data.example/data/portals.json";
        Helper_HttpHandler helper_hh = new Helper_HttpHandler();
        String data_json = helper_hh.makeServiceCall(data_URL);

        // A null response skips the save, leaving any JSON stored by an earlier run in place.
        if(data_json != null)
            SPManager.saveString(context, SPManager.KEY_DATA_PORTALS_JSON, data_json);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The callback is invoked without a null check, so the constructor must be given a
        // non-null TaskDone.
        callback.goToNextActivity();
    }
}
