/*
 * Builds a PollBean from one poll record, in order: a user id from shared preferences, the scalar
 * fields of the nested "Poll" object, the close date formatted through DateUtil, the sibling
 * "PollOption" array through PollOptionJsonUtils, and the "user_players" array through
 * PollUserPlayerJsonUtils. Optional keys get defaults, while the other keys are required. A
 * JSONException is logged and the bean is returned with only the fields set before the failure. A
 * number string that is not numeric throws NumberFormatException, which this catch does not
 * handle.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;
import com.norsatia.sportTeamApp.bean.PollUserPlayerBean;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollJsonUtils extends JsonUtils<PollBean> {
	@Override
	public PollBean initFromJsonObject(JSONObject jsonObject) {
		PollBean bean = null;
		int userId = 0;
		// the poll options sit beside the "Poll" object, not inside it
		JSONObject root = jsonObject;
		try {
			// Read first so it can be compared with the poll's creator below; it comes from local
			// preferences, not from the JSON.
			userId = Integer.valueOf(SharedPreferencesUtil.getInstance().getString("user_id"));
			bean = new PollBean();
			// From here on jsonObject is the inner "Poll" object, which is why the options array
			// is read through root instead.
			jsonObject = jsonObject.getJSONObject("Poll");

			bean.setId(jsonObject.getString("id"));
			bean.setTeamId(Integer.valueOf(jsonObject.getString("team_id")));
			bean.setUserId(Integer.valueOf(jsonObject.getString("user_id")));
			bean.setQuestion(jsonObject.getString("question"));
			bean.setUserName(jsonObject.getString("user_name"));
			bean.setStatus(jsonObject.getString("status"));
			bean.setCreated(jsonObject.getString("created"));
			bean.setModified(jsonObject.getString("modified"));
			// An absent "open" key counts as open; when present, only the string "1" means open.
			bean.setOpen(!jsonObject.has("open")
					|| (Integer.valueOf(jsonObject.getString("open")) == 1));
			bean.setTopVoteCount(jsonObject.has("top_vote_count") ? Integer
					.valueOf(jsonObject.getString("top_vote_count")) : 0);
			// An absent user_vote becomes 0; the option loop below marks as selected the option
			// whose numeric id equals this value.
			bean.setUserVote(jsonObject.has("user_vote") ? (jsonObject
					.has("user_vote") ? Integer.valueOf(jsonObject
					.getString("user_vote")) : 0) : 0);
			// Unlike "open", a missing user_can_vote means the user cannot vote.
			bean.setUserCanVote((jsonObject.has("user_can_vote") && (Integer
					.valueOf(jsonObject.getString("user_can_vote")) == 1)));
			bean.setTopVote(jsonObject.has("top_vote") ? Integer
					.valueOf(jsonObject.getString("top_vote")) : 0);
			bean.setUserPlayerCount(jsonObject.has("user_player_count") ? Integer
					.valueOf(jsonObject.getString("user_player_count")) : 0);
			bean.setTotalVotes(jsonObject.has("total_votes") ? Integer
					.valueOf(jsonObject.getString("total_votes")) : 0);
			// Missing visibility and voter settings fall back to "anonymous" and "players".
			bean.setResultVisibility(jsonObject.has("result_visibility") ? jsonObject.getString("result_visibility") : "anonymous");
			bean.setWhoCanVote(jsonObject.has("who_can_vote") ? jsonObject.getString("who_can_vote") : "players");
			// These two keys have no default, so a missing one throws JSONException and leaves the
			// close date, options and players unset.
			bean.setAllowAddingOptions(Integer.valueOf(jsonObject.getString("allow_adding_options")) == 1 ? true : false);
			bean.setAllowMultipleSelection(Integer.valueOf(jsonObject.getString("allow_multiple_selection")) == 1 ? true : false);

			// The all-zero timestamp means no close date. Any other value must hold a date and a
			// time separated by whitespace: part one goes through calcuateDate, part two through
			// calcuateTime, and they are joined as "date - time".
			if (!jsonObject.getString("close_date").equalsIgnoreCase("0000-00-00 00:00:00")){
				String string = jsonObject.getString("close_date");
				String[] separated = string.split("\\s+");

				String calculateDate = DateUtil.calcuateDate(separated[0]);
				String calculateTime = DateUtil.calcuateTime(separated[1]);
				String result = calculateDate + " - " + calculateTime;
				bean.setCloseDateFull(result);
				bean.setCloseDate(calculateDate);
				bean.setCloseTime(calculateTime);
			} else {
				// The sentinel is kept as the full close date, while the separate date and time
				// fields are left empty.
				bean.setCloseDateFull(jsonObject.getString("close_date"));
				bean.setCloseDate("");
				bean.setCloseTime("");
			}

			// canDelete is only ever set to true here, so for other users it keeps whatever the
			// bean starts with.
			if(userId == Integer.valueOf(jsonObject.getString("user_id"))){
				bean.setCanDelete(true);
			}

			JSONArray jsonArrayOptions = root
					.getJSONArray("PollOption");
			ArrayList<PollOptionBean> options = new ArrayList<>();
			for (int i = 0; i < jsonArrayOptions.length(); i++) {
				JSONObject object = jsonArrayOptions.getJSONObject(i);
				PollOptionBean pollOptionBean = new PollOptionJsonUtils().initFromJsonObject(object);
				// Every option receives the same poll-level top_vote_count, not a per-option
				// value.
				pollOptionBean.setTopVoteCount(jsonObject.has("top_vote_count") ? Integer
						.valueOf(jsonObject.getString("top_vote_count")) : 0);
				// The option's string id is parsed and compared numerically with the user's vote.
				// For example, id "12" with user_vote 12 gives selected = true.
				pollOptionBean.setSelected(Integer.valueOf(pollOptionBean.getId()) == bean.getUserVote());
				options.add(pollOptionBean);
			}

			ArrayList<PollUserPlayerBean> playerResult = new ArrayList<>();
			// user_players is read from the inner "Poll" object, unlike PollOption, and it may be
			// absent, which leaves an empty list.
			if(jsonObject.has("user_players")) {
				JSONArray jsonArrayPlayers = jsonObject
						.getJSONArray("user_players");
				for (int i = 0; i < jsonArrayPlayers.length(); i++) {
					JSONObject object = jsonArrayPlayers.getJSONObject(i);
					PollUserPlayerBean pollUserPlayerJsonUtils = new PollUserPlayerJsonUtils().initFromJsonObject(object);

					playerResult.add(pollUserPlayerJsonUtils);
				}
			}
			bean.setPollUserPlayerBeans(playerResult);
			bean.setPollOptionBeans(options);

		} catch (JSONException ex) {
			// The partially filled bean is still returned below, not null.
			Log.e("parse message json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
}
