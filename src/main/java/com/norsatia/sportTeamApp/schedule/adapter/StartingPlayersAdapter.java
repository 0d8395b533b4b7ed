/*
 * Binds one row per sport position, showing the position name and the name of its chosen starting
 * player, or an empty field when none is set. BaseRecycleAdapter supplies the items and calls
 * onBind for each row. Every tap area on a row hands that row's index to the ActionListener given
 * at construction through showSelectPlayerPicker, leaving the host to let the user pick a starter
 * for that position.
 */
package com.norsatia.sportTeamApp.schedule.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.SportPlayerPositionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing the positions and the starting player chosen for each.
 */
public class StartingPlayersAdapter extends BaseRecycleAdapter<SportPlayerPositionBean> {

    List pendingPlayers = new ArrayList();
    List selectedPlayers = new ArrayList();
    private Animation animation;

    ActionListener actionListener;

    public StartingPlayersAdapter(List<SportPlayerPositionBean> datas, Context context, int layoutId, ActionListener actionListener) {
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
    public void onBind(@NonNull final BaseHolder holder, @Nullable SportPlayerPositionBean item, final int position) {
        TextView positionLabel = holder.getView(R.id.position_label);
        final RelativeLayout selectPlayerView = holder.getView(R.id.select_player_view);
        final EditText selectedPlayerEditText = holder.getView(R.id.et_selected_player);
        ImageView arrowIcon = holder.getView(R.id.iv_selected_player_arrow);

        positionLabel.setText(item.getName());
        // A starter id of "0" or an empty string, compared ignoring case, means no player is
        // assigned; clearing the text in that case keeps a recycled row from showing another
        // position's player.
        if(item.getStarterPlayerId().equalsIgnoreCase("0") || item.getStarterPlayerId().equalsIgnoreCase("")){
            selectedPlayerEditText.setText("");
        }
        else {
            selectedPlayerEditText.setText(item.getStarterPlayerName());
        }

        //if the position is pressed
        selectPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; the row, its text field and its arrow
                // all make this same call, so a tap on any of them opens the picker for the same
                // position.
                actionListener.showSelectPlayerPicker(position);
            }
        });

        //if the edit text is pressed
        selectedPlayerEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.showSelectPlayerPicker(position);
            }
        });

        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.showSelectPlayerPicker(position);
            }
        });
    }

    public interface ActionListener{
        /**
         * Implemented by the host screen, which receives the index of the position whose starter
         * is to be chosen.
         */
        void showSelectPlayerPicker(int index);
    }
}
