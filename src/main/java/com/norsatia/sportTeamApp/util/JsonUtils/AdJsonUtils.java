/*
 * Turns one partner ad record into an AdBean. The ad source comes from the "PartnerAd" object, and
 * for the banner kind the display fields come from the sibling "PartnerAdBanner" object. A
 * JSONException is logged and the partly filled bean is returned.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AdBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonUtils extends JsonUtils<AdBean> {
    @Override
    public AdBean initFromJsonObject(JSONObject json) {
        AdBean bean = null;
        try {
            // The bean is created before any key is read, so a missing "PartnerAd" key still
            // returns a non-null bean with nothing set.
            bean = new AdBean();
            JSONObject partnerAd = json.getJSONObject("PartnerAd");
            String adSource = partnerAd.getString("ad_source");
            // Only a "norsatia" source (any case) gets type 0 and the banner fields. Every other
            // source becomes type 1 with no id or banner data.
            if("norsatia".equalsIgnoreCase(adSource)) {
                bean.setAdType(0);
                JSONObject banner = json.getJSONObject("PartnerAdBanner");
                bean.setId(partnerAd.getString("id"));
                bean.setPartnerId(partnerAd.getString("partner_id"));
                String bannerImage = banner.getString("banner_image");
                String linkTo = banner.getString("link_to");
                // The flags arrive as strings and only "1" counts as true, so "0" or "2" give
                // false. A non-numeric value throws NumberFormatException, which the JSONException
                // catch below does not handle.
                int allowSave = Integer.parseInt(banner.getString("allow_save"));
                bean.setAllowSave(allowSave==1);
                int allowSharing = Integer.parseInt(banner.getString("allow_sharing"));
                bean.setAllowSharing(allowSharing==1);
                bean.setPopupVisitUrl(banner.getString("popup_visit_url"));
                // Only spaces are escaped, so "my ad.png" becomes "my%20ad.png"; every other
                // character is kept as it is.
                bean.setImageUrl(bannerImage.replace(" ", "%20"));
                bean.setPopupImageUrl(banner.getString("banner_popup_image")
                                             .replace(" ", "%20"));
                bean.setBannerUrl(banner.getString("banner_url"));
                bean.setTimeStamp(banner.getString("modified"));
                bean.setLinkTo(linkTo);
            }else{
                bean.setAdType(1);
            }
        } catch (JSONException e) {
            Log.e("parse ad json",e.toString());
            e.printStackTrace();
        }
        return bean;
    }
}
