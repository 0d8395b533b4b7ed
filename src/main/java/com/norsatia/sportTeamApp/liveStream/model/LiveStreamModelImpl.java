/*
 * Wraps one HTTP post in an RxJava Observable. Subscribing sends the match's stream address, title
 * and description, together with the API key and the stored user_id. The success and fail
 * callbacks of HttpManager then finish the stream through the emitter.
 */
package com.norsatia.sportTeamApp.liveStream.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Saves the address a game is streamed to with the game's event, so the live chat can show it.
 */
public class LiveStreamModelImpl {

    /**
     * Emits the server's reply once and completes; a refusal ends in onError with its message.
     */
    public Observable<String> saveStreamUrl(final String matchId, final String sid, final String streamUrl, final String title, final String description) {
        // Nothing is posted until something subscribes, and each subscriber starts a post of its
        // own.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) {
                // user_id is read from SharedPreferences at subscription time, so it is whatever
                // the login presenter stored in its onSuccess.
                HttpManager.getInstance().asyncPost(Conf.SAVE_STREAM_URL, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                        // A null reply becomes an empty string because RxJava 2 does not accept
                        // null items in onNext.
                        emitter.onNext(result == null ? "" : result);
                        emitter.onComplete();
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String message, boolean fromCache) {
                        // The failure text is logged and then wrapped in a plain Throwable, so
                        // subscribers read it back with getMessage().
                        Log.e("onFail", "result=" + message);
                        emitter.onError(new Throwable(message));
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "event_id", matchId, "sid", sid, "stream_url", streamUrl, "title", title, "description", description);
            }
        });
    }
}
