/*
 * Hosts five main tabs in one container, with one fragment per tab in the fragments array,
 * switched by show and hide so each tab keeps its state. Tab changes come from tab clicks, from
 * Global flags read by requestedTab on first resume and on each new intent, from
 * NotificationCenter notifications, and from the EventBus ChatClosedEvent. All of these end in
 * selectTab, often after switchTeam. Observers and the EventBus registration are set in onCreate
 * and removed in onDestroy. onCreate also refills the array from fragment tags, so a re-created
 * activity reuses the fragments it already has.
 */
package com.norsatia.sportTeamApp.home.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralberia.chatsdk.event.ChatClosedEvent;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.connect.fragment.ConnectFragment;
import com.norsatia.sportTeamApp.dashboard.DashboardFragment;
import com.norsatia.sportTeamApp.fragment.TeamSelectionFragment;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.menu.fragment.MenuFragment;
import com.norsatia.sportTeamApp.schedule.fragment.ScheduleFragment;
import com.norsatia.sportTeamApp.team.fragment.TeamFragment;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationCenter.NotificationID;
import com.norsatia.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five tabs (Dashboard, Team, Schedule, Connect, Menu), each one fragment made on
 * first use and then shown or hidden. chooseIndex holds the visible tab for the fragments. The tab
 * and team asked for by a push (Global.currentTab, selectTeam, showRosterPage, showDashboardPage),
 * by Global.openAppPage (SHOW_*_FRAGMENT) or by a chat opened from a push (ChatClosedEvent) are
 * applied here.
 */
public class HomeActivity extends BaseActivity implements NotificationCenter.Notifiable, ChatManager.OnSelectTeamChangeListener {

    /**
     * Static, so it outlives this instance; onNewIntent and onChatClosed use it as the fallback
     * tab, and selectTab reads it as the previous tab.
     */
    public static int chooseIndex = 0;

    /**
     * Extra: the info of a TEAM_ADDED that reached the new-user page (null when it had none).
     */
    public static final String EXTRA_TEAM_ADDED = "teamAdded";

    /**
     * The fragments' simple names in tab order, as Global.currentTab and the notifications name them.
     */
    private static final String[] TAB_NAMES = {"DashboardFragment", "TeamFragment", "ScheduleFragment", "ConnectFragment", "MenuFragment"};

    /**
     * One array drives both registration and removal, so the two always cover the same
     * notifications.
     */
    private static final NotificationID[] OBSERVED = {NotificationID.SHOW_DASHBOARD_FRAGMENT, NotificationID.SHOW_ROSTER_FRAGMENT,
            NotificationID.SHOW_SCHEDULE_FRAGMENT, NotificationID.SHOW_CONNECT_FRAGMENT, NotificationID.SHOW_PROFILE_FRAGMENT,
            NotificationID.SWITCH_TEAM_AND_GO_TO_DASHBOARD, NotificationID.OPEN_GROUP_CHAT, NotificationID.MANAGE_TEAMS,
            NotificationID.TEAM_ADDED, NotificationID.TEAM_START_COMPLETE};

    @BindView(R.id.llyt_tab_dashboard)
    LinearLayout dashboardTab;
    @BindView(R.id.llyt_tab_team)
    LinearLayout teamTab;
    @BindView(R.id.llyt_tab_schedule)
    LinearLayout scheduleTab;
    @BindView(R.id.llyt_tab_connect)
    LinearLayout connectTab;
    @BindView(R.id.llyt_tab_menu)
    LinearLayout menuTab;
    @BindView(R.id.tv_connect_badge)
    TextView connectBadgeTv;

    /**
     * Slot i holds the fragment tagged TAB_NAMES[i]; it stays null until that tab is first shown
     * or a restored fragment is found.
     */
    private final Fragment[] fragments = new Fragment[TAB_NAMES.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (NotificationID id : OBSERVED) {
            NotificationCenter.singelton().addObserver(id, this);
        }
        EventBus.getDefault().register(this);

        // Fragments kept by the system across a re-creation are found again by their tags.
        FragmentManager fm = getSupportFragmentManager();
        // Without this lookup, selectTab would add a second fragment under the same tag after a
        // re-creation.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAB_NAMES[i]);
        }

        // A chat session older than five days is signed out by the check and signed in again.
        if (!ChatUtil.checkSessionAlive()) {
            ChatUtil.retryLogin();
        }
        Global.getInstance().getUserPurchases();
    }

    @Override
    protected void onFirstResume() {
        // Defaults to the dashboard unless Global carries a request.
        selectTab(requestedTab(0));
        // A team added on the new-user page is posted once the tab made here (the dashboard, which
        // opens the team guide) observes; the extra is used once.
        if (getIntent().hasExtra(EXTRA_TEAM_ADDED)) {
            getSupportFragmentManager().executePendingTransactions();
            NotificationCenter.singelton().postNotification(null, NotificationID.TEAM_ADDED, getIntent().getSerializableExtra(EXTRA_TEAM_ADDED));
            getIntent().removeExtra(EXTRA_TEAM_ADDED);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent; with no request, the current tab is
        // kept.
        setIntent(intent);
        selectTab(requestedTab(chooseIndex));
    }

    @Override
    public void onDestroy() {
        // Removal mirrors onCreate, so notifications and events posted after destruction no longer
        // reach this activity.
        for (NotificationID id : OBSERVED) {
            NotificationCenter.singelton().removeObserver(id, this);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.llyt_tab_dashboard, R.id.llyt_tab_team, R.id.llyt_tab_schedule, R.id.llyt_tab_connect, R.id.llyt_tab_menu})
    public void onClick(View view) {
        // The cases map the tab layouts to indexes in TAB_NAMES order.
        switch (view.getId()) {
            case R.id.llyt_tab_dashboard:
                selectTab(0);
                break;
            case R.id.llyt_tab_team:
                selectTab(1);
                break;
            case R.id.llyt_tab_schedule:
                selectTab(2);
                break;
            case R.id.llyt_tab_connect:
                selectTab(3);
                break;
            case R.id.llyt_tab_menu:
                selectTab(4);
                break;
        }
    }

    /**
     * The tab a push asked for through Global, or the given one; the request is used once.
     */
    private int requestedTab(int defaultIndex) {
        Global global = Global.getInstance();
        int index = defaultIndex;
        // Precedence is currentTab, then showRosterPage, then showDashboardPage. Example:
        // currentTab "ScheduleFragment" gives 2, and an unknown name gives the default.
        if (!StringUtil.isEmpty(global.currentTab)) {
            index = tabIndexOf(global.currentTab, defaultIndex);
        } else if (global.showRosterPage) {
            index = 1;
        } else if (global.showDashboardPage) {
            index = 0;
        }
        // showRosterPage is not cleared here; selectTab clears it once the user leaves the team
        // tab.
        global.currentTab = "";
        global.showDashboardPage = false;
        return index;
    }

    private static int tabIndexOf(String tabName, int defaultIndex) {
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // Case-insensitive: "teamfragment" matches index 1.
            if (TAB_NAMES[i].equalsIgnoreCase(tabName)) {
                return i;
            }
        }
        return defaultIndex;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new DashboardFragment();
            case 1:
                return new TeamFragment();
            case 2:
                return new ScheduleFragment();
            case 3:
                return new ConnectFragment();
            // Index 4 and any other value not listed above all get a MenuFragment.
            default:
                return new MenuFragment();
        }
    }

    /**
     * Shows the tab's fragment (made on first use) and hides the others.
     */
    public void selectTab(int index) {
        // Skipped while finishing, so no fragment transaction starts on a closing activity.
        if (isFinishing()) {
            return;
        }
        int previous = chooseIndex;
        chooseIndex = index;
        // The roster page asked for by a push has been shown once the user leaves the team tab.
        if (previous == 1 && index != 1) {
            Global.getInstance().showRosterPage = false;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the first selection adds; later selections only show and hide, so the fragment and
        // its state are kept.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            ft.add(R.id.fl_content, fragments[index], TAB_NAMES[index]);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                continue;
            }
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        // Allowing state loss lets a notification switch tabs after the state has been saved,
        // without throwing.
        ft.commitAllowingStateLoss();
        // A tab that loads lazily starts its first load once it is shown.
        if (fragments[index] instanceof TeamSelectionFragment) {
            // Runs the transaction now so the fragment is added and shown before its first load
            // starts.
            getSupportFragmentManager().executePendingTransactions();
            ((TeamSelectionFragment) fragments[index]).delayLoadData();
        }

        // Listed in index order, so exactly the chosen tab is marked selected.
        View[] tabs = {dashboardTab, teamTab, scheduleTab, connectTab, menuTab};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        Log.i(TAG, "selectTab " + TAB_NAMES[index]);

        // Posted only when entering the schedule tab, not when it is selected again.
        if (index == 2 && previous != 2) {
            NotificationCenter.singelton().postNotification(null, NotificationID.CHANGE_TO_SCHEDULE_FRAGMENT, null);
        }
    }

    /**
     * Makes the team the selected one in every tab; the tabs follow through SWITCH_TEAM.
     */
    private void switchTeam(String teamId) {
        // An empty id or the already-selected team (compared case-insensitively) returns early, so
        // no SWITCH_TEAM is posted.
        if (StringUtil.isEmpty(teamId) || teamId.equalsIgnoreCase(Global.getInstance().selectTeam)) {
            return;
        }
        Global.getInstance().setSelectTeam(teamId);
        HashMap<String, String> info = new HashMap<>();
        info.put("teamId", teamId);
        // This is the activity's simple name, "HomeActivity", not one of TAB_NAMES.
        info.put("currentTab", getClass().getSimpleName());
        NotificationCenter.singelton().postNotification(null, NotificationID.SWITCH_TEAM, info);
    }

    private String teamIdOf(Object info) {
        // Only a Map with a non-null teamId yields an id; anything else gives null, which
        // switchTeam ignores.
        if (info instanceof Map && ((Map) info).get("teamId") != null) {
            return ((Map) info).get("teamId").toString();
        }
        return null;
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case SHOW_DASHBOARD_FRAGMENT:
            case SWITCH_TEAM_AND_GO_TO_DASHBOARD:
                // The team is switched before the tab, so the shown tab already has the new team
                // selected.
                switchTeam(teamIdOf(notification.getInfo()));
                selectTab(0);
                break;
            case SHOW_ROSTER_FRAGMENT:
                switchTeam(teamIdOf(notification.getInfo()));
                selectTab(1);
                break;
            case SHOW_SCHEDULE_FRAGMENT:
                switchTeam(teamIdOf(notification.getInfo()));
                selectTab(2);
                break;
            case SHOW_CONNECT_FRAGMENT:
                switchTeam(teamIdOf(notification.getInfo()));
                selectTab(3);
                break;
            case SHOW_PROFILE_FRAGMENT:
                // The profile tab switches tab only and leaves the selected team as it is.
                selectTab(4);
                break;
            case TEAM_ADDED:
            case TEAM_START_COMPLETE:
                // The dashboard only marks the team added: the chats' reload ends in
                // LOCAL_TEAM_UPDATE, on which each tab reloads its team.
                ChatManager.getInstance().getChats();
                break;
            case OPEN_GROUP_CHAT:
            case MANAGE_TEAMS:
                // The dashboard, an observer of these too, opens the group chat or the team manager.
                selectTab(0);
                break;
            default:
                break;
        }
    }

    /**
     * A chat opened from a push was closed: its team and tab are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClosed(ChatClosedEvent event) {
        switchTeam(event.getTeamId());
        // An unknown or missing tab name keeps the current tab.
        selectTab(tabIndexOf(event.getCurrentTab(), chooseIndex));
    }

    /**
     * The dashboard reports the team it shows; the Connect tab carries that team's unread chats.
     */
    @Override
    public void onSelectTeamChange(TeamBean team) {
        // A null team counts as zero unread, which hides the badge.
        int unread = team == null ? 0 : ChatManager.getInstance().getUnreadChatMessages(team);
        connectBadgeTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The count is written even when the badge is hidden.
        connectBadgeTv.setText(String.valueOf(unread));
    }
}
