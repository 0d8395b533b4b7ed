/*
 * Reads a single-entry object, with the key as id and the value as name, into a RelationBean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.RelationBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationshipJsonUtils extends JsonUtils<RelationBean> {
	@Override
	public RelationBean initFromJsonObject(JSONObject jsonObject) {
		RelationBean bean = null;
		try {
			// The key and value are read before the bean exists, so a JSONException here returns
			// null. An empty object throws NoSuchElementException instead.
			String key = jsonObject.keys().next();
			String value = jsonObject.getString(key);
			bean = new RelationBean();
			bean.setId(key);
			bean.setName(value);

		} catch (JSONException ex) {
			Log.e("parse relationship json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
}
