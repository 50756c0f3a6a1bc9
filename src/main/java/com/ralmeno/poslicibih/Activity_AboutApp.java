/*
 * Shows the installed app version on the about screen. onCreate inflates the layout and finds the
 * version TextView, then checkAppVersion reads this package's versionName and writes it after a
 * localized label. The activity finishes itself in onStop, so leaving the screen also closes it.
 */
package com.ralmeno.poslicibih;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Activity_AboutApp extends AppCompatActivity {
    // TextViews
    private TextView app_versionTextView;

    // App version
    private String app_Version = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        app_versionTextView = findViewById(R.id.textView_App_Version);

        checkAppVersion();
    }
    private void checkAppVersion() {
        try {
            String title_app_version = getResources().getString(R.string.aboutActivity_TextV_AppVersion);
            // Flags 0 asks only for basic package info. If NameNotFoundException is thrown, the
            // TextView keeps its layout text and app_Version stays empty.
            app_Version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            app_versionTextView.setText(title_app_version+" "+app_Version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
