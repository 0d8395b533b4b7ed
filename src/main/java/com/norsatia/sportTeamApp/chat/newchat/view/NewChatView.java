/*
 * Callbacks the presenter uses to drive the new-chat screen: showing the loaded players, redrawing
 * one row, refreshing the selected strip, switching to name entry, showing the saving dialog and
 * closing the screen.
 */
package com.norsatia.sportTeamApp.chat.newchat.view;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.HashMap;
import java.util.List;

/**
 * 新建聊天View层
 */
public interface NewChatView extends MvpView {
    /**
     * 显示球员列表
     * @param beans
     */
    @UiThread
    void showPlayerList(@NonNull List<GroupMemberBean> beans);

    /**
     * 更新球员
     * @param position
     */
    @UiThread
    void updatePlayer(int position);

    /**
     * 显示选中的球员列表
     * @param datas
     */
    @UiThread
    void showSelectedPlayerList(@NonNull List<GroupMemberBean> datas);

    /**
     * 编辑群名字
     */
    @UiThread
    void editGroupName();

    /**
     * 保存的弹出框
     */
    @UiThread
    void showSavingSpinner();

    /**
     * 完成
     */
    @UiThread
    void finishActivity();

    /**
     * Receives the season list, member lists keyed by two string levels and team lists keyed by
     * string, exactly as the model passed them.
     */
    @UiThread
    void showSeasonContactList(List<AssociationSeasonBean> seasonBeans, HashMap<String, HashMap<String, List<GroupMemberBean>>> groupMemberMap, HashMap<String, List<TeamBean>> teamBeanMap);
}
