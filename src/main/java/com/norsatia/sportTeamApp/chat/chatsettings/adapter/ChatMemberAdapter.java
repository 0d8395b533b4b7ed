/*
 * Binds one group chat member per row: it picks which name labels are visible from the season-chat
 * flag and the member's owner flag, loads the avatar through the shared image manager, and hides
 * the selection checkbox. The season-chat flag is read on every bind, so setSeasonChat only
 * changes rows bound after it is called.
 */
package com.norsatia.sportTeamApp.chat.chatsettings.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.List;

public final class ChatMemberAdapter extends BaseRecycleAdapter<GroupMemberBean> {
    /**
     * Package-private flag, false by default, that switches onBind between the plain name layout
     * and the layout that shows a team name under each member.
     */
    boolean seasonChat = false;

    public ChatMemberAdapter(List<GroupMemberBean> list, @NonNull Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull GroupMemberBean data, int position) {
        TextView tv_user = (TextView) holder.getView(R.id.tv_user);
        TextView tv_user_owner = (TextView) holder.getView(R.id.tv_user_owner);
        TextView tv_owner_static = (TextView) holder.getView(R.id.tv_owner_static);

        // Plain mode sets every label's visibility on each bind, so a holder reused from an owner
        // row does not keep that row's layout.
        if (!seasonChat) {
            tv_user.setVisibility(View.VISIBLE);
            tv_user_owner.setVisibility(View.GONE);
            tv_owner_static.setVisibility(View.GONE);
            holder.setText(R.id.tv_user, data.getName());
            // The current user's row shows the localized "you" string instead of a name, and IDs
            // are compared case-insensitively against the stored user_id.
            if (data.getId().equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"))) {
                holder.setText(R.id.tv_user, context.getString(R.string.common_you));
            }
            if (data.isOwner()) {
                tv_user.setVisibility(View.GONE);
                tv_user_owner.setVisibility(View.VISIBLE);
                tv_owner_static.setVisibility(View.VISIBLE);
                // Copies whatever tv_user holds at this point, so an owner who is also the current
                // user gets the "you" text in the owner label.
                tv_user_owner.setText(tv_user.getText().toString());
            }

        } else {
            tv_user.setVisibility(View.GONE);
            tv_user_owner.setVisibility(View.VISIBLE);
            tv_owner_static.setVisibility(View.VISIBLE);
            if (data.isOwner()) {
                // Season mode always uses the owner-style label, and owners get their name
                // followed by " - " and the localized owner word, for example "X" becomes "X - "
                // plus that word.
                tv_user_owner.setText(data.getName() + " - " + context.getString(R.string.common_owner));
            } else {
                tv_user_owner.setText(data.getName());
            }
            // The second label shows the team name, which is an empty string when the members
            // response had no team_name.
            tv_owner_static.setText(data.getTeamName());
        }

        ImageView avatarImageView = (ImageView) holder.getView(R.id.iv_user);
        // Per-user cache key, for example id 42 gives "UserIcon_42"; when setImage returns false
        // the placeholder drawable is set instead.
        final String key = "UserIcon_" + data.getId();
        if (!DownloadImageManager.getInstance().setImage(data, key, avatarImageView)) {
            avatarImageView.setImageResource(R.mipmap.profile_placeholder);
        }

        CheckBox cb_select = (CheckBox) holder.getView(R.id.cb_select);
        // The row layout's checkbox is not used by this adapter, so it is hidden on every bind.
        cb_select.setVisibility(View.GONE);

    }

    public void setSeasonChat(boolean seasonChat) {
        this.seasonChat = seasonChat;
    }
}
