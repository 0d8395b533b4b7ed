/*
 * Receives SignupModel outcomes. Only onSuccess(UserBean) and onFailure must be implemented; the
 * other success overloads default to empty, so a caller overrides just the ones its request
 * delivers.
 */
package com.norsatia.sportTeamApp.signup.model;

import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;

import java.util.ArrayList;

public interface OnSignupListener {
    default void onSuccess() {}
    default void onSuccess(String message) {}
    void onSuccess(UserBean bean);
    default void onSuccess(boolean hasAccount, int team_count) {}
    default void onSuccess(boolean hasAccount, int team_count, ArrayList<TeamBean> teams) {}
    void onFailure(String message);
}
