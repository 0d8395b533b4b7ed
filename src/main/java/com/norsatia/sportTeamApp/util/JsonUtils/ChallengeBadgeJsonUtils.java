/*
 * Converts one challenge badge JSON object into a ChallengeBadgeBean, accepting the object either
 * bare or wrapped under a "ChallengeBadge" key. Only the id is required; the other fields are
 * copied when present and not JSON null.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ChallengeBadgeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeBadgeJsonUtils extends JsonUtils<ChallengeBadgeBean> {
    @Override
    public ChallengeBadgeBean initFromJsonObject(JSONObject json) {
        ChallengeBadgeBean bean = new ChallengeBadgeBean();

        try {
            // Unwrapping first lets the reads below use the same keys for both wrapped and bare
            // input.
            if (json.has("ChallengeBadge")) json = json.getJSONObject("ChallengeBadge");

            // A missing id throws JSONException, which is caught below, so the caller gets an
            // empty bean rather than an exception.
            bean.setId(json.getString("id"));

            if (json.has("label") && !json.isNull("label"))
                bean.setName(json.getString("label"));

            if (json.has("badge_url") && !json.isNull("badge_url"))
                bean.setImageUrl(json.getString("badge_url"));

            if (json.has("default") && !json.isNull("default"))
                bean.setDefault(Integer.parseInt(json.getString("default")) > 0);

            if (json.has("sport_id") && !json.isNull("sport_id"))
                bean.setSportId(json.getString("sport_id"));
        } catch (JSONException e) {
            Log.e("Error parsing JSON into bean", e.toString());
            e.printStackTrace();
        }

        return bean;
    }
}
