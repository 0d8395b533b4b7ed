/*
 * Reads a timezone from an object that maps its id to its name, so {"X": "Y"} gives id X and name
 * Y.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.TimezoneBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class TimezoneJsonUtils extends JsonUtils<TimezoneBean> {
    @Override
    public TimezoneBean initFromJsonObject(JSONObject jsonObject) {
        // Stays null if reading the name throws, so callers can receive null.
        TimezoneBean timezoneBean = null;
        try {
            // The first key of the JSON object is the id, its value the name
            Iterator<String> keys = jsonObject.keys();
            // Only the key the iterator yields first is used, and any further keys are ignored.
            String id = keys.next();
            String name = jsonObject.getString(id);

            timezoneBean = new TimezoneBean();
            timezoneBean.setId(id);
            timezoneBean.setName(name);
        } catch (JSONException e) {
            Log.e("parse state json", e.toString());
            e.printStackTrace();
        }
        return timezoneBean;
    }
}
