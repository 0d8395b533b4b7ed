/*
 * Relays any received broadcast as a JOIN_CODE_SHARED notification through NotificationCenter,
 * with no sender and no data; the intent's contents are not read.
 */
package com.norsatia.sportTeamApp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norsatia.sportTeamApp.util.NotificationCenter;

public class ShareJoinCodeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Testing","Testing");
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.JOIN_CODE_SHARED, null);
    }
}
