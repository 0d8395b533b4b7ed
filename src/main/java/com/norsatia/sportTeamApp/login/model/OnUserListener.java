/*
 * Callbacks for user requests; every method has an empty default body, so a listener overrides
 * only the outcomes it handles and any other notification is silently dropped.
 */
package com.norsatia.sportTeamApp.login.model;

import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.UserBean;

public interface OnUserListener {
    default void onSuccess() {}

    default void onSuccess(UserBean userBean) {}

    default void onFailure(String error) {}

    default void onSaveSuccess() {}

    default void onFailureException(String error) {}

    default void onGetPartnerSuccess(PartnerBean bean) {}

    default void onSignInFailure(String error) {}
}
