/*
 * Builds a StatisticBean from a "Statistic" object, optionally wrapped in "PlayerStatistic".
 * Missing fields get defaults: id "0", decimal places 0, and empty strings for the rest. The only
 * failure is a missing "Statistic" object, which returns null.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.StatisticBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticJsonUtil {
	public static StatisticBean initFromJsonObject(JSONObject jsonObject) {
		StatisticBean statisticBean = new StatisticBean();
		try {
			// Accepts either a PlayerStatistic wrapper or an object that holds "Statistic"
			// directly.
			if(jsonObject.has("PlayerStatistic"))
				jsonObject = jsonObject.getJSONObject("PlayerStatistic");
			JSONObject jsonStatistic = jsonObject.getJSONObject("Statistic");

			statisticBean.setId(jsonStatistic.has("id") ? jsonStatistic.getString("id") : "0");
			statisticBean.setName(jsonStatistic.has("name") ? jsonStatistic.getString("name") : "");
			// value and season_id are read from the outer or PlayerStatistic level, not from the
			// inner Statistic definition.
			statisticBean.setValue(jsonObject.has("value") ? jsonObject.getString("value") : "");
			statisticBean.setSeasonId(jsonObject.has("season_id") ? jsonObject.getString("season_id") : "");
			statisticBean.setSportId(jsonStatistic.has("sport_id") ? jsonStatistic.getString("sport_id") : "");
			statisticBean.setAbbreviation(jsonStatistic.has("abbreviation") ? jsonStatistic.getString("abbreviation") : "");
			// getInt also accepts numeric strings such as "2".
			statisticBean.setDecimalPlaces(jsonStatistic.has("decimal_places") ? jsonStatistic.getInt("decimal_places") : 0);
			statisticBean.setStatisticGroupId(jsonStatistic.has("statistic_group_id") ? jsonStatistic.getString("statistic_group_id") : "");
			statisticBean.setStatisticGroupType(jsonStatistic.has("statistic_group_type") && jsonStatistic.get("statistic_group_type") != null ? jsonStatistic.getString("statistic_group_type") : "");
			statisticBean.setStatDescription(jsonStatistic.has("description") && jsonStatistic.get("description") != null ? jsonStatistic.getString("description") : "");

		} catch (JSONException ex) {
			Log.e("parse team json", ex.toString());
			ex.printStackTrace();
			// Unlike the Poll parsers, a failure returns null instead of a partly filled bean.
			return null;
		}
		return statisticBean;
	}
}
