/*
 * Network operations for a team's RalmeVo records: create, edit, close and delete, plus loading
 * one record, a list filtered by status, and templates filtered by age range and sports. Results
 * arrive through the OnRalmeVoListener, and only the loaders take showLoading and isRetry.
 */
package com.norsatia.sportTeamApp.challenges.model;

import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;

import java.util.List;

public interface RalmeVoModel {
    void editRalmeVo(final RalmeVoBean ralmeVo, final String seasonId, final OnRalmeVoListener listener);
    void addRalmeVo(final RalmeVoBean ralmeVo, final String seasonId, final OnRalmeVoListener listener);
    void closeRalmeVo(final String seasonId, final String challengeId, final OnRalmeVoListener listener);
    void deleteRalmeVo(final String seasonId, final String challengeId, final OnRalmeVoListener listener);
    void getRalmeVo(final String seasonId, final String challengeId, final boolean showLoading, final boolean isRetry, final OnRalmeVoListener listener);
    void getTeamChallenges(final String seasonId, final String status, final boolean showLoading, final boolean isRetry, final OnRalmeVoListener listener);
    /**
     * The sports are sent as a JSON array of their ids alongside the age bounds.
     */
    void getRalmeVoTemplates(final String seasonId, final int minAge, final int maxAge, final List<SportBean> sports, final boolean showLoading, final boolean isRetry, final OnRalmeVoListener listener);
}
