/*
 * Drives the chat list screen: it asks ChatListModelImpl for a team's chats, keeps the returned
 * team and season lists, and hands read-only views of them to ChatListView. When the user taps a
 * row, it opens that chat. Every listed chat is indexed by thread id, so a DataChangeEvent
 * arriving over EventBus for one of those threads triggers a throttled reload of the same team.
 * getChatList must run first, since it records the team that reloads use. The constructor
 * registers with EventBus and dettachView unregisters it.
 */
package com.norsatia.sportTeamApp.chat.chatlist.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.ralberia.androidchatsdk.firebaseplugin.firebase.event.DataChangeEvent;
import com.norsatia.async.RateLimitedRunnable;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.chat.chatlist.model.ChatListModelImpl;
import com.norsatia.sportTeamApp.chat.chatlist.model.OnChatListListener;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListView;
import com.norsatia.sportTeamApp.chat.newchat.model.NewChatModelImpl;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ChatListPresenter
        extends MvpBasePresenter<ChatListView>
        implements OnChatListListener {

    /**
     * Last team list from the model; onItemClick indexes into it, and threadMessageUpdate only
     * reacts while it is non-empty.
     */
    @Nullable
    private List<GroupChatBean> mGroupChatList;
    /**
     * Read-only view over mGroupChatList, given to the view and returned by getGroupChatList so
     * callers cannot change the presenter's list.
     */
    @Nullable
    private List<GroupChatBean> mUnmodifiableGroupChatList;
    /**
     * Set only by the two-list callback; the one-list callback leaves it unchanged.
     */
    @Nullable
    private List<GroupChatBean> mSeasonGroupChatList;
    @Nullable
    private List<GroupChatBean> mUnmodifiableSeasonGroupChatList;
    /**
     * Time in milliseconds of the last accepted message change; starting at 0 means the first
     * change is always accepted.
     */
    private long mLastMessageChangeTimestamp = 0;
    /**
     * Team of the latest getChatList call, reused by the reload runnable.
     */
    @Nullable
    private String mTeamId = null;
    /**
     * Reloads the current team's chats with the refresh and group-block flags set and without
     * season data, throttled by RateLimitedRunnable.
     */
    @NonNull
    private final RateLimitedRunnable mOnActiveTeamChangeRunnable = new RateLimitedRunnable(
            new Runnable() {
                @WorkerThread
                @Override
                public void run() {
                    // With no team recorded yet there is nothing to reload.
                    if (mTeamId != null) {
                        getChatList(mTeamId, true, true, false);
                    }
                }
            }, 2, TimeUnit.SECONDS, 1
    );
    @NonNull private final ChatListModelImpl mModel;
    @NonNull
    private final NewChatModelImpl mNewChatModel;
    /**
     * Maps thread id to chat for the listed chats; it is synchronized because threadMessageUpdate
     * reads it on an EventBus background thread while the list callbacks rebuild it.
     */
    private @NonNull Map<String, GroupChatBean> mGroupChatMap;

    public ChatListPresenter(Context context) {
        super(context);
        mGroupChatMap = Collections.synchronizedMap(new HashMap<>());
        mModel = new ChatListModelImpl();
        mNewChatModel=new NewChatModelImpl();
        // Registration lets threadMessageUpdate receive DataChangeEvents; dettachView undoes it.
        EventBus.getDefault().register(this);
    }

    @WorkerThread
    private void onChatMessageChange() {
        // Drops changes within 2000 ms of the last accepted one: if one was accepted at t=10000, a
        // change at 11500 is logged and dropped, and one at 12100 requests a reload.
        if (System.currentTimeMillis() - mLastMessageChangeTimestamp > 2000) {
            mLastMessageChangeTimestamp = System.currentTimeMillis();
            mOnActiveTeamChangeRunnable.requestRunNow();
        } else {
            Log.i(TAG, "onChatMessageChange is abandoned.");
        }
    }

    @Override
    public void dettachView() {
        super.dettachView();
        EventBus.getDefault().unregister(this);
    }

    @AnyThread
    public final void getChatList(String teamId, boolean isRefresh, boolean fromGroupBlock, boolean getSeason) {
        // Remembered before the model call so that later message changes reload this team.
        mTeamId = teamId;
        mModel.getChatList(teamId, isRefresh, fromGroupBlock, getSeason, this);
    }

    @AnyThread
    public final void getPlayerList(String teamId, boolean includeInactive, boolean onlyActive) {
        // When StringUtil.isEmpty reports the team id empty, no request is made and the
        // create-chat control keeps its state.
        if(!StringUtil.isEmpty(teamId)) {
            // Loads members on the io scheduler and delivers results on the main thread, where
            // view calls belong.
            mNewChatModel.getPlayerList(teamId, includeInactive, onlyActive)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<GroupMemberBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@Nullable List<GroupMemberBean> groupMemberBeans) {
                            // A null result changes nothing; one or more members show the
                            // create-chat option, and none hides it.
                            if (groupMemberBeans != null) {
                                if (groupMemberBeans.size() > 0) {
                                    getView().showCreateChat();
                                } else {
                                    getView().hideCreateChat();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().showMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


    }

    @Override
    public void onChatListSuccess(List<GroupChatBean> list) {
        // Only the team list is replaced here; the season list and its read-only view keep their
        // previous values.
        mGroupChatList = list;
        mUnmodifiableGroupChatList = Collections.unmodifiableList(mGroupChatList);
        // The index is rebuilt from scratch so threads of chats no longer listed stop triggering
        // reloads.
        mGroupChatMap.clear();
        mapThreads(list);
        getView().showChatList(mUnmodifiableGroupChatList);
    }

    @UiThread
    public void onItemClick(int position) {
        // Clicks made before any list arrived, or at positions past the end, are ignored.
        if (mGroupChatList != null) {
            if (position < mGroupChatList.size()) {
                GroupChatBean groupChatBean = mGroupChatList.get(position);
                getView().openChat(groupChatBean);
            }
        }
    }

    @UiThread
    public void onSeasonItemClick(int position) {
        if (mSeasonGroupChatList != null) {
            if (position < mSeasonGroupChatList.size()) {
                GroupChatBean groupChatBean = mSeasonGroupChatList.get(position);
                getView().openChat(groupChatBean);
            }
        }
    }

    /**
     * EventBus calls this on a background thread, so it only reads the synchronized map and hands
     * off to the throttled reload.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void threadMessageUpdate(DataChangeEvent update) {
        // Until a non-empty list has arrived, no change can concern this screen.
        if(mGroupChatList != null && mGroupChatList.size() != 0 ){
            String threadId = update.getThreadId();

            // Only threads of the listed chats (mGroupChatMap) cause a refresh.
            GroupChatBean existingGroupChat = mGroupChatMap.get(threadId);

            if(null != existingGroupChat) {
                onChatMessageChange();
            }
        }
    }

    @Override
    public void onChatListSuccess(List<GroupChatBean> groupChatBeanList, List<GroupChatBean> seasonChat) {
        // Both lists must be non-null, since each is wrapped and indexed. Team chats are mapped
        // before season chats, so a season chat sharing a thread id takes the map entry.
        mGroupChatList = groupChatBeanList;
        mUnmodifiableGroupChatList = Collections.unmodifiableList(mGroupChatList);
        mSeasonGroupChatList = seasonChat;
        mUnmodifiableSeasonGroupChatList = Collections.unmodifiableList(mSeasonGroupChatList);
        mGroupChatMap.clear();
        mapThreads(groupChatBeanList);
        mapThreads(seasonChat);
        getView().showChatList(mUnmodifiableGroupChatList, mUnmodifiableSeasonGroupChatList);
    }

    /** Keeps the listed chats by thread id, for threadMessageUpdate. */
    private void mapThreads(List<GroupChatBean> chats) {
        // Chats without a thread id are skipped, and a later chat with the same id replaces an
        // earlier one; chats must not be null.
        for (GroupChatBean chat : chats) {
            if (!StringUtil.isEmpty(chat.getThreadId())) {
                mGroupChatMap.put(chat.getThreadId(), chat);
            }
        }
    }

    /**
     * Returns null until the first successful load.
     */
    public List<GroupChatBean> getGroupChatList() {
        return mUnmodifiableGroupChatList;
    }

    @Override
    public void onFailure(String message) {
        // Failure text goes straight to the view as a message.
        getView().showMessage(message);
    }

    @Override
    public void onFailureException(String message) {

    }
}
