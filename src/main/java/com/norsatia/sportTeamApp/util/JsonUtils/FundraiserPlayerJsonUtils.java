/*
 * Reads the "Player" object wrapped inside the given JSON into a FundraiserPlayerBean.
 * FundraiserJsonUtils calls it with the response root for the selected player and with each
 * leaderboard element. If any required key is missing, the method returns null.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.FundraiserPlayerBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FundraiserPlayerJsonUtils extends JsonUtils<FundraiserPlayerBean> {
    @Override
    public FundraiserPlayerBean initFromJsonObject(JSONObject jsonData) {
        FundraiserPlayerBean bean = null;

        try {
            // The bean is only created after the "Player" wrapper is found. A missing wrapper or a
            // missing required key returns null instead of a partial bean.
            jsonData = jsonData.getJSONObject("Player");

            bean = new FundraiserPlayerBean();
            // The six string keys from id through currency_symbol are required, and any absent one
            // throws JSONException.
            bean.setId(jsonData.getString("id"));
            bean.setName(jsonData.getString("name"));
            bean.setImageUrl(jsonData.getString("thumb_url"));
            bean.setLargeImageUrl(jsonData.getString("image_url"));
            bean.setPlayerPageUrl(jsonData.getString("player_page_url"));
            bean.setCurrencySymbol(jsonData.getString("currency_symbol"));
            // "goal" and "amount_raised" are optional and default to 0. "is_player" counts as true
            // when absent, or when it parses to 1.
            bean.setPlayerGoal(jsonData.has("goal") ? Float.valueOf(jsonData.getString("goal")) : 0);
            bean.setAmountRaised(jsonData.has("amount_raised") ? Float.valueOf(jsonData.getString("amount_raised")) : 0);
            bean.setIsPlayer(!jsonData.has("is_player") || Integer.parseInt(jsonData.getString("is_player")) == 1);
        } catch (JSONException e) {
            Log.e("parse event json", e.toString());
            e.printStackTrace();
        }

        return bean;
    }
}
