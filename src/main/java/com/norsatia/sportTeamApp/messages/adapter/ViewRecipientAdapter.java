/*
 * Shows each recipient user as a row with name and icon, without selection or click handling.
 */
package com.norsatia.sportTeamApp.messages.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

public class ViewRecipientAdapter extends BaseRecycleAdapter<UserBean> {
    public ViewRecipientAdapter(List<UserBean> items, Context context, int layoutId) {
        super(items, context, layoutId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull UserBean bean, final int position) {
        TextView tv_user = holder.getView(R.id.tv_user);
        tv_user.setText(bean.getName());

        ImageView iv_user = holder.getView(R.id.iv_user);
        String type = "UserIcon_" + bean.getId();
        // When setImage returns false the placeholder is set, so a recycled row never keeps
        // another user's icon.
        if (!DownloadImageManager.getInstance().setImage(bean, type, iv_user)) {
            iv_user.setImageResource(R.mipmap.profile_placeholder);
        }
    }

}
