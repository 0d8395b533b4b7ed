package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferCategoryBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferPartnerBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a partner bean; id, name and logo_url are required, and if one is missing the remaining
 * fields, including the category, are skipped.
 */
public class NorsatiaOfferPartnerJsonUtils extends JsonUtils<NorsatiaOfferPartnerBean> {
    @Override
    public NorsatiaOfferPartnerBean initFromJsonObject(JSONObject jsonObject) {

        NorsatiaOfferPartnerBean norsatiaOfferPartnerBean = new NorsatiaOfferPartnerBean();
        try {
            norsatiaOfferPartnerBean.setId(jsonObject.getString("id"));
            norsatiaOfferPartnerBean.setName(jsonObject.getString("name"));
            norsatiaOfferPartnerBean.setImageUrl(jsonObject.getString("logo_url"));
            // The null check does not cover JSON null: getString throws on it, so a null value
            // here aborts the rest of the parse.
            norsatiaOfferPartnerBean.setWebsite(jsonObject.has("website") && jsonObject.getString("website") != null ? jsonObject.getString("website") : "");
            norsatiaOfferPartnerBean.setTiktokHandle(jsonObject.has("tiktok_handle") && jsonObject.getString("tiktok_handle") != null ? jsonObject.getString("tiktok_handle") : "");
            norsatiaOfferPartnerBean.setFacebookHandle(jsonObject.has("facebook_handle") && jsonObject.getString("facebook_handle") != null ? jsonObject.getString("facebook_handle") : "");
            norsatiaOfferPartnerBean.setFacebookPageId(jsonObject.has("facebook_page_id") && jsonObject.getString("facebook_page_id") != null ? jsonObject.getString("facebook_page_id") : "");
            norsatiaOfferPartnerBean.setTwitterHandle(jsonObject.has("twitter_handle") && jsonObject.getString("twitter_handle") != null ? jsonObject.getString("twitter_handle") : "");
            norsatiaOfferPartnerBean.setInstagramHandle(jsonObject.has("instagram_handle") && jsonObject.getString("instagram_handle") != null ? jsonObject.getString("instagram_handle") : "");
            norsatiaOfferPartnerBean.setPartnerDescription(jsonObject.has("description") && jsonObject.getString("description") != null ? jsonObject.getString("description") : "");

            // category
            NorsatiaOfferCategoryJsonUtils norsatiaOfferCategoryJsonUtils = new NorsatiaOfferCategoryJsonUtils();
            // The category is parsed from the same partner object, not from a nested one.
            NorsatiaOfferCategoryBean norsatiaOfferCategoryBean = norsatiaOfferCategoryJsonUtils.initFromJsonObject(jsonObject);
            norsatiaOfferPartnerBean.setNorsatiaOfferCategoryBean(norsatiaOfferCategoryBean);

        } catch (JSONException e) {
            Log.e("Error parsing JSON into bean", e.toString());
            e.printStackTrace();
        }

        return norsatiaOfferPartnerBean;
    }
}
