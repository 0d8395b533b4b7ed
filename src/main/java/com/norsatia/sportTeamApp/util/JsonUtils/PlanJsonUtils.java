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
			// The byte limit is read as a long; values beyond the int range are capped at Integer.MAX_VALUE.
			plan.setStorageLimit((int) Math.min(Long.parseLong(jo.getString("storage_limit_bytes")), Integer.MAX_VALUE));
			plan.setAvailability(Integer.parseInt(jo.getString("player_availability")) == 1);
			
		} catch (JSONException e) {
			Log.e("parse plan json", e.toString());
			e.printStackTrace();
		}
		
		return plan;
	}

}
