/*
 * Binds each GroupMemberBean to a row with a name, an avatar and a selection checkbox. Checkbox
 * changes are written straight back into the bean's selected flag, and then the optional
 * OnSelectedPlayerChange listener is notified. The row for the signed-in user, matched
 * case-insensitively against the stored user_id, reads "You" and hides its checkbox.
 */
package com.norsatia.sportTeamApp.chat.newchat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.List;

public final class PlayerAdapter extends BaseRecycleAdapter<GroupMemberBean> {

    public interface OnSelectedPlayerChange {
        void onSelectedPlayerChange();
    }

    private @Nullable
    OnSelectedPlayerChange mOnSelectedPlayerChange;

    public void setOnSelectedPlayerChange(@Nullable OnSelectedPlayerChange onSelectedPlayerChange) {
        mOnSelectedPlayerChange = onSelectedPlayerChange;
    }

    public PlayerAdapter(List<GroupMemberBean> items, @NonNull Context context, int layoutID) {
        super(items, context, layoutID);
    }

    /**
     * Keeps the bean of the row it was attached to, so a toggle updates that bean and not
     * whichever bean the row shows later.
     */
    public class checkListener implements CompoundButton.OnCheckedChangeListener {
        private GroupMemberBean mFriendBean;

        public checkListener(GroupMemberBean bean) {
            super();
            this.mFriendBean = bean;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mFriendBean.setSelected(isChecked);
            if (mOnSelectedPlayerChange != null) {
                mOnSelectedPlayerChange.onSelectedPlayerChange();
            }

        }
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull GroupMemberBean bean, int position) {
        holder.setText(R.id.tv_user, bean.getName());
        ImageView imageView = holder.getView(R.id.iv_user);
        // The avatar key is a fixed prefix plus the member id, so rows for the same member id
        // share a key.
        String key = "UserIcon_" + bean.getId();

        // setImage reports whether it could show an image; when it could not, the placeholder is
        // set so the view does not keep whatever it showed before.
        boolean isExistImage = DownloadImageManager.getInstance().setImage(bean, key, imageView);
        if (!isExistImage) {
            imageView.setImageResource(R.mipmap.profile_placeholder);
        }
        CheckBox checkBox = holder.getView(R.id.cb_select);
        // The old listener is removed before setChecked, because otherwise restoring a recycled
        // row's state would fire the previous bean's listener and overwrite that bean's flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(View.VISIBLE);
        Log.e("name:", bean.getName());
        Log.e("isSelected: ", bean.isSelected() ? "YES" : "NO");
        checkBox.setChecked(bean.isSelected());
        checkBox.setClickable(true);

        checkBox.setOnCheckedChangeListener(new checkListener(bean));

        // This check runs after the checkbox is wired, so for the current user the checkbox is set
        // up and then hidden.
        if (bean.getId().equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"))) {
            holder.setText(R.id.tv_user, "You");
            checkBox.setVisibility(View.GONE);
        }
    }
}
