/*
 * Builds a RalmeVoBean from one challenge object, which may be wrapped under a "RalmeVo" key.
 * Scalar fields and dates come from the inner object. The badge, player list and child challenges
 * come from the outer object and go to ChallengeBadgeJsonUtils, RalmeVoPlayerJsonUtils and a new
 * RalmeVoJsonUtils for each nesting level. A JSONException stops parsing, but the partly filled
 * bean is still returned.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalmeVoJsonUtils extends JsonUtils<RalmeVoBean> {
	/**
	 * Accepts either an object wrapped under a "RalmeVo" key or the bare challenge object.
	 * Badge, players and children are always read from the outer object, so a bare object supplies
	 * them only if it carries those keys itself.
	 */
	@Override
	public RalmeVoBean initFromJsonObject(JSONObject jsonObject) {
		// Related objects (badge, players, children) are read from the outer object.
		JSONObject rootJsonObject = jsonObject;
		// The bean is created before the try so it can be returned even when parsing fails; fields
		// set before the failing key keep their values.
		RalmeVoBean bean = new RalmeVoBean();
		
		try {
			if (jsonObject.has("RalmeVo")) {
				jsonObject = jsonObject.getJSONObject("RalmeVo");
			}
			
			//Set values in bean.
			bean.setId(jsonObject.getString("id"));
			// Only id above is read without a has() check, so a missing id throws JSONException
			// and skips every later field; each key below is optional and stays at the bean's
			// default when absent.
			if (jsonObject.has("title"))
				bean.setName(jsonObject.getString("title"));
			if (jsonObject.has("description"))
				bean.setDescription(jsonObject.getString("description"));
			if (jsonObject.has("video_link"))
				bean.setVideoUrl(jsonObject.getString("video_link"));
			if (jsonObject.has("recurring_type"))
				bean.setRecurringType(jsonObject.getString("recurring_type"));
			// recurrences and badge_id are read as strings and passed to Integer.parseInt, so a
			// non-numeric value throws NumberFormatException, which the JSONException handler
			// below does not catch.
			if (jsonObject.has("recurrences"))
				bean.setRecurrences(Integer.parseInt(jsonObject.getString("recurrences")));
			if (jsonObject.has("badge_id"))
				bean.setBadgeId(Integer.parseInt(jsonObject.getString("badge_id")));
			if (jsonObject.has("validation_type"))
				bean.setValidationType(jsonObject.getString("validation_type"));
			// Any can_edit value above zero counts as true, so 1 gives true and 0 gives false.
			if (jsonObject.has("can_edit"))
				bean.setCanEdit(jsonObject.getInt("can_edit") > 0);
			if (jsonObject.has("player_badge_count"))
				bean.setPlayerBadgeCount(jsonObject.getInt("player_badge_count"));
			if (jsonObject.has("user_in_progress_player_count"))
				bean.setUserInProgressPlayerCount(jsonObject.getInt("user_in_progress_player_count"));
			if (jsonObject.has("user_completed_player_count"))
				bean.setUserCompletedPlayerCount(jsonObject.getInt("user_completed_player_count"));
			if (jsonObject.has("user_total_player_count"))
				bean.setUserTotalPlayerCount(jsonObject.getInt("user_total_player_count"));
			if (jsonObject.has("team_in_progress_player_count"))
				bean.setTeamInProgressPlayerCount(jsonObject.getInt("team_in_progress_player_count"));
			if (jsonObject.has("team_completed_player_count"))
				bean.setTeamCompletedPlayerCount(jsonObject.getInt("team_completed_player_count"));
			if (jsonObject.has("team_total_player_count"))
				bean.setTeamTotalPlayerCount(jsonObject.getInt("team_total_player_count"));
			if (jsonObject.has("active_challenge_id"))
				bean.setActiveChallengeId(jsonObject.getInt("active_challenge_id"));
			if (jsonObject.has("current_recurrence"))
				bean.setCurrentRecurrence(jsonObject.getInt("current_recurrence"));
			
			//Set the dates.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// Each date has its own try, so a malformed start still lets deadline be parsed; an
			// explicit JSON null clears the date, while a parse failure leaves it unset.
			// DateFormat.parse reads a leading year-month-day and ignores any text after it.
			try {
				if (jsonObject.has("start"))
					bean.setStartDate(jsonObject.isNull("start") ? null : df.parse(jsonObject.getString("start")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("deadline"))
					bean.setDeadlineDate(jsonObject.isNull("deadline") ? null : df.parse(jsonObject.getString("deadline")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (jsonObject.has("status")) {
				bean.setStatus(jsonObject.getString("status"));
			}
			
			
			//Badge
			if (rootJsonObject.has("ChallengeBadge") && ! rootJsonObject.isNull("ChallengeBadge")) {
				JSONObject badgeJsonObject = rootJsonObject.getJSONObject("ChallengeBadge");
				bean.setBadgeBean(new ChallengeBadgeJsonUtils().initFromJsonObject(badgeJsonObject));
			}
			
			//Players
			if (rootJsonObject.has("RalmeVoPlayers") && ! rootJsonObject.isNull("RalmeVoPlayers")) {
				JSONArray playersJsonArray = rootJsonObject.getJSONArray("RalmeVoPlayers");
				bean.setPlayers(new RalmeVoPlayerJsonUtils().initFromJsonArray(playersJsonArray));
			}
			
			//Children
			if (rootJsonObject.has("Children") && ! rootJsonObject.isNull("Children")) {
				JSONArray childrenJsonArray = rootJsonObject.getJSONArray("Children");
				// Each child goes to a fresh RalmeVoJsonUtils, so a child may be wrapped and may
				// carry its own Children, recursing as deep as the JSON nests.
				bean.setChildrenChallenges(new RalmeVoJsonUtils().initFromJsonArray(childrenJsonArray));
			}
		} catch (JSONException e) {
			// Parsing ends here on the first JSON error and the bean is returned with whatever was
			// set before it.
			Log.e("Error parsing JSON into bean", e.toString());
			e.printStackTrace();
		}
		
		return bean;
	}
}
