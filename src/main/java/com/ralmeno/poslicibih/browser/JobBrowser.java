/*
 * WebViewClient that keeps link taps inside the WebView and styles each finished page with CSS
 * stored in shared preferences. shouldOverrideUrlLoading shows progress through the I_WebPage
 * callback and loads the URL itself. onPageFinished calls injectCSS, which looks up the CSS for
 * the opened portal, runs a script that adds it to the page, and then signals the callback.
 */
package com.ralmeno.poslicibih.browser;

import android.content.Context;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmeno.poslicibih.helpers.Helper_CSS;
import com.ralmeno.poslicibih.interfaces.I_WebPage;
import com.ralmeno.poslicibih.utility.SPManager;

import java.nio.charset.StandardCharsets;

public class JobBrowser extends WebViewClient {
    private Context context;
    private I_WebPage callBackListener;


    public JobBrowser(Context context, I_WebPage callBackListener){
        this.context = context;
        this.callBackListener = callBackListener;
    };


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        callBackListener.progressVisible();
        view.loadUrl(url);
        // Returning true tells the WebView the load was handled here, so it does not load the URL
        // a second time.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        injectCSS(view);
        super.onPageFinished(view, url);
    }

    private void injectCSS(WebView webView) {
        //        APPLY CSS TO PAGE
        String url = SPManager.readString(context, SPManager.NEWS_OPENED, "");
        Helper_CSS helper_css = new Helper_CSS();
        System.out.println("CSS FIX = "+ helper_css.getPortalSavePlaceName(url));
        String readValue = SPManager.readString(context, helper_css.getPortalSavePlaceName(url), "");

        try {
            // The CSS is sent as Base64, decoded with atob in the page and read back as UTF-8, so
            // quotes and line breaks in it cannot break the JavaScript string.
            byte[] buffer = readValue.getBytes(StandardCharsets.UTF_8);
            // The style is added at once and again after 1000 ms, which leaves two style elements
            // in the head.
            webView.loadUrl("javascript:(function() {" +
                    "function startMyDelay(){" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    "style.innerHTML = decodeURIComponent(escape(window.atob('" + Base64.encodeToString(buffer, Base64.NO_WRAP) + "')));" +
                    "parent.appendChild(style);" +
                    "}" +
                    "startMyDelay();" +
                    "setTimeout(function() { startMyDelay(); }, 1000);" +
                    "})();");

            // Runs as soon as the script is handed to loadUrl, not after the script has executed.
            callBackListener.loadDoneUrlDone();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
