/*
 * Reads a team type from an object whose single key is the type id and whose value is the type
 * name. For example, {"3":"Club"} gives id "3" and name "Club".
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.TeamTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamTypeJsonUtils extends JsonUtils<TeamTypeBean> {

	@SuppressWarnings("unchecked")
	@Override
	public TeamTypeBean initFromJsonObject(JSONObject jsonObj) {
		try {
			// Only the first key the iterator yields is used. An empty object makes next() throw
			// NoSuchElementException, which this catch does not handle.
			String id = jsonObj.keys().next();
			String name = jsonObj.getString(id);
			
			TeamTypeBean teamTypeBean = new TeamTypeBean();
			teamTypeBean.setId(id);
			teamTypeBean.setName(name);
			
			return teamTypeBean;
		} catch (JSONException e) {
			Log.e("parse team type json", e.toString());
			e.printStackTrace();
		}
		
		return null;
	}
}
