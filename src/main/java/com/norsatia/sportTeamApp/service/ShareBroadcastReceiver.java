/*
 * Takes the "templateData" map from the broadcast and sets its "destination" entry to "Android:
 * unknown". It then posts the map as an IMAGE_SHARED notification through NotificationCenter.
 */
package com.norsatia.sportTeamApp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.util.HashMap;

public class ShareBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HashMap<String, String> dictionary = (HashMap<String, String>) intent.getSerializableExtra("templateData");
        // put overwrites any destination value already in the map.
        dictionary.put("destination", "Android: unknown");
        Log.e("Testing","Testing");
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.IMAGE_SHARED, dictionary);
    }
}
