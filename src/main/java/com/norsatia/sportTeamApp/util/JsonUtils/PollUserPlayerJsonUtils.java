/*
 * Parses one voter entry into a PollUserPlayerBean: the voter's player, plus every option they
 * selected as a PollResultBean. Each selected option is parsed through PollResultJsonUtils.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PollResultBean;
import com.norsatia.sportTeamApp.bean.PollUserPlayerBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollUserPlayerJsonUtils extends JsonUtils<PollUserPlayerBean> {
	@Override
	public PollUserPlayerBean initFromJsonObject(JSONObject jsonObject) {
		PollUserPlayerBean bean = null;
		try {
			bean = new PollUserPlayerBean();
			bean.setPlayerBean(PlayerJsonUtils.initFromJsonObject(jsonObject.getJSONObject("Player")));
			ArrayList<PollResultBean> voteResults = new ArrayList<PollResultBean>();
			// "selected_options" is required. Each element must wrap its vote in a "PollResult"
			// object.
			JSONArray jsonArrayResult = jsonObject.getJSONArray("selected_options");
			for (int i = 0; i < jsonArrayResult.length(); i++) {
				JSONObject object = jsonArrayResult.getJSONObject(i);
				// Copies the voter's Player object into each PollResult so that
				// PollResultJsonUtils, which requires "Player", can parse it. This modifies the
				// caller's JSON in place.
				object.getJSONObject("PollResult").put("Player", jsonObject.getJSONObject("Player"));
				PollResultJsonUtils pollResultJsonUtils = new PollResultJsonUtils();
				voteResults.add(pollResultJsonUtils.initFromJsonObject(object.getJSONObject("PollResult")));
			}
			bean.setPollResultBeansList(voteResults);
		} catch (JSONException ex) {
			Log.e("parse message json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
}
