/*
 * Defines callbacks with empty defaults, so each implementer overrides only the outcomes it
 * handles.
 */
package com.norsatia.sportTeamApp.FlipGive.model;

public interface OnFlipGiveListener {
    default void onSuccess(String token) {}
    default void onSuccess(String token,String anonymousToken, int consent) {}
    default void onSuccess() {}
    default void onFailure(String errorMsg) {}
    default void onFailureException(String errorMsg) {}
}
