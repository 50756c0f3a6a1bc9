package com.ralmeno.poslicibih.helpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET. The system property "poslicibih.content.url" (for example
 * http://127.0.0.1:8765), when set, replaces the scheme and host of every URL asked for.
 */
public class Helper_HttpHandler {

    /**
     * Returns the response body, or null on any failure or a status other than 2xx.
     */
    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            String contentUrl = System.getProperty("poslicibih.content.url");
            if (contentUrl != null && !contentUrl.isEmpty())
                reqUrl = reqUrl.replaceFirst("^https?://[^/]+", contentUrl);
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() / 100 != 2)
                return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }
}
