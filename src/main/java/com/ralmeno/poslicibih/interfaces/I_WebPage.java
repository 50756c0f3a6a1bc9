/*
 * Declares two no-argument loading signals and one callback that loads a given URL.
 */
package com.ralmeno.poslicibih.interfaces;

public interface I_WebPage {
    void progressVisible();
    void loadDoneUrlDone();
    void loadWebUrl(String url);
}
