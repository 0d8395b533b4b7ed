/*
 * Screen where the user picks the participants of a season group chat. onFirstResume reads the
 * team from the intent, builds the list adapter and asks the presenter for season contacts; the
 * presenter answers through showSeasonContactList, which stores the seasons and their maps and
 * opens the first season through switchSeason. The selection lives in selectedMembers and
 * selectedMemberMap, and the expanded or collapsed teams live in collapsedTeamIds; every change to
 * them ends in updateDataList, which rebuilds the flat list of team headers and members. With two
 * members chosen, save creates the chat at once; with more, a name step comes first. Remote config
 * supplies an optional cap on the member count.
 */
package com.norsatia.sportTeamApp.chat.newchat.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.chat.newchat.adapter.SeasonChatListAdapter;
import com.norsatia.sportTeamApp.chat.newchat.presenter.NewChatPresenter;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSeasonChatActivity extends MvpActivity<NewChatView, NewChatPresenter> implements NewChatView {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_save)
    TextView mSaveTv;
    @BindView(R.id.recycleView_player)
    RecyclerView mPlayerRecylerView;
    @BindView(R.id.llyt_select_user)
    LinearLayout mSelectUserLayout;
    @BindView(R.id.llyt_edit_group)
    LinearLayout mEditGroupLayout;
    @BindView(R.id.et_name)
    EditText nameEt;

    @BindView(R.id.rlyt_season_dropdown)
    RelativeLayout seasonDropdownRlyt;
    @BindView(R.id.tv_season_name)
    TextView seasonNameTv;
    @BindView(R.id.iv_date_arrow)
    ImageView ivSeasonArrow;

    private TeamBean mTeamBean;

    @Nonnull
    private SeasonChatListAdapter adapter;
    @Nonnull
    private List<Bean> dataList = new ArrayList<>();

    /**
     * Selected members in selection order; its size drives the save button, the member cap and the
     * chat type, and it is passed to the presenter as the participant list.
     */
    List selectedMembers = new ArrayList();
    List seasonList = new ArrayList();
    /**
     * Same selection keyed by team-user id; updateDataList reads it to set each row's checked
     * state, so it must be changed together with selectedMembers.
     */
    HashMap selectedMemberMap = new HashMap();
    /**
     * Season id mapped to a map of team id to that team's members.
     */
    HashMap memberMapBySeason = new HashMap();
    /**
     * Season id mapped to the teams shown for that season, in display order.
     */
    HashMap teamMapBySeason = new HashMap();
    /**
     * Ids of teams whose member rows are hidden; switchSeason starts with every team of the season
     * in it.
     */
    List collapsedTeamIds = new ArrayList();
    String seasonId = null;
    /**
     * Null means no cap; it stays null until the remote config fetch completes and yields a value.
     */
    Integer maxGroupChatMembers = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_season_chat;
    }


    @Override
    protected void onFirstResume() {
        mTeamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");

        mTitleTv.setText(R.string.chat_select_participants);
        mSaveTv.setText(R.string.common_next);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mPlayerRecylerView.setLayoutManager(llm);
        int space = DisplayUtil.dip2px(this, 1);
        mPlayerRecylerView.addItemDecoration(new GridSpacingItemDecoration(1, space, false));

        adapter = new SeasonChatListAdapter(dataList, this, new int[]{R.layout.season_chat_team_picker_item, R.layout.player_list_item}, new SeasonChatListAdapter.OnItemClickListener() {
            @Override
            public void onCheckBoxClick(GroupMemberBean user, boolean isChecked) {
                // The current user in the activity's own team cannot be unchecked. Returning
                // before any change leaves the selection as it was, and the warning's OK button
                // rebuilds the list so the checkbox shows checked again.
                if (user.getTeamId().equalsIgnoreCase(mTeamBean.getId()) && user.getId().equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"))) {
                    showRemoveYourselfWarning();
                    return;
                }
                // Only adding is limited: a check is refused once the selection already holds the
                // maximum, while unchecking is always allowed.
                if (isChecked && maxGroupChatMembers != null && selectedMembers.size() >= maxGroupChatMembers) {
                    showMessage(getString(R.string.group_chat_max_member_warning_xs, maxGroupChatMembers));
                    return;
                }
                if (isChecked) {
                    // The map and the list are updated together so that row state and counts
                    // agree.
                    selectedMemberMap.put(user.getTeamUserId(), user);
                    selectedMembers.add(user);

                } else {
                    selectedMemberMap.remove(user.getTeamUserId());
                    selectedMembers.remove(user);
                }
                updateDataList();

            }

            @Override
            public void onTeamClick(String team_id) {
                // A tap on a team header toggles it between collapsed and expanded.
                if (collapsedTeamIds.contains(team_id))
                    collapsedTeamIds.remove(team_id);
                else
                    collapsedTeamIds.add(team_id);
                updateDataList();
            }
        });
        mPlayerRecylerView.setAdapter(adapter);

        // The fetch runs asynchronously, so a selection made before it completes is not capped
        // here; doNext checks the cap again.
        getMaxGroupChatMembers();

        // The loading dialog is closed by the dismissDialog call at the end of updateDataList,
        // which runs after the presenter delivers the contacts.
        showWaitDialog(getString(R.string.common_loading), true, 1);
        getPresenter().getSeasonContacts(mTeamBean.getId(), false, true);
    }

    public void getMaxGroupChatMembers() {
        // Fetches and activates remote config. The listener is tied to this activity, and on
        // failure the current cap is left unchanged.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this,
                        new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(@NonNull Task<Boolean> task) {
                                if (task.isSuccessful()) {
                                    boolean updated = task.getResult();
                                    Log.d(TAG, "Config params updated: " + updated);
                                    setMaxGroupChatMembers();
                                }
                            }
                        });

    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.iv_back_user, R.id.rlyt_season_dropdown, R.id.tv_create})
    @UiThread
    public void onClick(View view) {

        // Every click first hides the keyboard, including the tap that opens the season picker.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftKeyboard();
                goBack();
                break;
            case R.id.iv_back_user:
                // Returns from the name step to the member list and keeps the current selection.
                mSelectUserLayout.setVisibility(View.VISIBLE);
                mEditGroupLayout.setVisibility(View.GONE);
                hideSoftKeyboard();
                break;
            case R.id.rlyt_season_dropdown:
                Log.e("Select a season", "");
                showSeasonPicker();
                break;
            case R.id.tv_save:
                doNext();
                break;
            case R.id.tv_create:
                if (validateGroupName())
                    createGroupChat();
                break;
        }
    }

    public void createGroupChat() {
        String group;
        // A name is sent only for more than two members. With exactly two, for example the user
        // and one other, the name is an empty string.
        if (selectedMembers.size() > 2)
            group = nameEt.getEditableText().toString();
        else
            group = "";
        showSaveDialog(getString(R.string.common_loading), true, 1);
        getPresenter().createSeasonGroupChat(seasonId, group, selectedMembers);
    }

    public void doNext() {
        // Re-checks the cap with '>' to catch selections made before the cap was known. For
        // example, with a cap of 5 and 6 members selected, the warning shows and nothing is
        // created.
        if (maxGroupChatMembers != null && selectedMembers.size() > maxGroupChatMembers) {
            showMessage(getString(R.string.group_chat_max_member_warning_xs, maxGroupChatMembers));
            return;
        }
        // Counts selected entries whose user id is the current user; the same user can appear in
        // several teams under different team-user ids.
        int ownCount = 0;

        for (int i = 0; i < selectedMembers.size(); i++) {
            GroupMemberBean member = (GroupMemberBean) selectedMembers.get(i);
            if (member.getId().equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"))) {
                ownCount++;
            }
        }
        // Refuses when only one entry is selected or when every entry is the current user. For
        // example, the user checked in two teams gives a size of 2 and an ownCount of 2, so the
        // warning shows instead of a chat being created.
        if (selectedMembers.size() == 1 || selectedMembers.size() - ownCount == 0) {
            showMessage(getString(R.string.season_chat_need_participants_warning));
        } else if (selectedMembers.size() == 2) {
            createGroupChat();
        } else {
            // More than two members: swap to the name-entry layout, force the keyboard open and
            // focus the name field.
            mSelectUserLayout.setVisibility(View.GONE);
            mEditGroupLayout.setVisibility(View.VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            nameEt.requestFocus();

        }
    }


    @Override
    public NewChatPresenter createPresenter() {
        return new NewChatPresenter(this);
    }


    /**
     * Closes any open dialog before leaving the screen.
     */
    @Override
    public void finishActivity() {
        dismissDialog();
        goBack();
    }


    /**
     * Reads a JSON string from remote config under a key built by Global. A value of
     * {"max_group_chat_members": 10} gives a cap of 10. A missing or empty field gives null, and a
     * JSONException from text that does not parse or a field that is not an int also gives null.
     */
    public void setMaxGroupChatMembers() {
        String key = Global.getInstance().getRemoteConfigName("max_group_chat_members");
        try {
            JSONObject hookObject = new JSONObject(mFirebaseRemoteConfig.getString(key));
            maxGroupChatMembers = hookObject.has("max_group_chat_members") && !"".equalsIgnoreCase(hookObject.getString("max_group_chat_members")) ? hookObject.getInt("max_group_chat_members") : null;
        } catch (JSONException e) {
            maxGroupChatMembers = null;
        }

    }


    @Override
    public void editGroupName() {
    }


    @Override
    public void showSavingSpinner() {
        showSaveDialog(getString(R.string.common_saving), true, 1);
    }


    @Override
    public void showMessage(@NonNull String stringResource) {
        showAlertDialog(null, stringResource, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * The OK button rebuilds the list so that the checkbox the user tried to clear is drawn
     * checked again.
     */
    public void showRemoveYourselfWarning() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getString(R.string.season_chat_cannot_remove_yourself_from_chat))
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateDataList();

                    }
                }).show();
    }

    /**
     * Expects at least one season, because get(0) throws on an empty list. The dropdown arrow is
     * hidden for a single season, matching showSeasonPicker, which does nothing in that case.
     */
    @Override
    public void showSeasonContactList(List<AssociationSeasonBean> seasons, HashMap<String, HashMap<String, List<GroupMemberBean>>> memberMapBySeason, HashMap<String, List<TeamBean>> teamMapBySeason) {
        this.seasonList = seasons;
        if (seasonList.size() == 1) {
            ivSeasonArrow.setVisibility(View.GONE);
        } else {
            ivSeasonArrow.setVisibility(View.VISIBLE);
        }
        this.memberMapBySeason = memberMapBySeason;
        this.teamMapBySeason = teamMapBySeason;

        AssociationSeasonBean season = (AssociationSeasonBean) seasonList.get(0);
        seasonId = season.getId();
        seasonNameTv.setText(season.getName());
        switchSeason();
    }

    public void showSeasonPicker() {
        if (seasonList.size() <= 1)
            return;
        // The picked id is turned into a string and compared with seasonId. For example, with
        // seasonId "12", picking id 12 changes nothing; any other id switches season behind a
        // loading dialog that updateDataList later dismisses.
        SelectionAdapterInstance.showList(this, selectionDialog, 20, seasonList, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String name, int id) {
                if (!seasonId.equalsIgnoreCase(id + "")) {
                    seasonId = id + "";
                    seasonNameTv.setText(name);
                    showSaveDialog(getString(R.string.common_loading), true, 1);
                    switchSeason();
                }
            }
        });
    }

    /**
     * Starts a season from scratch. It clears the selection, collapses every team of the season
     * and preselects the current user's entry in the activity's own team. It expects both maps to
     * hold entries for seasonId and the own team id, since it dereferences the results without
     * checks.
     */
    public void switchSeason() {
        selectedMemberMap.clear();
        selectedMembers.clear();
        collapsedTeamIds.clear();
        List<TeamBean> seasonTeams = (List) teamMapBySeason.get(seasonId);
        for (int i = 0; i < seasonTeams.size(); i++) {
            TeamBean seasonTeam = seasonTeams.get(i);
            collapsedTeamIds.add(seasonTeam.getId());
        }


        List<GroupMemberBean> members = (List) ((HashMap) memberMapBySeason.get(seasonId)).get(mTeamBean.getId());

        for (int i = 0; i < members.size(); i++) {
            GroupMemberBean member = (GroupMemberBean) members.get(i);
            if (member.getTeamId().equalsIgnoreCase(mTeamBean.getId()) && member.getId().equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"))) {
                selectedMemberMap.put(member.getTeamUserId(), member);
                selectedMembers.add(member);
            }
        }
        updateDataList();

    }

    /**
     * Flattens the season into adapter rows: each team header, followed by its members only when
     * the team is not collapsed. For example, team A expanded with 3 members and team B collapsed
     * gives [A, a1, a2, a3, B]. Each header's expanded flag and each member's selected flag are
     * set here from collapsedTeamIds and selectedMemberMap.
     */
    public void updateDataList() {
        dataList.clear();
        List<TeamBean> seasonTeams = (List) teamMapBySeason.get(seasonId);
        HashMap teamMap = (HashMap) memberMapBySeason.get(seasonId);

        Log.e("testing", "testing");
        for (int i = 0; i < seasonTeams.size(); i++) {
            TeamBean seasonTeam = seasonTeams.get(i);
            if (!collapsedTeamIds.contains(seasonTeam.getId())) {
                seasonTeam.setExpanded(true);
                dataList.add(seasonTeam);
                List<GroupMemberBean> members = (List) teamMap.get(seasonTeam.getId());
                for (int j = 0; j < members.size(); j++) {
                    GroupMemberBean member = (GroupMemberBean) members.get(j);
                    member.setSelected(selectedMemberMap.get(member.getTeamUserId()) != null);
                    dataList.add(member);
                }
            } else {
                seasonTeam.setExpanded(false);
                dataList.add(seasonTeam);
            }
        }
        adapter.refreshDatas(dataList);
        updateSaveButton();
        // Closes whichever loading or saving dialog was opened before this rebuild.
        dismissDialog();

    }

    /**
     * With 0 or 1 members selected, the button is INVISIBLE, so it keeps its layout space. With 2
     * it reads create; with more than 2 it reads next.
     */
    public void updateSaveButton() {

        int selected = selectedMembers.size();

        if (selected == 2) {
            mSaveTv.setVisibility(View.VISIBLE);
            mSaveTv.setText(R.string.common_create);
        } else if (selected > 2) {
            mSaveTv.setVisibility(View.VISIBLE);
            mSaveTv.setText(R.string.common_next);
        } else {
            mSaveTv.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Rejects only an empty name; a name made only of spaces passes.
     */
    public boolean validateGroupName() {


        if (nameEt.getEditableText().toString().isEmpty()) {
            showMessage(getString(R.string.chat_please_enter_group_name));

            return false;
        }
        return true;


    }


    /**
     * Forwards to NewChatViewUpdates, whose method body is empty.
     */
    @Override
    public void showPlayerList(List players) {
        NewChatViewUpdates.showPlayers(this, players);
    }

    @Override
    public void showSelectedPlayerList(List playerIds) {
        NewChatViewUpdates.showSelectedPlayers(this, playerIds);
    }

    @Override
    public void updatePlayer(int position) {
        NewChatViewUpdates.updatePlayerAt(this, position);
    }
}
