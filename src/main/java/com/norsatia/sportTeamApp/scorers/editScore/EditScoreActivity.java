/*
 * Edits one scorer record. On first resume it reads the ScorerBean and ids from the intent, fills
 * the labels, builds a player list that preselects the goal and assistant players, and asks the
 * presenter for players and goal types behind a wait dialog. Three pickers sit in frame layouts
 * that are toggled so that no more than one shows, and their callbacks write into mScorerBean and
 * pass ids to the presenter. Saving copies the list's choices into the bean, requires a goal
 * player and hands the bean to the presenter. The saving flag blocks repeat saves until
 * saveSucccess clears it.
 */
package com.norsatia.sportTeamApp.scorers.editScore;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralberia.chatsdk.view.liveScore.PeriodPicker;
import com.ralberia.chatsdk.view.liveScore.TimerPicker;
import com.norsatia.common.utilities.TimerHelper;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.PlayerScoreBean;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.sportTeamApp.scorers.editScore.presenter.EditScorePresenter;
import com.norsatia.sportTeamApp.scorers.editScore.view.EditScoreView;
import com.norsatia.util.StringUtil;
import com.norsatia.view.ExpandedLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class EditScoreActivity extends MvpActivity<EditScoreView, EditScorePresenter> implements EditScoreView {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_save)
    TextView mSaveTv;
    @BindView(R.id.tv_period)
    TextView mPeriodTv;
    @BindView(R.id.tv_timer)
    TextView mTimerTv;
    @BindView(R.id.tv_goal_type)
    TextView mGoalTypeTv;
    @BindView(R.id.fl_period_picker)
    FrameLayout mPeriodPickerFl;
    @BindView(R.id.fl_time_picker)
    FrameLayout mTimePickerFl;
    @BindView(R.id.fl_goal_type_picker)
    FrameLayout mGoalTypePickerFl;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    /**
     * Created in initPicker; mGoalTypePicker reuses PeriodPicker to show the goal-type list.
     */
    private PeriodPicker mPeriodPicker;
    private TimerPicker mTimerPicker;
    private PeriodPicker mGoalTypePicker;

    /**
     * Player ids default to empty and are copied from the bean only when it has a nonempty value,
     * then passed to the adapter.
     */
    @NonNull
    private String mGoalPlayerId = "";
    @NonNull
    private String mFirstAssistantPlayerId = "";
    @NonNull
    private String mSecondAssistantPlayerId = "";

    /**
     * Intent extra keys; "eventId" and "threaId" are read as literals in onFirstResume.
     */
    @NonNull
    public static final String KEY_COMPLETE = "complete";

    @NonNull
    public static final String KEY_TEAM_ID = "teamId";

    @NonNull
    public static final String KEY_SCORE_BEAN = "mScorerBean";

    /**
     * Filled from the intent and changed in place by the pickers and the adapter; this object is
     * what the presenter saves.
     */
    @Nonnull
    private ScorerBean mScorerBean;

    @Nonnull
    private String mTeamId;

    @Nonnull
    private String mEventId;

    @Nonnull
    private String mThreadId;

    /**
     * When true, save skips the notify dialog and always saves without notifying.
     */
    private boolean mComplete;

    private ExpandedLinearLayoutManager mLayoutManager;

    @Nonnull
    private PlayerScoreAdapter mAdapter;

    /**
     * Each picker's root view goes into its frame, and every set or cancel callback hides that
     * frame again.
     */
    private void initPicker() {
        mTimerPicker = new TimerPicker(this);
        // The direction controls are hidden and onSetClock ignores positiveDirection.
        mTimerPicker.setDirectionContainerVisibility(View.GONE);
        mTimePickerFl.addView(mTimerPicker.getRootView());
        mTimerPicker.setListner(new TimerPicker.OnTimePickerListner() {
            @Override
            public void onSetClock(int timer, boolean positiveDirection) {
                // The timer is stored as the string form of an int; onClick parses it back with
                // Integer.parseInt.
                mScorerBean.setTimer(String.valueOf(timer));
                mTimePickerFl.setVisibility(View.GONE);
                mTimerTv.setText(TimerHelper.convertToFormatTime(timer));
            }

            @Override
            public void onCancel() {
                mTimePickerFl.setVisibility(View.GONE);
            }
        });

        mPeriodPicker = new PeriodPicker(this);
        mPeriodPickerFl.addView(mPeriodPicker.getRootView());
        mPeriodPicker.setListner(new PeriodPicker.OnPeriodickerListner() {
            @Override
            public void onSetPeriod(@NonNull String period, int intervalId) {
                mPeriodTv.setText(period);
                mPeriodPickerFl.setVisibility(View.GONE);
                mScorerBean.setInterval(period);
                // The period name goes into the bean here; the picker index goes to the presenter,
                // which sets the interval id on the same bean.
                getPresenter().setIntervalId(mScorerBean, intervalId);
            }

            @Override
            public void onCancel() {
                mPeriodPickerFl.setVisibility(View.GONE);
            }
        });

        mGoalTypePicker = new PeriodPicker(this);
        mGoalTypePickerFl.addView(mGoalTypePicker.getRootView());
        mGoalTypePicker.setListner(new PeriodPicker.OnPeriodickerListner() {
            @Override
            public void onSetPeriod(@NonNull String goalType, int index) {
                mGoalTypeTv.setText(goalType);
                mGoalTypePickerFl.setVisibility(View.GONE);
                mScorerBean.setGoalType(goalType);
                // Same split as the period picker: label text into the bean, index to the
                // presenter for the goal-type id.
                getPresenter().setGoalTypeId(mScorerBean, index);

            }

            @Override
            public void onCancel() {
                mGoalTypePickerFl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The adapter writes its selections into the bean before the goal-player check, so the check
     * sees the current choice; saving is set only after the check, so a rejected attempt does not
     * block the next one.
     */
    @UiThread
    private void saveScore(boolean andNotify) {
        if (!saving) {
            mAdapter.setResult(mScorerBean);
            if (StringUtil.isEmpty(mScorerBean.getGoalPlayerId())) {
                showMessage(getString(R.string.scorer_select_goal_player_message));
                return;
            }
            saving = true;
            // The saving dialog appears before the presenter call; andNotify and mThreadId are
            // passed through unchanged.
            showSaveDialog(getString(R.string.common_saving), true, 1);
            getPresenter().saveScorer(mScorerBean, andNotify, mThreadId);
        }
    }

    /**
     * E.g. tapping the timer row while the period picker is open hides period and goal type and
     * shows the timer; tapping it again hides the timer too.
     */
    private void setPickerVisible(View fl) {
        setViewVisible(fl, mTimePickerFl);
        setViewVisible(fl, mPeriodPickerFl);
        setViewVisible(fl, mGoalTypePickerFl);
    }

    // toggles the chosen picker and hides every other one
    private void setViewVisible(View fl, View pickerFl) {
        if (fl == pickerFl) {
            if (pickerFl.getVisibility() == View.VISIBLE) {
                pickerFl.setVisibility(View.GONE);
            } else {
                pickerFl.setVisibility(View.VISIBLE);
            }
        } else {
            pickerFl.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is built before the presenter requests because showPlayer refreshes mAdapter,
     * and the pickers must exist before showPlayer and initGoalTypeList run.
     */
    @Override
    protected void onFirstResume() {
        mScorerBean = (ScorerBean) getIntent().getSerializableExtra(KEY_SCORE_BEAN);
        mTeamId = getIntent().getStringExtra(KEY_TEAM_ID);
        mEventId = getIntent().getStringExtra("eventId");
        mThreadId = getIntent().getStringExtra("threaId");
        mComplete = getIntent().getBooleanExtra(KEY_COMPLETE, false);

        mTitleTv.setText(getString(R.string.edit_score_activity_title_x, mScorerBean.getGoal()));
        mSaveTv.setText(getResources().getString(R.string.common_save));
        mPeriodTv.setText(mScorerBean.getInterval());
        // The stored timer is shown formatted through TimerHelper; it is parsed as an int only
        // when the timer picker opens.
        mTimerTv.setText(TimerHelper.convertToFormatTime(mScorerBean.getTimer()));

        // An empty goal type falls back to the placeholder label.
        if (!StringUtil.isEmpty(mScorerBean.getGoalType())) {
            mGoalTypeTv.setText(mScorerBean.getGoalType());
        } else {
            mGoalTypeTv.setText(R.string.common_goal_type);
        }

        if (!StringUtil.isEmpty(mScorerBean.getGoalPlayerId())) {
            mGoalPlayerId = mScorerBean.getGoalPlayerId();
        }
        if (!StringUtil.isEmpty(mScorerBean.getFirstAssistantPlayerId())) {
            mFirstAssistantPlayerId = mScorerBean.getFirstAssistantPlayerId();
        }

        if (!StringUtil.isEmpty(mScorerBean.getSecondAssistantPlayerId())) {
            mSecondAssistantPlayerId = mScorerBean.getSecondAssistantPlayerId();
        }

        mLayoutManager = new ExpandedLinearLayoutManager(this);
        mRecycleView.setLayoutManager(mLayoutManager);
        // Starts with an empty list; showPlayer supplies the players.
        mAdapter = new PlayerScoreAdapter(new ArrayList<PlayerScoreBean>(), this, R.layout.item_score_player, mGoalPlayerId, mFirstAssistantPlayerId, mSecondAssistantPlayerId);
        mRecycleView.setAdapter(mAdapter);

        // Only showPlayer dismisses this dialog; the goal-type load does not.
        showWaitDialog(getString(R.string.common_loading), true, Integer.valueOf(1), false);
        getPresenter().getPlayers(mTeamId, mThreadId, false, true);
        getPresenter().getGoalType(mEventId, true, true);

        initPicker();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_scorer;
    }

    @Override
    public final EditScorePresenter createPresenter() {
        return new EditScorePresenter(this);
    }

    /**
     * Returns RESULT_OK with the "toGameFeed" flag to the caller and closes the screen.
     */
    @Override
    public final void goBack(boolean toGameFeed) {
        Intent data = new Intent();
        data.putExtra("toGameFeed", toGameFeed);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.llyt_period, R.id.llyt_timer, R.id.llyt_goal_type})
    @UiThread
    public void onClick(View v) {
        // The keyboard is hidden before any action.
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                // Complete events always save without notifying; otherwise a dialog offers a plain
                // save (false) or save and notify (true).
                if (mComplete) {
                    saveScore(false);
                } else {
                    new AlertDialog.Builder(this).setTitle(R.string.common_save_goal)
                            .setMessage(R.string.would_you_like_to_save_and_notify)
                            .setNeutralButton(getString(R.string.common_save), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveScore(false);
                                }
                            })
                            .setPositiveButton(getString(R.string.scorer_save_and_notify), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveScore(true);
                                }
                            }).show();
                }
                break;
            case R.id.llyt_period:
                // Each picker is refreshed with the bean's current value before it is shown, so it
                // opens on that value.
                mPeriodPicker.refreshView(mScorerBean.getInterval());
                setPickerVisible(mPeriodPickerFl);
                break;
            case R.id.llyt_timer:
                // The bean's timer must hold an integer string, as onSetClock writes it.
                mTimerPicker.refreshView(Integer.valueOf(Integer.parseInt(mScorerBean.getTimer())), false);
                setPickerVisible(mTimePickerFl);
                break;
            case R.id.llyt_goal_type:
                mGoalTypePicker.refreshView(mScorerBean.getGoalType());
                setPickerVisible(mGoalTypePickerFl);
                break;
            default:
                break;
        }
    }

    @Override
    public final void showMessage(@Nonnull String message) {
        // Shows the message in an alert with a single OK button.
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public final void showPlayer(@NonNull List<PlayerScoreBean> players, @NonNull List<String> periods, @NonNull String periodName) {
        mAdapter.refreshDatas(players);
        mPeriodPicker.initPicker(periods, "Set " + periodName);
        dismissDialog();
    }

    @Override
    public void initGoalTypeList(@NonNull List<String> list) {
        mGoalTypePicker.initPicker(list, "Set Goal Type");
    }

    @Override
    @UiThread
    public final void saveSucccess() {
        saving = false;
    }

}
