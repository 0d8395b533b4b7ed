/*
 * Receives RalmeVoModel results. The list callback returns the status it was requested with, and
 * close and delete return the challenge id, so the receiver knows which list or record a result
 * belongs to.
 */
package com.norsatia.sportTeamApp.challenges.model;

import com.norsatia.sportTeamApp.bean.ChallengeTemplateBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;

import java.util.List;

public interface OnRalmeVoListener {
    void onSaveSuccess();
    void onRalmeVoListSuccess(List<RalmeVoBean> ralmeVoBeans, String status);
    void onRalmeVoTemplateListSuccess(List<ChallengeTemplateBean> challengeTemplateBeans);
    void onRalmeVoSuccess(RalmeVoBean ralmeVoBean);
    void onRalmeVoCloseSuccess(String challengeId);
    void onRalmeVoDeleteSuccess(String challengeId);
    void onFailure(String failureMsg);
    void onFailureException(String failureMsg);
}
