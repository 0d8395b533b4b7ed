/*
 * Shows the members of the group chat passed in the intent and offers the actions that the chat's
 * flags allow. Leaving, deleting and loading members are sent to ChatSettingsPresenter.
 * onFirstResume must run first: it registers for EventBus, reads the chat, sets up the member list
 * and action rows, then asks for the members. Renaming and member management open other screens
 * with the same chat, and their changes come back here as GroupNameUpdateEvent and
 * ChatMemberUpdateEvent.
 */
package com.norsatia.sportTeamApp.chat.chatsettings.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.events.ChatMemberUpdateEvent;
import com.norsatia.events.GroupNameUpdateEvent;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.chat.chatsettings.adapter.ChatMemberAdapter;
import com.norsatia.sportTeamApp.chat.chatsettings.presenter.ChatSettingsPresenter;
import com.norsatia.sportTeamApp.chat.editchatname.view.EditGroupNameActivity;
import com.norsatia.sportTeamApp.chat.managemembers.view.ManageMembersActivity;
import com.norsatia.sportTeamApp.chat.managemembers.view.ManageSeasonChatMembersActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings of a group chat (extra "groupChatBean"), opened from the group chat's settings icon:
 * its members, and, as the chat allows the user, renaming it, adding or removing members, leaving
 * and deleting it.
 */
public class ChatSettingsActivity extends MvpActivity<ChatSettingsView, ChatSettingsPresenter>
        implements ChatSettingsView, View.OnClickListener {
    /**
     * Read once from the "groupChatBean" extra. onGroupNameUpdate updates its name in place, and
     * it is passed on to the rename and member screens.
     */
    private GroupChatBean mGroupChatBean;
    private TextView mTitleTv;
    private ChatMemberAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_settings;
    }

    @Override
    protected void onFirstResume() {
        // Registered here and unregistered in onDestroy, so name and member changes made on the
        // screens opened from here reach this one.
        EventBus.getDefault().register(this);
        mGroupChatBean = (GroupChatBean) getIntent().getSerializableExtra("groupChatBean");
        mTitleTv = findViewById(R.id.tv_title);
        mTitleTv.setText(mGroupChatBean.getName());
        RecyclerView members = findViewById(R.id.rv_members);
        members.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showPlayerList fills it when the presenter answers.
        mAdapter = new ChatMemberAdapter(new ArrayList<>(), this, R.layout.chat_member_item);
        mAdapter.setSeasonChat(mGroupChatBean.isSeasonChat());
        members.setAdapter(mAdapter);
        // Each row's visibility follows one flag of the chat. Manage members shows if either
        // adding or removing members is allowed.
        show(R.id.tv_edit_name, mGroupChatBean.isCanEditName());
        show(R.id.tv_manage_members, mGroupChatBean.isCanAddMember() || mGroupChatBean.isCanRemoveMember());
        show(R.id.tv_leave_chat, mGroupChatBean.isCanLeave());
        show(R.id.tv_delete_chat, mGroupChatBean.isCanDelete());
        findViewById(R.id.iv_back).setOnClickListener(this);
        loadMembers();
    }

    /**
     * Attaches the click listener even to a hidden row; a row set to GONE receives no taps, so
     * only visible rows send clicks.
     */
    private void show(int id, boolean visible) {
        View view = findViewById(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    private void loadMembers() {
        getPresenter().getMemberList(mGroupChatBean.getThreadId(), mGroupChatBean.isSeasonChat(), true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @UiThread
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            goBack();
        } else if (id == R.id.tv_edit_name) {
            open(EditGroupNameActivity.class);
        } else if (id == R.id.tv_manage_members) {
            // Season chats use their own member management screen.
            open(mGroupChatBean.isSeasonChat() ? ManageSeasonChatMembersActivity.class : ManageMembersActivity.class);
        } else if (id == R.id.tv_leave_chat) {
            confirm(R.string.chat_settings_leave_confirm, new Runnable() {
                @Override
                public void run() {
                    if (mGroupChatBean.isSeasonChat()) {
                        // Leaving a season chat also sends the team id.
                        getPresenter().leaveGroupChat(mGroupChatBean.getThreadId(), mGroupChatBean.getTeamId());
                    } else {
                        getPresenter().leaveGroupChat(mGroupChatBean.getThreadId());
                    }
                }
            });
        } else if (id == R.id.tv_delete_chat) {
            confirm(R.string.chat_settings_delete_confirm, new Runnable() {
                @Override
                public void run() {
                    getPresenter().deleteGroupChat(mGroupChatBean.getThreadId());
                }
            });
        }
    }

    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("groupChatBean", mGroupChatBean);
        startActivity(intent);
    }

    private void confirm(int message, final Runnable action) {
        // Yes runs the action; No only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.common_yes, (dialog, which) -> action.run())
                .setNegativeButton(R.string.common_no, null)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupNameUpdate(@NonNull GroupNameUpdateEvent event) {
        // Only an event for this chat's thread updates the stored name and the title.
        if (event.getThreadId().equals(mGroupChatBean.getThreadId())) {
            mGroupChatBean.setName(event.getName());
            mTitleTv.setText(event.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMemberUpdate(@NonNull ChatMemberUpdateEvent event) {
        // Any member change reloads the full list, whatever chat the event was for.
        loadMembers();
    }

    @Override
    public ChatSettingsPresenter createPresenter() {
        return new ChatSettingsPresenter(this);
    }

    @UiThread
    @Override
    public void showMessage(@NonNull String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @UiThread
    @Override
    public void finishActivity() {
        goBack();
    }

    @UiThread
    @Override
    public void showPlayerList(List<GroupMemberBean> members) {
        // Replaces the shown members with the presenter's list.
        mAdapter.refreshDatas(members);
    }
}
