/*
 * Maps one supporter element, read directly rather than through a wrapper key, into a
 * FundraiserSupporterBean. Each of the four string fields falls back to "" when its key is absent.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.FundraiserSupporterBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FundraiserSupporterJsonUtils extends JsonUtils<FundraiserSupporterBean> {
    @Override
    public FundraiserSupporterBean initFromJsonObject(JSONObject jsonData) {
        FundraiserSupporterBean bean = null;

        try {
            // The bean exists before any key is read, so an exception returns a bean that keeps
            // the fields set so far instead of null.
            bean = new FundraiserSupporterBean();

            // has() guards against an absent key, and the value is then read a second time to
            // store it. Amount and date stay strings here, with no conversion.
            bean.setAmount(jsonData.has("amount") && jsonData.getString("amount") != null ? jsonData.getString("amount") : "");
            bean.setSupporterName(jsonData.has("supporter_name") && jsonData.getString("supporter_name") != null ? jsonData.getString("supporter_name") : "");
            bean.setSupporteeName(jsonData.has("supportee_name") && jsonData.getString("supportee_name") != null ? jsonData.getString("supportee_name") : "");
            bean.setCreated(jsonData.has("created") && jsonData.getString("created") != null ? jsonData.getString("created") : "");

        } catch (JSONException e) {
            Log.e("parse event json", e.toString());
            e.printStackTrace();
        }

        return bean;
    }
}
