package com.norsatia.sportTeamApp.util;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.norsatia.common.utilities.Log;
import com.norsatia.events.OpenGroupChatSettingEvent;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.chat.chatlist.model.ChatListModelImpl;
import com.norsatia.sportTeamApp.chat.chatsettings.view.ChatSettingsActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.scorers.editScore.model.EditScorerModelImpl;
import com.norsatia.sportTeamApp.scorers.viewScore.ViewScorerActivity;
import com.norsatia.util.StringUtil;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.FirebasePaths;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.wrappers.BThreadWrapper;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.event.AddScoreEvent;
import com.ralberia.chatsdk.event.ChangeReactionEvent;
import com.ralberia.chatsdk.event.ChatMessageFailedEvent;
import com.ralberia.chatsdk.event.ChatPushNotificationEvent;
import com.ralberia.chatsdk.event.ClearChatBadgeCountEvent;
import com.ralberia.chatsdk.event.DeleteMessageEvent;
import com.ralberia.chatsdk.event.InterstitialOpenedEvent;
import com.ralberia.chatsdk.event.ReadThreadNotificationSettingEvent;
import com.ralberia.chatsdk.event.ResetUnreadChatEvent;
import com.ralberia.chatsdk.event.ThreadNotificationSettingEvent;
import com.ralberia.chatsdk.event.ViewScorerEvent;
import com.ralberia.chatsdk.network.BNetworkManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the user's chats and their unread counts: the group chats of every team (by group chat
 * id), and for each team or group thread the user's unread-chat-message in the chat database.
 * Screens that show unread badges register an OnUnreadValueChangeListener. It also receives the
 * chat events of the chat screens and hands them to ChatUtil, NotificationUtil and the screens they
 * open.
 */
public final class ChatManager {
    private static final String TAG = ChatManager.class.getSimpleName();

    /** Told when an unread count changed; may be called off the main thread. */
    public interface OnUnreadValueChangeListener {
        void onUnreadValueChange();
    }

    /** Told which team the dashboard shows now. */
    public interface OnSelectTeamChangeListener {
        void onSelectTeamChange(@Nullable TeamBean team);
    }

    private static ChatManager instance;

    private final SparseArray<GroupChatBean> mGroupChatBeans = new SparseArray<>();
    private final Map<String, Long> mUnreadCounts = new HashMap<>();
    private final Map<String, ValueEventListener> mUnreadListeners = new HashMap<>();
    private final Map<String, DatabaseReference> mUnreadRefs = new HashMap<>();
    private final List<OnUnreadValueChangeListener> mOnUnreadValueChangeListeners = new ArrayList<>();
    /** A reload was asked for through getChats and the tabs are not told of its end yet. */
    private boolean mTeamUpdateAsked;

    private ChatManager() {
        EventBus.getDefault().register(this);
        // ChatUtil opens the GIF picker for ShowGifImagesEvent
        EventBus.getDefault().register(new ChatUtil());
    }

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public SparseArray<GroupChatBean> getGroupChatBeans() {
        return mGroupChatBeans;
    }

    /** The group chats changed: follow the unread counts of their threads. */
    public void onGroupChatsChange() {
        addEventListeners();
    }

    /** The teams changed: reload their group chats and follow the unread counts of their threads. */
    public void onDataChange() {
        addEventListeners();
        loadChats(false);
        notifyUnreadValueChange();
    }

    /** Keeps the stored messages of these chats up to date. */
    public static void listenToMessageChange(List<GroupChatBean> groupChats) {
        if (BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel() == null) return;
        for (GroupChatBean groupChat : groupChats) {
            if (!StringUtil.isEmpty(groupChat.getThreadId())) {
                new BThreadWrapper(groupChat.getThreadId()).messagesOn();
            }
        }
    }

    /**
     * Reloads the group chats of every team of the user (after a team was added, changed or left);
     * once they are in, the tabs are told to reload their team (LOCAL_TEAM_UPDATE, once for the
     * reloads asked for meanwhile). The tabs' reload sets the team list, whose own chat reload
     * (onDataChange) tells nobody.
     */
    public void getChats() {
        synchronized (this) {
            mTeamUpdateAsked = true;
        }
        loadChats(true);
    }

    private void loadChats(final boolean asked) {
        List<Bean> teams = teams();
        final AtomicInteger unanswered = new AtomicInteger(teams.size());
        if (asked && teams.isEmpty()) {
            tellTeamUpdate();
        }
        for (Bean bean : teams) {
            final AtomicBoolean answered = new AtomicBoolean(false);
            new ChatListModelImpl().getChatList(bean.getId(), false, false, true)
                    .subscribe(new Observer<List<GroupChatBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<GroupChatBean> groupChats) {
                            synchronized (mGroupChatBeans) {
                                for (GroupChatBean groupChat : groupChats) {
                                    if (!groupChat.isAd()) {
                                        mGroupChatBeans.put(Integer.parseInt(groupChat.getId()), groupChat);
                                    }
                                }
                            }
                            onGroupChatsChange();
                            notifyUnreadValueChange();
                            countAnswer();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "getChats " + e.getMessage());
                            countAnswer();
                        }

                        /** The team's first answer (a cached one may come before the server's). */
                        private void countAnswer() {
                            if (asked && !answered.getAndSet(true) && unanswered.decrementAndGet() == 0) {
                                tellTeamUpdate();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private void tellTeamUpdate() {
        synchronized (this) {
            if (!mTeamUpdateAsked) {
                return;
            }
            mTeamUpdateAsked = false;
        }
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.LOCAL_TEAM_UPDATE, null);
    }

    /** Follows the user's unread count of every team and group thread not followed yet. */
    public void addEventListeners() {
        BUser user = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
        if (user == null) return;
        Set<String> threadIds = new HashSet<>();
        for (Bean bean : teams()) {
            threadIds.add(((TeamBean) bean).getThreadId());
        }
        synchronized (mGroupChatBeans) {
            for (int i = 0; i < mGroupChatBeans.size(); i++) {
                threadIds.add(mGroupChatBeans.valueAt(i).getThreadId());
            }
        }
        for (final String threadId : threadIds) {
            if (StringUtil.isEmpty(threadId) || mUnreadListeners.containsKey(threadId)) continue;
            DatabaseReference ref = FirebasePaths.threadRef(threadId).child("users").child(user.getEntityID())
                    .child("unread-chat-message");
            ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    long count = snapshot.getValue() instanceof Number ? ((Number) snapshot.getValue()).longValue() : 0;
                    Long old = mUnreadCounts.put(threadId, count);
                    if (old == null || old != count) {
                        notifyUnreadValueChange();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            };
            mUnreadListeners.put(threadId, listener);
            mUnreadRefs.put(threadId, ref);
            ref.addValueEventListener(listener);
        }
    }

    /**
     * Stops following unread counts (on logout or an expired session). When the user logs out
     * (unsubscribe), the group chats are forgotten too.
     */
    public void removeEventListeners(boolean unsubscribe) {
        for (Map.Entry<String, ValueEventListener> e : mUnreadListeners.entrySet()) {
            mUnreadRefs.get(e.getKey()).removeEventListener(e.getValue());
        }
        mUnreadListeners.clear();
        mUnreadRefs.clear();
        mUnreadCounts.clear();
        if (unsubscribe) {
            synchronized (mGroupChatBeans) {
                mGroupChatBeans.clear();
            }
        }
        notifyUnreadValueChange();
    }

    public void addUnreadValueChangeListener(OnUnreadValueChangeListener listener) {
        synchronized (mOnUnreadValueChangeListeners) {
            if (!mOnUnreadValueChangeListeners.contains(listener)) {
                mOnUnreadValueChangeListeners.add(listener);
            }
        }
    }

    public void removeUnreadValueChangeListener(OnUnreadValueChangeListener listener) {
        synchronized (mOnUnreadValueChangeListeners) {
            mOnUnreadValueChangeListeners.remove(listener);
        }
    }

    private void notifyUnreadValueChange() {
        List<OnUnreadValueChangeListener> listeners;
        synchronized (mOnUnreadValueChangeListeners) {
            listeners = new ArrayList<>(mOnUnreadValueChangeListeners);
        }
        for (OnUnreadValueChangeListener listener : listeners) {
            listener.onUnreadValueChange();
        }
    }

    /** Unread messages of the user in the thread. */
    public int getUnreadCount(@Nullable String threadId) {
        Long count = threadId == null ? null : mUnreadCounts.get(threadId);
        return count == null ? 0 : count.intValue();
    }

    /** Unread messages of the team chat and of the team's group chats. */
    public int getUnreadChatMessages(TeamBean team) {
        Set<String> threadIds = new HashSet<>();
        threadIds.add(team.getThreadId());
        for (GroupChatBean groupChat : groupChats()) {
            if (team.getId() != null && team.getId().equals(groupChat.getTeamId())) {
                threadIds.add(groupChat.getThreadId());
            }
        }
        int total = 0;
        for (String threadId : threadIds) {
            total += getUnreadCount(threadId);
        }
        return total;
    }

    /** Whether a group chat of the team (not its team chat nor a season chat) has unread messages. */
    public boolean getUnreadGroupChatMessage(String teamId) {
        for (GroupChatBean groupChat : groupChats()) {
            if (!groupChat.isTeamChat() && !groupChat.isSeasonChat() && teamId != null
                    && teamId.equals(groupChat.getTeamId()) && getUnreadCount(groupChat.getThreadId()) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Whether the team chat of the team has unread messages. */
    public boolean getUnreadTeamChatMessage(String teamId) {
        for (Bean bean : teams()) {
            if (bean.getId() != null && bean.getId().equals(teamId)
                    && getUnreadCount(((TeamBean) bean).getThreadId()) > 0) {
                return true;
            }
        }
        for (GroupChatBean groupChat : groupChats()) {
            if (groupChat.isTeamChat() && teamId != null && teamId.equals(groupChat.getTeamId())
                    && getUnreadCount(groupChat.getThreadId()) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Whether a chat of the season has unread messages. */
    public boolean getUnreadGroupChatMessageBySeason(String seasonId, String teamUserId) {
        for (GroupChatBean groupChat : groupChats()) {
            if (groupChat.isSeasonChat() && seasonId != null && seasonId.equals(groupChat.getSeasonId())
                    && getUnreadCount(groupChat.getThreadId()) > 0) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public GroupChatBean getGroupChatByThreadId(String threadId) {
        for (GroupChatBean groupChat : groupChats()) {
            if (threadId != null && threadId.equals(groupChat.getThreadId())) {
                return groupChat;
            }
        }
        return null;
    }

    private List<GroupChatBean> groupChats() {
        List<GroupChatBean> list = new ArrayList<>();
        synchronized (mGroupChatBeans) {
            for (int i = 0; i < mGroupChatBeans.size(); i++) {
                list.add(mGroupChatBeans.valueAt(i));
            }
        }
        return list;
    }

    private List<Bean> teams() {
        List<Bean> teams = new ArrayList<>();
        List<Bean> all = Global.getInstance().getTeamList();
        if (all != null) {
            for (Bean bean : all) {
                if (bean instanceof TeamBean) {
                    teams.add(bean);
                }
            }
        }
        return teams;
    }

    // ---- events of the chat screens ----

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeReaction(ChangeReactionEvent event) {
        ChatUtil.changeReactionOnEmoji(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onThreadNotificationSetting(ThreadNotificationSettingEvent event) {
        ChatUtil.updateThreadNotificationSetting(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadThreadNotificationSetting(ReadThreadNotificationSettingEvent event) {
        ChatUtil.readThreadNotificationSettingEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChatMessageFailed(ChatMessageFailedEvent event) {
        ChatUtil.chatMessageFailed(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeleteMessage(DeleteMessageEvent event) {
        ChatUtil.deleteChatMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onResetUnreadChat(ResetUnreadChatEvent event) {
        ChatUtil.resetUnreadChatMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onClearChatBadgeCount(ClearChatBadgeCountEvent event) {
        if (event.getThread() != null) {
            new NotificationUtil().updateChatNotificationBadge(event.getThread().getEntityID());
        }
    }

    /** A message was sent: the server pushes it to the other members. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChatPushNotification(ChatPushNotificationEvent event) {
        BMessage message = event.getMessage();
        String text = message.getType() == 2 ? "[Image]" : message.getText();
        BUser sender = message.getBUserSender();
        if (sender != null && !StringUtil.isEmpty(sender.getMetaName())) {
            text = sender.getMetaName() + ": " + text;
        }
        new NotificationUtil().sendChatPushNotification(event.getThread().getEntityID(), event.getChatType(),
                event.getThread().displayName(), text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterstitialOpened(InterstitialOpenedEvent event) {
        Global.getInstance().setTimestampForInterstitial();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewScorer(ViewScorerEvent event) {
        Intent intent = new Intent(event.getContext(), ViewScorerActivity.class);
        intent.putExtra(ViewScorerActivity.KEY_EVENT_ID, event.getEventId());
        intent.putExtra(ViewScorerActivity.KEY_THREAD_ID, event.getThreadId());
        intent.putExtra(ViewScorerActivity.KEY_TIMER_DIRECTION, event.getTimerDirection());
        intent.putExtra(ViewScorerActivity.KEY_VIEW_ONLY, event.isViewOnly());
        event.getContext().startActivity(intent);
    }

    /** The live board's running score changed: the server keeps it (a goal of ours more is a goal to name). */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAddScore(AddScoreEvent event) {
        new EditScorerModelImpl().addRemoveScores(event);
    }

    /** The settings icon of a group chat: opens the settings of that chat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenGroupChatSetting(OpenGroupChatSettingEvent event) {
        GroupChatBean groupChat = getGroupChatByThreadId(event.getThreadId());
        Activity activity = LocalApplication.getInstance().getCurrentActivity();
        if (groupChat == null || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChatSettingsActivity.class);
        intent.putExtra("groupChatBean", groupChat);
        activity.startActivity(intent);
    }
}
