/*
 * Adds the spinner and close-screen calls that the rename presenter needs to the base view
 * contract.
 */
package com.norsatia.sportTeamApp.chat.editchatname.view;

import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;

public interface EditGroupNameView extends MvpView {
    @UiThread
    void showSavingSpinner();

    @UiThread
    void finishActivity();
}
