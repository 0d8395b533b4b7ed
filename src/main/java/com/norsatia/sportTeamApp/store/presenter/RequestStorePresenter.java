/*
 * Drives the store request screen: it loads the current user's profile to fill the view and sends
 * the request form through RequestStoreModelImpl. The profile arrives through an OnUserListener
 * callback from UserModelImpl. The request runs as an Observable subscribed on the IO scheduler
 * and observed on the main thread. Success, messages and errors all go to the attached
 * RequestStoreView.
 */
package com.norsatia.sportTeamApp.store.presenter;

import android.content.Context;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.login.model.UserListenerNotifier;
import com.norsatia.sportTeamApp.store.model.RequestStoreModelImpl;
import com.norsatia.sportTeamApp.store.view.RequestStoreView;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RequestStorePresenter extends MvpBasePresenter<RequestStoreView> {
    private RequestStoreModelImpl model;

    public RequestStorePresenter(Context context) {
        super(context);
        model = new RequestStoreModelImpl();
    }

    public void getUser() {
        // Uses the user id stored under "user_id" in SharedPreferences, the same key the store
        // models send as user_id. The two true flags are passed on to getProfile unchanged.
        new UserModelImpl().getProfile(SharedPreferencesUtil.getInstance().getString("user_id"), true, true, new OnUserListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                getView().showUser(userBean);
            }

            @Override
            public void onSuccess() {
                // Forwards the argument-less success to UserListenerNotifier with this listener.
                // Partner results are forwarded the same way below.
                UserListenerNotifier.notifySuccess(this);
            }

            @Override
            public void onFailure(String message) {
                getView().showMessage(message);
            }

            // Exception failures, save success and sign-in failure are ignored by this screen.
            @Override
            public void onFailureException(String message) {

            }

            @Override
            public void onGetPartnerSuccess(PartnerBean partnerBean) {
                UserListenerNotifier.notifyPartnerSuccess(this, partnerBean);
            }

            @Override
            public void onSaveSuccess() {

            }

            @Override
            public void onSignInFailure(String message) {

            }
        });
    }
    public void sendRequest(String teamId, String organization, String name, String email, String phone) {
        // Only the email is checked before sending. An email that StringUtil.isNotEmptyString
        // rejects shows the empty-email message and makes no request, while the other fields go
        // through as given.
        if (StringUtil.isNotEmptyString(email)) {
            model.sendRequest(teamId, organization, name, email, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // requestSuccess fires on the model's single empty-string emission; the
                        // following onComplete does nothing.
                        getView().requestSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        } else {
            getView().showMessage(BaseApplication.getContext().getString(R.string.common_email_is_empy_please_try_again));
        }
    }
}
