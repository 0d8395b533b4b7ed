/*
 * View contract for the manage-team screen, adding updateUI, which the presenter calls with each
 * loaded team list.
 */
package com.norsatia.sportTeamApp.team.manageTeam.view;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.ManageTeamBean;

import java.util.List;

public interface ManageTeamView extends MvpView {

    void updateUI(List<ManageTeamBean> teamList);
}
