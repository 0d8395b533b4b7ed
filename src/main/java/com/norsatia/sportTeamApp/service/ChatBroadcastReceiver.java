/*
 * Logs the extras of three chat broadcasts: an image message sent, a text message sent, and a
 * failed send. Each action is matched ignoring case, and every action is logged first; any other
 * action stops after that log line. Each branch reads the sender id, the two success branches also
 * read team and thread ids, and only the text branch reads the message body. Nothing is stored or
 * forwarded, so the receiver's only effect is log output.
 */
package com.norsatia.sportTeamApp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norsatia.common.utilities.Log;

public class ChatBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("onReceive", "action = " + action);
        // equalsIgnoreCase means an action differing only in letter case still takes this branch.
        if(action.equalsIgnoreCase("com.norsatia.sportTeamApp.onImageMessageSent")) {
            String uid = intent.getStringExtra("senderUserId");
            String teamId = intent.getStringExtra("teamId");
            String threadId = intent.getStringExtra("threadId");
            Log.i("onReceive", "senderUserId = " + uid);
            Log.i("onReceive", "teamId = " + teamId);
            Log.i("onReceive", "threadId = " + threadId);
        } else if(action.equalsIgnoreCase("com.norsatia.sportTeamApp.onTextMessageSent")) {
            String uid = intent.getStringExtra("senderUserId");
            String msg = intent.getStringExtra("message");
            String teamId = intent.getStringExtra("teamId");
            String threadId = intent.getStringExtra("threadId");
            Log.i("onReceive", "senderUserId = " + uid);
            Log.i("onReceive", "message = " + msg);
            Log.i("onReceive", "teamId = " + teamId);
            Log.i("onReceive", "threadId = " + threadId);
        } else if(action.equalsIgnoreCase("com.norsatia.sportTeamApp.onMessageSentFail")) {
            Log.i("onReceive", "something wrong with firebase storage, may need to relogin");
            String uid = intent.getStringExtra("senderUserId");
            Log.i("onReceive", "senderUserId = " + uid);
        }
    }
}
