/*
 * Builds a PartnerBean from a flat JSON object, fills defaults for optional keys and adds a scheme
 * to the share URL when it has none. The bean is created before parsing starts, so a JSONException
 * from a required key is logged and a partly filled bean is returned, never null.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.util.StringUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerJsonUtils extends JsonUtils<PartnerBean> {

	@Override
	public PartnerBean initFromJsonObject(JSONObject jo) {

		PartnerBean partnerBean = new PartnerBean();
		try {
			if (jo.has("id")) {
				partnerBean.setId(jo.getString("id"));
			} else {
				// Without an id, the bean gets a random number from 0 to 9999 as its id string.
				int r = new Random().nextInt(10000);
				partnerBean.setId("" + r);
			}

			if (jo.has("private")) {
				partnerBean.setIsPrivate((Integer.parseInt(jo.getString("private")) == 1));
			} else {
				partnerBean.setIsPrivate(false);
			}

			partnerBean.setName(jo.getString("partner_name"));
			partnerBean.setMessageLong(jo.getString("message_content_long"));
			partnerBean.setMessageShort(jo.getString("message_content_short"));
			partnerBean.setSubject(jo.getString("subject"));

			String shareUrl = jo.getString("share_url");
			if (StringUtil.isNotEmptyString(shareUrl) && !shareUrl.startsWith("http")) {
				shareUrl = "http://" + shareUrl;
			}

			partnerBean.setShareUrl(shareUrl);

			if (jo.has("splash_image") && !jo.getString("splash_image").isEmpty()) {
				partnerBean.setSplashImageUrl(jo.getString("splash_image"));
			} else {
				partnerBean.setSplashImageUrl("");
			}

			if (jo.has("norsatia")) {
				partnerBean.setIsNorsatiaPartner(jo.getString("norsatia").equalsIgnoreCase("1"));
			} else {
				partnerBean.setIsNorsatiaPartner(false);
			}

			partnerBean.setTimeStamp(jo.getString("modified"));

		} catch (JSONException e) {
			Log.e("parse partner json",e.toString());
			e.printStackTrace();
		}

		return partnerBean;
	}

}
