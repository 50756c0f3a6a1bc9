/*
 * Declares six host-level callbacks, none returning a value: tab refreshes, a snackbar message,
 * exit, sharing a link and a reward video.
 */
package com.ralmeno.poslicibih.interfaces;

public interface I_MainActivity {
    void portalTabFavoriteUpdate();
    void snackBarMessage(String message);
    void exitApplication();
    void shareJobLink(String jobLink);
    void viewRewardVideo();
    void favoritePortalsTabUpdate();
}
