/*
 * Maps a single-entry object, with the key as id and the value as name, to a StateBean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.StateBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StateJsonUtils extends JsonUtils<StateBean> {
	@Override
	public StateBean initFromJsonObject(JSONObject jsonObject) {
		StateBean bean = null;
		try {
			// Reads happen before construction, so a JSON failure returns null.
			String key = jsonObject.keys().next();
			String value = jsonObject.getString(key);
			bean = new StateBean();
			bean.setId(key);
			bean.setName(value);

		} catch (JSONException ex) {
			Log.e("parse state json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
}
