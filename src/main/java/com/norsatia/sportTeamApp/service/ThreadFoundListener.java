/*
 * When ChatUtil reports a found chat thread, fetches the team's period list on an io thread. Each
 * result is delivered on the main thread to a ChatPeriodObserver, which reads this listener's
 * service, title, message and teamId to post the notification.
 */
package com.norsatia.sportTeamApp.service;

import com.ralberia.chatsdk.dao.BThread;
import com.norsatia.sportTeamApp.util.ChatUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class ThreadFoundListener implements ChatUtil.ThreadListener {
    final MyFirebaseMessagingService service;
    final String teamId;
    final String title;
    final String message;

    ThreadFoundListener(MyFirebaseMessagingService service, String teamId, String title, String message) {
        this.service = service;
        this.teamId = teamId;
        this.title = title;
        this.message = message;
    }

    @Override
    public void foundThread(BThread thread) {
        // The thread argument is not used; the lookup depends only on teamId, and "" + teamId
        // turns a null id into the string "null".
        ChatUtil.getPeriodList("" + teamId, true,
                true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatPeriodObserver(this));
    }
}
