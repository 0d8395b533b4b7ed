/*
 * Shows the detail screen for one fundraiser as seen from a team. On first resume it reads the
 * team and fundraiser from the launching intent, shows a wait dialog and asks the fundraiser model
 * for the full fundraiser plus its association (organization). When that call succeeds, the
 * fetched beans replace the fields and updateUI picks one of two layouts from the fundraiser's
 * showLeaderBoard flag. The team layout has a team section, an organization section and a team
 * leaderboard. The organization-only layout shows organization totals and supporters. Both layouts
 * fill the same leaderboardView container, which the two tab buttons swap between team cards and
 * supporter cards. The share and view buttons log analytics events and launch intents built from
 * the selected team's support page URL.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.FundraiserSupporterBean;
import com.norsatia.sportTeamApp.bean.FundraiserTeamBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModel;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.fundraisers.model.OnFundraiserListener;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserListenerNotifier;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.Fundraisers.FundraiserSupporterCard;
import com.norsatia.sportTeamApp.view.Fundraisers.FundraiserTeamCard;
import com.norsatia.sportTeamApp.view.Fundraisers.NoSupportersCard;

import java.util.HashMap;
import java.util.List;

/**
 * Screen state lives in the three bean fields; fundraiserBean starts as the intent's copy and is
 * replaced by the fetched one, which the setup methods read.
 */
public class OrganizationFundraiserActivity extends BaseActivity {
    /**
     * Team-level progress bar, also reused for the organization total in the organization-only
     * layout.
     */
    @BindView(R.id.team_progress_bar)
    ProgressBar teamProgressBar;
    /**
     * Summary sentence shared by both layouts; its text comes from either the team-goal or the
     * organization-goal string resource.
     */
    @BindView(R.id.amount_raised_tv)
    TextView amountRaisedTv;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    /**
     * Organization progress bar, filled only in the team layout.
     */
    @BindView(R.id.organization_progress_view)
    ProgressBar organizationProgressView;

    @BindView(R.id.organization_details_view)
    LinearLayout organizationDetailsView;
    @BindView(R.id.team_details_view)
    LinearLayout teamDetailsView;
    @BindView(R.id.fundraiser_details_view)
    LinearLayout fundraiserDetailsView;
    @BindView(R.id.leaderboard_details_view)
    LinearLayout leaderboardDetailsView;
    /**
     * Single container that both tabs fill; every fill method clears it first, so switching tabs
     * replaces rows instead of stacking them.
     */
    @BindView(R.id.leader_board_view)
    LinearLayout leaderboardView;

    @BindView(R.id.bt_supporters)
    Button supportersBtn;
    @BindView(R.id.bt_leader_board)
    Button leaderBoardBtn;

    @BindView(R.id.fundraiser_title_tv)
    TextView fundraiserTitleTv;
    @BindView(R.id.fundraiser_closes_tv)
    TextView fundraiserClosesTv;

    @BindView(R.id.team_name_tv)
    TextView teamNameTv;
    @BindView(R.id.organization_name_tv)
    TextView organizationNameTv;

    @BindView(R.id.organization_amount_raised_tv)
    TextView organizationAmountRaisedTv;
    @BindView(R.id.organization_goal_tv)
    TextView organizationGoalTv;

    /**
     * Hidden in the team layout and retitled as organization supporters in the organization-only
     * layout.
     */
    @BindView(R.id.top_fundraisers_tv)
    TextView topFundraisersTV;
    @BindView(R.id.tv_title)
    TextView titleTv;
    /**
     * Hidden while loading and in the organization-only layout, shown by setupTeamSection.
     */
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;


    private TeamBean teamBean;
    private FundraiserBean fundraiserBean;
    /**
     * Stays null until the details call succeeds; setupOrganizationDetailsView and
     * setupOrganizationOnlyFundraiser read its name, so they must run after that callback.
     */
    private AssociationBean associationBean;
    /**
     * Created in onCreate before onFirstResume uses it, and set to null in onDestroy.
     */
    private FundraiserModel mFundraiserModel;
    /**
     * Copied onto each supporter bean before its card is drawn: true in the organization-only
     * layout, false in the team layout.
     */
    boolean includeSupporteeName = false;
    /**
     * 0 means the leaderboard tab is selected, 1 means the supporters tab; it starts at 0,
     * matching the leaderboard that setupTeamFundraiser draws by default.
     */
    int selectedTabIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.organization_fundraiser_detail_activity;
    }

    /**
     * Both intent extras must be present, because the team's name and both ids are read straight
     * away; the wait dialog stays up until updateUI dismisses it or an error dialog is shown.
     */
    @Override
    protected void onFirstResume() {
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        fundraiserBean = (FundraiserBean) getIntent().getSerializableExtra("fundraiserBean");
        titleTv.setText(teamBean.getName());
        // The app bar stays hidden until the chosen layout decides whether it is shown.
        appBarLayout.setVisibility(View.GONE);
        showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
        getFundraiserDetails();
    }

    /**
     * Requests the fundraiser by team id and fundraiser id. Only the overload carrying an
     * association changes this screen; the other success overloads only forward their data to
     * FundraiserListenerNotifier, and both failure paths also show an error dialog.
     */
    public void getFundraiserDetails() {
        mFundraiserModel.getAssociationFundraiserDetails(teamBean.getId(), fundraiserBean.getId(),
                false, false, new OnFundraiserListener() {
                    @Override
                    public void onSuccess(FundraiserBean fundraiserBean, AssociationBean associationBean) {
                        FundraiserListenerNotifier.reportFundraiserWithAssociation(this, fundraiserBean, associationBean);
                        OrganizationFundraiserActivity.this.fundraiserBean = fundraiserBean;
                        OrganizationFundraiserActivity.this.associationBean = associationBean;
                        updateUI();
                    }

                    @Override
                    public void onSuccess(List fundraiserBeanList, String searchQuery) {
                        FundraiserListenerNotifier.reportFundraiserList(this, fundraiserBeanList, searchQuery);
                    }

                    @Override
                    public void onSuccess(FundraiserBean fundraiserBean) {
                        FundraiserListenerNotifier.reportFundraiser(this, fundraiserBean);
                    }

                    @Override
                    public void onSuccess() {
                        FundraiserListenerNotifier.reportSuccess(this);
                    }

                    @Override
                    public void onSuccess(List fundraisers,
                                          HashMap suggested_content_message,
                                          HashMap suggested_content_sell,
                                          HashMap suggested_content_host,
                                          HashMap suggested_content_accept,
                                          HashMap banking_info,
                                          HashMap flipgive_info) {
                        FundraiserListenerNotifier.reportSuggestedContent(this, fundraisers, suggested_content_message, suggested_content_sell, suggested_content_host, suggested_content_accept, banking_info, flipgive_info);
                    }

                    // Both failure paths end in showErrorMessage, whose OK button leaves the
                    // screen.
                    @Override
                    public void onFailureException(String failMessage) {
                        FundraiserListenerNotifier.reportFailureException(this, failMessage);
                        showErrorMessage(failMessage);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        FundraiserListenerNotifier.reportFailure(this, errorMessage);
                        showErrorMessage(errorMessage);
                    }
                });
    }

    /**
     * The model is built here so it exists before onFirstResume calls getFundraiserDetails.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        mFundraiserModel = new FundraiserModelImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFundraiserModel = null;
    }

    /**
     * The two tab buttons restyle themselves so that the active one is bold with a blue bottom
     * border and the other is plain with a clear border, then refill the shared container. The
     * back, share and view buttons delegate to their own methods.
     */
    @OnClick({R.id.bt_supporters, R.id.bt_leader_board, R.id.iv_back, R.id.btn_share_page, R.id.btn_view_page})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_leader_board:
                leaderBoardBtn.setTypeface(Typeface.DEFAULT_BOLD);
                leaderBoardBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
                supportersBtn.setTypeface(Typeface.DEFAULT);
                supportersBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                selectedTabIndex = 0;
                setupLeaderboard();
                break;
            case R.id.bt_supporters:
                leaderBoardBtn.setTypeface(Typeface.DEFAULT);
                supportersBtn.setTypeface(Typeface.DEFAULT_BOLD);
                supportersBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
                leaderBoardBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                selectedTabIndex = 1;
                setupSupporters();
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.btn_share_page:
                sharePage();
                break;
            case R.id.btn_view_page:
                viewPage();
                break;
            default:
                break;
        }
    }

    /**
     * A status equal to "completed", ignoring case, switches the line from the "ends" format to
     * the "closed" prefix followed by the date; getStatus must not return null.
     */
    public void setupFundraiserDetails() {
        fundraiserTitleTv.setText(fundraiserBean.getName());
        String endDate = getString(R.string.common_ends_xs, fundraiserBean.getCloseDate());
        if (fundraiserBean.getStatus().equalsIgnoreCase("completed")) {
            endDate = getString(R.string.common_closed) + " " + fundraiserBean.getCloseDate();
        }
        fundraiserClosesTv.setText(endDate);

    }

    /**
     * Layout for fundraisers without a leaderboard. The amounts are the association goal against
     * the fundraiser's overall amount raised. Values with no fraction print without decimals: a
     * goal of 250.0 with symbol "$" gives "$250", and 12.5 gives "$12.50".
     */
    public void setupOrganizationOnlyFundraiser() {
        leaderboardDetailsView.setVisibility(View.VISIBLE);
        organizationDetailsView.setVisibility(View.GONE);
        topFundraisersTV.setText(getString(R.string.common_organization_supporters));
        appBarLayout.setVisibility(View.GONE);
        includeSupporteeName = true;
        teamNameTv.setText(associationBean.getName());
        float goal = fundraiserBean.getAssociationGoal();
        float amountRaised = fundraiserBean.getAmountRaised();
        String symbol = fundraiserBean.getCurrencySymbol();
        String goalText;
        String amountRaisedText;
        if (goal == (int) goal) {
            goalText = String.format("%s%.0f", symbol, goal);
        } else {
            goalText = String.format("%s%.2f", symbol, goal);
        }
        if (amountRaised == (int) amountRaised) {
            amountRaisedText = String.format("%s%.0f", symbol, amountRaised);
        } else {
            amountRaisedText = String.format("%s%.2f", symbol, amountRaised);
        }
        amountRaisedTv.setText(getString(R.string.common_you_have_raised_xs_of_your_xs_organization_goal, amountRaisedText, goalText));
        int progressValue = 0;
        // A zero or negative goal or amount keeps progress at 0 and avoids dividing by zero.
        // Otherwise the percentage rounds up: 1 of 3 gives 33.33 and then 34. Values above the
        // goal are not capped: 300 of 250 gives 120, which ProgressBar clamps to its max while the
        // label still reads 120%.
        if (goal > 0f && amountRaised > 0f) {
            progressValue = (int) Math.ceil((amountRaised / goal) * 100f);
        }
        ObjectAnimator.ofInt(teamProgressBar, "progress", progressValue).setDuration(1000)
                .start();
        // Counts the percent label up from 0 to progressValue over the same 1000 ms as the bar, so
        // the label and the bar move together.
        ValueAnimator mAmountAnimation =
                new ValueAnimator();
        mAmountAnimation.setObjectValues(
                0, progressValue);
        mAmountAnimation.addUpdateListener((ValueAnimator valueAnimator) -> {
            progressTv.setText(valueAnimator.getAnimatedValue() + "%");
        });
        // Interpolates between two integers and rounds: from 0 to 34 at fraction 0.5 this gives
        // 17.
        mAmountAnimation.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float v, Integer integer, Integer t1) {
                return Math.round(integer + (t1 - integer) * v);
            }
        });
        mAmountAnimation.setDuration(1000);
        mAmountAnimation.start();
        // Drawn last so every supporter card sees includeSupporteeName as true, set above.
        setupSupporters();
    }

    /**
     * Team layout. The team section comes first and sets includeSupporteeName and the app bar;
     * then come the organization totals and the leaderboard, which is the default tab.
     */
    public void setupTeamFundraiser() {
        leaderboardDetailsView.setVisibility(View.VISIBLE);
        organizationDetailsView.setVisibility(View.VISIBLE);
        setupTeamSection();
        setupOrganizationDetailsView();
        setupLeaderboard();
    }

    /**
     * Draws one FundraiserTeamCard per leaderboard entry in list order. An empty list leaves the
     * container blank, whereas the supporters tab shows a placeholder card.
     */
    public void setupLeaderboard() {
        leaderboardDetailsView.setVisibility(View.VISIBLE);
        leaderboardView.removeAllViews();
        for (int i = 0; i < fundraiserBean.getTeamLeaderBoard().size(); i++) {
            FundraiserTeamBean teamBean = fundraiserBean.getTeamLeaderBoard().get(i);
            FundraiserTeamCard teamCard = new FundraiserTeamCard(this);
            teamCard.refreshView(teamBean);
            leaderboardView.addView(teamCard.getRootView());
        }
    }

    /**
     * Sets the supportee-name flag on each bean before its card renders, so the card reads the
     * current layout's setting; an empty list shows a single "no current supporters" card instead.
     */
    public void setupSupporters() {
        leaderboardDetailsView.setVisibility(View.VISIBLE);
        leaderboardView.removeAllViews();
        if (fundraiserBean.getSupporters().size() > 0) {
            for (int i = 0; i < fundraiserBean.getSupporters().size(); i++) {
                FundraiserSupporterBean supporterBean = fundraiserBean.getSupporters().get(i);
                supporterBean.setIncludeSupporteeName(includeSupporteeName);
                FundraiserSupporterCard supporterCard = new FundraiserSupporterCard(this);
                supporterCard.refreshView(supporterBean);
                leaderboardView.addView(supporterCard.getRootView());
            }
        } else {
            NoSupportersCard noSupportersCard = new NoSupportersCard(this);
            noSupportersCard.refreshView(getString(R.string.common_no_current_supporters));
            leaderboardView.addView(noSupportersCard.getRootView());
        }
    }

    /**
     * Fills the organization section in the team layout with the same number formatting as the
     * other sections. Here the percentage is truncated rather than rounded up, so 1 of 3 gives 33,
     * while the team bar shows 34 for the same ratio.
     */
    public void setupOrganizationDetailsView() {
        organizationNameTv.setText(associationBean.getName());
        float goal = fundraiserBean.getAssociationGoal();
        float amountRaised = fundraiserBean.getAmountRaised();
        String symbol = fundraiserBean.getCurrencySymbol();
        String goalText;
        String amountRaisedText;
        if (goal == (int) goal) {
            goalText = String.format("%s%.0f", symbol, goal);
        } else {
            goalText = String.format("%s%.2f", symbol, goal);
        }
        if (amountRaised == (int) amountRaised) {
            amountRaisedText = String.format("%s%.0f", symbol, amountRaised);
        } else {
            amountRaisedText = String.format("%s%.2f", symbol, amountRaised);
        }
        organizationGoalTv.setText(goalText);
        organizationAmountRaisedTv.setText(amountRaisedText);
        int progressValue = 0;
        if (goal > 0f && amountRaised > 0f) {
            progressValue = (int) ((amountRaised / goal) * 100f);
        }
        ObjectAnimator.ofInt(organizationProgressView, "progress", progressValue).setDuration(1000)
                .start();
    }

    /**
     * Uses the selected team's own goal and amount raised. includeSupporteeName is set to false
     * here, so supporter cards opened later from this layout omit the supportee name.
     */
    public void setupTeamSection() {
        teamNameTv.setText(fundraiserBean.getSelectedTeam().getName());
        topFundraisersTV.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
        includeSupporteeName = false;

        float goal = fundraiserBean.getSelectedTeam().getGoal();
        float amountRaised = fundraiserBean.getSelectedTeam().getAmountRaised();
        String symbol = fundraiserBean.getCurrencySymbol();
        String goalText;
        String amountRaisedText;
        if (goal == (int) goal) {
            goalText = String.format("%s%.0f", symbol, goal);
        } else {
            goalText = String.format("%s%.2f", symbol, goal);
        }
        if (amountRaised == (int) amountRaised) {
            amountRaisedText = String.format("%s%.0f", symbol, amountRaised);
        } else {
            amountRaisedText = String.format("%s%.2f", symbol, amountRaised);
        }

        amountRaisedTv.setText(getString(R.string.common_you_have_raised_xs_of_your_xs_team_goal, amountRaisedText, goalText));
        int progressValue = 0;
        // Same guard and rounding-up as the organization-only layout: 45 of 100 gives 45, and 0.5
        // of 100 gives 1.
        if (goal > 0f && amountRaised > 0f) {
            progressValue = (int) Math.ceil((amountRaised / goal) * 100f);
        }
        ObjectAnimator.ofInt(teamProgressBar, "progress", progressValue).setDuration(1000)
                .start();
        ValueAnimator mAmountAnimation =
                new ValueAnimator();

        mAmountAnimation.setObjectValues(
                0, progressValue);
        mAmountAnimation.addUpdateListener((ValueAnimator valueAnimator) -> {
            progressTv.setText(valueAnimator.getAnimatedValue() + "%");
        });
        mAmountAnimation.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float v, Integer integer, Integer t1) {
                return Math.round(integer + (t1 - integer) * v);
            }
        });
        mAmountAnimation.setDuration(1000);
        mAmountAnimation.start();
    }

    /**
     * Logs a Firebase event with the team id, source and stored user id, then opens a chooser for
     * a plain-text share. The subject holds the team and fundraiser names, and the body adds the
     * selected team's support page URL. An Intercom event is logged after the chooser starts.
     */
    public void sharePage() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "share_organization_fundraising_page");
        bundle.putString("team_id", teamBean.getId());
        bundle.putString("source", "fundraiser_details_page");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

        firebaseAnalytics.logEvent("share_organization_fundraising_page", bundle);

        String teamName = fundraiserBean.getSelectedTeam().getName();
        String fundraiser = fundraiserBean.getName();
        String text = getString(R.string.common_help_support_our_fundraiser, teamName, fundraiser, fundraiserBean.getSelectedTeam().getSupportPageUrl());

        String subject = getString(R.string.common_help_support_xs, teamName, fundraiser);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.setType("text/plain");
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        Intent shareIntent = Intent.createChooser(sharingIntent, getString(R.string.common_share_fundraiser));
        startActivity(shareIntent);
        HashMap<String, String> intercomMap = new HashMap<>();
        intercomMap.put("type", "button_click");
        Global.getInstance().logIntercomEvent("ShareFundraiserClicked", intercomMap);
    }

    /**
     * Logs the matching Firebase event and opens the selected team's support page URL with
     * ACTION_VIEW, then logs an Intercom click event.
     */
    public void viewPage() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "view_organization_fundraising_page");
        bundle.putString("team_id", teamBean.getId());
        bundle.putString("source", "fundraiser_details_page");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

        firebaseAnalytics.logEvent("view_organization_fundraising_page", bundle);
        String url = fundraiserBean.getSelectedTeam().getSupportPageUrl();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        HashMap<String, String> intercomMap = new HashMap<>();
        intercomMap.put("type", "button_click");
        Global.getInstance().logIntercomEvent("ViewFundraiserClicked", intercomMap);

    }

    /**
     * Runs after every successful fetch. The details header is filled first, then showLeaderBoard
     * selects the team layout or the organization-only layout, and the wait dialog opened in
     * onFirstResume is dismissed last.
     */
    public void updateUI() {
        Log.e("testing", "testing");
        setupFundraiserDetails();
        if (fundraiserBean.getShowLeaderBoard()) {
            setupTeamFundraiser();
        } else {
            setupOrganizationOnlyFundraiser();
        }
        dismissDialog();
    }

    /**
     * Error dialog whose OK button calls goBack, so a failed load closes this screen rather than
     * leaving it half filled.
     */
    public void showErrorMessage(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_error))
                .setMessage(message)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        goBack();
                    }
                })
                .show();
    }

    /**
     * Confirmation dialog titled with the email-sent string; its OK button only closes the dialog.
     */
    public void showSuccessMessage(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_email_sent))
                .setMessage(message)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    /**
     * Defers entirely to the base class's back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
