/*
 * Confirmation dialog shown before leaving the app. No only dismisses it, while Yes asks the main
 * activity through I_MainActivity to exit and then dismisses. setCancelable(false) means one of
 * the two buttons must be tapped to close it.
 */
package com.ralmeno.poslicibih.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.ralmeno.poslicibih.R;
import com.ralmeno.poslicibih.interfaces.I_MainActivity;

public class Dialog_Exit_App extends Dialog {

    private Button button_No, button_Yes;
    private I_MainActivity callBackActivity;


    public Dialog_Exit_App(@NonNull Context context, I_MainActivity callBackActivity) {
        super(context);
        this.callBackActivity = callBackActivity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        // init must follow setContentView, because it looks the buttons up in the content view.
        init();
    }


    private void init() {
        button_No = findViewById(R.id.btn_D_Exit_No);
        button_Yes = findViewById(R.id.btn_D_Exit_Yes);

        button_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        button_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception from exitApplication is printed, and the dialog is still dismissed.
                try {
                    callBackActivity.exitApplication();
                }catch (Exception e){
                    e.printStackTrace();
                }

                dismiss();
            }
        });
    }
}
