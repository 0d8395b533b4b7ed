/*
 * Handles each ThreadResult from the period list that ThreadFoundListener subscribes to. For each
 * one it posts a "live_game_chat" notification with that listener's title, message and teamId,
 * then raises the stored Firebase badge count by one.
 */
package com.norsatia.sportTeamApp.service;

import com.ralberia.chatsdk.dao.ThreadResult;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ChatPeriodObserver implements Observer<ThreadResult> {
    final ThreadFoundListener outer;

    ChatPeriodObserver(ThreadFoundListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ThreadResult threadResult) {
        threadResult.getTeamId();
        outer.service.sendNotification(outer.title, outer.message,  "live_game_chat", outer.teamId, "", "",
                "", null, threadResult);
        // Read, increment and write are separate steps, starting from 0 when the key is absent; a
        // stored 3 becomes 4.
        int badgeNumber = SharedPreferencesUtil.getInstance().getInt("badgeNumberFirebase", 0);
        badgeNumber++;
        SharedPreferencesUtil.getInstance().putInt("badgeNumberFirebase", badgeNumber);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
