/*
 * Builds a TeamChatBean from a flat chat object with no wrapper key, reading the team id, team
 * name, thread id and notification flag.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.TeamChatBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamChatJsonUtils extends JsonUtils<TeamChatBean> {
	@Override
	public TeamChatBean initFromJsonObject(JSONObject jsonObject) {
		TeamChatBean bean = new TeamChatBean();
	
		try {
			bean.setId(jsonObject.getString("team_id"));
			bean.setName(jsonObject.getString("team_name"));
			bean.setThreadId(jsonObject.getString("thread_id"));
			// Notifications are on only when the preference string is "1" in any case; "0", "true"
			// or any other text gives false.
			bean.setNotificationON(jsonObject.getString("notification_preference").equalsIgnoreCase("1"));
		} catch (JSONException e) {
			Log.e("parse team chat json", e.toString());
			e.printStackTrace();
		}
		
		return bean;
	}
}
