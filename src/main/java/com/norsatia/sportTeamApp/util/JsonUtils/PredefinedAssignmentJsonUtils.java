/*
 * Reads a single-entry JSON object whose only key is the assignment id and whose value is its
 * name, and returns it as a PredefinedAssignmentBean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PredefinedAssignmentBean;
import com.norsatia.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PredefinedAssignmentJsonUtils extends JsonUtils<PredefinedAssignmentBean> {
	@Override
	public PredefinedAssignmentBean initFromJsonObject(JSONObject jsonObject) {
		PredefinedAssignmentBean bean = null;
		try {
			bean = new PredefinedAssignmentBean();
			// Only the first key from the iterator is used. An empty object makes next() throw
			// NoSuchElementException, which is not a JSONException.
			String key = jsonObject.keys().next();
			String value = jsonObject.getString(key);
			// The name is read with the original key; only the stored id is replaced by "0" when
			// the key is empty.
			if(!StringUtil.isNotEmptyString(key)) key = "0";
			bean.setId(key);
			bean.setName(value);

		} catch (JSONException ex) {
			Log.e("parse predefined assignment json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
}
