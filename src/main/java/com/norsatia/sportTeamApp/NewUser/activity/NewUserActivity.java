/*
 * Entry screen for a signed-in user that offers joining, creating or managing teams, viewing the
 * profile and logging out, and lists pending league registrations as tappable tiles. On first
 * resume it checks the cached user and acts on stored deep-link codes. It then fetches the team
 * list, and getTeams stores the counts in Global and fills teamItems, which setupRegistrationView
 * turns into tiles. From onCreate until onDestroy it observes team added, updated and
 * left-or-deleted notifications. A team being added opens the home screen; the other two re-read
 * the team counts and move the user to home, back to this screen, or to sign-in.
 */
package com.norsatia.sportTeamApp.NewUser.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.Utils;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.LeagueRegistrationBean;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.geofence.service.GPSService;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.login.model.UserListenerNotifier;
import com.norsatia.sportTeamApp.menu.profile.UserProfileActivity;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;
import com.norsatia.sportTeamApp.signup.model.OnSignupListener;
import com.norsatia.sportTeamApp.signup.model.SignupCallbacks;
import com.norsatia.sportTeamApp.signup.model.SignupModelImpl;
import com.norsatia.sportTeamApp.team.activity.ViewRegistrationActivity;
import com.norsatia.sportTeamApp.team.addTeam.CreateTeamActivity;
import com.norsatia.sportTeamApp.team.joinTeam.JoinTeamActivity;
import com.norsatia.sportTeamApp.team.manageTeam.ManageTeamActivity;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.RegistrationJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationCenter.NotificationID;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewUserActivity extends BaseActivity implements NotificationCenter.Notifiable  {
    /**
     * Mixed raw list. getTeams adds parsed TeamBean entries first and appends
     * LeagueRegistrationBean entries after them, and setupRegistrationView skips everything that
     * is not a registration.
     */
    protected List teamItems = new ArrayList();;
    /**
     * Set from the length of the response's Teams array, so it also counts entries that
     * TeamJsonUtils fails to parse.
     */
    int teamCount = 0;
    /**
     * Length of the association_registrations array, taken before parsing. A value of 1 picks the
     * singular heading, above 1 the plural one, and 0 hides the pending section entirely.
     */
    int registrationCount = 0;
    /**
     * Request codes passed to startActivityForResult when opening the create, join and manage
     * screens.
     */
    private final int ADD_TEAM = 0;
    public final int JOIN_TEAM = 15;
    public final int Manage_TEAM = 16;
    @BindView(R.id.llyt_manage_team) LinearLayout llyt_manage_team;
    @BindView(R.id.tv_wrong_email) TextView wrongEmailTv;
    @BindView(R.id.llyt_pending_teams_wrapper) LinearLayout llyt_pending_teams_wrapper;
    @BindView(R.id.pending_team_tv) TextView pendingTeamTv;
    @BindView(R.id.pending_team_llyt) LinearLayout pendingTeamLlyt;

    @Override
    protected void onFirstResume() {


        // The hidden-team count is read from Global and is only refreshed by getTeams. Zero hides
        // the manage-teams row.
        if (Global.getInstance().getUserHiddenTeams()==0)
            llyt_manage_team.setVisibility(View.GONE);
        else
            llyt_manage_team.setVisibility(View.VISIBLE);

        //if we got null from our Userbean
        if (Global.getInstance().getUserBean() != null){
            // Formats the cached user's email into the wrong-email message; this branch runs only
            // when the user bean is present.
            wrongEmailTv.setText(getString(R.string.new_user_page_wrong_email_xs, Global.getInstance().getUserBean().getEmail()));
        }else{
            //sign out the user and send them back to sing in page
            ChatUtil.logOut();
            // Stops the GPS service, then opens the get-started screen and finishes, the same
            // sign-out steps used by logout and by the count-refresh failure path.
            GPSService.stoptService(LocalApplication.getInstance());
            startActivity(new Intent(this.getApplicationContext(), GetStartedActivity.class));
            finish();
            // Returning here keeps the deep-link handling and the team fetch from running on an
            // activity that is already finishing.
            return;
        }

        //Deep Link support
        if (Global.getInstance().getDeepLink("join_code") != null){
            // A stored join_code opens the join screen straight away. A refer_code is checked
            // separately, so if both codes are present both screens are started.
            joinTeam();
        }

        if (Global.getInstance().getDeepLink("refer_code") != null){
            createTeam();
        }

        //default is set to GONE
        llyt_pending_teams_wrapper.setVisibility(View.GONE);

        // The loading dialog stays up until setupRegistrationView dismisses it. getTeams calls
        // that method on success, on a JSON parse error and on request failure.
        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        getTeams();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user;
    }

    /**
     * Routes the five bound click targets to their actions; any other id falls through the switch
     * and does nothing.
     */
    @OnClick({R.id.player_layout, R.id.manage_layout, R.id.bt_logout, R.id.rlyt_create_team, R.id.bt_view_profile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_layout:
                joinTeam();
                break;
            case R.id.rlyt_create_team:
                createTeam();
                break;
            case R.id.manage_layout:
                manageTeams();
                break;
            case R.id.bt_logout:
                logout();
                break;
            case R.id.bt_view_profile:
                viewProfile();
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens after super.onCreate. The three matching removals in onDestroy stop
        // the singleton from notifying this activity after it is destroyed.
        NotificationCenter.singelton().addObserver(NotificationID.TEAM_ADDED, this);
        NotificationCenter.singelton().addObserver(NotificationID.TEAM_LEAVE_OR_DELETE, this);
        NotificationCenter.singelton().addObserver(NotificationID.TEAM_UPDATED, this);

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        NotificationCenter.singelton().removeObserver(NotificationID.TEAM_ADDED, this);
        NotificationCenter.singelton().removeObserver(NotificationID.TEAM_LEAVE_OR_DELETE, this);
        NotificationCenter.singelton().removeObserver(NotificationID.TEAM_UPDATED, this);
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {

        // A fresh model is created per notification; only the update and leave-or-delete cases use
        // it.
        final SignupModelImpl signupModel = new SignupModelImpl();
        switch (notification.getId()) {
            case TEAM_ADDED:
                // HomeActivity gets the same info in its Intent and posts it again once its tabs
                // observe, so its dashboard opens the team guide. This activity stops observing
                // TEAM_ADDED first, so that post does not reach its own TEAM_ADDED case again.
                NotificationCenter.singelton().removeObserver(NotificationID.TEAM_ADDED, this);
                Intent home = new Intent(getApplicationContext(), HomeActivity.class);
                // The notification info is cast to Serializable so it can travel as an extra; a
                // non-Serializable object would make the cast throw ClassCastException.
                home.putExtra(HomeActivity.EXTRA_TEAM_ADDED, (Serializable) notification.getInfo());
                startActivity(home);
                finish();
                break;
            case TEAM_UPDATED:


                // Only the no-argument onSuccess and onFailure decide navigation here. The other
                // overloads just pass their data on to the matching SignupCallbacks helpers.
                OnSignupListener mOnSignupListener = new OnSignupListener() {
                    @Override
                    public void onSuccess(UserBean mUserBean) {
                        SignupCallbacks.notifyUserSuccess(this, mUserBean);
                    }

                    @Override
                    public void onSuccess(boolean checkMail, int numRegistration) {
                        SignupCallbacks.notifyAccountStatus(this, checkMail, numRegistration);
                    }

                    @Override
                    public void onSuccess(boolean isChecked, int teamCount, ArrayList teamList) {
                        SignupCallbacks.notifyTeamList(this, isChecked, teamCount, teamList);
                    }

                    @Override
                    public void onSuccess(String successInfo) {
                        SignupCallbacks.notifyMessageSuccess(this, successInfo);
                    }

                    @Override
                    public void onSuccess() {
                        // A team count that is non-zero after the refresh moves the user to home.
                        // Zero reopens this screen and finishes the current instance.
                        if (Global.getInstance().getUserTeamsCount()!= 0){
                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                            finish();
                        }
                        else {
                            Log.e("No Teams", "");
                            // The new instance replaces this one, because finish follows
                            // immediately.
                            startActivity(new Intent(getApplicationContext(), NewUserActivity.class));
                            finish();
                        }
                    }

                    // Any failure while re-reading the counts is handled exactly like a sign-out.
                    @Override
                    public void onFailure(String error) {
                        //sign out the user and send them back to sing in page
                        ChatUtil.logOut();
                        GPSService.stoptService(LocalApplication.getInstance());
                        startActivity(new Intent(getApplicationContext(), GetStartedActivity.class));
                        finish();
                    }
                };

                // Looks up counts for the cached user's id. The listener's no-argument onSuccess
                // then reads Global's team count to choose between home and this screen.
                signupModel.getUserTeamCounts(Global.getInstance().getUserBean().getId(), mOnSignupListener);
                break;
            case TEAM_LEAVE_OR_DELETE:

                // Same listener behaviour as the TEAM_UPDATED case: go home when teams remain,
                // reopen this screen when none do, and sign out on failure.
                OnSignupListener mOnSignupListener2 = new OnSignupListener() {
                    @Override
                    public void onSuccess(UserBean mUserBean) {
                        SignupCallbacks.notifyUserSuccess(this, mUserBean);
                    }

                    @Override
                    public void onSuccess(boolean checkMail, int numRegistration) {
                        SignupCallbacks.notifyAccountStatus(this, checkMail, numRegistration);
                    }

                    @Override
                    public void onSuccess(boolean isChecked, int teamCount, ArrayList teamList) {
                        SignupCallbacks.notifyTeamList(this, isChecked, teamCount, teamList);
                    }

                    @Override
                    public void onSuccess(String successInfo) {
                        SignupCallbacks.notifyMessageSuccess(this, successInfo);
                    }

                    @Override
                    public void onSuccess() {

                        if (Global.getInstance().getUserTeamsCount()!= 0){
                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                            finish();
                        }
                        else {
                            Log.e("No Teams", "");
                            startActivity(new Intent(getApplicationContext(), NewUserActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        //sign out the user and send them back to sing in page
                        ChatUtil.logOut();
                        GPSService.stoptService(LocalApplication.getInstance());
                        startActivity(new Intent(getApplicationContext(), GetStartedActivity.class));
                        finish();
                    }
                };
                signupModel.getUserTeamCounts(Global.getInstance().getUserBean().getId(), mOnSignupListener2);
                break;
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing CreateTeamActivity in the task and closes
     * anything above it. When no refer_code is stored, the refer_code extra is simply null.
     */
    private void createTeam(){
        Intent intent = new Intent(this.getApplicationContext(), CreateTeamActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("addTeam", true);

        //is there a deep link
        intent.putExtra("refer_code", Global.getInstance().getDeepLink("refer_code"));

        startActivityForResult(intent, ADD_TEAM);
        this.overridePendingTransition(R.anim.in_from_bottom,
                R.anim.stay);
    }

    /**
     * With a cached user bean the join screen opens directly. Without one, the profile is first
     * loaded with the stored user id and cached in Global, and only then is the join screen
     * opened.
     */
    private void joinTeam(){

        //no cached user bean: load the profile before opening the join screen
        if (Global.getInstance().getUserBean() == null){

            //in case user is not logged in.
            if (StringUtil.isEmpty(SharedPreferencesUtil.getInstance()
                    .getString("user_id"))) {
                // No stored user id means there is no profile to load, so the tap does nothing.
                return;
            }

            final UserModelImpl userModel = new UserModelImpl();

            //callbacks

            OnUserListener mOnGetUserListener = new OnUserListener() {
                @Override
                public void onSuccess() {
                    // Only onSuccess(UserBean) acts; every other callback is handed to
                    // UserListenerNotifier.
                    UserListenerNotifier.notifySuccess(this);
                }

                @Override
                public void onSuccess(UserBean mUserBean) {

                    //setup our user bean
                    Global.getInstance().setUserBean(mUserBean);
                    // Unlike the else branch, this path does not add the from_new_user extra.
                    Intent intent = new Intent(getApplicationContext(), JoinTeamActivity.class);

                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivityForResult(intent, JOIN_TEAM);
                    overridePendingTransition(R.anim.slide_in_from_right,
                            R.anim.stay);

                }

                @Override
                public void onFailure(String error) {
                    UserListenerNotifier.notifyFailure(this, error);
                }

                @Override
                public void onFailureException(String error) {
                    UserListenerNotifier.notifyFailureException(this, error);
                }

                @Override
                public void onSignInFailure(String error) {
                    UserListenerNotifier.notifySignInFailure(this, error);
                }

                @Override
                public void onGetPartnerSuccess(PartnerBean mPartnerBean) {

                    UserListenerNotifier.notifyPartnerSuccess(this, mPartnerBean);
                }

                @Override
                public void onSaveSuccess() {
                    UserListenerNotifier.notifySaveSuccess(this);
                }
            };
            // The listener above handles the result; this call supplies the stored user id and the
            // three flags shown.
            userModel.getUserProfile(SharedPreferencesUtil.getInstance().getString(
                    "user_id"), true, false, false, mOnGetUserListener);
        }else {

            Intent intent = new Intent(this.getApplicationContext(), JoinTeamActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // This extra is set only when the user bean was already cached.
            intent.putExtra("from_new_user", true);

            startActivityForResult(intent, JOIN_TEAM);
            this.overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.stay);
        }
    }


    /**
     * Opens team management; the result returns under the Manage_TEAM request code.
     */
    private void manageTeams() {
        Intent i = new Intent(getApplicationContext(), ManageTeamActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, Manage_TEAM);
        this.overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Posts to the team endpoint, passing the trailing arguments as alternating name and value
     * pairs (api_key, user_id). On success it parses the payload into Global and teamItems, then
     * builds the registration view.
     */
    public void getTeams() {
        HttpManager.getInstance().asyncPost(Conf.TEAM_URL, false, true, null, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String res, boolean isShowErrorMessage) {
                try {
                    // A null or empty body skips parsing. setupRegistrationView still runs, using
                    // whatever counts remain from before.
                    if (res != null && res.length() > 0) {
                        JSONObject jsnobject = new JSONObject(res);
                        // hidden_team_count is read as a string and converted with
                        // Integer.parseInt.
                        int hidden_teams = Integer.parseInt(jsnobject.getJSONObject("payload").getString("hidden_team_count"));
                        JSONArray jsonArray = jsnobject.getJSONObject("payload").getJSONArray("Teams");
                        teamCount = jsonArray.length();
                        Global.getInstance().setUserHiddenTeams(hidden_teams);
                        Global.getInstance().setUserTeamsCount(teamCount);
                        // A new list is made for each response, so a repeated fetch does not carry
                        // over entries from the previous one.
                        teamItems = new ArrayList();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            TeamBean team_in = TeamJsonUtils.initFromJsonObject(jsonArray
                                    .getJSONObject(i));
                            if (team_in != null) {
                                // The unread count sets both fields: for example, 3 unread
                                // messages gives a true flag and 3 notifications, while 0 gives
                                // false and 0.
                                boolean hasUnreadChat = false;
                                if (ChatManager.getInstance().getUnreadChatMessages(team_in) > 0)
                                    hasUnreadChat = true;
                                int chatNotifications = ChatManager.getInstance().getUnreadChatMessages(team_in);
                                team_in.setUnreadChatMessage(hasUnreadChat);
                                team_in.setChatNotifications(chatNotifications);
                                teamItems.add(team_in);
                            }
                        }

                        // Global's team list is replaced only when at least one team parsed; with
                        // none, Global keeps its previous list.
                        if (teamItems.size() > 0)
                            Global.getInstance().setTeamList(teamItems);
                        // Registrations are optional. If the key is absent, registrationCount
                        // keeps its earlier value, which is 0 on a fresh instance.
                        if (jsnobject.getJSONObject("payload").has("association_registrations")) {
                            JSONArray jsonRegArray = jsnobject.getJSONObject("payload").getJSONArray("association_registrations");
                            registrationCount = jsonRegArray.length();

                            for (int i = 0; i < jsonRegArray.length(); i++) {
                                LeagueRegistrationBean regBean = RegistrationJsonUtils.initFromJsonObject(jsonRegArray.getJSONObject(i));
                                if (regBean != null) {
                                    teamItems.add(regBean);

                                    //league logo
                                    String keyL = "LeagueIcon_" + regBean.getAssociationId();

                                    // Starts the league logo download with its timestamp; a null
                                    // is passed in the position where setupRegistrationView passes
                                    // its ImageView.
                                    DownloadImageManager.getInstance().setLeagueIconImage(regBean.getAssociationLogoUrl(),
                                            keyL, null, regBean.getAssociationLogoTimestamp());
                                }
                            }
                        }
                    }
                    setupRegistrationView();
                } catch (JSONException ex) {
                    Log.e("parse team json", ex.toString());
                    ex.printStackTrace();
                    // On a parse error, teamItems may still hold the entries added before the
                    // exception, and the dialog is dismissed anyway.
                    setupRegistrationView();
                }
                // The success callback returns null, so no further Observable follows this
                // request.
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String errorMessage, boolean isShowErrorMessage) {
                // A request failure skips parsing entirely and only dismisses the dialog and
                // applies the current counts.
                setupRegistrationView();
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Opens the registration detail screen with the chosen bean passed as the registrationBean
     * extra.
     */
    protected void openRegistration(LeagueRegistrationBean e){
        Log.i(TAG, "rregistrationTileClicked");
        Intent read = new Intent(getApplicationContext(), ViewRegistrationActivity.class);
        read.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        read.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        read.putExtra("registrationBean", e);
        startActivity(read);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }


    public void setupRegistrationView(){

        // Dismissing first means every caller path, including the early return for zero
        // registrations, clears the loading dialog.
        dismissDialog();
        if (registrationCount == 0) {

            llyt_pending_teams_wrapper.setVisibility(View.GONE);
            return;

        }else {
            llyt_pending_teams_wrapper.setVisibility(View.VISIBLE);
            Log.e("setupRegistrationView", "");

            // The singular text is set first and replaced only for more than one registration: 1
            // keeps the singular, 2 switches to the plural.
            pendingTeamTv.setText(R.string.common_you_have_a_pending_team);
            if (registrationCount>1)
                pendingTeamTv.setText(R.string.common_you_have_pending_teams);
            for (int i = 0; i < teamItems.size(); i++) {

                //the list also holds teams; only registrations get a tile
                if (!(teamItems.get(i) instanceof LeagueRegistrationBean))
                    continue;
                final LeagueRegistrationBean e = (LeagueRegistrationBean) teamItems.get(i);
                // The tile is inflated without a parent, so its layout params are set explicitly:
                // full width, 70dp tall, with a 15dp top margin converted to pixels.
                RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.registration_team_item, null);
                layout.setBackgroundResource(R.drawable.button_rounded_border_light_blue);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        (int) Utils.dp2px(getResources(), 70));
                llp2.setMargins(0, (int) (Utils.dp2px(getResources(), 15)), 0, 0);
                layout.setLayoutParams(llp2);

                ImageView registrationImage = (ImageView) layout.findViewById(R.id.iv_league);
                TextView league_name = (TextView) layout.findViewById(R.id.tv_league_name);
                TextView player_name = (TextView) layout.findViewById(R.id.tv_player_name);

                //league image
                String key = "LeagueIcon_" + e.getAssociationId();
                // setImage takes a Bean, so one is built from the registration's association id
                // and logo URL.
                Bean bean = new Bean();
                bean.setId(e.getAssociationId());
                bean.setImageUrl(e.getAssociationLogoUrl());



                DownloadImageManager.getInstance().setImage(bean, key,
                        registrationImage);

                //league name
                league_name.setText(e.getAssociationName());

                //participant_name
                player_name.setText(getString(R.string.registration_participant_not_yet_assigned_xs, e.getParticipantName()));
                // Each tile captures its own final registration, so tapping it opens that
                // registration.
                layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openRegistration(e);
                    }
                });

                // Tiles are appended under the pending-teams container in list order.
                pendingTeamLlyt.addView(layout);


            }


            //ask for push notification permission
            requestPushNotificationPermissions();

        }
    }

    /**
     * Opens the profile of the user whose id is stored in shared preferences.
     */
    public void viewProfile() {

        Intent read = new Intent(getApplicationContext(), UserProfileActivity.class);
        read.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        read.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        read.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
        startActivity(read);
        this.overridePendingTransition(R.anim.in_from_bottom,
                R.anim.stay);

    }

    /**
     * Asks for confirmation first. Position 1 is the second button, the logout label, and it runs
     * the sign-out steps; position 0 and cancel do nothing.
     */
    private void logout() {
        showAlertDialog(getString(R.string.common_logout),
                getString(R.string.logout_are_you_sure),
                new String[]{
                        getString(R.string.common_no),
                        getString(R.string.common_logout)},
                new DialogMaker.DialogCallBack() {

                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {

                        if (position == 1) {
                            ChatUtil.logOut();
                            GPSService.stoptService(LocalApplication.getInstance());
                            startActivity(new Intent(getApplicationContext(), GetStartedActivity.class));
                            finish();


                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {

                    }

                }, true, true, null);
    }

}
