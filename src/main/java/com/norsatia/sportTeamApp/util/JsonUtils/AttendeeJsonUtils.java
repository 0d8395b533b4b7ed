/*
 * Turns one attendee record into an AttendeeBean. Player identity and permissions come from
 * "Player", and the RSVP state, note, waiver and dates come from "CalendarEventAttendee". On a
 * JSONException it logs and returns the partly filled bean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AttendeeBean;
import com.norsatia.sportTeamApp.bean.StatusType;
import com.norsatia.sportTeamApp.util.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeJsonUtils extends JsonUtils<AttendeeBean> {

    @Override
    public AttendeeBean initFromJsonObject(JSONObject json) {
        AttendeeBean attendeeBean = null;
        try {
            JSONObject player = json.getJSONObject("Player");
            String playerId = player.getString("id");
            // The bean is created only after "Player" and its id are read, so if either is missing
            // the method returns null.
            attendeeBean = new AttendeeBean();
            attendeeBean.setId(playerId);
            attendeeBean.setName(player.getString("name"));
            attendeeBean.setImageUrl(player.getString("imageUrl"));
            // The timestamp is filled from the player's "picture" field.
            attendeeBean.setTimeStamp(player.getString("picture"));
            // "1" means player and any other number means not a player. Non-numeric text throws
            // NumberFormatException, which this catch does not handle.
            int isPlayer = Integer.parseInt(player.getString("is_player"));
            attendeeBean.setPlayer(isPlayer == 1);
            // Without "permissions", the canEdit and playerContact flags are left at whatever the
            // bean starts with.
            if(player.has("permissions")){
                JSONObject perms = player.getJSONObject("permissions");
                int canEdit = Integer.parseInt(perms.getString("edit"));
                attendeeBean.setCanEdit(canEdit == 1);
                String groupName = perms.getString("group_name");
                // Exactly these four group names, in any case, make the attendee a player contact.
                // For example, "Team_Admin" gives true and "team_guest" gives false.
                if(groupName.equalsIgnoreCase("player_admin")
                        || groupName.equalsIgnoreCase("player_guest")
                        || groupName.equalsIgnoreCase("team_owner")
                        || groupName.equalsIgnoreCase("team_admin")){
                    attendeeBean.setPlayerContact(true);
                }else{
                    attendeeBean.setPlayerContact(false);
                }
            }

            String status = json.getJSONObject("CalendarEventAttendee").getString("response_status");
            attendeeBean.setAttendeeId(json.getJSONObject("CalendarEventAttendee").getString("id"));
            attendeeBean.setAvailabilityNote(json.getJSONObject("CalendarEventAttendee").getString("comment"));
            // Matching ignores case. Any status other than accepted, tentative or declined, such
            // as "needs-action", maps to None.
            if (status.equalsIgnoreCase("accepted")) {
                attendeeBean.setStatus(StatusType.Going);
            } else if (status.equalsIgnoreCase("tentative")) {
                attendeeBean.setStatus(StatusType.Maybe);
            } else if (status.equalsIgnoreCase("declined")) {
                attendeeBean.setStatus(StatusType.NotGoing);
            } else {
                attendeeBean.setStatus(StatusType.None);
            }
            // The && short-circuits, so a missing "waiver_completed" gives false without being
            // parsed. A present value counts only when it is "1".
            attendeeBean.setWaiverCompleted(json.getJSONObject("CalendarEventAttendee").has("waiver_completed") && Integer.parseInt(json.getJSONObject("CalendarEventAttendee").getString("waiver_completed")) == 1);

            // A non-empty modified value is passed through DateUtil.calculateCreatedOnTime before
            // it is stored. A missing or empty value stores "".
            String modified =  json.getJSONObject("CalendarEventAttendee").has("modified") && !json.getJSONObject("CalendarEventAttendee").getString("modified").isEmpty()? DateUtil.calculateCreatedOnTime(json.getJSONObject("CalendarEventAttendee").getString("modified")):"";
            attendeeBean.setModifiedDate(modified);

            // The created value is stored as it arrives, with no conversion, and a missing or
            // empty value becomes "".
            String created = json.getJSONObject("CalendarEventAttendee").has("created") && !json.getJSONObject("CalendarEventAttendee").getString("created").isEmpty()?json.getJSONObject("CalendarEventAttendee").getString("created") : "";
            attendeeBean.setCreatedDate(created);
        } catch (JSONException e) {
            Log.e("parse attendee json", e.toString());
            e.printStackTrace();
        }
        return attendeeBean;
    }
}
