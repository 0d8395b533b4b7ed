/*
 * Submits a store request form for a team as one POST through HttpManager, exposed as an RxJava
 * Observable that sends only when subscribed. The response body is ignored: success emits an empty
 * string and then completes, and failure emits an error holding the server's result text. The form
 * carries the API key and the stored user id alongside the team and sender details.
 */
package com.norsatia.sportTeamApp.store.model;

import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public class RequestStoreModelImpl {
    public Observable<String> sendRequest(final String teamId, final String organizationName, final String name, final String email, final String phone) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                // Field names differ from parameter names: organizationName is sent as
                // organization_name, name as sender_name, email as sender_email and phone as
                // message.
                HttpManager.getInstance().asyncPost(Conf.REQUEST_STORE_URL,
                    new HttpManager.SuccessCallback() {

                        @Override
                        public Observable<String> onSuccess(@Nullable String requestTag, boolean fromCache) {
                            // The empty string is only a signal; subscribers react to the onNext
                            // call itself, not to its value.
                            emitter.onNext("");
                            emitter.onComplete();
                            return null;
                        }
                    }, new HttpManager.FailCallback() {
                        @Override
                        public void onFail(@NonNull String result, boolean fromCache) {
                            Log.e("onFail", "result=" + result);
                            emitter.onError(new Throwable(result));
                        }
                    }, "api_key", Conf.API_KEY,
                    "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                    "team_id", teamId,
                    "organization_name", organizationName,
                    "sender_name", name,
                    "sender_email", email,
                    "message", phone);

            }
        });
    }
}
