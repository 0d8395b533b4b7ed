/*
 * Builds an AssociationSeasonBean from an "AssociationSeason" object and attaches the association
 * parsed from the same response. Any missing season key is logged, and the partly filled bean is
 * returned.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociationSeasonJsonUtils {

    public static AssociationSeasonBean initFromJsonObject(JSONObject json) {
        AssociationSeasonBean teamBean = new AssociationSeasonBean();

        try {
            JSONObject asicSeason = json.getJSONObject("AssociationSeason");
            teamBean.setId(asicSeason.getString("id"));
            teamBean.setName(asicSeason.getString("name"));
            teamBean.setSportId(asicSeason.getString("sport_id"));
            teamBean.setStartDate(asicSeason.getString("start_date"));
            teamBean.setEndDate(asicSeason.getString("end_date"));
            // initFromJsonObject is static, so this instance is not needed for the call. The same
            // outer json is passed, which means "Association" must be a sibling of
            // "AssociationSeason".
            AssociationJsonUtils utils = new AssociationJsonUtils();
            // The association is parsed only if every season field above was read, because an
            // earlier JSONException jumps past this line. Failures inside the association parser
            // are caught there and do not reach this catch.
            AssociationBean associationBean = utils.initFromJsonObject(json);
            teamBean.setAssociationBean(associationBean);
        } catch (JSONException e) {
            Log.e("parse team json", e.toString());
            e.printStackTrace();
        }
        return teamBean;
    }
}
