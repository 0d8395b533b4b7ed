/*
 * Lists a team's polls and keeps the list current. onCreate builds the presenter and subscribes to
 * the poll-updated and poll-deleted notifications. onFirstResume reads the team from the intent,
 * wires the list, the empty state and the swipe gesture, then asks the presenter for the polls.
 * The presenter answers through showPollList, which switches between the list and the empty state.
 * Every reload goes through refreshData, whether it comes from a swipe, the empty-state refresh
 * text or a notification posted by ViewPollActivity, and onDestroy undoes the subscriptions.
 */
package com.norsatia.sportTeamApp.polls.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.polls.adapter.PollListAdapter;
import com.norsatia.sportTeamApp.polls.contract.PollContract;
import com.norsatia.sportTeamApp.polls.presenter.PollPresenter;
import com.norsatia.sportTeamApp.service.MyFirebaseMessagingService;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pollview.PollViewRouter;

/**
 * The team's polls, open and closed. A row opens the poll to vote or see its results; the add
 * button opens a new poll. The list reloads when a poll is saved, voted or deleted elsewhere.
 */
public class AllPollsActivity extends BaseActivity implements PollContract.View, NotificationCenter.Notifiable {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_save)
    ImageView addIv;
    @BindView(R.id.polls_swipe)
    SwipeRefreshLayout pollsSwipe;
    @BindView(R.id.rv_polls)
    RecyclerView pollsRv;
    @BindView(R.id.empty_state_view)
    LinearLayout emptyState;
    @BindView(R.id.empty_state_title)
    TextView emptyStateTitle;
    @BindView(R.id.empty_state_message)
    TextView emptyStateMessage;
    @BindView(R.id.empty_state_button)
    CardView emptyStateButton;
    @BindView(R.id.empty_state_button_text)
    TextView emptyStateButtonText;
    @BindView(R.id.empty_state_refresh)
    TextView emptyStateRefresh;
    @BindView(R.id.lottie_backgroup)
    LottieAnimationView lottieBackground;
    @BindView(R.id.lottie_icon)
    LottieAnimationView lottieIcon;

    /**
     * Created in onCreate and set to null in onDestroy; refreshData checks it so that no load
     * starts after teardown.
     */
    private PollContract.Presenter mPresenter;
    private PollListAdapter adapter;
    private TeamBean teamBean;
    /**
     * The row click listener reads this field at click time, so once showPollList replaces it, a
     * tap at position 2 opens the third poll of the newest list.
     */
    List<PollBean> polls = new ArrayList<>();

    /**
     * Request codes passed to startActivityForResult for the add screen and the view screen.
     */
    private final int ADD_POLL = 0;
    private final int VIEW_POLL = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_polls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PollPresenter(this);
        // Pairs with the removeObserver calls in onDestroy, since the singleton keeps this
        // activity as an observer until then.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.POLL_UPDATED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.POLL_DELETED, this);
    }

    @Override
    protected void onFirstResume() {
        if (getIntent().getBooleanExtra("EXTRA_FROM_NOTIFICATION", false)) {
            MyFirebaseMessagingService.notificationDismiss();
        }
        // The starting intent must carry a TeamBean under "teamBean". Without it the next line
        // throws, and refreshData would have no team id to load.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        // Opening the list clears the team's poll badge.
        new NotificationUtil().updateNotificationBadgeCount(teamBean.getId(), "poll_notifications", "0");
        titleTv.setText(teamBean.getName());

        emptyStateTitle.setText(R.string.polls_empty_state_title);
        emptyStateMessage.setText(R.string.polls_empty_state_message);
        emptyStateButtonText.setText(R.string.poll_new_poll);
        emptyStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPoll();
            }
        });
        emptyStateRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        pollsRv.setLayoutManager(new LinearLayoutManager(this));
        pollsRv.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtil.dip2px(this, 1), false));
        // The adapter starts on the empty field list and gets data only through refreshDatas in
        // showPollList, so it must exist before the first answer arrives.
        adapter = new PollListAdapter(polls, this, R.layout.poll_list_item);
        pollsRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                viewPoll(polls.get(position));
            }
        });
        pollsSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the wait dialog shown by refreshData
                // displays the progress instead.
                pollsSwipe.setRefreshing(false);
                refreshData();
            }
        });

        // Runs after teamBean and the adapter are set, because the request needs the first and its
        // answer needs the second.
        refreshData();

        // Logs a page-view event of type "view_page" through Global.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "view_page");
        Global.getInstance().logIntercomEvent("ViewPollsPage", map);
    }

    public void refreshData() {
        if (mPresenter != null) {
            // The wait dialog is dismissed in showPollList or in showMessage, whichever one the
            // presenter calls.
            showWaitDialog(getString(R.string.common_loading), true, 1);
            mPresenter.getPolls(teamBean.getId(), false, true);
        }
    }

    public void addPoll() {
        Intent intent = new Intent(this, AddPollActivity.class);
        // CLEAR_TOP reuses an AddPollActivity already in the task and closes the activities above
        // it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, ADD_POLL);
    }

    public void viewPoll(PollBean pollBean) {
        Intent intent = new Intent(this, ViewPollActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        intent.putExtra("pollBean", pollBean);
        startActivityForResult(intent, VIEW_POLL);
    }

    /**
     * iv_save is the add icon in the title bar, so both this icon and the empty-state button open
     * AddPollActivity.
     */
    @OnClick({R.id.iv_back, R.id.iv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_save:
                addPoll();
                break;
        }
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        // Both poll events reload the whole list, and the posted team bean is never compared with
        // this screen's team.
        switch (notification.getId()) {
            case POLL_UPDATED:
            case POLL_DELETED:
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void showPollList(List<PollBean> pollList) {
        dismissDialog();
        // Replaces the field rather than copying into it, which is why the click listener reads
        // the field on each tap.
        polls = pollList;
        adapter.refreshDatas(polls);
        // Example: an empty answer hides the swipe layout and plays both empty-state animations,
        // while one or more polls show the list again.
        if (polls.size() > 0) {
            pollsSwipe.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
        } else {
            pollsSwipe.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
            lottieBackground.playAnimation();
            lottieIcon.playAnimation();
        }
    }

    @Override
    public void showMessage(String message) {
        dismissDialog();
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Single-poll answers are not shown on this screen; these callbacks pass them on to
     * PollViewRouter.
     */
    @Override
    public void showPoll(PollBean poll) {
        PollViewRouter.navigatePoll(this, poll);
    }

    @Override
    public void deletePollSuccess() {
        PollViewRouter.navigateDeleted(this);
    }

    @Override
    public void savePollSuccess() {
    }

    @Override
    public void resultSucess(PollBean poll) {
        PollViewRouter.navigateResult(this, poll);
    }

    @Override
    public void updateOption(PollOptionBean option) {
        PollViewRouter.navigateUpdateOption(this, option);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the observers are removed, and the null left behind
        // turns any later refreshData into a no-op.
        mPresenter.onDestroy();
        mPresenter = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.POLL_UPDATED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.POLL_DELETED, this);
        super.onDestroy();
    }
}
