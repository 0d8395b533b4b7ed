/*
 * Lists who voted for a poll option. Each row shows the voter's player name and the player image,
 * which Picasso loads asynchronously. Each bind reads the item's player bean, so both the item and
 * its player must be non-null.
 */
package com.norsatia.sportTeamApp.polls.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.PollResultBean;

import java.util.List;

public class PollResultAdapter extends BaseRecycleAdapter<PollResultBean> {


    /**
     * Constructor
     *
     * @param list     Data
     * @param layoutId Id of layout resource file
     */
    public PollResultAdapter(List<PollResultBean> list, final Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable PollResultBean item, int position) {
        TextView playerNameTv = (TextView) holder.getView(R.id.tv_player_name);
        ImageView playerImageIv= (ImageView) holder.getView(R.id.player_image_iv);
        playerNameTv.setText(item.getPlayerBean().getName());
        // Picasso fills the image view when the download finishes. Binding a recycled view
        // replaces the request pending for that view, so an image meant for a different row does
        // not land there.
        Picasso.get().load(item.getPlayerBean().getImageUrl()).into(playerImageIv);
    }
}
