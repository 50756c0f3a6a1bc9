/*
 * Hosts the favourite-portals RecyclerView and attaches an ItemTouchHelper to it, so drag and
 * swipe gestures become onItemMove and onItemDismiss calls on the adapter. The adapter gets this
 * fragment back as its drag starter and its message callback. Adapter messages go to the
 * I_MainActivity callback as snackbars, and updatePortalsTab also asks the activity to refresh the
 * portals tab. setupInterface must be called before any message arrives, and updateAdapter and
 * onStartDrag need onCreateView to have built the adapter and the helper.
 */
package com.ralmeno.poslicibih.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.adapters.Adapter_AM_RV_FavoritePortals;
import com.ralmeno.poslicibih.interfaces.I_MA_FavPortals;
import com.ralmeno.poslicibih.interfaces.I_MainActivity;
import com.ralmeno.poslicibih.interfaces.ItemTouchHelperAdapter;
import com.ralmeno.poslicibih.interfaces.ItemTouchHelperViewHolder;
import com.ralmeno.poslicibih.interfaces.OnStartDragListener;

/**
 * Favourite portals tab: rows are dragged by their handle to reorder and swiped right to remove.
 */
public class Fragment_A_Main_FavoritePortals extends Fragment implements OnStartDragListener, I_MA_FavPortals
{
    /**
     * Set only by setupInterface; displayInfo and updatePortalsTab use it without a null check.
     */
    private I_MainActivity callBackToActivity;
    private Adapter_AM_RV_FavoritePortals adapter_am_rv_favoritePortals;
    /**
     * Created in onCreateView. Long-press dragging is off, so a drag starts only when the adapter
     * calls onStartDrag, which hands the row to this helper.
     */
    private ItemTouchHelper itemTouchHelper;

    public Fragment_A_Main_FavoritePortals() {
        // Required empty public constructor
    }

    public void setupInterface(I_MainActivity i_mainActivity)
    {
        this.callBackToActivity = i_mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mainactivity_favorite_portals, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recView_AM_favoritePortalList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment is passed twice: once as the OnStartDragListener for the drag handle and
        // once as the I_MA_FavPortals message callback.
        adapter_am_rv_favoritePortals = new Adapter_AM_RV_FavoritePortals(getContext(), this, this);
        recyclerView.setAdapter(adapter_am_rv_favoritePortals);
        // The callback wraps the same adapter the list shows, so the positions a gesture reports
        // are that adapter's positions.
        itemTouchHelper = new ItemTouchHelper(new TouchCallback(adapter_am_rv_favoritePortals));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return view;
    }

    public void updateAdapter()
    {
        adapter_am_rv_favoritePortals.updateData();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder)
    {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void displayInfo(String message)
    {
        callBackToActivity.snackBarMessage(message);
    }

    @Override
    public void updatePortalsTab(String message)
    {
        // The snackbar comes first, then the portals tab is refreshed so it can follow the change
        // in favourites.
        callBackToActivity.snackBarMessage(message);
        callBackToActivity.portalTabFavoriteUpdate();
    }

    /**
     * Drives ItemTouchHelperAdapter and ItemTouchHelperViewHolder: drag up and down (started from
     * the handle only), swipe right to dismiss, and the row is highlighted while it is held.
     */
    private static class TouchCallback extends ItemTouchHelper.Callback
    {
        private final ItemTouchHelperAdapter adapter;

        TouchCallback(ItemTouchHelperAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder)
        {
            // Drag is allowed only vertically and swipe only to the right; a left swipe is not
            // recognised.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT);
        }

        @Override
        public boolean isLongPressDragEnabled()
        {
            // Returning false means a long press never starts a drag; drags come only from
            // itemTouchHelper.startDrag through onStartDrag.
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target)
        {
            // Positions are read at each move step, so a long drag arrives as a series of
            // neighbour swaps, for example onItemMove(0, 1) when the first row passes the second.
            // Returning true tells the helper the move was applied.
            adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction)
        {
            // direction is ignored, because RIGHT is the only swipe direction allowed.
            adapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
        {
            // Any non-idle state, drag or swipe, highlights the row. The idle transition is left
            // to clearView, which undoes the highlight.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder)
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder)
        {
            // Runs once the gesture and its animation end; onItemClear then removes the look that
            // onItemSelected applied.
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ItemTouchHelperViewHolder)
                ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
