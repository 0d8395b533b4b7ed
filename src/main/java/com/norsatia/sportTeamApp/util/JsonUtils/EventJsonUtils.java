/*
 * Turns one server event record into an EventBean ready for display. The record holds a
 * CalendarEvent section plus optional or required sibling sections: CalendarEventType, Opponent,
 * Location, GameScore, RecurringPattern and AssociationScore. initFromJsonObject first copies raw
 * CalendarEvent fields, filling defaults for absent optional keys. It then derives display text
 * (event name, date parts, waiver availability, location description, recurring summary) from
 * localized strings in the application context and DateUtil helpers. Keys read with getString,
 * getInt or getJSONObject are required, and their absence ends parsing through the JSONException
 * handler.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.AssociationScoreBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GameResultBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.bean.OnlineMeetingBean;
import com.norsatia.sportTeamApp.bean.StatusType;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.util.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonUtils extends JsonUtils<EventBean> {
    /**
     * Returns null if CalendarEvent or its id is missing, because the bean is created only after
     * those reads succeed. A later JSONException returns the bean filled only up to the failing
     * field.
     */
    @Override
    public EventBean initFromJsonObject(JSONObject json) {
        EventBean event = null;
        try {
            JSONObject ce = json.getJSONObject("CalendarEvent");
            final String eventId = ce.getString("id");

            event = new EventBean();
            event.setId(eventId);
            event.setBeanType(0);
            event.setHomeAway(ce.getString("home_away"));
            event.setThreadId(ce.getString("thread_id"));
            // Absent key means false; any nonzero integer means true, not just 1.
            event.setLive(((ce.has("live")) && (ce.getInt("live") != 0)));
            event.setCanSubmitToLeague((ce.has("canSubmitToLeague"))
                    && (ce.getInt("canSubmitToLeague") == 1));
            // Duration stays text and defaults to "60" when the server omits it.
            event.setDuration(ce.has("duration") ? ce.getString("duration") : "60");
            event.setEventStatus(ce.has("status") ? ce.getString("status") : "active");
            event.setCompleted((ce.has("completed")) && (ce.getInt("completed") == 1));
            event.setRecurring((ce.has("is_recurring")) && (ce.getInt("is_recurring") == 1));
            event.setHasParentEventId(ce.has("parent_event_id") && ce.getInt("parent_event_id") != 0);
            event.setGamesheetUrl(ce.has("gamesheet_url") ? ce.getString("gamesheet_url") : "");
            // Three states are kept: null when the key is absent or JSON null, otherwise TRUE only
            // for 1.
            event.setHasHotelRequest(ce.has("has_hotel_request") && !ce.isNull("has_hotel_request")
                    ? Boolean.valueOf(ce.getInt("has_hotel_request") == 1)
                    : null);
            // This id may be replaced at the CalendarEventType step below, so the branch on 1 and
            // 7 uses the later value when that section exists.
            String eventTypeId = ce.getString("event_type");
            event.setGameAccessCode(ce.has("game_access_code")
                    ? ce.getString("game_access_code") : "");
            event.setPlayByPlayGamesheetUrl(ce.has("play_by_play_gamesheet_url")
                    ? ce.getString("play_by_play_gamesheet_url") : "");
            event.setShowCheckinButton(ce.has("show_checkin_button")
                    && (ce.getInt("show_checkin_button") == 1));
            // Unlike the other flags, an absent key defaults to true; only a present value other
            // than 1 gives false.
            event.setTeamAdminCanEditEvent(
                    !ce.has("team_admins_can_edit_events") || (ce.getInt("team_admins_can_edit_events") == 1));

            String eventType = "Other";
            // When the CalendarEventType section exists, its values win. A JSON null type becomes
            // "Other" and a JSON null id becomes "8".
            if (json.has("CalendarEventType")) {
                JSONObject et = json.getJSONObject("CalendarEventType");
                eventType = !et.isNull("type") ? et.getString("type") : "Other";
                eventTypeId = !et.isNull("id") ? et.getString("id") : "8";
            }

            // Starting both URLs at "" means a missing key yields an empty string rather than an
            // unset field.
            event.setSubmitStatsUrl("");
            event.setViewStatsUrl("");

            if (ce.has("edit_stats_url")) {
                event.setSubmitStatsUrl(ce.getString("edit_stats_url"));
            }

            if (ce.has("view_stats_url")) {
                event.setViewStatsUrl(ce.getString("view_stats_url"));
            }

            event.setCanGroupChat(ce.has("can_group_chat") && (ce.getInt("can_group_chat") == 1));
            event.setTeamFan(ce.has("is_team_fan") && (ce.getInt("is_team_fan") == 1));
            event.setGroupChatThreadId(ce.has("group_chat_thread_id") ? ce.getString("group_chat_thread_id") : "");

            event.setEventTypeId(eventTypeId);
            event.setEventType(eventType);

            // Type ids 1 and 7, or any event with an empty title, are named from the opponent, and
            // that path requires an Opponent section. Other types use their title, which must be
            // present in every case. Example: type "1", home_away "away", opponent "Hawks" gives
            // name common_at + " Hawks".
            if (!(eventTypeId.equalsIgnoreCase("1")
                    || eventTypeId.equalsIgnoreCase("7"))
                    && (ce.getString("title").length() > 0)) {
                event.setName(ce.getString("title"));
                event.setTitle(ce.getString("title"));
                event.setEventTitle(ce.has("event_title")
                        ? ce.getString("event_title")
                        : ce.getString("title"));
            } else {
                JSONObject opponent = json.getJSONObject("Opponent");
                String opponentName = BaseApplication.applicationContext.getString(R.string.common_tbd);

                if (!opponent.isNull("name")) {
                    opponentName = opponent.getString("name");
                }

                // An empty home_away or "home" produces the vs form; any other value, such as
                // "away", produces the at form.
                if ((event.getHomeAway().length() != 0)
                        && !event.getHomeAway().equalsIgnoreCase("home")) {
                    event.setName(BaseApplication.applicationContext.getString(R.string.common_at) + " " + opponentName);
                } else {
                    event.setName(BaseApplication.applicationContext.getString(R.string.common_vs) + " " + opponentName);
                }

                event.setOpponentName(opponentName);
                // A JSON null opponent id leaves "0" in place.
                event.setOpponentId("0");

                if (!opponent.isNull("id")) {
                    event.setOpponentId(opponent.getString("id"));
                }

                event.setEventTitle(ce.has("event_title")
                        ? ce.getString("event_title")
                        : ce.getString("title"));
            }

            // Each naming branch leaves some fields unset: the titled branch sets no opponent, and
            // the opponent branch sets no title. These checks turn any remaining nulls into "0" or
            // "" so later readers see no null.
            if (event.getOpponentId() == null) {
                event.setOpponentId("0");
            }

            if (event.getOpponentName() == null) {
                event.setOpponentName("");
            }

            if (event.getTitle() == null) {
                event.setTitle("");
            }

            if (event.getEventTitle() == null) {
                event.setEventTitle("");
            }

            // Both start from global_availability. global_status, when sent, replaces only the
            // value used for the going status; canEdit below still reads global_availability.
            String globalAvailability = ce.getString("global_availability");
            String globalStatus = ce.getString("global_availability");

            //if we got the new fields use them not the old ones
            if (ce.has("global_status")) {
                globalStatus = ce.getString("global_status");
            }

            // Matching ignores case; any other text, including an empty string, maps to
            // StatusType.None.
            if (globalStatus.equalsIgnoreCase("accepted")) {
                event.setStatus(StatusType.Going);
            } else if (globalStatus.equalsIgnoreCase("declined")) {
                event.setStatus(StatusType.NotGoing);
            } else if (globalStatus.equalsIgnoreCase("tentative")) {
                event.setStatus(StatusType.Maybe);
            } else {
                event.setStatus(StatusType.None);
            }

            // Editing is refused only when availability reads "no_players".
            event.setCanEdit(!globalAvailability.equalsIgnoreCase("no_players"));

            event.setAvailabilityNote(ce.getString("global_note"));
            String startDateTime = ce.getString("start");
            // Only the exact text "1" marks the start as TBD, and the start time is then shown as
            // the localized TBD string.
            event.setStartTbd(ce.getString("start_tbd").equalsIgnoreCase("1"));

            // start must hold a date token and a time token separated by whitespace. tokens[1]
            // otherwise raises an index error, which is not a JSONException and so is not caught
            // here.
            String[] tokens = startDateTime.split("\\s+");

            String startDate = tokens[0];

            String startTime = tokens[1];

            event.setStartDate(startDate);
            event.setStartTime(startTime);
            event.setEventDate(DateUtil.calcuateMonth(startDateTime));
            event.setEventStartTime(event.getStartTbd()
                    ? BaseApplication.applicationContext.getString(R.string.common_tbd)
                    : DateUtil.calculateTimeFromDatetime(startDateTime));
            event.setEventDayOfWeek(DateUtil.calculateDay(startDateTime));
            event.setEventDayNumber(DateUtil.calculateDayNumber(startDateTime));
            event.setEventFullDate(DateUtil.calculateMonthDayYear(startDateTime));
            event.setEventMonth(DateUtil.calculateMonth(startDateTime));
            // These attendance counts are kept as strings and default to "0" when absent.
            event.setPlayerGoing(ce.has("players_going") ? ce.getString("players_going") : "0");
            event.setPlayerNotGoing(ce.has("players_not_going") ? ce.getString("players_not_going") : "0");
            event.setPlayerMaybe(ce.has("players_maybe") ? ce.getString("players_maybe") : "0");
            event.setPlayerTotal(ce.has("total_players") ? ce.getString("total_players") : "0");

            event.setTeamName(ce.has("team_name") ? ce.getString("team_name") : "");
            event.setTeamId(ce.has("team_id") ? ce.getString("team_id") : "0");

            event.setTestEvent(0);

            if (ce.has("test_event")) {
                event.setTestEvent(ce.getInt("test_event"));
            }

            // This flag is set only when the key exists, and any positive value counts. The
            // Location step reads it to choose a fallback name.
            if (ce.has("online_meeting")) {
                event.setOnlineMeetingType(ce.getInt("online_meeting") > 0);
            }

            event.setOnlineMeetingDescription("");

            if (ce.has("online_meeting_description")) {
                event.setOnlineMeetingDescription(ce.getString("online_meeting_description"));
            }

            // The meeting info sits inside CalendarEvent, not at the top level, and is skipped
            // when JSON null. When present, id, url and password are all required.
            if (ce.has("OnlineMeetingInfo") && !ce.isNull("OnlineMeetingInfo")) {
                JSONObject onlineMeetingInfo = ce.getJSONObject("OnlineMeetingInfo");
                OnlineMeetingBean onlineMeetingBean = new OnlineMeetingBean();
                onlineMeetingBean.setId(onlineMeetingInfo.getString("id"));
                onlineMeetingBean.setUrl(onlineMeetingInfo.getString("url"));
                onlineMeetingBean.setPassword(onlineMeetingInfo.getString("password"));
                event.setOnlineMeeting(onlineMeetingBean);
            }

            event.setWaiverURL(ce.has("waiver_url") ? ce.getString("waiver_url") : "");
            event.setWaiverReportURL(ce.has("waiver_report_url") ? ce.getString("waiver_report_url") : "");

            // These counts arrive as strings. Empty, null or non-numeric text reads as 0.
            event.setMaxAttendees(ce.has("max_attendees")
                    ? ce.optInt("max_attendees", 0)
                    : 0);
            event.setAssociationName(ce.has("association_name")
                    ? ce.getString("association_name")
                    : "");
            event.setAvailableForCompletion(ce.has("available_for_completion")
                    ? ce.optInt("available_for_completion", 0)
                    : 0);

            event.setPlayerWaiversAvailable(ce.has("player_waivers_available")
                    ? ce.optInt("player_waivers_available", 0)
                    : 0);
            event.setPlayerWaiversCompleted(ce.has("player_waivers_completed")
                    ? ce.optInt("player_waivers_completed", 0)
                    : 0);

            // Both texts default to "available now". Without a waiver_available_date key they keep
            // that value.
            event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_available_now));
            event.setAvailableOnReportText(BaseApplication.applicationContext.getString(R.string.common_available_now));

            event.setConnectedToPlayersCount(ce.has("connected_to_players_count")
                    ? ce.optInt("connected_to_players_count", 0)
                    : 0);
            event.setMyPlayersGoing(ce.has("my_players_going")
                    ? ce.optInt("my_players_going", 0)
                    : 0);
            event.setMyPlayersNotGoing(ce.has("my_players_not_going")
                    ? ce.optInt("my_players_not_going", 0)
                    : 0);
            event.setMyPlayersMaybe(ce.has("my_players_maybe")
                    ? ce.optInt("my_players_maybe", 0)
                    : 0);
            event.setMyPlayersNeedsAction(ce.has("my_players_needs_action")
                    ? ce.optInt("my_players_needs_action", 0)
                    : 0);

            // lineup_set is read as text and parsed with Integer.parseInt, so when present it must
            // hold digits.
            event.setLineupSet(ce.has("lineup_set") && (Integer.parseInt(ce.getString("lineup_set")) == 1));
            event.setAssociationEventId(ce.getString("association_event_id"));

            if (ce.has("waiver_available_date")) {
                // An empty date picks text from waiver counts. A completed event shows
                // completed/available only when available and availableForCompletion are both
                // nonzero. An open event with 3 of 5 completed shows
                // common_available_now_xs_xs_completed with 3 and 5. With 5 of 5 it shows waiver
                // completed, and with either count zero it shows available now.
                if (ce.getString("waiver_available_date").isEmpty()) {
                    event.setAvailableOnReportText(BaseApplication.applicationContext.getString(R.string.common_available_now));

                    if (event.isCompleted()) {
                        if ((event.getPlayerWaiversAvailable() != 0)
                                && (event.getAvailableForCompletion() != 0)) {
                            event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_xs_xs_completed,
                                    event.getPlayerWaiversCompleted(),
                                    event.getPlayerWaiversAvailable()));
                        } else {
                            event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_waiver_completed));
                        }
                    } else {
                        event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_available_now));

                        if ((event.getPlayerWaiversAvailable() != 0)
                                && (event.getPlayerWaiversCompleted() != 0)) {
                            if (event.getPlayerWaiversCompleted() == event.getPlayerWaiversAvailable()) {
                                event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_waiver_completed));
                            } else {
                                event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_available_now_xs_xs_completed,
                                        event.getPlayerWaiversCompleted(),
                                        event.getPlayerWaiversAvailable()));
                            }
                        } else {
                            event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_available_now));
                        }
                    }
                } else {
                    // A non-empty date is formatted according to availableForCompletion. Values
                    // 1440 and 2880 show date and time, 120 shows the date alone, and any other
                    // value falls back to available now.
                    switch (event.getAvailableForCompletion()) {
                        case 1440:
                        case 2880: {
                            // The date-time pattern is passed here, and both texts get the same
                            // string.
                            event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_available_on_xs_at_xs,
                                    DateUtil.calculateMonthDay(
                                            ce.getString("waiver_available_date"),
                                            "yyyy-MM-dd HH:mm:ss"),
                                    DateUtil.calculateTimeFromDatetime(
                                            ce.getString("waiver_available_date"))));
                            event.setAvailableOnReportText(BaseApplication.applicationContext.getString(R.string.common_available_on_xs_at_xs,
                                    DateUtil.calculateMonthDay(
                                            ce.getString("waiver_available_date"),
                                            "yyyy-MM-dd HH:mm:ss"),
                                    DateUtil.calculateTimeFromDatetime(
                                            ce.getString("waiver_available_date"))));

                            break;
                        }
                        case 120:
                            // This case passes a date-only pattern to calculateMonthDay and omits
                            // the time.
                            event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_available_on_xs,
                                    DateUtil.calculateMonthDay(
                                            ce.getString("waiver_available_date"),
                                            "yyyy-MM-dd")));
                            event.setAvailableOnReportText(BaseApplication.applicationContext.getString(R.string.common_available_on_xs,
                                    DateUtil.calculateMonthDay(
                                            ce.getString("waiver_available_date"),
                                            "yyyy-MM-dd")));

                            break;
                        default:
                            event.setAvailableOnText(BaseApplication.applicationContext.getString(R.string.common_available_now));
                            event.setAvailableOnReportText(BaseApplication.applicationContext.getString(R.string.common_available_now));
                            break;
                    }
                }
            }

            // Without a Location section, an empty LocationBean is used, so its getters supply the
            // location fields.
            LocationBean locationBean = new LocationBean();

            if (json.has("Location")) {
                JSONObject locationJson = json.getJSONObject("Location");
                // LocationJsonUtils is given the whole record, not locationJson, and reads its own
                // section from it.
                locationBean = new LocationJsonUtils().initFromJsonObject(json);

                // A JSON null name becomes "Online" when the online meeting flag was set above,
                // and "TBD" otherwise.
                if (locationJson.isNull("name")) {
                    locationBean.setName(event.isOnlineMeetingType() ? "Online" : "TBD");
                }
            }


            event.setLocationBean(locationBean);
            event.setLocation(locationBean.getName());
            event.setLocationId(locationBean.getId());
            event.setFullAddress(locationBean.getFullAddress());
            // Example: location "Field 2" and type "Game" give "Field 2 (Game)"; an empty type
            // leaves just the location.
            event.setTypeDescription(eventType.isEmpty()
                    ? event.getLocation()
                    : event.getLocation() + " (" + eventType + ")");

            // end must also contain whitespace, because element [1] of the split is taken.
            String endDate = ce.getString("end");
            String endTime = endDate.split("\\s+")[1];

            event.setEventEndTime(DateUtil.calculateTimeFromDatetime(endDate));
            event.setArrive(ce.getString("arrive_ahead"));

            // An arrive_ahead of "0" gives an empty description. "15" gives "15 " plus the
            // localized minutes-early text.
            if (event.getArrive().equalsIgnoreCase("0")) {
                event.setArriveDescription("");
            } else {
                event.setArriveDescription(event.getArrive()
                        + " "
                        + BaseApplication.applicationContext.getString(R.string.event_details_minutes_early_lowercase));
            }

            event.setUniform(ce.getString("uniform"));
            event.setNote(ce.getString("description"));

            // The GameScore section is required, and its null fields get defaults below.
            JSONObject gs = json.getJSONObject("GameScore");

            if (gs.isNull("result")) {
                event.setResult("");
            } else {
                // Trimmed, then only the first character is uppercased, so "win" becomes "Win".
                // Empty text stays empty.
                final String result = gs.getString("result").trim();
                event.setResult(StringUtil.isNotEmptyString(result)
                        ? result.substring(0, 1).toUpperCase() + result.substring(1)
                        : result);
            }

            // A JSON null result_type defaults to "Regulation" and is otherwise capitalized the
            // same way.
            if (gs.isNull("result_type")) {
                event.setResultType("Regulation");
            } else {
                final String resultType = gs.getString("result_type").trim();
                event.setResultType(StringUtil.isNotEmptyString(resultType)
                        ? resultType.substring(0, 1).toUpperCase() + resultType.substring(1)
                        : resultType);
            }

            if (gs.isNull("us")) {
                event.setOurScore("0");
            } else {
                event.setOurScore(gs.getString("us"));
            }

            if (gs.isNull("them")) {
                event.setTheirScore("0");
            } else {
                event.setTheirScore(gs.getString("them"));
            }

            if (gs.isNull("notes")) {
                event.setScoreNote("");
            } else {
                event.setScoreNote(gs.getString("notes"));
            }

            // When include is JSON null, only type id "1" counts toward the record; otherwise
            // include must equal 1.
            if (gs.isNull("include")) {
                event.setCountRecord(event.getEventTypeId().equalsIgnoreCase("1"));
            } else {
                event.setCountRecord(gs.getInt("include") == 1);
            }

            // Results are appended to the bean's existing list. game_results must exist, but it is
            // parsed only when it is a JSON-encoded string; an array or null leaves the list
            // unchanged.
            List<GameResultBean> gameResults = event.getGameResults();
            Object tmp = gs.get("game_results");

            if (tmp instanceof String) {
                String gameResultsJsonString = (String) tmp;

                JSONArray gameResultArray = new JSONArray(gameResultsJsonString);

                if (gameResultArray.length() > 0) {
                    for (int i = 0; i < gameResultArray.length(); i++) {
                        JSONObject gameResultObject = gameResultArray.getJSONObject(i);
                        GameResultBean gameResultBean = new GameResultBean();
                        gameResultBean.setName(gameResultObject.getString("name"));

                        // Explicit us/them scores take precedence. Otherwise home/away scores are
                        // mapped by home_away, so an away event takes its own score from "away".
                        if (gameResultObject.has("us")) {
                            gameResultBean.setUsScore(gameResultObject.getString("us"));
                            gameResultBean.setTheirScore(gameResultObject.getString("them"));
                        } else if (event.getHomeAway().equalsIgnoreCase("home")) {
                            gameResultBean.setUsScore(gameResultObject.getString("home"));
                            gameResultBean.setTheirScore(gameResultObject.getString("away"));
                        } else {
                            gameResultBean.setUsScore(gameResultObject.getString("away"));
                            gameResultBean.setTheirScore(gameResultObject.getString("home"));
                        }

                        gameResults.add(gameResultBean);
                    }
                }
            }

            event.setGameResults(gameResults);
            event.setGroupBookingUrl(ce.has("group_booking_url")
                    ? ce.getString("group_booking_url")
                    : "");

            // A recurring event requires the RecurringPattern section. A nonzero max_occurrences
            // gives the "repeats for N times" text, and zero gives the "repeats until end date"
            // text.
            if (event.isRecurring()) {
                JSONObject pattern = json.getJSONObject("RecurringPattern");
                event.setRecurringType(pattern.getString("recurring_type"));
                event.setMaxOccurrences(pattern.getInt("max_occurrences"));
                event.setEndDate(DateUtil.calcuateMonthYear(pattern.getString("end_date")));

                if (event.getMaxOccurrences() != 0) {
                    event.setRecurringDescription(
                            BaseApplication.applicationContext.getString(R.string.event_details_recurring_repeats_xs_for_xd_times,
                                    event.getRecurringType(),
                                    event.getMaxOccurrences()));
                } else {
                    event.setRecurringDescription(
                            BaseApplication.applicationContext.getString(R.string.event_details_recurring_repeats_xs_until_xs,
                                    event.getRecurringType(),
                                    event.getEndDate()));
                }
            }

            // Both the id and associationEventId come from association_event_id. The two flags are
            // parsed from text and are true only when the value is 1. Without this section, the
            // score is set to null explicitly.
            if (json.has("AssociationScore")) {
                JSONObject associationScore = json.getJSONObject("AssociationScore");
                final String assoicationEventId = associationScore.getString("association_event_id");
                final String homeScore = associationScore.getString("home_score");
                final String awayScore = associationScore.getString("away_score");
                final String homeTeamName = associationScore.getString("home_team_name");
                final String awayTeamName = associationScore.getString("away_team_name");
                final String resultType = associationScore.getString("result_type");
                final boolean countTowardRecord =
                        Integer.parseInt(associationScore.getString("counts_toward_record")) == 1;
                final boolean alreadySubmitted =
                        Integer.parseInt(associationScore.getString("already_submitted")) == 1;

                AssociationScoreBean associationScoreBean = new AssociationScoreBean();
                associationScoreBean.setId(assoicationEventId);
                associationScoreBean.setAssociationEventId(assoicationEventId);
                associationScoreBean.setHomeScore(homeScore);
                associationScoreBean.setAwayScore(awayScore);
                associationScoreBean.setHomeTeamName(homeTeamName);
                associationScoreBean.setAwayTeamName(awayTeamName);
                associationScoreBean.setResultType(resultType);
                associationScoreBean.setCountsTowardRecord(countTowardRecord);
                associationScoreBean.setAlreadySubmitted(alreadySubmitted);

                event.setAssociationScore(associationScoreBean);
            } else {
                event.setAssociationScore(null);
            }
        } catch (JSONException e) {
            // Only JSONException is handled here. The error is logged and the method falls through
            // to return the bean in whatever state it reached.
            Log.e("parse event json", e.toString());
            e.printStackTrace();
        }

        return event;
    }
}
