/*
 * Shows one FeatureBean as a dashboard card and launches its feature. refreshView stores the bean
 * and fills the image, texts and button label. setTeamBean supplies the team. A tap on the action
 * button logs an analytics event keyed by the feature's destination. It then passes the feature,
 * team and current user to Global.openAppPage, which picks the page to open.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.FeatureBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Dashboard card announcing one new feature: image, title, body and a button that logs an
 * analytics event and opens the feature's destination page, as FeatureCard's tile does.
 */
public class NewFeatureCard extends BaseHolder<FeatureBean> {

    @BindView(R.id.iv_card_image)
    ImageView iv_card_image;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_body)
    TextView tv_card_body;
    @BindView(R.id.card_action_btn)
    Button card_action_btn;

    /**
     * Set by refreshView; the click handler reads its destination at tap time.
     */
    FeatureBean featureBean;
    /**
     * Must be set through setTeamBean before a tap, because the click reads its id.
     */
    TeamBean teamBean;

    private FirebaseAnalytics mFirebaseAnalytics;

    public NewFeatureCard(Context context) {
        super(context);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.new_feature_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.card_action_btn)
    public void onClick(View view) {
        // Only the action button is bound to this method, so the check keeps other ids from
        // starting a launch.
        if (view.getId() == R.id.card_action_btn) {
            Bundle bundle = new Bundle();
            // The destination doubles as the analytics type, so one event name covers every
            // feature.
            bundle.putString("type", featureBean.getDestination());
            bundle.putString("team_id", teamBean.getId());
            bundle.putString("source", "team_dashboard_page");
            bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            this.mFirebaseAnalytics.logEvent("tl_dashboard_feature", bundle);

            // The map carries everything the page opener needs under fixed keys; "destination" is
            // both its own entry and a field of featureBean.
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("destination", this.featureBean.getDestination());
            dataMap.put("featureBean", this.featureBean);
            dataMap.put("teamBean", this.teamBean);
            // The user is taken from Global when the tap happens, not when the card was filled.
            dataMap.put("userBean", Global.getInstance().getUserBean());
            Global.getInstance().openAppPage(this.context, dataMap);
        }
    }

    @Override
    public void refreshView(FeatureBean featureBean) {
        this.featureBean = featureBean;

        // An empty image URL hides the image.
        if (this.featureBean.getImageUrl() == null || this.featureBean.getImageUrl().isEmpty()) {
            iv_card_image.setVisibility(View.GONE);
        } else {
            iv_card_image.setVisibility(View.VISIBLE);
            Picasso.get().load(this.featureBean.getImageUrl()).into(iv_card_image);
        }
        // Title, body and button label are set as given; null or empty values are not handled
        // specially here.
        tv_card_title.setText(this.featureBean.getName());
        tv_card_body.setText(this.featureBean.getBody());
        card_action_btn.setText(this.featureBean.getButtonText());
    }

    public void setTeamBean(TeamBean teamBean) {
        this.teamBean = teamBean;
    }
}
