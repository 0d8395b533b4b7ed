/*
 * Binds each JoinTeamMemberBean to a roster row with a photo, name, relationship text and a
 * selection checkbox, and reports user toggles to JoinYouthTeamActivity.teamMemberSelected through
 * checkListener. Rows are reused, so onBind resets every visible state it touches before applying
 * the member's own state.
 */
package com.norsatia.sportTeamApp.team.joinTeam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.JoinTeamMemberBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;

import java.util.List;

public class RosterMemberAdapter extends BaseRecycleAdapter<JoinTeamMemberBean> {

    public RosterMemberAdapter(List<JoinTeamMemberBean> list, JoinYouthTeamActivity context, int layoutResId) {
        super(list, context, layoutResId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable JoinTeamMemberBean itemBean, int position) {
        ImageView ivUser = (ImageView) holder.getView(R.id.iv_user);
        TextView tvPlayerName = (TextView) holder.getView(R.id.tv_player_name);
        TextView tvRelationship = (TextView) holder.getView(R.id.tv_relationship);
        CheckBox cbSelect = (CheckBox) holder.getView(R.id.cb_select);
        // A fresh listener bound to this member replaces the one from the row's previous use.
        cbSelect.setOnCheckedChangeListener(new checkListener(itemBean));
        // A non-empty image URL is loaded by Picasso with rounded corners; otherwise the
        // placeholder is shown.
        if(itemBean.getImageUrl() != null && !itemBean.getImageUrl().isEmpty()) {
            Picasso.get().load(itemBean.getImageUrl()).transform(new RoundedTransformation(20, 0)).into(ivUser);
        } else {
            ivUser.setImageResource(R.mipmap.profile_placeholder);
        }
        tvPlayerName.setText(itemBean.getName());
        // Hidden and unchecked by default, so a reused row does not keep the previous member's
        // state.
        tvRelationship.setVisibility(View.GONE);
        cbSelect.setChecked(false);
        // A non-empty relationship id means a relationship is already set; the row then shows it
        // and starts checked.
        if (!itemBean.getRelationshipId().equalsIgnoreCase("")) {
            tvRelationship.setText(itemBean.getRelationship());
            tvRelationship.setVisibility(View.VISIBLE);
            cbSelect.setChecked(true);
        }
        cbSelect.setVisibility(View.VISIBLE);
        // Members already connected lose the checkbox (INVISIBLE keeps its space) and read
        // "connected as" their relationship.
        if (itemBean.isAlreadyConnected()) {
            cbSelect.setVisibility(View.INVISIBLE);
            tvRelationship.setText(context.getString(R.string.common_connected_as, itemBean.getRelationship()));
        }
    }


    public class checkListener implements CompoundButton.OnCheckedChangeListener {
        private JoinTeamMemberBean joinTeamMemberBean;

        public checkListener(JoinTeamMemberBean joinTeamMemberBean) {
            this.joinTeamMemberBean = joinTeamMemberBean;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The setChecked calls in onBind happen while the box is not pressed, so only user
            // taps reach teamMemberSelected.
            if (buttonView.isPressed())
                ((JoinYouthTeamActivity)context).teamMemberSelected(joinTeamMemberBean, isChecked);
        }
    }
}
