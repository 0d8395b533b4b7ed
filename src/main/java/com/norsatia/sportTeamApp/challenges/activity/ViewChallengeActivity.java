/*
 * Shows one team challenge with a details tab and a results tab, whose players sit in a tabbed
 * pager built from the loaded challenge. onFirstResume reads the team and challenge beans from the
 * launching intent, picks the starting tab and calls reload. The presenter's answer comes back
 * through showRalmeVo, which rebuilds the pager and then refreshes the detail view on the main
 * looper. updateDetailView also fills pendingPlayers and pendingStatus, which the verification
 * button later sends as a bulk status change through the player model. Editing goes to
 * EditChallengeActivity, and the result code it returns decides whether this screen reloads or
 * finishes.
 */
package com.norsatia.sportTeamApp.challenges.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.RalmeVoPlayerBean;
import com.norsatia.sportTeamApp.challenges.adapter.RalmeVoPlayersPagerAdapter;
import com.norsatia.sportTeamApp.challenges.contract.RalmeVoContract;
import com.norsatia.sportTeamApp.challenges.model.OnRalmeVoPlayerListener;
import com.norsatia.sportTeamApp.challenges.model.RalmeVoPlayerListenerDefaults;
import com.norsatia.sportTeamApp.challenges.model.RalmeVoPlayerModelImpl;
import com.norsatia.sportTeamApp.challenges.presenter.RalmeVoPresenter;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.ralmevo.RalmeVoViewDefaults;

/**
 * Acts as the view for RalmeVoPresenter. Apart from showRalmeVo, every contract callback here
 * hands straight off to RalmeVoViewDefaults.
 */
public class ViewChallengeActivity extends BaseActivity implements RalmeVoContract.View, NotificationCenter.Notifiable {

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    /**
     * Intent extra that picks the tab shown first; onFirstResume falls back to TAB_INDEX_DETAILS
     * when it is absent.
     */
    public static final String TAB_INDEX_KEY = "activeTab";
    public static final int TAB_INDEX_DETAILS = 0;
    /**
     * setVisibleView reacts only to these two values, 0 and 1; any other number is stored in
     * activeTab but changes no view.
     */
    public static final int TAB_INDEX_RESULTS = 0+1;

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.sv_challenge_detail)
    NestedScrollView detailLy;
    @BindView(R.id.llyt_results)
    LinearLayout resultsLy;
    @BindView(R.id.bt_detail)
    Button detailBt;
    @BindView(R.id.bt_results)
    Button resultsBt;
    /**
     * Stays null until the first showRalmeVo, which builds a fresh adapter on every load.
     */
    private RalmeVoPlayersPagerAdapter ralmeVoPlayersPagerAdapter;
    @BindView(R.id.iv_badge)
    ImageView badgeIv;
    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.llyt_video_url)
    LinearLayout videoUrlLy;

    @BindView(R.id.tv_challenge_title)
    TextView challengeTitleTv;
    @BindView(R.id.tv_description)
    TextView descriptionTv;
    @BindView(R.id.tv_recurrences_deadline)
    TextView recurrencesDeadlineTv;

    @BindView(R.id.tv_progress_message)
    TextView progressMessageTv;

    @BindView(R.id.bt_verification_action)
    Button verificationActionBt;
    @BindView(R.id.llyt_verification_action)
    LinearLayout verificationActionLy;
    @BindView(R.id.tv_verification)
    TextView verificationTv;

    @BindView(R.id.tab_results_children)
    TabLayout resultsChildrenTab;
    @BindView(R.id.vp_team_challenge_players)
    ViewPager ralmeVoPlayersVP;

    /**
     * Created in onCreate and set to null in onDestroy; reload checks it, so a call after
     * destruction does nothing.
     */
    private RalmeVoPresenter mPresenter;

    /**
     * Request code for the edit screen; onActivityResult ignores results that carry any other
     * code.
     */
    private final int ACTIVITY_RESULT_EDIT_CHALLENGE = 1000;

    /**
     * teamBean and ralmeVoBean come from the launching intent, and each presenter result in
     * showRalmeVo replaces ralmeVoBean.
     */
    TeamBean teamBean;
    RalmeVoBean ralmeVoBean;
    int activeTab;

    @BindView(R.id.tv_challenge_status)
    TextView challengeStatusTv;

    /**
     * Opens the editor with actionType 1 and both beans. It is started for a result so that
     * onActivityResult can reload after a save, or close this screen after a delete or close.
     */
    public void editChallenge() {
        Intent createTemplateIntent = new Intent(ViewChallengeActivity.this, EditChallengeActivity.class);
        createTemplateIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        createTemplateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        createTemplateIntent.putExtra("actionType", 1);
        createTemplateIntent.putExtra("teamBean", teamBean);
        createTemplateIntent.putExtra("ralmeVoBean", ralmeVoBean);
        startActivityForResult(createTemplateIntent, ACTIVITY_RESULT_EDIT_CHALLENGE);
        // Slides the editor in from the bottom while this screen stays in place.
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    // CLICK
    @OnClick({R.id.bt_detail, R.id.bt_results, R.id.bt_verification_action, R.id.iv_back, R.id.tv_save, R.id.llyt_video_url, R.id.iv_video_url, R.id.tv_video_url})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_detail:
                setVisibleView(TAB_INDEX_DETAILS);
                break;
            case R.id.bt_results:
                setVisibleView(TAB_INDEX_RESULTS);
                break;
            case R.id.bt_verification_action:
                // When checkDemoMode() returns true the click ends here and no status is sent.
                if (checkDemoMode())
                    return;

                // A user with one player or none gets the change at once. With more, a dialog
                // lists pendingPlayers first; both that list and pendingStatus come from the last
                // updateDetailView run.
                if (ralmeVoBean.getUserTotalPlayerCount() <= 1)
                    doSetAllUserPlayersChallengeStatus(ralmeVoBean, pendingStatus);
                else {
                    List<RalmeVoPlayerBean> players = pendingPlayers;
                    final StringBuilder message = new StringBuilder();
                    // Any pendingStatus other than "in_progress", including the initial "unknown",
                    // gets the "complete" wording; the title below uses the same test.
                    message.append(getString(R.string.common_do_you_want_set_the_following_players_as) + getString(("in_progress".equalsIgnoreCase(pendingStatus) ? R.string.common_in_progress : R.string.common_complete)) + "?" + "\n");
                    for (RalmeVoPlayerBean player : players) {
                        // The header has already filled the builder, so this test always passes.
                        // Each name therefore starts on its own line, and the header's trailing
                        // newline leaves one blank line before the first bullet.
                        if (message.length() > 0) message.append("\n");
                        message.append("\u2022" + " " + player.getName());
                    }

                    new AlertDialog.Builder(ViewChallengeActivity.this)
                            .setTitle(("in_progress".equalsIgnoreCase(pendingStatus) ? getString(R.string.team_challenges_set_in_progress) : getString(R.string.common_set_as_completed)))
                            .setMessage(message.toString())
                            .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // A "yes" sends the same call as the single-player path; "no"
                                    // only closes the dialog.
                                    doSetAllUserPlayersChallengeStatus(ralmeVoBean, pendingStatus);
                                }
                            })
                            .setNegativeButton(getString(R.string.common_no), null)
                            .show();
                }

                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_video_url:
            case R.id.llyt_video_url:
            case R.id.tv_video_url:
                if (checkDemoMode())
                    return;

                // Opens the link only when it is non-empty and a valid URL; otherwise the tap does
                // nothing. ACTION_VIEW leaves it to the system to choose the app that shows it.
                if (!StringUtil.isEmpty(ralmeVoBean.getVideoUrl()) && URLUtil.isValidUrl(ralmeVoBean.getVideoUrl())) {
                    Intent livePercentageIntent = new Intent(Intent.ACTION_VIEW);
                    livePercentageIntent.setData(Uri.parse(ralmeVoBean.getVideoUrl()));
                    startActivity(livePercentageIntent);
                }
                break;
            case R.id.tv_save:
                editChallenge();
                break;
        }
    }

    /**
     * Sends status for the user's players on the current in-progress occurrence. The verification
     * button is made visible only in the updateDetailView branch that has a non-null in-progress
     * bean. A wait dialog covers the request until one of the callbacks below ends it.
     */
    private void doSetAllUserPlayersChallengeStatus(RalmeVoBean ralmeVo, String status) {

        RalmeVoBean inProgress = ralmeVo.getInProgressRalmeVo();
        RalmeVoPlayerModelImpl model = new RalmeVoPlayerModelImpl();

        showWaitDialog(getString(R.string.common_saving), true, null);

        model.setAllUserPlayersChallengeStatus(inProgress.getId(), status, new OnRalmeVoPlayerListener() {

            @Override
            public void onSetStatusSuccess(RalmeVoPlayerBean ralmeVoPlayerBean) {

                // Replies for a single player are left to the shared defaults; this screen acts
                // only on the bulk reply.
                RalmeVoPlayerListenerDefaults.onSetStatusSuccess(this, ralmeVoPlayerBean);
            }

            @Override
            public void onSetAllUserPlayersChallengeStatusSuccess(RalmeVoBean ralmeVoBean1, List<RalmeVoPlayerBean> ralmeVoPlayerBeanList) {

                // The reply is applied only when its id matches the in-progress id, ignoring case.
                // Players are then matched by id, and the status and completed date are copied
                // into the local beans, so the screen redraws without another fetch.
                if (ralmeVo.getInProgressRalmeVo().getId().equalsIgnoreCase(ralmeVoBean1.getId())) {
                    for (RalmeVoPlayerBean p1 : inProgress.getPlayers()) {
                        for (RalmeVoPlayerBean p2 : ralmeVoPlayerBeanList) {
                            if (p1.getId().equalsIgnoreCase(p2.getId())) {
                                p1.setStatus(p2.getStatus());
                                p1.setCompletedDate(p2.getCompletedDate());
                            }
                        }
                    }
                }

                // Both notifications are posted with null sender and payload, for other screens
                // that listen for these ids.
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_CHALLENGES_RELOAD, null);
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_CHALLENGE_PLAYERS_UPDATED, null);

                // updateUI recounts pendingPlayers, so the next press reverses the change. For
                // example, two unfinished admin players marked "completed" become completedAdmins,
                // and the button then reads "set in progress".
                dismissDialog();
                updateUI();
            }

            @Override
            public void onFailure(String failMessage) {

                // The dialog must be dismissed before the alert is shown, or the wait dialog would
                // stay up over it.
                dismissDialog();
                new AlertDialog.Builder(ViewChallengeActivity.this)
                        .setMessage("Failed to update")
                        .setPositiveButton(getString(R.string.common_ok), null)
                        .show();
            }

            @Override
            public void onFailureException(String throwableMessage) {
                // Exceptions are passed to the shared handler, which is given this listener.
                RalmeVoPlayerListenerDefaults.onRalmeVoPlayerFailure(this, throwableMessage);
            }
        });
    }

    @Override
    protected void onFirstResume() {

        // Brings the app bar to the front so it draws above the scrolling content.
        appBarLayout.bringToFront();

        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        ralmeVoBean = (RalmeVoBean) getIntent().getSerializableExtra("ralmeVoBean");

        // When the screen was opened from a push notification, the team's
        // "challenge_notifications" badge count is changed by "-1".
        boolean isFromPushNotification = getIntent().getBooleanExtra("EXTRA_FROM_NOTIFICATION", false);
        if (isFromPushNotification) {
            NotificationUtil notificationUtil = new NotificationUtil();
            notificationUtil.updateNotificationBadgeCount(teamBean.getId(), "challenge_notifications", "-1");
        }

        // Without a challenge bean there is nothing to show or fetch, so the screen closes.
        if (ralmeVoBean == null) {
            finish();
            return;
        }

        activeTab = getIntent().getIntExtra(TAB_INDEX_KEY, TAB_INDEX_DETAILS);

        titleTv.setText(R.string.team_challenges_details_title);

        // Layout state is set before the fetch, so the chosen tab shows while the wait dialog is
        // up.
        setVisibleView(activeTab);

        // The detail fields stay as inflated until the presenter's result reaches showRalmeVo.
        reload();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_challenge_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataResult) {
        super.onActivityResult(requestCode, resultCode, dataResult);

        // RESULT_OK from the editor triggers a fetch of the edited challenge. Deleted and closed
        // both hand RESULT_OK back to this screen's caller and finish, and any other result code
        // is ignored.
        if (requestCode == ACTIVITY_RESULT_EDIT_CHALLENGE && resultCode == RESULT_OK) reload();
        else if (requestCode == ACTIVITY_RESULT_EDIT_CHALLENGE && resultCode == EditChallengeActivity.RESULT_CHALLENGE_DELETED) {
            dismissDialog();
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == ACTIVITY_RESULT_EDIT_CHALLENGE && resultCode == EditChallengeActivity.RESULT_CHALLENGE_CLOSED) {
            dismissDialog();
            setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view. It is created here, before the first
        // resume, so that onFirstResume's reload can use it.
        mPresenter = new RalmeVoPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Clearing the field after releasing the presenter makes any later reload a no-op.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    /**
     * Does nothing once the presenter has been released in onDestroy(). The presenter's result
     * arrives through showRalmeVo(), which dismisses the wait dialog.
     */
    public void reload() {
        if (mPresenter != null) {
            showWaitDialog("Reloading", true, 1, true);

            // Asks for the challenge by team id and challenge id; the answer arrives in
            // showRalmeVo.
            mPresenter.getRalmeVo(teamBean.getId(), ralmeVoBean.getId(), false, true);
        }
    }

    public void setVisibleView(int tab) {
        // activeTab is stored even for values that match neither branch.
        activeTab = tab;
        // The selected tab's button is bold with a blue bottom border, while the other is plain
        // with a clear border. Only the matching layout stays visible.
        if (tab == TAB_INDEX_DETAILS) {
            detailBt.setTypeface(Typeface.DEFAULT_BOLD);
            detailBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
            resultsBt.setTypeface(Typeface.DEFAULT);
            resultsBt.setBackgroundResource(R.drawable.button_bottom_border_clear);

            detailLy.setVisibility(View.VISIBLE);
            resultsLy.setVisibility(View.GONE);
        } else if (tab == TAB_INDEX_RESULTS) {
            detailBt.setTypeface(Typeface.DEFAULT);
            detailBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
            resultsBt.setTypeface(Typeface.DEFAULT_BOLD);
            resultsBt.setBackgroundResource(R.drawable.button_bottom_border_blue);

            resultsLy.setVisibility(View.VISIBLE);
            detailLy.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRalmeVoList(List<RalmeVoBean> teamChallenges, String total) {

        // Challenge lists don't belong on this screen, so they go to the shared defaults.
        RalmeVoViewDefaults.showMembers(this, teamChallenges, total);
    }

    @Override
    public void showRalmeVoTemplateList(List templates) {

        RalmeVoViewDefaults.showList(this, templates);
    }

    @Override
    public void showRalmeVo(RalmeVoBean team) {
        // Before the swap, the previous bean's child list is cleared in place and the old adapter
        // is told, so its pages drop. The pager and tab strip are then detached before the new
        // adapter goes in.
        if (ralmeVoPlayersPagerAdapter != null) {
            ralmeVoBean.getChildrenChallenges().clear();
            ralmeVoPlayersPagerAdapter.notifyDataSetChanged();
        }

        ralmeVoPlayersVP.setAdapter(null);
        resultsChildrenTab.setupWithViewPager(null);

        // The presenter's bean, here named team, becomes the screen's challenge for every later
        // view update and status call.
        this.ralmeVoBean = team;

        ralmeVoPlayersPagerAdapter = new RalmeVoPlayersPagerAdapter(this, getSupportFragmentManager(), ralmeVoBean);
        ralmeVoPlayersVP.setAdapter(ralmeVoPlayersPagerAdapter);

        // Binding the tab strip to the pager creates one tab for each page of the new adapter.
        resultsChildrenTab.setupWithViewPager(ralmeVoPlayersVP);
        ralmeVoPlayersVP.invalidate();

        // Each load adds one more listener, and each one moves the pager to the tapped tab's
        // position.
        resultsChildrenTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (ralmeVoPlayersVP != null) ralmeVoPlayersVP.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        ralmeVoPlayersPagerAdapter.notifyDataSetChanged();

        // Posting to the main looper runs the redraw and the dialog dismissal after this callback
        // returns, once the adapter swap has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateUI();
                dismissDialog();
            }
        });
    }

    /**
     * Written by updateDetailView and read by the verification click; pendingStatus stays
     * "unknown" until the first self-validated render sets it.
     */
    List pendingPlayers = new ArrayList();
    String pendingStatus = "unknown";

    public void updateUI() {
        // Only the detail view is rebuilt from ralmeVoBean here.
        updateDetailView();
        updateResultsView();
    }

    private void updateResultsView() {

    }

    private void updateDetailView() {

        // Without a bean, only the title shows a loading text and every other field is left
        // unchanged.
        if (ralmeVoBean == null) {
            challengeTitleTv.setText(getString(R.string.common_loading_dots));
            return;
        }

        // The "Edit" label, which opens editChallenge, appears only when the bean allows editing.
        if (ralmeVoBean.isCanEdit()) {
            saveTv.setText(R.string.common_edit);
            saveTv.setVisibility(View.VISIBLE);
        } else saveTv.setVisibility(View.GONE);

        challengeTitleTv.setText(ralmeVoBean.getName());
        descriptionTv.setText(ralmeVoBean.getDescription());

        if (StringUtil.isNotEmpty(ralmeVoBean.getVideoUrl()))  videoUrlLy.setVisibility(View.VISIBLE);
        else videoUrlLy.setVisibility(View.GONE);

        recurrencesDeadlineTv.setText(ralmeVoBean.getSubtitle());

        // The status sentence appears only for a finished challenge and is filled with
        // getStatus().
        if (ralmeVoBean.isComplete()) {
            challengeStatusTv.setText(getString(R.string.team_challenges_this_challenge_is_xs, ralmeVoBean.getStatus()));
            challengeStatusTv.setVisibility(View.VISIBLE);
        } else
            challengeStatusTv.setVisibility(View.GONE);

        // The verification note shows only for "admin" validation on a challenge that isn't
        // finished.
        verificationTv.setVisibility("admin".equalsIgnoreCase(ralmeVoBean.getValidationType()) && !ralmeVoBean.isComplete() ? View.VISIBLE : View.GONE);

        RalmeVoBean inProgress = ralmeVoBean.getInProgressRalmeVo();

        // For an unfinished self-validated challenge, players for which isPlayerAdmin is true are
        // split by completion. Unfinished ones come first: with A completed and B not, the button
        // reads "set complete", pendingStatus is "completed" and pendingPlayers is [B]. Only when
        // every such player has finished does it offer "in progress" for all of them, and with
        // none the row is hidden.
        if (inProgress != null && "self".equalsIgnoreCase(ralmeVoBean.getValidationType()) && !ralmeVoBean.isComplete()) {

            List<RalmeVoPlayerBean> completedAdmins = new ArrayList<RalmeVoPlayerBean>();
            List<RalmeVoPlayerBean> inProgressAdmins = new ArrayList<RalmeVoPlayerBean>();
            if (inProgress.getPlayers() != null)
                for (RalmeVoPlayerBean player : inProgress.getPlayers()) {
                    if (player.isPlayerAdmin()) {
                        if (player.isCompleted()) completedAdmins.add(player);
                        else inProgressAdmins.add(player);
                    }
                }

            pendingPlayers.clear();
            if (inProgressAdmins.size() > 0) {
                pendingPlayers.addAll(inProgressAdmins);
                verificationActionLy.setVisibility(View.VISIBLE);
                verificationActionBt.setVisibility(View.VISIBLE);
                verificationActionBt.setText(R.string.team_challenges_set_complete);
                pendingStatus = "completed";
            } else if (completedAdmins.size() > 0) {
                pendingPlayers.addAll(completedAdmins);
                verificationActionLy.setVisibility(View.VISIBLE);
                verificationActionBt.setVisibility(View.VISIBLE);
                verificationActionBt.setText(R.string.team_challenges_set_in_progress);
                pendingStatus = "in_progress";
            } else verificationActionLy.setVisibility(View.GONE);

        } else verificationActionLy.setVisibility(View.GONE);

        // Runs for every validation type except "admin", not only "self", and needs an in-progress
        // occurrence with at least one player. The admin players are counted again here.
        if (!"admin".equalsIgnoreCase(ralmeVoBean.getValidationType()) && !ralmeVoBean.isComplete() && inProgress != null && inProgress.getPlayers() != null && inProgress.getPlayers().size() > 0) {

            List<RalmeVoPlayerBean> completedAdmins = new ArrayList<RalmeVoPlayerBean>();
            List<RalmeVoPlayerBean> inProgressAdmins = new ArrayList<RalmeVoPlayerBean>();
            for(RalmeVoPlayerBean p: inProgress.getPlayers()) {
                if(p.isPlayerAdmin()) {
                    if(p.isCompleted()) completedAdmins.add(p);
                    else inProgressAdmins.add(p);
                }
            }

            // The recurring type picks the wording of the timeframe; a type that is none of these
            // three keeps "this".
            String timeframe = "this";
            if ("daily".equalsIgnoreCase(ralmeVoBean.getRecurringType())) timeframe = "today's";
            else if ("weekly".equalsIgnoreCase(ralmeVoBean.getRecurringType())) timeframe = "this week's";
            else if ("monthly".equalsIgnoreCase(ralmeVoBean.getRecurringType())) timeframe = "this month's";

            progressMessageTv.setVisibility(View.VISIBLE);
            // Zero matching players hide the message. One player gets a sentence with their name,
            // and several get the "none", "all" or counted form. For example, 2 finished out of 5
            // passes 2, 5 and the timeframe.
            if(inProgressAdmins.size() + completedAdmins.size() == 0) {
                progressMessageTv.setText(R.string.team_challenges_no_players_found);
                progressMessageTv.setVisibility(View.GONE);
            } else if(inProgressAdmins.size() + completedAdmins.size() == 1) {
                if(completedAdmins.size() == 1) progressMessageTv.setText(getString(R.string.team_challenges_xs_has_completed_xs_challenge, completedAdmins.get(0).getPlayerName(), timeframe));
                else if(inProgressAdmins.size() == 1) progressMessageTv.setText(getString(R.string.team_challenges_xs_has_not_completed_xs_challenge, inProgressAdmins.get(0).getPlayerName(), timeframe));

            } else if (completedAdmins.size() == 0) progressMessageTv.setText(getString(R.string.team_challenges_none_of_your_players_have_completed_xs_challenge, timeframe));
            else if (inProgressAdmins.size() == 0) progressMessageTv.setText(getString(R.string.team_challenges_all_of_your_players_have_completed_xs_challenge, timeframe));
            else progressMessageTv.setText(getString(R.string.team_challenges_xd_of_your_xd_players_have_completed_xs_challenge, completedAdmins.size(), completedAdmins.size() + inProgressAdmins.size(), timeframe));


        } else progressMessageTv.setVisibility(View.GONE);

        // set badge image
        if (ralmeVoBean.getBadgeBean() != null) {
            // The badge is loaded under the key "challenge_badge_" plus the badge id, together
            // with the badge timestamp. A challenge without a badge shows the splash logo instead.
            DownloadImageManager.getInstance().setChallengeBadgeImage(
                    ralmeVoBean.getBadgeBean().getImageUrl(),
                    "challenge_badge_" + ralmeVoBean.getBadgeBean().getId(),
                    badgeIv,
                    ralmeVoBean.getBadgeBean().getTimeStamp()
            );
        } else {
            badgeIv.setImageResource(R.drawable.splash_screen_logo);
        }
    }

    @Override
    public void saveRalmeVoSuccess() {
        // Saving doesn't happen on this screen, so the callback goes to the shared defaults.
        RalmeVoViewDefaults.showEmpty(this);
    }

    @Override
    public void deleteRalmeVoSuccess(String ralmeVoId) {
        // Deletion is handled in onActivityResult through the editor's result code; this callback
        // only forwards the id to the defaults.
        RalmeVoViewDefaults.showSubtitle(this, ralmeVoId);
    }

    @Override
    public void closeRalmeVoSuccess(String ralmeVoId) {
        // Closing is likewise handled through the editor's result; the id is only passed on.
        RalmeVoViewDefaults.showTitle(this, ralmeVoId);
    }

    @Override
    public void showFailed(String message) {
        // Failure messages are shown through the shared defaults.
        RalmeVoViewDefaults.showMessage(this, message);
    }

    @Override
    public void onNotification(NotificationCenter.Notification arg) {
        // Every notification id reaches the default branch, so no notification changes this
        // screen.
        switch (arg.getId()) {
            default:
                break;
        }
    }

}
