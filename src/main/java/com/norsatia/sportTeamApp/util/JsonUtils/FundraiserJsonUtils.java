/*
 * Builds a FundraiserBean from a fundraiser response in which the scalar fields sit inside a
 * nested "Fundraiser" object, while the selected player or team, the leaderboard and the
 * supporters sit beside it in the root object. The "model" value chooses the branch: "team" parses
 * player entries through FundraiserPlayerJsonUtils, and any other value parses team entries
 * through FundraiserTeamJsonUtils. Supporters are parsed through FundraiserSupporterJsonUtils in
 * both branches. A JSONException is logged and ends the parse, and the bean is returned with only
 * the fields set before the failure.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.FundraiserPlayerBean;
import com.norsatia.sportTeamApp.bean.FundraiserSupporterBean;
import com.norsatia.sportTeamApp.bean.FundraiserTeamBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundraiserJsonUtils extends JsonUtils<FundraiserBean> {
    @Override
    public FundraiserBean initFromJsonObject(JSONObject jsonData) {
        FundraiserBean bean = null;

        try {
            // The bean is created before any key is read, so a response without "Fundraiser" still
            // returns an empty, non-null bean.
            bean = new FundraiserBean();

            // Player, LeaderBoard, Team and Supporters are read from the root object
            JSONObject rootData = jsonData;
            // jsonData now points at the inner object for the scalar fields, and rootData keeps
            // the outer object for the sibling keys read further down.
            jsonData = jsonData.getJSONObject("Fundraiser");

            bean.setId(jsonData.has("id") ? jsonData.getString("id") : "");
            bean.setName(jsonData.has("name") ? jsonData.getString("name") : "");
            bean.setTeamId(jsonData.has("team_id") ? jsonData.getString("team_id") : "");
            bean.setTeamName(jsonData.has("team_name") ? jsonData.getString("team_name") : "");
            bean.setType(jsonData.has("type") ? jsonData.getString("type") : "");
            // An absent key does not make the parse fail; each field takes a default. Most strings
            // default to "", status defaults to "published", currency to "$" and model to "team".
            bean.setStatus(jsonData.has("status") ? jsonData.getString("status") : "published");
            bean.setFundraiserDescription(jsonData.has("description") ? jsonData.getString("description") : "");
            // A date is only passed to DateUtil.calculateFundraiserTime when its key exists and
            // holds a non-empty string; otherwise the field gets "". This skips formatting for
            // empty values.
            bean.setCloseDate(jsonData.has("close_datetime") && !StringUtil.isEmpty(jsonData.getString("close_datetime")) ?
                    DateUtil.calculateFundraiserTime(jsonData.getString("close_datetime")) : "");
            bean.setStartDate(jsonData.has("start_datetime") && !StringUtil.isEmpty(jsonData.getString("start_datetime")) ?
                    DateUtil.calculateFundraiserTime(jsonData.getString("start_datetime")) : "");
            bean.setDrawDate(jsonData.has("draw_datetime") && !StringUtil.isEmpty(jsonData.getString("draw_datetime")) ?
                    DateUtil.calculateFundraiserTime(jsonData.getString("draw_datetime")) : "");
            // Amounts are read as strings and converted with Float.valueOf, and an absent key
            // gives 0. A non-numeric value throws NumberFormatException, which the JSONException
            // catch does not handle, so it reaches the caller.
            bean.setTeamGoal(jsonData.has("team_goal") ? Float.valueOf(jsonData.getString("team_goal")) : 0);
            bean.setPlayerGoal(jsonData.has("player_goal") ? Float.valueOf(jsonData.getString("player_goal")) : 0);
            bean.setAmountRaised(jsonData.has("amount_sold") ? Float.valueOf(jsonData.getString("amount_sold")) : 0);
            bean.setCurrencySymbol(jsonData.has("currency_symbol") ? jsonData.getString("currency_symbol") : "$");
            // These flags default to true when the key is absent. When the key is present, only a
            // value that parses to 1 gives true, so "0" or "2" gives false. A non-integer value
            // throws NumberFormatException out of the method.
            bean.setShowLeaderBoard(!jsonData.has("show_support_dropdown") || Integer.parseInt(jsonData.getString("show_support_dropdown")) == 1);
            bean.setCanOnlySupportPlayers(!jsonData.has("can_only_support_players") || Integer.parseInt(jsonData.getString("can_only_support_players")) == 1);
            bean.setModel(jsonData.has("model") ? jsonData.getString("model") : "team");
            bean.setAssociationId(jsonData.has("association_id") ? jsonData.getString("association_id") : "");
            bean.setSeasonId(jsonData.has("association_season_id") ? jsonData.getString("association_season_id") : "");
            bean.setAssociationGoal(jsonData.has("association_goal") ? Float.valueOf(jsonData.getString("association_goal")) : 0);
            bean.setEditUrl(jsonData.has("edit_url") ? jsonData.getString("edit_url") : "");
            bean.setViewUrl(jsonData.has("view_url") ? jsonData.getString("view_url") : "");
            bean.setRunning(!jsonData.has("is_running") || Integer.parseInt(jsonData.getString("is_running")) == 1);
            // Each element of connected_players must wrap a "Player" object that has "id" and
            // "name". If one is missing, the JSONException stops the whole parse at that point,
            // and the later lists stay unset.
            List connectedPlayers = new ArrayList<>();
            if (jsonData.has("connected_players")) {
                JSONArray jsonArray = jsonData.getJSONArray("connected_players");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject playerData = jsonArray.getJSONObject(i).getJSONObject("Player");
                    Bean playerBean = new PlayerBean();
                    playerBean.setId(playerData.getString("id"));
                    playerBean.setName(playerData.getString("name"));
                    connectedPlayers.add(playerBean);
                }
            }
            bean.setConnectedPlayers(connectedPlayers);

            // The comparison ignores case, so "Team" also takes this branch. Every other model
            // value takes the team-leaderboard branch.
            if (bean.getModel().equalsIgnoreCase("team")) {
                FundraiserPlayerBean selectedPlayer = null;
                if (rootData.has("Player")) {
                    // The root object is passed, not its "Player" child, because
                    // FundraiserPlayerJsonUtils reads the "Player" key itself.
                    selectedPlayer = new FundraiserPlayerJsonUtils().initFromJsonObject(rootData);
                    Log.e("testing", "");
                }
                bean.setSelectedPlayer(selectedPlayer);
                List<FundraiserPlayerBean> leaderBoardBeans = new ArrayList<>();
                if (rootData.has("LeaderBoard")) {
                    JSONArray jsonArray = rootData.getJSONArray("LeaderBoard");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each leaderboard element is expected to wrap a "Player" object. An
                        // element that fails inside the player parser comes back as null and is
                        // still added to the list.
                        FundraiserPlayerBean leaderoardBean = new FundraiserPlayerJsonUtils().initFromJsonObject(jsonArray.getJSONObject(i));
                        leaderBoardBeans.add(leaderoardBean);
                    }
                    Log.e("testing", "");
                }
                bean.setLeaderBoard(leaderBoardBeans);
            } else {
                // As in the player branch, the root object is passed because
                // FundraiserTeamJsonUtils reads the "Team" key itself. Each leaderboard element
                // below is handled the same way.
                bean.setSelectedTeam(rootData.has("Team") ? new FundraiserTeamJsonUtils().initFromJsonObject(rootData) : null);

                List<FundraiserTeamBean> teamLeaderBoardBeans = new ArrayList<>();
                if (rootData.has("LeaderBoard")) {
                    JSONArray jsonArray = rootData.getJSONArray("LeaderBoard");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FundraiserTeamBean bean1 = new FundraiserTeamJsonUtils().initFromJsonObject(jsonArray.getJSONObject(i));
                        teamLeaderBoardBeans.add(bean1);
                    }
                }
                bean.setTeamLeaderBoard(teamLeaderBoardBeans);
            }

            // Supporters are read for both models. An absent key leaves an empty list rather than
            // null.
            List<FundraiserSupporterBean> supporters = new ArrayList<>();
            if (rootData.has("Supporters")) {
                JSONArray jsonArray = rootData.getJSONArray("Supporters");
                for (int i = 0; i < jsonArray.length(); i++) {
                    FundraiserSupporterBean bean1 = new FundraiserSupporterJsonUtils().initFromJsonObject(jsonArray.getJSONObject(i));
                    supporters.add(bean1);
                }
            }
            bean.setSupporters(supporters);

        } catch (JSONException e) {
            // Whatever was set before the exception stays in the returned bean, so callers must
            // not assume the lists were populated.
            Log.e("parse event json", e.toString());
            e.printStackTrace();
        }

        return bean;
    }
}
