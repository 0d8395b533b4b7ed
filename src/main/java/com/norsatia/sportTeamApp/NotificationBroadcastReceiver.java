/*
 * Every broadcast this receiver gets calls MyFirebaseMessagingService.notificationDismiss,
 * whatever its action or extras; the intent content is never read.
 */
package com.norsatia.sportTeamApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norsatia.sportTeamApp.service.MyFirebaseMessagingService;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyFirebaseMessagingService.notificationDismiss();
    }

}
