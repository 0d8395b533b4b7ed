/*
 * Shows each player in a list row with three checkboxes for the goal scorer and the first and
 * second assistants, and records which player id holds each role. The three id fields are the
 * shared state. onBind reads them to tick the boxes, the click handlers rewrite them, and
 * setResult copies the chosen players into a ScorerBean. Each click clears any other role held by
 * the same player, so a click alone never gives one player two roles. It then rebinds every row so
 * the boxes match the fields again.
 */
package com.norsatia.sportTeamApp.scorers.editScore;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.PlayerScoreBean;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.util.StringUtil;

import java.util.List;

import javax.annotation.Nonnull;

public final class PlayerScoreAdapter extends BaseRecycleAdapter<PlayerScoreBean> {

    /**
     * Id of the player ticked as first assistant; the click handlers store "" here when no player
     * holds this role.
     */
    @NonNull
    private String mFirstAssistantPlayerId;

    /**
     * Id of the player ticked as goal scorer, with "" when none is chosen; onBind, the click
     * handlers and setResult all read it.
     */
    @NonNull
    private String mGoalPlayerId;

    /**
     * Id of the player ticked as second assistant, with "" when none is chosen.
     */
    @NonNull
    private String mSecondAssistantPlayerId;

    /**
     * The three ids preselect rows when the list first binds; pass "" for a role that has no
     * player yet.
     */
    public PlayerScoreAdapter(@NonNull List<PlayerScoreBean> items, @Nonnull Context context, int layoutId, @NonNull String goalPlayerId, @NonNull String firstAssistantPlayerId, @NonNull String secondAssistantPlayerId) {
        super(items, context, layoutId);
        this.mGoalPlayerId = goalPlayerId;
        this.mFirstAssistantPlayerId = firstAssistantPlayerId;
        this.mSecondAssistantPlayerId = secondAssistantPlayerId;
    }

    @AnyThread
    public final void setResult(@Nonnull ScorerBean record) {
        // All nine fields are blanked first, so a role whose id matches no item in the list ends
        // up empty instead of keeping the record's earlier value.
        record.setGoalPlayerId("");
        record.setGoalPlayerName("");
        record.setGoalPlayerNumber("");
        record.setFirstAssistantPlayerId("");
        record.setFirstAssistantPlayerName("");
        record.setFirstAssistantPlayerNumber("");
        record.setSecondAssistantPlayerId("");
        record.setSecondAssistantPlayerName("");
        record.setSecondAssistantPlayerNumber("");

        // The else-if order means one item fills at most one role, with goal checked before first
        // and then second assistant; the ids are compared with equals, case included.
        for (PlayerScoreBean bean : items) {
            if (bean.getId().equals(this.mGoalPlayerId)) {
                record.setGoalPlayerId(bean.getId());
                record.setGoalPlayerName(bean.getName());
                record.setGoalPlayerNumber(bean.getJerseyNumber());
            } else if (bean.getId().equals(mFirstAssistantPlayerId)) {
                record.setFirstAssistantPlayerId(bean.getId());
                record.setFirstAssistantPlayerName(bean.getName());
                record.setFirstAssistantPlayerNumber(bean.getJerseyNumber());
            } else if (bean.getId().equals(mSecondAssistantPlayerId)) {
                record.setSecondAssistantPlayerId(bean.getId());
                record.setSecondAssistantPlayerName(bean.getName());
                record.setSecondAssistantPlayerNumber(bean.getJerseyNumber());
            }
        }
    }

    @Override
    public void onBind(@Nonnull @NonNull BaseHolder holder, @NonNull final PlayerScoreBean player, int position) {
        // A null item leaves the row as it was, with no text, no checked state and no listeners
        // set.
        if (player == null) {
            return;
        }

        TextView tvPlayer = (TextView) holder.getView(R.id.tv_player);
        CheckBox cbGoal = (CheckBox) holder.getView(R.id.cb_goal);
        CheckBox cbFirstAssistant = (CheckBox) holder.getView(R.id.cb_first_assistant);
        CheckBox cbSecondAssistant = (CheckBox) holder.getView(R.id.cb_second_assistant);

        // A player with jersey number 9 named Ann shows as "#9 Ann"; with an empty number only
        // "Ann" is shown.
        if (StringUtil.isEmpty(player.getJerseyNumber())) {
            tvPlayer.setText(player.getName());
        } else {
            tvPlayer.setText("#" + player.getJerseyNumber() + " " + player.getName());
        }

        // Both branches set the box explicitly, because a holder bound before may still show
        // another player's checked state.
        if (mGoalPlayerId.equalsIgnoreCase(player.getId())) {
            cbGoal.setChecked(true);
        } else {
            cbGoal.setChecked(false);
        }

        if (mFirstAssistantPlayerId.equalsIgnoreCase(player.getId())) {
            cbFirstAssistant.setChecked(true);
        } else {
            cbFirstAssistant.setChecked(false);
        }

        if (mSecondAssistantPlayerId.equalsIgnoreCase(player.getId())) {
            cbSecondAssistant.setChecked(true);
        } else {
            cbSecondAssistant.setChecked(false);
        }

        // Clicking the goal box of the player who already scored clears the role; otherwise this
        // player becomes scorer. For example, if Ann is first assistant and her goal box is
        // clicked, goal becomes Ann and first assistant becomes "".
        cbGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoalPlayerId.equalsIgnoreCase(player.getId())) {
                    mGoalPlayerId = "";
                } else {
                    mGoalPlayerId = player.getId();

                    // Clearing a matching assistant role keeps one player from holding two roles
                    // at once.
                    if (mFirstAssistantPlayerId.equalsIgnoreCase(mGoalPlayerId)) {
                        mFirstAssistantPlayerId = "";
                    }

                    if (mSecondAssistantPlayerId.equalsIgnoreCase(mGoalPlayerId)) {
                        mSecondAssistantPlayerId = "";
                    }
                }

                // Rebinding every row is needed because the click can change the boxes of another
                // row, such as the old scorer's, and not only this one.
                refreshUI();
            }
        });

        // Same toggle as the goal box for the first-assistant role: a second click clears it, and
        // taking it removes this player from goal and second assistant.
        cbFirstAssistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFirstAssistantPlayerId.equalsIgnoreCase(player.getId())) {
                    mFirstAssistantPlayerId = "";
                } else {
                    mFirstAssistantPlayerId = player.getId();

                    if (mGoalPlayerId.equalsIgnoreCase(mFirstAssistantPlayerId)) {
                        mGoalPlayerId = "";
                    }

                    if (mSecondAssistantPlayerId.equalsIgnoreCase(mFirstAssistantPlayerId)) {
                        mSecondAssistantPlayerId = "";
                    }
                }

                refreshUI();
            }
        });

        // Same toggle for the second-assistant role: taking it removes this player from goal and
        // first assistant.
        cbSecondAssistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSecondAssistantPlayerId.equalsIgnoreCase(player.getId())) {
                    mSecondAssistantPlayerId = "";
                } else {
                    mSecondAssistantPlayerId = player.getId();

                    if (mGoalPlayerId.equalsIgnoreCase(mSecondAssistantPlayerId)) {
                        mGoalPlayerId = "";
                    }

                    if (mFirstAssistantPlayerId.equalsIgnoreCase(mSecondAssistantPlayerId)) {
                        mFirstAssistantPlayerId = "";
                    }
                }

                refreshUI();
            }
        });
    }

    /**
     * 刷新UI。
     */
    private void refreshUI() {
        // Rebinds all rows from the current id fields; the list items themselves are not changed.
        PlayerScoreAdapter.this.notifyDataSetChanged();
    }
}
