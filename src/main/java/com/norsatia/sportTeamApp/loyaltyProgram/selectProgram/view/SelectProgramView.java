/*
 * Marker view contract for the program-selection screen; it adds nothing to MvpView.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.view;

import com.norsatia.sportTeamApp.base.view.MvpView;

public interface SelectProgramView extends MvpView {

}
