/*
 * Holds a portal's id, title and icon string, each with a getter and setter; all three are null
 * until set.
 */
package com.ralmeno.poslicibih.models;

public class BookmarkPortal {
    private String portalID;
    private String portalTitle;
    private String portalIcon;

    public String getPortalID() {
        return portalID;
    }

    public void setPortalID(String portalID) {
        this.portalID = portalID;
    }

    public String getPortalTitle() {
        return portalTitle;
    }

    public void setPortalTitle(String portalTitle) {
        this.portalTitle = portalTitle;
    }

    public String getPortalIcon() {
        return portalIcon;
    }

    public void setPortalIcon(String portalIcon) {
        this.portalIcon = portalIcon;
    }
}
