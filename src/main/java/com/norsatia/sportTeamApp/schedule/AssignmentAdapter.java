/*
 * Fills one list row per assignment with the player's picture, the assignment name and the
 * assigned player's name. A marker icon shows when the item is not a player.
 */
package com.norsatia.sportTeamApp.schedule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.AssignmentBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.util.StringUtil;

import java.util.List;

public class AssignmentAdapter extends BaseRecycleAdapter<AssignmentBean> {

    public AssignmentAdapter(List<AssignmentBean> items, Context context, int res) {
        super(items, context, res);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull AssignmentBean item, int position) {
        TextView tvAssignmentName = holder.getView(R.id.tv_assignment_name);
        TextView tvPlayerName = holder.getView(R.id.tv_player_name);
        ImageView ivPlayer = holder.getView(R.id.iv_player);
        ImageView ivIsPlayer = holder.getView(R.id.iv_is_player);

        // Builds the image cache key from the item id, so id 42 gives "UserIcon_42". The same key
        // scheme is used for attendee rows, so one person's icon can be shared between both lists.
        String cacheKey = "UserIcon_" + item.getId();
        DownloadImageManager.getInstance().setImage(item, cacheKey, ivPlayer);

        tvAssignmentName.setText(item.getName());
        // When StringUtil reports the assigned name as empty, the row shows the not-assigned text
        // instead. The text is always set, so a recycled row cannot keep the previous item's name.
        if (StringUtil.isNotEmptyString(item.getAssignedPlayerName())) {
            tvPlayerName.setText(item.getAssignedPlayerName());
        } else {
            tvPlayerName.setText(R.string.common_not_assigned);
        }

        // The marker is GONE for players, so it takes no space. Every other item shows it.
        if (item.isPlayer()) {
            ivIsPlayer.setVisibility(View.GONE);
        } else {
            ivIsPlayer.setVisibility(View.VISIBLE);
        }

    }
}
