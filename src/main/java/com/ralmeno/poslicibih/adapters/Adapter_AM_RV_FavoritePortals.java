/*
 * Shows the bookmarked portals stored as a JSON list in shared preferences, lets the user reorder
 * rows by dragging and remove them by swiping, and opens a portal's web view when its title is
 * tapped. loadData fills dataList when the adapter is built and again on updateData. onItemMove
 * and onItemDismiss change dataList in place, tell the RecyclerView about that exact change and
 * write the whole list back through saveDataList, so the stored order matches the screen. A title
 * tap records the portal id under NEWS_OPENED and starts a CSS download only for a portal not yet
 * marked as downloaded.
 */
package com.ralmeno.poslicibih.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralmeno.poslicibih.Activity_WebViewJob;
import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.global.GlobalAppData;
import com.ralmeno.poslicibih.helpers.Helper_Download_CSS_Optimizer;
import com.ralmeno.poslicibih.interfaces.I_MA_FavPortals;
import com.ralmeno.poslicibih.interfaces.ItemTouchHelperAdapter;
import com.ralmeno.poslicibih.interfaces.ItemTouchHelperViewHolder;
import com.ralmeno.poslicibih.interfaces.OnStartDragListener;
import com.ralmeno.poslicibih.models.BookmarkPortal;
import com.ralmeno.poslicibih.tasks.Download_Injection_Css;
import com.ralmeno.poslicibih.utility.SPManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Adapter_AM_RV_FavoritePortals is a custom RecyclerView Adapter for implementing drag and drop functionality
 */
public class Adapter_AM_RV_FavoritePortals extends RecyclerView.Adapter<Adapter_AM_RV_FavoritePortals.ViewHolder> implements ItemTouchHelperAdapter{

    /**
     * Holds the holder made most recently; each onCreateViewHolder call overwrites it.
     */
    private ViewHolder customViewHolder;
    private Context app_context;
    private ArrayList<BookmarkPortal> dataList;
    private I_MA_FavPortals callBack_I_MA_FavPortals;

    /**
     * Receives a row's holder when that row's drag button is touched down, which starts the drag
     * for that row.
     */
    private OnStartDragListener mDragStartListener;


    public Adapter_AM_RV_FavoritePortals(Context context, OnStartDragListener startDragListener, I_MA_FavPortals callBack) {
        app_context = context;
        dataList = new ArrayList<>();
        callBack_I_MA_FavPortals = callBack;
        mDragStartListener = startDragListener;
        loadData();
    }

    /**
     * Replaces dataList with the list parsed from BOOKAMARKED_PORTAL_LIST. A missing key reads as
     * "[]", giving an empty list. On malformed JSON the error is only logged and the list becomes
     * empty.
     */
    public void loadData() {

        try {

            String listData = SPManager.readString(app_context, SPManager.BOOKAMARKED_PORTAL_LIST, "[]");

            Type type = new TypeToken<ArrayList<BookmarkPortal>>() {
            }.getType();
            Gson localGson = new Gson();
            dataList.clear();
            // fromJson builds a new list object, so the clear above only empties the list being
            // replaced.
            dataList = localGson.fromJson(listData, type);

        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
            dataList = new ArrayList<>();
        }

    }

    /**
     * Reloads from storage and redraws every row, because the reloaded list can differ in size and
     * order from the shown one.
     */
    public  void updateData(){
        dataList.clear();
        loadData();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View customView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_item, viewGroup, false);
        customViewHolder = new ViewHolder(customView);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder myViewHolder, final int position) {
        myViewHolder.textView_Title.setText(dataList.get(position).getPortalTitle());
        // Returning false leaves the touch unconsumed, so the button still gets its normal touch
        // handling after the drag starts.
        myViewHolder.button_Drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(myViewHolder);
                }
                return false;
            }
        });


        myViewHolder.button_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only shows an info message and removes nothing; rows are removed in
                // onItemDismiss.
                callBack_I_MA_FavPortals.displayInfo(GlobalAppData.SnackBar_M_Info_DeletePortal);
            }
        });


        myViewHolder.textView_Title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows moved or removed by a gesture are not rebound, so the bound position can be stale.
                int position = myViewHolder.getAdapterPosition();

                //Save news_id opened
                SPManager.saveString(app_context, SPManager.NEWS_OPENED, dataList.get(position).getPortalID());

                // The portal id is read again through the holder's adapter position rather than
                // the bound position captured by this listener.
                Helper_Download_CSS_Optimizer helper_download_css_optimizer = new Helper_Download_CSS_Optimizer(app_context);

                try {

                    //Check if css is already downloaded and ready to load
                    if(!helper_download_css_optimizer.checkIsPortalCssDownloaded(dataList.get(position).getPortalID())){

                        //Start downloading css in AsyncTask
                        Download_Injection_Css download_injection_css = new Download_Injection_Css(dataList.get(position).getPortalID(), app_context);
                        // execute() returns without waiting, so the portal is marked downloaded
                        // and the activity started while the download may still be running.
                        download_injection_css.execute();

                        //Save save that the css file is downloaded for that news
                        helper_download_css_optimizer.savePortalCssToDownloaded(dataList.get(position).getPortalID());

                    }

                    //Open activity
                    Intent intent = new Intent(app_context, Activity_WebViewJob.class);
                    // Starting an activity from a context that may not be an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app_context.startActivity(intent);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Removes the item and reinserts it at the target index. Example: moving 0 to 2 in [A, B, C]
     * gives [B, C] after the remove and [B, C, A] after the add. The list is saved on every call,
     * so the stored order follows each step of a drag.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Moving List item in dataList up or down depending on where it is moved
        dataList.add(toPosition, dataList.remove(fromPosition));

        notifyItemMoved(fromPosition,toPosition);

        saveDataList();
    }

    private void saveDataList() {
        try {
            //We need to carefully determine which type we are trying to convert here
            final Type type = new TypeToken<ArrayList<BookmarkPortal>>() {

            }.getType();

            //Converting to a JSON string using the GSON library
            Gson localGson = new Gson();
            String localGsonString = localGson.toJson(dataList, type);

            //Saving the JSON string to the SP
            SPManager.saveString(app_context, SPManager.BOOKAMARKED_PORTAL_LIST, localGsonString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is read before the remove because the item is gone afterwards. notifyItemRemoved
     * animates only that row and shifts the later positions down by one. After the save, the
     * callback receives the deleted message with the title appended.
     */
    @Override
    public void onItemDismiss(int position) {

        //To display the info to the User which item is deleted
        String deletedTitle = dataList.get(position).getPortalTitle();

        //Removing the item from the dataList
        dataList.remove(position);

        //Calling the notify to avoid refreshing the RV
        notifyItemRemoved(position);


        saveDataList();

        //Informing the User of deleted item
        callBack_I_MA_FavPortals.updatePortalsTab(GlobalAppData.SnackBar_M_Deleted_Portal+deletedTitle);
    }

    /**
     * Row holder. The touch helper highlights the row while it is dragged and clears the highlight
     * afterwards.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private TextView textView_Title;
        private Button button_Delete;
        private Button button_Drag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textView_Title = itemView.findViewById(R.id.textView_CI_Title);
            button_Delete = itemView.findViewById(R.id.button_CI_Delete);
            button_Drag = itemView.findViewById(R.id.button_CI_Drag);
        }

        @Override
        public void onItemSelected() {
            // Colours the row blue while it is the item being dragged or swiped.
            itemView.setBackgroundColor(Color.BLUE);
        }

        @Override
        public void onItemClear() {
            // Clears the drag highlight.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
