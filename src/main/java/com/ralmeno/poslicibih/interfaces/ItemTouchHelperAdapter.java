/*
 * Receives a list move as from and to positions, and an item removal as one position.
 */
package com.ralmeno.poslicibih.interfaces;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
