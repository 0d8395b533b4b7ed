/*
 * Turns a team response into a TeamBean. The "Team" object supplies most fields. The sibling keys
 * "Permissions", "PermissionGroup", "Partner", "Currency", "Seasons" and "TeamUser" supply access
 * flags, the partner, the currency, association seasons and the user's notification settings.
 * initFromJsonObject calls the public updateTeamPermissionsFromJsonObject partway through, and
 * that helper can also refresh flags on an existing bean. Both methods log and swallow
 * JSONException, so a missing required key leaves a partly filled bean. NumberFormatException from
 * Integer.parseInt is not caught and reaches the caller.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamUserBean;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamJsonUtils {
	
	/**
	 * Returns a blank TeamBean when "Team" is missing or JSON null. Optional keys fall back to
	 * defaults such as id "-1", name "Unknown" and colors "#3ea9f3" and "#FFFFFF". plan_type_id is
	 * read with no default, so its absence ends parsing before the partner, seasons and user
	 * sections.
	 */
	public static TeamBean initFromJsonObject(JSONObject jsonObj){
		TeamBean bean = new TeamBean();		
		if(jsonObj.has("Team") && !jsonObj.isNull("Team")){
			try {
				JSONObject team = jsonObj.getJSONObject("Team");
				bean.setId(team.has("id") ? team.getString("id") : "-1");
				bean.setTeamType(team.has("team_type") ? team.getString("team_type") : null);
				bean.setName(team.has("name") ? team.getString("name") : "Unknown");
				// Numeric-string flags are parsed and compared with 1. "1" gives true, "0" or any
				// other number gives false, and a missing key gives false.
				bean.setScoreEnable(team.has("scoring_enabled") ? ((Integer.parseInt(team.getString("scoring_enabled")) == 1) ? true : false) : false);
				bean.setShowTeamStats(team.has("team_stats") ? ((Integer.parseInt(team.getString("team_stats")) == 1) ? true : false) : false);
                bean.setImageUrl(team.has("imageUrl") ? team.getString("imageUrl") : null);
				// The timestamp comes from the same "logo" key that setLogo reads below.
				bean.setTimeStamp(team.has("logo") ? team.getString("logo") : null);
				bean.setSport(team.has("sport_type") ? team.getString("sport_type") : null);
				bean.setThreadId(team.has("thread_id") ? team.getString("thread_id") : null);
				bean.setRecord(team.has("record") ? team.getString("record") : null);
				// isNull also returns true when the key is absent, so a missing or null coordinate
				// leaves lat or lng as null.
				bean.setLat(team.isNull("lat") ? null : team.getDouble("lat"));
				bean.setLng(team.isNull("lng") ? null : team.getDouble("lng"));
				bean.setSportId(team.has("sport_id") ? Integer.parseInt(team.getString("sport_id")) : null);
                // These three league fields collapse both a missing key and a JSON null to an
                // empty string.
                bean.setCreateTeamLeagueName(team.has("create_team_league_name") ? team.isNull("create_team_league_name") ? "" : team.getString("create_team_league_name") : "");
                bean.setCreateTeamLeagueContactName(team.has("create_team_league_contact_name") ? team.isNull("create_team_league_contact_name") ? "" : team.getString("create_team_league_contact_name") : "");
                bean.setCreateTeamLeagueContactEmail(team.has("create_team_league_contact_email") ? team.isNull("create_team_league_contact_email") ? "" : team.getString("create_team_league_contact_email") : "");

				bean.setAssociationId(team.has("association_id") ? Integer.parseInt(team.getString("association_id")) : 0);
				bean.setInitials(team.has("initials") ? team.getString("initials") : "");
				bean.setHasChallenges(team.has("challenges") ? team.getInt("challenges") == 1 : false);
				// challenges and keeps_score are read as ints. A missing keeps_score defaults to
				// true, unlike the other flags, which default to false.
				bean.setKeepsScore(team.has("keeps_score") ? team.getInt("keeps_score") == 1 : true);
				bean.setLogo(team.has("logo") ? (team.isNull("logo") ? "" :team.getString("logo")) : "");
				bean.setLargeImageURL(team.has("logo_800_url")? (team.isNull("logo_800_url") ? "" :team.getString("logo_800_url")) : "");
				bean.setPrimaryColor(team.has("primary_color") ? team.getString("primary_color") : "#3ea9f3");
				bean.setSecondaryColor(team.has("secondary_color") ? team.getString("secondary_color") : "#FFFFFF");
                String country;
                int countryId;
                String state;
                int stateId;

                country = team.has("country_name") ? (team.isNull("country_name") ? "" : team.getString("country_name")) : "";
                // A missing or null country or state id becomes 0.
                countryId = team.isNull("country") ? 0 : Integer.parseInt(team.getString("country"));
                // The country and state names use has and isNull, so a missing or null name
                // becomes an empty string.
                bean.setCountry(country);
                bean.setCountryId(countryId);

                state = team.has("state_name") ? (team.isNull("state_name") ? "" : team.getString("state_name")) : "";
                stateId = team.isNull("state") ? 0 : Integer.parseInt(team.getString("state"));
                bean.setState(state);
                bean.setStateId(stateId);

				bean.setCity(team.has("city")? team.getString("city") : null);
				bean.setZip(team.has("zip") ? team.getString("zip") : null);
				bean.setTimeZone(team.has("timezone") ? team.getString("timezone") : null);

				bean.setTeamDescription(team.has("description") ? team.getString("description") : null);
				bean.setIcalWebcal(team.has("ical_webcal") ? team.getString("ical_webcal") : null);
				bean.setGoogleCalUrl(team.has("google_cal_url") ? team.getString("google_cal_url") : null);

				// Permissions are read from the outer object, not from "Team", and are applied
				// before the partner and user sections. A JSONException inside the helper is
				// caught there and does not stop this method.
				updateTeamPermissionsFromJsonObject(bean, jsonObj);
				
				bean.setStoreUrl(team.has("team_store_url")? team.getString("team_store_url"):null);

				//plan_type_id
				bean.setFreePlan(Integer.parseInt(team.getString("plan_type_id")) == 1);//	1 is Free Plan id

				//if no partner_id then need to set partner object manually
				String partnerId = team.has("partner_id") ? team.getString("partner_id") : null;
				//if partner id from json is empty set the bean partner id to empty
				if(StringUtil.isEmpty(partnerId)||partnerId.equalsIgnoreCase("0") || !jsonObj.has("Partner") || jsonObj.isNull("Partner")){
					// A placeholder partner is used when partner_id is empty or "0", or when the
					// outer "Partner" is missing or null. For example, partner_id "12" with no
					// "Partner" key still gets id "0", name "", an inactive loyalty program and
					// the private flag.
					PartnerBean partnerBen = new PartnerBean();
					partnerBen.setId("0");
					partnerBen.setName("");
					bean.setPartnerBen(partnerBen);
					//Here if there is no partner no loyalty program is associated
					partnerBen.setLoyaltyProgramStatus("inactive");
					partnerBen.setIsPrivate(Boolean.TRUE);
				}else{
					JSONObject partnerObj = jsonObj.getJSONObject("Partner");
					PartnerJsonUtils partnerJsonUtils = new PartnerJsonUtils();
					PartnerBean partnerBean = partnerJsonUtils.initFromJsonObject(partnerObj);
					//Here there is a partner object and we have to populate the loyaltyProgramStatus
					String loyaltyProgramStatus = partnerObj.getString("loyalty_program_status");
					// loyalty_program_status is required for a real partner. Without it the
					// partner is never attached, and seasons and user settings are skipped.
					partnerBean.setLoyaltyProgramStatus(loyaltyProgramStatus);

					bean.setPartnerBen(partnerBean);
				}

				bean.setPlayerCount(team.has("player_count") ? Integer.parseInt(team.getString("player_count")) : 0);

				bean.setJoinCode(team.has("join_team_code") ? team.getString("join_team_code") : "");	
				bean.setJoinCodeUrl(team.has("join_code_url") ? team.getString("join_code_url") : "");

				bean.setChatEnabled(team.has("team_chat") ? (Integer.parseInt(team.getString("team_chat")) == 1 ? true : false) : false);
				
				bean.setCountryIsoCode2(team.has("country_iso_code_2")?team.getString("country_iso_code_2"):"");
				bean.setCountryIsoCode3(team.has("country_iso_code_3")?team.getString("country_iso_code_3"):"");
				
				//Here we put currency symbol
				bean.setCurrency(jsonObj.has("Currency")?jsonObj.getJSONObject("Currency").getString("currency"):"");
				// When "Currency" is present it must hold both currency and currency_symbol. When
				// it is absent, both fields become empty strings.
				bean.setCurrencySymbol(jsonObj.has("Currency")?jsonObj.getJSONObject("Currency").getString("currency_symbol"):"");
				
				//here we put season name
				bean.setSeasonName(team.has("season_name")?team.getString("season_name"):"");
				
				//here we list all association related to team
				ArrayList<AssociationSeasonBean> associationSeasonBean = new ArrayList<AssociationSeasonBean>();
				if(jsonObj.has("Seasons")){
					JSONArray seasonsArray = jsonObj.getJSONArray("Seasons");
					for(int i = 0; i < seasonsArray.length(); i++){
						JSONObject seasonObj = seasonsArray.getJSONObject(i);
						AssociationSeasonJsonUtils associationSeasonJsonUtils = new AssociationSeasonJsonUtils();
						// Each season name is then extended with " - " and the result of
						// StringUtil.getInitials on its association's name.
						AssociationSeasonBean  associationSeason = AssociationSeasonJsonUtils.initFromJsonObject(seasonObj);
						//Here we append the association initials to the season name
							associationSeason.setName(associationSeason.getName()+" - "+StringUtil.getInitials(associationSeason.getAssociationBean().getName()));
						associationSeasonBean.add(associationSeason);
					}
					Log.e("get Seasons", "");
				}
				// The season list is always set, and it is empty when "Seasons" is absent.
				bean.setAssociationSeasons(associationSeasonBean);
				
				//Here we put the user Roles, as well as the notifications
				if(jsonObj.has("TeamUser")){
					// The required user fields match those in TeamUserJsonUtils. A missing one
					// ends parsing with no user bean attached and no notification settings copied.
					TeamUserBean teamUserBean = new TeamUserBean();
				
					JSONObject teamUser=jsonObj.getJSONObject("TeamUser");
					
					teamUserBean.setId(teamUser.getString("id"));
					teamUserBean.setName(teamUser.getString("user_name"));
					teamUserBean.setTeamId(teamUser.getString("team_id"));
					teamUserBean.setUserId(teamUser.getString("user_id"));
					teamUserBean.setPermissionGroupId(teamUser.getString("permission_group_id"));
					teamUserBean.setPermissionGroup(teamUser.getString("permission_group"));
					teamUserBean.setCreated(teamUser.getString("created"));
					teamUserBean.setModified(teamUser.getString("modified"));
					teamUserBean.setJoined(teamUser.getString("joined"));
					teamUserBean.setToken(teamUser.getString("token"));
					teamUserBean.setChatNotifications(teamUser.has("chat_notifications") ? teamUser.getInt("chat_notifications") : 0);
					teamUserBean.setEmailNotifications(teamUser.has("email_notifications") ? teamUser.getInt("email_notifications") : 0);
					teamUserBean.setPhotoNotifications(teamUser.has("photo_notifications") ? teamUser.getInt("photo_notifications") : 0);
					teamUserBean.setDocumentNotifications(teamUser.has("document_notifications") ? teamUser.getInt("document_notifications") : 0);
					teamUserBean.setPollNotifications(teamUser.has("poll_notifications") ? teamUser.getInt("poll_notifications") : 0);
					teamUserBean.setChecklistNotifications(teamUser.has("checklist_notifications") ? teamUser.getInt("checklist_notifications") : 0);
					teamUserBean.setEventNotifications(teamUser.has("event_notifications") ? teamUser.getInt("event_notifications") : 0);
					teamUserBean.setChallengeNotifications(teamUser.has("challenge_notifications") ? teamUser.getInt("challenge_notifications") : 0);
					teamUserBean.setFundraisingNotifications(teamUser.has("fundraising_notifications") ? teamUser.getInt("fundraising_notifications") : 0);
					
					bean.setTeamUserBean(teamUserBean);
				}else{
					// Without "TeamUser", a bean with all nine notification settings at 0 and no
					// identity fields is attached, so the copy below always has a user bean to
					// read.
					TeamUserBean teamUserBean = new TeamUserBean();
					teamUserBean.setChatNotifications(0);
					teamUserBean.setEmailNotifications(0);
					teamUserBean.setPhotoNotifications(0);
					teamUserBean.setDocumentNotifications(0);
					teamUserBean.setPollNotifications(0);
					teamUserBean.setChecklistNotifications(0);
					teamUserBean.setEventNotifications(0);
					teamUserBean.setChallengeNotifications(0);
					teamUserBean.setFundraisingNotifications(0);
					bean.setTeamUserBean(teamUserBean);
				}

				// Notification settings are duplicated from the user bean onto the team bean. This
				// must run after either branch above, so both beans carry the same values.
				bean.setChatNotifications(bean.getTeamUserBean().getChatNotifications());
				bean.setEmailNotifications(bean.getTeamUserBean().getEmailNotifications());
				bean.setPhotoNotifications(bean.getTeamUserBean().getPhotoNotifications());
				bean.setDocumentNotifications(bean.getTeamUserBean().getDocumentNotifications());
				bean.setPollNotifications(bean.getTeamUserBean().getPollNotifications());
				bean.setChecklistNotifications(bean.getTeamUserBean().getChecklistNotifications());
				bean.setEventNotifications(bean.getTeamUserBean().getEventNotifications());
				bean.setChallengeNotifications(bean.getTeamUserBean().getChallengeNotifications());
				bean.setFundraisingNotifications(bean.getTeamUserBean().getFundraisingNotifications());

			} catch (JSONException e) {
				Log.e("parse team json", e.toString());
				e.printStackTrace();
			}
		}
		
		return bean;
	}
	
	/**
	 * Acts only when the outer object has a non-null "Permissions". Otherwise every permission,
	 * owner, fan and admin flag on the bean is left as it was. Each of add, delete, edit and view
	 * must be "1" to be true: {"add":"1","delete":"0"} gives canAdd true and canDelete, canEdit
	 * and canView false.
	 */
	public static void updateTeamPermissionsFromJsonObject(TeamBean bean, JSONObject jsonObj){
		if(jsonObj.has("Permissions") && !jsonObj.isNull("Permissions")){
			try{
				JSONObject permissions = jsonObj.getJSONObject("Permissions");
				if(permissions != null){
					boolean canAdd = permissions.has("add") ? ((Integer.parseInt(permissions.getString("add")) == 1) ? true : false) : false;
					boolean canDelete = permissions.has("delete") ? ((Integer.parseInt(permissions.getString("delete")) == 1) ? true : false) : false;
					boolean canEdit = permissions.has("edit") ? ((Integer.parseInt(permissions.getString("edit")) == 1) ? true : false) : false;
					boolean canView = permissions.has("view") ? ((Integer.parseInt(permissions.getString("view")) == 1) ? true : false) : false;
					
					bean.setCanAdd(canAdd);
					bean.setCanDelete(canDelete);
					bean.setCanEdit(canEdit);
					bean.setCanView(canView);
					String permissionGroupId = null;
					if (permissions.has("permission_group_id")) {
						permissionGroupId = permissions.getString("permission_group_id");
					}
					
					// set whether user is team admin based on permission_group_id (value of 2 = team admin)
					if ("2".equalsIgnoreCase(permissionGroupId)) {
						// Admin is set here from permission_group_id alone, and the "team_owner"
						// check below can still turn it on.
						bean.setTeamAdmin(true);
					} else {
						bean.setTeamAdmin(false);
					}
				}
				else{
					bean.setCanAdd(false);
					bean.setCanDelete(false);
					bean.setCanEdit(false);
					bean.setCanView(false);
					bean.setTeamOwner(false);
					bean.setTeamFan(true);
					bean.setTeamAdmin(false);
				}

				// PermissionGroup is read from the outer object and is required. If it is missing,
				// the catch skips the owner and fan flags but keeps the permission flags already
				// set.
				String permissionGroup = jsonObj.getString("PermissionGroup");
				if ("team_owner".equalsIgnoreCase(permissionGroup)) {
					// This can turn admin back on after a permission_group_id other than "2" set
					// it to false.
					bean.setTeamOwner(true);
					//a team owner is always a team admin too
					bean.setTeamAdmin(true);
				} else if ("team_fan".equalsIgnoreCase(permissionGroup)) {
					// This method never sets the fan flag to false, so a bean that was already a
					// fan stays one.
					bean.setTeamFan(true);
				}
				
			} catch (JSONException e) {
				Log.e("parse team json", e.toString());
				e.printStackTrace();
			}
		}
	}
}
