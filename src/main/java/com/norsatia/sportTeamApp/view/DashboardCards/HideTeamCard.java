/*
 * Shows a card offering to hide the team, with two actions: dismiss the card or open team
 * management. refreshView only stores the TeamBean, because the layout shows no team data. onClick
 * needs that bean for the dismiss action, so refreshView must run first. Dismissing asks
 * DashboardModelImpl to record the dismissal for the team id, and on success posts
 * RELOAD_DASHBOARD through NotificationCenter so the dashboard reloads; failures are only logged.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.dashboard.model.DashboardModelImpl;
import com.norsatia.sportTeamApp.dashboard.model.OnDashboardListener;
import com.norsatia.sportTeamApp.dashboard.model.DashboardListenerLogger;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.team.manageTeam.ManageTeamActivity;
import com.norsatia.sportTeamApp.util.NotificationCenter;

public class HideTeamCard extends BaseHolder<TeamBean> {
    TeamBean teamBean;
    private FirebaseAnalytics mFirebaseAnalytics;
    public HideTeamCard(Context context){
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    @Override
    public View initView(){
        // ButterKnife.bind here only attaches the two click handlers, because this card has no
        // bound view fields.
        View view = View.inflate(context, R.layout.hide_team_card, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void refreshView(TeamBean teamBean){
        this.teamBean = teamBean;

    }
    @OnClick({R.id.tv_hide_team, R.id.tv_dismiss_card})
    public void onClick(View view){
        int id = view.getId();
        switch (id) {
            case R.id.tv_dismiss_card:
                // A new model instance is created on each tap, and the result arrives through the
                // listener rather than a return value.
                DashboardModelImpl dashboardModelImpl = new DashboardModelImpl();
                dashboardModelImpl.dismissHideTeamCard(teamBean.getId(), new OnDashboardListener() {
                    @Override
                    public void onFailure(String message) {
                        // Inside the anonymous listener, this refers to the listener itself, so
                        // the logger receives the listener and not the card.
                        DashboardListenerLogger.logFailure(this, message);
                    }
                    @Override
                    public void onFailureException(String message) {
                        DashboardListenerLogger.logFailureException(this, message);
                    }
                    @Override
                    public void onSaveSuccess() {
                        // The card itself is left unchanged here; the dashboard is refreshed by
                        // whatever listens for the reload notification.
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.RELOAD_DASHBOARD, null);
                    }
                });
                break;
            case R.id.tv_hide_team:
                Intent intent = new Intent(context, ManageTeamActivity.class);
                // If ManageTeamActivity is already in the task, CLEAR_TOP closes the activities
                // above it instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
        }
    }

}
