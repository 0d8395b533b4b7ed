/*
 * Builds an AssociationEventBean from an association event response whose layout can vary. Score
 * and winner data may sit beside a nested "event" wrapper, and team data may sit inside
 * "AssociationEvent" or beside it. Each team is parsed in full by TeamJsonUtils when it carries a
 * "Team" object, and is otherwise built as a placeholder team. The method is static, and it
 * returns the same non-null bean even when parsing stops early on a JSONException.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociationEventJsonUtils {

    public static AssociationEventBean initFromJsonObject(JSONObject json) {
        AssociationEventBean eventBean = new AssociationEventBean();
        try {
            // "home", "away" and "winner" are read from the outer object before json is swapped
            // for the "event" wrapper. Reading them after the swap would look in the wrong object.
            JSONObject home = json.has("home") ? json.getJSONObject("home") : null;
            JSONObject away = json.has("away") ? json.getJSONObject("away") : null;
            String winner = json.has("winner") ? json.getString("winner") : "";
            // After this line, json is either the wrapper's "event" object or the original object
            // when there is no wrapper. The team fallbacks below search this object.
            json = json.has("event") ? json.getJSONObject("event") : json;
            JSONObject event = json.getJSONObject("AssociationEvent");
            eventBean.setId(event.getString("id"));
            eventBean.setName(event.getString("event_title"));
            eventBean.setSeasonId(event.getString("season_id"));
            eventBean.setAssociationId(event.getString("association_id"));
            eventBean.setStartDate(event.getString("start"));
            eventBean.setEndDate(event.getString("end"));
            eventBean.setWinner(winner);
            // A missing side or a side without "score" defaults to "0".
            String homeScore = "0";
            if(null != home && home.has("score")){
                homeScore = home.getString("score");
            }
            String awayScore = "0";
            if(null != away && away.has("score")){
                awayScore = away.getString("score");
            }
            eventBean.setHomeScore(homeScore);
            eventBean.setAwayScore(awayScore);
            // Scores are shown only when the home side has a score. The away side is not checked,
            // so a home score with no away data shows "0" for the away team.
            eventBean.setShowScores(true);
            if(home == null || !home.has("score")) {
                eventBean.setShowScores(false);
            }

            // Team lookup order is a "HomeTeam" holding "Team" inside the event, then the same
            // beside it, then a placeholder.
            if (event.has("HomeTeam") && event.getJSONObject("HomeTeam").has("Team")) {
                TeamBean homeTeam = TeamJsonUtils.initFromJsonObject(event.getJSONObject("HomeTeam"));
                eventBean.setHomeTeam(homeTeam);
            }else if(json.has("HomeTeam") && json.getJSONObject("HomeTeam").has("Team")){
                TeamBean homeTeam = TeamJsonUtils.initFromJsonObject(json.getJSONObject("HomeTeam"));
                eventBean.setHomeTeam(homeTeam);
            }else {
                // A placeholder team has id "0" and takes its name from the raw "HomeTeam" object.
                // Its image comes from home.imageUrl when that is present, otherwise from the raw
                // object.
                TeamBean homeTeam = new TeamBean();
                homeTeam.setId("0");
                // When neither object has "HomeTeam", getJSONObject throws. The catch then ends
                // parsing, so the away team is never set.
                JSONObject rawHomeTeam = event.has("HomeTeam") ? event.getJSONObject("HomeTeam") : json.getJSONObject("HomeTeam");
                homeTeam.setName(rawHomeTeam.getString("name"));
                homeTeam.setImageUrl(home!=null && home.has("imageUrl") ? home.getString("imageUrl") : rawHomeTeam.getString("imageUrl"));eventBean.setHomeTeam(homeTeam);
            }
            if (event.has("AwayTeam")&& event.getJSONObject("AwayTeam").has("Team")) {
                TeamBean awayTeam = TeamJsonUtils.initFromJsonObject(event.getJSONObject("AwayTeam"));
                eventBean.setAwayTeam(awayTeam);
            }else if(json.has("AwayTeam")&& json.getJSONObject("AwayTeam").has("Team")){
                TeamBean awayTeam = TeamJsonUtils.initFromJsonObject(json.getJSONObject("AwayTeam"));
                eventBean.setAwayTeam(awayTeam);
            } else {
                // The away placeholder mirrors the home one, with id "0" and its image taken from
                // away.imageUrl first.
                TeamBean awayTeam = new TeamBean();
                awayTeam.setId("0");
                JSONObject rawAwayTeam = event.has("AwayTeam") ? event.getJSONObject("AwayTeam") : json.getJSONObject("AwayTeam");
                awayTeam.setName(rawAwayTeam.getString("name"));
                awayTeam.setImageUrl(away!=null && away.has("imageUrl") ? away.getString("imageUrl") : rawAwayTeam.getString("imageUrl"));
                eventBean.setAwayTeam(awayTeam);
            }
        } catch (JSONException e) {
            // The log tag reads "parse team json" even though this method parses events.
            Log.e("parse team json", e.toString());
            e.printStackTrace();
        }
        return eventBean;
    }
}
