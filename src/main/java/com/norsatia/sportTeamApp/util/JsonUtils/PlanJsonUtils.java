package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PlanBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three fields are required; a missing one leaves the rest at their bean defaults.
 */
public class PlanJsonUtils extends JsonUtils<PlanBean> {

	@Override
	public PlanBean initFromJsonObject(JSONObject jo) {
		PlanBean plan = null;
		try {
			plan = new PlanBean();
			
			plan.setPhotoGallery(Integer.parseInt(jo.getString("photo_gallery")) == 1);
			// The byte limit must fit in an int; larger values throw NumberFormatException.
			plan.setStorageLimit(Integer.parseInt(jo.getString("storage_limit_bytes")));
			plan.setAvailability(Integer.parseInt(jo.getString("player_availability")) == 1);
			
		} catch (JSONException e) {
			Log.e("parse plan json", e.toString());
			e.printStackTrace();
		}
		
		return plan;
	}

}
