/*
 * Shows the settings screen for one team: a header with the team name and icon, and a list of
 * option labels that each open another screen. The team arrives as the "teamBean" intent extra. On
 * every resume the labels are rebuilt from the team's edit rights and plan, and the header is
 * redrawn. A click is routed by comparing the clicked label with localized strings. When an upload
 * succeeds, the activity posts TEAM_UPDATED, which it also observes, so it refetches the team list
 * and swaps in the matching team before redrawing the header.
 */
package com.norsatia.sportTeamApp.team.teamSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.sponsorCode.ApplySponsorCodeActivity;
import com.norsatia.sportTeamApp.team.activity.EditWaiverActivity;
import com.norsatia.sportTeamApp.team.addTeam.AddTeamActivity;
import com.norsatia.sportTeamApp.team.contract.TeamContract;
import com.norsatia.sportTeamApp.team.guide.TeamGuideActivity;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamListDispatcher;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;
import com.norsatia.sportTeamApp.team.notificationSetting.NotificationSettingActivity;
import com.norsatia.sportTeamApp.team.presenter.TeamPresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import helpers.WaiverCallbackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamSettingActivity extends BaseActivity implements TeamContract.View, NotificationCenter.Notifiable {

    @BindView(R.id.iv_team)
    ImageView teamImage;
    @BindView(R.id.tv_team)
    TextView teamText;
    @BindView(R.id.lv_option)
    ListView optionListView;

    private TeamBean teamBean;
    /**
     * Labels shown in the list. getSourceData replaces this with a new list on each resume, and
     * the click listener reads the field at click time, so clicks are matched against the most
     * recently built labels.
     */
    List<String> options = new ArrayList<>();
    private TeamContract.Presenter mPresenter;

    /**
     * Request codes passed to startActivityForResult to tell apart the screens launched from here.
     * VIEW_TEAM is used both for the read-only team editor and for ViewTeamActivity.
     */
    private final int EDIT_TEAM = 0;
    private final int VIEW_TEAM = 1;
    private final int CHANGE_LOGO = 2;
    private final int LEAVE_TEAM = 3;
    private final int DELETE_TEAM = 4;
    private final int VIEW_SETTING = 5;
    private final int APPLY_SPONSOR_CODE = 6;
    private final int EDIT_WAIVER = 7;
    private TextAdapter adapter;

    /**
     * Creates the presenter with this activity as its view and registers for TEAM_UPDATED.
     * onDestroy undoes both, so the two methods must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new TeamPresenter(this);

        // notification center
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_UPDATED, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_setting;
    }


    @Override
    protected void onFirstResume() {
        // The extra is required, because every later method calls teamBean's getters directly.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        // The adapter starts with the list as it is at this point; onResume then rebuilds the
        // labels and hands the new list over through refreshDatas.
        adapter = new TextAdapter(TeamSettingActivity.this, options, R.layout.text_item);
        optionListView.setAdapter(adapter);
        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by label text, compared case-insensitively with the same localized
                // strings that getSourceData adds, so a label renamed in one place must be renamed
                // in the other. A label that matches none of these does nothing.
                if (options.get(position).equalsIgnoreCase(getString(R.string.common_edit_team)))
                    teamDetail(false);
                else if (options.get(position).equalsIgnoreCase(getString(R.string.common_team_logo)))
                    changeImage(2);
                else if (options.get(position).equalsIgnoreCase(getString(R.string.common_view_team)))
                    teamDetail(true);
                else if (options.get(position).equalsIgnoreCase(getString(R.string.common_apply_sponsor_code)))
                    applySponsorCode();
                else if (options.get(position).equalsIgnoreCase(getString(R.string.common_notification_preferences)))
                    notificationSetting();
                else if (options.get(position).equalsIgnoreCase(getString(R.string.common_event_waiver)))
                    editWaiver();
                else if (options.get(position).equalsIgnoreCase(getString(R.string.common_team_branding)))
                    openTeamBrandingPage();
                else if (options.get(position).equalsIgnoreCase("Test Team Guide"))
                    testTeamGuide();
            }
        });
    }

    /**
     * Rebuilds the labels and redraws on every return to this screen, so changes made in a
     * launched screen show up here. Both calls need teamBean and adapter to be set already by
     * onFirstResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Get Sources Data and UI data
        getSourceData();
        updateUI();
    }

    @Override
    public void showMessage(String str) {
        showAlertDialog(null, str, new String[]{getString(R.string.common_ok)}, true, true, null);
    }


    /**
     * Redraws the header and pushes the current options list into the adapter. Call getSourceData
     * first so the labels are current.
     */
    private void updateUI() {
        setTeamInfo();
        adapter.refreshDatas(options);
    }


    private void setTeamInfo() {
        // setting team name
        teamText.setText(teamBean.getName());
        // load team icon
        String team = "TeamIcon_" + teamBean.getId();
        DownloadImageManager.getInstance().setImage(this.teamBean, team, teamImage);
    }

    /**
     * Worked example: an editor on a free plan gets Edit team, Event waiver, Team branding, Apply
     * sponsor code and Notification preferences, five rows. A non-editor gets View team and
     * Notification preferences, two rows.
     */
    private void getSourceData() {
        // Filling data to options
        options = new ArrayList<>();
        // Edit, waiver and branding rows exist only for teams the user can edit. The sponsor code
        // row is added on top of those only for free-plan teams.
        if (teamBean.getCanEdit()) {
            options.add(getString(R.string.common_edit_team));
            // add Event Waiver
            options.add(getString(R.string.common_event_waiver));
            // add Team Branding
            options.add(getString(R.string.common_team_branding));

            if (teamBean.isFreePlan()) {
                // add apply sponsor code
                options.add(getString(R.string.common_apply_sponsor_code));
            }
        } else {
            options.add(getString(R.string.common_view_team));
        }
        // Notification preferences is added in both branches, so the list is never empty.
        options.add(getString(R.string.common_notification_preferences));
    }

    /**
     * Admins and owners get the full team editor with addTeam false, opened read-only when isView
     * is true and under the matching request code. Everyone else gets ViewTeamActivity, a
     * display-only screen, whatever isView says.
     */
    private void teamDetail(boolean isView) {
        if (teamBean.isTeamAdmin() || teamBean.getTeamOwner()) {
            Intent intent = new Intent(TeamSettingActivity.this, AddTeamActivity.class);
            // CLEAR_TOP reuses an instance of the target that is already in the task and closes
            // any activities above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("addTeam", false);
            intent.putExtra("viewOnlyMode", isView);
            intent.putExtra("teamBean", teamBean);
            if (isView)
                startActivityForResult(intent, VIEW_TEAM);
            else
                startActivityForResult(intent, EDIT_TEAM);

            // Slides the new screen up from the bottom while this one stays in place. Every
            // launcher in this class uses the same transition.
            overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        } else {
            Intent intent = new Intent(TeamSettingActivity.this, ViewTeamActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("teamBean", teamBean);
            startActivityForResult(intent, VIEW_TEAM);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        }
    }

    private void notificationSetting() {
        Intent intent = new Intent(TeamSettingActivity.this, NotificationSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, VIEW_SETTING);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    private void applySponsorCode() {
        Intent intent = new Intent(TeamSettingActivity.this, ApplySponsorCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, APPLY_SPONSOR_CODE);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    private void editWaiver() {
        Log.e("edit Waiver", "");
        Intent intent = new Intent(TeamSettingActivity.this, EditWaiverActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, EDIT_WAIVER);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Unlike the other launchers, the guide screen receives only the team id rather than the whole
     * bean, and it is started without a request code.
     */
    private void testTeamGuide() {
        Intent intent = new Intent(TeamSettingActivity.this, TeamGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamId", teamBean.getId());
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Started without a request code, so no result comes back. The header and labels still refresh
     * in onResume when the user returns.
     */
    private void openTeamBrandingPage() {
        Intent intent = new Intent(this, TeamBrandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Hides the soft keyboard before leaving, so it does not stay on screen over the previous
     * activity.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftKeyboard();
                goBack();
                break;
        }
    }

    /**
     * Destroys and drops the presenter, then removes the observer added in onCreate so this
     * activity stops receiving TEAM_UPDATED. Both happen before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        // notification center
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_UPDATED, this);
        super.onDestroy();
    }

    /**
     * Required by the view contract. This screen shows a single team, so a team list has nowhere
     * to go.
     */
    @Override
    public void showTeams(List<Bean> teamBeans, HashMap<String, List<PlayerBean>> athletes, int count) {
        // nothing
    }

    /**
     * Shows a loading dialog and requests the team list; the matching team from the response
     * replaces teamBean. The dialog is closed on success and on both failure paths.
     */
    public void getTeam() {
        showWaitDialog(getString(R.string.common_loading), true, 1);
        new TeamModelImpl().getTeams(false, true, new OnTeamListListener() {
            @Override
            public void onSuccessGetTeams(List<Bean> data) {
                dismissDialog();
                // Scans every returned item and skips non-team entries. A team whose id matches
                // the current one (ignoring case) replaces teamBean and redraws the header. The
                // option labels are not rebuilt here, only on the next onResume.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof TeamBean) {
                        TeamBean object = (TeamBean) data.get(i);
                        if (object.getId().equalsIgnoreCase(teamBean.getId())) {
                            teamBean = object;
                            setTeamInfo();
                        }
                    }
                }
            }

            // This and the following callbacks forward to TeamListDispatcher. Inside this
            // anonymous class, this is the listener, not the activity.
            @Override
            public void onSuccess(List data, HashMap visitorData, int totalCount) {
                TeamListDispatcher.notifySuccessWithPlayers(this, data, visitorData, totalCount);
            }

            @Override
            public void onWaiverSaveSuccess() {
                TeamListDispatcher.notifyWaiverSaveSuccess(this);
            }

            @Override
            public void onSuccess(String str) {
                TeamListDispatcher.notifySuccessWithString(this, str);
            }

            @Override
            public void onSuccess(EventWaiverBean eventWaiverBean) {
                TeamListDispatcher.notifySuccessWithWaiver(this, eventWaiverBean);
            }


            @Override
            public void onSuccess(String str, String minMonth, String maxMonth) {
                TeamListDispatcher.notifySuccessWithStrings(this, str, minMonth, maxMonth);
            }

            @Override
            public void onSuccess(HashMap map) {
                TeamListDispatcher.notifySuccessWithMap(this, map);
            }

            @Override
            public void onSuccess() {
                TeamListDispatcher.notifySuccess(this);
            }

            @Override
            public void onSuccess(List members, List relationships, List roles) {
                TeamListDispatcher.notifySuccessWithMembers(this, members, relationships, roles);
            }

            @Override
            public void onSuccess(List data) {
                TeamListDispatcher.notifySuccessWithTeamGuides(this, data);
            }

            // Besides forwarding, a failure closes the loading dialog opened in getTeam and shows
            // the message in a one-button alert.
            @Override
            public void onFailure(String message) {
                TeamListDispatcher.notifyFailure(this, message);
                dismissDialog();
                showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
            }

            @Override
            public void onFailureException(String exception) {
                TeamListDispatcher.notifyFailureException(this, exception);
                dismissDialog();
                showAlertDialog(null, exception, new String[]{getString(R.string.common_ok)}, true, true, null);
            }

            @Override
            public void onUploadSuccess() {
                TeamListDispatcher.notifyUploadSuccess(this);
            }
        });
    }

    public void saveSuccess() {

    }

    /**
     * Broadcasts TEAM_UPDATED with no sender or payload. This activity observes that id, so it
     * reaches onNotification and reloads the team.
     */
    @Override
    public void uploadSuccess() {

        NotificationCenter.singelton().postNotification(
                (Object) null,
                NotificationCenter.NotificationID.TEAM_UPDATED,
                null);

    }

    /**
     * Only TEAM_UPDATED is handled; it triggers getTeam, which reloads the team and redraws the
     * header. Other ids fall through untouched.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case TEAM_UPDATED:
                getTeam();
                Log.i(TAG, "onNotification team update");
                break;
        }
    }

    @Override
    public void saveSuccess(String str) {

    }

    @Override
    public void saveSuccess(String key, String role, String targetId) {

    }


    @Override
    public void setGeoLocation(@NonNull GeoLocationBean location) {

    }

    @Override
    public void showGooglePlace(@NonNull ArrayAdapter<String> adapter) {

    }

    @Override
    public void didSelectGooglePlace(@NonNull GooglePlaceBean place) {

    }

    /**
     * Waiver results from the presenter are handed to WaiverCallbackHelper along with this
     * activity.
     */
    @Override
    public void onWaiverGetSuccess(EventWaiverBean bean) {
        WaiverCallbackHelper.onWaiverGetSuccess(this, bean);
    }

    @Override
    public void waiverSaveSuccess() {
        WaiverCallbackHelper.waiverSaveSuccess(this);
    }
}
