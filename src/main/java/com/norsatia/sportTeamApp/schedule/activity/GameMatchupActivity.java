/*
 * Fetches a matchup for one game and, once it arrives, fills a scroll view that stays hidden until
 * then. The request goes through EventModelImpl with one listener for both kinds of game, and the
 * league-game extra wins when both are present. updateUI writes the header, builds a three-column
 * row per stat or ranking and a card per past game, and clears each section first. A failure or an
 * empty answer leaves the content hidden and shows an alert instead.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.schedule.model.EventModelImpl;
import com.norsatia.sportTeamApp.schedule.model.OnEventListener;
import com.norsatia.sportTeamApp.view.Matchup.MatchupScoreCard;
import com.norsatia.sportTeamApp.view.Matchup.NoPreviousGamesView;
import com.norsatia.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Preview of a league game: both teams, their stats and rankings side by side, each team's
 * previous five games and the games between them. The game is the "associationEventBean" extra
 * (a league game) or the "eventBean" extra (a team's event; "teamBean" is its team).
 */
public class GameMatchupActivity extends BaseActivity implements View.OnClickListener {

    TextView titleTv;
    TextView saveTv;
    ScrollView contentSv;
    TextView eventDateTv;
    ImageView homeTeamIv;
    TextView homeTeamNameTv;
    ImageView awayTeamIv;
    TextView awayTeamNameTv;
    LinearLayout statsLlyt;
    LinearLayout rankingsLlyt;
    TextView homePreviousTitleTv;
    LinearLayout homePreviousLlyt;
    TextView awayPreviousTitleTv;
    LinearLayout awayPreviousLlyt;
    LinearLayout headToHeadLlyt;

    private final EventModelImpl mEventModel = new EventModelImpl();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_matchup;
    }

    @Override
    protected void onFirstResume() {
        // This screen has no generated view binding, so its views are looked up here.
        titleTv = findViewById(R.id.tv_title);
        saveTv = findViewById(R.id.tv_save);
        contentSv = findViewById(R.id.sv_content);
        eventDateTv = findViewById(R.id.tv_event_date);
        homeTeamIv = findViewById(R.id.iv_home_team);
        homeTeamNameTv = findViewById(R.id.tv_home_team);
        awayTeamIv = findViewById(R.id.iv_away_team);
        awayTeamNameTv = findViewById(R.id.tv_away_team);
        statsLlyt = findViewById(R.id.llyt_team_stats);
        rankingsLlyt = findViewById(R.id.llyt_rankings);
        homePreviousTitleTv = findViewById(R.id.tv_home_previous_games);
        homePreviousLlyt = findViewById(R.id.llyt_home_previous_games);
        awayPreviousTitleTv = findViewById(R.id.tv_away_previous_games);
        awayPreviousLlyt = findViewById(R.id.llyt_away_previous_games);
        headToHeadLlyt = findViewById(R.id.llyt_head_to_head);
        findViewById(R.id.iv_back).setOnClickListener(this);

        titleTv.setText(R.string.matchup_title);
        // INVISIBLE still takes its space in the header, whereas GONE would not.
        saveTv.setVisibility(View.INVISIBLE);
        // Hidden until updateUI has data, so empty sections are never shown while loading or after
        // a failure.
        contentSv.setVisibility(View.GONE);

        OnEventListener listener = new OnEventListener() {
            @Override
            public void onGamedayMatchupSuccess(GamedayMatchupBean gamedayMatchupBean) {
                dismissDialog();
                // A success with no data is shown to the user the same way as a failure.
                if (gamedayMatchupBean == null) {
                    showMessage(getString(R.string.matchup_not_available));
                } else {
                    updateUI(gamedayMatchupBean);
                }
            }

            @Override
            public void onFailure(String result) {
                dismissDialog();
                showMessage(result);
            }

            @Override
            public void onFailureException(String exception) {
                dismissDialog();
                // The exception text is not shown; the user gets the generic not-available message
                // instead.
                showMessage(getString(R.string.matchup_not_available));
            }
        };

        showWaitDialog(getString(R.string.common_loading), true, 1);
        AssociationEventBean associationEvent = (AssociationEventBean) getIntent().getSerializableExtra("associationEventBean");
        // A league game takes priority. Otherwise the eventBean extra must be present, because its
        // id is read without a check.
        if (associationEvent != null) {
            mEventModel.getAssociationMatchupData(associationEvent.getId(), listener);
        } else {
            EventBean event = (EventBean) getIntent().getSerializableExtra("eventBean");
            mEventModel.getMatchupData(event.getId(), listener);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            goBack();
        }
    }

    private void updateUI(GamedayMatchupBean matchup) {
        contentSv.setVisibility(View.VISIBLE);
        eventDateTv.setText(matchup.getEventDate());
        TeamBean home = matchup.getHomeTeam();
        TeamBean away = matchup.getAwayTeam();
        showTeam(home, homeTeamIv, homeTeamNameTv);
        showTeam(away, awayTeamIv, awayTeamNameTv);

        // Each container is cleared before it is filled, so a second updateUI call does not
        // duplicate rows.
        statsLlyt.removeAllViews();
        // Each stat entry is itself a map with home and away keys; a missing stat gives a row with
        // empty values rather than an error.
        addRow(statsLlyt, R.string.matchup_points_per_game, matchup.getTeamStats().get("points_per_game"));
        addRow(statsLlyt, R.string.matchup_points_against_per_game, matchup.getTeamStats().get("points_against_per_game"));

        rankingsLlyt.removeAllViews();
        addRow(rankingsLlyt, R.string.matchup_rank, matchup.getTeamRankings().get("rank"));
        addRow(rankingsLlyt, R.string.matchup_record, matchup.getTeamRankings().get("record"));
        addRow(rankingsLlyt, R.string.matchup_last_ten, matchup.getTeamRankings().get("last_ten"));
        addRow(rankingsLlyt, R.string.matchup_streak, matchup.getTeamRankings().get("streak"));
        addRow(rankingsLlyt, R.string.matchup_point_differential, matchup.getTeamRankings().get("point_differential"));

        // The title format takes a team name, so each list is labelled with its own team.
        homePreviousTitleTv.setText(getString(R.string.matchup_previous_games_xs, home.getName()));
        awayPreviousTitleTv.setText(getString(R.string.matchup_previous_games_xs, away.getName()));
        showGames(homePreviousLlyt, matchup.getHomePreviousFiveGames());
        showGames(awayPreviousLlyt, matchup.getAwayPreviousFiveGames());
        showGames(headToHeadLlyt, matchup.getHeadToHead());
    }

    private void showTeam(TeamBean team, ImageView imageView, TextView nameView) {
        nameView.setText(team.getName());
        // With no URL nothing is loaded, and the image view keeps whatever the layout gives it.
        if (StringUtil.isNotEmptyString(team.getImageUrl())) {
            Picasso.get().load(team.getImageUrl()).into(imageView);
        }
    }

    /**
     * One line: the home value, the label, the away value.
     */
    private void addRow(LinearLayout container, int labelId, HashMap<String, String> values) {
        // For values home 98.5 and away 91.0 the row reads 98.5, the label, 91.0. A null map gives
        // two empty cells, and a missing key sets null text, which a TextView shows as empty.
        LinearLayout row = (LinearLayout) View.inflate(this, R.layout.matchup_stat_row, null);
        ((TextView) row.findViewById(R.id.tv_home_value)).setText(values == null ? "" : values.get("home"));
        ((TextView) row.findViewById(R.id.tv_label)).setText(labelId);
        ((TextView) row.findViewById(R.id.tv_away_value)).setText(values == null ? "" : values.get("away"));
        container.addView(row);
    }

    private void showGames(LinearLayout container, List<HashMap<String, String>> games) {
        container.removeAllViews();
        // Null and empty lists both get one placeholder view, so a section never appears blank.
        if (games == null || games.isEmpty()) {
            NoPreviousGamesView noGames = new NoPreviousGamesView(this);
            noGames.refreshView(getString(R.string.matchup_no_previous_games));
            container.addView(noGames.getRootView());
            return;
        }
        // One card per game map, in list order.
        for (HashMap<String, String> game : games) {
            MatchupScoreCard card = new MatchupScoreCard(this);
            card.refreshView(game);
            container.addView(card.getRootView());
        }
    }

    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }
}
