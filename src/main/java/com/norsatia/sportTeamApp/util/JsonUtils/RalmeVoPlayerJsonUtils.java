/*
 * Builds a RalmeVoPlayerBean from one player entry, which may be wrapped under "RalmeVoPlayer";
 * RalmeVoJsonUtils hands a challenge's player array to this type.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.RalmeVoPlayerBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RalmeVoPlayerJsonUtils extends JsonUtils<RalmeVoPlayerBean> {
	@Override
	public RalmeVoPlayerBean initFromJsonObject(JSONObject jsonObject) {
		RalmeVoPlayerBean bean = new RalmeVoPlayerBean();
		
		try {
			if (jsonObject.has("RalmeVoPlayer")) {
				jsonObject = jsonObject.getJSONObject("RalmeVoPlayer");
			}
			
			//Set values in bean.
			bean.setId(jsonObject.getString("id"));
			// Every key from id through is_player_admin is required; the first missing one throws
			// JSONException and leaves the remaining fields unset.
			bean.setPlayerId(jsonObject.getString("player_id"));
			bean.setRalmeVoId(jsonObject.getString("team_challenge_id"));
			bean.setPlayerName(jsonObject.getString("player_name"));
			bean.setPlayerImageUrl(jsonObject.getString("player_image_url"));
			bean.setStatus(jsonObject.getString("status"));
			// Both flags are read as strings and parsed, so "1" gives true and "0" gives false.
			bean.setCanEdit(Integer.parseInt(jsonObject.getString("can_edit")) > 0);
			bean.setPlayerAdmin(Integer.parseInt(jsonObject.getString("is_player_admin")) > 0);
			
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				if (jsonObject.has("completed"))
					bean.setCompletedDate(jsonObject.isNull("completed") ? null : df.parse(jsonObject.getString("completed")));
			} catch (ParseException e) {
				// An unparsable completed value clears the date, the same result as an explicit
				// JSON null.
				bean.setCompletedDate(null);
				e.printStackTrace();
			}
		} catch (JSONException e) {
			Log.e("Error parsing JSON into bean", e.toString());
			e.printStackTrace();
		}
		
		return bean;
	}
}
