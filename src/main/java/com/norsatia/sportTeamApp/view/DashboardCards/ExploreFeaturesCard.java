/*
 * Shows a horizontally scrolling row of feature tiles on the dashboard. initView inflates the
 * layout and binds the views. refreshView then builds one FeatureCard per entry in the bean's
 * features list, passes it the team given through setTeamBean, and appends each card's root view
 * to the inner row. setTeamBean must run before refreshView, because each child receives the team
 * only when it is created.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.ExploreFeaturesBean;
import com.norsatia.sportTeamApp.bean.FeatureBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class ExploreFeaturesCard extends BaseHolder<ExploreFeaturesBean> {

    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.innerLlyt)
    LinearLayout innerLlyt;

    ExploreFeaturesBean featuresBean;
    TeamBean teamBean;

    public ExploreFeaturesCard(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.explore_features_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView(ExploreFeaturesBean featuresBean) {
        this.featuresBean = featuresBean;
        // Each call clears the row before adding views, so refreshing the same card
        // twice shows every feature once. An empty features list leaves the row empty.
        innerLlyt.removeAllViews();
        // Tiles are built fresh on every refresh rather than reused, and each entry is cast to
        // FeatureBean. A tap on a tile is handled by that tile's own FeatureCard.
        for (int x = 0; x < this.featuresBean.getFeaturesArray().size(); x++) {
            FeatureBean featureBean = (FeatureBean)this.featuresBean.getFeaturesArray().get(x);
            FeatureCard featureCard = new FeatureCard(context);
            // Passes the reference held at this moment; a later setTeamBean on this card does not
            // reach tiles already built.
            featureCard.setTeamBean(teamBean);
            featureCard.refreshView(featureBean);
            innerLlyt.addView(featureCard.getRootView());
        }
    }

    public void setTeamBean(TeamBean teamBean) {
        this.teamBean = teamBean;
    }
}
