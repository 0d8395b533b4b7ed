/*
 * Builds a StoreBean from the object nested under "PartnerTeamStore", taking its id, zone_name as
 * the name, and store_url.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.StoreBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreJsonUtils extends JsonUtils<StoreBean> {
	@Override
	public StoreBean initFromJsonObject(JSONObject jsonObject) {
		StoreBean bean = null;
		
		try {
			bean = new StoreBean();
			// Here the wrapper is required: if it is missing, the JSONException is caught and an
			// empty but non-null bean is returned.
			jsonObject = jsonObject.getJSONObject("PartnerTeamStore");
			
			bean.setId(jsonObject.getString("id"));
			bean.setName(jsonObject.getString("zone_name"));
			bean.setStoreUrl(jsonObject.getString("store_url"));
		} catch (JSONException e) {
			Log.e("parse message json", e.toString());
			e.printStackTrace();
		}
		
		return bean;
	}
}
