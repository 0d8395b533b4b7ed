/*
 * Builds an OfferBean from a JSON object that holds an "Offer" and a "Partner" sub-object, copying
 * the offer fields and the partner's id and name. The partner's address comes from the first entry
 * of its PartnerLocations list. A JSONException is logged and the method returns what it has built
 * so far: null if either sub-object is missing, otherwise a partly filled bean.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.OfferBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferJsonUtils extends JsonUtils<OfferBean> {

	@Override
	public OfferBean initFromJsonObject(JSONObject jo) {
		OfferBean offerBean = null;
		try {
			JSONObject jsonOffer = jo.getJSONObject("Offer");
			JSONObject jsonPartner = jo.getJSONObject("Partner");

			offerBean = new OfferBean();
			offerBean.setId(jsonOffer.getString("id"));
			// The partner id arrives as a string and is parsed to int; a non-numeric value throws
			// NumberFormatException, which the JSONException handler does not catch.
			offerBean.setPartnerId(Integer.parseInt(jsonPartner.getString("id")));
			offerBean.setPartnerName(jsonPartner.getString("name"));
			offerBean.setOfferType(jsonOffer.getString("offer_type"));
			offerBean.setCashbackOfferPercent(jsonOffer.getString("cashback_offer_percent"));
			offerBean.setCreditOfferPercent(jsonOffer.getString("credit_offer_percent"));
			offerBean.setOfferDescription(jsonOffer.getString("offer_description"));
			offerBean.setImageUrl(jsonOffer.getString("logo_url"));
			offerBean.setOfferStatus(jsonOffer.getString("status"));
			offerBean.setName(jsonOffer.getString("title"));
			offerBean.setShortSubTitle(jsonOffer.getString("short_subtitle"));
			offerBean.setLongSubTitle(jsonOffer.getString("long_subtitle"));
			offerBean.setInvite(false);
			offerBean.setAddBusiness(false);

			if (jsonPartner.has("PartnerLocations")) {
				JSONArray jsonPartnerLocationsArray = jsonPartner.getJSONArray("PartnerLocations");
				// An empty PartnerLocations array leaves both address fields unset, while a
				// missing key sets them to "". For example, address "12 High St" and city "Leeds"
				// give "12 High St, Leeds".
				if (jsonPartnerLocationsArray.length() > 0) {
					JSONObject jsonLocation = jsonPartnerLocationsArray.getJSONObject(0).getJSONObject("PartnerLocation");
					offerBean.setPartnerAddress(jsonLocation.getString("address") + ", " + jsonLocation.getString("city"));
					offerBean.setPartnerFullAddress(jsonLocation.getString("full_address"));
				}
			} else {
				offerBean.setPartnerAddress("");
				offerBean.setPartnerFullAddress("");
			}

		} catch (JSONException e) {
			Log.e("parse offer json",e.toString());
			e.printStackTrace();
		}
		
		return offerBean;
	}
	
}
