/*
 * Fills each row of a list of event beans: onBind casts the item, writes the date, fills both
 * sides through bindTeam, and then sets score visibility and bold type from isShowScores and
 * getWinner. Every view is written on every bind, so a recycled row never keeps the previous
 * event's styling.
 */
package com.norsatia.sportTeamApp.association.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.List;

/**
 * Rows of a league schedule or scores list: the day, both teams with their logos and, when the
 * event shows scores, both scores with the winner in bold (as AssociationEventCard shows one).
 */
public class AssociationEventAdapter extends BaseRecycleAdapter<Bean> {

    public AssociationEventAdapter(List<Bean> events, Context context, int layoutId) {
        super(events, context, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, Bean item, int position) {
        // Every Bean in the list must be an AssociationEventBean, or this cast throws
        // ClassCastException.
        AssociationEventBean event = (AssociationEventBean) item;
        holder.setText(R.id.tv_event_day_number, event.getEventDayNumber());
        holder.setText(R.id.tv_event_day, event.getEventMonth());

        TextView homeNameTv = holder.getView(R.id.home_team_name_tv);
        TextView homeScoreTv = holder.getView(R.id.home_team_score_tv);
        TextView awayNameTv = holder.getView(R.id.away_team_name_tv);
        TextView awayScoreTv = holder.getView(R.id.away_team_score_tv);
        bindTeam(event.getHomeTeam(), homeNameTv, (ImageView) holder.getView(R.id.home_team_iv));
        bindTeam(event.getAwayTeam(), awayNameTv, (ImageView) holder.getView(R.id.away_team_iv));
        homeScoreTv.setText(event.getHomeScore());
        awayScoreTv.setText(event.getAwayScore());

        // Both flags start false, so a row without scores, or with a winner other than "home" or
        // "away" (for example null), shows both sides in normal type.
        boolean homeWon = false, awayWon = false;
        if (event.isShowScores()) {
            homeScoreTv.setVisibility(View.VISIBLE);
            awayScoreTv.setVisibility(View.VISIBLE);
            // Case is ignored, so "HOME" and "Home" both mark the home side.
            homeWon = "home".equalsIgnoreCase(event.getWinner());
            awayWon = "away".equalsIgnoreCase(event.getWinner());
        } else {
            homeScoreTv.setVisibility(View.GONE);
            awayScoreTv.setVisibility(View.GONE);
        }
        // Type is set in both directions, because a recycled row may still be bold from an earlier
        // winner.
        homeNameTv.setTypeface(homeWon ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        homeScoreTv.setTypeface(homeWon ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        awayNameTv.setTypeface(awayWon ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        awayScoreTv.setTypeface(awayWon ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Used for both sides; team must not be null, since its name is read unconditionally.
     */
    private void bindTeam(TeamBean team, TextView nameTv, ImageView logoIv) {
        nameTv.setText(team.getName());
        // A null or empty url goes to the placeholder instead, because Picasso's load rejects an
        // empty path; Picasso fills the ImageView asynchronously.
        if (team.getImageUrl() != null && !team.getImageUrl().isEmpty()) {
            Picasso.get().load(team.getImageUrl()).into(logoIv);
        } else {
            logoIv.setImageResource(R.drawable.placeholder_image);
        }
    }
}
