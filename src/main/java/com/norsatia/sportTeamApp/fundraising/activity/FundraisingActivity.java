/*
 * Shows a team's fundraising summary: the team name and logo come from the launching intent, and a
 * combined balance is fetched through the presenter. The balance is refreshed by pull-down and by
 * a rewards-assigned notification. The presenter answers through showTransferDetails, which stores
 * the details and calls updateUI to sum credit and cash, format the dollar balance, and show the
 * assign-rewards card only when that amount is not "$0.00". Fine-location permission controls a
 * prompt row and a dialog shown on selected opens, and granting it fetches geo offers and saves
 * device info. Taps on team, wallet and assign-rewards open other screens for result.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;
import com.norsatia.sportTeamApp.fundraising.contract.FundraisingContract;
import com.norsatia.sportTeamApp.fundraising.presenter.FundraisingPresenter;
import com.norsatia.sportTeamApp.geofence.model.GeoOfferRepository;
import com.norsatia.sportTeamApp.util.DeviceUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;

public class FundraisingActivity extends BaseActivity implements FundraisingContract.View, NotificationCenter.Notifiable {

    @BindView(R.id.swipe_container)
    public InterceptSwipeRefreshLayout swipeLayout;

    @BindView(R.id.tv_team_name)
    TextView teamNameTv;

    @BindView(R.id.tv_balance_value)
    TextView balanceValueTv;

    @BindView(R.id.iv_team_logo)
    ImageView teamLogoIv;

    @BindView(R.id.iv_location_icon)
    ImageView locationIconIv;

    @BindView(R.id.team_llyt)
    LinearLayout teamLlyt;

    @BindView(R.id.wallet_llyt)
    LinearLayout walletLlyt;

    @BindView(R.id.notification_llyt)
    LinearLayout notificationLlyt;

    @BindView(R.id.assign_rewards)
    CardView assignRewardsCV;


    /**
     * Request code shared by the wait dialog and by all three startActivityForResult calls below.
     */
    private final int VIEW_TEAM_FUNDRAISING = 1;

    /**
     * Read from the "teamBean" intent extra in onFirstResume; it must be present, because its
     * image URL and name are read there without a null check.
     */
    TeamBean teamBean;
    /**
     * Null until the presenter first calls showTransferDetails; updateUI reads it directly, so
     * updateUI must not run before that.
     */
    OfferTransferDetailBean transferDetails;

    /**
     * Created in onCreate and set to null in onDestroy, so any presenter call after onDestroy
     * would fail.
     */
    private FundraisingContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FundraisingPresenter(this);
        // Paired with removeObserver in onDestroy, so the notification center holds this activity
        // only while it is alive.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.REWARDS_ASSIGNED, this);
    }

    /**
     * Each bound id maps to one action, and unknown ids fall through and do nothing.
     */
    @OnClick({R.id.assign_rewards, R.id.notification_llyt, R.id.team_llyt,R.id.wallet_llyt, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.assign_rewards:
                assignRewards();
                break;
            case R.id.team_llyt:
                teamSelected();
                break;
            case R.id.wallet_llyt:
                walletSelected();
                break;
            case R.id.notification_llyt:
                // Passing true lets a rationale dialog appear first when the system asks for one;
                // the automatic dialog path passes false because the user has already agreed
                // there.
                requestGeoLocationPermission(true);
                break;
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onFirstResume() {
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");

        // Same load as refreshData: the wait dialog is shown first, then the presenter is asked
        // for transfer details, whose answer arrives in showTransferDetails.
        showWaitDialog(getString(R.string.common_loading), true, VIEW_TEAM_FUNDRAISING, true);
        mPresenter.getTransferDetails("1",false,false);


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshData shows its own wait dialog, so the swipe spinner is stopped at once
                // instead of waiting for the result.
                refreshData();
                swipeLayout.setRefreshing(false);
            }
        });

        // A null or empty URL falls to the placeholder; both branches apply the same rounded 60x60
        // crop, so the logo area looks the same either way.
        if (teamBean.getImageUrl() != null && !teamBean.getImageUrl().isEmpty()) {
            Picasso.get()
                    .load(teamBean.getImageUrl())
                    .transform(new RoundedTransformation(60, 4))
                    .resize(60, 60)
                    .centerCrop()
                    .into(teamLogoIv);
        } else {
            Picasso.get()
                    .load(R.mipmap.profile_placeholder)
                    .transform(new RoundedTransformation(60, 4))
                    .resize(60, 60)
                    .centerCrop()
                    .into(teamLogoIv);
        }

        teamNameTv.setText(teamBean.getName());

        // Kept hidden until updateUI decides from the loaded balance, so the card never shows
        // before data arrives.
        assignRewardsCV.setVisibility(View.INVISIBLE);

        // If location permission has NOT been granted, prompt to enable rewards
        if (!hasGeoLocationPermission()) {
            notificationLlyt.setVisibility(View.VISIBLE);

            /*Show geolocation request dialog on the first two opens and on the 5th open
             of the Fundraising Activity */
            int fundraisingActivityOpens = SharedPreferencesUtil.getInstance().getInt("fundraising_page_opens", 0);
            // The count is incremented and stored before the check, so the first open stores 1.
            // Opens 1, 2 and 5 show the dialog, while 3, 4 and 6 onward do not. The counter only
            // grows while permission is missing, because it lives inside this branch.
            fundraisingActivityOpens++;
            Log.v(TAG, "Fundraising Page has been opened X times : " + fundraisingActivityOpens);
            SharedPreferencesUtil.getInstance().putInt("fundraising_page_opens", fundraisingActivityOpens);

            if (fundraisingActivityOpens <= 2 || fundraisingActivityOpens == 5) {
                showGeoLocationRequestDialog();
            }
        } else {
            // With permission already granted, the prompt row is not needed and takes no space.
            notificationLlyt.setVisibility(View.GONE);
        }


    }

    /**
     * Below API 23 (M), permissions are granted at install time, so true is returned; from M on,
     * the runtime grant state of fine location decides.
     */
    private boolean hasGeoLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }

        int ret = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * "Yes" starts the request with showRationale false, and "Not Now" has a null listener, so it
     * only dismisses the dialog.
     */
    private void showGeoLocationRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FundraisingActivity.this);
        builder.setMessage("Fundraise for your team by showing your Clubvale Code to earn cashback and/or credit at participating businesses.   Would you like us to send you a reminder when you’re at a business that offers rewards?");
        builder.setTitle("Earn rewards");
        builder.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestGeoLocationPermission(false);
            }
        });
        builder.setNegativeButton("Not Now", null);
        builder.show();
    }

    /**
     * Returns immediately when permission is already held. Otherwise Dexter runs the request, and
     * its callbacks hide the prompt row on grant or show it on denial.
     */
    private void requestGeoLocationPermission(final boolean showRationale) {
        if (hasGeoLocationPermission()) {
            return;
        }

        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // Geo offers are fetched and device info saved only when the granted
                        // permission is fine location, but the prompt row is hidden in every grant
                        // case.
                        if (response.getRequestedPermission().getName().equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            (new GeoOfferRepository()).fetchGeoOffers();
                            DeviceUtil.getInstance().saveDeviceInfo();
                        }
                        notificationLlyt.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        // When permanently denied, the system will not ask again, so this dialog
                        // offers to open the app's settings page instead; other denials only leave
                        // the row visible.
                        if (response.isPermanentlyDenied()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(FundraisingActivity.this);
                            builder.setMessage(getString(R.string.common_you_have_prevented_us_from_requesting_permission)
                            + getString(R.string.common_if_you_would_like_to_enable_rewards_notifications));
                            builder.setTitle(getString(R.string.common_earn_rewards));
                            builder.setNeutralButton(getString(R.string.common_maybe_later), null);
                            builder.setPositiveButton(getString(R.string.common_allow), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //if the user denies the permission forever
                                    try {
                                        // Opens this package's app-details settings page; if no
                                        // activity handles that intent, it falls back to the
                                        // general application list settings.
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:com.norsatia.sportTeamApp"));
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                        startActivity(intent);
                                    }
                                }
                            });
                            builder.show();
                        }

                        notificationLlyt.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, final PermissionToken token) {
                        // With showRationale true, an explaining dialog decides the request: "Yes"
                        // continues it, while "No thanks" or cancelling the dialog (back or
                        // outside tap) cancels it, so every path resolves the token.
                        if (showRationale) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FundraisingActivity.this);
                            builder.setMessage(getString(R.string.common_fundraise_for_your_team));
                            builder.setTitle(getString(R.string.common_earn_rewards));
                            builder.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    token.continuePermissionRequest();
                                }
                            });
                            builder.setNegativeButton(getString(R.string.common_no_thanks), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    token.cancelPermissionRequest();
                                }
                            });
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    token.cancelPermissionRequest();
                                }
                            });
                            builder.show();
                        } else {
                            // The user already said yes in showGeoLocationRequestDialog, so the
                            // request continues without a second explanation.
                            token.continuePermissionRequest();
                        }
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Request errors are only logged; the prompt row keeps whatever visibility
                        // it had.
                        Log.e("Dexter", "There was an error: " + error.toString());
                    }
                })
                .check();
    }


    /**
     * Called from the swipe listener and from the REWARDS_ASSIGNED notification, and repeats the
     * first-load sequence.
     */
    public void refreshData() {
        showWaitDialog(getString(R.string.common_loading), true, VIEW_TEAM_FUNDRAISING, true);
        mPresenter.getTransferDetails("1",false,false);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down and dropped before super.onDestroy, and the observer is
        // removed, so late notifications cannot reach a destroyed activity.
        mPresenter.onDestroy();
        mPresenter = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.REWARDS_ASSIGNED, this);
        super.onDestroy();
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            // Only REWARDS_ASSIGNED triggers a reload; other notification ids are ignored.
            case REWARDS_ASSIGNED:
                refreshData();
                break;
        }

    }

    @Override
    public void showTransferDetails(OfferTransferDetailBean details) {
        this.transferDetails = details;

        // updateUI runs only after the field is set, because it reads transferDetails.
        updateUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fundraising;
    }


    /**
     * Opens MainFundraisingActivity for the current team with the bottom slide-in animation;
     * CLEAR_TOP reuses an existing instance in the task instead of stacking another.
     */
    public void teamSelected(){
        Intent intent = new Intent(this, MainFundraisingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, VIEW_TEAM_FUNDRAISING);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    public void walletSelected(){
        // Builds a TeamBean with id "0" and a fixed wallet name and sends it under the same
        // "teamBean" key, so the target screen receives the same extra type as for a real team.
        Bean teamBean = new TeamBean();
        teamBean.setId("0");
        teamBean.setName("Clubvale Wallet");
        Intent intent = new Intent(this, MainFundraisingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, VIEW_TEAM_FUNDRAISING);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    public void assignRewards(){
        // Same launch pattern as teamSelected, but it opens AssignActivity with the current team.
        Intent intent = new Intent(this, AssignActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, VIEW_TEAM_FUNDRAISING);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }


    public void updateUI(){

        // Both totals arrive as strings; a null or non-numeric value makes parseDouble throw. For
        // example, credit "12.5" plus cash "3.25" gives 15.75, which is shown as "$15.75".
        double total = Double.parseDouble(transferDetails.getTotalCredit()) + Double.parseDouble(transferDetails.getTotalCash());

        // The test uses the rounded text, so an amount such as 0.004 formats to "$0.00" and keeps
        // the card hidden, while 0.005 or more shows it.
        if (String.format("$%.2f", total).equalsIgnoreCase("$0.00")) {
            assignRewardsCV.setVisibility(View.INVISIBLE);
        } else {
            assignRewardsCV.setVisibility(View.VISIBLE);
        }

        balanceValueTv.setText(String.format("$%.2f", (total)));
    }

    @Override
    public void showOfferBreakdown(OfferBreakdownBean bean) {}

    @Override
    public void showOfferDetails(OfferDetailBean bean) {}

    @Override
    public void showOfferMain(FundraisingMainBean bean) {}
}
