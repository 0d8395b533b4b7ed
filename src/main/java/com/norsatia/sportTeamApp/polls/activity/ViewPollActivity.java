/*
 * Shows a single poll and lets the user act on it. onFirstResume sets up the options list and
 * requests the poll. The presenter answers in showPoll, which fills the header, replaces options
 * and userPlayers, and calls selectPlayer to pick the player whose votes are ticked. Checkbox
 * callbacks keep selectedOptionIds in step with the option beans, and vote, addOption and
 * deletePoll send that state to the presenter. Each successful change posts a poll notification,
 * which AllPollsActivity listens for to reload its list.
 */
package com.norsatia.sportTeamApp.polls.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;
import com.norsatia.sportTeamApp.bean.PollResultBean;
import com.norsatia.sportTeamApp.bean.PollUserPlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.polls.adapter.PollOptionListAdapter;
import com.norsatia.sportTeamApp.polls.adapter.PollResultAdapter;
import com.norsatia.sportTeamApp.polls.contract.PollContract;
import com.norsatia.sportTeamApp.polls.presenter.PollPresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import pollview.PollViewRouter;

/**
 * One poll: its question, status and options with their vote counts. A user with players votes
 * for the chosen player (one option, or several when the poll allows it), may add an option when
 * the poll allows it, and the poll's creator may delete it. Who may see the voters of an option
 * follows the poll's result visibility.
 */
public class ViewPollActivity extends BaseActivity implements PollContract.View {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.player_details_layout)
    RelativeLayout playerDetailsLayout;
    @BindView(R.id.player_image_iv)
    ImageView playerIV;
    @BindView(R.id.tv_player_name)
    TextView playerNameTv;
    @BindView(R.id.tv_question)
    TextView questionTv;
    @BindView(R.id.tv_close_date)
    TextView closeDateTv;
    @BindView(R.id.tv_poll_status)
    TextView pollStatusTv;
    @BindView(R.id.lv_options)
    RecyclerView optionsLv;
    @BindView(R.id.add_option_btn)
    TextView addOptionBtn;
    @BindView(R.id.tv_voting_available_to)
    TextView votingAvailableToTv;
    @BindView(R.id.delete_view)
    LinearLayout deleteView;
    @BindView(R.id.bt_delete)
    Button deleteBtn;

    private PollContract.Presenter mPresenter;
    private PollOptionListAdapter adapter;
    private TeamBean teamBean;
    private PollBean poll;
    /**
     * Replaced by the poll's option list on every showPoll, and the adapter is refreshed after
     * each swap.
     */
    List<PollOptionBean> options = new ArrayList<>();
    /**
     * The current user's players for this poll, each carrying the results already cast for it.
     */
    List<PollUserPlayerBean> userPlayers = new ArrayList<>();
    /**
     * The player the vote is cast for, or a placeholder with id "0" when the user has no player.
     */
    PollUserPlayerBean userPlayer;
    /**
     * Index into userPlayers, kept across reloads so that the same player stays chosen after a
     * vote.
     */
    int selectedPlayer = 0;
    // The ids of the options ticked for the chosen player.
    List<String> selectedOptionIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_poll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PollPresenter(this);
    }

    @Override
    protected void onFirstResume() {
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        poll = (PollBean) getIntent().getSerializableExtra("pollBean");
        titleTv.setText(R.string.polls_poll);
        saveTv.setText(R.string.polls_vote);
        // The vote, add-option and delete controls stay hidden until showPoll knows the poll's
        // state and the user's rights.
        saveTv.setVisibility(View.GONE);
        addOptionBtn.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);

        // A user with several players picks the one to vote for.
        playerDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With one player or none, there is nothing to pick.
                if (userPlayers.size() > 1) {
                    choosePlayer();
                }
            }
        });
        optionsLv.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the outer NestedScrollView scrolls the options together with
        // the rest of the page.
        optionsLv.setNestedScrollingEnabled(false);
        adapter = new PollOptionListAdapter(options, this, R.layout.poll_vote_option_item, new PollOptionListAdapter.CheckboxListener() {
            @Override
            public void checkboxOn(String optionId) {
                // A single-choice poll keeps only the last ticked option.
                if (!poll.isAllowMultipleSelection()) {
                    // Example: in a single-choice poll, ticking option 3 and then option 5 leaves
                    // [5], while a multiple-choice poll keeps [3, 5]. The contains check stops a
                    // repeated tick from adding the same id twice.
                    selectedOptionIds.clear();
                }
                if (!selectedOptionIds.contains(optionId)) {
                    selectedOptionIds.add(optionId);
                }
                markSelected();
            }

            @Override
            public void checkboxOff(String optionId) {
                // Removing an id that is not in the list leaves the list unchanged.
                selectedOptionIds.remove(optionId);
                markSelected();
            }

            @Override
            public void viewVote(int position) {
                showVoters(options.get(position));
            }
        });
        optionsLv.setAdapter(adapter);

        showWaitDialog(getString(R.string.common_loading), true, 1);
        // The intent must carry "pollBean", and only its id is used here; showPoll then replaces
        // it with the poll the presenter returns.
        mPresenter.getPoll(poll.getId(), "0", false, true);
    }

    /**
     * Puts the ticks on the option beans and rebinds the rows once the tapped checkbox has
     * settled.
     */
    private void markSelected() {
        for (PollOptionBean option : options) {
            option.setSelected(selectedOptionIds.contains(option.getId()));
        }
        // Calling notifyDataSetChanged straight from a row's checkbox callback can reach
        // RecyclerView while it is laying out or binding, which it rejects; posting the call runs
        // it on a later pass of the message queue.
        optionsLv.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The creator sees the voters of a closed or open poll as the visibility allows; anonymous
     * polls show counts only.
     */
    private boolean canSeeResults() {
        // The poll's user id is turned into text and compared with the "user_id" stored in shared
        // preferences.
        boolean isCreator = String.valueOf(poll.getUserId()).equals(SharedPreferencesUtil.getInstance().getString("user_id"));
        boolean isAdmin = teamBean != null && (teamBean.getTeamOwner() || teamBean.isTeamAdmin());
        // A null visibility becomes "" and falls to the default, so a missing or unknown setting
        // hides the voters. Example: with "everyone_once_closed", a member who is not the creator
        // sees the voters only after the poll closes; with "creator_team_admins", a team owner or
        // admin sees them too.
        String visibility = poll.getResultVisibility() == null ? "" : poll.getResultVisibility();
        switch (visibility) {
            case "everyone_always":
                return true;
            case "everyone_once_closed":
                return !poll.isOpen() || isCreator;
            case "creator_only":
                return isCreator;
            case "creator_team_admins":
                return isCreator || isAdmin;
            default:
                return false;
        }
    }

    /**
     * Shows the chosen player and ticks the options that player voted for.
     */
    private void selectPlayer(int index) {
        selectedPlayer = index;
        // The previous player's ticks are dropped before the new player's results are loaded.
        selectedOptionIds.clear();
        if (index < userPlayers.size()) {
            userPlayer = userPlayers.get(index);
            PlayerBean playerBean = userPlayer.getPlayerBean();
            playerDetailsLayout.setVisibility(View.VISIBLE);
            playerNameTv.setText(playerBean.getName());
            // The placeholder image is used whenever setImage returns false.
            if (!DownloadImageManager.getInstance().setImage(playerBean, "UserIcon_" + playerBean.getId(), playerIV)) {
                playerIV.setImageResource(R.mipmap.profile_placeholder);
            }
            if (userPlayer.getPollResultBeansList() != null) {
                // The player's earlier results become the ticks, so reopening a poll shows that
                // player's current vote. The ids are turned into strings so they match the option
                // ids.
                for (PollResultBean result : userPlayer.getPollResultBeansList()) {
                    selectedOptionIds.add(String.valueOf(result.getPollOptionId()));
                }
            }
        } else {
            // No player to vote for: the adapter hides the checkboxes for player id "0".
            userPlayer = new PollUserPlayerBean();
            PlayerBean none = new PlayerBean();
            none.setId("0");
            none.setName("");
            userPlayer.setPlayerBean(none);
            playerDetailsLayout.setVisibility(View.GONE);
        }
        // Example: in an open poll the user may vote in, a user with no players gets the
        // placeholder with id "0", so the Vote button stays hidden.
        boolean canVote = poll.isOpen() && poll.isUserCanVote() && !"0".equals(userPlayer.getPlayerBean().getId());
        saveTv.setVisibility(canVote ? View.VISIBLE : View.GONE);
        for (PollOptionBean option : options) {
            option.setSelected(selectedOptionIds.contains(option.getId()));
        }
        // The adapter receives the visibility decision here, so it is worked out again on every
        // player change and every reload.
        adapter.setExtraData(poll, userPlayer, canSeeResults());
        adapter.refreshDatas(options);
    }

    @Override
    public void showPoll(PollBean pollBean) {
        dismissDialog();
        // The no-data answer comes as a blank poll: the poll is gone.
        if (pollBean == null || pollBean.getId() == null) {
            showMessage(getString(R.string.polls_poll_not_found));
            return;
        }
        poll = pollBean;
        questionTv.setText(poll.getQuestion());
        if (poll.isOpen()) {
            pollStatusTv.setText(R.string.common_active);
            pollStatusTv.setTextColor(getResources().getColor(R.color.norsatia_green));
            // The code treats this zero timestamp as "no closing date", and any other value is
            // shown as it is.
            if (poll.getCloseDateFull().equalsIgnoreCase("0000-00-00 00:00:00")) {
                closeDateTv.setText(R.string.polls_no_closing_date);
            } else {
                closeDateTv.setText(getString(R.string.polls_closes_colon_xs, poll.getCloseDateFull()));
            }
        } else {
            pollStatusTv.setText(R.string.common_closed);
            pollStatusTv.setTextColor(getResources().getColor(R.color.norsatia_red));
            closeDateTv.setText(getString(R.string.polls_closed_colon_xs, poll.getCloseDateFull()));
        }
        // A null value, or any value other than the two cases, shows the players-only text.
        String whoCanVote = poll.getWhoCanVote() == null ? "" : poll.getWhoCanVote();
        switch (whoCanVote) {
            case "all":
                votingAvailableToTv.setText(R.string.polls_who_can_vote_all);
                break;
            case "non_players":
                votingAvailableToTv.setText(R.string.polls_who_can_vote_only_non_players);
                break;
            default:
                votingAvailableToTv.setText(R.string.polls_who_can_vote_only_players);
                break;
        }
        // The add-option button needs an open poll that allows new options, while the delete view
        // depends only on the poll's canDelete flag.
        addOptionBtn.setVisibility(poll.isOpen() && poll.isAllowAddingOptions() ? View.VISIBLE : View.GONE);
        deleteView.setVisibility(poll.isCanDelete() ? View.VISIBLE : View.GONE);

        options = poll.getPollOptionBeans() == null ? new ArrayList<PollOptionBean>() : poll.getPollOptionBeans();
        userPlayers = poll.getPollUserPlayerBeans() == null ? new ArrayList<PollUserPlayerBean>() : poll.getPollUserPlayerBeans();
        // Example: if index 2 was chosen and the reloaded poll lists only two players, the choice
        // falls back to index 0.
        selectPlayer(selectedPlayer < userPlayers.size() ? selectedPlayer : 0);
    }

    private void choosePlayer() {
        List<Bean> players = new ArrayList<>();
        for (PollUserPlayerBean player : userPlayers) {
            players.add(player.getPlayerBean());
        }
        // Shows the player beans in the shared selection list, and the user's choice comes back
        // through selectItem.
        SelectionAdapterInstance.showList(this, selectionDialog, 33, players, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int requestCode, String selection, int position) {
                // The list answers with the picked bean's id when the id is a number, as a
                // player's is.
                for (int i = 0; i < players.size(); i++) {
                    // Example: with player ids "12" and "7", a callback position of 7 selects
                    // index 1. When no id matches, the position is used as the index, and an index
                    // past the end of the list falls to the placeholder in selectPlayer.
                    if (players.get(i).getId().equals(String.valueOf(position))) {
                        selectPlayer(i);
                        return;
                    }
                }
                selectPlayer(position);
            }
        });
    }

    private void showVoters(PollOptionBean option) {
        RecyclerView votersRv = new RecyclerView(this);
        votersRv.setLayoutManager(new LinearLayoutManager(this));
        // An option without results opens an empty list.
        List<PollResultBean> voters = option.getPollResultBeans() == null ? new ArrayList<PollResultBean>() : option.getPollResultBeans();
        votersRv.setAdapter(new PollResultAdapter(voters, this, R.layout.poll_result_item));
        new AlertDialog.Builder(this)
                .setTitle(option.getOptionText())
                .setView(votersRv)
                .setPositiveButton(R.string.common_ok, null)
                .show();
    }

    private void addOption() {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_edittext_common_layout, null);
        TextView dialogTitleTv = view.findViewById(R.id.dialog_title_tv);
        TextView contentTv = view.findViewById(R.id.dialog_content_tv);
        final EditText optionEt = view.findViewById(R.id.et_confirm);
        Button confirmBt = view.findViewById(R.id.bt_confirm);
        Button cancelBt = view.findViewById(R.id.bt_cancel);
        dialogTitleTv.setText(R.string.polls_add_option);
        contentTv.setVisibility(View.GONE);
        optionEt.setHint(R.string.polls_option_text);
        confirmBt.setText(R.string.common_save);
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the text is checked, so an empty entry shows a message
                // and the user must open the dialog again.
                dialog.dismiss();
                // Trimming makes an entry of only spaces count as empty.
                String text = optionEt.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    showMessage(getString(R.string.polls_enter_option_text));
                } else {
                    showSaveDialog(getString(R.string.common_saving), true, 1);
                    // The answer arrives in updateOption, which appends the new option without a
                    // full reload.
                    mPresenter.addPollOption(poll.getId(), text);
                }
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void vote() {
        // No request is sent while nothing is ticked.
        if (selectedOptionIds.size() == 0) {
            showMessage(getString(R.string.polls_select_an_option));
            return;
        }
        showSaveDialog(getString(R.string.common_saving), true, 1);
        // Example: ticks on options 3 and 5 for player 12 send "3,5" together with "12", and the
        // answer comes back through resultSucess.
        mPresenter.submitVote(poll.getId(), TextUtils.join(",", selectedOptionIds), userPlayer.getPlayerBean().getId());
    }

    private void deletePoll() {
        showAlertDialog(null, getString(R.string.polls_confirm_delete_poll),
                new String[]{getString(R.string.common_cancel), getString(R.string.common_delete)},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int index, Object tag) {
                        // Index 1 is the Delete button.
                        if (index == 1) {
                            showSaveDialog(getString(R.string.common_deleting), true, 1);
                            mPresenter.deletePoll(poll.getId());
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                    }
                }, true, true, 1);
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.add_option_btn, R.id.bt_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                vote();
                break;
            case R.id.add_option_btn:
                addOption();
                break;
            case R.id.bt_delete:
                deletePoll();
                break;
        }
    }

    /**
     * The vote's answer is the poll with the new counts.
     */
    @Override
    public void resultSucess(PollBean pollBean) {
        dismissDialog();
        // AllPollsActivity reloads its list on this notification; showPoll then redraws the screen
        // with the returned counts and keeps the same chosen player.
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.POLL_UPDATED, teamBean);
        showPoll(pollBean);
    }

    @Override
    public void updateOption(PollOptionBean option) {
        dismissDialog();
        // The new option is added at the end of the local list, and the counts and rights are not
        // reloaded.
        options.add(option);
        adapter.refreshDatas(options);
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.POLL_UPDATED, teamBean);
    }

    @Override
    public void deletePollSuccess() {
        dismissDialog();
        // Posted before leaving, so the list screen reloads without the deleted poll.
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.POLL_DELETED, teamBean);
        goBack();
    }

    @Override
    public void savePollSuccess() {
    }

    @Override
    public void showPollList(List<PollBean> polls) {
        // A poll-list answer is passed on to PollViewRouter.
        PollViewRouter.navigatePollList(this, polls);
    }

    @Override
    public void showMessage(String message) {
        // Dismisses any wait or save dialog first, so every error path also ends the progress
        // display.
        dismissDialog();
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void onDestroy() {
        // The presenter is released and set to null before the activity's own teardown runs.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }
}
