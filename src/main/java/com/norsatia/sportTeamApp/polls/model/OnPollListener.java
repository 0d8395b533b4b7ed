/*
 * Callbacks through which the poll model reports results, with one success method per result kind,
 * onFailure for request errors and onFailureException for unparseable responses.
 */
package com.norsatia.sportTeamApp.polls.model;

import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;

import java.util.List;

public interface OnPollListener {
    void onSuccess();
    void onFailure(String message);
    void onFailureException(String expcetionMessage);
    void onAddSuccess(PollBean option);
     void onOptionSuccess(PollOptionBean option);
    void onPollDeleteSuccess();
    void onPollSuccess(PollBean poll);
    void onSaveSuccess();
    void onPollListSuccess(List<PollBean> polls);
}
