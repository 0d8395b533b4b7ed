/*
 * Loads everything the team page needs through a chain of asynchronous HTTP posts wrapped in
 * RxJava Observables. loadTeamLists first fetches the user's teams and records the hidden-team and
 * team counts on Global. For the selected team it then attaches a team-user record, loads the
 * roster and user-player lists, and, when that team has scoring and team stats enabled, loads team
 * stats before emitting one combined TeamPlayerResult. The three instance fields are written by
 * these callbacks and passed by reference into the results. getTeamStat runs only the stats
 * request for a given team id. Failures reach subscribers through onError, except one no-data
 * message that is turned into an empty result.
 */
package com.norsatia.sportTeamApp.team.fragment.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.PlayerStatBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamUserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.FileUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.PlayerJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PlayerStatJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球队页面数据接口实现类
 *
 */
public final class TeamPageModelImpl {

    /**
     * Team list from the latest team-list response that held data. It is replaced by the parsed
     * list, not merged with it. Results hold this same list reference, and the team-user callback
     * changes a TeamBean inside it.
     */
    @NonNull
    List<Bean> mFinalTeamList = new ArrayList<>();
    /**
     * Roster players keyed by team id. Each load writes only the entry for the selected team, and
     * this file never clears the map, so entries written by earlier loads for other teams stay in
     * it.
     */
    @NonNull
    HashMap<String, List<PlayerBean>>mPlayerListMap = new HashMap<>();
    /**
     * Players taken from each team's "UserPlayers" array, keyed by team id the same way as
     * mPlayerListMap. Only the selected team's entry is written on each load.
     */
    @NonNull
    HashMap<String, List<PlayerBean>>mUserPlayersMap = new HashMap<>();

    /**
     * Returns a cold Observable, so no request is posted until something subscribes.
     * mIsFromModelTeamList, isModelRefreshTeamList and mIsFromModelRoster go to the team-list
     * post. isModelRefreshRoster and isModelRefreshPlayerStartStat seed the roster flags, and
     * mIsFromModelPlayerStartStat goes straight to the roster post. mIsFromModelTeamStartStat and
     * isModelShowRefreshView seed the stats flags, and isModelRefreshTeamStartStat goes straight
     * to the stats post.
     */
    public final Observable<TeamPageModelImpl.TeamPlayerResult> loadTeamLists(final boolean
                                                                        mIsFromModelTeamList, final boolean isModelRefreshTeamList, final boolean mIsFromModelRoster, final boolean isModelRefreshRoster, final boolean mIsFromModelPlayerStartStat, final boolean isModelRefreshPlayerStartStat, final boolean mIsFromModelTeamStartStat, final boolean isModelRefreshTeamStartStat, final boolean isModelShowRefreshView) {
        // Each subscription builds new flag holders and posts new requests, so two subscribers
        // never share the per-load flags. They do share the instance fields.
        return Observable.create(new ObservableOnSubscribe<TeamPlayerResult>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<TeamPlayerResult> emitter) {

                // AtomicBoolean serves as a mutable holder that the nested anonymous callbacks can
                // change. The captured local variables must be effectively final, so a plain
                // boolean could not be reassigned from inside them.
                final AtomicBoolean mIsFromRoster = new AtomicBoolean
                        (isModelRefreshRoster);
                // Starts false, so the roster check below cannot switch off refresh on the first
                // pass. It turns true once a roster request has been posted in this subscription.
                final AtomicBoolean mYetRoster = new AtomicBoolean(false);
                final AtomicBoolean mShowRosterRefresh = new AtomicBoolean
                        (isModelRefreshPlayerStartStat);
                final AtomicBoolean mIsFromTeamStartStat = new AtomicBoolean
                        (mIsFromModelTeamStartStat);
                // Plays the same role for the stats request: false until the first stats post of
                // this subscription.
                final AtomicBoolean mYetTeamStartStat = new AtomicBoolean(false);
                final AtomicBoolean mShowTeamStatRefresh = new AtomicBoolean
                        (isModelShowRefreshView);

                // Team-list request. It sends only api_key and the stored user_id, with null in
                // the team-id position, because it returns every team of the user.
                HttpManager.getInstance().asyncPost(Conf
                                .TEAM_URL,
                        mIsFromModelTeamList, isModelRefreshTeamList, null, mIsFromModelRoster,
                        new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@Nullable String result,
                                                                boolean isFromCache) {

                                // 1.解析TeamList
                                try {
                                    // A null or empty body skips parsing and goes to the else
                                    // branch, which emits an all-empty result.
                                    if (result != null && result.length() > 0) {
                                        JSONObject jRoot = new JSONObject(result);
                                        // hidden_team_count is read as a string and then parsed. A
                                        // non-numeric value throws NumberFormatException, which
                                        // the JSONException handler below does not catch.
                                        final int hiddenTeamCount = Integer.parseInt(jRoot
                                                .getJSONObject
                                                        ("payload")
                                                .getString("hidden_team_count"));
                                        // A missing "payload" or "Teams" key throws JSONException,
                                        // which ends in onError and skips saving the cache.
                                        JSONArray jArr=jRoot.getJSONObject("payload").getJSONArray("Teams");
                                        // Global is updated before the teams are parsed. The team
                                        // count is the raw array length, so 5 entries with one
                                        // that fails to parse give a count of 5 while teamsList
                                        // holds 4.
                                        Global.getInstance().setUserHiddenTeams(hiddenTeamCount);
                                        Global.getInstance().setUserTeamsCount(jArr.length());
                                        List<Bean> teamsList = new ArrayList<>(jArr.length());
                                        // Becomes true only when the selected team has both
                                        // scoring and team stats enabled. If the selected id is
                                        // missing from the list it stays false and the stats
                                        // request is skipped. If several entries match, the last
                                        // one decides.
                                        final AtomicBoolean lastMatchTabisOn = new AtomicBoolean(false);

                                        for (int i = 0; i < jArr.length(); i++) {
                                            // Entries for which the parser returns null are
                                            // dropped and never change lastMatchTabisOn.
                                            TeamBean temp = TeamJsonUtils
                                                    .initFromJsonObject(jArr
                                                            .getJSONObject(i));

                                            if (temp != null) {
                                                teamsList.add(temp);

                                                // The id comparison ignores case. A null
                                                // Global.selectTeam never matches, because
                                                // equalsIgnoreCase(null) returns false.
                                                if (temp.getId().equalsIgnoreCase(Global
                                                        .getInstance().selectTeam)) {
                                                    if (temp.isScoreEnable()&&temp.isShowTeamStats()) {
                                                        lastMatchTabisOn.set(true);
                                                    } else {
                                                        lastMatchTabisOn.set(false);
                                                    }
                                                }
                                            }
                                        }
                                        // The Global team list is replaced only when at least one
                                        // team was parsed. When none parse, Global keeps its
                                        // previous list while mFinalTeamList still becomes the
                                        // empty list.
                                        if (teamsList.size() > 0) {
                                            Global.getInstance().setTeamList(teamsList);
                                        }

                                        // Second pass over the parsed teams. It posts a team-user
                                        // request for every team whose id matches the selection.
                                        // The cast is valid because only TeamBean instances were
                                        // added above.
                                        for (int i = 0; i < teamsList.size(); i++) {
                                            final TeamBean temp = (TeamBean) teamsList.get(i);
                                            if (temp.getId().equalsIgnoreCase(Global.getInstance()
                                                    .selectTeam)) {
                                                // Copies the loop index into a final local so the
                                                // callback can write back to the same list position
                                                // after the loop has moved on.
                                                final int tempIndex = i;
                                                // The team-user request has no cache flags, and the
                                                // roster request is posted right after it without
                                                // waiting. Whether the team user is attached before
                                                // the result is emitted therefore depends on which
                                                // response arrives first.
                                                HttpManager.getInstance().asyncPost
                                                        (Conf.GET_TEAM_USER_URL, new HttpManager
                                                                .SuccessCallback() {

                                                            @Override
                                                            public Observable<String> onSuccess
                                                                    (@Nullable final String mStrResult,
                                                                     boolean mIsFromCache) {
                                                                try {
                                                                    // 1. 处理结果
                                                                    if (mStrResult != null && mStrResult.length() >
                                                                            0) {
                                                                        JSONObject jRoot = new JSONObject
                                                                                (mStrResult);
                                                                        // A payload with no "TeamUser" leaves the team
                                                                        // without a team-user bean and raises no error.
                                                                        if(jRoot.getJSONObject
                                                                                ("payload").has("TeamUser"))
                                                                        {
                                                                            JSONObject jsonObject = jRoot
                                                                                    .getJSONObject("payload").getJSONObject
                                                                                            ("TeamUser");

                                                                            TeamUserBean teamUserBean = new TeamUserBean();
                                                                            // These fields are required. A missing key throws
                                                                            // JSONException, which is only printed below, so the
                                                                            // main chain carries on.
                                                                            teamUserBean.setId(jsonObject.getString
                                                                                    ("id"));
                                                                            teamUserBean.setName(jsonObject.getString
                                                                                    ("user_name"));
                                                                            teamUserBean.setTeamId(jsonObject.getString
                                                                                    ("team_id"));
                                                                            teamUserBean.setUserId(jsonObject.getString
                                                                                    ("user_id"));
                                                                            teamUserBean.setPermissionGroupId(jsonObject
                                                                                    .getString("permission_group_id"));
                                                                            teamUserBean.setPermissionGroup(jsonObject.getString
                                                                                    ("permission_group"));
                                                                            teamUserBean.setCreated(jsonObject.getString
                                                                                    ("created"));
                                                                            teamUserBean.setModified(jsonObject.getString
                                                                                    ("modified"));
                                                                            teamUserBean.setJoined(jsonObject.getString
                                                                                    ("joined"));
                                                                            teamUserBean.setToken(jsonObject.getString
                                                                                    ("token"));
                                                                            // Each notification setting defaults to 0 when its
                                                                            // key is absent. For example, a record without
                                                                            // "poll_notifications" stores 0 for polls.
                                                                            teamUserBean.setChatNotifications(jsonObject
                                                                                    .has("chat_notifications") ?
                                                                                    jsonObject
                                                                                            .getInt("chat_notifications")
                                                                                    : 0);
                                                                            teamUserBean.setEmailNotifications
                                                                                    (jsonObject
                                                                                            .has("email_notifications")
                                                                                            ?
                                                                                            jsonObject.getInt
                                                                                                    ("email_notifications")
                                                                                            : 0);
                                                                            teamUserBean.setPhotoNotifications(jsonObject
                                                                                    .has("photo_notifications") ?
                                                                                    jsonObject
                                                                                            .getInt("photo_notifications")
                                                                                    : 0);
                                                                            teamUserBean.setDocumentNotifications
                                                                                    (jsonObject
                                                                                            .has("document_notifications")
                                                                                            ?
                                                                                            jsonObject.getInt
                                                                                                    ("document_notifications")
                                                                                            : 0);
                                                                            teamUserBean.setPollNotifications
                                                                                    (jsonObject
                                                                                            .has("poll_notifications")
                                                                                            ?
                                                                                            jsonObject.getInt
                                                                                                    ("poll_notifications")
                                                                                            : 0);
                                                                            teamUserBean.setChecklistNotifications
                                                                                    (jsonObject
                                                                                            .has("checklist_notifications")
                                                                                            ?
                                                                                            jsonObject.getInt
                                                                                                    ("checklist_notifications")
                                                                                            : 0);
                                                                            teamUserBean.setEventNotifications
                                                                                    (jsonObject
                                                                                            .has("event_notifications")
                                                                                            ?
                                                                                            jsonObject.getInt
                                                                                                    ("event_notifications")
                                                                                            : 0);
                                                                            teamUserBean.setChallengeNotifications
                                                                                    (jsonObject
                                                                                            .has("challenge_notifications")
                                                                                            ?
                                                                                            jsonObject.getInt
                                                                                                    ("challenge_notifications")
                                                                                            : 0);

                                                                            // temp is the object already held at tempIndex, so
                                                                            // the set call writes the same reference back. The
                                                                            // visible change is the bean attached to that
                                                                            // TeamBean.
                                                                            temp.setTeamUserBean(teamUserBean);
                                                                            teamsList.set(tempIndex, temp);
                                                                        }


                                                                    }
                                                                } catch (JSONException e) {
                                                                    // Errors in the team-user response are logged only.
                                                                    // The emitter is left alone so the roster and stats
                                                                    // chain still completes.
                                                                    e.printStackTrace();
                                                                }
                                                                return null;
                                                            }
                                                        }, new HttpManager.FailCallback() {
                                                            @Override
                                                            public void onFail(
                                                                    @NonNull String errMsg, boolean
                                                                    isFromCache) {
                                                                // A failed team-user request is logged only and does
                                                                // not fail the load.
                                                                Log.e("onFail", "result=" +
                                                                        errMsg);
                                                            }
                                                        }, "api_key", Conf.API_KEY, "team_id", temp
                                                                .getId(),
                                                        "user_id", SharedPreferencesUtil
                                                                .getInstance().getString(
                                                                        "user_id"));
                                            }
                                        }
                                        // The selected id is captured once here. The roster and
                                        // stats requests, the map keys and the stats result all
                                        // use this value even if Global's selection changes before
                                        // the responses arrive.
                                        final String defaultId = Global.getInstance().selectTeam;
                                        // Published to the instance field before the roster
                                        // request so later callbacks emit this list.
                                        mFinalTeamList = teamsList;
                                        // 2.评估团队名单
                                        if (mIsFromRoster.get() && mYetRoster
                                                .get()) {
                                            mIsFromRoster.set(true);
                                            mShowRosterRefresh.set(false);
                                        }
                                        // Marks that a roster request has been posted, so a second
                                        // run of this callback within the same subscription takes
                                        // the branch above.
                                        mYetRoster.set(true);
                                        // The roster request uses the captured defaultId as
                                        // team_id. Its success callback either emits the final
                                        // result or chains to the stats request.
                                        HttpManager.getInstance().asyncPost(Conf.GET_ROASTER_URL,
                                                mIsFromRoster.get(), mIsFromModelPlayerStartStat, defaultId,
                                                mShowRosterRefresh.get(), new HttpManager.SuccessCallback() {
                                                    @UiThread
                                                    @Override
                                                    public Observable<String> onSuccess(@Nullable final String mStrResult,
                                                                                        boolean mIsFromCache) {
                                                        try {
                                                            // 3. 处理结果
                                                            if (mStrResult != null && mStrResult.length() > 0) {
                                                                JSONObject jRoot = new JSONObject
                                                                        (mStrResult);
                                                                // The roster response repeats a "Teams" array. Only
                                                                // the entry whose id matches defaultId is read.
                                                                JSONArray mJsonArray = jRoot.getJSONObject("payload")
                                                                        .getJSONArray("Teams");

                                                                // The loop stops at the first match. If no entry
                                                                // matches, both maps keep whatever earlier loads
                                                                // left in them.
                                                                for (int i = 0; i < mJsonArray.length(); i++) {
                                                                    Bean curTeamBean =
                                                                            TeamJsonUtils
                                                                                    .initFromJsonObject
                                                                                            (mJsonArray.getJSONObject(i));
                                                                    if (curTeamBean != null) {
                                                                        if (curTeamBean.getId()
                                                                                .equalsIgnoreCase
                                                                                        (defaultId)) {
                                                                            // A missing "Roster" or "UserPlayers" array throws
                                                                            // JSONException here, which turns the whole load
                                                                            // into onError.
                                                                            List<PlayerBean>
                                                                                    playerBeans =
                                                                                    PlayerJsonUtils
                                                                                            .initFromJsonArray
                                                                                                    (mJsonArray.getJSONObject(i)
                                                                                                            .getJSONArray("Roster"));
                                                                            mPlayerListMap.put(defaultId, playerBeans);
                                                                            List<PlayerBean>
                                                                                    userPlayerBeans = PlayerJsonUtils
                                                                                    .initFromJsonArray
                                                                                            (mJsonArray.getJSONObject(i)
                                                                                                    .getJSONArray("UserPlayers"));
                                                                            mUserPlayersMap.put(defaultId, userPlayerBeans);
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                // 3.评估团队统计
                                                                if (lastMatchTabisOn.get()) {
                                                                    // Same flag logic as the roster step: a repeat stats
                                                                    // request in this subscription keeps the from-flag
                                                                    // and drops the refresh indicator.
                                                                    if (mIsFromTeamStartStat.get
                                                                            () && mYetTeamStartStat
                                                                            .get()) {
                                                                        mIsFromTeamStartStat.set(true);
                                                                        mShowTeamStatRefresh.set
                                                                                (false);
                                                                    }
                                                                    mYetTeamStartStat.set
                                                                            (true);

                                                                    // Stats are fetched for defaultId. This is the
                                                                    // deepest step of the chain, and its callbacks emit
                                                                    // either the final result or the error.
                                                                    HttpManager.getInstance()
                                                                            .asyncPost(Conf
                                                                                            .GET_TEAM_STATS_URL,
                                                                                    mIsFromTeamStartStat.get(),
                                                                                    isModelRefreshTeamStartStat, defaultId,
                                                                                    mShowTeamStatRefresh.get(), new
                                                                                            HttpManager.SuccessCallback() {
                                                                                        @UiThread
                                                                                        @Override
                                                                                        public
                                                                                        Observable<String> onSuccess(@Nullable String mStrResult,
                                                                                                                    boolean
                                                                                                                            mIsFromCache) {
                                                                                            try {
                                                                                                // 1. 处理结果
                                                                                                if (mStrResult != null && mStrResult.length
                                                                                                        () > 0) {
                                                                                                    JSONObject jRoot = new JSONObject
                                                                                                            (mStrResult);
                                                                                                    // Reads the "team_stats" array from the payload. A
                                                                                                    // missing key throws JSONException and ends in
                                                                                                    // onError.
                                                                                                    JSONArray
                                                                                                            mJsonArray =
                                                                                                            jRoot.getJSONObject
                                                                                                                    ("payload").getJSONArray("team_stats");
                                                                                                    List<PlayerStatBean> beans =
                                                                                                            new
                                                                                                                    PlayerStatJsonUtils
                                                                                                                            ()
                                                                                                                            .initFromJsonArray
                                                                                                                                    (mJsonArray);
                                                                                                    // Emits the full result: team list, roster and
                                                                                                    // user-player maps, hidden count, and stats tagged
                                                                                                    // with defaultId. An empty stats body emits nothing
                                                                                                    // at all.
                                                                                                    emitter
                                                                                                            .onNext(new
                                                                                                                    TeamPlayerResult(mFinalTeamList, mPlayerListMap,
                                                                                                                    hiddenTeamCount,
                                                                                                                    new
                                                                                                                            PlayerStatsResult(beans,
                                                                                                                            defaultId), mUserPlayersMap));
                                                                                                }
                                                                                            } catch (
                                                                                                    JSONException
                                                                                                            e) {
                                                                                                Log.e
                                                                                                        (
                                                                                                                "parse team player stats json",
                                                                                                                emitter
                                                                                                                        .toString());
                                                                                                e
                                                                                                        .printStackTrace();
                                                                                                // The JSONException text becomes the error message,
                                                                                                // so subscribers see the parse failure instead of a
                                                                                                // partial result.
                                                                                                emitter.onError(new
                                                                                                        Throwable(e
                                                                                                        .toString()));
                                                                                            }
                                                                                            return null;
                                                                                        }
                                                                                    }, new
                                                                                            HttpManager.FailCallback() {
                                                                                        @UiThread
                                                                                        @Override
                                                                                        public void onFail(@NonNull String errMsg, boolean
                                                                                                mIsFromCache) {
                                                                                            Log.e
                                                                                                    (
                                                                                                            "onFail",
                                                                                                            "result=" +
                                                                                                                    errMsg);
                                                                                            // A failed stats request fails the whole load, even
                                                                                            // though teams and rosters were already parsed into
                                                                                            // the instance fields.
                                                                                            emitter.onError(new
                                                                                                    Throwable(errMsg));
                                                                                        }
                                                                                    }, "api_key", Conf.API_KEY,
                                                                                    "team_id", defaultId, "user_id",
                                                                                    SharedPreferencesUtil.getInstance
                                                                                            ().getString("user_id"));
                                                                } else {
                                                                    // The stats tab is off, so the result goes out with
                                                                    // an empty stats list. Its team id is read from
                                                                    // Global.selectTeam when this line runs, not from
                                                                    // defaultId.
                                                                    emitter.onNext(new TeamPlayerResult(mFinalTeamList,
                                                                            mPlayerListMap, hiddenTeamCount, new PlayerStatsResult
                                                                            (new ArrayList<PlayerStatBean>(), Global
                                                                                    .getInstance
                                                                                            ().selectTeam), mUserPlayersMap));
                                                                }

                                                            }
                                                        } catch (JSONException e) {
                                                            // Roster parse errors are logged with the emitter's
                                                            // string form and then sent to onError.
                                                            Log.e("parse team player stats json",
                                                                    emitter.toString());
                                                            e.printStackTrace();
                                                            emitter.onError(new Throwable(e
                                                                    .toString()));
                                                        }
                                                        return null;
                                                    }
                                                }, new HttpManager.FailCallback() {
                                                    @UiThread
                                                    @Override
                                                    public void onFail(@NonNull String
                                                                               errMsg, boolean
                                                                               mIsFromCache) {
                                                        Log.e("onFail", "result=" +
                                                                errMsg);
                                                        // A failed roster request fails the load, and no
                                                        // stats request is posted.
                                                        emitter.onError(new Throwable
                                                                (errMsg));
                                                    }
                                                }, "api_key", Conf.API_KEY, "team_id", defaultId, "user_id",
                                                SharedPreferencesUtil.getInstance().getString("user_id"));

                                    } else {
                                        // A null or empty team-list body emits empty collections
                                        // and a hidden count of 0. It uses fresh objects and
                                        // leaves the instance fields unchanged.
                                        emitter.onNext(new TeamPlayerResult(new ArrayList<Bean>(),
                                                new HashMap<String,
                                                        List<PlayerBean>>(), 0, new
                                                PlayerStatsResult(new
                                                ArrayList<PlayerStatBean>(), Global.getInstance().selectTeam), new HashMap<String,
                                                List<PlayerBean>>()));
                                    }
                                    // Saves the raw team-list body under TEAM_URL with Conf.HOST
                                    // removed. This is reached on both the data and the empty
                                    // branch, and skipped when parsing throws JSONException.
                                    FileUtil.saveHttpCache(Conf
                                            .TEAM_URL.replace(Conf.HOST, ""), result);
                                } catch (JSONException e) {
                                    // A team-list parse error is logged and sent to onError. No
                                    // roster request is posted if parsing failed before that
                                    // point.
                                    Log.e("parse team and player json",
                                            emitter.toString());
                                    e.printStackTrace();
                                    emitter.onError(new Throwable
                                            (e.toString()));
                                }
                                return null;
                            }
                        }, new HttpManager.FailCallback() {
                            @UiThread
                            @Override
                            public void onFail(@NonNull String
                                                       errMsg, boolean
                                                       isFromCache) {
                                Log.e("onFail", "result=" +
                                        errMsg);
                                // A failure whose message equals Constants.NO_DATA_TIP (ignoring
                                // case) counts as a successful load with no teams. Any other
                                // message goes to onError.
                                if (errMsg.equalsIgnoreCase(Constants
                                        .NO_DATA_TIP)) {
                                    emitter.onNext(new TeamPlayerResult(new ArrayList<Bean>(),
                                            new HashMap<String,
                                                    List<PlayerBean>>(), 0, new
                                            PlayerStatsResult(new
                                            ArrayList<PlayerStatBean>(), Global.getInstance().selectTeam), new HashMap<String,
                                            List<PlayerBean>>()));
                                } else {
                                    emitter.onError(new Throwable
                                            (errMsg));
                                }

                            }
                        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil
                                .getInstance().getString("user_id"));

            }
        });
    }

    /**
     * Combined payload of one team-page load. It is a non-static inner class, so each instance
     * keeps a reference to the TeamPageModelImpl that built it. The constructor keeps the given
     * collections without copying them, so in the success path the maps are the model's own
     * fields.
     */
    public final class TeamPlayerResult implements Serializable {
        @NonNull
        private final HashMap<String, List<PlayerBean>>mUserPlayersMap;
        @NonNull
        private final HashMap<String, List<PlayerBean>>mPlayerListMap;
        private final int mHiddenTeamCount;
        @NonNull
        private final List<Bean> mTeamList;
        @NonNull
        private final PlayerStatsResult mPlayerStatsResult;

        /**
         * The player-list map comes before the hidden count and the user-player map comes last.
         * Both maps share one type, so swapping them would compile without error.
         */
        public TeamPlayerResult(@NonNull final List<Bean> teamList,
                                @NonNull final HashMap<String, List<PlayerBean>>PlayerList, final int hiddenTeamCount, @NonNull final PlayerStatsResult
                                        playerStatBeans, @NonNull final HashMap<String, List<PlayerBean>>userPlayerList) {
            mTeamList = teamList;
            mPlayerListMap = PlayerList;
            mHiddenTeamCount = hiddenTeamCount;
            mPlayerStatsResult = playerStatBeans;
            mUserPlayersMap = userPlayerList;
        }

        /**
         * Count from the payload's hidden_team_count. It is 0 for the empty results built on
         * no-data.
         */
        public final int getHiddenTeamCount() {
            return mHiddenTeamCount;
        }


        /**
         * Holds an empty stats list when the selected team has stats turned off.
         */
        @NonNull
        public final PlayerStatsResult getPlayerStatsResult() {
            return mPlayerStatsResult;
        }

        @NonNull
        public final List<Bean> getTeamList() {
            // Holds only the teams that parsed. Entries the parser rejected are missing, even
            // though Global's team count includes them.
            return mTeamList;
        }
        @NonNull
        public final HashMap<String, List<PlayerBean>>getPlayerListMap() {
            // Keyed by team id. The roster for the current load is stored under the selected
            // team's id.
            return mPlayerListMap;
        }


        /**
         * Keyed the same way as getPlayerListMap and filled from the "UserPlayers" arrays.
         */
        @NonNull
        public final HashMap<String, List<PlayerBean>>getmUserPlayersMap() {
            return mUserPlayersMap;
        }
    }

    /**
     * Pairs a stats list with the team id it was requested for, so a consumer can compare it
     * against the team that is currently selected.
     */
    public final class PlayerStatsResult implements Serializable {
        @NonNull
        private final String mTeamId;
        @NonNull
        private final List<PlayerStatBean> mPlayerStatBeans;

        /**
         * Stores the given list and id directly, without copying.
         */
        public PlayerStatsResult(@NonNull List<PlayerStatBean> playerStatBeans, @NonNull final
        String teamId) {
            mPlayerStatBeans = playerStatBeans;
            mTeamId = teamId;
        }


        @NonNull
        public final List<PlayerStatBean> getPlayerStatBeans() {
            return mPlayerStatBeans;
        }

        @NonNull
        public final String getTeamId() {
            return mTeamId;
        }
    }

    /**
     * Stand-alone stats request for one team. Like loadTeamLists it does nothing until subscribed.
     * The two booleans go straight to HttpManager, and this call passes no team id or refresh-view
     * argument to it.
     */
    public final Observable<PlayerStatsResult> getTeamStat(@NonNull final String teamId, final
    boolean mIsFromModel,final boolean mIsFlashModel) {
        return Observable.create(new ObservableOnSubscribe<PlayerStatsResult>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<PlayerStatsResult> emitter) {
                // Sends api_key, the given teamId and the stored user_id.
                HttpManager.getInstance().asyncPost(Conf
                                .GET_TEAM_STATS_URL,
                        mIsFromModel, mIsFlashModel,
                        new HttpManager.SuccessCallback() {
                            @UiThread
                            @Override
                            public Observable<String> onSuccess(@Nullable String result,
                                                                boolean isFromCache) {

                                // 1.解析成实体类
                                try {
                                    // A null or empty body emits nothing and raises no error, so
                                    // the subscriber receives no value for that response.
                                    if (result != null && result.length() > 0) {
                                        JSONObject jRoot = new JSONObject(result);
                                        // Same "team_stats" layout as the stats step of
                                        // loadTeamLists. A missing key throws JSONException and
                                        // ends in onError.
                                        JSONArray jPayload=jRoot.getJSONObject("payload").getJSONArray("team_stats");
                                                List<PlayerStatBean> beans = new PlayerStatJsonUtils()
                                                .initFromJsonArray(jPayload);
                                // The result is tagged with the requested teamId, not with an id
                                // read from the response.
                                emitter.onNext(new PlayerStatsResult(beans, teamId));
                                    }
                                } catch (JSONException e) {
                                    Log.e("parse team player stats json", emitter.toString());
                                    e.printStackTrace();
                                    // A parse failure becomes onError with the exception's text.
                                    emitter.onError(new Throwable(e.toString()));
                                }
                                return null;
                            }
                        }, new HttpManager.FailCallback() {
                            @UiThread
                            @Override
                            public void onFail(@NonNull String result, boolean isFromCache) {
                                Log.e("onFail", "result=" +
                                        result);
                                // HTTP failures pass their message straight to onError. Unlike the
                                // team-list request, no message is turned into an empty result
                                // here.
                                emitter.onError(new Throwable(result));
                            }
                        }, "api_key", Conf.API_KEY,"team_id",teamId, "user_id", SharedPreferencesUtil
                                .getInstance().getString("user_id"));

            }
        });
    }
}
