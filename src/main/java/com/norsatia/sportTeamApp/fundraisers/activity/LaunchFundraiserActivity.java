/*
 * Shows the just-created fundraiser read from the intent and, when the launch button is tapped,
 * asks the model to launch it by team and fundraiser id. Success forwards the same four extras to
 * the launched screen and closes this one; failure keeps the user here with an alert.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserListenerNotifier;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.fundraisers.model.OnFundraiserListener;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.util.HashMap;

/**
 * Last step of the create screens: shows the fundraiser just created (still a draft) and launches
 * it, then opens the launched screen. Leaving without launching keeps the draft, so the team's
 * fundraiser list is told to reload.
 */
public class LaunchFundraiserActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.tv_fundraiser_name) TextView fundraiserNameTv;
    @BindView(R.id.tv_fundraiser_description) TextView fundraiserDescriptionTv;
    @BindView(R.id.tv_open_date) TextView openDateTv;
    @BindView(R.id.tv_close_date) TextView closeDateTv;
    @BindView(R.id.tv_team_goal) TextView teamGoalTv;
    @BindView(R.id.player_goal_label) TextView playerGoalLabel;

    private TeamBean teamBean;
    private FundraiserBean fundraiserBean;
    HashMap pageData, connectStripeDict;
    /**
     * Exists only between onCreate and onDestroy.
     */
    private FundraiserModelImpl mFundraiserModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fundraiser_launch_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFundraiserModel = new FundraiserModelImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFundraiserModel = null;
    }

    @Override
    protected void onFirstResume() {
        // All four extras are expected; fundraiserBean and teamBean are dereferenced right away,
        // while pageData and connectStripeDict are only passed on.
        fundraiserBean = (FundraiserBean) getIntent().getSerializableExtra("fundraiserBean");
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        pageData = (HashMap) getIntent().getSerializableExtra("pageData");
        connectStripeDict = (HashMap) getIntent().getSerializableExtra("connectStripeDict");

        titleTv.setText(teamBean.getName());
        fundraiserNameTv.setText(fundraiserBean.getName());
        fundraiserDescriptionTv.setText(fundraiserBean.getFundraiserDescription());
        // Dates are shown exactly as the bean holds them, with no reformatting here.
        openDateTv.setText(fundraiserBean.getStartDate());
        closeDateTv.setText(fundraiserBean.getCloseDate());
        // Goals are formatted with "%.2f" in the default locale, so a player goal of 33.3333
        // appears as 33.33, with a comma separator in some locales.
        teamGoalTv.setText(getString(R.string.fundraiser_team_goal_xs_xs, teamBean.getCurrencySymbol(), String.format("%.2f", fundraiserBean.getTeamGoal())));
        playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), String.format("%.2f", fundraiserBean.getPlayerGoal())));
    }

    @OnClick({R.id.iv_back, R.id.btn_launch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The notification carries no sender or payload, so observers learn only that
                // something changed.
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.FUNDRAISER_UPDATED, null);
                goBack();
                break;
            case R.id.btn_launch:
                launchFundraiser();
                break;
        }
    }

    public void launchFundraiser() {
        showWaitDialog(getString(R.string.common_saving), true, 1, false);
        // The call takes just the two ids; the wait dialog opened above is closed on either
        // outcome.
        mFundraiserModel.launchFundraiser(teamBean.getId(), fundraiserBean.getId(), new OnFundraiserListener() {
            @Override
            public void onSuccess() {
                FundraiserListenerNotifier.reportSuccess(this);
                dismissDialog();
                goToLaunchedPage();
            }

            @Override
            public void onFailure(String error) {
                FundraiserListenerNotifier.reportFailure(this, error);
                dismissDialog();
                // On failure the user stays on this screen and can press launch again.
                showMessage(error);
            }
        });
    }

    public void goToLaunchedPage() {
        Intent intent = new Intent(this, FundraiserLaunchedActivity.class);
        // CLEAR_TOP removes any activities above an existing FundraiserLaunchedActivity in the
        // task before this intent is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fundraiserBean", fundraiserBean);
        intent.putExtra("teamBean", teamBean);
        intent.putExtra("pageData", pageData);
        intent.putExtra("connectStripeDict", connectStripeDict);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        // Finishing here means going back from the launched screen skips this one.
        finish();
    }

    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        dialogDismissed = false;
    }
}
