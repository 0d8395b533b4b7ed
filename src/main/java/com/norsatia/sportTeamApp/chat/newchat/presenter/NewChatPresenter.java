/*
 * Drives the new-chat screen. It loads a team's players through the model's Rx streams, which run
 * on the io scheduler and deliver results on the main thread. It keeps the checked players in
 * mSelectedPlayers and turns them into a comma-separated member string for creating a chat. The
 * selection map is rebuilt only from the isSelected flags of the list it is given, so
 * refreshSelectedPlayers must run after a list is shown. Season-contact loading and season group
 * creation pass this presenter to the model as a listener, and their results return through the
 * OnNewChatListener callbacks.
 */
package com.norsatia.sportTeamApp.chat.newchat.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.chat.newchat.model.NewChatModelImpl;
import com.norsatia.sportTeamApp.chat.newchat.model.OnNewChatListener;
import com.norsatia.sportTeamApp.chat.newchat.view.NewChatView;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 新建聊天P层
 */
public final class NewChatPresenter extends MvpBasePresenter<NewChatView> implements OnNewChatListener {

    /**
     * M层
     */
    @NonNull
    private final NewChatModelImpl mModel;

    /**
     * 选中的球员列表
     */
    @NonNull
    private final Map<String, GroupMemberBean> mSelectedPlayers = new LinkedHashMap<>();

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public NewChatPresenter(Context context) {
        super(context);
        mModel = new NewChatModelImpl();
    }

    /**
     * 创建群聊
     *
     * @param teamId    球队id
     * @param groupName 群聊名字
     */
    @UiThread
    public final void createGroupChat(@NonNull String teamId, @NonNull String groupName) {
        // An empty team id makes the call do nothing and show no message; an empty group name is
        // reported to the user and nothing is sent.
        if (!StringUtil.isEmpty(teamId)) {
            if (StringUtil.isEmpty(groupName)) {
                getView().showMessage(getContext().getString(R.string.chat_please_enter_group_name));
            } else {
                // Members are the selected player ids in first-selected order, followed by the
                // current user id read from shared preferences; for example, ids a and b with user
                // u give "a, b, u".
                final List<String> players = new ArrayList<>(mSelectedPlayers.keySet());
                getView().showSavingSpinner();
                final String children = StringUtils.join(players, ", ") + ", " + SharedPreferencesUtil.getInstance().getString("user_id");
                // Work runs on the io scheduler and results are observed on the main thread, so
                // the view callbacks below run on the UI thread.
                mModel.createGroupChat(teamId, groupName, children)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(@Nullable String bean) {
                                // The screen closes only on a non-null result; errors are shown as
                                // an alert with the throwable's message.
                                if (bean != null) {
                                    getView().finishActivity();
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
    }

    /**
     * 创建俱乐部内通信录分组聊天
     *
     * @param groupName 分组名字
     * @param groupId   插入的分组id
     * @param players   参与的成员
     */
    @UiThread
    public final void createSeasonGroupChat(@NonNull String groupName, @NonNull String groupId, @NonNull List<GroupMemberBean> players) {
        // Unlike createGroupChat, members come from each bean's team user id rather than from the
        // selection map, and the current user is not appended; the model reports back through
        // onCreateSeasonChatSuccess or onFailure.
        final List<String> players_ = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            players_.add(players.get(i).getTeamUserId());
        }
        final String children = StringUtils.join(players_, ", ");

        mModel.createSeasonGroupChat(groupName, groupId, children, this);
    }


    /**
     * 执行下一步
     *
     * @param teamId 团队id
     */
    @UiThread
    public final void doNext(@NonNull String teamId) {
        if (!StringUtil.isEmpty(teamId)) {
            final List<String> players = new ArrayList<>(mSelectedPlayers.keySet());

            // Exactly one selected player creates a two-person chat at once with an empty name;
            // any other count opens the group-name editor, and createGroupChat later sends the
            // whole selection. The view hides the save button while nothing is selected, so a
            // count of zero normally does not reach here.
            if (players.size() == 1) {
                getView().showSavingSpinner();
                // For example, selected id p with current user u gives "p, u".
                final String children = players.get(0) + ", " + SharedPreferencesUtil.getInstance().getString("user_id");
                mModel.createGroupChat(teamId, "", children)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(@Nullable String bean) {
                                if (bean != null) {
                                    getView().finishActivity();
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

            } else {
                getView().editGroupName();
            }

        }
    }

    /**
     * 获取球员列表
     *
     * @param teamId 团队id
     */
    @AnyThread
    public final void getPlayerList(String teamId, boolean isShowDialog, boolean isSubmit) {
        if (!StringUtil.isEmpty(teamId)) {
            // isShowDialog and isSubmit are passed to the model unchanged.
            mModel.getPlayerList(teamId, isShowDialog, isSubmit).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<GroupMemberBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(@Nullable List<GroupMemberBean> beans) {
                            // The new list is shown first, and then the selected strip is rebuilt
                            // from that list's isSelected flags.
                            if (beans != null) {
                                getView().showPlayerList(beans);
                                refreshSelectedPlayers(beans);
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

    @AnyThread
    public final void getSeasonContacts(String userId, boolean isShowDialog, boolean isSubmit) {
        if (!StringUtil.isEmpty(userId)) {
            // Results come back to this presenter through onGetSeasonContactSuccess or onFailure
            // rather than as a stream.
            mModel.getSeasonContacts(userId, isShowDialog, isSubmit, this);
        }
    }

    /**
     * 球员取消选中
     */
    @UiThread
    public final void onPlayerUnselected(@NonNull GroupMemberBean bean, @NonNull List<GroupMemberBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Rows are matched by id, not by reference, so a bean from the selected strip finds
            // its row in the full list. Only the first match is redrawn, and if nothing matches,
            // nothing changes.
            if (list.get(i).getId().equals(bean.getId())) {
                getView().updatePlayer(i);
                refreshSelectedPlayers(list);
                break;
            }
        }
    }

    /**
     * 刷新选中的球员列表
     */
    @UiThread
    public final void refreshSelectedPlayers(@NonNull List<GroupMemberBean> list) {
        // Each selected bean is put under its id and each unselected one is removed; ids absent
        // from the list keep their current entry. Because the map is a LinkedHashMap, putting an
        // existing id again keeps its original position, so the strip stays in first-selected
        // order.
        for (GroupMemberBean bean : list) {
            if (bean.isSelected()) {
                mSelectedPlayers.put(bean.getId(), bean);
            } else {
                mSelectedPlayers.remove(bean.getId());
            }
        }

        // The view gets a new list in map order; for example, selecting B and then A yields [B,
        // A].
        final List<GroupMemberBean> selectedPlayers = new ArrayList<>();
        final Set<String> keys = mSelectedPlayers.keySet();

        for (final String key : keys) {
            selectedPlayers.add(mSelectedPlayers.get(key));
        }

        getView().showSelectedPlayerList(selectedPlayers);
    }

    @Override
    public void onGetSeasonContactSuccess(List<AssociationSeasonBean> seasons, HashMap<String, HashMap<String, List<GroupMemberBean>>> memberMap, HashMap<String, List<TeamBean>> teamMap) {
        // Forwards the model's three structures unchanged: the seasons, member lists keyed by two
        // string levels, and team lists keyed by string.
        getView().showSeasonContactList(seasons, memberMap, teamMap);
    }

    @Override
    public void onFailure(String msg) {
        // Failures on the listener path are shown as an alert, the same way onError is handled on
        // the Rx paths.
        getView().showMessage(msg);
    }

    @Override
    public void onCreateSeasonChatSuccess() {
        // Closes the screen after a season group chat has been created.
        getView().finishActivity();
    }

    @Override
    public void onFailureException(String msg) {

    }
}
