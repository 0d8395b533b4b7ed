/*
 * Always returns null: the JSON object is never read and no PlayerAssignmentBean is built.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.sportTeamApp.bean.PlayerAssignmentBean;

import org.json.JSONObject;

public class PlayerAssignmentJsonUtils extends JsonUtils<PlayerAssignmentBean> {

	@Override
	public PlayerAssignmentBean initFromJsonObject(JSONObject jo) {
		PlayerAssignmentBean playerAssignmentBean = null;
		
		return playerAssignmentBean;
	}

}
