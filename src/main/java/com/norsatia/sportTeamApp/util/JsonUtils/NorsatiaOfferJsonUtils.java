/*
 * Builds a NorsatiaOfferBean from an offer response. It reads the offer's own fields, passes the
 * partner object to NorsatiaOfferPartnerJsonUtils and each location to
 * NorsatiaOfferLocationJsonUtils, and fills a NorsatiaOfferConnectionBean inline from the
 * connection object. The offer may arrive wrapped under "NorsatiaOffer" or bare. Partner and
 * connection are looked up first beside that wrapper and then inside the offer. Any JSONException
 * stops parsing at that field and is logged, and the bean comes back with only the fields set so
 * far.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferConnectionBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferLocationBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferPartnerBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NorsatiaOfferJsonUtils extends JsonUtils<NorsatiaOfferBean>{
	@Override
	public NorsatiaOfferBean initFromJsonObject(JSONObject jsonObj) {
		NorsatiaOfferBean bean = new NorsatiaOfferBean();
		try {
			JSONObject offer;
			//keep the check here to be safe
			if(jsonObj.has("NorsatiaOffer"))
				offer = jsonObj.getJSONObject("NorsatiaOffer");
			else
				offer = jsonObj;
			// Partner and connection are required. If neither the outer object nor the offer holds
			// the key, getJSONObject throws before any field is set, and an empty bean is
			// returned.
			JSONObject partner = jsonObj.has("NorsatiaOfferPartner")? jsonObj.getJSONObject("NorsatiaOfferPartner"): offer.getJSONObject("NorsatiaOfferPartner");
			JSONObject redemption = jsonObj.has("NorsatiaOfferConnection")?jsonObj.getJSONObject("NorsatiaOfferConnection"):offer.getJSONObject("NorsatiaOfferConnection");
			// Locations are read only from the outer object. When that key is absent, the bean's
			// location list is never set rather than set to an empty list.
			JSONArray locations = jsonObj.has("NorsatiaOfferLocation")?jsonObj.getJSONArray("NorsatiaOfferLocation"):null;
			//Here process the returning json
			bean.setId(offer.getString("id"));
			bean.setName(offer.getString("title"));
			bean.setSubtitle(offer.getString("subtitle"));
			bean.setTerms(offer.getString("terms"));
			bean.setOfferDescription(offer.getString("description"));
			bean.setImageUrl(offer.getString("image_url"));
			// A missing type or redemption_type becomes an empty string.
			bean.setType(offer.has("type") && offer.getString("type")!=null?offer.getString("type"):"");
			bean.setRedemptionType(offer.has("redemption_type") && offer.getString("redemption_type")!=null?offer.getString("redemption_type"):"");
			// isNull is true both for a missing key and for a JSON null, so either case yields 0.
			bean.setMaxRedemptions(offer.has("max_redemptions") && !offer.isNull("max_redemptions")?offer.getInt("max_redemptions"):0);
			bean.setMaxConnectionRedemptions(offer.has("max_connection_redemptions") && !offer.isNull("max_connection_redemptions")?offer.getInt("max_connection_redemptions"):0);
			
			//Here we process the partner
			NorsatiaOfferPartnerJsonUtils partnerJsonUtils = new NorsatiaOfferPartnerJsonUtils();
			// The partner bean is attached before locations and connection are read, so a later
			// JSONException still leaves it on the returned bean.
			NorsatiaOfferPartnerBean partnerBean = partnerJsonUtils.initFromJsonObject(partner);
			bean.setNorsatiaOfferPartnerBean(partnerBean);
			
			//Here we process location
			Log.e("NorsatiaOfferJsonUtils", "");
			//Process the Location list
			if(locations!=null){
				ArrayList<NorsatiaOfferLocationBean> norsatiaOfferLocationBean = new ArrayList<NorsatiaOfferLocationBean>();
				for(int i=0;i<locations.length();i++){
					NorsatiaOfferLocationJsonUtils norsatiaOfferLocationJsonUtils = new NorsatiaOfferLocationJsonUtils();
					// Elements are parsed in index order, and the list is attached only after the
					// loop. A non-object element therefore throws and leaves the offer with no
					// location list at all.
					norsatiaOfferLocationBean.add(norsatiaOfferLocationJsonUtils.initFromJsonObject(locations.getJSONObject(i)));
				}
				bean.setOfferLocationBeans(norsatiaOfferLocationBean);
			}
			
			//Here we process the redemption
            NorsatiaOfferConnectionBean norsatiaOfferConnectionBean = new NorsatiaOfferConnectionBean();
            // id, model, model_id and norsatia_offer_id are required. A missing one stops parsing
            // before the connection bean is attached below.
            norsatiaOfferConnectionBean.setId(redemption.getString("id"));
            norsatiaOfferConnectionBean.setModel(redemption.getString("model"));
            norsatiaOfferConnectionBean.setModelId(redemption.getString("model_id"));
            norsatiaOfferConnectionBean.setNorsatiaOfferId(redemption.getString("norsatia_offer_id"));
            // A missing redemption_count gives 0, and a missing redemption_status gives
            // "available".
            norsatiaOfferConnectionBean.setRedemptionCount(redemption.has("redemption_count") && redemption.get("redemption_count")!=null?redemption.getInt("redemption_count"):0);
            norsatiaOfferConnectionBean.setRedemptionStatus(redemption.has("redemption_status") && redemption.get("redemption_status")!=null?redemption.getString("redemption_status"):"available");
            bean.setNorsatiaOfferConnectionBean(norsatiaOfferConnectionBean);

		} catch (JSONException e) {
			Log.e("Error parsing JSON into bean", e.toString());
			e.printStackTrace();
		}
		
		return bean;
	}
}
