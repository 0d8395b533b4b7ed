/*
 * Builds a partner bean from one partner record, reading id, name and logo_url as required
 * strings, then the web and social fields as optional ones, and last the category from the same
 * record. A JSONException from any read stops the remaining assignments and is logged, and the
 * bean is returned with whatever was set by then, never null.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferCategoryBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferPartnerBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NorsatiaOfferPartnerJsonUtils extends JsonUtils<NorsatiaOfferPartnerBean> {
    @Override
    public NorsatiaOfferPartnerBean initFromJsonObject(JSONObject jsonObject) {

        NorsatiaOfferPartnerBean norsatiaOfferPartnerBean = new NorsatiaOfferPartnerBean();
        try {
            // getString throws when id, name or logo_url is missing, so a record lacking any of
            // them yields a bean without the optional fields or the category.
            norsatiaOfferPartnerBean.setId(jsonObject.getString("id"));
            norsatiaOfferPartnerBean.setName(jsonObject.getString("name"));
            norsatiaOfferPartnerBean.setImageUrl(jsonObject.getString("logo_url"));
            // Optional fields that are missing or JSON null are stored as an empty string.
            norsatiaOfferPartnerBean.setWebsite(!jsonObject.isNull("website") ? jsonObject.getString("website") : "");
            norsatiaOfferPartnerBean.setTiktokHandle(!jsonObject.isNull("tiktok_handle") ? jsonObject.getString("tiktok_handle") : "");
            norsatiaOfferPartnerBean.setFacebookHandle(!jsonObject.isNull("facebook_handle") ? jsonObject.getString("facebook_handle") : "");
            norsatiaOfferPartnerBean.setFacebookPageId(!jsonObject.isNull("facebook_page_id") ? jsonObject.getString("facebook_page_id") : "");
            norsatiaOfferPartnerBean.setTwitterHandle(!jsonObject.isNull("twitter_handle") ? jsonObject.getString("twitter_handle") : "");
            norsatiaOfferPartnerBean.setInstagramHandle(!jsonObject.isNull("instagram_handle") ? jsonObject.getString("instagram_handle") : "");
            norsatiaOfferPartnerBean.setPartnerDescription(!jsonObject.isNull("description") ? jsonObject.getString("description") : "");

            // category
            NorsatiaOfferCategoryJsonUtils norsatiaOfferCategoryJsonUtils = new NorsatiaOfferCategoryJsonUtils();
            // The whole partner object, not a nested one, goes to the category parser, so category
            // keys are expected next to the partner's own keys.
            NorsatiaOfferCategoryBean norsatiaOfferCategoryBean = norsatiaOfferCategoryJsonUtils.initFromJsonObject(jsonObject);
            norsatiaOfferPartnerBean.setNorsatiaOfferCategoryBean(norsatiaOfferCategoryBean);

        } catch (JSONException e) {
            Log.e("Error parsing JSON into bean", e.toString());
            e.printStackTrace();
        }

        return norsatiaOfferPartnerBean;
    }
}
