/*
 * Binds one team per row through BaseRecycleAdapter: two texts from the bean and a logo loaded by
 * Picasso, or a bundled placeholder when the team has no image url.
 */
package com.norsatia.sportTeamApp.association.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.List;

/**
 * Rows of a league's teams tab: logo, team name and its division.
 */
public class TeamsAdapter extends BaseRecycleAdapter<TeamBean> {

    public TeamsAdapter(List<TeamBean> teams, Context context, int layoutId) {
        super(teams, context, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, TeamBean team, int position) {
        holder.setText(R.id.team_name_tv, team.getName());
        holder.setText(R.id.division_structure_tv, team.getDivisionStructure());
        ImageView logoIv = holder.getView(R.id.team_iv);
        // The placeholder branch also resets a recycled row's logo, which would otherwise still
        // show the previous team; an empty url is kept away from Picasso, whose load rejects an
        // empty path.
        if (team.getImageUrl() != null && !team.getImageUrl().isEmpty()) {
            Picasso.get().load(team.getImageUrl()).into(logoIv);
        } else {
            logoIv.setImageResource(R.drawable.placeholder_image);
        }
    }
}
