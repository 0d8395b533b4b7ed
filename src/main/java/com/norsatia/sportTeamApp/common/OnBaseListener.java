/*
 * Callback with a data-free success and two separate failure paths.
 */
package com.norsatia.sportTeamApp.common;

public interface OnBaseListener {
    void onSuccess();

    void onFailure(String errorMsg);

    void onFailureException(String errorMsg);
}
