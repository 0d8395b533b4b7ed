/*
 * Parses player JSON into PlayerBean objects through static methods, outside the JsonUtils
 * subclasses. initFromJsonArray passes each array element to initFromJsonObject, which accepts a
 * player record either wrapped in "Player" or bare. initFromKeyValue reads a richer record:
 * "Player" holds the profile fields, and sibling keys carry Permissions, PermissionGroup and
 * Challenges. Both single-object parsers put defaults in place of absent optional keys and build
 * the "#jersey - position" description the same way. On a JSONException they log it and return
 * null if the id could not be read, or else a partly filled bean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerJsonUtils {

	public static List<PlayerBean> initFromJsonArray(JSONArray ja) {
		List<PlayerBean> players = new ArrayList<PlayerBean>(ja.length());
		
		// Elements that parse to null are skipped, so the list can be shorter than the array. If
		// an element is not a JSON object, the loop stops and the players collected so far are
		// returned.
		try {
			for (int i = 0; i < ja.length(); i++) {
				PlayerBean player = initFromJsonObject(ja.getJSONObject(i));
				if (player != null)
					players.add(player);
			}
		} catch (JSONException e) {
			Log.e("parse player json",e.toString());
			e.printStackTrace();
		}
		
		return players;
	}

	public static PlayerBean initFromJsonObject(JSONObject jo) {
		PlayerBean player = null;
		try {
			// A record may arrive wrapped in a "Player" key or as the bare player fields; the
			// wrapped form is used when it is present.
			JSONObject jsonPlayer = jo;
			if (jo.has("Player"))
				jsonPlayer = jo.getJSONObject("Player");
			// The id is read before the bean is created, so a missing id yields null rather than
			// an empty bean.
			String id = jsonPlayer.getString("id");
			player = new PlayerBean();
			
			player.setId(id);
			player.setName(jsonPlayer.getString("name"));
			player.setImageUrl(jsonPlayer.getString("imageUrl"));
			if (jsonPlayer.has("timeStamp"))
				player.setTimeStamp(jsonPlayer.getString("timeStamp"));
			// Here position and jersey_number are required; if either is missing, the
			// JSONException leaves every field after it unset.
			String position = jsonPlayer.getString("position");
			player.setPosition(position);
			String jersey = jsonPlayer.getString("jersey_number");
			player.setJersey(jersey);
			player.setUserId("");
			if (jsonPlayer.has("user_id")) {
				player.setUserId(jsonPlayer.getString("user_id"));
			}
			player.setPlayerContactId("");
			if (jsonPlayer.has("player_contact_id")) {
				player.setPlayerContactId(jsonPlayer.getString("player_contact_id"));
			}
			player.setEmail("");
			if (jsonPlayer.has("email")) {
				player.setEmail(jsonPlayer.getString("email"));
			}
			player.setPhone("");
			if (jsonPlayer.has("phone")) {
				player.setPhone(jsonPlayer.getString("phone"));
			}
			
			// is_player is required and must be numeric. A missing key goes to the JSONException
			// handler, but a non-numeric value throws NumberFormatException past it.
			player.setIsPlayer(Integer.parseInt(jsonPlayer.getString("is_player")) == 1);
			player.setIsUser(jsonPlayer.has("is_user") && (Integer.parseInt(jsonPlayer.getString("is_user")) == 1));
			player.setInitialsIcon(jsonPlayer.has("initials_icon") && (Integer.parseInt(jsonPlayer.getString("initials_icon")) == 1));
			
			String positionDesc = position;
			// For example, jersey "7" and position "Forward" give "#7 - Forward", jersey "7" alone
			// gives "#7", and an empty jersey leaves just the position, which may itself be empty.
			if (jersey.length() > 0) {
				if (position.length() > 0) {
					positionDesc = "#" + jersey + " - " + position;
				} else {
					positionDesc = "#" + jersey;
				}
			}
			
			player.setPositionDescription(positionDesc);
			// isNull is true both for an absent key and for a JSON null, so either case gives the
			// contact counts a default of 1.
			player.setTotalContacts(!jsonPlayer.isNull("total_contact_count")?Integer.parseInt(jsonPlayer.getString("total_contact_count")):1);
			player.setContactsConnected(!jsonPlayer.isNull("contacts_connected")?Integer.parseInt(jsonPlayer.getString("contacts_connected")):1);

			if(jsonPlayer.has("badge_count") && !jsonPlayer.isNull("badge_count")){
				player.setBadgeCount(jsonPlayer.getInt("badge_count"));
			}else{
				player.setBadgeCount(0);
			}

			player.setVerified(jsonPlayer.has("is_verified") && (Integer.parseInt(jsonPlayer.getString("is_verified")) == 1));

			player.setVerifiedByUserId(jsonPlayer.has("verified_by_user_id")?jsonPlayer.getString("verified_by_user_id"):"");
			player.setVerifiedDt(jsonPlayer.has("verified_dt")? DateUtil.calculateAbrMonthDayYear(jsonPlayer.getString("verified_dt")):"");
			player.setVerifiedByUserName(jsonPlayer.has("verified_by_user_name")?jsonPlayer.getString("verified_by_user_name"):"");

			// These two flags are read with getInt, so the value may be a number or a numeric
			// string; an absent key gives false.
			player.setCheckedIn(jsonPlayer.has("is_checked_in") && (jsonPlayer.getInt("is_checked_in")==1)?true:false);
			player.setTemporary(jsonPlayer.has("is_temporary") && (jsonPlayer.getInt("is_temporary")==1)?true:false);
			// A missing sport_position_id becomes "0", not "" as the other optional strings do.
			player.setSportPositionId(jsonPlayer.has("sport_position_id")?jsonPlayer.getString("sport_position_id"):"0");

		} catch (JSONException e) {
			Log.e("parse player json",e.toString());
			e.printStackTrace();
		}

		return player;
	}

	/**
	 * Unlike initFromJsonObject, this method requires the "Player" wrapper and treats position,
	 * jersey_number and is_player as optional; is_player defaults to true when absent.
	 */
	public static PlayerBean initFromKeyValue(JSONObject jo) {
		PlayerBean player = null;
		try {
			JSONObject jsonPlayer = jo.getJSONObject("Player");
			String id = jsonPlayer.getString("id");
			player = new PlayerBean();
			player.setId(id);
			player.setName(jsonPlayer.getString("name"));

			// The small image comes from thumbUrl and the large one from imageUrl, while the time
			// stamp is taken from the picture key rather than timeStamp.
			if (jsonPlayer.has("thumbUrl")) {
				player.setImageUrl(jsonPlayer.getString("thumbUrl"));
			} else {
				player.setImageUrl("");
			}
			
			if (jsonPlayer.has("imageUrl")) {
				player.setLargeImageUrl(jsonPlayer.getString("imageUrl"));
			} else {
				player.setLargeImageUrl("");
			}

			if (jsonPlayer.has("picture")) {
				player.setTimeStamp(jsonPlayer.getString("picture"));
			} else {
				player.setTimeStamp("");
			}

			String position;
			if (jsonPlayer.has("position")) {
				position = jsonPlayer.getString("position");
			} else {
				position = "";
			}
			player.setPosition(position);
			
			String jersey;
			if (jsonPlayer.has("jersey_number")) {
				jersey = jsonPlayer.getString("jersey_number");
			} else {
				jersey = "";
			}
			player.setJersey(jersey);

			player.setPlayerIsTeamOwner(jsonPlayer.has("team_owner") && (Integer.parseInt(jsonPlayer.getString("team_owner")) == 1));

			player.setIsPlayer(!jsonPlayer.has("is_player") || (Integer.parseInt(jsonPlayer.getString("is_player")) == 1));
			player.setInitialsIcon(jsonPlayer.has("initials_icon") && (Integer.parseInt(jsonPlayer.getString("initials_icon")) == 1));
			player.setIsUser((jsonPlayer.has("is_user") && (Integer.parseInt(jsonPlayer.getString("is_user")) == 1)));

			String positionDesc = position;
			if (jersey.length() > 0) {
				if (position.length() > 0) {
					positionDesc = "#" + jersey + " - " + position;
				} else {
					positionDesc = "#" + jersey;
				}
			}

			player.setPositionDescription(positionDesc);

			player.setTeamId(jsonPlayer.has("team_id")?jsonPlayer.getString("team_id"):"0");
			player.setEmail(jsonPlayer.has("email")?jsonPlayer.getString("email"):"");
			player.setPhone(jsonPlayer.has("phone")?jsonPlayer.getString("phone"):"");
			player.setUserId("");
			if (jsonPlayer.has("user_id")) {
				player.setUserId(jsonPlayer.getString("user_id"));
			}
			player.setAddress(jsonPlayer.has("address")?jsonPlayer.getString("address"):"");
			// A missing or null name gives "". A missing or null id gives 0, but a non-numeric id
			// throws NumberFormatException.
			String countryName = !jsonPlayer.isNull("country_name")?jsonPlayer.getString("country_name"):"";
			int countryId = !jsonPlayer.isNull("country")?Integer.parseInt(jsonPlayer.getString("country")):0;
			player.setCountry(countryName);
			player.setCountryId(countryId);
			String stateName = !jsonPlayer.isNull("state_name")?jsonPlayer.getString("state_name"):"";
			int stateId = !jsonPlayer.isNull("state")?Integer.parseInt(jsonPlayer.getString("state")):0;
			player.setState(stateName);
			player.setStateId(stateId);
			player.setCity(jsonPlayer.has("city")?jsonPlayer.getString("city"):"");
			player.setZip(jsonPlayer.has("zip")?jsonPlayer.getString("zip"):"");

			// Each private_* flag hides its field only when it is present and non-zero; a missing
			// flag or a 0 leaves the field visible.
			player.setEmailVisible(!jsonPlayer.has("private_email") || Integer.parseInt(jsonPlayer.getString("private_email")) == 0);
			player.setPhoneVisible(!jsonPlayer.has("private_phone") || Integer.parseInt(jsonPlayer.getString("private_phone")) == 0);
			player.setAddressVisible(!jsonPlayer.has("private_address") || Integer.parseInt(jsonPlayer.getString("private_address")) == 0);

			boolean canSendInvite = false;
			boolean isOwnerOrAdmin = false;
			// Permissions and PermissionGroup are siblings of "Player" in the outer object.
			// Without Permissions, the add, delete, edit and view flags stay unset, and the invite
			// and owner-or-admin flags stay false. If Permissions is present but PermissionGroup
			// is missing, a JSONException ends parsing.
			if (jo.has("Permissions") && !jo.isNull("Permissions")) {
				JSONObject jsonPermisssions = jo.getJSONObject("Permissions");
				Log.i("permissions", "player permissions " + jsonPermisssions.toString());
				boolean canAdd = Integer.parseInt(jsonPermisssions.getString("add")) == 1;
				boolean canDelete = Integer.parseInt(jsonPermisssions.getString("delete")) == 1;
				boolean canEdit = Integer.parseInt(jsonPermisssions.getString("edit")) == 1;
				boolean canView = Integer.parseInt(jsonPermisssions.getString("view")) == 1;
				boolean isTeamOwner = jo.getString("PermissionGroup").equalsIgnoreCase("team_owner");
				player.setCanAdd(canAdd);
				player.setCanDelete(canDelete);
				player.setCanEdit(canEdit);
				player.setCanView(canView);
				player.setTeamOwner(isTeamOwner);

				// Group ids 1, 2 and 3 allow sending invites, and only 1 and 2 also set the
				// owner-or-admin flag. For example, id 3 gives true and false, and id 4 gives
				// false for both.
				int permId = Integer.parseInt(jsonPermisssions.getString("permission_group_id"));
				canSendInvite = permId == 1 || permId == 2 || permId == 3;
				isOwnerOrAdmin = permId == 1 || permId == 2;

			}
			player.setCanSendInvite(canSendInvite);
			player.setOwnerOrAdmin(isOwnerOrAdmin);
			player.setTotalContacts(!jsonPlayer.isNull("total_contact_count")?Integer.parseInt(jsonPlayer.getString("total_contact_count")):1);
			player.setContactsConnected(!jsonPlayer.isNull("contacts_connected")?Integer.parseInt(jsonPlayer.getString("contacts_connected")):1);
			if(jsonPlayer.has("badge_count") && !jsonPlayer.isNull("badge_count")){
				player.setBadgeCount(jsonPlayer.getInt("badge_count"));
			}else{
				player.setBadgeCount(0);
			}
			player.setVerified(jsonPlayer.has("is_verified") && (Integer.parseInt(jsonPlayer.getString("is_verified")) == 1));
			player.setVerifiedByUserId(jsonPlayer.has("verified_by_user_id")?jsonPlayer.getString("verified_by_user_id"):"");
			player.setVerifiedDt(jsonPlayer.has("verified_dt")?DateUtil.calculateAbrMonthDayYear(jsonPlayer.getString("verified_dt")):"");
			player.setVerifiedByUserName(jsonPlayer.has("verified_by_user_name")?jsonPlayer.getString("verified_by_user_name"):"");

			// The whole Challenges array goes to RalmeVoJsonUtils.initFromJsonArray, and its
			// result is stored as the team challenges; without the array, that field is not set.
			if (jo.has("Challenges") && !jo.isNull("Challenges")) {
				JSONArray jsonChallenges = jo.getJSONArray("Challenges");
				RalmeVoJsonUtils challengeJsonUtils = new RalmeVoJsonUtils();
				player.setTeamChallenges(challengeJsonUtils.initFromJsonArray(jsonChallenges));
			}

			// This block runs after email, phone and user id have been set from the player fields,
			// so a PlayerUser object overrides them. All five of its keys (team_admin, user_id,
			// email, phone and id) are then required.
			player.setPlayerIsTeamAdmin(false);
			if (jsonPlayer.has("PlayerUser")) {
				JSONObject jsonPlayerUser = jsonPlayer.getJSONObject("PlayerUser");
				Log.e("Player User", "");
				player.setPlayerIsTeamAdmin(Integer.parseInt(jsonPlayerUser.getString("team_admin")) == 1);
				player.setUserId(jsonPlayerUser.getString("user_id"));
				player.setEmail(jsonPlayerUser.getString("email"));
				player.setPhone(jsonPlayerUser.getString("phone"));
				player.setPlayerContactId(jsonPlayerUser.getString("id"));
			}

			player.setCheckedIn(jsonPlayer.has("is_checked_in") && (jsonPlayer.getInt("is_checked_in")==1)?true:false);
			player.setTemporary(jsonPlayer.has("is_temporary") && (jsonPlayer.getInt("is_temporary")==1)?true:false);
			player.setSportPositionId(jsonPlayer.has("sport_position_id")?jsonPlayer.getString("sport_position_id"):"0");

		} catch (JSONException e) {
			Log.e("parse player json", e.toString());
			e.printStackTrace();
		}

		return player;
	}
	
}
