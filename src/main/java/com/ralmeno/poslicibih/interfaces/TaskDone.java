/*
 * Declares a single no-argument callback, which DownloadSetupData invokes once its download has
 * finished.
 */
package com.ralmeno.poslicibih.interfaces;

public interface TaskDone {
    void goToNextActivity();
}
