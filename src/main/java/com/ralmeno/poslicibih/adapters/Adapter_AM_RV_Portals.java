/*
 * Lists every portal stored as JSON under KEY_DATA_PORTALS_JSON, each with a logo, a title and a
 * star, and lets the user filter by title, open a portal and toggle it as a favourite. Two lists
 * hold the portals: data_Portals is what is shown and what filter narrows, and
 * data_Portals_Final_Holder keeps the full parsed list that filter draws from. Favourites are kept
 * in favoritePortals, which is read from and written to BOOKAMARKED_PORTAL_LIST, the same key the
 * favourites adapter uses. Every star tap saves that list and calls updateFavorite on the
 * callback. checkFavoriteWithData copies favourite status onto the shown portals after each load
 * and each filter.
 */
package com.ralmeno.poslicibih.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralmeno.poslicibih.Activity_WebViewJob;
import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.helpers.Helper_Download_CSS_Optimizer;
import com.ralmeno.poslicibih.interfaces.I_MA_F_Portals;
import com.ralmeno.poslicibih.models.BookmarkPortal;
import com.ralmeno.poslicibih.models.DataModel;
import com.ralmeno.poslicibih.tasks.Download_Injection_Css;
import com.ralmeno.poslicibih.utility.SPManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class Adapter_AM_RV_Portals extends RecyclerView.Adapter<Adapter_AM_RV_Portals.MyViewHolder> {

    /**
     * Holds the holder made most recently; each onCreateViewHolder call overwrites it.
     */
    private MyViewHolder customViewHolder;
    private ArrayList<BookmarkPortal> favoritePortals;

    /**
     * Created with the adapter, so it posts to the looper of the thread that builds the adapter;
     * it runs the delayed logo animations.
     */
    final Handler handler = new Handler();
    /**
     * Position of the most recently bound visible row. Delayed animation runnables compare their
     * own position against it.
     */
    private int postitionHolderScrooll = 0;

    private Context context;
    private I_MA_F_Portals callback_I_MA_F_Portals;
    private ArrayList<DataModel> data_Portals;
    private ArrayList<DataModel> data_Portals_Final_Holder;


    public Adapter_AM_RV_Portals(Context local_context, I_MA_F_Portals callback) {
        context = local_context;
        callback_I_MA_F_Portals = callback;

        data_Portals = new ArrayList<>();
        data_Portals_Final_Holder = new ArrayList<>();

        loadData();
    }

    /**
     * Lowercases the query with the default locale. From three characters on, it rebuilds
     * data_Portals from the full list, keeping titles that contain the query. Example: "po"
     * changes nothing, while "pos" keeps only the titles containing "pos". Shorter queries leave
     * the current list as it is, and resetData reloads the full list.
     */
    public void filter(String charText) {
        try {
            ArrayList<DataModel> dataModelList = new ArrayList<>();

            // The titles are lowercased with the same locale, so the match ignores case.
            charText = charText.toLowerCase(Locale.getDefault());

            if (charText.length() > 2) {
                data_Portals.clear();
                for (DataModel item : data_Portals_Final_Holder) {
                    if (item.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                        data_Portals.add(item);
                    }
                }
                // Flags the favourites among the matches, as loadData does, and refreshes the list.
                checkFavoriteWithData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads both lists and the favourites from storage and redraws every row.
     */
    public void resetData(){
        loadData();
        notifyDataSetChanged();
    }

    /**
     * Parses the stored JSON twice, so the shown list and the full list are separate lists of
     * separate objects, and clearing data_Portals in filter leaves the full list intact.
     */
    private void loadData() {

        //Read from the SP
        try {

            String listData = SPManager.readString(context, SPManager.KEY_DATA_PORTALS_JSON, "[]");

            Type type = new TypeToken<ArrayList<DataModel>>() {
            }.getType();
            Gson localGson = new Gson();
            data_Portals.clear();
            data_Portals = localGson.fromJson(listData, type);
            data_Portals_Final_Holder.clear();
            data_Portals_Final_Holder = localGson.fromJson(listData, type);

            // The favourites must be loaded before the check, because the check iterates
            // favoritePortals.
            loadFavorites();
            checkFavoriteWithData();

        } catch (JsonSyntaxException jse) {
            // Malformed JSON leaves an empty shown list, and the error is only logged.
            jse.printStackTrace();
            data_Portals = new ArrayList<>();
        }

    }

    /**
     * For each favourite, this marks the first shown portal whose news id equals the favourite's
     * portal id, then moves on to the next favourite. Example: with favourites [x] and shown
     * portals [w, x, y], only index 1 is flagged. It only sets flags to true and never clears
     * them. It then redraws all rows.
     */
    private void checkFavoriteWithData() {
        for(BookmarkPortal favPortal : favoritePortals){
            for(int i = 0; i < data_Portals.size(); i++){
                if(favPortal.getPortalID().equals(data_Portals.get(i).getNews_id())){
                    data_Portals.get(i).setFavorite(true);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reloads the full list from storage, clears any filter and redraws every row.
     */
    public void updateData() {
        data_Portals.clear();
        loadData();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View card_View = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rec_list_row_am_portals, viewGroup, false);
        customViewHolder = new MyViewHolder(card_View);
        customViewHolder.setIsRecyclable(true);
        return customViewHolder;
    }

    /**
     * Sets the logo, schedules the logo animation, sets the title and click handlers, and sets the
     * star on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Maps a portal id to its logo. An id not listed here gets the plain primary colour.
        if (data_Portals.get(position).getNews_id().equals("posao.banjaluka.com")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_posao_banjaluka_com);
        } else if (data_Portals.get(position).getNews_id().equals("agencijaspektar.com")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_agencijaspektar_com);
        } else if (data_Portals.get(position).getNews_id().equals("m.posao.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_posao_ba);
        } else if (data_Portals.get(position).getNews_id().equals("zzzrs.net")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_zzzrs_net);
        } else if (data_Portals.get(position).getNews_id().equals("ba.jooble.org")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_ba_jooble_org);
        } else if (data_Portals.get(position).getNews_id().equals("malioglasi.com")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_malioglasi_com);
        } else if (data_Portals.get(position).getNews_id().equals("glassrpske.com")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_glassrpske_com);
        } else if (data_Portals.get(position).getNews_id().equals("m.boljiposao.com")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_m_boljiposao_com);
        } else if (data_Portals.get(position).getNews_id().equals("poslovi.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_poslovi_ba);
        } else if (data_Portals.get(position).getNews_id().equals("posaoplus.com")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_posaoplus_com);
        } else if (data_Portals.get(position).getNews_id().equals("najposao.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_najposao_ba);
        } else if (data_Portals.get(position).getNews_id().equals("tntportal.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_tntportal_ba);
        } else if (data_Portals.get(position).getNews_id().equals("szztk.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_szztk_ba);
        } else if (data_Portals.get(position).getNews_id().equals("careerjet.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_careerjet_ba);
        } else if (data_Portals.get(position).getNews_id().equals("szks.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_szks_ba);
        } else if (data_Portals.get(position).getNews_id().equals("fzzz.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_fzzz_ba);
        } else if (data_Portals.get(position).getNews_id().equals("obuke.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_obuke_ba);
        } else if (data_Portals.get(position).getNews_id().equals("berzarada.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_berzarada_ba);
        } else if (data_Portals.get(position).getNews_id().equals("szzhnz-k.ba")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_szzhnzb_ba);
        } else if (data_Portals.get(position).getNews_id().equals("zzzbrcko.org")) {
            holder.buttonPortal.setBackgroundResource(R.drawable.logo_zzzbrcko_org);



        } else {
            // A colour resource used as the background, so an unknown portal shows a plain
            // coloured button.
            holder.buttonPortal.setBackgroundResource(R.color.colorPrimary);
        }

        // The animation runs 250 ms after binding. When it runs, the logo blinks only if this row
        // is within 4 positions of the row bound most recently. Example: while scrolling, rows 10
        // to 20 are bound; when row 10's runnable fires with the stored position at 20, the gap of
        // 10 skips it, while row 17 (gap 3) blinks.
        if (holder.itemView.getVisibility() == View.VISIBLE) {

            postitionHolderScrooll = position;

            handler.postDelayed(new Runnable() {
                public void run() {

                    // Together the two branches test that the absolute distance between the two
                    // positions is at most 4.
                    if (postitionHolderScrooll - position >= 0) {
                        if (postitionHolderScrooll - position <= 4) {

                            holder.animateLogo();

                        }
                    } else {
                        if (position - postitionHolderScrooll <= 4) {

                            holder.animateLogo();

                        }
                    }
                }
            }, 250);
        }

        holder.textView_Title.setText(data_Portals.get(position).getTitle());

        // The listener captures the bound position. A tap records the news id under NEWS_OPENED,
        // starts the CSS download once per portal, then opens the web view.
        holder.buttonPortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Save news_id opened
                SPManager.saveString(context, SPManager.NEWS_OPENED, data_Portals.get(position).getNews_id());

                Helper_Download_CSS_Optimizer helper_download_css_optimizer = new Helper_Download_CSS_Optimizer(context);

                try {

                    //Check if css is already downloaded and ready to load
                    if (!helper_download_css_optimizer.checkIsPortalCssDownloaded(data_Portals.get(position).getNews_id())) {

                        //Start downloading css in AsyncTask
                        Download_Injection_Css download_injection_css = new Download_Injection_Css(data_Portals.get(position).getNews_id(), context);
                        // execute() returns without waiting, so the portal is marked downloaded
                        // and the activity started while the download may still be running.
                        download_injection_css.execute();

                        //Save save that the css file is downloaded for that news
                        helper_download_css_optimizer.savePortalCssToDownloaded(data_Portals.get(position).getNews_id());

                    }

                    //Open activity
                    Intent intent = new Intent(context, Activity_WebViewJob.class);
                    // Starting an activity from a context that may not be an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });

        // Toggles the favourite. Both branches persist the list, notify the callback and rebind
        // only this row so its star updates.
        holder.buttonFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data_Portals.get(position).isFavorite()){
                    // Scans from the end and removes the first match found, which is the last
                    // stored favourite with this id, then clears the row's flag.
                    for(int i = favoritePortals.size()-1 ; i >= 0; i--){
                        if(favoritePortals.get(i).getPortalID().equals(data_Portals.get(position).getNews_id())){
                            favoritePortals.remove(i);
                            data_Portals.get(position).setFavorite(false);
                            break;
                        }
                    }
                    saveFavoritePortal();
                    callback_I_MA_F_Portals.updateFavorite();
                    notifyItemChanged(position);
                } else {
                    // The new bookmark is appended, so a newly favoured portal comes last in the
                    // stored favourites order.
                    BookmarkPortal bookmarkPortal = new BookmarkPortal();
                    bookmarkPortal.setPortalID(data_Portals.get(position).getNews_id());
                    bookmarkPortal.setPortalTitle(data_Portals.get(position).getTitle());
                    favoritePortals.add(bookmarkPortal);
                    data_Portals.get(position).setFavorite(true);
                    saveFavoritePortal();
                    callback_I_MA_F_Portals.updateFavorite();
                    notifyItemChanged(position);
                }
            }
        });
        
        // The star is set on every bind because holders are reused, and a reused holder would
        // otherwise keep the previous row's star.
        if(data_Portals.get(position).isFavorite()){
            holder.setFavoriteIcon(true);
        } else {
            holder.setFavoriteIcon(false);
        }

    }

    /**
     * Replaces favoritePortals with the list parsed from BOOKAMARKED_PORTAL_LIST. A missing key
     * reads as "[]", giving an empty list, and malformed JSON also leaves it empty.
     */
    private void loadFavorites() {
        try {
            favoritePortals = new ArrayList<>();
            String listData = SPManager.readString(context, SPManager.BOOKAMARKED_PORTAL_LIST, "[]");
            Type type = new TypeToken<ArrayList<BookmarkPortal>>() {
            }.getType();
            Gson localGson = new Gson();
            favoritePortals.clear();
            favoritePortals = localGson.fromJson(listData, type);
        }catch (JsonSyntaxException jse) {
            jse.printStackTrace();
            favoritePortals = new ArrayList<>();
        }
    }
    /**
     * Writes the whole favourites list back under BOOKAMARKED_PORTAL_LIST, replacing the stored
     * content and order.
     */
    private void saveFavoritePortal() {
        try {
            //We need to carefully determine which type we are trying to convert here
            final Type type = new TypeToken<ArrayList<BookmarkPortal>>() {

            }.getType();

            //Converting to a JSON string using the GSON library
            Gson localGson = new Gson();
            String localGsonString = localGson.toJson(favoritePortals, type);

            //Saving the JSON string to the SP
            SPManager.saveString(context, SPManager.BOOKAMARKED_PORTAL_LIST, localGsonString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data_Portals.size();
    }

    /**
     * Row holder with the logo button that opens the portal, the title and the star button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textView_Title;
        private Button buttonPortal;
        private Button buttonFavorite;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textView_Title = itemView.findViewById(R.id.textView_RV_AM_Title);
            buttonPortal = itemView.findViewById(R.id.button_RV_AM);
            buttonFavorite = itemView.findViewById(R.id.button_RV_Favorite);

        }

        /**
         * Plays the R.anim.fade animation on the logo button.
         */
        public void animateLogo() {

            Animation animationBlink = AnimationUtils.loadAnimation(context, R.anim.fade);

            //Start the animation
            buttonPortal.startAnimation(animationBlink);
        }

        /**
         * Uses the platform's big star drawables, on or off, as the star button's background.
         */
        public void setFavoriteIcon(boolean isFavorite){
            if(isFavorite){
                buttonFavorite.setBackgroundResource(android.R.drawable.btn_star_big_on);
            } else {
                buttonFavorite.setBackgroundResource(android.R.drawable.btn_star_big_off);
            }
        }

    }

}
