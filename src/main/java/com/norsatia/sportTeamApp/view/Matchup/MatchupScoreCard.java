/*
 * Shows one past game as a tappable score card and opens that game's matchup screen when tapped.
 * initView inflates the card layout and binds its views through ButterKnife. refreshView keeps the
 * map in scoreData and fills the date, team names, scores and logos, then bolds the winning side.
 * onClick reads association_event_id from that stored map, so refreshView must run before the card
 * can be tapped.
 */
package com.norsatia.sportTeamApp.view.Matchup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.schedule.activity.GameMatchupActivity;

import java.util.HashMap;

public class MatchupScoreCard extends BaseHolder<HashMap<String, String>> {
    @BindView(R.id.tv_event_day)
    TextView eventDayTv;
    @BindView(R.id.tv_event_day_number)
    TextView eventDayNumberTv;
    @BindView(R.id.home_team_cd)
    CardView homeTeamCV;
    @BindView(R.id.away_team_cd)
    CardView awayTeamCV;
    @BindView(R.id.home_team_name_tv)
    TextView homeTeamNameTv;
    @BindView(R.id.home_team_score_tv)
    TextView homeTeamScoreTv;
    @BindView(R.id.away_team_name_tv)
    TextView awayTeamNameTv;
    @BindView(R.id.away_team_score_tv)
    TextView awayTeamScoreTv;
    @BindView(R.id.home_team_iv)
    ImageView homeTeamIv;
    @BindView(R.id.away_team_iv)
    ImageView awayTeamIv;
    @BindView(R.id.llyt_card_content)
    LinearLayout cardContentLlyt;

    /**
     * Map from the last refreshView call, kept so that onClick can read the event id when the card
     * is tapped.
     */
    HashMap scoreData;

    public MatchupScoreCard(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.matchup_score_card, null);
        // Binding has to happen here, before the view is returned, so the @BindView fields are set
        // by the time refreshView writes to them.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.llyt_card_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_card_content:
                // An empty event id means there is no game to open, so the tap is ignored and no
                // activity starts.
                if(((String)scoreData.get("association_event_id")).equalsIgnoreCase("")){
                    return;
                }
                // Only the id is set on the bean, so the matchup screen gets the id alone and
                // nothing else from the map.
                Bean associationEventBean = new AssociationEventBean();
                associationEventBean.setId((String)scoreData.get("association_event_id"));
                Intent intent = new Intent(context, GameMatchupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("associationEventBean", associationEventBean);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void refreshView(HashMap<String, String> data) {
        scoreData = data;
        eventDayNumberTv.setText(data.get("eventDayNumber"));
        eventDayTv.setText(data.get("eventMonth"));
        homeTeamNameTv.setText(data.get("home_name"));
        homeTeamScoreTv.setText(data.get("home_score"));
        // Picasso loads the logo in the background and puts it into the view when it is ready, so
        // a logo may appear after the text.
        Picasso.get().load(data.get("home_image_url")).into(homeTeamIv);
        awayTeamNameTv.setText(data.get("away_name"));
        awayTeamScoreTv.setText(data.get("away_score"));
        Picasso.get().load(data.get("away_image_url")).into(awayTeamIv);

        // The match ignores case, so a winner of "HOME" or "Home" also bolds the home side. Each
        // branch sets all four typefaces, so bold from an earlier refreshView call on this holder
        // never carries over.
        if(data.get("winner").equalsIgnoreCase("home")){
            homeTeamNameTv.setTypeface(Typeface.DEFAULT_BOLD);
            homeTeamScoreTv.setTypeface(Typeface.DEFAULT_BOLD);
            awayTeamScoreTv.setTypeface(Typeface.DEFAULT);
            awayTeamNameTv.setTypeface(Typeface.DEFAULT);
        } else if(data.get("winner").equalsIgnoreCase("away")){
            homeTeamNameTv.setTypeface(Typeface.DEFAULT);
            homeTeamScoreTv.setTypeface(Typeface.DEFAULT);
            awayTeamScoreTv.setTypeface(Typeface.DEFAULT_BOLD);
            awayTeamNameTv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            homeTeamNameTv.setTypeface(Typeface.DEFAULT);
            homeTeamScoreTv.setTypeface(Typeface.DEFAULT);
            awayTeamScoreTv.setTypeface(Typeface.DEFAULT);
            awayTeamNameTv.setTypeface(Typeface.DEFAULT);
        }
    }
}
