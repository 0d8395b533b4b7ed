/*
 * Shows a team's win, loss and tie counts on a dashboard card, and handles taps on two views. The
 * share icon opens a share modal for the team's record. The card action logs an analytics event
 * and posts a ScheduleEvent carrying "past". Both tap paths read the team id, so setTeamBean must
 * be called before the card is tapped. The record arrives separately through refreshView, which
 * writes its three counts into the views that initView binds.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.ScheduleEvent;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamRecordBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TeamRecordCard extends BaseHolder<TeamRecordBean> {
    @BindView(R.id.tv_wins_count)
    TextView tv_wins_count;
    @BindView(R.id.tv_losses_count)
    TextView tv_losses_count;
    @BindView(R.id.tv_ties_count)
    TextView tv_ties_count;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    TeamRecordBean record;
    TeamBean team;

    private FirebaseAnalytics mFirebaseAnalytics;

    public TeamRecordCard(Context context) {
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.team_record_card, null);

        // Binding happens before the view is returned, so the three count TextViews and both click
        // handlers are in place before refreshView writes to them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * One handler serves both views, and the switch on the view id chooses the action; any other
     * id falls through and does nothing.
     */
    @OnClick({R.id.share_iv,R.id.tv_card_action})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.share_iv:
            shareRecord();
            break;
        case R.id.tv_card_action:

            // The event parameters name the action, the team, the page and the user id that is
            // read from shared preferences.
            Bundle params = new Bundle();
            params.putString("type", "view_past_events");
            params.putString("team_id", this.team.getId());
            params.putString("source", "team_dashboard_page");
            params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            mFirebaseAnalytics.logEvent("tl_dashboard_card", params);

            // The card does not handle this request itself; it goes to whichever subscribers to
            // ScheduleEvent are registered on the default EventBus.
            EventBus.getDefault().post(new ScheduleEvent("past"));
            break;
        }
    }

    public void shareRecord() {
        HashMap<String, String> params = new HashMap<>();
        params.put("team_id", team.getId());
        params.put("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        params.put("template_action", "record");
        // The team id is sent twice, under team_id and as model_id, with model naming its kind as
        // Team.
        params.put("model", "Team");
        params.put("model_id", team.getId());
        Global.getInstance().showShareModal(context, params);
    }


    @Override
    public void refreshView(TeamRecordBean record) {
        // The record is stored before its counts are shown, so the card keeps the last record it
        // displayed.
        this.record = record;
        tv_wins_count.setText(this.record.getWin());
        tv_losses_count.setText(this.record.getLoss());
        tv_ties_count.setText(this.record.getTie());
    }

    public void setTeamBean(TeamBean team) {
        this.team = team;
    }
}
