/*
 * Wraps the group-rename POST in an RxJava Observable so that callers choose the threads and react
 * to success or failure. Nothing is sent until subscription. The request then carries the API key,
 * the stored user id, the thread id and the new name as alternating name and value strings. On
 * success it emits one empty string, posts events announcing the new name and a changed chat list,
 * then completes. On failure it logs and signals an error carrying the failure text.
 */
package com.norsatia.sportTeamApp.chat.editchatname.model;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.common.utilities.Log;
import com.norsatia.events.GroupNameUpdateEvent;
import com.norsatia.sportTeamApp.chat.chatlist.ChatListChangeEvent;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.greenrobot.eventbus.EventBus;

public final class EditGroupNameModelImpl {
    @AnyThread
    @NonNull
    public final Observable<String> saveGroupChatName(
            @NonNull final String threadId, @NonNull final String groupName) {
        // Observable.create defers the request, so each subscription sends its own POST.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(@NonNull ObservableEmitter<String> it) {
                HttpManager.getInstance().asyncPost(Conf.RENAME_GROUP_URL, new HttpManager.SuccessCallback() {
                    @Override
                    @UiThread
                    @Nullable
                    public Observable<String> onSuccess(@Nullable String result, boolean isFromCache) {
                        // An empty string is emitted rather than null because RxJava 2 rejects
                        // null items, and the presenter only needs a non-null value to close the
                        // screen.
                        it.onNext("");
                        EventBus.getDefault().post(new GroupNameUpdateEvent(threadId, groupName));
                        EventBus.getDefault().post(new ChatListChangeEvent(null));
                        it.onComplete();
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    @UiThread
                    public void onFail(@NonNull String result, boolean isFromCache) {
                        Log.e("onFail", "result=" + result);
                        // The raw failure text becomes the exception message, which the presenter
                        // shows as it is.
                        it.onError(new Throwable(result));

                    }
                }, "api_key", Conf.API_KEY, "user_id",
                        SharedPreferencesUtil.getInstance().getString("user_id"), "thread_id", threadId
                        , "group_name", groupName);
            }
        });
    }
}
