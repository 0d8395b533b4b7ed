/*
 * Receives badge request results: a list or a single badge, save and delete signals, and separate
 * failure callbacks for plain messages and for exception text.
 */
package com.norsatia.sportTeamApp.challenges.model;

import com.norsatia.sportTeamApp.bean.ChallengeBadgeBean;

import java.util.List;

public interface OnChallengeBadgeListener {
    void onSaveSuccess();
    void onChallengeBadgeListSuccess(List<ChallengeBadgeBean> challengeBadgeBeans);
    void onChallengeBadgeSuccess(ChallengeBadgeBean challengeBadgeBean);
    void onChallengeBadgeDeleteSuccess(String challengeId);
    void onFailure(String failureMsg);
    void onFailureException(String failureMsg);
}
