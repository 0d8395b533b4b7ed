/*
 * Presenter for both member-editing screens, sitting between ManageMembersView and
 * ManageMembersModelImpl. Regular group chats go through RxJava: model calls run on the io
 * scheduler and results are delivered on the Android main thread before the view is touched.
 * Season chats go through callbacks instead, since this class is also the
 * OnManageSeasonChatListener the model reports back to. mSelectedPlayers is filled only by
 * getMemberList and refreshSelectedPlayers, and editGroupChatMembers reads it, so a member list
 * has to be loaded before saving sends any ids.
 */
package com.norsatia.sportTeamApp.chat.managemembers.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.chat.managemembers.model.ManageMembersModelImpl;
import com.norsatia.sportTeamApp.chat.managemembers.model.OnManageSeasonChatListener;
import com.norsatia.sportTeamApp.chat.managemembers.view.ManageMembersView;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the selection for regular group chats, plus one model instance created in the constructor
 * that it uses for every request.
 */
public final class ManageMembersPresenter extends MvpBasePresenter<ManageMembersView> implements OnManageSeasonChatListener {
    @NonNull
    private final Map<String, GroupMemberBean> mSelectedPlayers = new HashMap();
    @NonNull
    private final ManageMembersModelImpl mModel;

    @UiThread
    public final void editGroupChatMembers(@NonNull String threadId) {
        // An empty thread id sends no request and shows no spinner.
        if (!StringUtil.isEmpty(threadId)) {
            // Keys are joined with ", ", so ids "a" and "b" become "a, b". HashMap iteration order
            // decides the order, and an empty selection gives an empty string.
            String playerIds = StringUtils.join(this.mSelectedPlayers.keySet(), ", ");
            ((ManageMembersView) this.getView()).showSavingSpinner();

            // Runs the request on the io scheduler and switches to the main thread, because the
            // callbacks below call view methods that are marked @UiThread.
            this.mModel.editGroupChatMembers(threadId, playerIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) (new Observer<String>() {
                @Override
                public void onSubscribe(@Nullable Disposable d) {
                }

                @Override
                public void onNext(@Nullable String response) {
                    // A null response does nothing, so the screen stays open.
                    if (response != null) {
                        ((ManageMembersView) ManageMembersPresenter.this.getView()).finishActivity();
                    }

                }

                @Override
                public void onError(@Nullable Throwable e) {
                    ((ManageMembersView) ManageMembersPresenter.this.getView()).showMessage(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }));
        }
    }

    @UiThread
    public final void editSeasonGroupChatMembers(@NonNull String threadId, @NonNull List<GroupMemberBean> selectedMembers) {

        // The ids come from getTeamUserId(), not getId(). For members with team user ids "7" and
        // "9" the model receives "7, 9", in list order.
        List<String> playerIds = new ArrayList<>();
        for (int i = 0; i < selectedMembers.size(); i++) {
            playerIds.add(((GroupMemberBean) selectedMembers.get(i)).getTeamUserId());
        }
        String playerIdsString = StringUtils.join(playerIds, ", ");
        // The result comes back through onUpdateMembersSuccess or onFailure, not through a
        // returned stream.
        mModel.editSeasonGroupChatMembers(threadId, playerIdsString, this);
    }

    @AnyThread
    public final void getMemberList(@NonNull String groupId, @NonNull String teamId, boolean isPlayer, boolean isPlayerAndManager) {
        // If either id is empty, no request is made.
        if (!StringUtil.isEmpty(groupId) && !StringUtil.isEmpty(teamId)) {
            mModel.getMemberList(groupId, teamId, isPlayer, isPlayerAndManager, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) (new Observer<List<GroupMemberBean>>() {
                @Override
                public void onSubscribe(@Nullable Disposable d) {
                }

                @Override
                public void onNext(@Nullable List<GroupMemberBean> memberData) {
                    if (memberData != null) {
                        // The map is cleared first so that ids of members missing from the new
                        // list do not carry over. The view is then filled and the map is rebuilt
                        // from each bean's selected flag.
                        mSelectedPlayers.clear();
                        ((ManageMembersView) ManageMembersPresenter.this.getView()).showPlayerList(memberData);
                        ManageMembersPresenter.this.refreshSelectedPlayers(memberData);
                    }

                }

                @Override
                public void onError(@Nullable Throwable e) {
                    ((ManageMembersView) ManageMembersPresenter.this.getView()).showMessage(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }));
        }
    }

    public final void getSeasonChatMemberList(@NonNull String seasonChatId, @NonNull String seasonId, boolean isPlayer, boolean isPlayerAndManager) {
        if (this.mModel != null) {
            // The model reports back to this presenter through onGetSeasonContactSuccess or the
            // failure callbacks.
            this.mModel.getSeasonChatMembers(seasonChatId, seasonId, isPlayer, isPlayerAndManager, (OnManageSeasonChatListener) this);
        }

    }

    @UiThread
    public final void refreshSelectedPlayers(@NonNull List<GroupMemberBean> memberDatas) {
        // Brings the map into line with the selected flag of each listed bean: selected beans are
        // put under getId(), unselected ones are removed. Ids that are not in the list are left
        // alone.
        Iterator<GroupMemberBean> iterator = memberDatas.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            GroupMemberBean memberData = (GroupMemberBean) item;
            if (memberData.isSelected()) {
                mSelectedPlayers.put(memberData.getId(), memberData);
            } else {
                this.mSelectedPlayers.remove(memberData.getId());
            }
        }

    }

    @Override
    public void onUpdateMembersSuccess() {
        // Leaves the screen after the model reports that the season chat members were saved.
        this.getView().finishActivity();
    }

    /**
     * Failures are shown to the user as a message.
     */
    @Override
    public void onFailure(String error) {
        ((ManageMembersView) this.getView()).showMessage(error);
    }

    /**
     * Handled the same way as onFailure: the text is shown as an alert.
     */
    @Override
    public void onFailureException(String error) {
        ((ManageMembersView) this.getView()).showMessage(error);
    }

    public ManageMembersPresenter(Context context) {
        super(context);
        this.mModel = new ManageMembersModelImpl();
    }

    @Override
    public void onGetSeasonContactSuccess(List<AssociationSeasonBean> seasonChatList, HashMap<String, HashMap<String, List<GroupMemberBean>>> teamMemberMap, HashMap<String, List<TeamBean>> teamMap) {
        ((ManageMembersView) getView()).showSeasonContactList(seasonChatList, teamMemberMap, teamMap);
    }
}
