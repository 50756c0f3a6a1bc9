package com.ralmeno.poslicibih.helpers;

import com.ralmeno.poslicibih.global.GlobalAppData;

/**
 * Where a portal's injection CSS is downloaded from and stored under.
 */
public class Helper_CSS {

    public String getPortalCssUrl(String portalID) {
        return GlobalAppData.GL_APP_CSS_INJECTION_URL_PART + portalID + ".css";
    }

    /**
     * The portal's SPManager.KEY_DATA_CSS_INJECTION_* key: "css_injection_" and the id with its
     * dots turned into underscores, e.g. "szzhnz-k.ba" gives "css_injection_szzhnz-k_ba".
     */
    public String getPortalSavePlaceName(String portalID) {
        return "css_injection_" + portalID.replace('.', '_');
    }
}
