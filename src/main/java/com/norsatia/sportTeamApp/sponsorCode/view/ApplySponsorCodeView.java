package com.norsatia.sportTeamApp.sponsorCode.view;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.SponsorBean;

import java.util.List;

/**
 * View contract for the apply sponsor code screen: it lists the sponsors found for the team and
 * learns when a code has been applied.
 */
public interface ApplySponsorCodeView extends MvpView {

    void onGetSponsorList(List<SponsorBean> sponsorList);

    /**
     * message is the text to show the user once the code is applied.
     */
    void onApplySuccess(String message);
}
