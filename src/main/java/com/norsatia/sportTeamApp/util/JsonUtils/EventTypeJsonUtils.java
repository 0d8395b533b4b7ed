/*
 * Builds an EventTypeBean from a one-entry JSON object whose key is the id and whose value is the
 * name; for example, {"3":"Practice"} gives id "3" and name "Practice".
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.EventTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTypeJsonUtils extends JsonUtils<EventTypeBean> {

    @Override
    public EventTypeBean initFromJsonObject(JSONObject json) {
        EventTypeBean eventTypeBean = null;

        try {
            // Only the first key is used. An empty object makes next() throw
            // NoSuchElementException, which this method does not catch.
            String id = json.keys().next();
            String name = json.getString(id);

            eventTypeBean = new EventTypeBean();
            eventTypeBean.setId(id);
            eventTypeBean.setName(name);
        } catch (JSONException e) {
            Log.e("parse event type json", e.toString());
            e.printStackTrace();
        }

        return eventTypeBean;
    }
}
