/*
 * Continues a successful reaction write once the Remote Config fetch finishes. It asks ChatUtil to
 * check whether a reaction notification should be sent, then logs a "chat_message_reaction"
 * analytics event with the message's ids and shortcode. A failed fetch does nothing, so neither
 * the notification check nor the event happens then.
 */
package com.norsatia.sportTeamApp.util;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.application.LocalApplication;

class ReactionConfigListener implements OnCompleteListener<Boolean> {
    final ReactionCompletionListener listener;
    ReactionConfigListener(ReactionCompletionListener l) {
        this.listener = l;
    }
    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The result only says whether newly fetched values were activated. The notification
            // check below runs either way.
            boolean updated = task.getResult();
            Log.d(ChatUtil.getLogTag(), "Config params updated: " + updated);
            ChatUtil.checkSendReactionNotification(listener.message, listener.shortcode);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LocalApplication.getInstance());
            Bundle params = new Bundle();
            // team_id is always the literal "select_team", not a real team id.
            params.putString("team_id", "select_team");
            params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            params.putString("thread_id", listener.threadId);
            params.putString("message_id", listener.messageId);
            params.putString("shortcode", listener.shortcode);
            mFirebaseAnalytics.logEvent("chat_message_reaction", params);
        }

    }
}
