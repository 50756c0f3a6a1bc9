/*
 * Declares two callbacks, each taking a portal id: one displays it, one updates a tab.
 */
package com.ralmeno.poslicibih.interfaces;

public interface I_MA_FavPortals {
    void displayInfo(String portalId);
    void updatePortalsTab(String portalID);
}
