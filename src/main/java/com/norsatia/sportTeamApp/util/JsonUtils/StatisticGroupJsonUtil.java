/*
 * Reads the nested "StatisticGroup" object into a StatisticGroupBean. Every field has a default:
 * id "0", empty strings for the others, and custom false.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.StatisticGroupBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticGroupJsonUtil {
	public static StatisticGroupBean initFromJsonObject(JSONObject jsonObject) {
		StatisticGroupBean statisticGroupBean = new StatisticGroupBean();
		try {
			// This wrapper is required. Without it the catch below returns null rather than a bean
			// of defaults.
			jsonObject = jsonObject.getJSONObject("StatisticGroup");
			statisticGroupBean.setId(jsonObject.has("id") ? jsonObject.getString("id") : "0");
			statisticGroupBean.setName(jsonObject.has("name") ? jsonObject.getString("name") : "");
			statisticGroupBean.setSportId(jsonObject.has("sport_id") ? jsonObject.getString("sport_id") : "");
			statisticGroupBean.setType(jsonObject.has("type") ? jsonObject.getString("type") : "");
			statisticGroupBean.setTeamId(jsonObject.has("team_id") ? jsonObject.getString("team_id") : "");
			// is_custom is true only for the string "1" compared without case.
			statisticGroupBean.setCustom(jsonObject.has("is_custom") ? jsonObject.getString("is_custom").equalsIgnoreCase("1") : false);

		} catch (JSONException ex) {
			Log.e("parse team json", ex.toString());
			ex.printStackTrace();
			return null;
		}
		return statisticGroupBean;
	}
}
