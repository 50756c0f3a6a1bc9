/*
 * Holds one portal's settings: title, image URL, id, several links, a search pattern, display
 * flags, a favorite flag and two category lists. Every field except imgUrl has a getter and a
 * setter. No code in this class assigns imgUrl, so its getter returns null unless the field is
 * filled by other means. Booleans default to false and the lists to null, so getCategory_names and
 * getCategory_urls return null until set.
 */
package com.ralmeno.poslicibih.models;

import java.util.ArrayList;

public class DataModel {
    private String title;
    /**
     * Has a getter but no setter in this class.
     */
    private String imgUrl;
    private String news_id;
    private String all_jobs_link;
    private String newest_link;
    private String search_pattern;
    private String news_home_link;
    private boolean hide_search;
    private boolean display_categories;
    private boolean is_special_search;
    private boolean isFavorite;
    /**
     * The names and URLs are kept in two separate lists; nothing here checks that they have equal
     * length or matching order.
     */
    private ArrayList<String> category_names;
    private ArrayList<String> category_urls;

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNewest_link() {
        return newest_link;
    }

    public void setNewest_link(String newest_link) {
        this.newest_link = newest_link;
    }

    public String getSearch_pattern() {
        return search_pattern;
    }

    public void setSearch_pattern(String search_pattern) {
        this.search_pattern = search_pattern;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public ArrayList<String> getCategory_names() {
        return category_names;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * object.
     */
    public void setCategory_names(ArrayList<String> category_names) {
        this.category_names = category_names;
    }

    public ArrayList<String> getCategory_urls() {
        return category_urls;
    }

    public void setCategory_urls(ArrayList<String> category_urls) {
        this.category_urls = category_urls;
    }

    public String getNews_home_link() {
        return news_home_link;
    }

    public void setNews_home_link(String news_home_link) {
        this.news_home_link = news_home_link;
    }

    public boolean isDisplay_categories() {
        return display_categories;
    }

    public void setDisplay_categories(boolean display_categories) {
        this.display_categories = display_categories;
    }

    /**
     * The getter repeats the field's "is" prefix, giving the name isIs_special_search.
     */
    public boolean isIs_special_search() {
        return is_special_search;
    }

    public void setIs_special_search(boolean is_special_search) {
        this.is_special_search = is_special_search;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAll_jobs_link() {
        return all_jobs_link;
    }

    public void setAll_jobs_link(String all_jobs_link) {
        this.all_jobs_link = all_jobs_link;
    }

    public boolean isHide_search() {
        return hide_search;
    }

    public void setHide_search(boolean hide_search) {
        this.hide_search = hide_search;
    }

    /**
     * The getter and setter drop the field's "is" prefix: the field isFavorite is read by
     * isFavorite() and written by setFavorite().
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
