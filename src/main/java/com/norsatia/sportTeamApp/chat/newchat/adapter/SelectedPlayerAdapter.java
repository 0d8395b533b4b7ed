/*
 * Shows the members already picked as items with a name, an avatar and a close button. Tapping
 * close clears the member's selected flag and passes the member to the OnPlayerUnselected
 * listener. Removing the member from this adapter's list is left to that listener.
 */
package com.norsatia.sportTeamApp.chat.newchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

public final class SelectedPlayerAdapter extends BaseRecycleAdapter<GroupMemberBean> {

    public interface OnPlayerUnselected {
        void OnPlayerUnselected(@NonNull GroupMemberBean member);
    }

    private @Nullable OnPlayerUnselected mOnPlayerUnselected;

    public void setOnPlayerUnselected(@Nullable OnPlayerUnselected onPlayerUnselected) {
        mOnPlayerUnselected = onPlayerUnselected;
    }

    public SelectedPlayerAdapter(List<GroupMemberBean> items, Context context, int layoutID) {
        super(items, context, layoutID);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, final @NonNull GroupMemberBean member, int position) {
        holder.setText(R.id.tv_user, member.getName());
        ImageView imageView = holder.getView(R.id.iv_user);
        // Uses the same key format as the player list adapters, so a member's avatar is looked up
        // under the same key in both lists.
        String key = "UserIcon_" + member.getId();

        boolean isExistImage = DownloadImageManager.getInstance().setImage(member, key, imageView);
        if (!isExistImage) {
            imageView.setImageResource(R.mipmap.profile_placeholder);
        }
        ImageView closeView = holder.getView(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing, not even clearing the selected flag,
                // so the bean and the list stay consistent.
                if (mOnPlayerUnselected != null) {
                    member.setSelected(false);
                    mOnPlayerUnselected.OnPlayerUnselected(member);
                }
            }
        });
    }
}
