/*
 * Converts a program JSON object into a ProgramBean. The type and expiry strings become integer
 * codes, and a display expiry string is computed from either a fixed date or a day count added to
 * today. A JSONException is logged and the partly filled bean is returned.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ProgramBean;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramJsonUtils extends JsonUtils<ProgramBean> {

	@Override
	public ProgramBean initFromJsonObject(JSONObject jsonObject) {
		ProgramBean bean = null;

		try {
			bean = new ProgramBean();
			
			bean.setId(jsonObject.getString("id"));
			bean.setName(jsonObject.getString("name"));
			bean.setPartnerId(jsonObject.getString("partner_id"));
			bean.setDescription(jsonObject.getString("description"));
			bean.setGoal(jsonObject.getString("goal"));

			// 0 = points, 1 = visits
			String programType = jsonObject.getString("type");
			// Type strings other than "points" or "visits" leave the type unset.
			if(programType.equalsIgnoreCase("points")){
				bean.setType(0);
			} else if(programType.equalsIgnoreCase("visits")){
				bean.setType(1);
			}

			// 0 = fixed date, 1 = number of days from now
			String expireType = jsonObject.getString("expiry_type");
			// This default stays whenever the expiry type is unrecognised or its value is empty.
			String calculateDate = "No time limit";
			if(expireType.equalsIgnoreCase("date")){
				bean.setExpireType(0);

				String expiryDate = jsonObject.getString("expiry_date");
				if(!StringUtil.isEmpty(expiryDate)) {
					calculateDate = DateUtil.calcuateDate(expiryDate);
				}

			} else if(expireType.equalsIgnoreCase("days")){
				bean.setExpireType(1);
				String expiryDays = jsonObject.getString("expiry_days");
				if(!StringUtil.isEmpty(expiryDays)) {
					// The day count is added to the current device date, formatted as yyyy-MM-dd,
					// and then passed through the same calcuateDate as the fixed-date path. For
					// example, "30" gives the date 30 days from today. A non-numeric count throws
					// NumberFormatException, which is not caught.
					int days = Integer.parseInt(expiryDays);
					Calendar c = Calendar.getInstance();
					c.setTime(new Date());
					c.add(Calendar.DAY_OF_YEAR, days);
					Date newDate = c.getTime();
					calculateDate = DateUtil.calcuateDate(new SimpleDateFormat("yyyy-MM-dd").format(newDate));
				}
			}

			bean.setExpireStr(calculateDate);

			bean.setStatus(jsonObject.getString("status"));
		} catch (JSONException ex) {
			Log.e("parse message json", ex.toString());
			ex.printStackTrace();
		}
		return bean;
	}
	
}
