/*
 * Holds one saved job: its portal id, URL, title, note, date string and several status flags, each
 * behind a getter and setter. Every String field starts as null and every boolean flag as false
 * until a setter runs. The unique id is a random UUID string made when the object is constructed
 * and has no setter. It therefore stays fixed for the object's lifetime and differs between two
 * instances even when all their other fields match.
 */
package com.ralmeno.poslicibih.models;

import java.util.UUID;

public class BookmarkJob {
    /**
     * Generated in the field initializer, so every constructor path gets a fresh value; comparing
     * instances by this id tells apart jobs whose other fields are equal.
     */
    private String job_unique_id = UUID.randomUUID().toString();
    private String portal_id;
    private String job_url;
    private String job_title;
    private String job_imb;
    private boolean job_civ_sent;
    private String job_date_sent;
    private boolean job_status_important;
    private boolean job_status_interesting;
    private boolean allow_edit_note;
    private String job_note;


    /**
     * The only accessor for the id; no code in this class replaces the value made at construction.
     */
    public String getJob_unique_id() {
        return job_unique_id;
    }

    public String getPortal_id() {
        return portal_id;
    }

    public void setPortal_id(String portal_id) {
        this.portal_id = portal_id;
    }

    public String getJob_url() {
        return job_url;
    }

    public void setJob_url(String job_url) {
        this.job_url = job_url;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_imb() {
        return job_imb;
    }

    public void setJob_imb(String job_imb) {
        this.job_imb = job_imb;
    }

    public boolean isJob_civ_sent() {
        return job_civ_sent;
    }

    public void setJob_civ_sent(boolean job_civ_sent) {
        this.job_civ_sent = job_civ_sent;
    }

    public String getJob_date_sent() {
        return job_date_sent;
    }

    public void setJob_date_sent(String job_date_sent) {
        this.job_date_sent = job_date_sent;
    }

    public boolean isJob_status_important() {
        return job_status_important;
    }

    public void setJob_status_important(boolean job_status_important) {
        this.job_status_important = job_status_important;
    }

    public boolean isJob_status_interesting() {
        return job_status_interesting;
    }

    public void setJob_status_interesting(boolean job_status_interesting) {
        this.job_status_interesting = job_status_interesting;
    }

    public boolean isAllow_edit_note() {
        return allow_edit_note;
    }

    public void setAllow_edit_note(boolean allow_edit_note) {
        this.allow_edit_note = allow_edit_note;
    }

    public String getJob_note() {
        return job_note;
    }

    public void setJob_note(String job_note) {
        this.job_note = job_note;
    }
}
