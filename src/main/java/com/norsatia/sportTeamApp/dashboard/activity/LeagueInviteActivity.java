/*
 * Shows a full-screen invitation that names the team's league and lets the user either send an
 * organization invite or leave. The team arrives as a serialized intent extra read on first
 * resume, and its id goes to the dashboard model when the connect button is tapped. A wait dialog
 * covers the request, and every listener callback dismisses it and then shows an alert whose OK
 * button calls goBack, so both success and failure end by leaving the screen. The model exists
 * from onCreate until onDestroy.
 */
package com.norsatia.sportTeamApp.dashboard.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.dashboard.model.DashboardListenerLogger;
import com.norsatia.sportTeamApp.dashboard.model.DashboardModelImpl;
import com.norsatia.sportTeamApp.dashboard.model.OnDashboardListener;

public class LeagueInviteActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.btn_back)
    Button backBtn;
    @BindView(R.id.league_name_tv)
    TextView leagueNameTV;

    /**
     * Set only in onFirstResume, and sendInvite reads its id, so an invite can only be sent after
     * the first resume has run.
     */
    TeamBean teamBean;
    DashboardModelImpl dashboardModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_league_invite;
    }


    @Override
    protected void onFirstResume() {
        // The launching intent must carry the team under the key "teamBean". The league label is
        // filled from it once, not on every resume.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        leagueNameTV.setText(teamBean.getCreateTeamLeagueName());
    }

    /**
     * All four ids share one handler. Only the connect button sends an invite, and the other three
     * just leave the screen.
     */
    @OnClick({R.id.btn_back, R.id.iv_back, R.id.maybe_later_tv, R.id.get_connected_btn })
    public void onClick(View v){
        Bundle bundle = new Bundle();

        switch (v.getId()){
            case R.id.get_connected_btn:
                sendInvite();
                break;
            case R.id.maybe_later_tv:
            case R.id.btn_back:
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window fill the screen in both directions, whatever size the layout or theme
        // would give it.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        dashboardModel = new DashboardModelImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model once the screen is gone. None of the callbacks in sendInvite read
        // this field, so a late reply does not depend on it.
        dashboardModel = null;
    }

    /**
     * Starts the invite for the current team. The reply arrives through the anonymous listener,
     * and each branch dismisses the wait dialog before showing its own alert.
     */
    public void sendInvite() {
        showWaitDialog(getString(R.string.common_loading), false, Integer.valueOf(1));

        dashboardModel.inviteYourOrganization(teamBean.getId(), new OnDashboardListener() {
            @Override
            public void onSaveSuccess() {
                dismissDialog();
                // The anonymous listener passes itself to the logger, which only prints to
                // standard output.
                DashboardListenerLogger.logSaveSuccess(this);
                showSuccessMessage(getString(R.string.invite_league_page_invite_sent_message));
            }

            @Override
            public void onFailure(String error) {
                dismissDialog();
                DashboardListenerLogger.logFailure(this, error);
                showErrorMessage(error);
            }

            @Override
            public void onFailureException(String errorMsg) {
                dismissDialog();
                DashboardListenerLogger.logFailureException(this, errorMsg);
                showErrorMessage(errorMsg);
            }
        });
    }

    /**
     * OK leaves the screen rather than only closing the alert, so after an error the user is
     * returned instead of retrying here.
     */
    public void showErrorMessage(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_error))
                .setMessage(message)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goBack();
                    }
                })
                .show();
    }

    /**
     * Like the error alert, OK ends the screen through goBack.
     */
    public void showSuccessMessage(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_invitation_sent))
                .setMessage(message)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goBack();
                    }
                })
                .show();
    }

}
