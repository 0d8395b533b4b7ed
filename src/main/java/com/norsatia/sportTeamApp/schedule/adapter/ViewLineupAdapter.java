/*
 * Shows a lineup without editing: each row gets the player's name, position, rounded photo and an
 * availability icon chosen from the player's status, and no listeners are attached.
 */
package com.norsatia.sportTeamApp.schedule.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.LineupPlayerBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;

import java.util.List;

/**
 * Read-only adapter showing the players of a lineup.
 */
public class ViewLineupAdapter extends BaseRecycleAdapter<LineupPlayerBean> {
    public ViewLineupAdapter(List<LineupPlayerBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable LineupPlayerBean item, int position) {
        holder.setText(R.id.tv_player, item.getName());
        // Unlike the editable lineup list, an empty position is shown as empty text rather than a
        // prompt.
        holder.setText(R.id.tv_position, item.getPosition());

        ImageView playerImage = holder.getView(R.id.iv_player);
        ImageView availabilityIcon = holder.getView(R.id.iv_availability);
        String url = item.getImageUrl();
        // Picasso loads the photo asynchronously, scaled to 60 by 60 with a center crop and
        // rounded.
        Picasso.get().load(url)
                .transform(new RoundedTransformation(60, 4))
                .resize(60, 60)
                .centerCrop()
                .into(playerImage);

        // Only the exact strings accepted, declined and tentative get their own icons; any other
        // status shows the unknown icon.
        switch (item.getStatus()) {
            case "accepted":
                availabilityIcon.setImageResource(R.mipmap.event_accepted);
                break;
            case "declined":
                availabilityIcon.setImageResource(R.mipmap.event_declined);
                break;
            case "tentative":
                availabilityIcon.setImageResource(R.mipmap.event_maybe);
                break;
            default:
                availabilityIcon.setImageResource(R.mipmap.event_unknown);
                break;
        }
    }
}
