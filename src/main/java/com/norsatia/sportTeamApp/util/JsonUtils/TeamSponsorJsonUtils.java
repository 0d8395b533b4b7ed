/*
 * Maps one sponsor JSON object to a TeamSponsorBean, treating image_url as the marker of a usable
 * sponsor.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.TeamSponsorBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamSponsorJsonUtils extends JsonUtils<TeamSponsorBean>{

	@Override
	public TeamSponsorBean initFromJsonObject(JSONObject jsonObj) {
		TeamSponsorBean bean = null;
		
		try {
			// Without image_url the method returns null instead of a bean, so callers building
			// lists must skip nulls.
			if(!jsonObj.has("image_url"))
				return null;
			
			bean = new TeamSponsorBean();
			// Every other key is optional and becomes an empty string when absent.
			bean.setId(jsonObj.has("id") ? jsonObj.getString("id") : "");
			bean.setTeamId(jsonObj.has("team_id") ? jsonObj.getString("team_id") : "");
			bean.setAssociationId(jsonObj.has("association_id") ? jsonObj.getString("association_id") : "");
			bean.setWebsiteUrl(jsonObj.has("website_url") ? jsonObj.getString("website_url") : "");
			bean.setName(jsonObj.has("name") ? jsonObj.getString("name") : "");
			bean.setCreated(jsonObj.has("created") ? jsonObj.getString("created") : "");
			bean.setModified(jsonObj.has("modified") ? jsonObj.getString("modified") : "");
			bean.setThumbUrl(jsonObj.has("thumb_url") ? jsonObj.getString("thumb_url") : "");
			bean.setImageUrl(jsonObj.has("image_url") ? jsonObj.getString("image_url") : "");
		} catch (JSONException e) {
			Log.e("parse media json", e.toString());
			e.printStackTrace();
		}
		
		// If a getString call throws, the catch logs it, and the bean is returned with only the
		// fields set before the failure.
		return bean;
	}

}
