/*
 * Builds a ChecklistBean from a response object that holds a "Checklist" object, a
 * "ChecklistAssignment" array and an optional "Collected" object. It copies the checklist fields,
 * then walks the assignments once. For each assignment it parses the player with PlayerJsonUtils,
 * builds an assignment bean, and updates counters for total, completed,
 * linked-to-the-logged-in-user and completed-and-linked players. Money totals come from
 * "Collected", with fixed defaults when it is absent. A JSONException at any point is logged and
 * the partly filled bean is returned.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ChecklistAssignmentBean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChecklistJsonUtils extends JsonUtils<ChecklistBean> {

    @Override
    public ChecklistBean initFromJsonObject(JSONObject jsonObject) {
        ChecklistBean checklistBean = new ChecklistBean();
        try {
            // Both the checklist object and the assignment array are required, and a missing one
            // throws before any field is set.
            JSONObject checklistObj = jsonObject.getJSONObject("Checklist");
            JSONArray checklistAssignmentObjArr = jsonObject.getJSONArray("ChecklistAssignment");


            checklistBean.setId(checklistObj.getString("id"));
            checklistBean.setTeamId(checklistObj.getString("team_id"));
            checklistBean.setType(checklistObj.getString("type"));
            checklistBean.setPaymentType(checklistObj.getString("payment_type"));
            checklistBean.setName(checklistObj.getString("name"));
            checklistBean.setDescription(checklistObj.getString("description"));
            checklistBean.setStatus(checklistObj.getString("status"));
            // Only an is_public of exactly 1 marks the checklist public; any other integer means
            // private.
            checklistBean.setPublic(checklistObj.getInt("is_public") == 1);

            String amount = "";
            // The literal text "null" is treated as absent, so the amount stays an empty string
            // rather than the word "null".
            if (checklistObj.has("amount") && !"null".equals(checklistObj.getString("amount")) && checklistObj.getString("amount") != null)
                amount = checklistObj.getString("amount");
            checklistBean.setAmount(amount);


            boolean checkListPassDue = false;
            // When is_admin_owner is missing, setCanEdit is never called and the bean keeps
            // whatever default it has.
            if (checklistObj.has("is_admin_owner")) {
                checklistBean.setCanEdit(checklistObj.getInt("is_admin_owner") == 1);
            }

            checklistBean.setDueDate("");
            if (checklistObj.has("due_date"))
                checklistBean.setDueDate(checklistObj.getString("due_date").split("\\s+")[0]);

            if (checklistObj.has("passed_due"))
                checkListPassDue = checklistObj.getInt("passed_due") == 1;
            checklistBean.setPassedDue(checkListPassDue);


            checklistBean.setGroups(checklistObj.getString("groups"));
            checklistBean.setCreated(checklistObj.getString("created"));
            checklistBean.setCreatedBy(checklistObj.getString("created_by"));
            checklistBean.setModified(checklistObj.getString("modified"));
            checklistBean.setModifiedBy(checklistObj.getString("modified_by"));

            ArrayList<ChecklistAssignmentBean> checkListAssignments = new ArrayList<ChecklistAssignmentBean>();
            PlayerBean checkListPlayer;
            // These counters are stored on the bean only after the loop finishes, so an exception
            // inside the loop leaves all four counts and the assignment list unset.
            int checkListPlayers = 0;
            int totalCompletedAssignments = 0;
            int userConnectedPlayers = 0;
            int userCompletedPlayers = 0;

            // Parse through the checklist assignments
            for (int i = 0; i < checklistAssignmentObjArr.length(); i++) {
                checkListPlayers += 1;   // count the number of players being assigned this checklist.
                JSONObject playerObj = checklistAssignmentObjArr.getJSONObject(i);

                ChecklistAssignmentBean assignment = new ChecklistAssignmentBean();

                // get players
                PlayerJsonUtils playerJsonUtils = new PlayerJsonUtils();
                // A new PlayerJsonUtils is made for each assignment, and the nested "Player"
                // object must exist or the loop aborts.
                checkListPlayer = playerJsonUtils.initFromJsonObject(playerObj.getJSONObject("Player"));

                // get users connected to players
                JSONArray playerOfUserArr = playerObj.getJSONObject("Player").getJSONArray("PlayerUser");
                for (int j = 0; j < playerOfUserArr.length(); ++j) {
                    JSONObject playerOfUserObj = playerOfUserArr.getJSONObject(j);
                    // check if this user id matches who's logged in
                    if (playerOfUserObj.getString("user_id").equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"))) {
                        userConnectedPlayers++;
                        // check if this user id is connected to a player and that player assignement is completed
                        if(playerObj.getString("status").equalsIgnoreCase("completed"))
                            userCompletedPlayers++;
                        // Stopping at the first match counts a player at most once, even if the
                        // same user appears twice in its PlayerUser list. Example: with three
                        // assignments where the user is linked to players 1 and 3 and only player
                        // 3 is completed, userConnectedPlayers ends at 2 and userCompletedPlayers
                        // at 1.
                        break;
                    }
                }

                // This counts every completed assignment, whether or not the logged-in user is
                // linked to it.
                if(playerObj.getString("status").equalsIgnoreCase("completed")) {
                    totalCompletedAssignments += 1;      // if a checklist is complete add to the number of completed assignments
                }


                assignment.setPlayer(checkListPlayer);
                assignment.setId(playerObj.getString("id"));
                assignment.setStatus(playerObj.getString("status"));
                // The note, completed date and token text are optional and default to an empty
                // string; the other assignment fields are required.
                assignment.setNote(playerObj.has("note") ? playerObj.getString("note") : "");
                assignment.setPlayerId(playerObj.getString("player_id"));
                assignment.setChecklistId(playerObj.getString("checklist_id"));
                assignment.setCompletedDate(playerObj.has("completed_date") ? playerObj.getString("completed_date") : "");
                assignment.setCreated(playerObj.getString("created"));
                assignment.setModified(playerObj.getString("modified"));
                assignment.setToken(playerObj.getString("token"));
                assignment.setTokenUrl(playerObj.getString("token_url"));
                assignment.setTokenText(playerObj.has("token_url_text") ? playerObj.getString("token_url_text") : "");

                Log.e("get assignment", "");
                checkListAssignments.add(assignment);

            }


            checklistBean.setChecklistAssignments(checkListAssignments);
            checklistBean.setTotalCompleted(totalCompletedAssignments);  // total num of players with completed status
            checklistBean.setTotalPlayers(checkListPlayers);    // total num of players with this checklist assigned to.
            checklistBean.setUserConnectedPlayers(userConnectedPlayers);    // The number of players which a user is connected to
            checklistBean.setUserCompletedPlayers(userCompletedPlayers);    // if a player which the user is assigned to completes a checklist

            // "Collected" supplies currency and the collected total; without it the bean gets "$",
            // "CAD" and zero amounts.
            if(jsonObject.has("Collected")) {
                JSONObject collectedObj = jsonObject.getJSONObject("Collected");

                checklistBean.setCurrencySymbol(collectedObj.getString("currency_symbol"));
                checklistBean.setCurrency(collectedObj.getString("currency"));
                checklistBean.setCollectedAmountFormatted(collectedObj.getString("amount_formatted"));

                // When the amount is empty, setCollectedAmount is never called and only the
                // formatted value is forced to "0.00".
                if(!collectedObj.getString("amount").isEmpty())
                    checklistBean.setCollectedAmount(Float.parseFloat(collectedObj.getString("amount")));
                else
                    checklistBean.setCollectedAmountFormatted("0.00");
            }
            else
            {
                checklistBean.setCurrencySymbol("$");
                checklistBean.setCurrency("CAD");
                checklistBean.setCollectedAmount(0.00f);
                checklistBean.setCollectedAmountFormatted("0.00");
            }

        } catch (JSONException e) {
            Log.e("Error parsing JSON into bean", e.toString());
            e.printStackTrace();
        }

        return checklistBean;
    }
}
