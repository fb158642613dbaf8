/*
 * Creates a silent notification channel with no badge for a given id and name, only when the
 * device runs API 26 or later and the channel is absent. The two constants are shared channel and
 * group identifiers for downloads.
 */
package com.ht.calclock.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationHelper {


    public static final String DOWNLOAD_CHANNEL_ID = "channel_download";
    public static final String DOWNLOAD_GROUP_ID = "channel_download_group";




    @TargetApi(26)
    public static void createDownloadChannel(Context context, String channelId, String channelName) {
        // NotificationChannel exists only from API 26, so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            int importance = 2;
            NotificationChannel channelDownload;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creation is skipped when the id is already registered, so repeated calls leave an
            // existing channel's settings untouched.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                channelDownload = new NotificationChannel(channelId, channelName, importance);
                channelDownload.setDescription("Compatibility of old versions");
                channelDownload.setSound(null, null);
                channelDownload.setShowBadge(false);
                // A failure during creation is printed and swallowed, so callers never see an
                // exception from here.
                try {
                    notificationManager.createNotificationChannel(channelDownload);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
