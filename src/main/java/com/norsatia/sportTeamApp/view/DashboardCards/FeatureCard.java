/*
 * Shows one feature tile, an image loaded by Picasso and a name, and opens the feature's
 * destination page when tapped. refreshView stores the bean and fills the views. onClick logs a
 * Firebase analytics event, then passes a map of destination, feature, team and user to
 * Global.openAppPage. Both featureBean and teamBean are read when the tile is tapped, so
 * refreshView and setTeamBean must have run first.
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
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.FeatureBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class FeatureCard extends BaseHolder<FeatureBean> {

    @BindView(R.id.iv_card_image)
    ImageView iv_card_image;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;

    FeatureBean featureBean;
    TeamBean teamBean;

    /**
     * Fetched once per card in the constructor from the card's context, and used only for the
     * click event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public FeatureCard(Context context) {
        super(context);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.feature_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.feature_card_llyt)
    public void onClick(View view){
        // Only the tile's root layout is bound to this handler, so the default branch is never
        // reached by a bound view.
        switch (view.getId()) {
            case R.id.feature_card_llyt:
                Bundle bundle0 = new Bundle();
                bundle0.putString("type", featureBean.getDestination());
                bundle0.putString("team_id", teamBean.getId());
                bundle0.putString("source", "team_dashboard_page");
                // The analytics user id comes from shared preferences, while the page map below
                // takes the user bean from Global.
                bundle0.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                this.mFirebaseAnalytics.logEvent("tl_dashboard_feature", bundle0);

                Map<String, Object> dataMap = new HashMap();
                dataMap.put("destination", this.featureBean.getDestination());
                dataMap.put("featureBean", this.featureBean);
                dataMap.put("teamBean", this.teamBean);
                dataMap.put("userBean", Global.getInstance().getUserBean());
                Global.getInstance().openAppPage(this.context, dataMap);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshView(FeatureBean featureBean) {
        this.featureBean = featureBean;

        // Picasso fills the image asynchronously, so the title set on the next line may appear
        // before the image does.
        Picasso.get().load(this.featureBean.getImageUrl()).into(this.iv_card_image);
        this.tv_card_title.setText(this.featureBean.getName());
    }

    public void setTeamBean(TeamBean teamBean) {
        this.teamBean = teamBean;
    }
}
