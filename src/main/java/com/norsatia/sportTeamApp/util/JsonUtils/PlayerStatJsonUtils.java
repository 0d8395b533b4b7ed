/*
 * Builds a PlayerStatBean from a flat JSON object, copying the id, the name, and the goal, assist
 * and point totals as strings. A missing key is logged and the partly filled bean is returned
 * rather than null.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PlayerStatBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStatJsonUtils extends JsonUtils<PlayerStatBean> {

	@Override
	public PlayerStatBean initFromJsonObject(JSONObject jo) {
		PlayerStatBean stat = null;
		try {
			stat = new PlayerStatBean();
			
			stat.setId(jo.getString("id"));
			stat.setPlayerName(jo.getString("name"));
			stat.setTotalGoal(jo.getString("total_goals"));
			stat.setTotalAssist(jo.getString("total_assists"));
			stat.setTotalPoint(jo.getString("total_points"));

		} catch (JSONException e) {
			Log.e("parse player stat json", e.toString());
			e.printStackTrace();
		}
		
		return stat;
	}

}
