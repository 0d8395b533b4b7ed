/*
 * Maps a single-entry object, with the key as id and the value as name, to a SportBean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.SportBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SportJsonUtils extends JsonUtils<SportBean> {
	@Override
	public SportBean initFromJsonObject(JSONObject jsonObject) {
		SportBean bean = null;
		try {
			// Reads happen before construction, so a JSON failure returns null.
			String key = jsonObject.keys().next();
			String value = jsonObject.getString(key);
			bean = new SportBean();
			bean.setId(key);
			bean.setName(value);

		} catch (JSONException ex) {
			Log.e("parse sport json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
}
