/*
 * Wraps four server calls for an event's scoring screen as RxJava Observables: loading the goal
 * summaries, saving one goal, loading the goal types, and loading one team's roster. Each
 * Observable does nothing until subscribed. On subscription it posts form parameters through the
 * HttpManager singleton, with the user id read from SharedPreferencesUtil, and the success
 * callback parses the JSON payload with Gson into one of the three inner result holders before
 * handing it to the emitter. Every failure callback turns the server text into an error for the
 * subscriber, while parse errors in the three loading calls are only logged, so the subscriber
 * receives nothing. getPlayers also chains a second Observable from ChatUtil and emits only once
 * that one yields a value.
 */
package com.norsatia.sportTeamApp.scorers.viewScore.model;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.ralberia.chatsdk.dao.ThreadResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsatia.common.utilities.GsonHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PlayerScoreBean;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Holds no fields; each method builds a new Observable, so one instance can be shared and its
 * methods called from any thread.
 */
public final class ViewScorerModelImpl {

    @AnyThread
    @CheckResult
    @Nullable
    public final Observable<ScorerResult> getScores( @NonNull  String eventId, boolean  withProgress, boolean  useCache) {
        // The request is sent inside subscribe, so it runs once per subscriber: subscribing twice
        // posts twice.
        return  Observable.create(new ObservableOnSubscribe<ScorerResult>() {
            @Override 
            public  void  subscribe( @NonNull  ObservableEmitter<ScorerResult>  emitter) throws Exception {
                // The trailing strings are passed as alternating name and value pairs, and eventId
                // is sent both positionally and as calendar_event_id.
                HttpManager.getInstance().asyncPost(Conf.GET_SCORING_URL, withProgress, useCache, eventId, new HttpManager.SuccessCallback() {
                    @UiThread
                    @Override 
                    public Observable<String> onSuccess(@Nullable String result, boolean cached) {
                        try {
                            // An empty or missing body returns without calling the emitter, so the
                            // subscriber sees neither a value nor an error.
                            if (result == null || result.length() <= 0) {
                                return null;
                            }
                            JsonParser parser = new JsonParser();
                            // Expects a top-level object whose payload.Summaries is an array; any
                            // other shape throws a RuntimeException that is caught below, and
                            // nothing is emitted.
                            JsonObject asJsonObject = parser.parse(result).getAsJsonObject();
                            List<ScorerBean> scoreList = 
                                    new ArrayList<>(((JsonArray) asJsonObject.getAsJsonObject("payload").getAsJsonArray("Summaries")).size());
                            JsonArray summaries = (JsonArray) asJsonObject.getAsJsonObject("payload").getAsJsonArray("Summaries");
                            // Holds the team id; it is overwritten on every pass, so the result
                            // carries the team_id of the last summary, or "" when Summaries is
                            // empty.
                            String str = null;
                            for (int index = 0; index < summaries.size(); index++) {
                                JsonObject summary = summaries.get(index).getAsJsonObject();
                                ScorerBean scorerBean = new ScorerBean();
                              //  ScoringSummary
                                JsonObject scoringSummary = GsonHelper.getAsJsonObjectSafe(summary, "ScoringSummary");
                                scorerBean.setId(scoringSummary.get("id").getAsString());
                                scorerBean.setTimer(scoringSummary.get("time").getAsString());
                                scorerBean.setStatus(scoringSummary.get("status").getAsString());
                                scorerBean.setEventId(eventId);
                                // goals are numbered from 1
                                scorerBean.setGoal("" + (index + 1));
                                // CalendarEvent
                                JsonElement jsonElement = GsonHelper.getAsJsonObjectSafe(summary, "CalendarEvent").get("team_id");
                                str = (String) jsonElement.getAsString();
                                // SportInterval
                                JsonObject interval = GsonHelper.getAsJsonObjectSafe(summary, "SportInterval");
                                scorerBean.setInterval(interval.get("interval").getAsString());
                                scorerBean.setIntervalId(interval.get("id").getAsString());
                                // goal type
                                JsonObject goalType = GsonHelper.getAsJsonObjectSafe(summary, "SportGoalType");
                                JsonElement goalTypeId = goalType.get("id");
                                // Only a JSON null id counts as "no goal type". Both fields then
                                // become empty strings, so saveScorer later posts "" rather than
                                // null. A key that is missing altogether gives Java null and takes
                                // the else branch.
                                if (goalTypeId instanceof JsonNull) {
                                    scorerBean.setGoalTypeId("");
                                    scorerBean.setGoalType("");
                                } else {
                                    scorerBean.setGoalType(goalType.get("type").getAsString());
                                    scorerBean.setGoalTypeId(goalType.get("id").getAsString());
                                }
                                // goal player
                                JsonObject goalPlayer = GsonHelper.getAsJsonObjectSafe(summary, "GoalPlayer");
                                // Same rule as the goal type: a JSON null id blanks id, name and
                                // jersey number together, so the three fields stay consistent.
                                JsonElement id = goalPlayer.get("id");
                                if (id instanceof JsonNull) {
                                    scorerBean.setGoalPlayerId("");
                                    scorerBean.setGoalPlayerName("");
                                    scorerBean.setGoalPlayerNumber("");
                                } else {
                                    scorerBean.setGoalPlayerId(goalPlayer.get("id").getAsString());
                                    scorerBean.setGoalPlayerName(goalPlayer.get("name").getAsString());
                                    scorerBean.setGoalPlayerNumber(goalPlayer.get("jersey_number").getAsString());
                                }
                                // Assist1Player
                                JsonObject assist1Player = GsonHelper.getAsJsonObjectSafe(summary, "Assist1Player");
                                // The first assist follows the goal player's rule; a JSON null id
                                // means no first assist and leaves all three fields empty.
                                JsonElement assistId = assist1Player.get("id");
                                if (assistId instanceof JsonNull) {
                                    scorerBean.setFirstAssistantPlayerId("");
                                    scorerBean.setFirstAssistantPlayerName("");
                                    scorerBean.setFirstAssistantPlayerNumber("");
                                } else {
                                    scorerBean.setFirstAssistantPlayerId(assist1Player.get("id").getAsString());
                                    scorerBean.setFirstAssistantPlayerName(assist1Player.get("name").getAsString());
                                    scorerBean.setFirstAssistantPlayerNumber(assist1Player.get("jersey_number").getAsString());
                                }
                                // Assist2Player
                                JsonObject assist2Player = GsonHelper.getAsJsonObjectSafe(summary, "Assist2Player");
                                // The second assist uses the same rule, independently of the
                                // first, so a second assist can be filled while the first is
                                // blank.
                                JsonElement assist2Id = assist2Player.get("id");
                                if (assist2Id instanceof JsonNull) {
                                    scorerBean.setSecondAssistantPlayerId("");
                                    scorerBean.setSecondAssistantPlayerName("");
                                    scorerBean.setSecondAssistantPlayerNumber("");
                                } else {
                                    scorerBean.setSecondAssistantPlayerId(assist2Player.get("id").getAsString());
                                    scorerBean.setSecondAssistantPlayerName(assist2Player.get("name").getAsString());
                                    scorerBean.setSecondAssistantPlayerNumber(assist2Player.get("jersey_number").getAsString());
                                }
                                // Beans keep the server's order, and that order alone decides the
                                // goal numbers set above.
                                scoreList.add(scorerBean);
                            }
                            // For example, two summaries give goals "1" and "2", and the team id
                            // comes from the second summary. One ScorerResult is emitted per
                            // successful parse.
                            emitter.onNext(new ScorerResult(scoreList, str != null ? str : ""));
                        } catch (RuntimeException e) {
                            // A parse failure is logged but not forwarded, so the subscriber gets
                            // no onNext and no onError for this response.
                            Log.e("parse scorer list ", e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {

                            @UiThread
                            @Override
                            public void onFail(@NonNull String result, boolean networkFailure) {
                                Log.e("onFail", "result=" + result);
                                // The server text becomes the Throwable message, so subscribers
                                // read the reason with getMessage(); the networkFailure flag is
                                // not passed on.
                                emitter.onError(new Throwable(result));
                            }
                        },
                        "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "calendar_event_id", eventId);
            }
        });
    }

    @AnyThread
    @CheckResult
    @Nullable
    public final Observable<String> saveScorer( @NonNull  ScorerBean scorerBean) {
        // The scorer's getters run inside subscribe, so the values posted are those the bean holds
        // at subscription time, not when saveScorer is called.
        return  Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public  void  subscribe( @NonNull  ObservableEmitter<String>  emitter) throws Exception {
                // This overload takes no progress or cache flags. It sends every id field of the
                // bean plus a fixed status of "active", timer_direction and time.
                HttpManager.getInstance().asyncPost(Conf.SAVE_SCORING_URL,
                        new HttpManager.SuccessCallback() {
                            @UiThread
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean cached) {
                                // The response body and the cached flag are ignored. Any success
                                // emits an empty string and then completes, so callers can react
                                // to either signal.
                                emitter.onNext("");
                                emitter.onComplete();
                                return null;
                            }
                        }, new HttpManager.FailCallback() {
                            @UiThread
                            @Override
                            public void onFail(@NonNull String result, boolean networkFailure) {
                                Log.e("onFail", "result=" + result);
                                // As with the loaders, the server text becomes the error message.
                                emitter.onError(new Throwable(result));
                            }
                        }, "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "id", scorerBean.getId(),
                        "calendar_event_id", scorerBean.getEventId(),
                        "sport_interval_id", scorerBean.getIntervalId(),
                        "goal_type_id", scorerBean.getGoalTypeId(),
                        "goal_player_id", scorerBean.getGoalPlayerId(),
                        "assist1_player_id", scorerBean.getFirstAssistantPlayerId(),
                        "assist2_player_id", scorerBean.getSecondAssistantPlayerId(),
                        "status", "active",
                        "timer_direction", scorerBean.getTimerDirection(),
                        "time", scorerBean.getTimer());
            }
        });
    }

    @AnyThread
    @CheckResult
    @Nullable
    public final Observable<GoalTypeResult> getGoalType( @Nonnull  final  String eventId, boolean  withProgress, boolean  useCache) {
        // Like the other loaders, this posts once per subscription with eventId both positional
        // and as calendar_event_id.
        return  Observable.create(new ObservableOnSubscribe<GoalTypeResult>() {
            @Override
            public  void  subscribe( @NonNull  ObservableEmitter<GoalTypeResult>  emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.GET_GOAL_TYPE_URL, withProgress, useCache, eventId, new HttpManager.SuccessCallback() {
                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cached) {
                        try {
                            // An empty body again ends silently with no emission.
                            if (result == null || result.length() <= 0) {
                                return null;
                            }
                            JsonParser parser = new JsonParser();
                            JsonObject asJsonObject = parser.parse(result).getAsJsonObject();
                            // SportGoalTypes is read as an object mapping each id to its type
                            // name. For example, {"3":"A","5":"B"} gives ids ["3","5"] and names
                            // ["A","B"], in the order the keys appear in the response.
                            Set<Map.Entry<String, JsonElement>> maps = (asJsonObject.getAsJsonObject("payload")).getAsJsonObject("SportGoalTypes").entrySet();
                            // The two lists are parallel: the id at index i belongs to the name at
                            // index i, and both are sized to the entry count.
                            List<String> goalTypeIdList = new ArrayList<>(maps.size());
                            List<String> goalTypeList = new ArrayList<>(maps.size());
                            try {
                                for (Map.Entry<String, JsonElement> entry : maps) {
                                    // A single non-primitive value aborts the whole parse. The
                                    // partly filled lists are dropped and nothing is emitted.
                                    if (entry.getValue().isJsonPrimitive()) {
                                        goalTypeIdList.add((String) entry.getKey());
                                        goalTypeList.add((String) entry.getValue().getAsString());
                                    } else {
                                        throw new IllegalArgumentException();
                                    }
                                }
                                // A single GoalTypeResult is emitted only after every entry has
                                // passed the primitive check.
                                emitter.onNext(new GoalTypeResult(goalTypeIdList, goalTypeList));
                            } catch (IllegalArgumentException e) {
                                Log.e("parse goal type list ", e.toString());
                                e.printStackTrace();
                            }
                        } catch (RuntimeException e2) {
                            Log.e("parse goal type list ", e2.toString());
                            e2.printStackTrace();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull String result, boolean networkFailure) {
                        Log.e("onFail", "result=" + result);
                        emitter.onError(new Throwable(result));
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "calendar_event_id", eventId);
            }
        });
    }

    @AnyThread
    @CheckResult
    @Nullable
    public final Observable<PlayerResult> getPlayers( @NonNull  final  String teamId, @NonNull  final  String eventId, boolean  withProgress, boolean  useCache, boolean  forceRefresh) {
        // teamId picks which team's roster is kept, and eventId is used only for the period lookup
        // through ChatUtil; neither is sent to the roster request.
        return  Observable.create(new ObservableOnSubscribe<PlayerResult>() {
            @Override
            public  void  subscribe( @NonNull  ObservableEmitter<PlayerResult>  emitter) throws Exception {
                // This overload receives null where the other loaders pass eventId, plus
                // forceRefresh; the only form values sent are api_key and user_id.
                HttpManager.getInstance().asyncPost(Conf.GET_ROASTER_URL, withProgress, useCache, null, forceRefresh, new HttpManager.SuccessCallback() {
                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cached) {
                        try {
                            // An empty body returns before any team is searched, so no period
                            // lookup starts.
                            if (result == null || result.length() <= 0) {
                                return null;
                            }
                            JsonParser parser = new JsonParser();
                            // Expects payload.Teams to be an array of objects, each holding a Team
                            // object with an id and a Roster array.
                            JsonArray list = (parser.parse(result).getAsJsonObject()).getAsJsonObject("payload").getAsJsonArray("Teams");
                            int i = 0;
                            // Scans the teams in order and compares ids case-insensitively. If no
                            // team matches, the loop breaks and nothing is emitted.
                            while (true) {
                                if (i >= list.size()) {
                                    break;
                                } else if (((list.get(i).getAsJsonObject()).getAsJsonObject("Team").get("id").getAsString()).equalsIgnoreCase(teamId)) {
                                    JsonArray rosters = list.get(i).getAsJsonObject().getAsJsonArray("Roster");
                                    // Sized to the whole roster, although only entries that pass
                                    // the is_player check are added.
                                    List<PlayerScoreBean> playerList = new ArrayList<>(rosters.size());
                                    for (int j = 0; j < rosters.size(); j++) {
                                        JsonObject player = rosters.get(j).getAsJsonObject();
                                        PlayerScoreBean playerScoreBean = new PlayerScoreBean();
                                        // Keeps only entries whose is_player equals "1", ignoring
                                        // case. Entries without the key, or with any other value,
                                        // are skipped, and the bean made for them is discarded.
                                        if (!player.has("is_player") || !GsonHelper.getAsStringSafe(player, "is_player").equalsIgnoreCase("1")) {
                                            // do nothing
                                        } else {
                                            playerScoreBean.setId(GsonHelper.getAsStringSafe(player, "id"));
                                            playerScoreBean.setName(GsonHelper.getAsStringSafe(player, "name"));
                                            playerScoreBean.setJerseyNumber(GsonHelper.getAsStringSafe(player, "jersey_number"));
                                            playerScoreBean.setImageUrl(GsonHelper.getAsStringSafe(player, "imageUrl"));
                                            playerScoreBean.setTimeStamp(GsonHelper.getAsStringSafe(player, "timeStamp"));
                                            playerList.add(playerScoreBean);
                                        }
                                    }
                                    // The period list for the event is fetched on the io scheduler
                                    // and delivered on the main thread. The Disposable is not
                                    // kept, so disposing the outer subscription does not cancel
                                    // this call.
                                    ChatUtil.getPeriodList(eventId, true, true, true)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())//在主线程
                                            .subscribe(new Observer<ThreadResult>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(ThreadResult threadResult) {
                                                    // Every ThreadResult from the period call is emitted
                                                    // paired with the same player list, so one roster
                                                    // response can yield more than one PlayerResult.
                                                    emitter.onNext(new PlayerResult(playerList, threadResult));
                                                }

                                                // Errors from the period call are dropped, so the
                                                // outer subscriber gets no value and no error in
                                                // that case.
                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                    // Returns right after the first matching team, so later teams
                                    // with the same id are never read.
                                    return null;
                                } else {
                                    i++;
                                }
                            }
                        } catch (RuntimeException e) {
                            // Parse failures, including a team entry without Team or id, are
                            // logged only.
                            Log.e("parse player list ", e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @UiThread
                    @Override
                    public void onFail(@NonNull String result, boolean networkFailure) {
                        Log.e("onFail", "result=" + result);
                        // Roster request failures reach the subscriber as errors; failures of the
                        // inner period call do not.
                        emitter.onError(new Throwable(result));
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            }
        });
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the ViewScorerModelImpl
     * that created it. The package-private constructor keeps creation inside this package.
     */
    public final class ScorerResult {
        @NonNull
        private final List<ScorerBean> mScoreList;
        @NonNull
        private final String mTeamId;

        ScorerResult( @NonNull List<ScorerBean> mScoreList,  @NonNull String mTeamId) {
            this.mScoreList = mScoreList;
            this.mTeamId = mTeamId;
        }

        @NonNull
        public final List<ScorerBean> getScoreList() {
            // Returns the list the parser built, not a copy, so a caller's changes are seen by
            // every holder of this result.
            return this.mScoreList;
        }

        @NonNull
        public final String getTeamId() {
            return this.mTeamId;
        }
    }

    /**
     * Holds two parallel lists that pair each goal type id with its display text by index; both
     * lists always have the same length.
     */
    public final class GoalTypeResult {

        @NonNull
        private final List<String> mGoalTypeIdList;
        @NonNull
        private final List<String> mGoalTypeList;

        GoalTypeResult( @NonNull List<String> mGoalTypeIdList,  @NonNull List<String> mGoalTypeList) {
            this.mGoalTypeIdList = mGoalTypeIdList;
            this.mGoalTypeList = mGoalTypeList;
        }

        @NonNull
        public List<String> getGoalTypeIdList() {
            return this.mGoalTypeIdList;
        }

        @NonNull
        public List<String> getGoalTypeList() {
            return this.mGoalTypeList;
        }
    }

    /**
     * Pairs the filtered roster of the matched team with a result from the period lookup; one
     * roster can appear in several instances.
     */
    public final class PlayerResult {
        @NonNull
        private final List<PlayerScoreBean> mPlayerList;
        @NonNull
        private final ThreadResult mThreadResult;

        PlayerResult( @NonNull List<PlayerScoreBean> mPlayerList,  @NonNull ThreadResult mThreadResult) {
            this.mPlayerList = mPlayerList;
            this.mThreadResult = mThreadResult;
        }

        @NonNull
        public final List<PlayerScoreBean> getPlayerList() {
            return this.mPlayerList;
        }

        @NonNull
        public final ThreadResult getThreadResult() {
            // Comes from ChatUtil.getPeriodList for the event passed to getPlayers.
            return this.mThreadResult;
        }
    }
}
