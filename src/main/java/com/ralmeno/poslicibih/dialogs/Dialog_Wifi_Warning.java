/*
 * Shows a full-width warning that the user cannot dismiss by tapping outside or pressing back,
 * with the given signal text appended to its title. It offers two buttons: one stores a true flag
 * through SPManager and then closes the dialog, and the other only closes it.
 */
package com.ralmeno.poslicibih.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.utility.SPManager;

public class Dialog_Wifi_Warning extends Dialog
{

    private Button btn_DontShowDialog;
    private Button btn_Exit;
    private Context appContext;
    private TextView textView_Title;

    public Dialog_Wifi_Warning(@NonNull Context dialogContext, String Signal)
    {
        super(dialogContext);
        this.appContext = dialogContext;
        // The no-title feature must be requested before setContentView, because Android rejects
        // requestFeature once content has been added. The window layout and init() come after
        // inflation, because init() looks up views in the inflated layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_network_state);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCancelable(false); //Blokira mogucnost zatvaranja trenutnog dialoga
        init(Signal);
    }

    private void init(String signal)
    {
        btn_DontShowDialog = findViewById(R.id.btn_D_Wifi_DontShow);
        btn_Exit = findViewById(R.id.btn_D_Wifi_Exit_Yes);
        textView_Title = findViewById(R.id.textView_D_Wifi_Title);
        textView_Title.setText("!!! WIFI signal: " +  signal);

        btn_DontShowDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before dismiss(), so the preference is written even though the
                // dialog is closing. Other code that reads this key decides whether the warning
                // appears again.
                SPManager.saveBool(appContext, SPManager.KEY_DONT_SHOW_DIALO_WIFI_WARNING_IN_SEASON, true);
                dismiss();
            }
        });
        btn_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
