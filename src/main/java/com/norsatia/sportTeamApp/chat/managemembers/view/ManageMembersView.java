/*
 * Callbacks the presenter uses to drive both member-editing activities. All of them are marked
 * @UiThread, which matches the presenter observing results on the main thread.
 */
package com.norsatia.sportTeamApp.chat.managemembers.view;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.HashMap;
import java.util.List;

public interface ManageMembersView extends MvpView {
    @UiThread
    void showSavingSpinner();

    @UiThread
    void showPlayerList(@NonNull List<GroupMemberBean> memberDatas);

    @UiThread
    void finishActivity();

    /**
     * teamMemberMap goes from season id to team id to members, and teamMap goes from season id to
     * that season's teams.
     */
    @UiThread
    void showSeasonContactList(List<AssociationSeasonBean> seasonContactList, HashMap<String, HashMap<String, List<GroupMemberBean>>> teamMemberMap, HashMap<String, List<TeamBean>> teamMap);
}
