/*
 * Builds a LineupBean from a response object with "Lineup", "Positions", "Permissions" and
 * "Players" sections. Lineup fields and the edit permission go straight onto the bean. Each
 * Positions entry then becomes a PositionBean and each Players entry a LineupPlayerBean, stored as
 * two lists. An object without "Lineup" yields null. A JSONException after the bean is created
 * leaves a partly filled bean, which is still returned.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.LineupPlayerBean;
import com.norsatia.sportTeamApp.bean.PositionBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineupJsonUtils extends JsonUtils<LineupBean> {

    @Override
    public LineupBean initFromJsonObject(JSONObject obj) {
        LineupBean lineupBean = null;
        try {
            // Only the presence of "Lineup" is checked. The other three sections are fetched
            // unconditionally, so a missing one throws JSONException before a bean exists and null
            // is returned.
            if (!obj.has("Lineup"))
                return null;

            JSONArray jPosition = obj.getJSONArray("Positions");
            JSONObject jPermission = obj.getJSONObject("Permissions");
            JSONObject jLineup = obj.getJSONObject("Lineup");
            JSONArray jLineupPlayer = obj.getJSONArray("Players");

            lineupBean = new LineupBean();
            lineupBean.setId(jLineup.getString("id"));
            lineupBean.setEventId(jLineup.getString("event_id"));
            lineupBean.setTeamId(jLineup.getString("team_id"));
            lineupBean.setStatus(jLineup.getString("status"));
            // The edit flag is a numeric string: "1" means true and any other number false. A
            // non-numeric value throws NumberFormatException, which the handler below does not
            // catch.
            lineupBean.setCanEdit((Integer.parseInt(jPermission.getString("edit")) == 1));

            ArrayList<PositionBean> positions = new ArrayList<>();
            JSONObject jPositionInner, jObjPosition;
            PositionBean positionBean;
            for (int i = 0; i < jPosition.length(); i++) {
                jPositionInner = jPosition.getJSONObject(i);
                jObjPosition = jPositionInner.getJSONObject("Position");

                positionBean = new PositionBean();

                positionBean.setId(jObjPosition.getString("id"));

                // Ids "-1" and "-2" keep the bare name. Every other position shows the name plus
                // its description, so name "GK" with description "Goalkeeper" becomes "GK
                // (Goalkeeper)".
                if (jObjPosition.getString("id").equalsIgnoreCase("-1") || jObjPosition.getString("id").equalsIgnoreCase("-2"))
                    positionBean.setName(jObjPosition.getString("name"));
                else
                    positionBean.setName(jObjPosition.getString("name") + " (" + jObjPosition.getString("description") + ")");
                // The abbreviation is always the raw name, without the description suffix.
                positionBean.setAbreviation(jObjPosition.getString("name"));
                positionBean.setPositionDescription(jObjPosition.getString("description"));
                positionBean.setSportId(jObjPosition.getString("sport_id"));
                positionBean.setTeamId(jObjPosition.getString("team_id"));
                positionBean.setStatus(jObjPosition.getString("status"));

                positions.add(positionBean);
            }
            lineupBean.setPositions(positions);

            ArrayList<LineupPlayerBean> lineupPlayers = new ArrayList<>();
            JSONObject jObjPlayer;
            LineupPlayerBean lineupPlayerBean;
            for (int i = 0; i < jLineupPlayer.length(); i++) {
                jObjPlayer = jLineupPlayer.getJSONObject(i);
                // Player entries may arrive wrapped in a "LineupPlayer" object or flat, and both
                // forms are read with the same keys.
                if (jObjPlayer.has("LineupPlayer"))
                    jObjPlayer = jObjPlayer.getJSONObject("LineupPlayer");

                lineupPlayerBean = new LineupPlayerBean();
                lineupPlayerBean.setId(jObjPlayer.getString("id"));
                lineupPlayerBean.setImageUrl(jObjPlayer.getString("thumbnail"));
                lineupPlayerBean.setName(jObjPlayer.getString("name"));
                lineupPlayerBean.setLineupId(jObjPlayer.getString("lineup_id"));
                lineupPlayerBean.setPlayerId(jObjPlayer.getString("player_id"));
                lineupPlayerBean.setColor(jObjPlayer.getString("color"));
                lineupPlayerBean.setPosition(jObjPlayer.getString("position"));
                // sort_order arrives as a string and is parsed to int, so non-numeric text throws
                // NumberFormatException.
                lineupPlayerBean.setSortOrder(Integer.parseInt(jObjPlayer.getString("sort_order")));
                lineupPlayerBean.setStatus(jObjPlayer.getString("status"));

                lineupPlayers.add(lineupPlayerBean);

            }
            lineupBean.setPlayers(lineupPlayers);

            Log.e("parse lineup json", "processing data");
        } catch (JSONException cause) {
            Log.e("parse lineup json", cause.toString());
            cause.printStackTrace();
        }

        return lineupBean;
    }

}
