/*
 * Validates the rename input, runs the model's request on an IO thread and delivers results to the
 * view on the Android main thread. An empty thread id stops silently, and an empty name shows a
 * prompt instead of sending. Otherwise the saving spinner appears before the request starts. A
 * non-null emitted value closes the screen, and an error shows its message.
 */
package com.norsatia.sportTeamApp.chat.editchatname.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.chat.editchatname.model.EditGroupNameModelImpl;
import com.norsatia.sportTeamApp.chat.editchatname.view.EditGroupNameView;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class EditGroupNamePresenter extends MvpBasePresenter<EditGroupNameView> {
    @NonNull
    private final Map<String, GroupMemberBean> mSelectedPlayers = new HashMap<>();
    @NonNull
    private final EditGroupNameModelImpl mModel = new EditGroupNameModelImpl();

    public EditGroupNamePresenter(Context context) {
        super(context);
    }

    @UiThread
    public final void saveGroupChatName(@NonNull String threadId, @NonNull String groupName) {
        // With no thread id there is nothing to rename, so it returns without telling the user.
        if (StringUtil.isEmpty(threadId)) {
            return;
        }
        if (StringUtil.isEmpty(groupName)) {
            getView().showMessage(BaseApplication.getContext().getString(R.string.common_please_enter_group_name));
            return;
        }
        getView().showSavingSpinner();
        // subscribeOn puts the subscription, and so the POST call, on the IO scheduler, while
        // observeOn brings the callbacks back to the main thread where the view methods are marked
        // to run.
        mModel.saveGroupChatName(threadId, groupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public final void onComplete() {
                    }

                    @UiThread
                    public final void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                    }

                    public final void onSubscribe(Disposable disposable) {
                    }

                    @UiThread
                    public final void onNext(@Nullable String result) {
                        // The model emits an empty string on success, which passes this check and
                        // closes the screen.
                        if (null != result) {
                            getView().finishActivity();
                        }
                    }

                });

    }
}
