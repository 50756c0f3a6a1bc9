package com.ralmeno.poslicibih.models;

/**
 * Wraps one portal id string, which is null until set; its getter and setter names drop the
 * field's underscore.
 */
public class Css_Downloaded {
    private String downloaded_PortalID;

    public String getDownloadedPortalID() {
        return downloaded_PortalID;
    }

    public void setDownloadedPortalID(String downloaded_PortalID) {
        this.downloaded_PortalID = downloaded_PortalID;
    }
}
