/*
 * Wraps one HTTP POST that edits a team's loyalty program settings in an RxJava Observable. The
 * request carries the API key, the user id read from shared preferences and the caller's fields.
 * On success the Observable emits an empty string and completes. On failure it logs the server
 * text and errors with that text as the message.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.editProgram.model;

import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public class EditLoyaltyProgramModelImpl {
	public EditLoyaltyProgramModelImpl() {
	}
	
	/**
	 * Observable.create is lazy, so nothing is posted until someone subscribes, and each extra
	 * subscription sends the request again.
	 */
	public Observable<String> setProgram(String teamId, String programId, String playerBreakdown, String autoRenew, String loyaltyProgramTeamId) {
		return Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
				final HttpManager.SuccessCallback successCallback = new HttpManager.SuccessCallback() {
					@Override
					public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
						// The response body is dropped, so subscribers get only a "done" signal,
						// not server data.
						emitter.onNext("");
						emitter.onComplete();
						return null;
					}
				};
				
				final HttpManager.FailCallback failCallback = new HttpManager.FailCallback() {
					@Override
					public void onFail(@NonNull String result, boolean fromCache) {
						Log.e("onFail", "result=" + result);
						// The failure text becomes the Throwable message, so it is what
						// subscribers can show or log.
						emitter.onError(new Throwable(result));
					}
				};
				// The fields are passed as alternating name and value arguments, so adding a field
				// means adding both in order.
				HttpManager.getInstance().asyncPost(Conf.EDIT_TEAM_PROGRAM_URL, successCallback, failCallback,
						"api_key"                   , Conf.API_KEY,
						"user_id"                   , SharedPreferencesUtil.getInstance().getString("user_id"),
						"team_id"                   , teamId,
						"program_id"                , programId,
						"player_breakdown"          , playerBreakdown,
						"auto_renew"                , autoRenew,
						"loyalty_program_team_id"   , loyaltyProgramTeamId
				);
			}
		});
	}
}
