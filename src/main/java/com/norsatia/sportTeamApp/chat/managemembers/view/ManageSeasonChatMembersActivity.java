/*
 * Screen for editing the members of a season chat, showing members grouped under team headers that
 * can be collapsed. On first resume it reads the GroupChatBean, starts a Remote Config fetch for
 * the member cap and asks the presenter for the season data. showSeasonContactList stores that
 * data and picks the first season. fillDataList seeds the selection from each member's flag, and
 * updateDataList flattens the teams and members into the rows the adapter shows. Checkbox and
 * header clicks change the selection or collapsed state and then rebuild the rows. Save sends
 * selectedMembers to the presenter.
 */
package com.norsatia.sportTeamApp.chat.managemembers.view;

import android.content.DialogInterface;
import android.view.View;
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
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.chat.managemembers.presenter.ManageMembersPresenter;
import com.norsatia.sportTeamApp.chat.newchat.adapter.SeasonChatListAdapter;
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

public class ManageSeasonChatMembersActivity extends MvpActivity<ManageMembersView, ManageMembersPresenter> implements ManageMembersView {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_save)
    TextView mSaveTv;
    @BindView(R.id.recycleView_player)
    RecyclerView mPlayerRecylerView;
    @BindView(R.id.rlyt_season_dropdown)
    RelativeLayout seasonDropdownRlyt;
    @BindView(R.id.tv_season_name)
    TextView seasonNameTv;
    private GroupChatBean mGroupChatBean;
    @NonNull
    private SeasonChatListAdapter adapter;
    @Nonnull
    private List<Bean> dataList = new ArrayList<>();
    /**
     * selectedMembers and selectedMemberMap are changed together. The list size drives the cap
     * check and the save rule. The map, keyed by team user id, decides which rows show as
     * selected.
     */
    List selectedMembers = new ArrayList();
    List seasonList = new ArrayList();
    HashMap selectedMemberMap = new HashMap();
    /**
     * Season id → team id → members, and season id → teams, as delivered by showSeasonContactList.
     */
    HashMap teamMemberMap = new HashMap();
    HashMap teamMap = new HashMap();
    /**
     * Ids of teams whose member rows are hidden.
     */
    List collapsedTeamIds = new ArrayList();
    String seasonId = null;
    /**
     * null means no cap. It is set from Remote Config once the fetch succeeds.
     */
    Integer maxMembers = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_season_chat_members;
    }

    @Override
    @UiThread
    public final void finishActivity() {
        this.dismissDialog();
        this.goBack();
    }

    @Override
    @UiThread
    public void showPlayerList(@NonNull List<GroupMemberBean> memberDatas) {

    }

    @Override
    protected void onFirstResume() {
        mGroupChatBean = (GroupChatBean) getIntent().getSerializableExtra("groupChatBean");
        mTitleTv.setText(mGroupChatBean.getName());
        mSaveTv.setText(R.string.common_save);
        seasonId = mGroupChatBean.getSeasonId();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mPlayerRecylerView.setLayoutManager(layoutManager);
        int space = DisplayUtil.dip2px(this, 1.0F);
        mPlayerRecylerView.addItemDecoration(new GridSpacingItemDecoration(1, space, false));
        adapter = new SeasonChatListAdapter(dataList, this, new int[]{R.layout.season_chat_team_picker_item, R.layout.player_list_item}, new SeasonChatListAdapter.OnItemClickListener() {
            @Override
            public void onCheckBoxClick(GroupMemberBean groupMemberBean, boolean checked) {
                String teamId = Global.getInstance().selectTeam;
                // The current user cannot be toggled in the currently selected team. Both the team
                // id and the stored "user_id" are compared without regard to case. The method
                // returns before any state changes.
                if (groupMemberBean.getTeamId().equalsIgnoreCase(teamId) &&
                        groupMemberBean.getId().equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"))) {
                    // Removing yourself from season chat, not allowed!
                    showRemoveYourselfWarning();
                    return;
                }

                // Adding is blocked once the chat already has max members. Unchecking is always
                // allowed.
                if (checked && maxMembers != null && selectedMembers.size() >= maxMembers) {
                    showMessage(
                            getString(R.string.group_chat_max_member_warning_xs, maxMembers)
                    );
                    return;
                }
                if (checked) {
                    // Keyed by team user id, matching the lookup in updateDataList.
                    selectedMemberMap.put(groupMemberBean.getTeamUserId(), groupMemberBean);
                    selectedMembers.add(groupMemberBean);
                } else {
                    selectedMemberMap.remove(groupMemberBean.getTeamUserId());
                    selectedMembers.remove(groupMemberBean);
                }
                // The rows are rebuilt so every checkbox reflects the map.
                updateDataList();
            }

            @Override
            public void onTeamClick(String teamId) {

                // Each click on a header flips whether that team's members are shown.
                if (collapsedTeamIds.contains(teamId)) {
                    collapsedTeamIds.remove(teamId);
                } else {
                    collapsedTeamIds.add(teamId);
                }
                updateDataList();
            }
        });

        mPlayerRecylerView.setAdapter(adapter);

        // The fetch is asynchronous. Until it succeeds maxMembers stays null, so no cap applies.
        getMaxGroupChatMembers();

        String loadingString = getString(R.string.common_loading);
        showWaitDialog(loadingString, true, 1);
        // The thread id is passed as the season chat id, and both role flags are false.
        getPresenter().getSeasonChatMemberList(mGroupChatBean.getThreadId(), mGroupChatBean.getSeasonId(), false, false);
    }

    public void getMaxGroupChatMembers() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {

                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // A failed fetch leaves maxMembers as it was.
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d(TAG, "Config params updated: " + updated);
                            setMaxGroupChatMembers();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    @UiThread
    public void onClick(View view) {
        this.hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                this.goBack();
                break;
            case R.id.tv_save:
                this.updateMembers();
                break;
            default:
        }

    }

    public void setMaxGroupChatMembers() {
        // The parameter name is built by Global. Its value must be a JSON object with a
        // "max_group_chat_members" key.
        String maxGroupChatMembersConfigName = Global.getInstance().getRemoteConfigName("max_group_chat_members");
        String maxGroupChatMembers = mFirebaseRemoteConfig.getString(maxGroupChatMembersConfigName);
        try {
            JSONObject resultJObj = new JSONObject(maxGroupChatMembers);
            // {"max_group_chat_members": 50} gives 50. A missing key or an empty string gives
            // null, and so does text that is not valid JSON or a value getInt cannot read, through
            // the catch block.
            if (resultJObj.has("max_group_chat_members") && !"".equalsIgnoreCase(resultJObj.getString("max_group_chat_members"))) {

                maxMembers = resultJObj.getInt("max_group_chat_members");
            } else {
                maxMembers = null;
            }
        } catch (JSONException e) {
            maxMembers = null;
        }
    }

    @Override
    @UiThread
    public final void showMessage(@NonNull String message) {
        this.showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }


    public void showRemoveYourselfWarning() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getString(R.string.season_chat_cannot_remove_yourself_from_chat))
                .setPositiveButton(getString(R.string.common_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // On OK the rows are rebuilt, so the checkbox the user just tapped
                                // goes back to its stored state.
                                updateDataList();
                            }
                        }).show();
    }


    @Override
    public void showSavingSpinner() {
        String savingText = this.getString(R.string.common_saving);
        this.showSaveDialog(savingText, true, 1);
    }


    @Override
    public void showSeasonContactList(List<AssociationSeasonBean> seasonList, HashMap<String, HashMap<String, List<GroupMemberBean>>> teamMemberMap, HashMap<String, List<TeamBean>> teamMap) {
        // The first season in the list is always used, so the list must hold at least one entry.
        this.seasonList = seasonList;
        this.teamMemberMap = teamMemberMap;
        this.teamMap = teamMap;
        AssociationSeasonBean season = (AssociationSeasonBean) seasonList.get(0);
        seasonId = season.getId();
        seasonNameTv.setText(season.getName());
        // This resets any local edits to the selection. It also dismisses the loading dialog
        // through updateDataList.
        fillDataList();

        this.dismissDialog();
    }

    public void fillDataList() {
        String teamId = Global.getInstance().selectTeam;
        // The selection and collapsed state are cleared before being seeded again from the
        // members' flags.
        selectedMemberMap.clear();
        selectedMembers.clear();
        collapsedTeamIds.clear();
        // teamMap and teamMemberMap must both have an entry for seasonId, and that entry must have
        // a member list for every team id.
        List teamList = (List) teamMap.get(seasonId);

        HashMap seasonMap = (HashMap) teamMemberMap.get(seasonId);

        for (int i = 0; i < teamList.size(); i++) {
            TeamBean team = (TeamBean) teamList.get(i);
            List teamMembers = (List) seasonMap.get(team.getId());
            int membersTotal = 0;
            for (int ii = 0; ii < teamMembers.size(); ii++) {
                GroupMemberBean user = (GroupMemberBean) teamMembers.get(ii);
                if (user.isSelected()) {
                    membersTotal += 1;
                    selectedMemberMap.put(user.getTeamUserId(), user);
                    selectedMembers.add(user);
                }

            }
            // A team with no selected members, for example 0 of 12, starts collapsed and shows
            // only its header.
            if (membersTotal == 0) {
                collapsedTeamIds.add(team.getId());
            }
        }
        updateDataList();
    }

    public void updateDataList() {
        dataList.clear();
        // A collapsed team adds only its header, marked not expanded. An expanded team adds its
        // header followed by all its members. So with team A expanded and u1 in the map, the rows
        // are A, u1 (selected), u2 (not selected).
        List teamList = (List) this.teamMap.get(seasonId);
        HashMap seasonMap = (HashMap) teamMemberMap.get(seasonId);
        Log.e("testing","testing");
        for (int i = 0; i < teamList.size(); i++) {
            TeamBean team = (TeamBean) teamList.get(i);
            if (collapsedTeamIds.contains(team.getId())) {
                team.setExpanded(false);
                dataList.add(team);
            } else {
                team.setExpanded(true);
                dataList.add(team);
                List teamMembers = (List) seasonMap.get(team.getId());
                for (int ii = 0; ii < teamMembers.size(); ii++) {
                    GroupMemberBean user = (GroupMemberBean) teamMembers.get(ii);
                    Bean member = (Bean) selectedMemberMap.get(user.getTeamUserId());
                    // Each bean's flag is overwritten, which makes selectedMemberMap the only
                    // source of which members are selected.
                    user.setSelected(member != null);
                    dataList.add(user);
                }
            }

        }
        adapter.refreshDatas(dataList);
        // Any open dialog is dismissed, including the loading dialog from onFirstResume.
        dismissDialog();
    }

    public void updateMembers() {
        // Only a count of exactly one stops the save with a warning; any other count goes to the
        // presenter.
        if (selectedMembers.size() == 1) {
            showMessage(getString(R.string.season_chat_need_participants_warning));
        } else {
            // finishActivity dismisses this dialog after the presenter reports success.
            showSaveDialog(getString(R.string.common_loading), true, 1);
            getPresenter().editSeasonGroupChatMembers(mGroupChatBean.getThreadId(), selectedMembers);
        }

    }

    @Override
    public ManageMembersPresenter createPresenter() {
        return new ManageMembersPresenter(this);
    }
}
