/*
 * Marker view interface for the edit-program screen, adding nothing to MvpView.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.editProgram.view;

import com.norsatia.sportTeamApp.base.view.MvpView;

public interface EditLoyaltyProgramView extends MvpView {
}
