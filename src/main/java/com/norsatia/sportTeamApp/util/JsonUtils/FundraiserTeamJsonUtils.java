/*
 * Reads the "Team" object wrapped inside the given JSON into a FundraiserTeamBean.
 * FundraiserJsonUtils uses it for the selected team and for each element of a team leaderboard. It
 * returns null when the wrapper or any required key is missing.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.FundraiserTeamBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FundraiserTeamJsonUtils extends JsonUtils<FundraiserTeamBean> {
    @Override
    public FundraiserTeamBean initFromJsonObject(JSONObject jsonData) {
        FundraiserTeamBean bean = null;

        try {
            // The bean is created only after the "Team" wrapper is found, so a failed parse yields
            // null rather than a partial bean.
            jsonData = jsonData.getJSONObject("Team");

            bean = new FundraiserTeamBean();
            // The seven string keys from id through currency_symbol are required, and a missing
            // one throws and returns null.
            bean.setId(jsonData.getString("id"));
            bean.setName(jsonData.getString("name"));
            bean.setDivisionNames(jsonData.getString("division_names"));
            bean.setImageUrl(jsonData.getString("thumb_url"));
            bean.setLargeImageUrl(jsonData.getString("image_url"));
            bean.setSupportPageUrl(jsonData.getString("support_url"));
            bean.setCurrencySymbol(jsonData.getString("currency_symbol"));
            // Goal and amount raised are optional, default to 0, and are read as strings and
            // converted with Float.valueOf.
            bean.setGoal(jsonData.has("goal") ? Float.valueOf(jsonData.getString("goal")) : 0);
            bean.setAmountRaised(jsonData.has("amount_raised") ? Float.valueOf(jsonData.getString("amount_raised")) : 0);
        } catch (JSONException e) {
            Log.e("parse event json", e.toString());
            e.printStackTrace();
        }

        return bean;
    }
}
