/*
 * Runs once per app process before any activity starts: onCreate initializes Account Kit and then
 * registers two notification channels, one of high and one of low importance, whose IDs are public
 * constants for building notifications. The public fields lockScreenShow and notificationId hold
 * process-wide state reachable through the application object.
 */
package com.braberio.paywage.LockScreen;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.facebook.accountkit.internal.AccountKitController;

public class LockApplication extends Application
{

    public static final String CHANNEL_1_ID = "channel1";
    public static final String CHANNEL_2_ID = "channel2";

    public boolean lockScreenShow;
    public int notificationId = 1989;

    public LockApplication()
    {
        lockScreenShow = false;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AccountKitController.initialize(this);
        createNotificationChannels();
    }

    private void createNotificationChannels()
    {
        // NotificationChannel exists only from API 26; older versions use no channels, so nothing
        // is registered there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel1 = new NotificationChannel(CHANNEL_1_ID,
                    "Channel 1", NotificationManager.IMPORTANCE_HIGH);
            channel1.setDescription("This is Channel 1");

            NotificationChannel channel2 = new NotificationChannel(CHANNEL_2_ID,
                    "Channel 2", NotificationManager.IMPORTANCE_LOW);
            channel2.setDescription("This is Channel 2");

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel1);
            manager.createNotificationChannel(channel2);
        }
    }
}
