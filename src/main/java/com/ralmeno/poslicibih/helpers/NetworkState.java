package com.ralmeno.poslicibih.helpers;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi signal strength as a label: "NONE", "Poor" and "Moderate" are the weak levels.
 */
public class NetworkState {
    private static final String[] SIGNAL_LABELS = {"NONE", "Poor", "Moderate", "Good", "Excellent"};

    public static String getWifySignalStatus(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int rssi = wifiManager.getConnectionInfo().getRssi();
        return SIGNAL_LABELS[WifiManager.calculateSignalLevel(rssi, SIGNAL_LABELS.length)];
    }
}
