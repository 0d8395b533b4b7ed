/*
 * Turns a one-entry JSON object into a HomeAwayBean, with the key as id and the string value as
 * name: {"3":"Home"} gives id "3" and name "Home".
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.HomeAwayBean;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAwayJsonUtils extends JsonUtils<HomeAwayBean> {

    @Override
    public HomeAwayBean initFromJsonObject(JSONObject obj) {
        HomeAwayBean homeAwayBean = null;

        try {
            // Only the first key is read. An empty object makes next() throw
            // NoSuchElementException, which escapes the JSONException handler.
            String id = obj.keys().next();
            String val = obj.getString(id);

            homeAwayBean = new HomeAwayBean();

            homeAwayBean.setId(id);
            homeAwayBean.setName(val);

        } catch (JSONException cause) {
            Log.e("parse sport json", cause.toString());

            cause.printStackTrace();
        }
        return homeAwayBean;
    }
}
