/*
 * Builds a TeamUserBean from a team membership object, accepting it either wrapped under
 * "TeamUser" or bare. TeamJsonUtils reads the same fields inline for its own "TeamUser" key.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.TeamUserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamUserJsonUtils {
	public static TeamUserBean initFromJsonObject(JSONObject jsonObj){
		TeamUserBean userBean = new TeamUserBean();	
		
		try {
			JSONObject user;
			//keep the check here to be safe
			if(jsonObj.has("TeamUser"))
				user = jsonObj.getJSONObject("TeamUser");
			else
				user = jsonObj;
			// These ten fields are required. The first missing one throws, the catch logs it, and
			// the bean is returned with only the earlier fields set and the notification settings
			// untouched.
			userBean.setId(user.getString("id"));
			userBean.setName(user.getString("user_name"));
			userBean.setTeamId(user.getString("team_id"));
			userBean.setUserId(user.getString("user_id"));
			userBean.setPermissionGroupId(user.getString("permission_group_id"));
			userBean.setPermissionGroup(user.getString("permission_group"));
			userBean.setCreated(user.getString("created"));
			userBean.setModified(user.getString("modified"));
			userBean.setJoined(user.getString("joined"));
			userBean.setToken(user.getString("token"));

			// Each notification setting is read as an int and defaults to 0 when absent. A present
			// but non-numeric value throws and skips the remaining settings.
			userBean.setChatNotifications(user.has("chat_notifications") ? user.getInt("chat_notifications") : 0);
			userBean.setEmailNotifications(user.has("email_notifications") ? user.getInt("email_notifications") : 0);
			userBean.setPhotoNotifications(user.has("photo_notifications") ? user.getInt("photo_notifications") : 0);
			userBean.setDocumentNotifications(user.has("document_notifications") ? user.getInt("document_notifications") : 0);
			userBean.setPollNotifications(user.has("poll_notifications") ? user.getInt("poll_notifications") : 0);
			userBean.setChecklistNotifications(user.has("checklist_notifications") ? user.getInt("checklist_notifications") : 0);
			userBean.setEventNotifications(user.has("event_notifications") ? user.getInt("event_notifications") : 0);
			userBean.setChallengeNotifications(user.has("challenge_notifications") ? user.getInt("challenge_notifications") : 0);
			userBean.setFundraisingNotifications(user.has("fundraising_notifications") ? user.getInt("fundraising_notifications") : 0);
		} catch (JSONException e) {
			Log.e("parse team json", e.toString());
			e.printStackTrace();
		}
		
		// A bean is returned even when parsing failed, rather than null.
		return userBean;
	}
}
