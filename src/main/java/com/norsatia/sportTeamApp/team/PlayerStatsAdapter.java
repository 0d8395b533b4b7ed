/*
 * Binds player statistics rows in a list whose first row is a header. getItemType marks position 0
 * as HEADER and every other position as PLAYER_STATS. onBinds fills the name, points, assists and
 * goals text only for PLAYER_STATS rows with a non-null bean, so the header row stays as laid out.
 */
package com.norsatia.sportTeamApp.team;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.MultiLayoutsBaseAdapter;
import com.norsatia.sportTeamApp.bean.PlayerStatBean;

import java.util.List;

public class PlayerStatsAdapter extends MultiLayoutsBaseAdapter<PlayerStatBean> {

    /**
     * These are the view type values returned by getItemType; the header type gets no binding in
     * onBinds.
     */
    private final int HEADER = 0;
    private final int PLAYER_STATS = 1;

    public PlayerStatsAdapter(@NonNull List<PlayerStatBean> list, @NonNull Context context, @NonNull int[] layoutIds) {
        super(list, context, layoutIds);
    }

    @Override
    public void onBinds(@NonNull BaseHolder holder, @Nullable PlayerStatBean playerStatBean, int position, int viewType) {

        if (viewType == PLAYER_STATS && playerStatBean != null) {
            TextView txtPlayer = (TextView) holder.getView(R.id.tv_player);
            txtPlayer.setText(playerStatBean.getPlayerName());

            TextView txtPoints = (TextView) holder.getView(R.id.tv_point);
            txtPoints.setText(playerStatBean.getTotalPoint());

            TextView txtAssists = (TextView) holder.getView(R.id.tv_assist);
            txtAssists.setText(playerStatBean.getTotalAssist());

            TextView txtGoals = (TextView) holder.getView(R.id.tv_goal);
            txtGoals.setText(playerStatBean.getTotalGoal());
        }
    }

    @Override
    public int getItemType(int position) {
        // The type is purely positional. With four beans, position 0 is HEADER and positions 1 to
        // 3 are PLAYER_STATS, whatever bean sits at index 0.
        return position == 0 ? HEADER : PLAYER_STATS;
    }
}
