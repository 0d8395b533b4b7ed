/*
 * Static parser that reads the nested "Registration" object into a LeagueRegistrationBean. A
 * JSONException is logged, and whatever fields were set before the failure are kept in the
 * returned bean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.LeagueRegistrationBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationJsonUtils {
	public static LeagueRegistrationBean initFromJsonObject(JSONObject jsonObject) {
		// Created before the try, so the result is never null.
		LeagueRegistrationBean leagueRegistrationBean = new LeagueRegistrationBean();
		try {
			jsonObject = jsonObject.getJSONObject("Registration");

			// hidden is optional and defaults to false; only the value 1 makes it true.
			boolean hidden = false;
			if(jsonObject.has("hidden")){
				hidden = (Integer.parseInt(jsonObject.getString("hidden")) == 1);
			}

			// Every remaining key is required. The first missing one throws JSONException and
			// leaves it and all later fields unset, so their values are whatever the bean starts
			// with.
			leagueRegistrationBean.setId(jsonObject.getString("id"));
			leagueRegistrationBean.setUserId(jsonObject.getString("user_id"));
			leagueRegistrationBean.setHidden(hidden);
			leagueRegistrationBean.setParticipantName(jsonObject.getString("participant_name"));
			leagueRegistrationBean.setParticipantId(jsonObject.getString("participant_id"));
			leagueRegistrationBean.setRegistrationCreatedDate(jsonObject.getString("registration_created_date"));
			leagueRegistrationBean.setRegistrationId(jsonObject.getString("registration_id"));
			leagueRegistrationBean.setAssociationId(jsonObject.getString("association_id"));
			leagueRegistrationBean.setAssociationName(jsonObject.getString("association_name"));
			leagueRegistrationBean.setAssociationLogoUrl(jsonObject.getString("association_logo_url"));
			leagueRegistrationBean.setAssociationLogoTimestamp(jsonObject.getString("association_logo_timestamp"));
			leagueRegistrationBean.setAssociationWebsite(jsonObject.getString("association_website"));
			leagueRegistrationBean.setSeasonId(jsonObject.getString("season_id"));
			leagueRegistrationBean.setSeasonName(jsonObject.getString("season_name"));
			leagueRegistrationBean.setMoreInfo(jsonObject.getString("more_info"));

		} catch (JSONException ex) {
			Log.e("parse registration json", ex.toString());
			ex.printStackTrace();
		}
		return leagueRegistrationBean;
	}
}
