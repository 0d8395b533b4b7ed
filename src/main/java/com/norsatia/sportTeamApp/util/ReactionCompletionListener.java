/*
 * Handles the result of a Firebase Realtime Database write for a chat reaction. On success it
 * starts a Remote Config fetch-and-activate and passes itself to ReactionConfigListener, which
 * reads the stored message, shortcode and ids. On failure it shows a toast and logs a
 * "chat_message_failed" analytics event.
 */
package com.norsatia.sportTeamApp.util;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.event.ChangeReactionEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;

class ReactionCompletionListener implements DatabaseReference.CompletionListener {
    /**
     * These fields are set once and are read both here and by ReactionConfigListener after the
     * config fetch.
     */
    final BMessage message;
    final String shortcode;
    final String messageId;
    final String threadId;
    final ChangeReactionEvent event;
    ReactionCompletionListener(BMessage m, String s, String threadId, String messageId, ChangeReactionEvent e) {
        this.message = m;
        this.shortcode = s;
        this.threadId = threadId;
        this.messageId = messageId;
        this.event = e;
    }
    @Override
    public void onComplete(@Nullable DatabaseError databaseError, @NonNull
            DatabaseReference databaseReference) {
       if (databaseError == null) {
           FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();
           // The fetch listener is scoped to the current activity, so its callback is tied to that
           // activity's lifecycle.
           mRemoteConfig.fetchAndActivate().addOnCompleteListener(LocalApplication.getInstance().getCurrentActivity(), new ReactionConfigListener(this));
       } else {
            Log.e("failed", "reaction");
            // The toast text and context come from the reaction event. The analytics bundle takes
            // the user id from shared preferences and the thread id from this listener.
            String msg = event.getContext().getString(R.string.reaction_failed);
            Toast.makeText(event.getContext(), msg, Toast.LENGTH_SHORT).show();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LocalApplication.getInstance());
            Bundle p = new Bundle();
            p.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            p.putString("thread_id", threadId);
            p.putString("type", "chat_message_failed");
            mFirebaseAnalytics.logEvent("chat_message_failed", p);
        }

    }
}
