package com.ralmeno.poslicibih.handler;

import android.view.View;

import com.ralmeno.poslicibih.interfaces.I_TabFragment;

/**
 * Click listener of a shortcut button: loads its link in the web page tab.
 */
public class Handler_BtnClickEvent implements View.OnClickListener {
    private I_TabFragment callBack_Tab;
    private String link;

    public Handler_BtnClickEvent(I_TabFragment callBack_Tab, String link) {
        this.callBack_Tab = callBack_Tab;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        callBack_Tab.goToWebPageFragment(link);
    }
}
