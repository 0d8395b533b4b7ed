/*
 * Runs the sponsor lookup and the sponsor-code request on the io scheduler and delivers their
 * results to the ApplySponsorCodeView on the main thread. getSponsorCode passes the found list to
 * onGetSponsorList. applySponsorCode reports success through onApplySuccess and failures through
 * showMessage, and closes the view's dialog on each outcome it handles.
 */
package com.norsatia.sportTeamApp.sponsorCode.presenter;

import android.content.Context;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.SponsorBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.sponsorCode.model.SponsorCodeModelImpl;
import com.norsatia.sportTeamApp.sponsorCode.view.ApplySponsorCodeView;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for the apply sponsor code screen: it looks up the sponsors that fit the team and
 * applies the chosen or typed code.
 */
public class ApplySponsorCodePresenter extends MvpBasePresenter<ApplySponsorCodeView> {
    private SponsorCodeModelImpl model;

    public ApplySponsorCodePresenter(Context context) {
        super(context);
        model = new SponsorCodeModelImpl();
    }

    /**
     * The lookup uses the team's sport, country, state, city and zip. When no sponsor fits, the
     * screen simply shows none and the user may still type a code.
     */
    public void getSponsorCode(TeamBean team) {
        // Appending an empty string turns the team's sport, country and state ids into strings for
        // the request. The false flag asks the model for no progress display.
        model.getSponsor(team.getSportId() + "", team.getCountryId() + "", team.getStateId() + "",
                team.getCity(), team.getZip(), false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<SponsorBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<SponsorBean> sponsors) {
                    // Runs once with the whole list, since the model emits the parsed sponsors in
                    // a single onNext.
                    getView().onGetSponsorList(sponsors);
                }

                @Override
                public void onError(Throwable e) {
                    // An error whose message equals NO_DATA_TIP, ignoring case, means no sponsor
                    // matched and is dropped silently. Any other message is shown to the user.
                    if (!Constants.NO_DATA_TIP.equalsIgnoreCase(e.getMessage())) {
                        getView().showMessage(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * The screen opens its saving dialog before calling; every path here closes it.
     */
    public void applySponsorCode(String teamId, String sponsorCode) {
        // An empty code is rejected here without sending any request.
        if (StringUtil.isEmpty(sponsorCode)) {
            getView().dismissDialog();
            getView().showMessage(getContext().getString(R.string.sponsor_code_enter_code));
            return;
        }
        model.applySponsorCode(teamId, sponsorCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                // onNext fires once, with the model's empty string, so success is handled here
                // rather than in onComplete.
                @Override
                public void onNext(String result) {
                    getView().dismissDialog();
                    getView().onApplySuccess(getContext().getString(R.string.sponsor_code_applied));
                }

                @Override
                public void onError(Throwable e) {
                    getView().dismissDialog();
                    getView().showMessage(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
    }
}
