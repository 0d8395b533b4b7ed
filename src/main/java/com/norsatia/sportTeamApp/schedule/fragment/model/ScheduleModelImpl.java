/*
 * Fetches the team list and then one team's events through HttpManager, and delivers each parsed
 * reply to the caller through a ReplaySubject of ScheduleResult. loadEvents requests the teams
 * first and, on the first team reply, calls requestEvents; requestEvents passes each events reply
 * to processEvents, which builds the result. getUpcomingEventsWithoutGetTeams skips the teams
 * step. Team replies fill the shared mTeamList, which recordOf reads later when an events reply
 * has no record, so a load without teams relies on an earlier loadEvents on the same instance.
 * Failures end the subject through fail, which ignores any failure after the first.
 */
package com.norsatia.sportTeamApp.schedule.fragment.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.AttendeeBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.MissingPlayerAvailabilityBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.AppVersionUtil;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.AttendeeJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.EventJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PlanJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.ReplaySubject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data for the schedule tab: the team list (team_api/getTeams) and one team's events for one tab
 * (event_api/getAllEvents with status "current" or "past"), turned into the rows the schedule list
 * shows: a month header before each new month, the events and league non-team events, and an
 * inline ad row when the schedule ad setting asks for one.
 */
public final class ScheduleModelImpl {

    /**
     * Team list of the latest team response, without the "All Teams" entry. Used for the record of
     * a team when the events reply carries none.
     */
    @NonNull
    private List<Bean> mTeamList = new ArrayList<>();

    /**
     * Loads the teams, then the events of teamId for the tab eventType. The requests start at once,
     * whether or not anyone subscribes, so a caller may start a load only to fill the cache; results
     * are replayed to later subscribers. Each events reply (cache, then network) emits a result
     * tagged with requestId.
     */
    public final Observable<ScheduleResult> loadEvents(@NonNull final String teamId, @NonNull final String seasonId,
                                                       final boolean teamsUseCache, final boolean teamsSaveCache, final boolean teamsForceRefresh,
                                                       final boolean eventsUseCache, final boolean eventsSaveCache, final boolean eventsForceRefresh,
                                                       @NonNull final String eventType, final int requestId) {
        final ReplaySubject<ScheduleResult> subject = ReplaySubject.create();
        // The events request is made once, after the first team reply; a second team reply only
        // updates the list the next results carry.
        final AtomicBoolean eventsRequested = new AtomicBoolean(false);
        // One-element arrays let the anonymous callbacks write values that requestEvents reads
        // later. requestEvents gets these same arrays, so an events reply that arrives after a
        // second team reply carries the newer list and count.
        final int[] hiddenTeamCount = new int[]{0};
        final List<Bean>[] teamList = new List[]{new ArrayList<Bean>()};

        HttpManager.getInstance().asyncPost(Conf.TEAM_URL, teamsUseCache, teamsSaveCache, null, teamsForceRefresh, new HttpManager.SuccessCallback() {
            @Override
            @UiThread
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                try {
                    // A null or empty reply changes nothing but still leads on to the events
                    // request, with an empty team list and a count of 0 unless an earlier reply
                    // set them.
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        hiddenTeamCount[0] = Integer.parseInt(jsonObject.getJSONObject("payload").getString("hidden_team_count"));
                        JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONArray("Teams");
                        Global.getInstance().setUserHiddenTeams(hiddenTeamCount[0]);
                        Global.getInstance().setUserTeamsCount(jsonArray.length());
                        List<Bean> teams = new ArrayList<>(jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Teams that TeamJsonUtils returns as null are dropped, so teams can
                            // be shorter than the count stored in Global just above.
                            TeamBean bean = TeamJsonUtils.initFromJsonObject(jsonArray.getJSONObject(i));
                            if (bean != null) {
                                teams.add(bean);
                            }
                        }
                        // An empty parse leaves the previous Global team list alone, while
                        // mTeamList and teamList are replaced either way.
                        if (teams.size() > 0) {
                            Global.getInstance().setTeamList(teams);
                        }
                        mTeamList = teams;
                        // For example, teams A and B give [All Teams, A, B], while a single team A
                        // gives just [A].
                        teamList[0] = withAllTeams(teams);
                    }
                } catch (JSONException e) {
                    Log.e("parse team json", e.toString());
                    e.printStackTrace();
                    // Returning here skips the events request, so a team parse error means no
                    // events are loaded for this call.
                    fail(subject, e.toString());
                    return null;
                }
                if (!eventsRequested.getAndSet(true)) {
                    requestEvents(subject, teamId, seasonId, eventsUseCache, eventsSaveCache, eventsForceRefresh, eventType, requestId, teamList, hiddenTeamCount);
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            @UiThread
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                // A user without teams gets an empty schedule, not an error.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP) || result.equalsIgnoreCase(Constants.NO_TEAM_TIP)) {
                    // The empty result has an empty record and zero counts; isRemoteData is true
                    // only when the reply came from the network.
                    subject.onNext(new ScheduleResult(requestId, teamId, new ArrayList<Bean>(), new ArrayList<Bean>(),
                            new ArrayList<MissingPlayerAvailabilityBean>(), new HashMap<String, PlanBean>(), "", !isCache, 0, 0));
                } else {
                    fail(subject, result);
                }
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        return subject;
    }

    /**
     * Loads only the events of teamId for the tab eventType; the result carries an empty team list,
     * so the screen keeps the teams it has.
     */
    public final Observable<ScheduleResult> getUpcomingEventsWithoutGetTeams(@NonNull final String teamId, @NonNull final String seasonId,
                                                                             final boolean useCache, final boolean saveCache, final boolean forceRefresh,
                                                                             @NonNull final String eventType, final int requestId) {
        final ReplaySubject<ScheduleResult> subject = ReplaySubject.create();
        // Every result from this call carries a fresh empty team list and a hidden count of 0;
        // recordOf still reads the mTeamList left by the latest loadEvents.
        final List<Bean>[] teamList = new List[]{new ArrayList<Bean>()};
        // No team reply gates this request, so it starts at once and uses the one set of cache
        // flags given.
        requestEvents(subject, teamId, seasonId, useCache, saveCache, forceRefresh, eventType, requestId, teamList, new int[]{0});
        return subject;
    }

    /**
     * Sets the current user's availability for one event ("accepted", "tentative" or "declined")
     * and emits the raw reply.
     */
    public final Observable<String> changeGlobalAvailability(@NonNull final String eventId, @NonNull final String status) {
        // Observable.create defers the post until subscription, and each subscriber sends its own
        // request, unlike the subjects above, which start their requests at once.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) {
                HttpManager.getInstance().asyncPost(Conf.SET_GLOBAL_AVAILABILITY_URL, new HttpManager.SuccessCallback() {
                    @Override
                    @UiThread
                    public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                        // A null reply is emitted as an empty string; this stream only emits or
                        // errors and never completes.
                        emitter.onNext(result == null ? "" : result);
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    @UiThread
                    public void onFail(@NonNull String result, boolean isCache) {
                        Log.e("onFail", "result=" + result);
                        // tryOnError drops the error if the subscriber has already gone, instead
                        // of passing it to RxJava's global error handler.
                        emitter.tryOnError(new Throwable(result));
                    }
                }, "api_key", Conf.API_KEY, "status", status, "event_id", eventId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            }
        });
    }

    /**
     * Posts one events request and emits a result for each reply into subject. It reads
     * teamList[0] and hiddenTeamCount[0] when a reply arrives, not when the call is made, so later
     * team replies are reflected.
     */
    private void requestEvents(@NonNull final ReplaySubject<ScheduleResult> subject, @NonNull final String teamId, @NonNull final String seasonId,
                               final boolean useCache, final boolean saveCache, final boolean forceRefresh, @NonNull final String eventType,
                               final int requestId, @NonNull final List<Bean>[] teamList, @NonNull final int[] hiddenTeamCount) {
        // Each team, tab and season has its own cache entry.
        String cacheKey = teamId + "_" + eventType + "_" + seasonId;
        // For example, team 12, tab current and season 7 give the cache key 12_current_7.
        HttpManager.getInstance().asyncPost(Conf.EVENT_URL, useCache, saveCache, cacheKey, forceRefresh, new HttpManager.SuccessCallback() {
            @Override
            @UiThread
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                try {
                    // A null or empty reply emits nothing, so a subscriber waits for the other
                    // reply or, if there is none, gets nothing.
                    if (result != null && result.length() > 0) {
                        subject.onNext(processEvents(new JSONObject(result).getJSONObject("payload"), teamId, requestId,
                                teamList[0], hiddenTeamCount[0], !isCache));
                    }
                } catch (JSONException e) {
                    Log.e("parse schedule json", e.toString());
                    e.printStackTrace();
                    // Once a parse error has ended the subject, a later network reply's onNext is
                    // ignored, so the stream stays failed.
                    fail(subject, e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            @UiThread
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                // No events is an empty list for this team and tab.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    // The team list still goes out here, and the record is that of the matching
                    // team in mTeamList.
                    subject.onNext(new ScheduleResult(requestId, teamId, teamList[0], new ArrayList<Bean>(),
                            new ArrayList<MissingPlayerAvailabilityBean>(), new HashMap<String, PlanBean>(),
                            recordOf(teamId), !isCache, 0, hiddenTeamCount[0]));
                } else {
                    fail(subject, result);
                }
            }
        }, "api_key", Conf.API_KEY, "status", eventType, "team_id", teamId, "season_id", seasonId,
                "version_number", AppVersionUtil.getAppVersionCode() + "", "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Reads payload.Events (team events under "CalendarEvent", league non-team events under
     * "AssociationNonTeamEvent", in the server's order), payload.Teams.plans and team_owner_emails,
     * payload.MissingAvailabilities (event objects that also hold the attendee's "Player" and
     * "CalendarEventAttendee"), payload.record and payload.unset_scores.
     */
    @NonNull
    private ScheduleResult processEvents(@NonNull JSONObject payload, @NonNull String teamId, int requestId,
                                         @NonNull List<Bean> teamList, int hiddenTeamCount, boolean remote) throws JSONException {
        // This one EventJsonUtils parses both the Events items and the MissingAvailabilities
        // items.
        EventJsonUtils eventJsonUtils = new EventJsonUtils();
        List<Bean> rows = new ArrayList<>();
        String lastMonth = null;
        // Missing keys give empty parts rather than errors, but a key holding the wrong type
        // throws JSONException back to requestEvents, which ends the stream.
        JSONArray eventArray = payload.has("Events") ? payload.getJSONArray("Events") : new JSONArray();
        for (int i = 0; i < eventArray.length(); i++) {
            JSONObject object = eventArray.getJSONObject(i);
            Bean row;
            String startDate;
            // An item with an AssociationNonTeamEvent key becomes that bean; every other item goes
            // to EventJsonUtils and is skipped when it returns null.
            if (object.has("AssociationNonTeamEvent")) {
                row = new AssociationNonTeamEventBean(object);
                // A missing start_dt gives an empty string, which still goes through getMonthYear.
                startDate = object.getJSONObject("AssociationNonTeamEvent").optString("start_dt", "");
            } else {
                EventBean eventBean = eventJsonUtils.initFromJsonObject(object);
                if (eventBean == null) {
                    continue;
                }
                row = eventBean;
                startDate = eventBean.getStartDate() == null ? "" : eventBean.getStartDate();
            }
            // A header row starts each month, e.g. "March" or "March 2031" outside this year.
            String month = DateUtil.getMonthYear(startDate);
            // Comparing with a null lastMonth is false, so the first row always gets a header.
            // Only consecutive rows are compared, so events dated March, April, March give three
            // headers: March, e1, April, e2, March, e3.
            if (!month.equalsIgnoreCase(lastMonth)) {
                EventBean header = new EventBean();
                // Header rows have an empty id and MONTH_TYPE, which lets the list tell them apart
                // from events.
                header.setId("");
                header.setBeanType(EventBean.MONTH_TYPE);
                header.setName(month);
                rows.add(header);
                lastMonth = month;
            }
            rows.add(row);
        }

        // At most one ad row is added, always at the end and only when there is at least one row,
        // so an empty schedule stays empty.
        if (rows.size() > 0 && showInlineAd()) {
            EventBean ad = new EventBean();
            ad.setId("");
            ad.setIsAd(true);
            rows.add(ad);
        }

        HashMap<String, PlanBean> plans = new HashMap<>();
        if (payload.has("Teams") && payload.getJSONObject("Teams").has("plans")) {
            JSONObject teams = payload.getJSONObject("Teams");
            JSONArray planArray = teams.getJSONArray("plans");
            JSONObject ownerEmails = teams.has("team_owner_emails") ? teams.getJSONObject("team_owner_emails") : new JSONObject();
            for (int i = 0; i < planArray.length(); i++) {
                JSONObject object = planArray.getJSONObject(i);
                // Each plans item is an object with one key; only the first key is read, and it
                // serves both as the map key and as the lookup in team_owner_emails.
                String key = object.keys().next();
                PlanBean planBean = new PlanJsonUtils().initFromJsonObject(object.getJSONObject(key));
                if (planBean == null) {
                    // A plan that fails to parse still gets an entry as a blank PlanBean, so every
                    // key in the plans array appears in the map.
                    planBean = new PlanBean();
                }
                // JSONObject.isNull is true both for a missing key and for a JSON null, and either
                // case gives an empty owner email.
                planBean.setOwnerEmail(ownerEmails.isNull(key) ? "" : ownerEmails.getString(key));
                plans.put(key, planBean);
            }
        }

        List<MissingPlayerAvailabilityBean> missing = new ArrayList<>();
        if (payload.has("MissingAvailabilities")) {
            JSONArray missingArray = payload.getJSONArray("MissingAvailabilities");
            AttendeeJsonUtils attendeeJsonUtils = new AttendeeJsonUtils();
            for (int i = 0; i < missingArray.length(); i++) {
                JSONObject object = missingArray.getJSONObject(i);
                EventBean eventBean = eventJsonUtils.initFromJsonObject(object);
                AttendeeBean attendeeBean = attendeeJsonUtils.initFromJsonObject(object);
                // An item is kept only when both its event and its attendee parse; otherwise it is
                // dropped without error.
                if (eventBean != null && attendeeBean != null) {
                    MissingPlayerAvailabilityBean bean = new MissingPlayerAvailabilityBean();
                    bean.setEventBean(eventBean);
                    bean.setAttendeeBean(attendeeBean);
                    missing.add(bean);
                }
            }
        }

        // A missing or null record falls back to the team's record from the latest team reply, or
        // to an empty string if there is none.
        String record = payload.has("record") && !payload.isNull("record") ? payload.getString("record") : recordOf(teamId);
        int unsetScores = payload.has("unset_scores") ? payload.getInt("unset_scores") : 0;
        return new ScheduleResult(requestId, teamId, teamList, rows, missing, plans, record, remote, unsetScores, hiddenTeamCount);
    }

    /**
     * With more than one team, an "All Teams" entry with id "0" goes first; the schedule shows the
     * events of every team under it.
     */
    @NonNull
    private static List<Bean> withAllTeams(@NonNull List<Bean> teams) {
        // Copying the list keeps the list held in mTeamList and Global free of the All Teams
        // entry.
        List<Bean> list = new ArrayList<>(teams);
        if (teams.size() > 1) {
            TeamBean allTeam = new TeamBean();
            allTeam.setId("0");
            allTeam.setName("All Teams");
            list.add(0, allTeam);
        }
        return list;
    }

    @NonNull
    private String recordOf(@NonNull String teamId) {
        for (Bean bean : mTeamList) {
            if (bean instanceof TeamBean && teamId.equalsIgnoreCase(bean.getId())) {
                String record = ((TeamBean) bean).getRecord();
                return record == null ? "" : record;
            }
        }
        return "";
    }

    /**
     * A second failure (cache, then network) after the first ended the stream is dropped.
     */
    private static void fail(@NonNull ReplaySubject<ScheduleResult> subject, @NonNull String message) {
        // A subject accepts only one terminal event; checking hasThrowable avoids a second
        // onError, which RxJava would otherwise route to its global error handler.
        if (!subject.hasThrowable()) {
            subject.onError(new Throwable(message));
        }
    }

    /**
     * True only when the schedule ad setting has inline_ad equal to "1". A missing setting, a
     * missing key or a read error gives false.
     */
    private static boolean showInlineAd() {
        JSONObject adSetting = Global.getInstance().getAdSetting("schedule");
        if (adSetting != null && adSetting.has("inline_ad")) {
            try {
                return adSetting.getString("inline_ad").equalsIgnoreCase("1");
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * One schedule load: the rows for one team and tab, with what the screen shows around them.
     * The team list is empty when the load did not fetch teams.
     */
    public final class ScheduleResult implements Serializable {
        /**
         * A copy of the caller's requestId, so each result can be matched to the load that
         * produced it.
         */
        private final int mRequestId;
        @NonNull
        private final String mTeamId;
        @NonNull
        private final List<Bean> mTeamList;
        /**
         * Holds display rows in order: month headers, events and non-team events, and possibly one
         * trailing ad row. It is filled for the past tab as well as the current one.
         */
        @NonNull
        private final List<Bean> mUpcomingEvents;
        @NonNull
        private final List<MissingPlayerAvailabilityBean> mMissingPlayerAvailabilities;
        /**
         * Keyed by the single key of each plans item, with that key's owner email set on the plan.
         */
        @NonNull
        private final HashMap<String, PlanBean> mUpcomingEventPlanMap;
        @NonNull
        private final String mTeamRecord;
        /**
         * True for a network reply and false for a cached one.
         */
        private final boolean mIsRemoteData;
        private final int mUnsetScoresCount;
        private final int mHiddenTeamCount;

        /**
         * The lists and map are stored as given, without copying, so later changes made by whoever
         * holds them show through this result.
         */
        ScheduleResult(int requestId, @NonNull String teamId, @NonNull List<Bean> teamList, @NonNull List<Bean> upcomingEvents,
                       @NonNull List<MissingPlayerAvailabilityBean> missingPlayerAvailabilities,
                       @NonNull HashMap<String, PlanBean> upcomingEventPlanMap, @NonNull String teamRecord,
                       boolean remote, int unsetScoresCount, int hiddenTeamCount) {
            mRequestId = requestId;
            mTeamId = teamId;
            mTeamList = teamList;
            mUpcomingEvents = upcomingEvents;
            mMissingPlayerAvailabilities = missingPlayerAvailabilities;
            mUpcomingEventPlanMap = upcomingEventPlanMap;
            mTeamRecord = teamRecord;
            mIsRemoteData = remote;
            mUnsetScoresCount = unsetScoresCount;
            mHiddenTeamCount = hiddenTeamCount;
        }

        public final int getRequestId() {
            return mRequestId;
        }

        @NonNull
        public final String getTeamId() {
            return mTeamId;
        }

        @NonNull
        public final List<Bean> getTeamList() {
            return mTeamList;
        }

        @NonNull
        public final List<Bean> getUpcomingEvents() {
            return mUpcomingEvents;
        }

        @NonNull
        public final List<MissingPlayerAvailabilityBean> getMissingPlayerAvailabilities() {
            return mMissingPlayerAvailabilities;
        }

        @NonNull
        public final HashMap<String, PlanBean> getUpcomingEventPlanMap() {
            return mUpcomingEventPlanMap;
        }

        @NonNull
        public final String getTeamRecord() {
            return mTeamRecord;
        }

        public final boolean isRemoteData() {
            return mIsRemoteData;
        }

        public final int getUnsetScoresCount() {
            return mUnsetScoresCount;
        }

        public final int getHiddenTeamCount() {
            return mHiddenTeamCount;
        }
    }
}
