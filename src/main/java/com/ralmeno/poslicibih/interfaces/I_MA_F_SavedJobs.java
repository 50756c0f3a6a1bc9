/*
 * Declares two callbacks: show a BookmarkJob and share a post URL.
 */
package com.ralmeno.poslicibih.interfaces;

import com.ralmeno.poslicibih.models.BookmarkJob;

public interface I_MA_F_SavedJobs {
    void displayInfo(BookmarkJob bookmarkJob);
    void shareJob(String postUrl);
}
