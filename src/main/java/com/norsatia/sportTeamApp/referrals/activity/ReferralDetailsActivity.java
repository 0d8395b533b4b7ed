/*
 * Loads the user's referral data once, on first resume, and keeps it in four fields that the click
 * handler reads later. While the request runs, a wait dialog is up and the rewards button shows a
 * count of 0. On success, the model's listener fills the two link texts and the button count; on
 * either kind of failure it shows the message instead. Share taps hand a link to the system
 * chooser, the form tap opens ReferralFormDialog, and the rewards tap hands the stored list to
 * ReferralRewardDialog.
 */
package com.norsatia.sportTeamApp.referrals.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.ReferralRewardBean;
import com.norsatia.sportTeamApp.referrals.model.OnReferralListener;
import com.norsatia.sportTeamApp.referrals.model.ReferralListenerHelper;
import com.norsatia.sportTeamApp.referrals.model.ReferralModelImpl;
import com.norsatia.sportTeamApp.referrals.view.ReferralFormDialog;
import com.norsatia.sportTeamApp.referrals.view.ReferralRewardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's referral page: the personal and league referral links to share, the league referral
 * form, and the rewards earned so far.
 */
public class ReferralDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.tv_referral_link) TextView referralLinkTv;
    @BindView(R.id.tv_league_referral_link) TextView leagueReferralLinkTv;
    @BindView(R.id.bt_view_rewards) Button viewRewardsBt;

    private ReferralModelImpl referralModel;
    /**
     * Starts empty rather than null, so a tap on View rewards before the load finishes passes an
     * empty list to the dialog. It is replaced wholesale by the list the model returns.
     */
    private List<ReferralRewardBean> rewards = new ArrayList<>();
    /**
     * Both links start empty, so shareLink ignores share taps until the load has succeeded.
     */
    private String referralLink = "";
    private String leagueReferralLink = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_referral_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onFirstResume, because that method uses it straight away.
        referralModel = new ReferralModelImpl();
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.referral_title);
        // The count shows 0 until the real list arrives; the format string takes the count as its
        // one argument.
        viewRewardsBt.setText(getString(R.string.referral_view_rewards_xd, 0));
        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        referralModel.getReferralDetails(new OnReferralListener() {
            @Override
            public void onSuccess(List<ReferralRewardBean> rewardList, String referringLink, String leagueReferringLink) {
                // Inside the anonymous listener, this is the listener itself, not the activity, so
                // the listener is what the helper receives.
                ReferralListenerHelper.notifySuccessWithRewards(this, rewardList, referringLink, leagueReferringLink);
                dismissDialog();
                // The fields are set before the views so that later taps use the same values that
                // are shown; with three rewards the button text carries 3.
                rewards = rewardList;
                referralLink = referringLink;
                leagueReferralLink = leagueReferringLink;
                referralLinkTv.setText(referralLink);
                leagueReferralLinkTv.setText(leagueReferralLink);
                viewRewardsBt.setText(getString(R.string.referral_view_rewards_xd, rewards.size()));
            }

            @Override
            public void onSuccess() {
                // Only the helper is told here; the wait dialog and the views are left as they
                // are.
                ReferralListenerHelper.notifySuccess(this);
            }

            @Override
            public void onFailure(String message) {
                ReferralListenerHelper.notifyFailure(this, message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onFailureException(String message) {
                // Handled the same way as onFailure: the message is shown to the user as it came.
                ReferralListenerHelper.notifyFailureException(this, message);
                dismissDialog();
                showMessage(message);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.bt_share_link, R.id.bt_share_league_link, R.id.bt_refer_league, R.id.bt_view_rewards})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.bt_share_link:
                shareLink(referralLink);
                break;
            case R.id.bt_share_league_link:
                shareLink(leagueReferralLink);
                break;
            case R.id.bt_refer_league:
                new ReferralFormDialog(this).showDialog();
                break;
            case R.id.bt_view_rewards:
                new ReferralRewardDialog(this).showDialog(rewards);
                break;
        }
    }

    public void shareLink(String link) {
        // A null or empty link, as before loading finishes, does nothing, so no empty share is
        // ever started.
        if (link == null || link.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // The chooser lets the user pick which app sends the plain-text link, and it is titled
        // with the page's title string.
        startActivity(Intent.createChooser(intent, getString(R.string.referral_title)));
    }

    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        // Clears the inherited dialogDismissed flag once the alert is up.
        dialogDismissed = false;
    }
}
