/*
 * Shows each ScorerBean as one row, with goal, goal type, interval, formatted clock, a goal-scorer
 * line and two assist lines. When the adapter is not view-only, a tap on the edit icon or its
 * container reports the score id and row position through OnItemEdit. The list data and the view
 * holders come from BaseRecycleAdapter.
 */
package com.norsatia.sportTeamApp.scorers.viewScore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.common.utilities.TimerHelper;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.util.StringUtil;

import java.util.List;

import javax.annotation.Nonnull;

public final class ViewScorerAdapter extends BaseRecycleAdapter<ScorerBean> {

    /**
     * Fixed at construction. It applies to every row.
     */
    private final boolean mViewOnly;

    /**
     * The position passed is the one captured when the row was last bound.
     */
    public interface OnItemEdit {
        void onItemEdit(@NonNull final String scoreId, int position);
    }

    @Nonnull
    private final OnItemEdit mOnItemEdit;

    /**
     * Placed after the prefix when a player id is empty.
     */
    @Nonnull
    private final String NONE = "None";

    public ViewScorerAdapter(@Nonnull final List<ScorerBean> dataList,
                             @Nonnull final Context context,
                             @Nonnull final int rowLayoutId,
                             final boolean viewOnly,
                             @Nonnull final OnItemEdit onItemEdit) {
        super(dataList, context, rowLayoutId);
        mViewOnly = viewOnly;
        mOnItemEdit = onItemEdit;
    }

    @Override
    public final void onBind(@NonNull final BaseHolder holder,
                             @NonNull final ScorerBean bean,
                             final int position) {

        // A null bean returns before any view in the row is touched.
        if (bean == null) return;

        TextView goalTv = (TextView) holder.getView(R.id.tv_goal);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_score_title);
        TextView tvScoreTimer = (TextView) holder.getView(R.id.tv_score_timer);
        TextView tvScoreType = (TextView) holder.getView(R.id.tv_goal_type);
        TextView tvGoal = (TextView) holder.getView(R.id.tv_goal_player);
        TextView tvFirstAssist = (TextView) holder.getView(R.id.tv_first_assistant_player);
        TextView tvSecondAssist = (TextView) holder.getView(R.id.tv_second_assistant_player);
        ImageView mEditIv = (ImageView) holder.getView(R.id.iv_edit);
        RelativeLayout rlEdit = (RelativeLayout) holder.getView(R.id.rlyt_edit);


        goalTv.setText(bean.getGoal());

        // The row is set back to VISIBLE first because holders are reused. Without this, a row
        // once hidden for an empty goal type would stay hidden.
        tvScoreType.setVisibility(View.VISIBLE);
        if (bean.getGoalType().isEmpty()) {
            tvScoreType.setVisibility(View.GONE);
        }
        tvScoreType.setText(bean.getGoalType());

        tvTitle.setText(bean.getInterval());
        tvScoreTimer.setText(context.getString(R.string.edit_score_dash_clock_colon_xs, TimerHelper.convertToFormatTime(bean.getTimer())));

        // The id alone decides whether the line shows a player or "None". For example, id present,
        // number "9" and name "Alex" gives "G: #9 Alex"; an empty number gives "G: Alex"; an empty
        // id gives "G: None".
        if (StringUtil.isEmpty(bean.getGoalPlayerId())) {
            tvGoal.setText("G: " + NONE);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("G: ");
            if (!StringUtil.isEmpty(bean.getGoalPlayerNumber())) {
                sb.append("#").append(bean.getGoalPlayerNumber()).append(" ");
            }
            tvGoal.setText(sb.append(bean.getGoalPlayerName()).toString());
        }

        // Both assist lines follow the same rule as the goal line, each with the "A: " prefix.
        if (StringUtil.isEmpty(bean.getFirstAssistantPlayerId())) {
            tvFirstAssist.setText("A: " + NONE);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("A: ");
            if (!StringUtil.isEmpty(bean.getFirstAssistantPlayerNumber())) {
                sb.append("#").append(bean.getFirstAssistantPlayerNumber()).append(" ");
            }
            tvFirstAssist.setText(sb.append(bean.getFirstAssistantPlayerName()).toString());
        }

        if (StringUtil.isEmpty(bean.getSecondAssistantPlayerId())) {
            tvSecondAssist.setText("A: " + NONE);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("A: ");
            if (!StringUtil.isEmpty(bean.getSecondAssistantPlayerNumber())) {
                sb.append("#").append(bean.getSecondAssistantPlayerNumber()).append(" ");
            }
            tvSecondAssist.setText(sb.append(bean.getSecondAssistantPlayerName()).toString());
        }

        // The icon and its container are hidden together, so a view-only row has no tap target for
        // editing.
        mEditIv.setVisibility(mViewOnly? View.GONE: View.VISIBLE);
        rlEdit.setVisibility(mViewOnly? View.GONE: View.VISIBLE);

        // The listener is replaced on every bind so that a reused row reports its current bean id
        // and position.
        mEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemEdit != null) {
                    mOnItemEdit.onItemEdit(bean.getId(), position);
                }
            }
        });

        // The container fires the same callback as the icon.
        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemEdit != null) {
                    mOnItemEdit.onItemEdit(bean.getId(), position);
                }
            }
        });
    }
}
