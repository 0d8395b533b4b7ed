/*
 * Fetches the teams whose players can be copied into a given team, and saves a chosen set of
 * copied players. Each call is a lazy RxJava Observable that sends its HTTP POST through the
 * shared HttpManager only when subscribed. The fetch parses the JSON reply into a
 * CopyPlayersResult holding the current team, the list of source teams, and each team's players
 * keyed by team id. Teams and players share the CopyPlayerBean type and are told apart by type 0
 * or 1. Both calls read the user_id stored in SharedPreferencesUtil at subscription time, and both
 * turn HTTP failures into onError with the server text as the message.
 */
package com.norsatia.sportTeamApp.player.copyPlayer.model;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.CopyPlayerBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复制球员model
 */
public class CopyPlayerModelImpl {

    /**
     * Each subscription sends a new request. On success it emits exactly one CopyPlayersResult
     * through onNext and never calls onComplete, so subscribers must react in onNext rather than
     * wait for completion.
     */
    @AnyThread
    public final Observable<CopyPlayersResult> getCopyPlayers(@Nonnull final String teamId,
                                                              final boolean isTeamAdmin,
                                                              final boolean isPlayer,
                                                              final boolean sendInvite) {
        return Observable.create(new ObservableOnSubscribe<CopyPlayersResult>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<CopyPlayersResult> emitter) throws Exception {
                // The team id travels both as a positional argument to asyncPost and as the
                // team_id form field; the trailing arguments are listed as name, value pairs.
                HttpManager.getInstance().asyncPost(Conf.GET_COPY_PLAYERS_URL,isTeamAdmin,isPlayer,
                        teamId,sendInvite, new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean isJSONObject) {
                                try {
                                    // A null or empty body emits nothing at all, neither a value
                                    // nor an error, so the Observable stays silent for that
                                    // subscription.
                                    if (result != null && result.length() > 0) {
                                        JSONObject jsonObjectResult = new JSONObject(result);
                                        // A missing payload, CurrentTeam or Team key throws
                                        // JSONException and is handled by the catch below, which
                                        // signals it as an error.
                                        JSONObject curTeamObj = jsonObjectResult.getJSONObject("payload").getJSONObject("CurrentTeam").getJSONObject("Team");
                                        CopyPlayerBean currentTeam = new CopyPlayerBean();
                                        currentTeam.setId(curTeamObj.getString("id"));
                                        currentTeam.setName(curTeamObj.getString("name"));
                                        // Teams get type 0 and players type 1, so a single list of
                                        // CopyPlayerBean can mix both and still be told apart by
                                        // type.
                                        currentTeam.setType(0);
                                        List<CopyPlayerBean> teamList = new ArrayList<CopyPlayerBean>();
                                        Map<String, List<CopyPlayerBean>> playersMap = new HashMap<String, List<CopyPlayerBean>>();

                                        // Each CopyTeams entry holds a Team object and a Player
                                        // array; the loop builds one team bean and one player list
                                        // per entry, keeping the server's order.
                                        JSONArray teamsObj = jsonObjectResult.getJSONObject("payload").getJSONArray("CopyTeams");
                                        for (int i = 0; i < teamsObj.length(); i++) {
                                            JSONObject teamJSON = teamsObj.getJSONObject(i);

                                            JSONObject teamObj = teamJSON.getJSONObject("Team");
                                            CopyPlayerBean team = new CopyPlayerBean();
                                            team.setId(teamObj.getString("id"));
                                            team.setName(teamObj.getString("name"));
                                            team.setType(0);
                                            teamList.add(team);


                                            List<CopyPlayerBean> playerList = new ArrayList<CopyPlayerBean>();
                                            JSONArray playersObj = teamJSON.getJSONArray("Player");
                                            for(int j=0;j<playersObj.length();j++) {
                                                JSONObject playerJSON = playersObj.getJSONObject(j);

                                                CopyPlayerBean player = new CopyPlayerBean();
                                                player.setId(playerJSON.getString("id"));
                                                player.setName(playerJSON.getString("name"));
                                                // The count arrives as a JSON string, e.g. "3", and
                                                // is parsed to the int 3.
                                                player.setContactCount(Integer.parseInt(playerJSON.getString("all_contact_count")));
                                                player.setType(1);
                                                playerList.add(player);
                                            }
                                            // The map is keyed by team id; if two entries share an
                                            // id, teamList keeps both beans while the map holds
                                            // only the later player list.
                                            playersMap.put(team.getId(),playerList);
                                        }
                                        CopyPlayersResult result2 = new CopyPlayersResult(teamList, currentTeam, playersMap);
                                        emitter.onNext(result2);
                                    }
                                } catch (JSONException e) {
                                    Log.e("parse copy team list", e.toString());
                                    e.printStackTrace();
                                    // Parse failures end the stream with the JSONException, which
                                    // the subscriber receives in onError.
                                    emitter.onError(e);
                                }

                                return null;
                            }
                        }, new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean isJSONObject) {
                                Log.e("onFail", "result=" + result);
                                emitter.onError(new Throwable(result));
                            }
                        },
                        "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", teamId);
            }
        });
    }

    /**
     * Emits an empty string and then completes as soon as the server reports success; the response
     * body is ignored. playerIds and sendInvite are forwarded unchanged as the player_ids and
     * send_invite fields.
     */
    @AnyThread
    public final Observable<String> saveCopyPlayes(@Nonnull final String teamId, @Nonnull final String playerIds,
                                                   @Nonnull final String sendInvite) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.SAVE_COPY_PLAYERS_URL, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isJSONObject) {
                        emitter.onNext("");
                        emitter.onComplete();
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isJSONObject) {
                        Log.e("onFail", "result=" + result);
                        emitter.onError(new Throwable(result));
                    }
                },"api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", teamId,"player_ids",playerIds,"send_invite",sendInvite);
            }
        });
    }

    /**
     * Holder for one parsed fetch with final fields. The getters return the same list and map that
     * were passed in, so changes made through them are seen by every holder of this result.
     */
    public final class CopyPlayersResult implements Serializable {
        @Nonnull
        private final List<CopyPlayerBean> teamList;
        @Nonnull
        private final CopyPlayerBean currentTeamBean;
        /**
         * Keys are the ids of the beans in teamList; each value is that team's players in server
         * order, possibly empty.
         */
        @Nonnull
        private final Map<String, List<CopyPlayerBean>> playersMap;


        @AnyThread
        public CopyPlayersResult(@Nonnull List<CopyPlayerBean> teamList, @Nonnull CopyPlayerBean currentTeamBean, @Nonnull Map<String, List<CopyPlayerBean>> playersMap) {
            this.teamList = teamList;
            this.currentTeamBean = currentTeamBean;
            this.playersMap = playersMap;
        }

        @AnyThread
        @Nonnull
        public CopyPlayerBean getCurrentTeamBean() {
            return currentTeamBean;
        }

        @AnyThread
        @Nonnull
        public Map<String, List<CopyPlayerBean>> getPlayersMap() {
            return playersMap;
        }

        @AnyThread
        @Nonnull
        public List<CopyPlayerBean> getTeamList() {
            return teamList;
        }
    }
}
