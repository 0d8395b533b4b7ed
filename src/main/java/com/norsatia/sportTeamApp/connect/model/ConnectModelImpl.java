/*
 * Fetches the user's teams from the team endpoint and wraps the parsed result for an RxJava
 * subscriber. Subscribing to the Observable from getTeams starts an HttpManager POST. The success
 * callback parses the JSON payload into TeamBean objects, records the hidden-team count, the team
 * count and, when non-empty, the team list in Global, then emits a ConnectResult. The fail
 * callback turns the no-data tip into an empty result and every other failure into an error.
 */
package com.norsatia.sportTeamApp.connect.model;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectModelImpl {

    /**
     * Returns a cold Observable, so the POST runs once for each subscriber. It never calls
     * onComplete: a parse failure leaves the subscriber waiting with no event, and any failure
     * other than the no-data tip is passed to onError.
     */
    @AnyThread
    @Nullable
    public final Observable<ConnectResult> getTeams(final boolean forceRefresh, final boolean useCacheIfNot, final boolean notify) {
        return Observable.create(new ObservableOnSubscribe<ConnectResult>() {

            @Override
            public void subscribe(@NonNull final ObservableEmitter<ConnectResult> emitter) throws Exception {
                // The POST sends api_key and user_id as name/value pairs after the two callbacks.
                // user_id is read from shared preferences when subscribe runs, so each
                // subscription uses the value stored at that moment.
                HttpManager.getInstance().asyncPost(Conf.TEAM_URL, forceRefresh, useCacheIfNot, null, notify, new HttpManager.SuccessCallback() {
                    @Nullable
                    @Override
                    @UiThread
                    public Observable<String> onSuccess(@Nullable String result, final boolean remote) {
                        try {
                            // A null or empty body returns before any emit, so, as with a parse
                            // failure, the subscriber gets no event.
                            if (null == result || 0 >= result.length()) {
                                return null;
                            }

                            JSONObject jsonObject = new JSONObject(result);
                            // hidden_team_count is read as a string inside payload and parsed to
                            // an int; for example "2" becomes 2.
                            final int iNumHidden = Integer.parseInt(jsonObject.getJSONObject("payload").getString("hidden_team_count"));
                            final JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONArray("Teams");
                            Global.getInstance().setUserHiddenTeams(iNumHidden);
                            // The stored count is the raw array length, so entries dropped below
                            // still count: three entries with one null bean give 3 here but only
                            // two teams in the list.
                            Global.getInstance().setUserTeamsCount(jsonArray.length());
                            final List<Bean> teamList = new ArrayList<>(jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final TeamBean bean = TeamJsonUtils.initFromJsonObject(jsonArray.getJSONObject(i));
                                if (null != bean) {
                                    teamList.add(bean);
                                }
                            }
                            // An empty list leaves the previously stored global list in place
                            // rather than clearing it.
                            if (teamList.size() > 0) {
                                Global.getInstance().setTeamList(teamList);
                            }
                            // The list is emitted whether or not it was stored globally, so
                            // subscribers can receive an empty list here.
                            emitter.onNext(new ConnectResult(teamList, iNumHidden, remote));
                        } catch (JSONException e) {
                            Log.e("parse team json", e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull final String result, final boolean remote) {
                        Log.e("onFail", "result=" + result);
                        // Only the no-data tip becomes a result: an empty list with zero hidden
                        // teams. Any other failure is passed to onError.
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                            emitter.onNext(new ConnectResult(new ArrayList<>(), 0, remote));
                        } else {
                            emitter.onError(new Exception(result));
                        }
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            }
        });
    }

    /**
     * Immutable result holder whose constructor is package-private, so only code in this package
     * builds it. As a non-static inner class, each instance is tied to an enclosing
     * ConnectModelImpl.
     */
    public final class ConnectResult implements Serializable {
        @NonNull
        private final List<Bean> mTeamList;
        private final boolean mIsRemoteData;
        private final int mHiddenTeamCount;

        ConnectResult(final List<Bean> teamList, final int hiddenCount, boolean remote) {
            mTeamList = teamList;
            mHiddenTeamCount = hiddenCount;
            mIsRemoteData = remote;
        }

        public final int getHiddenTeamCount() {
            return mHiddenTeamCount;
        }

        @NonNull
        public final List<Bean> getTeamList() {
            // Returns the list passed to the constructor itself, not a copy, so a caller's changes
            // show up in this result.
            return mTeamList;
        }

        public final boolean isRemoteData() {
            return mIsRemoteData;
        }
    }
}
