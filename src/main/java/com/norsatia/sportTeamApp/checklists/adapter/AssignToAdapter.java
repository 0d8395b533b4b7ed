/*
 * Binds the assign-to list, where a bean named "everyone" becomes a group row with its own
 * checkbox and every other bean becomes a player row. Each checkbox gets a listener holding its
 * row's bean, and user taps are passed to the owning SelectAssignToActivity, which decides what
 * selection changes follow. The checked state shown always comes from the bean's isSelected flag
 * at bind time.
 */
package com.norsatia.sportTeamApp.checklists.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.checklists.activity.SelectAssignToActivity;

import java.util.List;

public class AssignToAdapter extends BaseRecycleAdapter<PlayerBean> {
    public AssignToAdapter(List<PlayerBean> list, SelectAssignToActivity activity, int cellLayoutResId) {
        super(list, activity, cellLayoutResId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable final PlayerBean bean, final int position) {
        LinearLayout groupLayout = (LinearLayout)holder.getView(R.id.llyt_group_cell);
        LinearLayout playerLayout = (LinearLayout)holder.getView(R.id.llyt_player_cell);
        TextView tvGroup = (TextView)holder.getView(R.id.tv_group);
        TextView tvPlayer = (TextView)holder.getView(R.id.tv_player);
        CheckBox groupCheckbox = (CheckBox)holder.getView(R.id.cb_select_group);
        CheckBox playerCheckbox = (CheckBox)holder.getView(R.id.cb_select_player);
        holder.getView(R.id.group_separator);
        holder.getView(R.id.player_separator);

        // The match ignores letter case, so any player actually named "Everyone" would also be
        // shown as the group row.
        if(bean.getName().equalsIgnoreCase("everyone")){
            groupLayout.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.GONE);
            tvGroup.setText(context.getString(R.string.common_everyone));
            // setChecked runs before the new listener is attached, and the press check in
            // checkListener stops listeners left from earlier binds from treating this
            // programmatic change as a tap.
            groupCheckbox.setChecked(bean.isSelected());
            groupCheckbox.setClickable(true);
            groupCheckbox.setOnCheckedChangeListener(new checkListener(bean));
        }
        else{
            groupLayout.setVisibility(View.GONE);
            playerLayout.setVisibility(View.VISIBLE);
            tvPlayer.setText(bean.getName());
            playerCheckbox.setChecked(bean.isSelected());
            playerCheckbox.setClickable(true);
            playerCheckbox.setOnCheckedChangeListener(new checkListener(bean));
        }
    }

    /**
     * A new instance is made on every bind, so a tap always reports the bean currently bound to
     * that row rather than one from a recycled earlier binding.
     */
    public class checkListener implements CompoundButton.OnCheckedChangeListener {
        private PlayerBean bean;

        public checkListener(PlayerBean bean) {
            this.bean = bean;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only react to user taps, not to programmatic setChecked calls
            if (buttonView.isPressed()) {
                // The cast holds only while the adapter's context is the SelectAssignToActivity
                // given to the constructor.
                SelectAssignToActivity act = (SelectAssignToActivity)context;
                act.playerCheckboxClicked(bean, isChecked);
            }
        }
    }
}
