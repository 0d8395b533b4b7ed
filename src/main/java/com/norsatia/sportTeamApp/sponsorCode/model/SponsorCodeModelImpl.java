/*
 * Wraps two POST requests made through HttpManager in RxJava Observables. One reads the sponsor
 * list for a sport and location, and the other applies a sponsor code to a team. Each request is
 * sent from inside subscribe, so the caller picks the thread with subscribeOn and each
 * subscription sends a fresh request. Results and failures reach the subscriber only through the
 * emitter. Failures carry the server's text as the Throwable's message so callers can compare it.
 */
package com.norsatia.sportTeamApp.sponsorCode.model;

import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.SponsorBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sponsor lookups and sponsor codes, as cold Observables: no request is sent until someone
 * subscribes.
 */
public class SponsorCodeModelImpl {

    /**
     * Finds the sponsors for a team's sport and place. Each entry of payload.Sponsors is read as
     * Sponsor{id, name, code}. A failed lookup (including the server's "no more data" for no
     * sponsor) ends the stream with an error carrying the server's message.
     */
    public Observable<List<SponsorBean>> getSponsor(final String sportId, final String countryId, final String stateId,
                                                   final String city, final String zip, final boolean showProgress) {
        // The sport and location arguments are captured when getSponsor is called. The stored
        // user_id is read only when a subscriber arrives, so it reflects preferences at subscribe
        // time.
        return Observable.create(new ObservableOnSubscribe<List<SponsorBean>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<SponsorBean>> emitter) throws Exception {
                // Request parameters follow the callbacks as alternating name and value strings.
                // showProgress is passed through, and the flag after it is always false here.
                HttpManager.getInstance().asyncPost(Conf.GET_SPONSOR_URL, showProgress, false,
                    new HttpManager.SuccessCallback() {
                        @Override
                        public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                            try {
                                if (result != null && result.length() > 0) {
                                    // For example, a payload whose Sponsors array holds one entry
                                    // with Sponsor id 7, name A and code X yields a one-element
                                    // list with those values. A missing payload, Sponsors, Sponsor
                                    // or field key throws JSONException.
                                    JSONObject payload = new JSONObject(result).getJSONObject("payload");
                                    JSONArray array = payload.getJSONArray("Sponsors");
                                    List<SponsorBean> sponsors = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject sponsor = array.getJSONObject(i).getJSONObject("Sponsor");
                                        SponsorBean bean = new SponsorBean();
                                        bean.setId(sponsor.getString("id"));
                                        bean.setName(sponsor.getString("name"));
                                        bean.setCode(sponsor.getString("code"));
                                        sponsors.add(bean);
                                    }
                                    // The whole list is emitted once and then the stream
                                    // completes, so subscribers get a single onNext.
                                    emitter.onNext(sponsors);
                                    emitter.onComplete();
                                }
                            } catch (JSONException e) {
                                Log.e("parse sponsor json", e.toString());
                                e.printStackTrace();
                                emitter.onError(e);
                            }
                            return null;
                        }
                    }, new HttpManager.FailCallback() {
                        @Override
                        public void onFail(@NonNull String result, boolean fromCache) {
                            Log.e("onFail", "result=" + result);
                            // The server's failure text becomes the Throwable message, which
                            // ApplySponsorCodePresenter compares with its no-data text.
                            emitter.onError(new Throwable(result));
                        }
                    }, "api_key", Conf.API_KEY,
                    "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                    "sport_id", sportId,
                    "country", countryId,
                    "state", stateId,
                    "city", city,
                    "zip", zip);
            }
        });
    }

    /**
     * Applies a sponsor code to the team. Emits one empty string and completes on success; the
     * reply body is not read.
     */
    public Observable<String> applySponsorCode(final String teamId, final String sponsorCode) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                // This overload takes no progress flags. The reply text is ignored, and success is
                // signalled by emitting the empty string.
                HttpManager.getInstance().asyncPost(Conf.ADD_SPONSOR_CODE_URL,
                    new HttpManager.SuccessCallback() {
                        @Override
                        public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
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
                    "sponsor_code", sponsorCode);
            }
        });
    }
}
