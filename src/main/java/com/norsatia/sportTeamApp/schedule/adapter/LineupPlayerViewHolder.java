package com.norsatia.sportTeamApp.schedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;

/**
 * The Lineup Player View Holder.
 */
public class LineupPlayerViewHolder extends RecyclerView.ViewHolder {
    /**
     * The Player image.
     */
    ImageView playerImage;
    /**
     * The Availability icon.
     */
    ImageView availabilityIcon;

    /**
     * The Player name view.
     */
    TextView playerNameView;
    /**
     * The Position view.
     */
    TextView positionView;
    /**
     * The Reorder handle.
     */
    ImageView reorderHandle;

    /**
     * The Details layout.
     */
    LinearLayout detailsLayout;

    /**
     * Instantiates a new Lineup player view holder.
     *
     * @param itemView the item view
     */
    public LineupPlayerViewHolder(View itemView) {
        // Each field is null if the inflated layout lacks that id, which only fails later when
        // bound.
        super(itemView);
        // The ids must exist in the edit_lineup_player layout inflated by EditLineupAdapter.
        playerImage = (ImageView) itemView.findViewById(R.id.iv_player);
        availabilityIcon = (ImageView) itemView.findViewById(R.id.iv_availability);
        playerNameView = (TextView) itemView.findViewById(R.id.tv_player);
        positionView = (TextView) itemView.findViewById(R.id.tv_position);
        reorderHandle = (ImageView) itemView.findViewById(R.id.iv_reorder_list);
        detailsLayout = (LinearLayout) itemView.findViewById(R.id.llyt_player_details);
    }
}
