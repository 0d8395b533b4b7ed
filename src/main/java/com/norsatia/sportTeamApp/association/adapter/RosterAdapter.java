/*
 * Binds a mixed list in which each item picks its own row form: onBind checks whether the item is
 * a PlayerBean and shows either the header text view or the member block of the same layout,
 * hiding the other. Player photos come through DownloadImageManager, with a bundled placeholder
 * when it does not set one.
 */
package com.norsatia.sportTeamApp.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

/**
 * Rows of a league team's roster. The list holds a plain Bean as the header of each group
 * (players, coaches) followed by that group's PlayerBeans; a header row shows only its name.
 */
public class RosterAdapter extends BaseRecycleAdapter<Bean> {

    public RosterAdapter(List<Bean> members, Context context, int layoutId) {
        super(members, context, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, Bean item, int position) {
        View headerView = holder.getView(R.id.tv_header);
        View memberView = holder.getView(R.id.llyt_member);
        // Any item that is not a PlayerBean is treated as a header; both visibilities are set
        // every time because one layout serves both kinds and a recycled row may have shown the
        // other kind.
        if (!(item instanceof PlayerBean)) {
            headerView.setVisibility(View.VISIBLE);
            memberView.setVisibility(View.GONE);
            holder.setText(R.id.tv_header, item.getName());
            return;
        }
        PlayerBean player = (PlayerBean) item;
        headerView.setVisibility(View.GONE);
        memberView.setVisibility(View.VISIBLE);
        holder.setText(R.id.player_name_tv, player.getName());
        holder.setText(R.id.player_position_tv, player.getPositionDescription());
        ImageView playerIv = holder.getView(R.id.player_iv);
        // A false result from setImage shows the placeholder instead; the key passed is
        // "UserIcon_" followed by the player id, for example "UserIcon_42" for id 42.
        if (!DownloadImageManager.getInstance().setImage(player, "UserIcon_" + player.getId(), playerIv)) {
            playerIv.setImageResource(R.mipmap.profile_placeholder);
        }
    }
}
