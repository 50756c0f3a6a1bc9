/*
 * Shows one button per portal category in a RecyclerView and hands that category's URL to the tab
 * callback when the button is tapped. The constructor pairs the portal's category names and URLs
 * by index into DataModel_Category objects. onBindViewHolder labels each button with a name, and
 * its click listener reads the URL at the same position.
 */
package com.ralmeno.poslicibih.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.interfaces.I_TabFragment;
import com.ralmeno.poslicibih.models.DataModel;
import com.ralmeno.poslicibih.models.DataModel_Category;

import java.util.ArrayList;

public class Adapter_A_WVJ_RV_PortalCategories extends RecyclerView.Adapter<Adapter_A_WVJ_RV_PortalCategories.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private Button buttonPortal;

        public MyViewHolder(View itemView) {
            super(itemView);
            buttonPortal = itemView.findViewById(R.id.button_RV_SK_Cat);
        }
    }


//    DATA
    private Context context;
    /**
     * Built once in the constructor; the item count and every bind read from it.
     */
    private ArrayList<DataModel_Category> dataModel_categories_list;
//    TAB FRAGMENT CALL BACK
    private I_TabFragment callBack_Tab;
    /**
     * Holds only the holder most recently made by onCreateViewHolder; each new one replaces it.
     */
    private MyViewHolder customViewHolder;





    public Adapter_A_WVJ_RV_PortalCategories(Context context, DataModel dataModel_portal, I_TabFragment callBack) {
        this.context = context;
        this.callBack_Tab = callBack;
        this.dataModel_categories_list = new ArrayList<>();
        // Walks the names list and takes the URL at the same index, so the URL list needs at least
        // as many entries as the names list, and extra URLs are ignored. For example, names [A, B]
        // with URLs [u1, u2, u3] give categories A→u1 and B→u2.
        for (int i = 0; i < dataModel_portal.getCategory_names().size(); i++){
            DataModel_Category category = new DataModel_Category();
            category.setCategoryName(dataModel_portal.getCategory_names().get(i));
            category.setCateoryUrl(dataModel_portal.getCategory_urls().get(i));
            dataModel_categories_list.add(category);
        }

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_list_categ_s_view, viewGroup, false);
        customViewHolder = new MyViewHolder(itemView);
        customViewHolder.setIsRecyclable(true);
        return customViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        myViewHolder.buttonPortal.setText(dataModel_categories_list.get(position).getCategoryName());
        // Each bind sets a new listener in place of the old one, so a recycled button opens the
        // URL of the row it now shows.
        myViewHolder.buttonPortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the callback is printed and swallowed, so a tap never crashes
                // the list.
                try {
                    callBack_Tab.goToWebPageFragment(dataModel_categories_list.get(position).getCateoryUrl());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataModel_categories_list.size();
    }
}
