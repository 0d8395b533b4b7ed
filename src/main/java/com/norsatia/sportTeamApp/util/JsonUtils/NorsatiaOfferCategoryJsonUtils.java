package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferCategoryBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accepts either a wrapper holding "NorsatiaOfferPartnerCategory" or the category object itself.
 */
public class NorsatiaOfferCategoryJsonUtils extends JsonUtils<NorsatiaOfferCategoryBean>{
	@Override
	public NorsatiaOfferCategoryBean initFromJsonObject(JSONObject jsonObj) {
		NorsatiaOfferCategoryBean bean = new NorsatiaOfferCategoryBean();
		
		try {
			JSONObject offerCategory;
			//keep the check here to be safe
			if(jsonObj.has("NorsatiaOfferPartnerCategory"))
				offerCategory = jsonObj.getJSONObject("NorsatiaOfferPartnerCategory");
			else
				offerCategory = jsonObj;
			//Here process the returning json
			bean.setId(offerCategory.getString("id"));
			// All three fields are required; a failure returns the bean with only the earlier
			// fields set.
			bean.setName(offerCategory.getString("name"));
			bean.setImageUrl(offerCategory.getString("icon_url"));
		} catch (JSONException e) {
			Log.e("Error parsing JSON into bean", e.toString());
			e.printStackTrace();
		}
		
		return bean;
	}
}
