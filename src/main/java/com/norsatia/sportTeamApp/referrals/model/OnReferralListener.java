/*
 * Callback contract for referral requests: a rewards-and-links success, a bare success, a server
 * failure and an exception failure, each carrying text.
 */
package com.norsatia.sportTeamApp.referrals.model;

import com.norsatia.sportTeamApp.bean.ReferralRewardBean;

import java.util.List;

public interface OnReferralListener {

    void onSuccess(List<ReferralRewardBean> rewards, String referringLink, String leagueReferringLink);
    void onFailure(String error);
    void onFailureException(String errorMessage);

    void onSuccess();
}
