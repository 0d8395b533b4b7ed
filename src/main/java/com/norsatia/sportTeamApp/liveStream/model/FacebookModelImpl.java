/*
 * Each public method wraps Graph calls in Observable.create, so nothing is sent until
 * subscription, and the calls run on the subscribing thread through HttpManager's shared client.
 * get and post add the access token and the name/value pairs. call executes the request, parses
 * the JSON reply, and turns an unsuccessful status or an error object into an exception, which
 * Observable.create passes to onError. createLiveVideoObject posts the video and then reads it
 * back for its stream addresses, while endLiveVideo posts end_live_video on an id from it.
 */
package com.norsatia.sportTeamApp.liveStream.model;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.norsatia.sportTeamApp.bean.FacebookLiveVideoBean;
import com.norsatia.sportTeamApp.bean.FacebookPageBean;
import com.norsatia.sportTeamApp.http.HttpManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facebook live video through the Graph API: the pages and groups a stream can go to, the live
 * video object whose RTMP address the stream is sent to, and its end. Each Observable runs its
 * call when subscribed, emits once and completes; a failure, or no Facebook login, ends in onError.
 */
public class FacebookModelImpl {
    private static final String GRAPH = "https://graph.facebook.com/";
    /**
     * The fields read back for a live video; liveVideo copies exactly these.
     */
    private static final String VIDEO_FIELDS = "id,permalink_url,stream_url,secure_stream_url";

    /**
     * The live video now running on the page.
     */
    public Observable<FacebookLiveVideoBean> getLiveVideoUrl(@NonNull final String pageId) {
        return Observable.create(new ObservableOnSubscribe<FacebookLiveVideoBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FacebookLiveVideoBean> emitter) throws Exception {
                // The status filter is sent as a JSON array in one query value.
                JSONObject reply = get(pageId + "/live_videos", "fields", VIDEO_FIELDS, "broadcast_status", "[\"LIVE\"]");
                JSONArray videos = reply.getJSONArray("data");
                if (videos.length() == 0) {
                    throw new Exception("No live video on this page");
                }
                // Only the first live video returned is used.
                emitter.onNext(liveVideo(videos.getJSONObject(0)));
                emitter.onComplete();
            }
        });
    }

    /**
     * The pages the user manages, then the groups the user belongs to.
     */
    public Observable<List<FacebookPageBean>> getUserGroups() {
        return Observable.create(new ObservableOnSubscribe<List<FacebookPageBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FacebookPageBean>> emitter) throws Exception {
                List<FacebookPageBean> pages = new ArrayList<>();
                // Pages come before groups in the list; only the first reply page of each is read,
                // and no paging links are followed.
                for (String edge : new String[]{"me/accounts", "me/groups"}) {
                    JSONArray data = get(edge, "fields", "id,name,picture").getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        FacebookPageBean page = new FacebookPageBean();
                        page.setId(item.getString("id"));
                        page.setName(item.optString("name"));
                        JSONObject picture = item.optJSONObject("picture");
                        // Guarded because an item may come without picture data; the image URL
                        // then stays unset.
                        if (picture != null && picture.optJSONObject("data") != null) {
                            page.setImageUrl(picture.getJSONObject("data").optString("url"));
                        }
                        pages.add(page);
                    }
                }
                emitter.onNext(pages);
                emitter.onComplete();
            }
        });
    }

    public Observable<String> endLiveVideo(@NonNull final String videoId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                // Uses the current login's token; the whole reply object is emitted as a JSON
                // string.
                emitter.onNext(post(videoId, token(null), "end_live_video", "true").toString());
                emitter.onComplete();
            }
        });
    }

    /**
     * Creates a live video on the page, group or timeline with that id; its stream_url is where
     * the stream goes.
     */
    public Observable<FacebookLiveVideoBean> createLiveVideoObject(@NonNull final String id, @NonNull final String title, @NonNull final AccessToken token) {
        return Observable.create(new ObservableOnSubscribe<FacebookLiveVideoBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FacebookLiveVideoBean> emitter) throws Exception {
                // The given token creates the video, while the read-back in get uses the current
                // login's token.
                String videoId = post(id + "/live_videos", token(token), "title", title, "status", "LIVE_NOW").getString("id");
                emitter.onNext(liveVideo(get(videoId, "fields", VIDEO_FIELDS)));
                emitter.onComplete();
            }
        });
    }

    private static FacebookLiveVideoBean liveVideo(JSONObject video) {
        FacebookLiveVideoBean bean = new FacebookLiveVideoBean();
        // optString gives an empty string for a missing field, so the bean never gets null from
        // here.
        bean.setId(video.optString("id"));
        bean.setPermalinkUrl(video.optString("permalink_url"));
        bean.setStreamUrl(video.optString("stream_url"));
        bean.setSecureStreamUrl(video.optString("secure_stream_url"));
        return bean;
    }

    private static String token(AccessToken token) throws Exception {
        // Falls back to the current Facebook login; with neither, the Observable fails.
        AccessToken accessToken = token != null ? token : AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            throw new Exception("Not logged in to Facebook");
        }
        return accessToken.getToken();
    }

    private static JSONObject get(String path, String... query) throws Exception {
        // The token goes into the query string of every GET.
        HttpUrl.Builder url = HttpUrl.get(GRAPH + path).newBuilder().addQueryParameter("access_token", token(null));
        // Parameters alternate name and value; an odd last one is dropped.
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        return call(new Request.Builder().url(url.build()).build());
    }

    private static JSONObject post(String path, String accessToken, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("access_token", accessToken);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return call(new Request.Builder().url(GRAPH + path).post(form.build()).build());
    }

    private static JSONObject call(Request request) throws Exception {
        // execute blocks, so these Observables must be subscribed off the main thread; the try
        // block closes the response.
        try (Response response = HttpManager.getClient().newCall(request).execute()) {
            // A body that is not JSON throws JSONException, which also ends in onError.
            JSONObject reply = new JSONObject(response.body() != null ? response.body().string() : "{}");
            if (!response.isSuccessful() || reply.has("error")) {
                JSONObject error = reply.optJSONObject("error");
                // Graph's own error message is preferred; otherwise the HTTP reason phrase is
                // used.
                throw new Exception(error != null ? error.optString("message") : response.message());
            }
            return reply;
        }
    }
}
