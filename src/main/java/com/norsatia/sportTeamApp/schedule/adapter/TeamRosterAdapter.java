/*
 * Binds one card per roster player showing jersey number, name and position, styled by whether the
 * player is checked in. Checked-in rows get a blue background, white text, a filled checkbox and a
 * visible edit pencil; other rows get a white background, grey text, an empty checkbox and a
 * hidden pencil. BaseRecycleAdapter supplies the items and calls onBind for each row, and the only
 * action handled here is editing, passed to the ActionListener with the row index.
 */
package com.norsatia.sportTeamApp.schedule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.PlayerBean;

import java.util.List;

/**
 * Adapter for the team roster list.
 */
public class TeamRosterAdapter extends BaseRecycleAdapter<PlayerBean> {

    ActionListener actionListener;
    private Animation animation;

    public TeamRosterAdapter(List<PlayerBean> datas, Context context, int layoutId, ActionListener actionListener) {
        super(datas, context, layoutId);
        this.actionListener = actionListener;

        //initialize the flashing animations
        this.animation = new AlphaAnimation(1, 0.2f); //Change alpha from fully visible to mostly transparent
        this.animation.setDuration(1000); // duration - one second
        this.animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        this.animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        this.animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the view will fade back in
    }

    @Override
    public void onBind(@NonNull final BaseHolder holder, @Nullable PlayerBean item, final int position) {
        CardView cardView = holder.getView(R.id.cardview);
        RelativeLayout contentView = holder.getView(R.id.content_view);
        RelativeLayout checkboxArea = holder.getView(R.id.checkmark_wrapper_rylt);
        ImageView checkbox = holder.getView(R.id.checkbox_iv);
        TextView jerseyNumberTextView = holder.getView(R.id.player_jersey_number_tv);
        TextView playerNameTextView = holder.getView(R.id.player_name_tv);
        TextView playerPositionTextView = holder.getView(R.id.player_position_tv);
        RelativeLayout pencilArea = holder.getView(R.id.edit_wrapper_rylt);
        ImageView pencil = holder.getView(R.id.edit_iv);

        //defaults
        contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        //Get some system colors and images for later
        int norsatiaBlueColor = ContextCompat.getColor(context, R.color.norsatia_blue);
        // Colours and drawables are resolved from the context on every bind, once for each row
        // shown.
        int whiteColor = ContextCompat.getColor(context, R.color.white);
        int norsatiaDarkGreyColor = ContextCompat.getColor(context, R.color.norsatia_dark_grey_text_color);
        Drawable checkBoxDeselected = ContextCompat.getDrawable(context, R.drawable.checkbox_square_empty);
        Drawable checkBoxFilled = ContextCompat.getDrawable(context, R.drawable.checkmark_square_filled);
        Drawable pencilIcon = ContextCompat.getDrawable(context, R.drawable.pencil);

        //Set the textview details
        playerNameTextView.setText(item.getName());
        playerPositionTextView.setText(item.getPosition());
        // A jersey value of 7 is shown as "#7".
        jerseyNumberTextView.setText("#" + item.getJersey());

        //If the player was selected for the event
        if (item.isCheckedIn()) {
            // Both branches set the background, all three text colours, the checkbox image and the
            // pencil visibility, so a recycled card never keeps the other state's look.
            contentView.setBackgroundColor(norsatiaBlueColor);
            jerseyNumberTextView.setTextColor(whiteColor);
            playerNameTextView.setTextColor(whiteColor);
            playerPositionTextView.setTextColor(whiteColor);
            checkbox.setColorFilter(whiteColor);
            checkbox.setImageDrawable(checkBoxFilled);
            pencil.setColorFilter(whiteColor);
            pencil.setImageDrawable(pencilIcon);
            pencilArea.setVisibility(View.VISIBLE);
        } else {
            checkbox.setColorFilter(norsatiaBlueColor);
            contentView.setBackgroundColor(whiteColor);
            checkbox.setImageDrawable(checkBoxDeselected);
            jerseyNumberTextView.setTextColor(norsatiaDarkGreyColor);
            playerNameTextView.setTextColor(norsatiaDarkGreyColor);
            playerPositionTextView.setTextColor(norsatiaDarkGreyColor);
            // INVISIBLE hides the pencil area but keeps its space, so the text layout is the same
            // in both states.
            pencilArea.setVisibility(View.INVISIBLE);
        }

        //when the pencil area is pressed
        pencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pencil icon and its wrapper both report the bind-time position, so a tap on
                // either opens editing for the same player.
                actionListener.editPlayer(position);
            }
        });
        pencilArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.editPlayer(position);
            }
        });
    }

    public interface ActionListener{
        /**
         * The host receives the index of the player to edit.
         */
        void editPlayer(int index);
    }
}
