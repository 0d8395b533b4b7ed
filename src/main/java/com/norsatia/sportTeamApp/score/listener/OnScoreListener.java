/*
 * Callback pair for a score save: it receives the updated event on success or the server's message
 * on failure.
 */
package com.norsatia.sportTeamApp.score.listener;

import com.norsatia.sportTeamApp.bean.EventBean;

public interface OnScoreListener {

  void onSuccess(EventBean eventBean);

  void onFailure(String result);
}
