/*
 * Fills a league card from a LeagueCardBean and reports each button tap to analytics before
 * opening the page. initView inflates the layout and binds the views. refreshView then stores the
 * bean and sets the logo, title and button visibility. setTeamBean supplies the team whose id goes
 * into the analytics event. Both beans must be set before a button is tapped, since onClick and
 * openPage read them at tap time.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.norsatia.sportTeamApp.bean.LeagueCardBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

/**
 * Dashboard card of the team's league: its logo and name, and a button for each of the league's
 * website, standings and scores pages that the card data enables. A button opens its page in the
 * browser.
 */
public class LeagueCard extends BaseHolder<LeagueCardBean> {

    @BindView(R.id.iv_card_image)
    ImageView iv_card_image;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.bt_league_website)
    Button websiteBtn;
    @BindView(R.id.bt_league_standings)
    Button standingsBtn;
    @BindView(R.id.bt_league_scores)
    Button scoresBtn;

    /**
     * Set only by refreshView; a tap reads the URLs from the latest bean shown.
     */
    LeagueCardBean leagueBean;
    /**
     * Set only through setTeamBean; openPage reads its id for every logged tap.
     */
    TeamBean teamBean;

    private FirebaseAnalytics mFirebaseAnalytics;

    public LeagueCard(Context context) {
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {
        // Inflated without a parent; the holder hands this root view to whoever places the card.
        View view = View.inflate(context, R.layout.league_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.bt_league_website, R.id.bt_league_standings, R.id.bt_league_scores})
    public void onClick(View view) {
        // Each button maps to a fixed analytics type and one of the bean's three URLs, so adding a
        // button means adding its id to the @OnClick list and a case here.
        switch (view.getId()) {
            case R.id.bt_league_website:
                openPage("league_website", leagueBean.getWebsiteUrl());
                break;
            case R.id.bt_league_standings:
                openPage("league_standings", leagueBean.getStandingsUrl());
                break;
            case R.id.bt_league_scores:
                openPage("league_scores", leagueBean.getScoresUrl());
                break;
        }
    }

    /**
     * Logs the event first, then hands the URL to any app that handles ACTION_VIEW. For example, a
     * standings tap logs type "league_standings" with the team id, source and stored user id.
     */
    private void openPage(String type, String url) {
        Bundle params = new Bundle();
        params.putString("type", type);
        params.putString("team_id", teamBean.getId());
        params.putString("source", "team_dashboard_page");
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("tl_dashboard_card", params);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    public void refreshView(LeagueCardBean leagueBean) {
        this.leagueBean = leagueBean;

        tv_card_title.setText(this.leagueBean.getName());
        // A null or empty image URL hides the logo instead of leaving a blank slot.
        if (this.leagueBean.getImageUrl() == null || this.leagueBean.getImageUrl().isEmpty()) {
            iv_card_image.setVisibility(View.GONE);
        } else {
            iv_card_image.setVisibility(View.VISIBLE);
            Picasso.get().load(this.leagueBean.getImageUrl()).into(iv_card_image);
        }
        // Each flag alone decides its button, so any mix of zero to three buttons can show.
        websiteBtn.setVisibility(this.leagueBean.isShowWebsite() ? View.VISIBLE : View.GONE);
        standingsBtn.setVisibility(this.leagueBean.isShowStandings() ? View.VISIBLE : View.GONE);
        scoresBtn.setVisibility(this.leagueBean.isShowScores() ? View.VISIBLE : View.GONE);
    }

    public void setTeamBean(TeamBean teamBean) {
        this.teamBean = teamBean;
    }
}
