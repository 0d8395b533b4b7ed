/*
 * Implements the schedule's event data layer by sending POST requests through the HttpManager
 * singleton and turning JSON replies into beans for an OnEventListener. Each public method passes
 * its request parameters as alternating name and value strings, always starting with the API key
 * and usually adding the user id from SharedPreferencesUtil, then supplies one success callback
 * and one failure callback, so results reach the caller only through the listener. Event list
 * loading groups events by team id. Event detail loading, the availability change that returns a
 * result and the event note change all share processResult, which builds a bundle of event, sorted
 * attendees, team, plan, assignments and roster. changeAvailabilityWithResult also stores its
 * reply in the HTTP cache using the same view-event URL and event id that loadEventDetail passes,
 * so the two must keep matching.
 */
package com.norsatia.sportTeamApp.schedule.model;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AssignmentBean;
import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.AttendeeBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.RosterCheckInEventDetailsBean;
import com.norsatia.sportTeamApp.bean.StatusType;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.AppVersionUtil;
import com.norsatia.sportTeamApp.util.FileUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.AttendeeJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.EventJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.GamedayMatchupJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PlanJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PlayerJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so calls are independent of each other and share nothing but the HttpManager
 * singleton and the stored user id.
 */
public class EventModelImpl implements EventModel {

    /**
     * Fetches all teams, plans and events in one request, with team_id fixed at "0" and api sent
     * as the status filter; getCache and isLoadMore pass straight to HttpManager. The listener
     * receives the team list, a map from team id to that team's events and a map from plan key to
     * PlanBean.
     */
    @Override
    public void loadEvents(boolean getCache, boolean isLoadMore, String api, OnEventListener listener) {
        // The trailing arguments are alternating parameter names and values; the user id is read
        // from SharedPreferencesUtil at call time and the app version code is sent as text.
        HttpManager.getInstance().asyncPost(Conf.EVENT_URL, getCache, isLoadMore, new HttpManager.SuccessCallback() {
            @Override
            @SuppressLint("LongLogTag")
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                try {
                    // A null or empty body ends here without calling any listener method, so the
                    // caller gets neither success nor failure.
                    if (null != result && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        List<TeamBean> teams;
                        List<EventBean> teamEvents;
                        HashMap<String, List<EventBean>> events = new HashMap<>();
                        HashMap<String, PlanBean> plans = new HashMap<>();
                        // team_users is optional; when it is absent every team keeps its default
                        // fan flag.
                        JSONObject team_users = null;
                        if (jsonObject.getJSONObject("payload").getJSONObject("Teams").has("team_users")){
                            team_users = jsonObject.getJSONObject("payload").getJSONObject("Teams").getJSONObject("team_users");
                        }
                        JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONObject("Teams").getJSONArray("teams");
                        teams = new ArrayList<TeamBean>(jsonArray.length());
                        // Each team entry is a one-key object mapping team id to team name, and
                        // only its first key is read; for example {"12":"Hawks"} gives a team with
                        // id 12 named Hawks.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            TeamBean bean = new TeamBean();
                            String key = (String) object.keys().next();
                            String value = object.getString(key);
                            bean.setId(key);
                            bean.setName(value);
                            if (null != team_users && team_users.has(key)){
                                // A team counts as fan-only when its permission_group equals
                                // team_fan, ignoring case.
                                bean.setTeamFan(team_users.getJSONObject(key).getString("permission_group").equalsIgnoreCase("team_fan"));
                            }
                            teams.add(bean);
                        }
                        // The events array is read before the All Teams check because that option
                        // is filled from the same array.
                        JSONArray eventsJsonArr = jsonObject.getJSONObject("payload").getJSONArray("Events");
                        // select "All team" option
                        if (teams.size() > 1) {
                            TeamBean allTeam = new TeamBean();
                            allTeam.setId("0");
                            allTeam.setName("All Teams");
                            teams.add(0, allTeam);
                            // The All Teams list is parsed straight from the array and gets no fan
                            // flag from this method, unlike the per-team events below.
                            EventJsonUtils jsonUtils = new EventJsonUtils();
                            List<EventBean> eventBeans = jsonUtils.initFromJsonArray(eventsJsonArr);
                            events.put("0", eventBeans);
                        }

                        // plans and team_owner_emails are both required; a missing one throws
                        // JSONException and the whole load is reported through onFailureException.
                        JSONArray planArray = jsonObject.getJSONObject("payload").getJSONObject("Teams").getJSONArray("plans");
                        JSONObject ownerEmailArray = jsonObject.getJSONObject("payload").getJSONObject("Teams").getJSONObject("team_owner_emails");
                        for (int i = 0; i < planArray.length(); i++) {
                            JSONObject object = planArray.getJSONObject(i);
                            // Each plan entry is a one-key object whose key also indexes
                            // team_owner_emails. A plan the parser cannot build becomes an empty
                            // PlanBean, so each key in the array still gets an entry.
                            String key = (String) object.keys().next();
                            JSONObject object1 = object.getJSONObject(key);
                            PlanJsonUtils planJsonUtils = new PlanJsonUtils();
                            PlanBean planBean = planJsonUtils.initFromJsonObject(object1);
                            if (planBean == null) {
                                planBean = new PlanBean();
                            }
                            // A JSON null or missing email becomes an empty string rather than the
                            // text null.
                            if (ownerEmailArray.isNull(key)) {
                                planBean.setOwnerEmail("");
                            } else {
                                planBean.setOwnerEmail(ownerEmailArray.getString(key));
                            }
                            plans.put(key, planBean);
                        }
                        // Events are grouped by CalendarEvent.team_id, and the list for a team is
                        // created the first time its id appears; order within each list follows
                        // the reply.
                        for (int i = 0; i < eventsJsonArr.length(); i++) {
                            JSONObject object = eventsJsonArr.getJSONObject(i);
                            String key = object.getJSONObject("CalendarEvent").getString("team_id");
                            teamEvents = events.get(key);
                            if (teamEvents == null) {
                                teamEvents = new ArrayList<>();
                            }
                            EventJsonUtils jsonUtils = new EventJsonUtils();
                            EventBean eventBean = jsonUtils.initFromJsonObject(object);
                            // Copies the fan flag of the team whose id matches, ignoring case; an
                            // event whose team is not in the list keeps its default flag.
                            for (TeamBean aTeam : teams) {
                                if (aTeam.getId().equalsIgnoreCase(key)) {
                                    eventBean.setTeamFan(aTeam.isTeamFan());
                                }
                            }
                            teamEvents.add(eventBean);
                            events.put(key, teamEvents);
                        }
                        // Reached only after every section has parsed; any JSONException above
                        // skips this call.
                        listener.onSuccess(teams, events, plans);
                    }
                } catch (JSONException e) {
                    // Parse failures go to onFailureException with the exception text, which keeps
                    // them apart from request failures sent to onFailure.
                    Log.e("parse team and event json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                // The no-data and no-team replies are reported as success with empty teams, events
                // and plans; any other failure text goes to onFailure.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP) || result.equalsIgnoreCase(Constants.NO_TEAM_TIP)) {
                    listener.onSuccess(new ArrayList<TeamBean>(), new HashMap<String, List<EventBean>>(), new HashMap<String, PlanBean>());
                } else {
                    listener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "status", api, "team_id", "0", "version_number", AppVersionUtil.getAppVersionCode() + "", "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Loads one event's details. eventId goes to asyncPost both as an extra argument next to the
     * cache flags and as the event_id parameter, and the parsed bundle goes to onDetailSuccess.
     */
    @Override
    public void loadEventDetail(String eventId, boolean getCache, boolean isLoadMore, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.VIEW_EVENT_URL, getCache, isLoadMore, eventId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                try {
                    // processResult returns null for an empty body, and then neither success nor
                    // failure is reported.
                    EventDetailResult bean = processResult(result);
                    if (null != bean) {
                        listener.onDetailSuccess(bean);
                    }
                } catch (JSONException e) {
                    Log.e("parse event detail json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                // A no-data reply gives a bundle of empty beans and empty lists instead of an
                // error.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    listener.onDetailSuccess(new EventDetailResult(new EventBean(), new ArrayList<AttendeeBean>(), new TeamBean()
                            , new PlanBean(), new ArrayList<AssignmentBean>(), new ArrayList<Bean>()));
                } else {
                    listener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "event_id", eventId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Saves a note for one attendee; the reply is not parsed, only its length is logged before
     * onAvailabilityNoteChange.
     */
    @Override
    public void changeAvailabilityNote(String attendeeId, String note, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.AVAILABILITY_NOTE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                Log.i("Result Length", "" + result.length());
                listener.onAvailabilityNoteChange();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "attendee_id", attendeeId, "note", note);
    }

    /**
     * Sets the user's status for a whole event. Unlike the other methods it accepts a null
     * listener, and then the outcome is only logged on failure.
     */
    @Override
    public void changeGlobalAvailability(String eventId, String status, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.SET_GLOBAL_AVAILABILITY_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                if (listener != null) {
                    listener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "status", status, "event_id", eventId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Sets the status of a single attendee, sent as response_status, with the attendee id as
     * attendee_id; the reply is not parsed.
     */
    @Override
    public void changeAvailability(String attendessId, String status, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.SET_AVAILABILITY_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "response_status", status, "attendee_id", attendessId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Posts to the same global availability URL as changeGlobalAvailability, but parses the reply
     * as a full event detail and reports it through onChangeGlobalAvailabilitySuccess. Both parse
     * errors and request failures go to onFailChangeAvailability.
     */
    @Override
    public void changeAvailabilityWithResult(String eventId, String status, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.SET_GLOBAL_AVAILABILITY_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                // Before parsing, the raw reply is saved to the HTTP cache under the view-event
                // URL with the host removed, followed by the event id, matching what
                // loadEventDetail gives asyncPost. The save happens even if parsing then fails.
                FileUtil.saveHttpCache(Conf.VIEW_EVENT_URL.replace(Conf.HOST, "") + eventId, result);
                try {
                    EventDetailResult bean = processResult(result);
                    if (null != bean) {
                        listener.onChangeGlobalAvailabilitySuccess(bean);
                    }
                } catch (JSONException e) {
                    Log.e("parse event detail json", e.toString());
                    e.printStackTrace();
                    listener.onFailChangeAvailability(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailChangeAvailability(result);
            }
        }, "api_key", Conf.API_KEY, "status", status, "event_id", eventId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Saves an event-wide note and, like loadEventDetail, sends the returned detail bundle to
     * onDetailSuccess.
     */
    @Override
    public void changeGlobalAvailabilityNoteWithResult(String eventId, String note, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GLOBAL_AVAILABILITY_NOTE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                try {
                    EventDetailResult bean = processResult(result);
                    if (null != bean) {
                        listener.onDetailSuccess(bean);
                    }
                } catch (JSONException e) {
                    Log.e("parse event detail json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "note", note, "event_id", eventId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }


    /**
     * Deletes an event by its id. deleteFrom is sent as delete_type and sendEmail as notify, both
     * unchanged, and the reply is not parsed.
     */
    @Override
    public void deleteEvent(EventBean event, String sendEmail, String deleteFrom, final OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.DELETE_EVENT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                Log.i("Result Length", "" + result.length());
                listener.onDeleteSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "event_id",
                event.getId(), "delete_type", deleteFrom, "source", "android", "notify", sendEmail);
    }

    /**
     * Creates an event for teamIds with optional repetition. A null hotel-request flag selects a
     * request without hotel fields; otherwise hotel_request and hotel_request_data are added. Both
     * branches send the same other fields and both report to onSaveSuccess or onFailure.
     */
    @Override
    public void addEvent(final EventBean event, String teamIds, String notify, String repeats, String repeatEnds, String repeatCount, final OnEventListener listener) {
        if (event.getHasHotelRequest() == null) {
            // When the start time is to be decided, start_tbd is 1 and start_time is forced to
            // 00:00:00. A null opponent id becomes an empty string, and max_attendees is sent as
            // decimal text.
            HttpManager.getInstance().asyncPost(Conf.ADD_EVENT_URL, new HttpManager.SuccessCallback() {
                @Override
                public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                    Log.i("Result Length", "" + result.length());
                    listener.onSaveSuccess();
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public void onFail(@NonNull String result, boolean isCache) {
                    Log.e("onFail", "result=" + result);
                    listener.onFailure(result);
                }
            }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", teamIds, "repeats", repeats,
                    "repeat_ends", repeatEnds, "repeat_count", repeatCount, "event_type", event.getEventTypeId(), "location_id", event.getLocationId(), "title", event.getTitle(), "opponent_id", (event.getOpponentId() != null ? event.getOpponentId() : ""), "start_date",
                    event.getStartDate(), "start_tbd", (event.getStartTbd() ? "1" : "0"), "start_time", (event.getStartTbd() ? "00:00:00" : event.getStartTime()), "duration",
                    event.getDuration(), "arrive_ahead", event.getArrive(), "home_away",
                    event.getHomeAway(), "uniform", event.getUniform(),
                    "description", event.getNote(), "notify", notify, "max_attendees", Integer.toString(event.getMaxAttendees()), "source", "android"
            );
        } else {
            // Stays empty when the flag is false or there is no data, so the request then carries
            // hotel_request 0 with empty data.
            String hotelRequastData = "";
            if (event.getHasHotelRequest() && event.getHotelRequestData() != null) {
                // The hotel request data is turned into JSON text because it is sent as a single
                // form value.
                JSONObject jsonObject = new JSONObject(event.getHotelRequestData());
                hotelRequastData = jsonObject.toString();
            }
            HttpManager.getInstance().asyncPost(Conf.ADD_EVENT_URL, new HttpManager.SuccessCallback() {
                @Override
                public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                    Log.i("Result Length", "" + result.length());
                    listener.onSaveSuccess();
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public void onFail(@NonNull String result, boolean isCache) {
                    Log.e("onFail", "result=" + result);
                    listener.onFailure(result);
                }
            }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", teamIds, "repeats", repeats,
                    "repeat_ends", repeatEnds, "repeat_count", repeatCount, "event_type", event.getEventTypeId(), "location_id", event.getLocationId(), "title", event.getTitle(), "opponent_id", ((event.getOpponentId() != null) ? event.getOpponentId() : ""), "start_date",
                    event.getStartDate(), "start_tbd", ((event.getStartTbd()) ? "1" : "0"), "start_time", ((event.getStartTbd()) ? "00:00:00" : event.getStartTime()), "duration",
                    event.getDuration(), "arrive_ahead", event.getArrive(), "home_away",
                    event.getHomeAway(), "uniform", event.getUniform(),
                    "description", event.getNote(), "notify", notify, "max_attendees", Integer.toString(event.getMaxAttendees()), "hotel_request", ((event.getHasHotelRequest()) ? "1" : "0"), "hotel_request_data", hotelRequastData, "source", "android"
            );
        }
    }

    /**
     * Updates an existing event by id. teamIds is sent under the status name and repeats under
     * edit_type. Hotel fields are added only when hotel data exists and the hotel flag is true.
     */
    @Override
    public void editEvent(final EventBean event, String notify, String teamIds, String repeats, final OnEventListener listener) {
        if (event.getHotelRequestData() == null || !event.getHasHotelRequest()) {
            // Follows addEvent's field rules: a TBD start sends 00:00:00, a null opponent becomes
            // an empty string, and max_attendees goes as text.
            HttpManager.getInstance().asyncPost(Conf.EDIT_EVENT_URL, new HttpManager.SuccessCallback() {
                @Override
                public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                    Log.i("Result Length", "" + result.length());
                    listener.onSaveSuccess();
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public void onFail(@NonNull String result, boolean isCache) {
                    Log.e("onFail", "result=" + result);
                    listener.onFailure(result);
                }
            }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "event_id", event.getId(), "status", teamIds, "edit_type", repeats,
                    "event_type", event.getEventTypeId(), "location_id", event.getLocationId(), "title", event.getTitle(), "opponent_id", (event.getOpponentId() != null ? event.getOpponentId() : ""), "start_date",
                    event.getStartDate(), "start_tbd", (event.getStartTbd() ? "1" : "0"), "start_time", (event.getStartTbd() ? "00:00:00" : event.getStartTime()), "duration",
                    event.getDuration(), "arrive_ahead", event.getArrive(), "home_away",
                    event.getHomeAway(), "uniform", event.getUniform(), "description", event.getNote()
                    , "max_attendees", Integer.toString(event.getMaxAttendees()), "notify", notify, "source", "android"
            );
        } else {
            String hotelRequastData = "";
            if (event.getHasHotelRequest() && event.getHotelRequestData() != null) {
                // Turns the hotel data into JSON text for the form value, as addEvent does.
                JSONObject jsonObject = new JSONObject(event.getHotelRequestData());
                hotelRequastData = jsonObject.toString();
            }
            HttpManager.getInstance().asyncPost(Conf.EDIT_EVENT_URL, new HttpManager.SuccessCallback() {
                @Override
                public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                    Log.i("Result Length", "" + result.length());
                    listener.onSaveSuccess();
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public void onFail(@NonNull String result, boolean isCache) {
                    Log.e("onFail", "result=" + result);
                    listener.onFailure(result);
                }
            }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "event_id", event.getId(), "status", teamIds, "edit_type", repeats,
                    "event_type", event.getEventTypeId(), "location_id", event.getLocationId(), "title", event.getTitle(), "opponent_id", ((event.getOpponentId() != null) ? event.getOpponentId() : ""), "start_date",
                    event.getStartDate(), "start_tbd", (event.getStartTbd() ? "1" : "0"), "start_time", (event.getStartTbd() ? "00:00:00" : event.getStartTime()), "duration",
                    event.getDuration(), "arrive_ahead", event.getArrive(), "home_away",
                    event.getHomeAway(), "uniform", event.getUniform(),
                    "description", event.getNote(), "max_attendees", Integer.toString(event.getMaxAttendees()), "notify", notify,
                    "hotel_request", ((event.getHasHotelRequest()) ? "1" : "0"), "hotel_request_data", hotelRequastData, "source", "android"
            );
        }
    }

    /**
     * Fetches game-day matchup data for a team event and parses the payload object into a
     * GamedayMatchupBean.
     */
    @Override
    public void getMatchupData(String eventId, final OnEventListener listener) {

        HttpManager.getInstance().asyncPost(Conf.GET_MATCHUP_DATA_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                Log.i("Result Length", "" + result.length());
                try {
                    // An empty reply is reported as a generic failure message instead of being
                    // parsed.
                    if (result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject dataObj = jsonObject.getJSONObject("payload");
                        GamedayMatchupJsonUtils gamedayMatchupJsonUtils = new GamedayMatchupJsonUtils();
                        GamedayMatchupBean gamedayMatchupBean = gamedayMatchupJsonUtils.initFromJsonObject(dataObj);
                        listener.onGamedayMatchupSuccess(gamedayMatchupBean);
                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "event_id", eventId);
    }

    /**
     * Uses the same matchup URL and parsing as getMatchupData; the only difference is that the id
     * is sent as association_event_id.
     */
    @Override
    public void getAssociationMatchupData(String associationEventId, final OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_MATCHUP_DATA_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                Log.i("Result Length", "" + result.length());
                try {
                    if (result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject dataObj = jsonObject.getJSONObject("payload");
                        GamedayMatchupJsonUtils gamedayMatchupJsonUtils = new GamedayMatchupJsonUtils();
                        GamedayMatchupBean gamedayMatchupBean = gamedayMatchupJsonUtils.initFromJsonObject(dataObj);
                        listener.onGamedayMatchupSuccess(gamedayMatchupBean);
                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "association_event_id", associationEventId);
    }

    /**
     * Loads details of an association event that has no team, with associationEventId sent as
     * event_id; the payload object is handed whole to the AssociationNonTeamEventBean constructor.
     */
    public void getAssociationNonTeamEventDetails(String associationEventId, final OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_NON_TEAM_EVENT_DETAILS_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject event_details = jsonObject.getJSONObject("payload");
                    AssociationNonTeamEventBean associationNonTeamEventBean = new AssociationNonTeamEventBean(event_details);
                    listener.onSuccess(associationNonTeamEventBean);
                } catch (JSONException e) {
                    Log.e("parse event detail json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "event_id", associationEventId);
    }

    /**
     * Loads score data for one event, with the same cache arguments as loadEventDetail. The event
     * bean comes from payload.Event, the team bean from the payload itself, and both are delivered
     * together.
     */
    public void getScoreData(String eventId, boolean getCache, boolean isLoadMore, final OnEventListener listener) {

        HttpManager.getInstance().asyncPost(Conf.GET_SCORE_DATA_URL,
                getCache, isLoadMore, eventId, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject event_details = jsonObject.getJSONObject("payload").getJSONObject("Event");
                            EventJsonUtils eventBeanUtils = new EventJsonUtils();
                            EventBean eventBean = eventBeanUtils.initFromJsonObject(event_details);
                            TeamBean teamBean = TeamJsonUtils.initFromJsonObject(jsonObject.getJSONObject("payload"));
                            listener.onSuccess(eventBean, teamBean);
                        } catch (JSONException e) {
                            Log.e("parse event detail json", e.toString());
                            e.printStackTrace();
                            listener.onFailureException(e.toString());
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isCache) {
                        Log.e("onFail", "result=" + result);
                        // A no-data reply gives an empty event bean and an empty team bean instead
                        // of an error.
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                            listener.onSuccess(new EventBean(), new TeamBean());
                        } else {
                            listener.onFailure(result);
                        }
                    }
                }, "api_key", Conf.API_KEY, "event_id", eventId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Loads roster check-in data, sending associationEventId as event_id and team_event_id as
     * team_id. The listener gets the event details bean, the regular roster and the temporary
     * players, each list in reply order.
     */
    public void getPlayerCheckinDetails(String associationEventId, String team_event_id, final OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_PLAYER_CHECKIN_DETAILS_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                Log.i("Result Length", "" + result.length());
                try {
                    if (result.length() > 0) {
                        JSONObject res_obj = new JSONObject(result);
                        res_obj = res_obj.getJSONObject("payload");
                        RosterCheckInEventDetailsBean rosterCheckInEventDetailsBean = new RosterCheckInEventDetailsBean();
                        // event_details, roster and temporary_players are all required; if any is
                        // missing, JSONException skips delivery and the listener gets
                        // onFailureException.
                        JSONObject event_details = res_obj.getJSONObject("event_details");
                        rosterCheckInEventDetailsBean.setData(event_details);
                        List<PlayerBean> roster = new ArrayList<>();
                        List<PlayerBean> temporaryPlayers = new ArrayList<>();
                        JSONArray roster_arr = res_obj.getJSONArray("roster");
                        for (int i = 0; i < roster_arr.length(); i++) {
                            JSONObject player_obj = roster_arr.getJSONObject(i);
                            PlayerBean playerBean = PlayerJsonUtils.initFromJsonObject(player_obj);
                            roster.add(playerBean);
                        }
                        JSONArray temporary_players_arr = res_obj.getJSONArray("temporary_players");
                        for (int i = 0; i < temporary_players_arr.length(); i++) {
                            JSONObject player_obj = temporary_players_arr.getJSONObject(i);
                            PlayerBean playerBean = PlayerJsonUtils.initFromJsonObject(player_obj);
                            temporaryPlayers.add(playerBean);
                        }
                        listener.onSuccess(rosterCheckInEventDetailsBean, roster, temporaryPlayers);
                    } else {
                        listener.onFailure("Something went wrong");
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "event_id", associationEventId, "team_id", team_event_id);
    }

    /**
     * Submits check-ins using three entries of params; a key missing from the map sends a null
     * value. The reply is not parsed.
     */
    public void setPlayerCheckin(HashMap<String, String> params, final OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.SET_PLAYER_CHECKIN_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean isCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "association_event_id", params.get("association_event_id"),
                "team_id", params.get("team_id"), "checked_in_players", params.get("checked_in_players"));
    }

    /**
     * Turns an event-detail reply into an EventDetailResult, or returns null for a null or empty
     * reply. Any missing required object or array throws JSONException to the caller, which picks
     * the listener method that reports it. Attendees are sorted into status sections, their names
     * feed the assignment parsing, and the roster gets a trailing None entry.
     */
    private EventDetailResult processResult(String result) throws JSONException {
        if (null != result && result.length() > 0) {
            JSONObject jsonObject = new JSONObject(result);

            // fails early when the event has no team
            jsonObject.getJSONObject("payload").getJSONObject("Event").getJSONObject("Calendar").getJSONObject("Team");
            // The team is built from payload.Event.Calendar and its permissions are then updated
            // from the payload, so the update needs the bean the first call returns.
            TeamBean team = TeamJsonUtils.initFromJsonObject(jsonObject.getJSONObject("payload").getJSONObject("Event").getJSONObject("Calendar"));
            TeamJsonUtils.updateTeamPermissionsFromJsonObject(team, jsonObject.getJSONObject("payload"));

            PlanJsonUtils planJsonUtils = new PlanJsonUtils();
            // payload.PlanType and payload.TeamOwner.email are both required. The owner email is
            // set on the parsed plan directly, without the empty-bean fallback that loadEvents
            // uses.
            PlanBean planBean = planJsonUtils.initFromJsonObject(jsonObject.getJSONObject("payload").getJSONObject("PlanType"));
            planBean.setOwnerEmail(jsonObject.getJSONObject("payload").getJSONObject("TeamOwner").getString("email"));

            EventJsonUtils jsonUtils = new EventJsonUtils();
            EventBean eventBean = jsonUtils.initFromJsonObject(jsonObject.getJSONObject("payload").getJSONObject("Event"));

            AttendeeJsonUtils attendeeJsonUtils = new AttendeeJsonUtils();
            AttendeeBean attendeeBean;

            List<AttendeeBean> items = new ArrayList<>();

            // Four buckets by position: 0 for every status not listed in the switch below, 1 for
            // Maybe, 2 for NotGoing and 3 for None. Their order sets the order of the sections in
            // the flat list.
            ArrayList<ArrayList<AttendeeBean>> attendeeSort = new ArrayList<>();
            attendeeSort.add(new ArrayList<AttendeeBean>());
            attendeeSort.add(new ArrayList<AttendeeBean>());
            attendeeSort.add(new ArrayList<AttendeeBean>());
            attendeeSort.add(new ArrayList<AttendeeBean>());
            StatusType status;
            int index;

            HashMap<String, String> nameMap = new HashMap<>();
            JSONArray attendees = jsonObject.getJSONObject("payload").getJSONArray("Attendees");
            for (int i = 0; i < attendees.length(); i++) {
                attendeeBean = attendeeJsonUtils.initFromJsonObject(attendees.getJSONObject(i));
                status = attendeeBean.getStatus();
                switch (status) {
                    case Maybe:
                        index = 1;
                        break;
                    case NotGoing:
                        index = 2;
                        break;
                    case None:
                        index = 3;
                        break;
                    default:
                        index = 0;
                        break;
                }
                // The first attendee placed in a bucket is flagged as that section's header; for
                // example, statuses Maybe, Going, Maybe, None flag the first Maybe, the Going and
                // the None.
                ArrayList<AttendeeBean> item = attendeeSort.get(index);
                attendeeBean.setSectionHeader(item.size() == 0);
                item.add(attendeeBean);
                attendeeSort.set(index, item);
                nameMap.put(attendeeBean.getId(), attendeeBean.getName());// use this field when edit user
            }
            // Flattens the buckets in order 0 to 3, skipping empty ones, and stores the bucket
            // size on each header. The example above gives Going (count 1), Maybe (count 2),
            // Maybe, None (count 1).
            for (int i = 0; i < attendeeSort.size(); i++) {
                ArrayList<AttendeeBean> time = attendeeSort.get(i);
                if (time.size() > 0) {
                    for (AttendeeBean item : time) {
                        if (item.getSectionHeader()) {
                            item.setPlayerCount(time.size());
                        }
                        items.add(item);
                    }
                }
            }
            // parse assignments
            String assignedPlayerName;
            String assignedPlayerId;
            List<AssignmentBean> assignmentBeans;
            AssignmentBean assignmentBean;
            String assignmentName;
            String predefineId;
            JSONObject assignmentItem;
            JSONArray assignmentJsonArray = jsonObject.getJSONObject("payload").getJSONObject("Event").getJSONArray("Assignment");
            assignmentBeans = new ArrayList<>(assignmentJsonArray.length());
            // Each assignment needs id, predefined_id, name and assigned_player_id. A blank name
            // falls back to the name inside AssignmentPredefine, but only when that value is a
            // JSON object.
            for (int i = 0; i < assignmentJsonArray.length(); i++) {
                assignmentItem = assignmentJsonArray.getJSONObject(i);
                assignmentBean = new AssignmentBean();
                assignmentBean.setId(assignmentItem.getString("id"));
                predefineId = assignmentItem.getString("predefined_id");
                assignmentBean.setPredefinedId(predefineId);
                assignmentName = assignmentItem.getString("name");
                if (!StringUtil.isNotEmptyString(assignmentName)) {
                    Object object = assignmentItem.get("AssignmentPredefine");
                    if (null != object && object instanceof JSONObject) {
                        JSONObject predefineItem = (JSONObject) object;
                        assignmentName = predefineItem.getString("name");
                    }
                }
                assignmentBean.setName(assignmentName);
                assignedPlayerId = assignmentItem.getString("assigned_player_id");
                assignmentBean.setAssignedPlayerId(assignedPlayerId);
                // The player name is looked up by id among this event's attendees; an id that
                // matches no attendee gives an empty name.
                assignedPlayerName = nameMap.get(assignmentItem.getString("assigned_player_id"));
                if (null == assignedPlayerName) {
                    assignedPlayerName = "";
                }
                // Defaults to a player. Only when the assigned id matched an attendee are
                // is_player and thumbUrl read from the Player object, so an unmatched assignment
                // has no image URL and stays marked as a player.
                assignmentBean.setPlayer(true);
                if (!assignedPlayerName.isEmpty()) {
                    // the assigned attendee may be a non-player
                    boolean isPlayer = Integer.parseInt(assignmentItem.getJSONObject("Player").getString("is_player")) == 1;
                    String avatar = assignmentItem.getJSONObject("Player").getString("thumbUrl");
                    assignmentBean.setImageUrl(avatar);
                    assignmentBean.setPlayer(isPlayer);
                }
                assignmentBean.setAssignedPlayerName(assignedPlayerName);
                assignmentBeans.add(assignmentBean);
            }
            // parse roster
            JSONArray rosterJsonArray = jsonObject.getJSONObject("payload").getJSONArray("Roster");
            // Roster entries are one-key objects mapping a member id to a name, read the same way
            // as the teams in loadEvents.
            List<Bean> roster = new ArrayList<>(rosterJsonArray.length());
            for (int i = 0; i < rosterJsonArray.length(); i++) {
                JSONObject object = rosterJsonArray.getJSONObject(i);
                Bean bean = new Bean();
                String key = (String) object.keys().next();
                String value = object.getString(key);
                bean.setId(key);
                bean.setName(value);
                roster.add(bean);
            }
            // A None choice with id 0 is always added last, so the roster list has at least one
            // entry even when the reply has no members.
            Bean none = new Bean();
            none.setId("0");
            none.setName("None");
            roster.add(none);
            return new EventDetailResult(eventBean, items, team, planBean, assignmentBeans, roster);
        }
        return null;
    }
}
