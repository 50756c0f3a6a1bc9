/*
 * Declares a single callback that hands a RecyclerView.ViewHolder to a listener that starts
 * dragging it.
 */
package com.ralmeno.poslicibih.interfaces;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
