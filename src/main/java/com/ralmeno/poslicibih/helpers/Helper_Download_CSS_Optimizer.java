/*
 * Keeps a JSON array of Css_Downloaded records under one SharedPreferences key through SPManager
 * and answers whether a portal id is in it. Every call reads and parses the stored string again,
 * and each save rewrites the whole array, so nothing is cached between calls.
 * clearAllDownloadedCssFromList resets the array to empty.
 */
package com.ralmeno.poslicibih.helpers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralmeno.poslicibih.models.Css_Downloaded;
import com.ralmeno.poslicibih.utility.SPManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps the list of portals whose CSS was already downloaded since the app started, so each
 * portal's CSS is fetched once per start.
 */
public class Helper_Download_CSS_Optimizer {
    private Context context;

    public Helper_Download_CSS_Optimizer(Context context) {
        this.context = context;
    }

    public void clearAllDownloadedCssFromList() {
        SPManager.saveString(context, SPManager.KEY_DATA_DOWNLOADED_PORTALS_LIST, "[]");
    }

    /**
     * Linear scan by exact id; portalID must not be null, because equals is called on it.
     */
    public boolean checkIsPortalCssDownloaded(String portalID) {
        for (Css_Downloaded downloaded : loadList()) {
            if (portalID.equals(downloaded.getDownloadedPortalID()))
                return true;
        }
        return false;
    }

    /**
     * There is no duplicate check. Saving the same id twice stores two entries, and
     * checkIsPortalCssDownloaded still returns true on the first one.
     */
    public void savePortalCssToDownloaded(String portalID) {
        ArrayList<Css_Downloaded> list = loadList();
        Css_Downloaded downloaded = new Css_Downloaded();
        downloaded.setDownloadedPortalID(portalID);
        list.add(downloaded);
        SPManager.saveString(context, SPManager.KEY_DATA_DOWNLOADED_PORTALS_LIST, new Gson().toJson(list));
    }

    private ArrayList<Css_Downloaded> loadList() {
        try {
            Type type = new TypeToken<ArrayList<Css_Downloaded>>() {}.getType();
            // A missing key reads as "[]", which gives an empty list.
            ArrayList<Css_Downloaded> list = new Gson().fromJson(SPManager.readString(context, SPManager.KEY_DATA_DOWNLOADED_PORTALS_LIST, "[]"), type);
            // Gson returns null for an empty string, hence the fallback to a new list.
            return list != null ? list : new ArrayList<Css_Downloaded>();
        } catch (JsonSyntaxException e) {
            // Unparseable JSON is logged and treated as an empty list, so the next save overwrites
            // it.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
