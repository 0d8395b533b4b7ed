/*
 * Every public entry point funnels into post. post may first hand a cached reply to the main
 * thread. It then either sends directly or, when Global says the token is due, refreshes the
 * access code and sends afterwards. send builds the form, marks the cache name in refreshing while
 * the call is open, and on reply settles a single code from the envelope or the HTTP status before
 * choosing success, logout or failure. The refreshing set is shared by all calls and ties the
 * cache reads in post to the writes in send; every callback except customAsyncGet's reaches
 * callers through mainHandler.
 */
package com.norsatia.sportTeamApp.http;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.FileUtil;
import com.norsatia.sportTeamApp.util.MD5Util;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's HTTP layer. Every request is a form post of the caller's name/value pairs, plus the
 * stored access code; the reply is the envelope {"code", "status", "message", "payload"}. A code of
 * 200 hands the raw body to SuccessCallback, any other code hands the server's message to
 * FailCallback, both on the main thread.
 *
 * The flagged forms keep a file cache under Global.getHttpCachePath(), named by the URL path with
 * "/" and ":" as "-", followed by the cache key, or by the MD5 of the concatenated pairs when no
 * key is given (MyFirebaseMessagingService rebuilds that name to read a cached team list):
 * useCache hands a stored reply to onSuccess first (fromCache true) unless a request that will
 * store a newer one is under way, saveCache stores the 200 reply, and forceRefresh skips the
 * stored reply. The network request is sent in every case, so onSuccess can run twice, first
 * from the cache and then from the server.
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    /**
     * The code the server answers when it refuses the access code; the session is over.
     */
    private static final int ACCESS_REFUSED = 401;

    private static HttpManager instance;
    /**
     * One client for the whole app; FacebookModelImpl also runs its Graph calls on it.
     */
    private static OkHttpClient client;

    /**
     * Every callback handed to callers is posted through this handler, so UI code may run in them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The cache names that a request under way will store anew (a team list refreshed after a team
     * was added...): their stored reply is out of date meanwhile.
     */
    private final Set<String> refreshing = Collections.synchronizedSet(new HashSet<String>());

    public interface SuccessCallback {
        /**
         * fromCache is true only for the early delivery of a stored reply; result then is the
         * stored body.
         */
        Observable<String> onSuccess(@Nullable String result, boolean fromCache);
    }

    public interface FailCallback {
        /**
         * message is never null here: deliverFail turns null into the empty string.
         */
        void onFail(@NonNull String message, boolean fromCache);
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public void asyncPost(String url, SuccessCallback successCallback, FailCallback failCallback, String... params) {
        post(url, false, false, null, false, null, successCallback, failCallback, params);
    }

    public void asyncPost(String url, boolean useCache, boolean saveCache, SuccessCallback successCallback, FailCallback failCallback, String... params) {
        post(url, useCache, saveCache, null, false, null, successCallback, failCallback, params);
    }

    public void asyncPost(String url, boolean useCache, boolean saveCache, @Nullable String cacheKey, SuccessCallback successCallback, FailCallback failCallback, String... params) {
        post(url, useCache, saveCache, cacheKey, false, null, successCallback, failCallback, params);
    }

    public void asyncPost(String url, boolean useCache, boolean saveCache, @Nullable String cacheKey, boolean forceRefresh, SuccessCallback successCallback, FailCallback failCallback, String... params) {
        post(url, useCache, saveCache, cacheKey, forceRefresh, null, successCallback, failCallback, params);
    }

    /**
     * Same form post, tagged with name so an upload can be told apart; the file travels base64 in
     * one of the pairs.
     */
    public void asyncUpload(String url, String name, SuccessCallback successCallback, FailCallback failCallback, String... params) {
        post(url, false, false, null, false, name, successCallback, failCallback, params);
    }

    /**
     * A plain GET to an outside service; the callback runs on OkHttp's thread.
     */
    public void customAsyncGet(String url, Callback callback) {
        // No access code, token refresh, envelope parsing or main-thread posting is done for this
        // call.
        getClient().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    private void post(final String url, boolean useCache, final boolean saveCache, @Nullable String cacheKey, boolean forceRefresh, @Nullable final Object tag,
                      final SuccessCallback successCallback, final FailCallback failCallback, final String... params) {
        // Computed even when no cache flag is set; it is only used when one is.
        final String cacheName = cacheName(url, cacheKey, params);
        // A name in refreshing means a request now being sent will replace the file, so the old
        // reply is not shown meanwhile.
        if (useCache && !forceRefresh && !refreshing.contains(cacheName)) {
            final String cached = FileUtil.getHttpCache(cacheName);
            // An empty cache file counts as no cache.
            if (cached != null && cached.length() > 0) {
                // Posted before the request is even enqueued, so the cached reply reaches the main
                // thread ahead of the server's.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        successCallback.onSuccess(cached, true);
                    }
                });
            }
        }

        final Runnable send = new Runnable() {
            @Override
            public void run() {
                // Passing null when saveCache is false keeps send from both marking the name and
                // writing the file.
                send(url, saveCache ? cacheName : null, tag, successCallback, failCallback, params);
            }
        };
        // While the token is refreshed the request waits; it is then sent from OkHttp's thread
        // once the refresh finishes.
        if (Global.getInstance().shouldRefreshToken()) {
            refreshAccessCode(send);
        } else {
            send.run();
        }
    }

    private String cacheName(String url, @Nullable String cacheKey, String... params) {
        String suffix = cacheKey;
        if (suffix == null) {
            StringBuilder pairs = new StringBuilder();
            for (String param : params) {
                pairs.append(param);
            }
            suffix = MD5Util.MD5(pairs.toString());
        }
        // Example: with the production URL stripped, a path of api/team/list and key 7 gives
        // api-team-list7; a URL on another host keeps its host, with its colon and slashes turned
        // into dashes.
        return (url.replace(Conf.getServerProductionUrl(), "") + suffix).replace(":", "-").replace("/", "-");
    }

    private void send(String url, @Nullable final String cacheName, @Nullable Object tag,
                      final SuccessCallback successCallback, final FailCallback failCallback, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // Names and values alternate; a trailing name without a value is ignored, and a null value
        // is sent as an empty string.
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        String accessCode = SharedPreferencesUtil.getInstance().getString("access_code");
        // only a signed-in user's code: a logout may leave the code of the user before behind
        if (accessCode != null && accessCode.length() > 0 && SharedPreferencesUtil.getInstance().isLogin()) {
            form.add("access_code", accessCode);
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        if (cacheName != null) {
            // Marked before the call is enqueued, so any useCache call made meanwhile skips the
            // stale file.
            refreshing.add(cacheName);
        }

        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Cleared on failure too, so later calls read the old file again.
                refreshing.remove(cacheName);
                Log.e(TAG, "request failed " + e);
                deliverFail(failCallback, Constants.NETWORK_CHECK_TIP);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // OkHttp's body can be read only once, so it is kept for both parsing and caching.
                final String body = response.body() != null ? response.body().string() : "";
                // Example: an HTTP 200 body whose code is 500 and message is x ends as a failure
                // with x, while an HTTP 404 body that is not JSON keeps 404 and the HTTP reason
                // phrase.
                int code = response.isSuccessful() ? 200 : response.code();
                String message = response.message();
                try {
                    JSONObject envelope = new JSONObject(body);
                    if (envelope.has(Constants.CODE)) {
                        code = envelope.getInt(Constants.CODE);
                    }
                    message = envelope.optString(Constants.MESSAGE, message);
                } catch (JSONException e) {
                    // not an envelope: the HTTP status decides
                }

                // Only a 200 reply is stored; a failed request leaves the earlier file in place.
                if (code == 200 && cacheName != null) {
                    FileUtil.saveHttpCache(cacheName, body);
                }
                // The file is written before the name is released, so a useCache call that finds
                // the name free reads the new reply.
                refreshing.remove(cacheName);
                if (code == 200) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            successCallback.onSuccess(body, false);
                        }
                    });
                } else if (code == ACCESS_REFUSED) {
                    logout(message);
                } else {
                    deliverFail(failCallback, message);
                }
            }
        });
    }

    /**
     * Trades the stored refresh token for a new session through REFRESH_ACCESS_CODE_URL, then runs
     * the waiting request; a refused refresh token ends the session instead.
     */
    private void refreshAccessCode(final Runnable then) {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // The refresh form carries the app's api_key with the stored user id, access code and
        // refresh token.
        FormBody form = new FormBody.Builder()
                .add("api_key", Conf.API_KEY)
                .add("user_id", prefs.getString("user_id"))
                .add("access_code", prefs.getString("access_code"))
                .add("refresh_token", prefs.getString("refresh_token"))
                .build();
        Request request = new Request.Builder().url(Conf.REFRESH_ACCESS_CODE_URL).post(form).build();

        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "refresh access code failed " + e);
                Global.getInstance().refreshingAccessCode = false;
                // Without a network the waiting request is still sent, with the old access code.
                then.run();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                try {
                    JSONObject envelope = new JSONObject(body);
                    String message = envelope.optString(Constants.MESSAGE, response.message());
                    // A reply without code throws JSONException and lands in the catch below.
                    int code = envelope.getInt(Constants.CODE);
                    if (code == 200) {
                        // The payload's AppSessionToken replaces all four stored session values
                        // before the waiting request runs, so send picks up the new access code.
                        JSONObject token = envelope.getJSONObject(Constants.PAYLOAD).getJSONObject("AppSessionToken");
                        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
                        prefs.putString("access_code", token.getString("access_code"));
                        prefs.putString("refresh_token", token.getString("refresh_token"));
                        prefs.putInt("expires_ts", token.getInt("expires_ts"));
                        prefs.putInt("refresh_ts", token.getInt("refresh_ts"));
                        Global.getInstance().refreshingAccessCode = false;
                        then.run();
                    } else {
                        Global.getInstance().refreshingAccessCode = false;
                        // then is not run here, so the waiting request's callbacks are never
                        // called.
                        logout(message);
                    }
                } catch (JSONException e) {
                    // not an envelope, so not a refusal: the request goes out with the stored code
                    Log.e(TAG, "parse refresh access code " + e);
                    Global.getInstance().refreshingAccessCode = false;
                    then.run();
                }
            }
        });
    }

    private void logout(final String message) {
        // userLogout runs on the main thread with the server's message.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Global.getInstance().userLogout(message);
            }
        });
    }

    private void deliverFail(final FailCallback failCallback, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // fromCache is always false here; no cached reply is ever delivered as a failure.
                failCallback.onFail(message == null ? "" : message, false);
            }
        });
    }
}
