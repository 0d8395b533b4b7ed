/*
 * Shows the scores of one event in a list and, unless opened as view-only, lets the user open an
 * editor for a single score. initViews reads the event id, thread id, timer direction and
 * view-only flag from the launching Intent, builds the adapter, and asks the presenter to load
 * scores. The presenter is given this activity as its ViewScorerView and answers through
 * showScores, showMessage and editScore. While the activity is registered with EventBus, between
 * onCreate and onDestroy, a posted ScoreChangeEvent reloads the list with the same arguments.
 */
package com.norsatia.sportTeamApp.scorers.viewScore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.sportTeamApp.scorers.editScore.EditScoreActivity;
import com.norsatia.sportTeamApp.scorers.viewScore.presenter.ViewScorerPresenter;
import com.norsatia.sportTeamApp.scorers.viewScore.view.ViewScorerView;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewScorerActivity extends MvpActivity<ViewScorerView, ViewScorerPresenter> implements ViewScorerView {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_save)
    TextView mSaveTv;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;

    /**
     * Read from KEY_VIEW_ONLY, defaulting to false, and handed to the adapter, which hides the
     * edit controls when it is true.
     */
    private boolean mViewOnly;
    @NonNull
    private String mEventId;
    @NonNull
    private String mThreadId;
    @NonNull
    private String mTimerDirection;
    @NonNull
    public static final String KEY_EVENT_ID = "eventId";
    @NonNull
    public static final String KEY_TIMER_DIRECTION = "timerDirection";
    @NonNull
    public static final String KEY_THREAD_ID = "threaId";
    @NonNull
    public static final String KEY_VIEW_ONLY = "viewOnly";

    /**
     * Request code for the editor, matched again in onActivityResult.
     */
    private final int EDIT_SCORE = 0;

    @Nonnull
    private ViewScorerAdapter mAdapter;

    /**
     * Copies this screen's timer direction onto the bean before it travels in the Intent, so the
     * editor gets the value this activity received. The gameFeedId is sent under "teamId".
     */
    @Override
    public final void editScore(@NonNull final ScorerBean scorerBean, @NonNull final String gameFeedId) {
        scorerBean.setTimerDirection(mTimerDirection);
        Intent intent = new Intent(this, EditScoreActivity.class);
        intent.putExtra("mScorerBean", scorerBean);
        intent.putExtra("teamId", gameFeedId);
        intent.putExtra(KEY_EVENT_ID, mEventId);
        intent.putExtra(KEY_THREAD_ID, mThreadId);


        // Started for a result so that onActivityResult can see whether the editor asked to go on
        // to the game feed.
        startActivityForResult(intent, EDIT_SCORE);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    @Override
    protected final void initViews() {
        mTitleTv.setText(R.string.common_scoring);
        mSaveTv.setVisibility(View.INVISIBLE);
        // These extras are read only here. A missing string extra yields null, and that null is
        // what getScores receives.
        mEventId = getIntent().getStringExtra(KEY_EVENT_ID);
        mThreadId = getIntent().getStringExtra(KEY_THREAD_ID);
        mTimerDirection = getIntent().getStringExtra(KEY_TIMER_DIRECTION);
        mViewOnly = getIntent().getBooleanExtra(KEY_VIEW_ONLY,false);

        // The adapter starts empty and is filled later by showScores. Edit taps pass the score id
        // and row position to the presenter's clickItem.
        mAdapter = new ViewScorerAdapter(new ArrayList<ScorerBean>(), this, R.layout.item_score,mViewOnly,
                new ViewScorerAdapter.OnItemEdit() {
                    @Override
                    public void onItemEdit(@NonNull String id, int position) {
                        getPresenter().clickItem(id,position);
                    }
                });

        // 1dp is converted to pixels and used as the spacing of a one-column layout.
        int spacing = DisplayUtil.dip2px(this, 1.0F);
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycleView.setAdapter(mAdapter);

        getPresenter().getScores(mEventId, false, true);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. An EDIT_SCORE result with "toGameFeed" set to true also
        // closes this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_SCORE:
                    if (data != null && data.getBooleanExtra("toGameFeed", false)) {
                        goBack();
                    }
                    break;
            }
        }
    }

    @UiThread
    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View v) {
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_scorer;
    }

    @Override
    public final ViewScorerPresenter createPresenter() {
        return new ViewScorerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering lets scoreHasBeenChange receive events. The matching unregister in onDestroy
        // stops delivery to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * MAIN mode runs this on the UI thread whatever thread posted the event, so the reload and the
     * later adapter refresh touch views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scoreHasBeenChange(@NonNull final ScoreChangeEvent event) {
        Log.i(TAG, "scoreHasBeenChange");

        getPresenter().getScores(mEventId, false, true);

    }


    @UiThread
    @Override
    public final void showMessage(@Nonnull final String message) {
        // Shown as a dialog with a single OK button.
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @UiThread
    @Override
    public void showScores(@Nonnull List<ScorerBean> scorerBeans) {
        // Replaces the whole list with the new scores instead of merging them.
        mAdapter.refreshDatas(scorerBeans);
    }
}
