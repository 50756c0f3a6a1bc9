/*
 * Declares four callbacks for a bookmark view: refresh its data, show a BookmarkJob, and open or
 * share a link.
 */
package com.ralmeno.poslicibih.interfaces;

import com.ralmeno.poslicibih.models.BookmarkJob;

public interface I_BookmarkFrament {
    void updateData();
    void displayInfo(BookmarkJob bookmarkJob);
    void callTab_View(String uriString);
    void callTab_shareJob(String postUrl);
}
