/*
 * Gives the tab fragments pull-to-refresh and a team selector drawn in the inherited
 * selectionDialog. Each tab sets its own flag and calls the matching method, and all three lead to
 * showTeamSelector. That method builds the rows from allTeamList or teamList and maps a tapped
 * slot to a team switch, the create-team screen or the join screen. The dialog's dismiss listener
 * clears all three flags. findGroupChatBean loads the chat list on an io thread, matches the
 * thread id on the main thread, then opens the chat once ChatUtil finds its thread.
 */
package com.norsatia.sportTeamApp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapter;
import com.norsatia.sportTeamApp.adapter.TeamSelectionAdapter;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.chat.chatlist.model.ChatListModelImpl;
import com.norsatia.sportTeamApp.team.manageTeam.ManageTeamActivity;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.ralberia.chatsdk.dao.BThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the Dashboard, Team, Schedule and Connect tabs: the pull-to-refresh layout, the team
 * selector (a bottom sheet in selectionDialog listing the teams, "+ Create a New Team" and
 * "+ Join a Team"), team switching, unread-state syncing and opening a group chat by thread id.
 * The tabs toggle the selector through their own flag (teamSelectionShown, teamSelectorOpen or
 * menuExpanded) and the matching method.
 */
public abstract class TeamSelectionFragment extends BaseFragment {

    // TeamSelectionAdapter gives these two rows their own layouts by their text.
    private static final String CREATE_TEAM_ROW = "+ Create a New Team";
    private static final String JOIN_TEAM_ROW = "+ Join a Team";
    /**
     * The request code passed when a team or group chat activity is started.
     */
    private static final int OPEN_CHAT = 18;

    @Nullable
    @BindView(R.id.swipe_container)
    protected SwipeRefreshLayout swipeLayout;

    // Schedule keeps its teams here; the other tabs use BaseFragment's teamList.
    protected List allTeamList = new ArrayList();
    /**
     * teamSelectionShown, teamSelectorOpen and menuExpanded are each set by one kind of tab, and
     * all three are reset when the selector dialog closes.
     */
    protected boolean teamSelectionShown;
    protected boolean teamSelectorOpen;
    protected boolean menuExpanded;
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;

    protected abstract void refreshData();

    /**
     * Called once the tab is first shown; the tabs that load lazily override it.
     */
    public void delayLoadData() {
    }

    protected void refreshView() {
    }

    @Override
    protected void initViews() {
        // swipeLayout is optional because not every tab's layout has one.
        if (swipeLayout != null) {
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                    // The spinner stops as soon as refreshData returns, not when new data arrives.
                    swipeLayout.setRefreshing(false);
                }
            });
        }
    }

    protected void animateTeamSelection() {
        showTeamSelector(teamSelectionShown);
    }

    protected void updateTeamSelector() {
        showTeamSelector(teamSelectorOpen);
    }

    protected void refreshMenuLayout() {
        showTeamSelector(menuExpanded);
    }

    private void showTeamSelector(boolean show) {
        // Without a dialog there is nothing to show or hide.
        if (selectionDialog == null) {
            return;
        }
        if (!show) {
            if (selectionDialog.isShowing()) {
                selectionDialog.dismiss();
            }
            return;
        }
        // Raw lists can hold items that are not teams. Only the TeamBean items become rows.
        final List teams = allTeamList.isEmpty() ? teamList : allTeamList;
        // Maps a team row's slot to its index in teams. With teams [header, A, B], this holds [1,
        // 2]: slot 0 is A, slot 1 is B, slot 2 is create, and slot 3 or higher goes to join.
        final List<Integer> teamRows = new ArrayList<>();
        TeamSelectionAdapter adapter = new TeamSelectionAdapter(context, new SelectionAdapter.SelectionListener() {
            @Override
            public void itemPressed(int tag, int slot) {
                // Closed first, so the tab's flag is cleared before the switch updates the tab.
                selectionDialog.dismiss();
                if (slot < teamRows.size()) {
                    switchTeam((TeamBean) teams.get(teamRows.get(slot)));
                } else if (slot == teamRows.size()) {
                    openStartTeamRole();
                } else {
                    openJoinTeam();
                }
            }

            @Override
            public void dismissSelectionDialog() {
                selectionDialog.dismiss();
            }
        });
        adapter.addSectionHeaderItem(getString(R.string.common_select_a_team), " ");
        for (int i = 0; i < teams.size(); i++) {
            if (teams.get(i) instanceof TeamBean) {
                teamRows.add(i);
                adapter.addItem(((TeamBean) teams.get(i)).getName());
            }
        }
        adapter.addItem(CREATE_TEAM_ROW);
        adapter.addItem(JOIN_TEAM_ROW);
        adapter.addItem(getString(R.string.common_cancel));
        // With more than five teams, the dialog box gets the fixed common_selector_300 height.
        if (teamRows.size() > 5) {
            LinearLayout layout = selectionDialog.findViewById(R.id.rlyt_dialog);
            layout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.common_selector_300);
        }
        ListView listView = selectionDialog.findViewById(R.id.listItems);
        listView.setAdapter(adapter);
        // Set on every show. When teamSelectionShown was true, it is cleared before
        // animateTeamSelection runs, so that call only hides the dialog and does not reopen it.
        selectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                teamSelectorOpen = false;
                menuExpanded = false;
                if (teamSelectionShown) {
                    teamSelectionShown = false;
                    animateTeamSelection();
                }
            }
        });
        selectionDialog.show();
    }

    /**
     * This tab switches through onSwitchTeamNotification (with a currentTab that is no tab's
     * name, so BaseFragment's version does not skip it), then the other tabs are told through
     * SWITCH_TEAM with this tab as currentTab.
     */
    private void switchTeam(TeamBean team) {
        // teamId carries the chosen team's id to both switch paths.
        HashMap<String, String> info = new HashMap<>();
        info.put("teamId", team.getId());
        info.put("currentTab", "");
        onSwitchTeamNotification(info);
        // A separate map, so changing currentTab for the other tabs leaves the map already given
        // to this tab unchanged.
        HashMap<String, String> others = new HashMap<>(info);
        others.put("currentTab", className);
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SWITCH_TEAM, others);
    }

    protected void openManageTeam() {
        Intent intent = new Intent(context, ManageTeamActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The result comes back under the inherited Manage_TEAM code, and the screen slides in
        // from the bottom.
        startActivityForResult(intent, Manage_TEAM);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Copies the notification counters of each team in globalTeams onto the team with the same
     * id in teams, so the tab shows the app-wide unread state.
     */
    protected void syncUnreadState(List teams, List<? extends Bean> globalTeams) {
        // Every TeamBean in teams must have a non-null id for the comparison below.
        for (Object item : teams) {
            if (!(item instanceof TeamBean)) {
                continue;
            }
            TeamBean team = (TeamBean) item;
            for (Bean bean : globalTeams) {
                // The same object is skipped, ids match ignoring case, and the first match wins.
                // For example, "T1" here takes all nine counters from "t1" in globalTeams.
                if (bean instanceof TeamBean && bean != team && team.getId().equalsIgnoreCase(bean.getId())) {
                    TeamBean global = (TeamBean) bean;
                    team.setChatNotifications(global.getChatNotifications());
                    team.setEmailNotifications(global.getEmailNotifications());
                    team.setPhotoNotifications(global.getPhotoNotifications());
                    team.setDocumentNotifications(global.getDocumentNotifications());
                    team.setPollNotifications(global.getPollNotifications());
                    team.setChecklistNotifications(global.getChecklistNotifications());
                    team.setEventNotifications(global.getEventNotifications());
                    team.setChallengeNotifications(global.getChallengeNotifications());
                    team.setFundraisingNotifications(global.getFundraisingNotifications());
                    break;
                }
            }
        }
    }

    /**
     * The roster tab's name for syncUnreadState: it matches its loaded teams with the global list.
     */
    protected void matchTeamsWithContacts(List teams, List<? extends Bean> globalTeams) {
        syncUnreadState(teams, globalTeams);
    }

    /**
     * Looks the thread up among all of the user's group chats and opens that chat (a team chat
     * through its team); nothing happens when the user has no such chat.
     */
    protected void findGroupChatBean(final String threadId) {
        // The list is fetched on an io thread and handled on the main thread.
        new ChatListModelImpl().getChatList("0", false, false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GroupChatBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<GroupChatBean> groupChats) {
                        for (GroupChatBean groupChat : groupChats) {
                            // Only the first chat with a matching thread id opens. No match, or an
                            // error, does nothing.
                            if (threadId.equalsIgnoreCase(groupChat.getThreadId())) {
                                openGroupChat(groupChat);
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void openGroupChat(final GroupChatBean groupChat) {
        // For a team chat, a TeamBean is built from the chat's team id, name and thread id for
        // ChatUtil.
        if (groupChat.isTeamChat()) {
            final TeamBean team = new TeamBean();
            team.setId(groupChat.getTeamId());
            team.setName(groupChat.getTeamName());
            team.setThreadId(groupChat.getThreadId());
            ChatUtil.openTeamChat(team, new ChatUtil.ThreadListener() {
                @Override
                public void foundThread(final BThread thread) {
                    // Posted to the main looper so the activity starts on the main thread
                    // whichever thread calls foundThread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached while the thread was looked up,
                            // and then nothing opens.
                            if (getActivity() != null) {
                                ChatUtil.openTeamChatActivity(getActivity(), OPEN_CHAT, thread, team.getName());
                            }
                        }
                    });
                }
            });
        } else {
            ChatUtil.openGroupChat(groupChat, new ChatUtil.ThreadListener() {
                @Override
                public void foundThread(final BThread thread) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                ChatUtil.openGroupChatActivity(getActivity(), OPEN_CHAT, thread, groupChat.getName());
                            }
                        }
                    });
                }
            });
        }
    }
}
