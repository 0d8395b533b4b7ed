/*
 * Turns one poll option JSON object into a PollOptionBean. It also parses any nested "PollResult"
 * votes through PollResultJsonUtils. It is called once per option by PollJsonUtils, which
 * afterwards sets the option's selected flag and top vote count.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PollOptionBean;
import com.norsatia.sportTeamApp.bean.PollResultBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollOptionJsonUtils extends JsonUtils<PollOptionBean> {
	@Override
	public PollOptionBean initFromJsonObject(JSONObject jsonObject) {
		PollOptionBean bean = null;
		try {
			bean = new PollOptionBean();

			bean.setId(jsonObject.getString("id"));
			bean.setPollId(Integer.valueOf(jsonObject.getString("poll_id")));
			bean.setOptionText(jsonObject.getString("option_text"));
			bean.setCreated(jsonObject.getString("created"));
			bean.setModified(jsonObject.getString("modified"));
			bean.setResultCount(Integer.valueOf(jsonObject.getString("result_count")));
			// Starts unselected; PollJsonUtils decides selection by comparing ids with the user's
			// vote.
			bean.setSelected(false);
			ArrayList<PollResultBean> pollResultBeans = new ArrayList<>();
			// With no "PollResult" key, setPollResultBeans is not called and the bean keeps its
			// own initial list.
			if (jsonObject.has("PollResult")) {
				JSONArray jsonArrayResults = jsonObject.getJSONArray("PollResult");
				for (int i = 0; i < jsonArrayResults.length(); i++) {
					JSONObject object = jsonArrayResults.getJSONObject(i);
					PollResultJsonUtils pollResultJsonUtils = new PollResultJsonUtils();
					pollResultBeans.add(pollResultJsonUtils.initFromJsonObject(object));
				}
				bean.setPollResultBeans(pollResultBeans);
			}
		} catch (JSONException ex) {
			// On a JSON failure the bean set up so far is returned, so callers get a non-null bean
			// with missing fields.
			Log.e("parse message json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
}
