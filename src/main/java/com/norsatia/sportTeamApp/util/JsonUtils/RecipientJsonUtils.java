/*
 * Builds a message RecipientBean from the nested "Player" object. The recipient is typed as player
 * or non-player contact, and all selection flags are cleared.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.RecipientBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipientJsonUtils extends JsonUtils<RecipientBean> {
	@Override
	public RecipientBean initFromJsonObject(JSONObject jsonObject) {
		// The bean is created outside the try, so the method never returns null, even when parsing
		// fails partway.
		RecipientBean bean = new RecipientBean();

		try {
			jsonObject = jsonObject.getJSONObject("Player");

			bean.setId(jsonObject.getString("id"));
			bean.setName(jsonObject.getString("name"));
			bean.setImageUrl(jsonObject.getString("imageUrl"));
			// The timestamp is taken from the "picture" field.
			bean.setTimeStamp(jsonObject.getString("picture"));
			bean.setSelected(false);
			// 3 = player, 4 = non-player contact
			if(Integer.parseInt(jsonObject.getString("is_player")) == 1){
				bean.setType(3);
			} else {
				bean.setType(4);
			}
			bean.setContactCount(Integer.parseInt(jsonObject.getString("contact_count")));
			bean.setEveryoneSelected(false);
			bean.setAllPlayerSelected(false);
			bean.setAllNonPlayerSelected(false);
			bean.setItemType(2);
		} catch (JSONException ex) {
			Log.e("parse recipient json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
}
