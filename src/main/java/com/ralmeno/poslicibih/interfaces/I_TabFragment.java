/*
 * Declares four tab callbacks: refresh favorites, open a URL, show a message, share a post.
 */
package com.ralmeno.poslicibih.interfaces;

public interface I_TabFragment {
    void updateFavorite();
    void goToWebPageFragment(String url);
    void snackBarMessage(String message);
    void shareJob(String postUrl);
}
