/*
 * Prepares remote notifications for the game. init must run first, because it stores the activity
 * that InitRemoteNotifications uses to create the channel and ask for the posting permission.
 */
package com.velsavio.mu_notifications.service;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class NotificationsService
{
    public static final String CHANNEL_ID = "remote_notifications";

    private static Activity activity;
    private static Bundle launchNotification;

    /**
     * Each call replaces the stored bundle, so a launch whose extras lack the message ID clears an
     * earlier notification.
     */
    public static void init(Activity activity, Intent intent)
    {
        NotificationsService.activity = activity;
        Bundle extras = intent == null ? null : intent.getExtras();
        // A tapped remote notification opens the game with its message in the extras.
        launchNotification = extras != null && extras.containsKey("google.message_id") ? extras : null;
    }

    public static Bundle GetLaunchNotification()
    {
        return launchNotification;
    }

    public static void InitRemoteNotifications()
    {
        activity.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request; request code 0 is what the permission result callback receives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
    }
}
