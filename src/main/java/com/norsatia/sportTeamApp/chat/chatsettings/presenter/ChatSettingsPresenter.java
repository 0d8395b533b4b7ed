/*
 * Connects the chat settings screen to ChatSettingsModelImpl. Each public method checks the thread
 * ID, subscribes to the matching model Observable on the io scheduler, and delivers results on the
 * Android main thread to the attached ChatSettingsView. Leaving or deleting a chat finishes the
 * screen on success, loading members shows the list, and any error is shown as a message with the
 * error's text. When the thread ID is empty, the method does nothing and gives the view no
 * feedback.
 */
package com.norsatia.sportTeamApp.chat.chatsettings.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.chat.chatsettings.model.ChatSettingsModelImpl;
import com.norsatia.sportTeamApp.chat.chatsettings.view.ChatSettingsView;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Owns one stateless model instance that all requests share, and reaches the screen through
 * getView inside each callback.
 */
public final class ChatSettingsPresenter
        extends MvpBasePresenter<ChatSettingsView> {
    @NonNull
    private final ChatSettingsModelImpl mModel;
    public ChatSettingsPresenter(Context context) {
        super(context);
        mModel = new ChatSettingsModelImpl();
    }

    /**
     * Deletes a group chat on backend and client.
     * @param threadID: ID of thread to delete.
     */
    @AnyThread
    public final void deleteGroupChat(@NonNull String threadID){
        // An empty ID skips the request entirely, and no message is shown.
        if (!StringUtil.isEmpty(threadID)){
            // subscribeOn(io) runs the model's subscribe, and so starts the POST, off the calling
            // thread; observeOn(mainThread) brings results back for view updates.
            mModel.deleteGroupChat(threadID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) { }

                        @Override
                        public void onNext(@Nullable String result) {
                            // The model emits an empty string on success, which is non-null, so
                            // any success closes the screen.
                            if (result != null)
                                getView().finishActivity();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // For model failures this is the server's response text wrapped in the
                            // Throwable.
                            getView().showMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    /**
     * Removes the user from the group chat and closes the view on success.
     * @param threadID: ID of thread to leave.
     */
    @AnyThread
    public final void leaveGroupChat(@NonNull String threadID){
        if (!StringUtil.isEmpty(threadID)){
            // Uses the overload without a team ID, so the request carries only api_key, user_id
            // and thread_id.
            mModel.leaveGroupChat(threadID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) { }

                        @Override
                        public void onNext(@Nullable String result) {
                            if (result != null)
                                getView().finishActivity();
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

    /**
     * Removes the user from the group chat of the given team and closes the view on success.
     * @param threadID: ID of thread to leave.
     */
    @AnyThread
    public final void leaveGroupChat(@NonNull String threadID, @NonNull String teamId){
        // Only threadID is checked; teamId is forwarded to the model even when it is empty.
        if (!StringUtil.isEmpty(threadID)){
            mModel.leaveGroupChat(threadID, teamId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) { }

                        @Override
                        public void onNext(@Nullable String result) {
                            if (result != null)
                                getView().finishActivity();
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

    /**
     * Gets a list of members in a group chat and shows it in the view.
     * @param threadId: ID of thread
     */
    @AnyThread
    public final void getMemberList(@Nullable String threadId, final boolean fromClubs,
                               final boolean includeSelf) {
        if (!StringUtil.isEmpty(threadId)) {
            // The owner argument is always true here, so callers cannot turn off owner data in the
            // member request.
            mModel.getSelectedChatMembers(threadId, fromClubs,includeSelf, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<GroupMemberBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @UiThread
                        @Override
                        public final void onNext(@Nullable List<GroupMemberBean> result) {
                            // The list goes to the view as received; a null or empty server
                            // response never reaches this point and leaves the view unchanged.
                            if (result != null)
                                getView().showPlayerList(result);

                        }

                        @UiThread
                        @Override
                        public final void onError(Throwable e) {
                            // Covers both HTTP failures and JSON parse errors raised by the model.
                            getView().showMessage(e.getMessage());
                        }

                        @Override
                        public final void onComplete() {
                        }
                    });
        }

    }

}
