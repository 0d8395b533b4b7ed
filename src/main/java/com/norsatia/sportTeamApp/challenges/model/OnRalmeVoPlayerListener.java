/*
 * Receives player status results. Only onSetStatusSuccess and onFailure must be implemented,
 * because the bulk-status success and exception callbacks default to static helpers in
 * RalmeVoPlayerListenerDefaults that are handed this listener.
 */
package com.norsatia.sportTeamApp.challenges.model;

import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.RalmeVoPlayerBean;

import java.util.List;

public interface OnRalmeVoPlayerListener {
    void onSetStatusSuccess(RalmeVoPlayerBean ralmeVoPlayerBean);
    default void onSetAllUserPlayersChallengeStatusSuccess(RalmeVoBean ralmeVoBean, List<RalmeVoPlayerBean> ralmeVoPlayerBeans) {
        RalmeVoPlayerListenerDefaults.onSetAllUserPlayersChallengeStatusSuccess(this, ralmeVoBean, ralmeVoPlayerBeans);
    }
    void onFailure(String failureMsg);
    default void onFailureException(String failureMsg) {
        RalmeVoPlayerListenerDefaults.onRalmeVoPlayerFailure(this, failureMsg);
    }
}
