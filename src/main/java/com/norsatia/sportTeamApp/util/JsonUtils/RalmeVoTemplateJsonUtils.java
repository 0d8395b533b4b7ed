/*
 * Builds a ChallengeTemplateBean from a template object, which may be wrapped under
 * "ChallengeTemplate". Scalar fields come from the inner object. The badge is delegated to
 * ChallengeBadgeJsonUtils and only the sport's name is copied, both taken from the outer object. A
 * JSONException ends parsing early and the partly filled bean is returned.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ChallengeTemplateBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RalmeVoTemplateJsonUtils extends JsonUtils<ChallengeTemplateBean> {
	@Override
	public ChallengeTemplateBean initFromJsonObject(JSONObject jsonObject) {
		// Related objects (badge, sport) are read from the outer object.
		JSONObject rootJsonObject = jsonObject;
		ChallengeTemplateBean bean = new ChallengeTemplateBean();
		
		try {
			if (jsonObject.has("ChallengeTemplate")) {
				jsonObject = jsonObject.getJSONObject("ChallengeTemplate");
			}
			
			//Set values in bean.
			bean.setId(jsonObject.getString("id"));
			// Only id above is required; every key below stays at the bean's default when absent.
			if (jsonObject.has("title"))
				bean.setName(jsonObject.getString("title"));
			// Numeric fields arrive as strings and go through Integer.parseInt, so a non-numeric
			// value throws NumberFormatException, which the JSONException handler does not catch.
			if (jsonObject.has("sport_id"))
				bean.setSportId(Integer.parseInt(jsonObject.getString("sport_id")));
			if (jsonObject.has("description"))
				bean.setDescription(jsonObject.getString("description"));
			if (jsonObject.has("video_link"))
				bean.setVideoUrl(jsonObject.getString("video_link"));
			if (jsonObject.has("badge_id"))
				bean.setBadgeId(Integer.parseInt(jsonObject.getString("badge_id")));
			if (jsonObject.has("min_age"))
				bean.setMinAge(Integer.parseInt(jsonObject.getString("min_age")));
			if (jsonObject.has("max_age"))
				bean.setMaxAge(Integer.parseInt(jsonObject.getString("max_age")));
			if (jsonObject.has("recurring_type"))
				bean.setRecurringType(jsonObject.getString("recurring_type"));
			if (jsonObject.has("recurrences"))
				bean.setRecurrences(Integer.parseInt(jsonObject.getString("recurrences")));
			if (jsonObject.has("validation_type"))
				bean.setValidationType(jsonObject.getString("validation_type"));
			
			//Badge
			if (rootJsonObject.has("ChallengeBadge") && ! rootJsonObject.isNull("ChallengeBadge")) {
				JSONObject badgeJsonObject = rootJsonObject.getJSONObject("ChallengeBadge");
				bean.setBadgeBean(new ChallengeBadgeJsonUtils().initFromJsonObject(badgeJsonObject));
			}
			
			//Sport
			if (rootJsonObject.has("Sport") && ! rootJsonObject.isNull("Sport")) {
				JSONObject sportJsonObject = rootJsonObject.getJSONObject("Sport");
				// Only the sport's name is kept; a missing or null name leaves it unset, while
				// sport_id may still be set from the template itself.
				if (sportJsonObject.has("name") && ! sportJsonObject.isNull("name"))
					bean.setSportName(sportJsonObject.getString("name"));
			}
		} catch (JSONException e) {
			Log.e("Error parsing JSON into bean", e.toString());
			e.printStackTrace();
		}
		
		return bean;
	}
}
