/*
 * Drives the team dashboard screen. It asks DashboardPresenter for a team's dashboard through
 * getDashboardData, and the presenter answers through showDashboardResult, which caches a
 * DashboardBean and a GameDayBean per team id and then calls updateUI. updateUI picks the selected
 * team from the inherited teamList and then reloads, sends the user to NewUserActivity, or
 * renders. setupDashboard then rebuilds the quicklink strip and appends one card view to
 * dashboardLlyt for each server card map. The alreadyProcessing flag lets only one load run at a
 * time. NotificationCenter and EventBus messages trigger reloads and navigation. A team image
 * prompt leads through permissions, camera or gallery, UCrop and an upload that ends in
 * refreshData.
 */
package com.norsatia.sportTeamApp.dashboard;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralberia.androidchatsdk.firebaseplugin.firebase.event.DataChangeEvent;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.event.ThreadOffEvent;
import com.ralberia.chatsdk.dao.ThreadResult;
import com.github.lzyzsd.circleprogress.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpFragment;
import com.norsatia.sportTeamApp.bean.AnnouncementBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.DashboardBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.ExploreFeaturesBean;
import com.norsatia.sportTeamApp.bean.FeatureBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.GameDayBean;
import com.norsatia.sportTeamApp.bean.GroupBookingBean;
import com.norsatia.sportTeamApp.bean.HelpArticleBean;
import com.norsatia.sportTeamApp.bean.InviteFamilyBean;
import com.norsatia.sportTeamApp.bean.InviteMembersBean;
import com.norsatia.sportTeamApp.bean.LeagueCardBean;
import com.norsatia.sportTeamApp.bean.LeagueRegistrationBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.ShareNorsatiaBean;
import com.norsatia.sportTeamApp.bean.SuggestedUpdateBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamGearBean;
import com.norsatia.sportTeamApp.bean.TeamListReadyEvent;
import com.norsatia.sportTeamApp.bean.TeamRecordBean;
import com.norsatia.sportTeamApp.bean.TeamSponsorsCardBean;
import com.norsatia.sportTeamApp.bean.NorsatiaNewsOpenedEvent;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListActivity;
import com.norsatia.sportTeamApp.checklists.activity.AllChecklistsActivity;
import com.norsatia.sportTeamApp.connect.album.AllAlbumActivity;
import com.norsatia.sportTeamApp.dashboard.activity.LeagueInviteActivity;
import com.norsatia.sportTeamApp.dashboard.adapter.QuicklinksAdapter;
import com.norsatia.sportTeamApp.dashboard.model.DashboardModelImpl;
import com.norsatia.sportTeamApp.dashboard.model.Quicklink;
import com.norsatia.sportTeamApp.dashboard.presenter.DashboardPresenter;
import com.norsatia.sportTeamApp.dashboard.view.DashboardView;
import com.norsatia.sportTeamApp.emails.activity.AllEmailsActivity;
import com.norsatia.sportTeamApp.event.GameDayEvent;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.offers.activity.AllOffersActivity;
import com.norsatia.sportTeamApp.offers.model.OnNorsatiaOfferListener;
import com.norsatia.sportTeamApp.offers.model.NorsatiaOfferImpl;
import com.norsatia.sportTeamApp.player.activity.AddPlayerActivity;
import com.norsatia.sportTeamApp.player.contact.AddContactActivity;
import com.norsatia.sportTeamApp.polls.activity.AllPollsActivity;
import com.norsatia.sportTeamApp.schedule.activity.EditEventActivity;
import com.norsatia.sportTeamApp.schedule.model.EventModel;
import com.norsatia.sportTeamApp.schedule.model.EventModelImpl;
import com.norsatia.sportTeamApp.store.ViewStoreActivity;
import com.norsatia.sportTeamApp.team.addTeam.StartTeamSuccessActivity;
import com.norsatia.sportTeamApp.team.guide.TeamGuideActivity;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;
import com.norsatia.sportTeamApp.team.teamSetting.TeamBrandingActivity;
import com.norsatia.sportTeamApp.team.teamSetting.TeamSettingActivity;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.JsonUtils.RecentPhotosBean;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DashboardCards.AdFreeTrialCard;
import com.norsatia.sportTeamApp.view.DashboardCards.AnnouncementCard;
import com.norsatia.sportTeamApp.view.DashboardCards.AssociationShopWrapperCard;
import com.norsatia.sportTeamApp.view.DashboardCards.ChecklistCard;
import com.norsatia.sportTeamApp.view.DashboardCards.ExploreFeaturesCard;
import com.norsatia.sportTeamApp.view.DashboardCards.FlipGiveCard;
import com.norsatia.sportTeamApp.view.DashboardCards.FundraiserCard;
import com.norsatia.sportTeamApp.view.DashboardCards.HelpArticleCard;
import com.norsatia.sportTeamApp.view.DashboardCards.HideTeamCard;
import com.norsatia.sportTeamApp.view.DashboardCards.HotelRequestCard;
import com.norsatia.sportTeamApp.view.DashboardCards.InviteFamilyCard;
import com.norsatia.sportTeamApp.view.DashboardCards.InviteMembersCard;
import com.norsatia.sportTeamApp.view.DashboardCards.LargeBannerCard;
import com.norsatia.sportTeamApp.view.DashboardCards.LastGameCard;
import com.norsatia.sportTeamApp.view.DashboardCards.LeagueCard;
import com.norsatia.sportTeamApp.view.DashboardCards.NewFeatureCard;
import com.norsatia.sportTeamApp.view.DashboardCards.OrganizationWrapperCard;
import com.norsatia.sportTeamApp.view.DashboardCards.RecentPhotosCard;
import com.norsatia.sportTeamApp.view.DashboardCards.ShareNorsatiaCard;
import com.norsatia.sportTeamApp.view.DashboardCards.SmallBannerCard;
import com.norsatia.sportTeamApp.view.DashboardCards.SponsorsCard;
import com.norsatia.sportTeamApp.view.DashboardCards.SuggestedUpdateCard;
import com.norsatia.sportTeamApp.view.DashboardCards.TeamFundraisingCard;
import com.norsatia.sportTeamApp.view.DashboardCards.TeamGearCard;
import com.norsatia.sportTeamApp.view.DashboardCards.TeamRecordCard;
import com.norsatia.sportTeamApp.view.DashboardCards.UpcomingEventCard;
import com.norsatia.sportTeamApp.view.InfiniteRunningProgressBar;
import com.norsatia.util.StringUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DashboardView so the presenter can push showDashboardResult, showMessage, updateUI
 * and hideTeamCardDismissed back into the fragment. Implements NotificationCenter.Notifiable so
 * onNotification receives the posts for the IDs registered in onCreate. teamList, chooseTeam,
 * context and className are inherited from MvpFragment and shared by nearly every method here.
 */
public class DashboardFragment extends MvpFragment<DashboardView, DashboardPresenter> implements DashboardView, NotificationCenter.Notifiable {
    /**
     * Same value as the platform's Activity.RESULT_OK. onActivityResult and the launcher callbacks
     * compare result codes against it.
     */
    public static final int RESULT_OK = -1;

    /**
     * Vertical container that setupDashboard empties and refills on every render. Card views are
     * appended in the order the server lists them, framed by two padding strips.
     */
    @BindView(R.id.dashboard_llyt)
    LinearLayout dashboardLlyt;

    @BindView(R.id.llyt_manage_team)
    LinearLayout llyt_manage_team;

    @BindView(R.id.rlyt_logo)
    RelativeLayout rlyt_logo;

    @BindView(R.id.llyt_team)
    RelativeLayout llyt_team;

    @BindView(R.id.pending_team_tv)
    TextView pendingTeamTv;

    @BindView(R.id.pending_team_llyt)
    LinearLayout pendingTeamLlyt;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Main dashboard pane. initViews hides it together with the new-user and registration panes,
     * and updateUI makes only this one visible once a team with data is chosen.
     */
    @BindView(R.id.llyt_content)
    RelativeLayout llyt_content;

    @BindView(R.id.llyt_new_user)
    NestedScrollView llyt_new_user;

    @BindView(R.id.llyt_no_teams_registration)
    NestedScrollView llyt_no_teams_registration;

    @BindView(R.id.iv_team)
    ImageView teamIv;

    @BindView(R.id.tv_team)
    TextView teamTv;

    /**
     * Started each time getDashboardData begins a load, and stopped at the end of setupDashboard
     * and in onDestroy.
     */
    @BindView(R.id.progress_bar)
    InfiniteRunningProgressBar mProgressBar;

    /**
     * Horizontal strip of shortcut buttons. Its adapter is built in initViews over the quicklinks
     * list, and setupDashboard hides the strip when no quicklink survives filtering.
     */
    @BindView(R.id.rv_quicklinks)
    RecyclerView quicklinksRv;

    private Animation animation;

    /**
     * Catalog of the quicklink keys that onItemClick knows how to handle, each with a default
     * title. setupDashboard drops any server quicklink whose key is not in this map and uses it to
     * fill in empty titles.
     */
    Map quicklinkMap = new HashMap();
    /**
     * Backing list for the quicklink adapter. setupDashboard clears and refills it, then calls
     * notifyDataSetChanged on the adapter created over it in initViews.
     */
    List quicklinks = new ArrayList();

    boolean teamPanelExpanded = false;

    /**
     * Chat thread result taken from the latest dashboard result, and only when that result reports
     * at least one team.
     */
    @Nullable
    private ThreadResult mThreadResult;
    /**
     * Set in initViews only when the host context implements the listener. updateUI passes it the
     * chosen team, and onDestroy clears it.
     */
    @Nullable
    private ChatManager.OnSelectTeamChangeListener mOnSelectTeamChangeListener;

    // View Team Setting
    private final int VIEW_TEAM_SETTING = 1;
    /**
     * Request codes given to startActivityForResult by the quicklink and settings launches.
     * onActivityResult in this class acts only on crop results, so the other codes just tag the
     * launched screens.
     */
    private final int SCAN_QR_CODE = 2;
    private final int VIEW_LAST_EVENT = 3;
    private final int VIEW_NEXT_EVENT = 4;
    private final int VIEW_CHAT = 5;
    private final int VIEW_MESSAGE = 6;
    private final int VIEW_PHOTO = 7;
    private final int TEAM_GEAR = 8;
    private final int TEAM_SETTING = 9;
    private final int OPEN_MAP = 10;
    private final int TEAM_GEAR_SETTING = 11;
    private final int LIVE_GAME = 12;
    private final int SHARE_STORE = 13;
    private final int ADD_EVENT = 14;
    private final int TEAM_GUIDE = 15;
    private final int GROUP_BOOKING = 16;
    private final int FUNDRAISING = 17;
    private final int LEAGUE_SITE = 18;
    private final int LEAGUE_STANDINGS = 19;
    private final int CHAT = 20;
    private final int VIEW_ALBUM = 21;
    private final int VIEW_MESSAGES = 22;
    private final int VIEW_POLLS = 23;
    private final int ADD_PLAYER = 24;
    private final int ADD_CONTACT = 25;
    private final int VIEW_CHECKLIST = 26;
    private final int VIEW_CHECKLISTS = 27;
    Double offsetX = 0.0, offsetY = 0.0;
    /**
     * Set by the team-start and team-add notifications. The next updateUI consumes it to force a
     * full reload and an ad prefetch instead of rendering cached data.
     */
    private boolean addATeam = false;
    /**
     * Set by the ordinal 58 notification. onResume consumes it once, showing a refreshing dialog
     * and reloading the dashboard when the user comes back.
     */
    private boolean urlOpened = false;
    /**
     * Load guard. getDashboardData ignores calls while it is true. It is cleared by updateUI,
     * showMessage, the ordinal 9 notification branch and the addATeam reload path, so a load that
     * ends through none of these blocks later loads.
     */
    private boolean alreadyProcessing = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Copied from each dashboard result. showInvitationPage opens the league invite screen once
     * and clears it.
     */
    private boolean mShowInvitationModal = false;
    /**
     * Copied from each dashboard result. shouldShowImageUploadModal reads it and always resets it
     * to false when it runs past its first check.
     */
    private boolean mShowImageUploadModal = false;
    /**
     * True while the team image modal is on screen. It stops shouldShowImageUploadModal from
     * opening a second one, and updateUI, the close path and both upload starters reset it.
     */
    private boolean showingImageModal = false;
    /**
     * Team that the image prompt, crop and upload flow act on. shouldShowImageUploadModal assigns
     * it before the modal opens. Several methods declare a local of the same name that hides this
     * field.
     */
    TeamBean selectedTeam = null;
    /**
     * Dashboard cache keyed by team id, filled by showDashboardResult. When the chosen team has no
     * entry, updateUI requests it instead of rendering.
     */
    HashMap<String, DashboardBean> dashboardBeansByTeam = new HashMap<>();
    /**
     * Game day data keyed by team id. showDashboardResult removes the entry when a result carries
     * none, so a team never keeps another load's game day.
     */
    HashMap<String, GameDayBean> gameDayBeansByTeam = new HashMap<>();
    private EventModel mEventModel;
    private List<ImageView> imageViews = new ArrayList<>();
    private String group_booking_url;
    private int width;
    /**
     * Created in showImageUploadModal. The permission checks and permission callbacks dismiss it,
     * so they may only run after the modal has been shown.
     */
    Dialog imageUploadDialog;

    /**
     * Both result launchers and both permission launchers are registered in onCreate, because the
     * Activity Result API needs registration before the fragment is started.
     */
    ActivityResultLauncher galleryPickLauncher;
    ActivityResultLauncher cameraCaptureLauncher;

    ActivityResultLauncher galleryPermissionLauncher;
    ActivityResultLauncher cameraPermissionLauncher;

    /**
     * Absolute path of the latest camera target file, written by createImageFile. The camera
     * callback reads it because the capture result intent does not carry the photo's location.
     */
    String photoPath;

    /**
     * Creates a new empty JPEG in the app's external Pictures directory. File.createTempFile puts
     * a random number between prefix and suffix, so each capture gets a distinct name such as
     * photo_capture_<digits>.jpg. If getExternalFilesDir returns null, createTempFile falls back
     * to the default temp directory. Creation failures surface as IOException to
     * uploadTeamImageFromCamera.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "photo_capture_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        photoPath = image.getAbsolutePath();

        return image;
    }


    /**
     * Returns the cached dashboard for the entry at chooseTeam. It returns null when no dashboard
     * is cached for that team. When the entry is not a TeamBean, for example a
     * LeagueRegistrationBean, db stays null and null is returned. chooseTeam must be a valid index
     * into teamList, since the lookup is not bounds-checked here.
     */
    private DashboardBean getDashboardBean() {
        DashboardBean db = null;
        if (teamList.get(chooseTeam) instanceof TeamBean) {
            TeamBean selectedTeam = (TeamBean) teamList.get(chooseTeam);
            if (selectedTeam == null) {
                return null;
            }

            db = dashboardBeansByTeam.get(selectedTeam.getId());

            if (db == null) {
                return null;
            }

        }

        return db;
    }

    /**
     * Single entry point for dashboard loads. The six flags pass straight to the presenter, which
     * answers through showDashboardResult or showMessage. A call made while a load is still marked
     * in progress is dropped silently, so a caller that must load regardless clears
     * alreadyProcessing first, as the ordinal 9 and addATeam paths do.
     */
    private void getDashboardData(@NonNull String teamId,
                                  boolean isInit,
                                  boolean needTeamBeans,
                                  boolean needCommonTeamResponse,
                                  boolean needGameDay,
                                  boolean needThreadResult,
                                  boolean needReportSearchList) {

        if (alreadyProcessing) {
            return;
        }

        // Progress starts before the flag is set. The flag stays up until updateUI or showMessage
        // clears it.
        mProgressBar.startAnimation();
        alreadyProcessing = true;

        getPresenter().getDashboardData(teamId, isInit, needTeamBeans, needCommonTeamResponse, needGameDay, needThreadResult, needReportSearchList);
    }

    /**
     * Receives UCrop's result, because cropImage starts UCrop with this fragment as the result
     * target. Request code 6709 is accepted alongside UCrop.REQUEST_CROP. A successful crop moves
     * on to upload. An error is reported no matter which request code it came with.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP || requestCode == 6709) {
                processCroppedImage();
            }
        }


        if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop.getError reads the Throwable that UCrop put into the returned intent. Its
            // message is both logged and shown in an alert.
            final Throwable cropError = UCrop.getError(data);
            Log.e(className, cropError.getMessage());

            showMessage(cropError.getMessage());
        }

    }

    /**
     * The crop destination chosen by both launchers is TeamIcon_<teamId>.png under Global's cache
     * image path. The existence check here only logs. uploadTeamIcon is then given just the team
     * id.
     */
    private void processCroppedImage() {
        String imageName = "TeamIcon_" + selectedTeam.getId() + ".png";
        File imageFile = new File(Global.getInstance().getCacheImagePath(), imageName);
        String path = imageFile.getAbsolutePath();
        if (imageFile.exists()) {
            Log.i(className, path + " exit");
        }

        uploadTeamIcon();
    }

    /**
     * Opens AddContactActivity for one connected player of the current team. With no connected
     * players it shows a toast. With exactly one it opens that player directly. With two or more
     * it lets the user pick from a dialog, so a tap on row 2 of three passes playerBeans.get(2).
     * Nothing happens when no dashboard is cached for the current team.
     */
    private void showChoosePlayerForAddContact() {
        DashboardBean db = getDashboardBean();
        if (db == null) {
            return;
        }

        List<PlayerBean> playerBeans = db.getConnectedPlayers();
        if (playerBeans.size() == 0) {
            Toast.makeText(context, R.string.common_could_not_find_any_attached_players, Toast.LENGTH_LONG).show();
        } else if (playerBeans.size() == 1) {
            Intent intent = new Intent(context, AddContactActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("addContact", true);
            intent.putExtra("ownerOrAdmin", playerBeans.get(0).getOwnerOrAdmin());
            intent.putExtra("playerId", playerBeans.get(0).getId());
            startActivityForResult(intent, ADD_CONTACT);
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.common_invite_contacts_for_players);
            // ArrayAdapter's default row would show PlayerBean.toString(), so getView is
            // overridden to show getName() in the stock one-line layout. It reuses each row's
            // ViewHolder through the view tag.
            ArrayAdapter<PlayerBean> playerNameAdapter = new ArrayAdapter<PlayerBean>(context, android.R.layout.simple_list_item_1, playerBeans) {
                final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int layoutRes = android.R.layout.simple_list_item_1;

                ViewHolder holder;

                @Override
                @NonNull
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    if (inflater == null) {
                        return null;
                    }

                    if (convertView == null) {
                        convertView = inflater.inflate(layoutRes, null);
                        holder = new ViewHolder();
                        holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
                        convertView.setTag(holder);
                    } else {
                        // A recycled row already has its holder attached by the branch above, so
                        // only the text has to be rebound.
                        holder = (ViewHolder) convertView.getTag();
                    }
                    final PlayerBean player = getItem(position);
                    holder.nameView.setText(player.getName());
                    return convertView;
                }

                class ViewHolder {
                    TextView nameView;
                }
            };
            // which is the tapped row's index. It indexes playerBeans directly because the adapter
            // wraps that same list in the same order.
            builder.setAdapter(playerNameAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, AddContactActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("addContact", true);
                    intent.putExtra("ownerOrAdmin", playerBeans.get(which).getOwnerOrAdmin());
                    intent.putExtra("playerId", playerBeans.get(which).getId());
                    startActivityForResult(intent, ADD_CONTACT);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                }
            });
            builder.create().show();
        }

    }

    /**
     * Sends the team image for selectedTeam through TeamModelImpl.saveTeamImage behind a
     * non-cancelable wait dialog. Of the listener's callbacks only onUploadSuccess, onFailure and
     * onFailureException add behaviour; the rest just defer to the interface defaults. On success
     * the dialog stays up, and the refreshData load it starts dismisses it in showDashboardResult.
     */
    protected void uploadTeamIcon() {
        TeamModelImpl TeamModel = new TeamModelImpl();
        showWaitDialog(getString(R.string.common_loading), false, 1);

        TeamModel.saveTeamImage(selectedTeam.getId(), new OnTeamListListener() {

            @Override
            public void onSuccess(List teamList) {
                OnTeamListListener.super.onSuccess(teamList);
            }

            @Override
            public void onSuccessGetTeams(List teamList) {
                OnTeamListListener.super.onSuccessGetTeams(teamList);
            }

            @Override
            public void onSuccess(List newTeamList, HashMap dashboardBeansByTeam, int configParams) {
                OnTeamListListener.super.onSuccess(newTeamList, dashboardBeansByTeam, configParams);
            }

            @Override
            public void onUploadSuccess() {
                OnTeamListListener.super.onUploadSuccess();

                // TeamIcon_<teamId> without an extension is the same image key updateUI uses for
                // the header icon, so the new logo replaces the one shown in teamIv.
                String iconName = "TeamIcon_" + selectedTeam.getId();
                DownloadImageManager.getInstance().setImage(selectedTeam, iconName, teamIv);

                refreshData();
            }

            @Override
            public void onSuccess(List events, List chatGroupList, List privateList) {
                OnTeamListListener.super.onSuccess(events, chatGroupList, privateList);
            }

            @Override
            public void onSuccess(HashMap positionMap) {
                OnTeamListListener.super.onSuccess(positionMap);
            }

            @Override
            public void onSuccess(EventWaiverBean eventWaiverBean) {
                OnTeamListListener.super.onSuccess(eventWaiverBean);
            }

            @Override
            public void onSuccess() {
                OnTeamListListener.super.onSuccess();
            }

            @Override
            public void onSuccess(String str) {
                OnTeamListListener.super.onSuccess(str);
            }

            @Override
            public void onFailure(String message) {
                OnTeamListListener.super.onFailure(message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onFailureException(String message) {
                OnTeamListListener.super.onFailureException(message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onWaiverSaveSuccess() {
                OnTeamListListener.super.onWaiverSaveSuccess();
            }

            @Override
            public void onSuccess(String associationId, String existingTeamId, String message) {
                OnTeamListListener.super.onSuccess(associationId, existingTeamId, message);
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. It acts only when the changed chat thread belongs
     * to the currently chosen team. The bounds check comes first because teamList can shrink
     * between a post and its delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ThreadUpdated(DataChangeEvent messageEvent) {
        if (chooseTeam >= teamList.size()) {
            return;
        }

        TeamBean selectedTeam = null;
        if (teamList.get(chooseTeam) instanceof TeamBean) {
            selectedTeam = (TeamBean) teamList.get(chooseTeam);
            if (selectedTeam == null) {
                return;
            }

            if (selectedTeam.getThreadId().equalsIgnoreCase(messageEvent.getThreadId())) {
                getTeamChatMessage(selectedTeam);
            }
        }
    }

    private void getTeamChatMessage(TeamBean t) {
    }

    /**
     * Adds a 5-pixel white strip; the height is in raw pixels, not dp. setupDashboard puts one
     * before and one after the card list.
     */
    public void addPaddingView() {
        LinearLayout layout_bottom_space = new LinearLayout(context);
        layout_bottom_space.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
        layout_bottom_space.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        dashboardLlyt.addView(layout_bottom_space);
    }

    /**
     * Requests camera access in the set that each Android level needs: READ_MEDIA_IMAGES and
     * CAMERA on API 33 and up, external storage read/write and CAMERA on API 23 to 32, and nothing
     * at runtime below 23. With everything granted it starts the capture and dismisses the modal.
     * The dialog's dismiss listener then runs closeRequestImageModal. Otherwise
     * cameraPermissionLauncher asks, and its callback continues the flow.
     */
    public void checkCameraPermissions() {
        // Request the permissions that apply to the running Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!(getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                cameraPermissionLauncher.launch(
                        new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.CAMERA}
                );
            } else {
                uploadTeamImageFromCamera();
                imageUploadDialog.dismiss();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Log.i("permission", "granted");
                uploadTeamImageFromCamera();
                imageUploadDialog.dismiss();
            } else {
                Log.e("permission", "not granted, ask permission");
                cameraPermissionLauncher.launch(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}
                );
            }
        } else {
            // Runtime permissions are not needed below API 23
            Log.i("Build.VERSION.SDK_INT", "<23");
            uploadTeamImageFromCamera();
            imageUploadDialog.dismiss();
        }
    }

    /**
     * Needs one permission: READ_MEDIA_IMAGES on API 33 and up, WRITE_EXTERNAL_STORAGE on API 23
     * to 32. When it is granted, the picker opens at once and the modal is dismissed. Otherwise
     * galleryPermissionLauncher asks, and only an all-granted answer continues.
     */
    public void checkGalleryPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String galleryPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (getActivity().checkSelfPermission(galleryPermission) == PackageManager.PERMISSION_GRANTED) {
                Log.i("permission", "granted");
                uploadTeamImageFromGallery();
                showingImageModal = false;
                imageUploadDialog.dismiss();
            } else {
                Log.e("permission", "not granted, ask permission");
                galleryPermissionLauncher.launch(
                        new String[]{galleryPermission}
                );

            }
        } else {
            Log.i("Build.VERSION.SDK_INT", "<23");
            uploadTeamImageFromGallery();
            showingImageModal = false;
            imageUploadDialog.dismiss();
        }
    }

    /**
     * Records a dismissal of the image prompt and logs a remind_me_later analytics event. The
     * shared preference map team_image_requests holds one entry per team id, with last_notified in
     * epoch seconds and dismiss_count, both as strings. An existing entry gets the current time
     * and its count raised by one, for example "2" becomes "3". A team seen for the first time
     * gets count "0". The whole map is written back each time.
     */
    public void closeRequestImageModal() {

        Bundle bundle = new Bundle();
        bundle.putString("type", "remind_me_later");
        bundle.putString("team_id", selectedTeam.getId());
        bundle.putString("source", "dashboard_page");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("upload_team_image_action", bundle);

        // The map is read, changed and stored as a whole, so the entries of all other teams are
        // written back unchanged along with this one.
        Map<String, Object> map = SharedPreferencesUtil.getInstance().getMap("team_image_requests");
        int currentTimestamp = (int) (System.currentTimeMillis() / 1000L);

        if (map.containsKey(selectedTeam.getId())) {
            HashMap<String, String> data = (HashMap<String, String>) map.get(selectedTeam.getId());
            int dismissCount = Integer.parseInt(data.get("dismiss_count"));
            dismissCount++;
            data.put("last_notified", String.valueOf(currentTimestamp));
            data.put("dismiss_count", String.valueOf(dismissCount));
            map.put(selectedTeam.getId(), data);
            SharedPreferencesUtil.getInstance().putMap("team_image_requests", map);
        } else {

            HashMap<String, String> data = new HashMap<>();
            data.put("last_notified", String.valueOf(currentTimestamp));
            data.put("dismiss_count", "0");
            map.put(selectedTeam.getId(), data);
            SharedPreferencesUtil.getInstance().putMap("team_image_requests", map);
        }
        showingImageModal = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    protected final void refreshView() {

    }

    @Override
    protected void refreshData() {
        // Full reload of the selected team. It asks for team beans, the common team response, the
        // thread result and the report search list, but not game day data.
        getDashboardData(Global.getInstance().selectTeam, false, true, true, false, true, true);
    }

    /**
     * One-time view setup. It captures the host as the team-change listener, builds the quicklink
     * adapter and its click handling, and fills the quicklink catalog. It hides all three content
     * panes so nothing shows until updateUI picks one. The fading alpha animation is configured
     * here with a 1000 ms fade to 0.2 opacity, reversed and repeated forever.
     */
    @Override
    protected void initViews() {
        llyt_team.bringToFront();
        tabIndex = 0;

        if (context instanceof ChatManager.OnSelectTeamChangeListener) {
            mOnSelectTeamChangeListener = (ChatManager.OnSelectTeamChangeListener) context;
        }

        mEventModel = new EventModelImpl();

        //setup gradient animation
        animation = new AlphaAnimation(1, 0.2f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        quicklinksRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        QuicklinksAdapter ca = new QuicklinksAdapter(getContext(), quicklinks, R.layout.quicklink_item, new QuicklinksAdapter.OnItemClickListener() {
            // The quicklinks list is indexed by position to get the server's Quicklink, while key
            // chooses the action. The click does nothing when the fragment has no context or when
            // the current teamList entry is not a TeamBean.
            @Override
            public void onItemClick(View view, int position, String key) {
                Context context = getContext();
                if (context == null) {
                    return;
                }

                TeamBean selectedTeam = null;

                if (teamList.get(chooseTeam) instanceof TeamBean) {
                    selectedTeam = (TeamBean) teamList.get(chooseTeam);
                } else {
                    return;
                }

                Quicklink ql = (Quicklink) quicklinks.get(position);

                switch (key) {
                    case "create_team":
                        openStartTeamRole();
                        break;

                    case "create_event":
                        Intent addEvent = new Intent(context, EditEventActivity.class);
                        addEvent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        addEvent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        addEvent.putExtra("addEvent", true);
                        addEvent.putExtra("teamBean", selectedTeam);
                        startActivityForResult(addEvent, ADD_EVENT);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                        break;

                    case "add_player":
                        Intent addPlayer = new Intent(context, AddPlayerActivity.class);
                        addPlayer.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        addPlayer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        addPlayer.putExtra("teamBean", selectedTeam);
                        startActivityForResult(addPlayer, ADD_PLAYER);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                        break;

                    // Delegates to the 0, 1 or many connected-player flow, which also depends on a
                    // cached dashboard for this team.
                    case "invite_family":
                        showChoosePlayerForAddContact();

                        break;

                    case "chat":
                        Intent viewChat = new Intent(context, ChatListActivity.class);
                        viewChat.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        viewChat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewChat.putExtra("teamBean", selectedTeam);
                        startActivityForResult(viewChat, CHAT);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                        break;

                    case "email":
                        Intent viewEmail = new Intent(context, AllEmailsActivity.class);
                        viewEmail.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        viewEmail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewEmail.putExtra("teamBean", selectedTeam);
                        startActivityForResult(viewEmail, VIEW_MESSAGES);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                        break;

                    case "photos":
                        Intent viewAlbums = new Intent(context, AllAlbumActivity.class);
                        viewAlbums.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        viewAlbums.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewAlbums.putExtra("teamBean", (TeamBean) teamList.get(chooseTeam));
                        startActivityForResult(viewAlbums, VIEW_ALBUM);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                        break;

                    case "poll":
                        Intent viewPolls = new Intent(context, AllPollsActivity.class);
                        viewPolls.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        viewPolls.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewPolls.putExtra("teamBean", selectedTeam);
                        startActivityForResult(viewPolls, VIEW_POLLS);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                        break;

                    // The store screen gets the user id twice under two extra names, plus the
                    // store URL, partner id and team id from the team bean. It is launched with
                    // the TEAM_GEAR request code.
                    case "team_store":
                        Intent viewStore = new Intent(context, ViewStoreActivity.class);
                        viewStore.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        viewStore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewStore.putExtra("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                        viewStore.putExtra("storeUrL", selectedTeam.getStoreUrl());
                        viewStore.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
                        viewStore.putExtra("partnerId", selectedTeam.getPartnerBen().getId());
                        viewStore.putExtra("teamId", selectedTeam.getId());
                        startActivityForResult(viewStore, TEAM_GEAR);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                        break;

                    case "book_room":
                        Intent groupBooking = new Intent(context, GroupBookingActivity.class);
                        groupBooking.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        groupBooking.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        groupBooking.putExtra("teamBean", selectedTeam);
                        groupBooking.putExtra("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                        groupBooking.putExtra("groupBookingUrL", group_booking_url);
                        startActivityForResult(groupBooking, GROUP_BOOKING);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                        break;

                    case "collect_fees":
                        Intent viewChecklists = new Intent(context, AllChecklistsActivity.class);
                        viewChecklists.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        viewChecklists.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewChecklists.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
                        startActivityForResult(viewChecklists, VIEW_CHECKLISTS);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                        break;

                    // Stores the click time in milliseconds under flip_give_last_clicked. It then
                    // opens the page through Global.openAppPage, using a destination map that
                    // carries the team, the global user, and this quicklink's source and utms
                    // values from the server.
                    case "flip_give":
                        SharedPreferencesUtil.getInstance().putLong("flip_give_last_clicked", Calendar.getInstance().getTimeInMillis());
                        Map data = new HashMap<>();
                        data.put("destination", "flip_give_webview");
                        data.put("teamBean", teamList.get(chooseTeam));
                        data.put("userBean", Global.getInstance().getUserBean());
                        data.put("source", ql.getSource());
                        data.put("utms", ql.getUtms());
                        Global.getInstance().openAppPage(context, data);

                        Bundle bundle = new Bundle();
                        bundle.putString("team_id", selectedTeam.getId());
                        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                        bundle.putString("type", "dashboard_pill");
                        bundle.putString("source", "android");
                        mFirebaseAnalytics.logEvent("flip_give_action", bundle);
                        break;

                    // Both keys open the same offers screen, which is started without a request
                    // code. The server-side last-access update then runs in the background.
                    case "new_offers":
                    case "offers":
                        Intent viewOffer = new Intent(context, AllOffersActivity.class);
                        viewOffer.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        viewOffer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewOffer.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
                        startActivity(viewOffer);
                        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                        // The user's last offers access is updated on the server. On success, the
                        // global user is replaced and NorsatiaNewsOpenedEvent is posted.
                        NorsatiaOfferImpl offer = new NorsatiaOfferImpl();
                        offer.updateUserOfferLastAccess(Global.getInstance().getUserBean().getId(), new OnNorsatiaOfferListener() {
                            @Override
                            public void onSuccess(UserBean userBean) {
                                OnNorsatiaOfferListener.super.onSuccess(userBean);
                                Global.getInstance().setUserBean(userBean);
                                EventBus.getDefault().post(new NorsatiaNewsOpenedEvent());
                            }

                            @Override
                            public void onSuccess(NorsatiaOfferBean offerBean) {
                                OnNorsatiaOfferListener.super.onSuccess(offerBean);
                            }

                            @Override
                            public void onSuccess(ArrayList categoryList, ArrayList categoryOffers, ArrayList latest, ArrayList recommended, ArrayList expiring, Boolean hasOffers, String submitLink) {
                                OnNorsatiaOfferListener.super.onSuccess(categoryList, categoryOffers, latest, recommended, expiring, hasOffers, submitLink);
                            }

                            @Override
                            public void onSuccess(String eventId, String fromString) {
                                OnNorsatiaOfferListener.super.onSuccess(eventId, fromString);
                            }

                            @Override
                            public void onSuccess() {
                                OnNorsatiaOfferListener.super.onSuccess();
                            }

                            @Override
                            public void onFailure(String message) {
                                OnNorsatiaOfferListener.super.onFailure(message);
                            }

                            @Override
                            public void onFailureException(String message) {
                                OnNorsatiaOfferListener.super.onFailureException(message);
                            }
                        });
                        break;

                }

                // Logged for every click that passed the guards above, with the raw key as button,
                // including keys that no case handles.
                Bundle bundle = new Bundle();
                bundle.putString("team_id", selectedTeam.getId());
                bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                bundle.putString("button", key);
                mFirebaseAnalytics.logEvent("dashboard_quicklink_click", bundle);
            }

            @Override
            public void onLongClick(View view, int position, String text) {
                Log.d("DashboardFragment", "Long Clicked on Quicklink index: " + position + ", with key: " + text);
            }
        });
        quicklinksRv.setAdapter(ca);

        // Default titles, used when the server sends a quicklink with an empty title. offers and
        // new_offers share one label, and flip_give's label is a fixed string rather than a
        // resource.
        quicklinkMap.put("create_team", new Quicklink("create_team", getString(R.string.common_create_team)));
        quicklinkMap.put("create_event", new Quicklink("create_event", getString(R.string.common_create_event)));
        quicklinkMap.put("add_player", new Quicklink("add_player", getString(R.string.common_add_player)));
        quicklinkMap.put("flip_give", new Quicklink("flip_give", "Shop & Earn"));
        quicklinkMap.put("invite_family", new Quicklink("invite_family", getString(R.string.common_invite_family)));
        quicklinkMap.put("chat", new Quicklink("chat", getString(R.string.common_chat)));
        quicklinkMap.put("email", new Quicklink("email", getString(R.string.common_email)));
        quicklinkMap.put("photos", new Quicklink("photos", getString(R.string.common_photos)));
        quicklinkMap.put("poll", new Quicklink("poll", getString(R.string.common_polls)));
        quicklinkMap.put("team_store", new Quicklink("team_store", getString(R.string.common_team_store)));
        quicklinkMap.put("book_room", new Quicklink("book_room", getString(R.string.common_book_hotel)));
        quicklinkMap.put("collect_fees", new Quicklink("collect_fees", getString(R.string.checklist_collect_fees)));
        quicklinkMap.put("offers", new Quicklink("offers", getString(R.string.common_offers)));
        quicklinkMap.put("new_offers", new Quicklink("new_offers", getString(R.string.common_offers)));

        llyt_new_user.setVisibility(View.GONE);
        llyt_content.setVisibility(View.GONE);
        llyt_no_teams_registration.setVisibility(View.GONE);

        super.initViews();
    }

    /**
     * Create, join and manage buttons work whether or not any team data is loaded. Every other
     * bound view acts only when chooseTeam points at a TeamBean that already has a cached
     * dashboard. Otherwise the tap is ignored.
     */
    @OnClick({2131363799, 2131364374, 2131362116, 2131362130, 2131362136, 2131363438})
    public void onClick(View view) {
        if (view.getId() == R.id.bt_create_team || view.getId() == R.id.bt_join_team || view.getId() == R.id.bt_manage_team || view.getId() == R.id.bt_registration_create_team || view.getId() == R.id.bt_registration_join_team) {
            if (view.getId() == R.id.bt_create_team || view.getId() == R.id.bt_registration_create_team) {
                openStartTeamRole();
            } else if (view.getId() == R.id.bt_join_team || view.getId() == R.id.bt_registration_join_team) {
                openJoinTeam();
            } else if (view.getId() == R.id.bt_manage_team) {
                openManageTeam();
            }
        } else {
            if (chooseTeam >= teamList.size()) {
                return;
            }
            TeamBean selectedTeam = null;
            if (teamList.get(chooseTeam) instanceof TeamBean) {
                selectedTeam = (TeamBean) teamList.get(chooseTeam);
            }

            if (selectedTeam == null) {
                return;
            }

            DashboardBean dashboardBean = dashboardBeansByTeam.get(selectedTeam.getId());
            if (dashboardBean == null) {
                return;
            }

            switch (view.getId()) {
                // Either header view flips the inherited teamSelectionShown flag and runs the
                // panel animation, so a second tap closes what the first opened.
                case R.id.rlyt_logo:
                case R.id.llyt_team:
                    teamSelectionShown = !teamSelectionShown;
                    animateTeamSelection();
                    break;
                case R.id.iv_team_setting:
                    Intent teamSetting = new Intent(context, TeamSettingActivity.class);
                    teamSetting.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    teamSetting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    teamSetting.putExtra("teamBean", selectedTeam);
                    startActivityForResult(teamSetting, VIEW_TEAM_SETTING);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

                    break;
            }
        }
    }

    /**
     * Subscribes to 20 NotificationCenter IDs and to EventBus, then registers the four
     * activity-result launchers. onDestroy removes the same 20 IDs, so a change to one list must
     * be made to the other as well.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SWITCH_TEAM, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_ADDED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_START_COMPLETE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_LEAVE_OR_DELETE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_UPDATED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.LOCAL_TEAM_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.EVENT_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.EVENT_DELETED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.GO_TO_CREATE_TEAM, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.REGISTRATION_ITEM_CLICKED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.URL_OPENED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SCORE_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.RELOAD_DASHBOARD, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.DISMISS_HIDE_TEAM_CARD_CLICKED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.OPEN_FUNDRAISER_DETAILS_PAGE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.OPEN_FUNDRAISER_LIST, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_LOGO_UPDATED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.FLIP_GIVE_WEBVIEW_CLOSED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.OPEN_GROUP_CHAT, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.MANAGE_TEAMS, this);

        EventBus.getDefault().register(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // A picked image is cropped into TeamIcon_<teamId>.png under the cache image path.
        // selectedTeam must already be set, which shouldShowImageUploadModal does before the
        // prompt appears. A cancelled pick returns a non-OK code or no data and is ignored.
        galleryPickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                            Intent data = result.getData();
                            Uri sourceUri = data.getData();
                            String imageName = "TeamIcon_" + selectedTeam.getId() + ".png";
                            Uri destinationUri = Uri.fromFile(new File(Global.getInstance().getCacheImagePath(), imageName));
                            Log.e("test", "testing");
                            if (sourceUri != null && destinationUri != null) {
                                cropImage(sourceUri, destinationUri);
                            }
                        }
                    }
                }
        );


        // The capture intent told the camera app to write to the FileProvider URI of the file at
        // photoPath. So the crop source is rebuilt from that path, not from the result intent, and
        // goes to the same TeamIcon_<teamId>.png destination.
        cameraCaptureLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            // The photo is saved in the temporary file
                            Uri sourceUri = Uri.fromFile(new File(photoPath));

                            String imageName = "TeamIcon_" + selectedTeam.getId() + ".png";
                            Uri destinationUri = Uri.fromFile(new File(Global.getInstance().getCacheImagePath(), imageName));
                            if (sourceUri != null && destinationUri != null) {
                                cropImage(sourceUri, destinationUri);
                            }
                        }
                    }
                }
        );

        // RequestMultiplePermissions reports each asked permission with a grant flag. The loop
        // ANDs them, so one denial stops the flow and leaves the modal open. An empty map leaves
        // permissionGranted true and continues.
        galleryPermissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                // Handle Permission granted/rejected
                                Log.e("activityResultLauncher", "" + result.toString());
                                Boolean permissionGranted = true;

                                // if any of the requested permission is rejected then setting permissionGranted value to false
                                for (Boolean isGranted : result.values()) {
                                    permissionGranted = permissionGranted && isGranted;
                                }
                                if (permissionGranted) {
                                    uploadTeamImageFromGallery();
                                    imageUploadDialog.dismiss();
                                }
                            }
                        }
                );


        // Same all-granted fold as the gallery callback. For example, {CAMERA=true,
        // READ_MEDIA_IMAGES=false} yields false and nothing is launched.
        cameraPermissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                // Handle Permission granted/rejected
                                Log.e("activityResultLauncher", "" + result.toString());
                                boolean permissionGranted = true;
                                for (Boolean isGranted : result.values()) {
                                    permissionGranted = permissionGranted && isGranted;
                                }
                                if (permissionGranted) {
                                    uploadTeamImageFromCamera();
                                    imageUploadDialog.dismiss();
                                }
                            }
                        }
                );
    }

    /**
     * Stops the progress animation and removes every NotificationCenter observer added in
     * onCreate. It empties the image view list and drops both per-team caches and the host
     * listener. EventBus is unregistered last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgressBar != null) {
            mProgressBar.stopAnimation();
        }

        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SWITCH_TEAM, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_ADDED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_START_COMPLETE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_LEAVE_OR_DELETE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_UPDATED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.LOCAL_TEAM_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.EVENT_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.EVENT_DELETED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.GO_TO_CREATE_TEAM, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.REGISTRATION_ITEM_CLICKED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.URL_OPENED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SCORE_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.RELOAD_DASHBOARD, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.DISMISS_HIDE_TEAM_CARD_CLICKED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.OPEN_FUNDRAISER_DETAILS_PAGE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.OPEN_FUNDRAISER_LIST, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_LOGO_UPDATED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.FLIP_GIVE_WEBVIEW_CLOSED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.OPEN_GROUP_CHAT, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.MANAGE_TEAMS, this);

        imageViews.clear();
        dashboardBeansByTeam = null;
        gameDayBeansByTeam = null;

        mOnSelectTeamChangeListener = null;

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        // cases are NotificationCenter.NotificationID ordinals
        switch (notification.getId().ordinal()) {
            // Team-start branch. It marks addATeam so the next updateUI reloads, makes the new
            // team id the global selection, and opens StartTeamSuccessActivity. It also adds
            // currentTab to the poster's own info map.
            case 67:
                Log.i(className, "onNotification team start");
                addATeam = true;
                if (notification.getInfo() != null) {
                    HashMap info = (HashMap) notification.getInfo();
                    String sponsorName = (String) info.get("sponsorName");
                    String teamId = (String) info.get("teamId");
                    String teamType = (String) info.get("teamType");
                    Global.getInstance().setSelectTeam(teamId);
                    info.put("currentTab", DashboardFragment.class.getSimpleName());
                    Intent startTeamSuccess = new Intent(context, StartTeamSuccessActivity.class);
                    startTeamSuccess.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startTeamSuccess.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startTeamSuccess.putExtra("teamId", teamId);
                    startTeamSuccess.putExtra("teamType", teamType);
                    startActivity(startTeamSuccess);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                }
                break;

            // Team-add branch. Like the start branch, it selects the new team and marks addATeam,
            // but it opens TeamGuideActivity for a result with TEAM_GUIDE.
            case 1:
                Log.i(className, "onNotification team add");
                addATeam = true;
                if (notification.getInfo() != null) {
                    HashMap info = (HashMap) notification.getInfo();
                    info.put("currentTab", DashboardFragment.class.getSimpleName());
                    String sponsorName = (String) info.get("sponsorName");
                    String teamId = (String) info.get("teamId");
                    String teamType = (String) info.get("teamType");
                    Global.getInstance().setSelectTeam(teamId);
                    Intent teamGuide = new Intent(context, TeamGuideActivity.class);
                    teamGuide.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    teamGuide.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    teamGuide.putExtra("teamId", teamId);
                    startActivityForResult(teamGuide, TEAM_GUIDE);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                }
                break;

            // Shows a save dialog and asks ChatManager to fetch chats. No dashboard load is
            // started from this branch.
            case 2:
            case 0: {
                showSaveDialog(getString(R.string.common_loading), true, 1);
                ChatManager.getInstance().getChats();
            }
            break;

            case 3:
                // Initial-style load that also asks for game day data, but not the common team
                // response or the report search list.
                getDashboardData(Global.getInstance().selectTeam, true, true, false, true, true, false);
                break;

            // Quiet refresh behind a refreshing dialog. It asks only for team beans and the thread
            // result.
            case 76: {
                showWaitDialog(getString(R.string.common_refreshing), true, 1);
                getDashboardData(Global.getInstance().selectTeam, false, true, false, false, true, false);
            }
            break;

            case 7:
            case 13:
                getDashboardData(Global.getInstance().selectTeam, true, true, false, false, true, true);
                break;

            // Clears the load guard first so a team switch is never dropped because an earlier
            // load is still marked in progress.
            case 9: {
                alreadyProcessing = false;
                onSwitchTeamNotification((HashMap) notification.getInfo());
            }
            break;

            case 32:
                openStartTeamRole();
                break;

            case 47:
                // Opens the registration carried in the info map under registrationBean. Without
                // info nothing happens.
                if (notification.getInfo() != null) {
                    HashMap info = (HashMap) notification.getInfo();
                    openRegistration((LeagueRegistrationBean) info.get("registrationBean"));
                }
                break;

            case 58:
                urlOpened = true;
                break;

            case 19:
                getDashboardData(Global.getInstance().selectTeam, true, true, false, false, true, true);
                break;

            case 59: {
                showWaitDialog(getString(R.string.common_refreshing), true, 1);
                refreshData();
            }
            break;

            // The info map must contain thread_id. findGroupChatBean then looks up that chat.
            case 62:
                String threadId = (String) ((HashMap) notification.getInfo()).get("thread_id");
                findGroupChatBean(threadId);
                break;

            case 63:
                openManageTeam();
                break;

            case 83: {
                showWaitDialog(getString(R.string.common_refreshing), true, 1);
                refreshData();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Each deep link value is cleared right after it is used, so it fires once. updateUI checks
     * the same three links, so whichever of the two runs first consumes them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (urlOpened) {
            urlOpened = false;
            showWaitDialog(getString(R.string.common_refreshing), true, 1);
            refreshData();
        }

        if (Global.getInstance().getDeepLink("join_code") != null) {
            openJoinTeamWithCode(Global.getInstance().getDeepLink("join_code"));
            Global.getInstance().setDeepLink("join_code", null);
        }

        if (Global.getInstance().getDeepLink("refer_code") != null) {
            openCreateTeam(Global.getInstance().getDeepLink("refer_code"));
            Global.getInstance().setDeepLink("refer_code", null);
        }

        //open team chat screen with deeplink
        if (Global.getInstance().getDeepLink("thread_id") != null) {
            findGroupChatBean(Global.getInstance().getDeepLink("thread_id"));
            Global.getInstance().setDeepLink("thread_id", null);
        }
    }

    /**
     * The first load starts here behind a non-cancelable loading dialog, which showDashboardResult
     * dismisses. If no team is selected yet, Global picks one before the request uses its id.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showWaitDialog(getString(R.string.common_loading), false, 1);
        if (StringUtil.isEmpty(Global.getInstance().selectTeam)) {
            Global.getInstance().initSelectTeam();
        }
        getDashboardData(Global.getInstance().selectTeam, true, true, false, false, true, false);
    }

    /**
     * Dismissing the dialog first also runs its dismiss listener, so closeRequestImageModal logs
     * remind_me_later and counts a dismissal before the update_logo event is logged.
     * TeamBrandingActivity is told it was opened from the dashboard.
     */
    public void openTeamBrandingPage() {
        imageUploadDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("type", "update_logo");
        bundle.putString("team_id", selectedTeam.getId());
        bundle.putString("source", "dashboard_page");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("upload_team_image_action", bundle);

        Intent intent = new Intent(context, TeamBrandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", selectedTeam);
        intent.putExtra("fromDashboard", true);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Like the other setupXxxCard methods, it casts the map's data entry to the type this card
     * expects, binds the current team and data, and appends the card's root view to dashboardLlyt.
     * The server's card order is kept. A data value of another type throws ClassCastException.
     */
    public void setupAdRemovalTrialCard(Map<String, Object> details) {
        HashMap data = (HashMap) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        AdFreeTrialCard card = new AdFreeTrialCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * The card's own data is not used; the global dashboard ad settings decide. An ad is added
     * only when inline_ad is "1" (case ignored) and inline_ad_type is banner_sm or banner_lg. Any
     * other type adds nothing. A JSONException, such as a missing inline_ad_type, is swallowed and
     * the card is skipped.
     */
    public void setupAdvertisementCard(Map<String, Object> details) {
        JSONObject jsonObject = (JSONObject) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        JSONObject adSettings = Global.getInstance().getAdSetting("dashboard");
        if (adSettings == null) {
            return;
        }
        if (!adSettings.has("inline_ad")) {
            return;
        }

        boolean teamHasPartnerAds = Global.getInstance().teamHasPartnerAds(team.getId());

        try {
            Boolean displayInlineAd = adSettings.getString("inline_ad").equalsIgnoreCase("1");
            if (!displayInlineAd) {
                return;
            }

            String adType = adSettings.getString("inline_ad_type");
            switch (adType) {
                case "banner_sm":
                    SmallBannerCard smBan = new SmallBannerCard(context);
                    smBan.setTeamBean(team);
                    smBan.refreshView("dashboard");
                    dashboardLlyt.addView(smBan.getRootView());
                    break;

                case "banner_lg":
                    LargeBannerCard lgBan = new LargeBannerCard(context);
                    lgBan.setTeamBean(team);
                    lgBan.refreshView("dashboard");
                    dashboardLlyt.addView(lgBan.getRootView());
                    break;
            }


        } catch (JSONException e) {

        }


    }

    public void setupAnnouncementCard(Map<String, Object> details) {
        AnnouncementBean data = (AnnouncementBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        AnnouncementCard card = new AnnouncementCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * An empty list adds no card at all. This wrapper card receives only the list and no team.
     */
    public void setupAssociationShopCard(Map<String, Object> details) {
        List data = (List) details.get("data");
        if (data.size() == 0) {
            return;
        }

        AssociationShopWrapperCard card = new AssociationShopWrapperCard(context);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupChecklistCard(Map<String, Object> details) {
        ChecklistBean data = (ChecklistBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        ChecklistCard card = new ChecklistCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * Renders one team's dashboard. Quicklinks whose key is missing from quicklinkMap are dropped,
     * and empty titles are filled from it. For example, server entries chat with title "", foo,
     * and email with title "Mail" become chat with its default title and email with "Mail". The
     * old card views are then removed, and each card map is dispatched by its type string in list
     * order. Unknown types are skipped, and the progress bar stops at the end.
     */
    public void setupDashboard(DashboardBean dashboardBean) {
        // setup Quicklinks
        quicklinks.clear();
        if (dashboardBean != null) {
            for (Quicklink ql : dashboardBean.getQuicklinkDicts()) {
                if (!quicklinkMap.containsKey(ql.getKey())) {
                    continue;
                }

                if (ql.getTitle().isEmpty()) {
                    ql.setTitle(((Quicklink) quicklinkMap.get(ql.getKey())).getTitle());
                }

                quicklinks.add(ql);
            }
        }
        if (quicklinks.size() == 0) {
            quicklinksRv.setVisibility(View.GONE);
        } else {
            quicklinksRv.setVisibility(View.VISIBLE);
        }
        quicklinksRv.getAdapter().notifyDataSetChanged();

        // Removes the previous team's cards before new ones are appended, so switching teams never
        // mixes card sets.
        dashboardLlyt.removeAllViewsInLayout();

        addPaddingView();
        // Each entry is a map with a type string and a data value. The type chooses the setup
        // method, which casts data to its own bean type.
        for (int i = 0; i < dashboardBean.getDashboardCards().size(); i++) {
            Map map = (Map) dashboardBean.getDashboardCards().get(i);
            switch (map.get("type").toString()) {
                case "new_feature":
                    setupNewFeaturesCard(map);
                    break;

                case "poll_card":
                    setupPollCard(map);
                    break;

                case "suggested_update":
                    setupSuggestedUpdateCard(map);
                    break;

                case "team_gear_card":
                    setupTeamGearCard(map);
                    break;

                case "team_record_card":
                    setupTeamRecordCard(map);
                    break;

                case "fundraising":
                    setupFundraisingCard(map);
                    break;

                case "next_event":
                    setupNextEventCard(map);
                    break;

                case "organizations_card":
                    setupOrganizationsCard(map);
                    break;

                case "association_shops_card":
                    setupAssociationShopCard(map);
                    break;

                case "announcement":
                    setupAnnouncementCard(map);
                    break;

                case "checklist_card":
                    setupChecklistCard(map);
                    break;

                case "hide_team":
                    setupHideTeamCard(map);
                    break;

                case "share_norsatia":
                    setupShareNorsatiaCard(map);
                    break;

                case "norsatia_fundraising":
                    setupNorsatiaFundraisingCard(map);
                    break;

                case "league_card":
                    setupLeagueCard(map);
                    break;

                case "advertisements":
                    setupAdvertisementCard(map);
                    break;

                case "last_game":
                    setupPreviousGameCard(map);
                    break;

                case "flip_give":
                    setupFlipGiveCard(map);
                    break;

                case "sponsors":
                    setupSponsorsCard(map);
                    break;

                case "invite_family":
                    setupInviteFamilyCard(map);
                    break;
                case "invite_members":
                    setupInviteMembersCard(map);
                    break;

                case "photos_card":
                    setupPhotosCard(map);
                    break;
                case "help_article":
                    setupHelpArticleCard(map);
                    break;
                case "hotel_booking_card":
                    setupHotelBookingCard(map);
                    break;
                case "ad_removal_trial":
                    setupAdRemovalTrialCard(map);
                    break;
                case "explore_features":
                    setupExploreFeaturesCard(map);
                    break;

                case "group_bookings_card":
                    setupGroupBookingCard(map);
                    break;

                default:
                    break;
            }
        }
        addPaddingView();

        mProgressBar.stopAnimation();
    }

    public void setupExploreFeaturesCard(Map<String, Object> details) {
        ExploreFeaturesBean data = (ExploreFeaturesBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        ExploreFeaturesCard card = new ExploreFeaturesCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * The card also gets the global user, unlike most cards, which get only the team.
     */
    public void setupFlipGiveCard(Map<String, Object> details) {
        HashMap data = (HashMap) details.get("data");
        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        UserBean user = Global.getInstance().getUserBean();

        FlipGiveCard card = new FlipGiveCard(context);
        card.setTeamBean(team);
        card.setUserBean(user);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupFundraisingCard(Map<String, Object> details) {
        JSONObject data = (JSONObject) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        TeamFundraisingCard card = new TeamFundraisingCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupGroupBookingCard(Map<String, Object> details) {
        GroupBookingBean data = (GroupBookingBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
    }

    public void setupHelpArticleCard(Map<String, Object> details) {
        HelpArticleBean data = (HelpArticleBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        HelpArticleCard card = new HelpArticleCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * This card is driven only by the team bean. The map's contents are not read.
     */
    public void setupHideTeamCard(Map<String, Object> details) {
        Log.e("Testing", "Testing");
        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        HideTeamCard card = new HideTeamCard(context);
        card.refreshView(team);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupHotelBookingCard(Map<String, Object> details) {
        HashMap data = (HashMap) details.get("data");

        HotelRequestCard card = new HotelRequestCard(context);
        card.setTeamBean((TeamBean) teamList.get(chooseTeam));
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * Connected players come from the cached dashboard of the current team, the same source that
     * the invite_family quicklink uses.
     */
    public void setupInviteFamilyCard(Map<String, Object> details) {
        InviteFamilyBean data = (InviteFamilyBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        DashboardBean dashboardBean = getDashboardBean();
        InviteFamilyCard card = new InviteFamilyCard(context);
        card.setPlayerBeans(dashboardBean.getConnectedPlayers());
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }


    public void setupInviteMembersCard(Map<String, Object> details) {
        InviteMembersBean data = (InviteMembersBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        InviteMembersCard card = new InviteMembersCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupLeagueCard(Map<String, Object> details) {
        LeagueCardBean data = (LeagueCardBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        LeagueCard card = new LeagueCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupNewFeaturesCard(Map<String, Object> details) {
        FeatureBean data = (FeatureBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        NewFeatureCard card = new NewFeatureCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * The upcoming event card is also given the hosting activity.
     */
    public void setupNextEventCard(Map<String, Object> details) {
        EventBean data = (EventBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        UpcomingEventCard card = new UpcomingEventCard(context);
        card.setTeamBean(team);
        card.setActivity(getActivity());
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * As with the association shops, an empty list adds no card and no team is passed.
     */
    public void setupOrganizationsCard(Map<String, Object> details) {
        List data = (List) details.get("data");
        if (data.size() == 0) {
            return;
        }

        OrganizationWrapperCard card = new OrganizationWrapperCard(context);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupPhotosCard(Map<String, Object> details) {
        RecentPhotosBean data = (RecentPhotosBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        RecentPhotosCard card = new RecentPhotosCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupPollCard(Map<String, Object> details) {
        PollBean data = (PollBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
    }

    public void setupPreviousGameCard(Map<String, Object> details) {
        EventBean data = (EventBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        LastGameCard card = new LastGameCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * Lists pending league registrations in pendingTeamLlyt. Every teamList entry is cast to
     * LeagueRegistrationBean, so this may only run while the list holds registrations. The heading
     * switches to the plural text when there is more than one. Each row is 70 dp tall with a 15 dp
     * top margin, converted to pixels through dp2px.
     */
    public void setupRegistrationView() {
        Log.e("setupRegistrationView", "");

        pendingTeamTv.setText(R.string.common_you_have_a_pending_team);
        if (teamList.size() > 1) {
            pendingTeamTv.setText(R.string.common_you_have_pending_teams);
        }

        for (int i = 0; i < teamList.size(); i++) {
            final LeagueRegistrationBean registration = (LeagueRegistrationBean) teamList.get(i);
            RelativeLayout item = (RelativeLayout) getLayoutInflater().inflate(R.layout.registration_team_item, null);
            item.setBackgroundResource(R.drawable.rounded_corner_white_fill);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.dp2px(getResources(), 70));
            param.setMargins(0, (int) Utils.dp2px(getResources(), 15), 0, 0);
            item.setLayoutParams(param);

            ImageView iv_league = (ImageView) item.findViewById(R.id.iv_league);
            TextView tv_league_name = (TextView) item.findViewById(R.id.tv_league_name);
            TextView tv_player_name = (TextView) item.findViewById(R.id.tv_player_name);

            // The league logo is loaded through a plain Bean that carries the association id and
            // logo URL, under the key LeagueIcon_<associationId>.
            String leagueIconName = "LeagueIcon_" + registration.getAssociationId();
            Bean newBean = new Bean();
            newBean.setId(registration.getAssociationId());
            newBean.setImageUrl(registration.getAssociationLogoUrl());

            DownloadImageManager.getInstance().setImage(newBean, leagueIconName, iv_league);
            tv_league_name.setText(registration.getAssociationName());
            tv_player_name.setText(getString(R.string.registration_participant_not_yet_assigned_xs, registration.getParticipantName()));

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickView) {
                    // registration is final so each row's listener opens its own registration and
                    // not the last one in the loop.
                    openRegistration(registration);
                }
            });

            pendingTeamLlyt.addView(item);
        }
    }

    public void setupShareNorsatiaCard(Map<String, Object> details) {
        ShareNorsatiaBean data = (ShareNorsatiaBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        ShareNorsatiaCard card = new ShareNorsatiaCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupSponsorsCard(Map<String, Object> details) {
        TeamSponsorsCardBean data = (TeamSponsorsCardBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        SponsorsCard card = new SponsorsCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupSuggestedUpdateCard(Map<String, Object> details) {
        SuggestedUpdateBean data = (SuggestedUpdateBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        SuggestedUpdateCard card = new SuggestedUpdateCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupTeamGearCard(Map<String, Object> details) {
        TeamGearBean data = (TeamGearBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        TeamGearCard card = new TeamGearCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    public void setupTeamRecordCard(Map<String, Object> details) {
        TeamRecordBean data = (TeamRecordBean) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        TeamRecordCard card = new TeamRecordCard(context);
        card.setTeamBean(team);
        card.refreshView(data);

        dashboardLlyt.addView(card.getRootView());
    }

    /**
     * Adds one FundraiserCard per fundraiser, in list order. For example, three beans give three
     * cards one after another. An empty list adds nothing.
     */
    public void setupNorsatiaFundraisingCard(Map<String, Object> details) {
        List<FundraiserBean> data = (List<FundraiserBean>) details.get("data");

        TeamBean team = (TeamBean) teamList.get(chooseTeam);

        if (data.size() == 0) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            FundraiserBean fb = data.get(i);

            Log.e("Testing", "testing");
            FundraiserCard card = new FundraiserCard(context);
            card.setTeamBean(team);
            card.refreshView(fb);

            dashboardLlyt.addView(card.getRootView());

        }
    }

    /**
     * Throttles the team image prompt per team through the team_image_requests preference map. A
     * team with no entry gets one with count 0 and the prompt shows. Otherwise the prompt shows
     * only if more than 604800 seconds (seven days) have passed since last_notified and fewer than
     * four dismissals are recorded. For example, last_notified 1,000,000 and now 1,700,000 give
     * 700,000, which is enough when the count is 2. As each dismissal adds one, a team sees the
     * prompt at most four times.
     */
    public void shouldShowImageUploadModal() {
        // Runs only when the latest result asked for the image or the invitation modal, and no
        // image modal is already open.
        if ((!mShowImageUploadModal && !mShowInvitationModal) || showingImageModal) {
            return;
        }

        selectedTeam = (TeamBean) teamList.get(chooseTeam);

        Map<String, Object> map = SharedPreferencesUtil.getInstance().getMap("team_image_requests");
        int currentTimestamp = (int) (System.currentTimeMillis() / 1000L);

        if (map.containsKey(selectedTeam.getId())) {
            HashMap<String, String> data = (HashMap<String, String>) map.get(selectedTeam.getId());
            int dismissCount = Integer.parseInt(data.get("dismiss_count"));
            int lastNotifiedTimestamp = Integer.parseInt(data.get("last_notified"));

            int timeSinceDisplay = (int) (currentTimestamp - lastNotifiedTimestamp);

            if (timeSinceDisplay > 604800 && dismissCount < 4) {
                // The show time is stored before the dialog opens. closeRequestImageModal stamps
                // the dismissal time again, so the seven days run from the later of the two.
                data.put("last_notified", String.valueOf(currentTimestamp));
                map.put(selectedTeam.getId(), data);
                SharedPreferencesUtil.getInstance().putMap("team_image_requests", map);
                showImageUploadModal();
            }

        } else {
            HashMap<String, String> data = new HashMap<>();
            data.put("last_notified", String.valueOf(currentTimestamp));
            data.put("dismiss_count", "0");
            map.put(selectedTeam.getId(), data);
            SharedPreferencesUtil.getInstance().putMap("team_image_requests", map);
            showImageUploadModal();
        }

        mShowImageUploadModal = false;
    }

    /**
     * Order matters here. teamList is replaced before anything reads it, and the dashboard and
     * game day caches are updated before updateUI renders from them. The modal flags must be set
     * before updateUI, because updateUI ends by calling showInvitationPage and
     * shouldShowImageUploadModal. pageIndex and loopIndex are inherited fields that hold the
     * hidden team count and the team count.
     */
    @UiThread
    @Override
    public final void showDashboardResult(@NonNull DashboardModelImpl.DashboardResult result) {
        dismissDialog();

        // The assignment inside the call replaces teamList first. The new list is then reconciled
        // with Global's team list for unread state.
        syncUnreadState(teamList = result.getTeamList(), Global.getInstance().getTeamList());

        pageIndex = result.getHiddenTeamCount();
        loopIndex = result.getTeamCount();

        if (!StringUtil.isEmpty(result.getTeamId())) {
            dashboardBeansByTeam.put(result.getTeamId(), result.getDashboardBean());

            if (result.getGameDayBean() != null) {
                gameDayBeansByTeam.put(result.getTeamId(), result.getGameDayBean());
            } else {
                gameDayBeansByTeam.remove(result.getTeamId());
            }
        }

        HashMap<String, String> info = new HashMap<>();
        // SWITCH_TEAM is posted with the global selection and this tab's name, so other observers
        // can follow the currently shown team.
        info.put("teamId", Global.getInstance().selectTeam);
        info.put("currentTab", className);
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SWITCH_TEAM, info);
        mShowInvitationModal = result.isShowInvitationModal();
        mShowImageUploadModal = result.isShowImageUploadModal();

        // A result with no team id brings no dashboard (the team has no chat yet); it is not
        // fetched again, or each cached-then-server reply pair would start the next load.
        updateUI(!StringUtil.isEmpty(result.getTeamId()));

        if (loopIndex > 0) {
            mThreadResult = result.getThreadResult();
        }

        // Subscribers get a new ArrayList built from the result's list, so changes on their side
        // do not reach teamList.
        EventBus.getDefault().post(new TeamListReadyEvent(new ArrayList<>(result.getTeamList())));
    }

    /**
     * Builds a non-cancelable dialog, so the back key does not close it. It shows selectedTeam's
     * image and name. The gallery button is relabelled to open the branding page, and the camera
     * and remind-later buttons are hidden. The dismiss listener sends every dismissal through
     * closeRequestImageModal, so the throttle record is updated however the dialog closes.
     */
    public void showImageUploadModal() {
        showingImageModal = true;

        Bundle bundle = new Bundle();
        bundle.putString("type", "upload_team_modal_opened");
        bundle.putString("team_id", selectedTeam.getId());
        bundle.putString("source", "dashboard_page");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("upload_team_modal_opened", bundle);

        imageUploadDialog = new Dialog(getContext());
        imageUploadDialog.setContentView(R.layout.request_player_image_modal);
        imageUploadDialog.setCancelable(false);
        imageUploadDialog.setTitle("");
        imageUploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ImageView close_iv = imageUploadDialog.findViewById(R.id.iv_close);
        Button close_btn = imageUploadDialog.findViewById(R.id.btn_close);
        TextView remindLaterButton = imageUploadDialog.findViewById(R.id.remind_later_button);
        TextView galleryButton = imageUploadDialog.findViewById(R.id.gallery_button);
        TextView cameraButton = imageUploadDialog.findViewById(R.id.camera_button);
        TextView playerNameTv = imageUploadDialog.findViewById(R.id.tv_player_name);
        TextView messageTv = imageUploadDialog.findViewById(R.id.player_message_tv);
        ImageView playerImage = imageUploadDialog.findViewById(R.id.player_image_iv);

        Picasso.get().load(selectedTeam.getImageUrl()).into(playerImage);
        playerNameTv.setText(selectedTeam.getName());
        galleryButton.setText(getString(R.string.common_update_branding));
        messageTv.setText(getString(R.string.common_upload_team_image_message));
        imageUploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeRequestImageModal();
            }
        });

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeRequestImageModal();
                imageUploadDialog.dismiss();
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeRequestImageModal();
                imageUploadDialog.dismiss();
            }
        });

        remindLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeRequestImageModal();
                imageUploadDialog.dismiss();
            }
        });
        remindLaterButton.setVisibility(View.GONE);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTeamBrandingPage();
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCameraPermissions();
            }
        });

        cameraButton.setVisibility(View.GONE);
        imageUploadDialog.show();

    }

    /**
     * Opens the league invite screen at most once per result. It does nothing unless the result
     * asked for it and the current team has a create-team league name. The flag is cleared only
     * after the screen is started.
     */
    public void showInvitationPage() {
        if (!mShowInvitationModal) {
            return;
        }

        TeamBean team = (TeamBean) teamList.get(chooseTeam);
        if (team.getCreateTeamLeagueName().isEmpty()) {
            return;
        }

        Intent invitePage = new Intent(context, LeagueInviteActivity.class);
        invitePage.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        invitePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        invitePage.putExtra("teamBean", team);
        startActivity(invitePage);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        mShowInvitationModal = false;
    }

    /**
     * Clearing the load guard here lets the next load run after a failed one. The alert has a
     * single OK button.
     */
    @Override
    public void showMessage(final String message) {
        alreadyProcessing = false;

        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, null, true, true, null);
    }

    /**
     * The presenter's entry point always passes true, so a team with no cached dashboard gets a
     * fetch started.
     */
    @Override
    public void updateUI() {
        updateUI(true);
    }

    /**
     * Crops to a 1:1 square no larger than 800 by 800 pixels. Starting UCrop with this fragment
     * delivers the result to onActivityResult here rather than to the host activity.
     */
    private void cropImage(Uri sourceUri, Uri destinationUri) {
        UCrop uCrop = UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(800, 800);

        uCrop.start(context, this);
    }

    /**
     * Logs the camera choice and then launches a capture only when some app can handle
     * ACTION_IMAGE_CAPTURE and the temporary file could be created. Otherwise nothing launches.
     * The FileProvider authority string must match the provider declared in the app manifest, or
     * getUriForFile throws.
     */
    public void uploadTeamImageFromCamera() {

        Bundle bundle = new Bundle();
        bundle.putString("type", "camera");
        bundle.putString("team_id", selectedTeam.getId());
        bundle.putString("source", "dashboard_page");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("upload_team_image_action", bundle);
        showingImageModal = false;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create a temporary file for the photo
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                Log.e("openCamera", e.toString());
            }

            if (photoFile != null) {
                // Get a URI for the photo file
                Uri photoURI = FileProvider.getUriForFile(context, "com.norsatia.sportTeamApp", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // Launch the camera activity
                cameraCaptureLauncher.launch(takePictureIntent);
            }
        }
    }

    /**
     * Logs the gallery choice and opens the system picker on external image content. The picked
     * URI comes back to galleryPickLauncher.
     */
    public void uploadTeamImageFromGallery() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "gallery");
        bundle.putString("team_id", selectedTeam.getId());
        bundle.putString("source", "dashboard_page");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("upload_team_image_action", bundle);

        showingImageModal = false;
        // Launch the gallery to pick an image
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryPickLauncher.launch(intent);
    }

    /**
     * Decides what the dashboard shows. It returns early when the fragment is detached or being
     * removed. It consumes pending deep links and finds the index of the globally selected team,
     * keeping the old index when no id matches. It then reloads after a team was added, reloads
     * when teams exist but none are loaded, sends users without teams to NewUserActivity, or
     * renders the cached dashboard. The listener, modals and push-permission request run after any
     * branch that does not return.
     */
    private void updateUI(boolean checkOtherConditions) {
        showingImageModal = false;

        if (isDetached() || isRemoving()) {
            return;
        }

        if (Global.getInstance().getDeepLink("join_code") != null) {
            openJoinTeamWithCode(Global.getInstance().getDeepLink("join_code"));
            Global.getInstance().setDeepLink("join_code", null);
        }

        if (Global.getInstance().getDeepLink("refer_code") != null) {
            openCreateTeam(Global.getInstance().getDeepLink("refer_code"));
            Global.getInstance().setDeepLink("refer_code", null);
        }

        //open team chat screen with deeplink
        if (Global.getInstance().getDeepLink("thread_id") != null) {
            findGroupChatBean(Global.getInstance().getDeepLink("thread_id"));
            Global.getInstance().setDeepLink("thread_id", null);
        }

        if (!StringUtil.isEmpty(Global.getInstance().selectTeam)) {
            for (int i = 0; i < teamList.size(); i++) {
                if (teamList.get(i) instanceof TeamBean) {
                    // Team ids are matched ignoring case. Entries that are not TeamBean, such as
                    // registrations, are skipped.
                    if (((TeamBean) teamList.get(i)).getId().equalsIgnoreCase(Global.getInstance().selectTeam)) {
                        Log.i(className, "set chooseTeam = " + chooseTeam);
                        chooseTeam = i;
                        break;
                    }
                }
            }
        } else {
            chooseTeam = 0;
            Log.i(className, "default chooseTeam = " + chooseTeam);
        }

        TeamBean l = null;

        // After a team was created or joined, the cached data is not trusted. A full reload and an
        // ad prefetch start, and the early return leaves rendering to the reload's result.
        if (addATeam) {
            alreadyProcessing = false;

            addATeam = false;
            showLoadingDialog("loading", false, 99);
            getDashboardData(Global.getInstance().selectTeam, false, true, true, false, true, true);
            Log.i(className, "after add a team, should pull ad");
            getTeamAd(true);
            return;

        } else if (teamList.size() == 0 && Global.getInstance().getUserTeamsCount() != 0) {
            getDashboardData(Global.getInstance().selectTeam, false, true, true, false, true, true);
            return;
        } else if (Global.getInstance().getUserTeamsCount() == 0) {
            Intent intent = new Intent(context, NewUserActivity.class);
            startActivity(intent);
        } else {
            llyt_new_user.setVisibility(View.GONE);
            llyt_content.setVisibility(View.VISIBLE);
            llyt_no_teams_registration.setVisibility(View.GONE);

            // This branch is reached only with a non-empty list, so the clamp stays in range. For
            // example, with 3 teams and chooseTeam 5 it becomes 2.
            chooseTeam = chooseTeam >= teamList.size() ? teamList.size() - 1 : chooseTeam;
            Log.i(className, "Choosing the team: " + chooseTeam);
            l = (TeamBean) teamList.get(chooseTeam);
            // When Global.initSelectTeam() returns true, the chosen team's id becomes the stored
            // selection.
            if (Global.getInstance().initSelectTeam()) {

                String teamId = l.getId();
                Global.getInstance().setSelectTeam(teamId);
            }

            if (Global.getInstance().currentTeamUser == null) {
                Global.getInstance().registerIntercomUser(l);
            }

            l.isTeamFan();

            boolean isPreFetch = false;

            // Without a cached dashboard this team is fetched and rendering waits for that result.
            // When checkOtherConditions is false, nothing is requested and the method just
            // returns.
            DashboardBean dashboardBean = dashboardBeansByTeam.get(l.getId());
            if (dashboardBean == null) {
                if (checkOtherConditions) {
                    Log.i(className, "get team dashboard data");
                    getDashboardData(l.getId(), true, true, false, false, true, true);
                }
                return;
            }

            GameDayBean gameDayBean = gameDayBeansByTeam.get(l.getId());

            // A null game day bean is still stored and posted, which clears any game day left from
            // the previously shown team.
            Global.getInstance().setGameDayBean(gameDayBean);
            EventBus.getDefault().post(new GameDayEvent(gameDayBean));

            dismissDialog();

            teamTv.setText(l.getName());

            String iconName = "TeamIcon_" + l.getId();
            DownloadImageManager.getInstance().setImage(l, iconName, teamIv);

            // isPreFetch is false here, unlike the true passed after a team was added.
            getTeamAd(isPreFetch);

            Log.d("showDashboardResult", "Updating the dashboard quicklinkts");
            setupDashboard(dashboardBean);
        }

        // l is still null on the new-user path, so the listener may receive null.
        if (mOnSelectTeamChangeListener != null) {
            mOnSelectTeamChangeListener.onSelectTeamChange(l);
        }

        showInvitationPage();
        shouldShowImageUploadModal();

        alreadyProcessing = false;

        // Requesting push permission comes last, after the dashboard and any modal have been
        // handled.
        requestPushNotificationPermissions();
    }

    @Override
    public DashboardPresenter createPresenter() {
        return new DashboardPresenter(context);
    }

    /**
     * On the main thread, re-adds ChatManager's event listeners whenever a thread-off event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void threadOff(ThreadOffEvent messageEvent) {
        ChatManager.getInstance().addEventListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Called after the hide-team card is dismissed. A full reload rebuilds the card list from the
     * server's new answer.
     */
    @Override
    public void hideTeamCardDismissed() {
        refreshData();
    }

}
