/*
 * Shows one team row of the standings and opens its details on tap. refreshView stores the
 * TeamBean, loads its image with Picasso, writes its name and makes the name bold when the bean is
 * selected. A tap on the cell content starts TeamDetailsActivity with the stored bean, its current
 * season id and its association id, so the tap relies on refreshView having stored a bean first.
 */
package com.norsatia.sportTeamApp.view.Association.Standings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.association.activity.TeamDetailsActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class StandingsTeamDataCell extends BaseHolder<TeamBean>
{
    @BindView(R.id.team_image_iv) ImageView teamImageIv;
    @BindView(R.id.tv_team_name)  TextView teamNameTv;

    TeamBean teamBean;

    public StandingsTeamDataCell(Context context)
    {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.standings_team_data_cell, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.cell_content)
    public void onClick(View view) {
        // Only the cell content view is wired to this method, so the single case is the one that
        // runs.
        switch(view.getId()) {
            case R.id.cell_content:
                Intent intent = new Intent(context, TeamDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("teamBean", teamBean);
                intent.putExtra("seasonId", teamBean.getCurrentSeasonId());
                // The association id is passed as a String, e.g. 42 becomes "42", so the receiving
                // screen reads a string extra, not a number.
                intent.putExtra("associationId", String.valueOf(teamBean.getAssociationId()));
                context.startActivity(intent);
                break;

        }
    }


    @Override
    public void refreshView(TeamBean teamBeans)
    {
        teamBean = teamBeans;

        // Picasso loads the image asynchronously into teamImageIv, so the picture may appear after
        // the name.
        Picasso.get().load(teamBean.getImageUrl()).into(teamImageIv);
        teamNameTv.setText(teamBean.getName());
        // Both branches set a typeface because the same holder can be refreshed with another team;
        // without the else an earlier bold name would stay bold.
        if(teamBean.isSelected()) { teamNameTv.setTypeface(Typeface.DEFAULT_BOLD); } else { teamNameTv.setTypeface(Typeface.DEFAULT); }
    }

}
