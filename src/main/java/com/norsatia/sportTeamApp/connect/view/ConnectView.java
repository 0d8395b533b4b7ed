/*
 * The presenter delivers loaded data through showConnectResult, and the ChatManager listener adds
 * an unread-count callback. Implementers must handle both.
 */
package com.norsatia.sportTeamApp.connect.view;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.connect.model.ConnectModelImpl;
import com.norsatia.sportTeamApp.util.ChatManager;

/**
 * The Connect tab as its presenter sees it; it also hears the unread chat count change, so the
 * chat entry's dot can follow it.
 */
public interface ConnectView extends MvpView, ChatManager.OnUnreadValueChangeListener {
    void showConnectResult(ConnectModelImpl.ConnectResult result);
}
