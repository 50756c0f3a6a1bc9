/*
 * Declares two callbacks: a favorite refresh and setting a reward button's text.
 */
package com.ralmeno.poslicibih.interfaces;

public interface I_MA_F_Portals {
    void updateFavorite();
    void updateRewardButtonText(String text);
}
