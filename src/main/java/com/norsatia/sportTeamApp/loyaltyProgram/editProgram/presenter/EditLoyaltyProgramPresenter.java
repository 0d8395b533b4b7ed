/*
 * Presenter for the edit-program screen. It owns one model and hands setProgram straight to it. It
 * returns the model's lazy Observable unchanged, so the caller controls when the request fires and
 * on which threads results arrive.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.editProgram.presenter;

import android.content.Context;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.loyaltyProgram.editProgram.model.EditLoyaltyProgramModelImpl;
import com.norsatia.sportTeamApp.loyaltyProgram.editProgram.view.EditLoyaltyProgramView;

import io.reactivex.Observable;

public class EditLoyaltyProgramPresenter extends MvpBasePresenter<EditLoyaltyProgramView> {
	public EditLoyaltyProgramPresenter(Context context) {
		super(context);
		// The model is created here once, so every setProgram call on this presenter shares the
		// same instance.
		model = new EditLoyaltyProgramModelImpl();
	}
	
	private EditLoyaltyProgramModelImpl model;
	
	/**
	 * No operators are added, so errors and the empty success value reach the caller exactly as
	 * the model emits them.
	 */
	public Observable<String> setProgram(String teamId, String programId, String playerBreakdown, String autoRenew, String loyaltyProgramTeamId) {
		return model.setProgram(teamId, programId, playerBreakdown, autoRenew, loyaltyProgramTeamId);
	}
}
