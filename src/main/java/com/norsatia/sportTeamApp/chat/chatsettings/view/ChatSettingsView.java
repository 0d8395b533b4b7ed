/*
 * Adds two screen actions to MvpView: finishActivity closes the screen, and showPlayerList
 * replaces the members it lists.
 */
package com.norsatia.sportTeamApp.chat.chatsettings.view;

import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;

import java.util.List;

/**
 * The group chat settings screen. All calls come from the presenter on the main thread.
 */
public interface ChatSettingsView extends MvpView {
    @UiThread
    void finishActivity();

    @UiThread
    void showPlayerList(List<GroupMemberBean> members);
}
