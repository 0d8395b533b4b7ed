/*
 * Binds a flat list of CopyPlayerBean rows in which each bean's type selects either a team header
 * or a player row with a checkbox. Header taps and checkbox changes are reported to an optional
 * OnItemClickListener. The adapter only marks a player's selected flag itself, and the listener
 * decides how the list is rebuilt.
 */
package com.norsatia.sportTeamApp.player.copyPlayer;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.MultiLayoutsBaseAdapter;
import com.norsatia.sportTeamApp.bean.CopyPlayerBean;

import java.util.List;

import javax.annotation.Nonnull;

public final class CopyPlayerAdapter extends MultiLayoutsBaseAdapter<CopyPlayerBean> {

    @Nonnull
    private final OnItemClickListener onItemClickListener;

    /**
     * The listener may be null, and each click path checks for it before calling.
     */
    public CopyPlayerAdapter(@Nonnull final List<CopyPlayerBean> items,
                             @Nonnull final Context context,
                             @Nonnull final int[] layoutIds,
                             @Nullable final OnItemClickListener onItemClickListener) {
        super(items, context, layoutIds);
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnItemClickListener {
        void onTeamClick(@NonNull String team_id);

        void onCheckBoxClick(@NonNull String player_id, boolean isChecked);
    }

    @UiThread
    @Override
    public final int getItemType(final int position) {
        return items.get(position).getType();
    }

    @UiThread
    @Override
    public final void onBinds(@Nonnull BaseHolder holder,
                                 @Nonnull final CopyPlayerBean item,
                                 final int position,
                                 final int viewType) {
        switch (viewType) {
            case 0:
                final TextView textView = (TextView) holder.getView(R.id.tv_header);
                textView.setText(item.getName());
                // The id is captured in a final local so the click listener reports this row's
                // team even after the holder is reused.
                final String team_id = item.getId();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onTeamClick(team_id);
                        }
                    }
                });
                break;
            case 1:
                final TextView player_name = (TextView) holder.getView(R.id.tv_name);
                player_name.setText(context.getString(R.string.players_copy_player_xd_contact, item.getName(), item.getContactCount()));
                final CheckBox check_box = (CheckBox) holder.getView(R.id.cb_select);
                check_box.setChecked(item.isSelected());
                final String player_id = item.getId();
                check_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bean is updated at once so a rebind before the list is rebuilt shows
                        // the new state. The listener then receives the same checked value.
                        item.setSelected(check_box.isChecked());
                        if (onItemClickListener != null) {
                            onItemClickListener.onCheckBoxClick(player_id, check_box.isChecked());
                        }
                    }
                });
                break;
        }
    }

}
