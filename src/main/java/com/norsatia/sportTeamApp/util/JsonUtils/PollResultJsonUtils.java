/*
 * Maps one vote record to a PollResultBean. The voter comes from a nested "Player" object, parsed
 * by PlayerJsonUtils. A missing key logs the error and returns the partly filled bean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PollResultBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PollResultJsonUtils extends JsonUtils<PollResultBean> {
	@Override
	public PollResultBean initFromJsonObject(JSONObject jsonObject) {
		PollResultBean bean = null;
		try {
			bean = new PollResultBean();

			bean.setId(jsonObject.getString("id"));
			bean.setPollOptionId(Integer.valueOf(jsonObject.getString("poll_option_id")));
			bean.setPlayerId(Integer.valueOf(jsonObject.getString("player_id")));
			bean.setPlayerName(jsonObject.getString("player_name"));
			bean.setCreated(jsonObject.getString("created"));
			bean.setModified(jsonObject.getString("modified"));
			// "Player" is required here. PollUserPlayerJsonUtils inserts it into each result
			// before calling this method.
			bean.setPlayerBean(PlayerJsonUtils.initFromJsonObject(jsonObject.getJSONObject("Player")));

		} catch (JSONException ex) {
			Log.e("parse message json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
}
