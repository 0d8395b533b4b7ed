/*
 * Builds an OpponentBean from the "Opponent" sub-object, copying its id and name. A missing
 * sub-object is logged and yields null; a missing id or name yields a partly filled bean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.OpponentBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OpponentJsonUtils extends JsonUtils<OpponentBean> {

	@Override
	public OpponentBean initFromJsonObject(JSONObject jo) {
		OpponentBean opponent = null;
		try {
			JSONObject jsonOpponent = jo.getJSONObject("Opponent");
			opponent = new OpponentBean();
			opponent.setId(jsonOpponent.getString("id"));
			opponent.setName(jsonOpponent.getString("name"));
			
		} catch (JSONException e) {
			Log.e("parse opponent json",e.toString());
			e.printStackTrace();
		}
		
		return opponent;
	}
	
}
