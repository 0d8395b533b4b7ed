/*
 * Reads the fields nested under "OfferCode" into an OfferCodeBean: the QR image URL, id, formatted
 * code and text code.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.OfferCodeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferCodeJsonUtils extends JsonUtils<OfferCodeBean> {

    @Override
    public OfferCodeBean initFromJsonObject(JSONObject obj) {
        OfferCodeBean offerCodeBean = null;
        try {
            // Without an "OfferCode" object this throws before the bean exists, so null is
            // returned. A later missing field returns a partly filled bean.
            JSONObject offerCode = obj.getJSONObject("OfferCode");
            offerCodeBean = new OfferCodeBean();
            offerCodeBean.setImageUrl(offerCode.getString("qr_code"));
            offerCodeBean.setId(offerCode.getString("id"));
            offerCodeBean.setFormatQrCodeStr(offerCode.getString("formatted_code"));
            offerCodeBean.setQrCodeStr(offerCode.getString("text_code"));
        } catch (JSONException cause) {
            Log.e("parse offer json", cause.toString());
            cause.printStackTrace();
        }

        return offerCodeBean;
    }

}
