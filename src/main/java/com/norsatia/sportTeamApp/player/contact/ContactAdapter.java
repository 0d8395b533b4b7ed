/*
 * Fills each contact row of a list with one of two layouts, both present in the same row view. One
 * is a recommended contact with an add button, and the other is a regular contact showing photo,
 * relationship, email and a role icon. setViewValue picks the layout per item from isRecommended.
 * Every click is forwarded to the hosting ViewPlayerActivity by casting the adapter's context. The
 * editMode flag is shared across all rows, and changing it through setEditMode redraws the list so
 * each row shows or hides its edit icon.
 */
package com.norsatia.sportTeamApp.player.contact;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SimpleBaseAdapter;
import com.norsatia.sportTeamApp.adapter.ViewHolder;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.player.activity.ViewPlayerActivity;

import java.util.List;

public class ContactAdapter extends SimpleBaseAdapter<ContactBean> {

    /**
     * Applies to every row at once; change it via setEditMode so that rows are rebound.
     */
    boolean editMode = false;

    public ContactAdapter(Context context, List<ContactBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setNormalContactView(ViewHolder viewHolder, final ContactBean contact, int position) {
        LinearLayout recommendedLlyt = viewHolder.getView(R.id.llyt_recommended_contact);
        // Both layouts live in each recycled row, so each bind must set both visibilities or a row
        // reused from the other kind would show stale content.
        recommendedLlyt.setVisibility(View.GONE);
        LinearLayout normalLlyt = viewHolder.getView(R.id.llyt_normal_contact);
        normalLlyt.setVisibility(View.VISIBLE);

        viewHolder.setText(R.id.tv_relationship, contact.getRelationship());
        viewHolder.setText(R.id.tv_contact_name, contact.getName());
        viewHolder.setText(R.id.tv_email, contact.getEmail());

        ImageView contactIv = viewHolder.getView(R.id.iv_contact_status);
        // Only a registered contact with a loaded user gets a remote photo and white background;
        // anything else is treated as a pending invite.
        if (contact.getRegisterUser() && contact.getUserBean() != null) {
            Picasso.get().load(contact.getUserBean().getImageUrl())
                    .into(contactIv);
            normalLlyt.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            contactIv.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }else {
            // Cancelling matters because rows are recycled: a load started for an earlier contact
            // could otherwise finish later and overwrite the placeholder.
            Picasso.get().cancelRequest(contactIv);
            contactIv.setImageResource(R.mipmap.profile_placeholder);
            contactIv.setBackgroundColor(context.getResources().getColor(R.color.norsatia_light_grey_background));
            // Overwrites the relationship text set above with the pending-invite label.
            viewHolder.setText(R.id.tv_relationship,context.getString(R.string.contact_invite_pending));
            normalLlyt.setBackgroundColor(context.getResources().getColor(R.color.norsatia_light_grey_background));
        }

        ImageView teamAdminIv = viewHolder.getView(R.id.iv_team_admin);
        teamAdminIv.setVisibility(View.VISIBLE);
        ImageViewCompat.setImageTintList(teamAdminIv, ColorStateList.valueOf(Color.argb(255, 155, 155, 155)));
        // Checks run in priority order, each accepting either a flag or a type id. A contact with
        // getAdmin true and type id 1 still gets the owner icon, and one with no flags and type id
        // 16 gets the fan icon.
        if (contact.isTeamOwner() || contact.getContactTypeId() == 1) {
            teamAdminIv.setImageResource(R.drawable.ic_team_owner);
        } else if (contact.getAdmin() || contact.getContactTypeId() == 2) {
            teamAdminIv.setImageResource(R.drawable.ic_team_admin);
        } else if(contact.getPlayAdmin() || contact.getContactTypeId() == 3){
            teamAdminIv.setImageResource(R.drawable.ic_player_admin);
        }else {
            if (contact.isTeamFan() || contact.getContactTypeId() == 15 || contact.getContactTypeId() == 16){
                teamAdminIv.setImageResource(R.drawable.ic_team_fan);
            }else {
                teamAdminIv.setImageResource(R.drawable.ic_player_guest);
            }
        }

        ImageView modeView = viewHolder.getView(R.id.iv_mode);
        modeView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            // The listener is attached only while editing, because the icon is hidden otherwise.
            modeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // editMode is read when the icon is tapped, not when the row was bound.
                    if (editMode) {
                        ((ViewPlayerActivity)context).didSelectContact(contact, editMode);
                    }else {
                        ((ViewPlayerActivity)context).didClickContact(contact);
                    }
                }
            });
        }
    }

    public void setRecommendedContactView(ViewHolder viewHolder, final ContactBean contact, int position) {
        LinearLayout recommendedLlyt = viewHolder.getView(R.id.llyt_recommended_contact);
        recommendedLlyt.setVisibility(View.VISIBLE);
        LinearLayout normalLlyt = viewHolder.getView(R.id.llyt_normal_contact);
        normalLlyt.setVisibility(View.GONE);
        viewHolder.setText(R.id.tv_recommended_contact_name, contact.getName());
        viewHolder.setText(R.id.tv_recommended_email, contact.getEmail());

        ImageView addRecommendedIv = viewHolder.getView(R.id.iv_add_recommended);
        // Reset on every bind so a recycled row adds its current contact, not the one it showed
        // before.
        addRecommendedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewPlayerActivity)context).addRecommendedContact(contact);
            }
        });
    }

    @Override
    public void setViewValue(ViewHolder viewHolder, ContactBean contact, int position) {
        if (contact.isRecommended()) {
            setRecommendedContactView(viewHolder, contact, position);
        }else {
            setNormalContactView(viewHolder, contact, position);
        }
    }
}
