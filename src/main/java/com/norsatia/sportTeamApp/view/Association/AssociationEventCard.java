/*
 * Shows one association game as a card with its date, each team's name, logo and score, and opens
 * the matchup screen when the card is tapped. initView inflates the card layout and binds the
 * annotated views through ButterKnife, so it has to run before refreshView, which writes the
 * bean's values into those views. refreshView also keeps the bean, and onClick later passes that
 * stored bean to GameMatchupActivity. When scores are shown, the winning side's name and score are
 * set in bold.
 */
package com.norsatia.sportTeamApp.view.Association;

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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.schedule.activity.GameMatchupActivity;

public class AssociationEventCard extends BaseHolder<AssociationEventBean> {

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
     * Last bean given to refreshView; onClick sends it as the extra for the matchup screen.
     */
    AssociationEventBean eventBean;

    private FirebaseAnalytics mFirebaseAnalytics;


    public AssociationEventCard(Context context) {
        super(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {

        // No parent is passed, so the layout's root layout_ attributes are not turned into layout
        // params here.
        View view = View.inflate(context, R.layout.association_event_card, null);
        // Fills every @BindView field and sets the click listener on llyt_card_content; without it
        // refreshView would write into null views.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick({ R.id.llyt_card_content })
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llyt_card_content:
                Intent objIntent = new Intent(context, GameMatchupActivity.class);
                objIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // Sends whichever event the most recent refreshView call stored.
                objIntent.putExtra("associationEventBean", eventBean);
                context.startActivity(objIntent);
                break;
        }
    }

    @Override
    public void refreshView(AssociationEventBean data) {

        eventBean = data;

        // The day number goes into tv_event_day_number and the month into tv_event_day.
        eventDayNumberTv.setText(eventBean.getEventDayNumber());
        eventDayTv.setText(eventBean.getEventMonth());
        homeTeamNameTv.setText(eventBean.getHomeTeam().getName());
        homeTeamScoreTv.setText(eventBean.getHomeScore());
        // Picasso loads the logos asynchronously, and a new load into the same ImageView replaces
        // a pending one, so a reused card does not end up with the previous event's logo.
        Picasso.get().load(eventBean.getHomeTeam().getImageUrl()).into(homeTeamIv);
        awayTeamNameTv.setText(eventBean.getAwayTeam().getName());
        awayTeamScoreTv.setText(eventBean.getAwayScore());
        Picasso.get().load(eventBean.getAwayTeam().getImageUrl()).into(awayTeamIv);

        // Visibility is set in both branches because a reused card would otherwise keep the
        // previous event's state.
        if(true != eventBean.isShowScores()){

            homeTeamScoreTv.setVisibility(View.GONE);
            awayTeamScoreTv.setVisibility(View.GONE);
        }
        else{

            homeTeamScoreTv.setVisibility(View.VISIBLE);
            awayTeamScoreTv.setVisibility(View.VISIBLE);

            // The winner is matched case-insensitively, so "Home" or "HOME" bolds the home side
            // and any other value leaves both sides normal. getWinner must not be null when scores
            // are shown. Every branch resets all four typefaces so bold text from an earlier event
            // is cleared.
            if(eventBean.getWinner().equalsIgnoreCase("home")){

                homeTeamNameTv.setTypeface(Typeface.DEFAULT_BOLD);
                homeTeamScoreTv.setTypeface(Typeface.DEFAULT_BOLD);

                awayTeamScoreTv.setTypeface(Typeface.DEFAULT);
                awayTeamNameTv.setTypeface(Typeface.DEFAULT);

            }
            else if(eventBean.getWinner().equalsIgnoreCase("away")){

                homeTeamNameTv.setTypeface(Typeface.DEFAULT);
                homeTeamScoreTv.setTypeface(Typeface.DEFAULT);

                awayTeamScoreTv.setTypeface(Typeface.DEFAULT_BOLD);
                awayTeamNameTv.setTypeface(Typeface.DEFAULT_BOLD);

            }
            else{

                homeTeamNameTv.setTypeface(Typeface.DEFAULT);
                homeTeamScoreTv.setTypeface(Typeface.DEFAULT);

                awayTeamScoreTv.setTypeface(Typeface.DEFAULT);
                awayTeamNameTv.setTypeface(Typeface.DEFAULT);
            }
        }
    }




}
