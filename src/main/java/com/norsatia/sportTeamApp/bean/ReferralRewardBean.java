/*
 * Fills a record from a JSON object whose fields sit under a "ReferralReward" key, using an empty
 * string for each absent field. The activation date is available both raw and through
 * DateUtil.referralRewardsDate.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.util.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralRewardBean extends Bean
{
    protected String activatedDate;
    protected String reward;

    /**
     * Returns false only when "ReferralReward" is missing or is not an object, and that throws
     * before any setter runs. For example, {"ReferralReward":{"id":"7"}} gives id "7" and "" for
     * name, activated date and reward.
     */
    public boolean setData(JSONObject jsonObject) {
        try {
            JSONObject referralRewardObject = jsonObject.getJSONObject("ReferralReward");
            setId(referralRewardObject.has("id") ? referralRewardObject.getString("id") : "");
            setName(referralRewardObject.has("referral_name") ? referralRewardObject.getString("referral_name") : "");
            setActivatedDate(referralRewardObject.has("activated") ? referralRewardObject.getString("activated") : "");
            setReward(referralRewardObject.has("reward") ? referralRewardObject.getString("reward") : "");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getActivatedDate() {
        return activatedDate;
    }

    /**
     * Passes the raw stored string on every call; nothing is cached.
     */
    public String getFormattedActivatedDate() {
        return DateUtil.referralRewardsDate(activatedDate);
    }

    public String getReward() {
        return reward;
    }

    public void setActivatedDate(String activatedDate) {
        this.activatedDate = activatedDate;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
