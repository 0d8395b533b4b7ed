/*
 * Shows a single text label for the case where a team has no previous games. initView inflates and
 * binds the layout, and refreshView puts the caller's string into the label. initView must run
 * first, because refreshView writes to the bound label.
 */
package com.norsatia.sportTeamApp.view.Matchup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class NoPreviousGamesView extends BaseHolder<String> {
    @BindView(R.id.tv_no_games_label)
    TextView noGamesLabelTv;

    public NoPreviousGamesView(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View team_listing_view = View.inflate(context, R.layout.no_previous_games_view, null);
        // Binding sets noGamesLabelTv before the view is returned, so refreshView can use the
        // label.
        ButterKnife.bind(this, team_listing_view);

        return team_listing_view;
    }

    @Override
    public void refreshView(String data) {
        noGamesLabelTv.setText(data);
    }
}
