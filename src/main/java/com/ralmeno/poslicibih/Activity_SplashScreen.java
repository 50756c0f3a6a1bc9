/*
 * Startup screen. It resets both reward-ad flags to false, so ad removal lasts one launch, and
 * clears the downloaded-CSS list through Helper_Download_CSS_Optimizer. It then runs
 * DownloadSetupData with this activity as its TaskDone listener. When the task calls
 * goToNextActivity, Activity_Main starts after 500 ms and the splash finishes.
 */
package com.ralmeno.poslicibih;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ralmeno.poslicibih.helpers.Helper_Download_CSS_Optimizer;
import com.ralmeno.poslicibih.interfaces.TaskDone;
import com.ralmeno.poslicibih.tasks.DownloadSetupData;
import com.ralmeno.poslicibih.utility.SPManager;

public class Activity_SplashScreen extends AppCompatActivity implements TaskDone{
    // Context
    private Context context;

    // Task
    private TaskDone listener_TaskDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        context=this;
        listener_TaskDone=this;

        SPManager.saveBool(context,SPManager.KEY_REWARD_DISABLE_INTERESTIAL,false);
        SPManager.saveBool(context,SPManager.KEY_REWARD_DISABLE_SMALL_AD,false);

        Helper_Download_CSS_Optimizer downloadCssOpt = new Helper_Download_CSS_Optimizer(context);
        downloadCssOpt.clearAllDownloadedCssFromList();


        DownloadSetupData settupData = new DownloadSetupData(context,listener_TaskDone);
        settupData.execute();
    }

    @Override
    public void goToNextActivity() {
        try {
            Handler h = new Handler();
            // runable
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    runIntentNewActivity();
                }
            };
            // start delay
            h.postDelayed(runnable, 500);
        } catch (Exception e) {
            e.printStackTrace();
            runIntentNewActivity();
        }
    }
    private void runIntentNewActivity() {
        Intent i = new Intent(getApplicationContext(), Activity_Main.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
