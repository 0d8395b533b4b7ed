/*
 * Builds a GamedayMatchupBean comparing a home and an away team. It holds event details, both
 * teams, per-game point stats, rankings, each team's recent games and the head-to-head games.
 * Stats and rankings become nested string maps keyed by stat name and then by side. The streak
 * ranking is reformatted by getStreak into a short label. Almost every key is required, and any
 * JSONException discards the whole result.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamedayMatchupJsonUtils extends JsonUtils<GamedayMatchupBean> {
    /**
     * Formats one team's streak as the first character of the localized win, loss or tie word
     * followed by the length. For example, type "w" with length "3" gives that initial plus "3",
     * followed by the escaped emoji for "home" or preceded by it for "away".
     */
    public String getStreak(JSONObject jsonData, String type) {
        String streak = "N/A";
        // Only the first character of each localized string is used, taken from the application
        // context held by BaseApplication.
        String winTitle = BaseApplication.applicationContext.getString(R.string.common_win).substring(0, 1);
        String lossTitle = BaseApplication.applicationContext.getString(R.string.common_loss).substring(0, 1);
        String tieTitle = BaseApplication.applicationContext.getString(R.string.common_tie).substring(0, 1);

        try {
            String streakType = jsonData.getString("streak_type");
            String streakLength = jsonData.getString("streak_length");
            // A length of "N/A" or "0" keeps the default "N/A". Any other value that is not an
            // integer throws NumberFormatException, which the JSONException catch does not handle.
            if (!streakLength.equalsIgnoreCase("N/A") && Integer.parseInt(streakLength) != 0){
                if (streakType.equalsIgnoreCase("w")) {
                    streak = type.equalsIgnoreCase("home") ? winTitle + streakLength + " \uD83D\uDD25" : "\uD83D\uDD25 " + winTitle + streakLength;
                } else if (streakType.equalsIgnoreCase("l")) {
                    // A loss streak uses the snowflake. As with wins, the emoji goes after the
                    // text for home and before it for away.
                    streak = type.equalsIgnoreCase("home") ? lossTitle + streakLength + " ❄️" : "❄️ " + lossTitle + streakLength;
                } else if (streakType.equalsIgnoreCase("t")) {
                    // A tie has no emoji and the same format for both sides. An unrecognised
                    // streak type leaves "N/A".
                    streak = tieTitle + streakLength;
                }
            }

        } catch (JSONException e) {

        }

        // A missing streak_type or streak_length is swallowed above, so the caller gets "N/A"
        // instead of a failed matchup.
        return streak;
    }

    /**
     * Unlike the other parsers, this method returns null on any JSONException, even if most fields
     * were already set. Only association_event_id in the game lists is optional.
     */
    @Override
    public GamedayMatchupBean initFromJsonObject(JSONObject jsonData) {
        GamedayMatchupBean bean = new GamedayMatchupBean();

        try {
            JSONObject eventData = jsonData.getJSONObject("AssociationEvent");
            // The event's "start" value is stored already formatted by
            // DateUtil.formatDateTimeForMatchup, not as raw text.
            bean.setEventDate(DateUtil.formatDateTimeForMatchup(eventData.getString("start")));
            bean.setAssociationId(eventData.getString("association_id"));
            bean.setSeasonId(eventData.getString("season_id"));

            JSONObject jObj = jsonData.getJSONObject("teams").getJSONObject("home");
            TeamBean team = new TeamBean();
            team.setId(jObj.getString("id"));
            team.setName(jObj.getString("original_team_name"));
            team.setInitials(jObj.getString("initials"));
            team.setImageUrl(jObj.getString("imageUrl"));

            // The home team is stored before the team variable is replaced with a new TeamBean, so
            // the home and away beans are separate objects.
            jObj = jsonData.getJSONObject("teams").getJSONObject("away");
            bean.setHomeTeam(team);
            team = new TeamBean();
            team.setId(jObj.getString("id"));
            team.setName(jObj.getString("original_team_name"));
            team.setInitials(jObj.getString("initials"));
            team.setImageUrl(jObj.getString("imageUrl"));
            bean.setAwayTeam(team);

            // Each stat maps to a map with the keys home, away, home_percent, away_percent and
            // total. All values stay as the strings from the JSON.
            HashMap<String, HashMap<String, String> > teamStats = new HashMap<>();
            JSONObject jObjTeam = jsonData.getJSONObject("team_stats");
            JSONObject jObjStat = jObjTeam.getJSONObject("points_per_game");

            HashMap<String, String> stat = new HashMap<>();
            stat.put("home", jObjStat.getString("home"));
            stat.put("away", jObjStat.getString("away"));
            stat.put("home_percent", jObjStat.getString("home_percent"));
            stat.put("away_percent", jObjStat.getString("away_percent"));
            stat.put("total", jObjStat.getString("total"));

            teamStats.put("points_per_game", stat);

            jObjStat = jObjTeam.getJSONObject("points_against_per_game");

            stat = new HashMap<>();
            stat.put("home", jObjStat.getString("home"));
            stat.put("away", jObjStat.getString("away"));
            stat.put("home_percent", jObjStat.getString("home_percent"));
            stat.put("away_percent", jObjStat.getString("away_percent"));
            stat.put("total", jObjStat.getString("total"));

            teamStats.put("points_against_per_game", stat);
            bean.setTeamStats(teamStats);

            // Each ranking maps to a map with the keys home and away. Only the streak entry is
            // transformed; the others are copied as strings.
            HashMap<String, HashMap<String, String> > rankings = new HashMap<>();
            JSONObject jObjRanks = jsonData.getJSONObject("rankings");
            JSONObject jObjRank = jObjRanks.getJSONObject("rank");

            HashMap<String, String> ranking = new HashMap<>();
            ranking.put("home", jObjRank.getString("home"));
            ranking.put("away", jObjRank.getString("away"));
            rankings.put("rank", ranking);

            ranking = new HashMap<>();
            jObjRank = jObjRanks.getJSONObject("record");
            ranking.put("home", jObjRank.getString("home"));
            ranking.put("away", jObjRank.getString("away"));
            rankings.put("record", ranking);

            ranking = new HashMap<>();
            jObjRank = jObjRanks.getJSONObject("last_ten");
            ranking.put("home", jObjRank.getString("home"));
            ranking.put("away", jObjRank.getString("away"));
            rankings.put("last_ten", ranking);

            ranking = new HashMap<>();
            jObjRank = jObjRanks.getJSONObject("streak");
            // getStreak receives the side's streak object. Missing fields inside it give "N/A",
            // but a missing home or away object still throws here and nulls the bean.
            ranking.put("home", getStreak(jObjRank.getJSONObject("home"), "home"));
            ranking.put("away", getStreak(jObjRank.getJSONObject("away"), "away"));
            rankings.put("streak", ranking);

            ranking = new HashMap<>();
            jObjRank = jObjRanks.getJSONObject("point_differential");
            ranking.put("home", jObjRank.getString("home"));
            ranking.put("away", jObjRank.getString("away"));
            rankings.put("point_differential", ranking);

            bean.setTeamRankings(rankings);

            // The list length follows the JSON array, not a fixed five. The away list is built
            // first, then the home list, then the head-to-head list, using identical per-game
            // maps.
            ArrayList<HashMap<String, String>> previousFiveGames = new ArrayList<>();
            JSONArray jsonPreviousFiveGames = jsonData.getJSONObject("previous_five_game").getJSONArray("away");
            for (int i=0; i<jsonPreviousFiveGames.length(); i++){
                jObjTeam = jsonPreviousFiveGames.getJSONObject(i);

                HashMap<String, String> game = new HashMap<>();
                // DateUtil splits the game's "date" into a month string and a day-number string
                // for display.
                game.put("eventMonth", DateUtil.calculateMonth(jObjTeam.getString("date")));
                game.put("eventDayNumber", DateUtil.calculateDayNumber(jObjTeam.getString("date")));
                // This is the only optional key in a game entry and defaults to "". The winner and
                // each side's name, image URL and score are required.
                game.put("association_event_id", jObjTeam.has("association_event_id") ? jObjTeam.getString("association_event_id") : "");
                game.put("winner", jObjTeam.getString("winner"));
                game.put("home_name", jObjTeam.getJSONObject("home").getString("name"));
                game.put("home_image_url", jObjTeam.getJSONObject("home").getString("imageUrl"));
                game.put("home_score", jObjTeam.getJSONObject("home").getString("score"));
                game.put("away_name", jObjTeam.getJSONObject("away").getString("name"));
                game.put("away_image_url", jObjTeam.getJSONObject("away").getString("imageUrl"));
                game.put("away_score", jObjTeam.getJSONObject("away").getString("score"));

                previousFiveGames.add(game);
            }
            bean.setAwayPreviousFiveGames(previousFiveGames);

            previousFiveGames = new ArrayList<>();
            // The same previous_five_game object is read again for its "home" array, and that list
            // goes to setHomePreviousFiveGames.
            jsonPreviousFiveGames = jsonData.getJSONObject("previous_five_game").getJSONArray("home");
            for (int i=0; i<jsonPreviousFiveGames.length(); i++){
                jObjTeam = jsonPreviousFiveGames.getJSONObject(i);

                HashMap<String, String> game = new HashMap<>();
                game.put("eventMonth", DateUtil.calculateMonth(jObjTeam.getString("date")));
                game.put("eventDayNumber", DateUtil.calculateDayNumber(jObjTeam.getString("date")));
                game.put("association_event_id", jObjTeam.has("association_event_id") ? jObjTeam.getString("association_event_id") : "");
                game.put("winner", jObjTeam.getString("winner"));
                game.put("home_name", jObjTeam.getJSONObject("home").getString("name"));
                game.put("home_image_url", jObjTeam.getJSONObject("home").getString("imageUrl"));
                game.put("home_score", jObjTeam.getJSONObject("home").getString("score"));
                game.put("away_name", jObjTeam.getJSONObject("away").getString("name"));
                game.put("away_image_url", jObjTeam.getJSONObject("away").getString("imageUrl"));
                game.put("away_score", jObjTeam.getJSONObject("away").getString("score"));

                previousFiveGames.add(game);
            }
            bean.setHomePreviousFiveGames(previousFiveGames);

            previousFiveGames = new ArrayList<>();
            // head_to_head is a top-level array, not part of previous_five_game, but its elements
            // have the same shape.
            jsonPreviousFiveGames = jsonData.getJSONArray("head_to_head");
            for (int i=0; i<jsonPreviousFiveGames.length(); i++){
                jObjTeam = jsonPreviousFiveGames.getJSONObject(i);

                HashMap<String, String> game = new HashMap<>();
                game.put("eventMonth", DateUtil.calculateMonth(jObjTeam.getString("date")));
                game.put("eventDayNumber", DateUtil.calculateDayNumber(jObjTeam.getString("date")));
                game.put("association_event_id", jObjTeam.has("association_event_id") ? jObjTeam.getString("association_event_id") : "");
                game.put("winner", jObjTeam.getString("winner"));
                game.put("home_name", jObjTeam.getJSONObject("home").getString("name"));
                game.put("home_image_url", jObjTeam.getJSONObject("home").getString("imageUrl"));
                game.put("home_score", jObjTeam.getJSONObject("home").getString("score"));
                game.put("away_name", jObjTeam.getJSONObject("away").getString("name"));
                game.put("away_image_url", jObjTeam.getJSONObject("away").getString("imageUrl"));
                game.put("away_score", jObjTeam.getJSONObject("away").getString("score"));

                previousFiveGames.add(game);
            }
            bean.setHeadToHead(previousFiveGames);

            Log.e("Testing", "");
        } catch (JSONException e) {
            Log.e("fail to parse game day json", e.toString());
            e.printStackTrace();

            // Discarding the partly built bean means callers get either a complete matchup or
            // null.
            bean = null;
        }

        return bean;
    }
}
