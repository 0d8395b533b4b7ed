/*
 * Dashboard card that shows a message taken from a string map. When tapped, it logs an analytics
 * event and opens RemoveAdsActivity for the card's team. initView inflates the layout and binds
 * the views, and refreshView fills in the text. setTeamBean must be called before any tap, because
 * the click handler reads teamBean for both the event and the intent extras.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.connect.removeAds.RemoveAdsActivity;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.HashMap;

public class AdFreeTrialCard extends BaseHolder<HashMap<String, String>> {
    @BindView(R.id.tv_card_message)
    TextView tv_card_message;

    /**
     * Set only through setTeamBean. It stays null until then, and a tap would then fail on
     * teamBean.getId().
     */
    TeamBean teamBean;
    private FirebaseAnalytics mFirebaseAnalytics;

    public AdFreeTrialCard(Context context) {
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.ad_free_trial_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView(HashMap<String, String> data) {
        // Reads only the "message" key. If the map has no such key, get returns null and that is
        // what is passed to setText.
        tv_card_message.setText(data.get("message"));
    }

    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }

    @OnClick(R.id.cv_ad_free_trial_card)
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.cv_ad_free_trial_card:

                // The event records the team, the source page and the stored user id, so the tap
                // can be attributed.
                Bundle bundle = new Bundle();
                bundle.putString("type", "ad_free_trial_card_clicked");
                bundle.putString("team_id", teamBean.getId());
                bundle.putString("source", "dashboard_page");
                bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                mFirebaseAnalytics.logEvent("ad_free_trial_card_clicked", bundle);

                Intent intent = new Intent(context, RemoveAdsActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing RemoveAdsActivity in the task and
                // closes the activities above it, rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                intent.putExtra("visibleView", 0);
                context.startActivity(intent);
                break;

        }
    }
}
