/*
 * Starts three things at once on the first resume: the version check, loading the signed-in user's
 * profile and team count, and loading the splash partner. The version check answers through
 * setCheckUpgrade or showForceUpgradeMessage, while the user loading sets nextPage. Both sides
 * call routeWhenReady, which opens nextPage only when both are done and no upgrade is required, so
 * whichever finishes last does the routing. Deep-link values are stored in Global before any
 * request starts.
 */
package com.norsatia.sportTeamApp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.service.VersionUpdateHelper;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;
import com.norsatia.sportTeamApp.signup.model.OnSignupListener;
import com.norsatia.sportTeamApp.signup.model.SignupModelImpl;
import com.norsatia.sportTeamApp.util.AppVersionUtil;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.DeviceUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

/**
 * The launcher: shows the splash, runs the version and maintenance check, keeps the deep-link
 * values of the intent, and then opens the get-started page, the home tabs or the new-user page.
 * It leaves only after the version check has passed; a maintenance or force-upgrade message keeps
 * the user here.
 */
public class MainActivity extends BaseActivity {

    /**
     * Deep-link values read later by the dashboard, team creation, join and sign-up screens.
     */
    private static final String[] DEEP_LINK_KEYS = {"join_code", "refer_code", "campaign", "thread_id"};

    /**
     * BaseActivity.onCreate binds these before onFirstResume uses them.
     */
    @BindView(R.id.iv_background)
    ImageView backgroundIv;
    @BindView(R.id.llyt_proudly_canadian)
    LinearLayout proudlyCanadianView;
    @BindView(R.id.iv_splash_logo)
    ImageView partnerSplashLogo;
    @BindView(R.id.tv_version)
    TextView versionTv;

    /**
     * Set by setCheckUpgrade; routing waits for it.
     */
    private boolean versionChecked = false;
    /**
     * Set before a maintenance or force-upgrade dialog is shown and never cleared, so this screen
     * does not route after that.
     */
    private boolean upgradeRequired = false;
    /**
     * Stops nextPage from being started twice when both async sides call routeWhenReady.
     */
    private boolean routed = false;
    /**
     * The page to open once the version check has passed; null while the user data is loading.
     */
    private Class<?> nextPage = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Replaces the base version, so initViews is not called.
     */
    @Override
    protected void onFirstResume() {
        versionTv.setText(getString(R.string.splash_version_xs, AppVersionUtil.getAppVersionName()));
        showSplashPartner(Global.getInstance().getSplashPartner());

        DeviceUtil.getInstance().checkCrash();
        // Stored before any request starts, so the next page can read the values.
        readDeepLink(getIntent());

        // Runs alongside the user loading below; its answer arrives through setCheckUpgrade or
        // showForceUpgradeMessage.
        new VersionUpdateHelper(this).startUpdateVersion();

        // When signed out, the get-started page is chosen at once and only the version check is
        // awaited.
        if (!SharedPreferencesUtil.getInstance().isLogin()) {
            nextPage = GetStartedActivity.class;
            return;
        }
        String userId = SharedPreferencesUtil.getInstance().loginUserId();
        loadSplashPartner(userId);
        loadUser(userId);
    }

    /**
     * Keeps the values of a link that opened the app; the full link is kept as referrer_url.
     */
    private void readDeepLink(Intent intent) {
        Uri data = intent.getData();
        // Opaque URIs such as mailto: have no query part, and getQueryParameter throws on them.
        if (data == null || data.isOpaque()) {
            return;
        }
        // For ?join_code=AB12&campaign=x, join_code and campaign are stored; empty or absent keys
        // are skipped.
        for (String key : DEEP_LINK_KEYS) {
            String value = data.getQueryParameter(key);
            if (!StringUtil.isEmpty(value)) {
                Global.getInstance().setDeepLink(key, value);
            }
        }
        Global.getInstance().setDeepLink("referrer_url", data.toString());
    }

    private void loadSplashPartner(final String userId) {
        new UserModelImpl().getSplashPartner(userId, false, false, new OnUserListener() {
            @Override
            public void onGetPartnerSuccess(PartnerBean partner) {
                Global.getInstance().setSplashPartner(partner);
                // With no partner, the stored id and timestamp are cleared and the image is
                // hidden.
                if (partner == null) {
                    SharedPreferencesUtil.getInstance().putString("splash_partner_id", "");
                    SharedPreferencesUtil.getInstance().putString("splash_partner_timestamp", "");
                    showSplashPartner(null);
                    return;
                }
                SharedPreferencesUtil.getInstance().putString("splash_partner_id", partner.getId());
                SharedPreferencesUtil.getInstance().putString("splash_partner_timestamp", partner.getTimeStamp());
                // A view is logged only when an image was actually shown.
                if (showSplashPartner(partner)) {
                    new UserModelImpl().logSplashView(userId, partner.getId(), new OnUserListener() {
                        @Override
                        public void onFailure(String error) {
                            Log.e(TAG, "logSplashView " + error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the partner's splash image; returns whether one is shown.
     */
    private boolean showSplashPartner(PartnerBean partner) {
        // Returns false when the view is not bound.
        if (partnerSplashLogo == null) {
            return false;
        }
        if (partner == null || StringUtil.isEmpty(partner.getSplashImageUrl())) {
            partnerSplashLogo.setVisibility(View.GONE);
            return false;
        }
        partnerSplashLogo.setVisibility(View.VISIBLE);
        Picasso.get().load(partner.getSplashImageUrl()).into(partnerSplashLogo);
        return true;
    }

    /**
     * Loads the profile, signs in to chat, then counts the user's visible teams: none opens the
     * new-user page, any opens the home tabs.
     */
    private void loadUser(final String userId) {
        new UserModelImpl().getProfile(userId, false, false, new OnUserListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                ChatUtil.checkIfLoginInFirebase(userBean);
                loadTeamCounts(userId);
            }

            // A profile failure does not block routing; the team counts are still loaded.
            @Override
            public void onFailure(String error) {
                Log.e(TAG, "getProfile " + error);
                loadTeamCounts(userId);
            }

            @Override
            public void onFailureException(String error) {
                Log.e(TAG, "getProfile " + error);
                loadTeamCounts(userId);
            }
        });
    }

    private void loadTeamCounts(String userId) {
        new SignupModelImpl().getUserTeamCounts(userId, new OnSignupListener() {
            @Override
            public void onSuccess() {
                // For example, 0 teams leads to NewUserActivity and 3 teams to HomeActivity.
                nextPage = Global.getInstance().getUserTeamsCount() != 0 ? HomeActivity.class : NewUserActivity.class;
                routeWhenReady();
            }

            @Override
            public void onSuccess(UserBean bean) {
            }

            @Override
            public void onFailure(String message) {
                // The home tabs load the team list again and decide for themselves.
                Log.e(TAG, "getUserTeamCounts " + message);
                nextPage = HomeActivity.class;
                routeWhenReady();
            }
        });
    }

    /**
     * Called by VersionUpdateHelper when the app is not in maintenance. A force-upgrade message
     * may follow at once, so the route is taken on the next loop turn.
     */
    @Override
    public void setCheckUpgrade(boolean checkUpgrade) {
        super.setCheckUpgrade(checkUpgrade);
        versionChecked = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                routeWhenReady();
            }
        });
    }

    @Override
    public void showForceUpgradeMessage(String message, String subject, boolean maintenance) {
        // Set before the dialog is shown, so a route posted by setCheckUpgrade finds it and the
        // screen stays.
        upgradeRequired = true;
        super.showForceUpgradeMessage(message, subject, maintenance);
    }

    private void routeWhenReady() {
        // Routing needs all of these: not yet routed, no upgrade required, version checked, a page
        // chosen and the activity not finishing.
        if (routed || upgradeRequired || !versionChecked || nextPage == null || isFinishing()) {
            return;
        }
        routed = true;
        Log.i(TAG, "route to " + nextPage.getSimpleName());
        Intent intent = new Intent(getApplicationContext(), nextPage);
        // CLEAR_TOP finishes any activities above an existing instance of nextPage in the task;
        // finish then removes the splash itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
