/*
 * Declares paired no-argument hooks for an item becoming selected and later cleared.
 */
package com.ralmeno.poslicibih.interfaces;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
