/*
 * Dashboard card showing the team's most recent game: its date, the two sides with their scores,
 * and a share button. refreshView stores the event and lays out the home and away rows, bolding
 * the winning side. onClick either logs an analytics event and opens the event's detail screen, or
 * hands off to shareEvent. setTeamBean must be called and refreshView must have run before any
 * click, since both paths read teamBean and eventBean.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.HashMap;

public class LastGameCard extends BaseHolder<EventBean> {

    TeamBean teamBean;

    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_action)
    TextView tv_card_action;
    @BindView(R.id.tv_event_month)
    TextView tv_event_month;
    @BindView(R.id.tv_event_day_number)
    TextView tv_event_day_number;
    @BindView(R.id.home_team_name_tv)
    TextView homeTeamNameTv;
    @BindView(R.id.home_team_score_tv)
    TextView homeTeamScoreTv;
    @BindView(R.id.away_team_name_tv)
    TextView awayTeamNameTv;
    @BindView(R.id.away_team_score_tv)
    TextView awayTeamScoreTv;

    @BindView(R.id.date_bar_drawable)
    CardView dateBar;
    @BindView(R.id.share_iv)
    ImageView shareIv;

    /**
     * Holds the event last passed to refreshView; the click and share handlers read it.
     */
    EventBean eventBean;

    private FirebaseAnalytics mFirebaseAnalytics;

    public LastGameCard(Context context) {

        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    @Override
    public View initView() {

        View convertView = View.inflate(context, R.layout.last_game_card, null);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    /**
     * Both the whole card and its action text open the event details; the share icon goes to
     * shareEvent.
     */
    @OnClick({R.id.cv_next_event, R.id.tv_card_action, R.id.share_iv})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_card_action:
            case R.id.cv_next_event:

                // The analytics event records which team, event and user opened the previous game
                // from the dashboard.
                Bundle params4 = new Bundle();
                params4.putString("type", "view_previous_game");
                params4.putString("team_id", teamBean.getId());
                params4.putString("event_id", eventBean.getId());
                params4.putString("source", "team_dashboard_page");
                params4.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                mFirebaseAnalytics.logEvent("tl_dashboard_card", params4);

                Intent intent = new Intent(context, ViewEventDetailActivity.class);
                // With CLEAR_TOP, if a detail activity is already in the task, the activities
                // above it are closed instead of another copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("eventBean", eventBean);
                // The detail screen receives an empty PlanBean alongside the event and the team.
                intent.putExtra("planBean", new PlanBean());
                intent.putExtra("teamBean", teamBean);
                context.startActivity(intent);
                break;

            case R.id.share_iv:
                shareEvent();
                break;

        }
    }

    /**
     * Only event types "1" and "7" can be shared; any other type shows a message instead, and a
     * type 1 or 7 event that isn't completed does nothing.
     */
    public void shareEvent() {

        HashMap<String, String> paramsTemp = new HashMap<>();
        paramsTemp.put("team_id", teamBean.getId());
        paramsTemp.put("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

        if ( eventBean.getEventTypeId().equalsIgnoreCase("1") || eventBean.getEventTypeId().equalsIgnoreCase("7") ) {

            if (eventBean.isCompleted()) {

                paramsTemp.put("template_action", "score");
                // The share target is the association event when an association score has already
                // been submitted, and otherwise the calendar event itself. For example, a
                // completed game with no association score is shared as model CalendarEvent with
                // the event's own id.
                if ( eventBean.getAssociationScore() != null &&
                        eventBean.getAssociationScore().isAlreadySubmitted() ) {
                    paramsTemp.put("model", "AssociationEvent");
                    paramsTemp.put("model_id", eventBean.getAssociationEventId());
                } else {
                    paramsTemp.put("model", "CalendarEvent");
                    paramsTemp.put("model_id", eventBean.getId());
                }
                Global.getInstance().showShareModal( this.context, paramsTemp);
            }
        } else {

            Global.getInstance().showMessage( this.context, this.context.getString(R.string.common_only_games_can_be_shared_at_this_time) );
        }
    }

    @Override
    public void refreshView(EventBean bean) {

        this.eventBean = bean;

        // The date bar colour comes from the numeric event type, so parseInt throws if the type id
        // is not a number.
        int colorId = Global.getInstance().getEventColor(Integer.parseInt(this.eventBean.getEventTypeId()));
        dateBar.setCardBackgroundColor(ContextCompat.getColor(context, colorId));

        tv_event_month.setText(this.eventBean.getEventMonth().toUpperCase());
        tv_event_day_number.setText(this.eventBean.getEventDayNumber());

        String home = "";
        String homeScore = "";
        String away = "";
        String awayScore = "";

        boolean isLocationHome;
        // An empty home/away value counts as home. The team's own name and score go on whichever
        // row matches its location; for example, an away game with our score 2 and theirs 3 puts
        // the opponent and 3 on the home row and the team and 2 on the away row.
        if (this.eventBean.getHomeAway().equalsIgnoreCase("home") || this.eventBean.getHomeAway().isEmpty()) {

            home = teamBean.getName();
            homeScore= this.eventBean.getOurScore();
            away = this.eventBean.getOpponentName();
            awayScore = this.eventBean.getTheirScore();
            isLocationHome = true;

        } else {

            home = this.eventBean.getOpponentName();
            homeScore= this.eventBean.getTheirScore();
            away = teamBean.getName();
            awayScore = this.eventBean.getOurScore();
            isLocationHome = false;

        }

        homeTeamNameTv.setText(home);
        homeTeamScoreTv.setText(homeScore);
        awayTeamNameTv.setText(away);
        awayTeamScoreTv.setText(awayScore);

        // The icon is set back to visible first, so a card refreshed with a new event doesn't keep
        // an earlier hidden state; it is hidden only when there is no result yet.
        shareIv.setVisibility(View.VISIBLE);
        if ( this.eventBean.getResult().isEmpty() ) {

            shareIv.setVisibility(View.GONE);
        }

        // The result is read from our team's side: a win bolds our row, a loss bolds the
        // opponent's row, and a tie clears bold on both. For an away loss, the home row (the
        // opponent) is bolded. Any other result, including an empty one, leaves the typefaces as
        // they were.
        switch (this.eventBean.getResult().toLowerCase()) {

            case "win":

                if (isLocationHome) {

                    homeTeamNameTv.setTypeface(Typeface.DEFAULT_BOLD);
                    homeTeamScoreTv.setTypeface(Typeface.DEFAULT_BOLD);
                    awayTeamNameTv.setTypeface(Typeface.DEFAULT);
                    awayTeamScoreTv.setTypeface(Typeface.DEFAULT);

                } else {

                    homeTeamNameTv.setTypeface(Typeface.DEFAULT);
                    homeTeamScoreTv.setTypeface(Typeface.DEFAULT);
                    awayTeamNameTv.setTypeface(Typeface.DEFAULT_BOLD);
                    awayTeamScoreTv.setTypeface(Typeface.DEFAULT_BOLD);
                }

                break;
            case "loss":

                if (isLocationHome) {

                    homeTeamNameTv.setTypeface(Typeface.DEFAULT);
                    homeTeamScoreTv.setTypeface(Typeface.DEFAULT);
                    awayTeamNameTv.setTypeface(Typeface.DEFAULT_BOLD);
                    awayTeamScoreTv.setTypeface(Typeface.DEFAULT_BOLD);

                } else {

                    homeTeamNameTv.setTypeface(Typeface.DEFAULT_BOLD);
                    homeTeamScoreTv.setTypeface(Typeface.DEFAULT_BOLD);
                    awayTeamNameTv.setTypeface(Typeface.DEFAULT);
                    awayTeamScoreTv.setTypeface(Typeface.DEFAULT);
                }

                break;
            case "tie":

                homeTeamNameTv.setTypeface(Typeface.DEFAULT);
                homeTeamScoreTv.setTypeface(Typeface.DEFAULT);
                awayTeamNameTv.setTypeface(Typeface.DEFAULT);
                awayTeamScoreTv.setTypeface(Typeface.DEFAULT);
                break;
        }
    }

    public void setTeamBean(TeamBean teamBean) {
        this.teamBean = teamBean;
    }
}
