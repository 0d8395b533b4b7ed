/*
 * Builds the team Connect screen. It shows a list of feature shortcuts for the chosen team and can
 * show an ad-free upsell dialog. Team data comes from the presenter through showConnectResult,
 * which picks chooseTeam and calls updateUI. updateUI clears menuItems, lets getOptions rebuild it
 * from the team's flags and the stored new-feature list, and passes it to the adapter. A row tap
 * is routed by its menu item code to an activity or help article, so the codes set in getOptions
 * must match the branches in initViews. Notifications and chat unread changes either re-run
 * updateUI or reload teams.
 */
package com.norsatia.sportTeamApp.connect.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.base.MvpFragment;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ConnectMenuBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.challenges.activity.AllChallengesActivity;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListActivity;
import com.norsatia.sportTeamApp.checklists.activity.AllChecklistsActivity;
import com.norsatia.sportTeamApp.connect.adapter.ConnectAdapter;
import com.norsatia.sportTeamApp.connect.album.AllAlbumActivity;
import com.norsatia.sportTeamApp.connect.model.ConnectModelImpl;
import com.norsatia.sportTeamApp.connect.presenter.ConnectPresenter;
import com.norsatia.sportTeamApp.connect.removeAds.RemoveAdsActivity;
import com.norsatia.sportTeamApp.connect.share.ShareAppActivity;
import com.norsatia.sportTeamApp.connect.view.ConnectView;
import com.norsatia.sportTeamApp.documents.view.DocumentListActivity;
import com.norsatia.sportTeamApp.emails.activity.AllEmailsActivity;
import com.norsatia.sportTeamApp.fundraisers.activity.TeamFundraiserActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.polls.activity.AllPollsActivity;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationCenter.NotificationID;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import io.intercom.android.sdk.Intercom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the presenter's ConnectView and also observes NotificationCenter events. Both routes
 * end in updateUI or a team reload.
 */
public class ConnectFragment extends MvpFragment<ConnectView, ConnectPresenter> implements ConnectView,
		NotificationCenter.Notifiable {
	@BindView(R.id.llyt_new_user)
	NestedScrollView llyt_new_user;
	@BindView(R.id.llyt_team)
	RelativeLayout llyt_team;
	@BindView(R.id.llyt_content)
	RelativeLayout llyt_content;
	@BindView(R.id.llyt_manage_team)
	LinearLayout llyt_manage_team;
	/**
	 * Raw list of ConnectMenuBean rows. initViews passes this same list object to the adapter, and
	 * updateUI later calls refreshDatas with it. Replacing the list elsewhere would leave the
	 * adapter holding the old one.
	 */
	List menuItems = new ArrayList();
	@BindView(R.id.lv_team_player)
	RecyclerView menuLv;
	@BindView(R.id.tv_title)
	TextView titleTv;
	private RecyclerView.LayoutManager mLayoutManager;
	private ConnectAdapter adapter;
	private final int CHAT = 0;
	private final int VIEW_ALBUM = 1;
	private final int VIEW_MESSAGES = 2;
	private final int VIEW_STORE = 5;
	private final int STORE_SETTINGS = 6;
	private final int VIEW_POLLS = 7;
	private final int SHARE_APP = 8;
	private final int VIEW_CHALLENGES = 9;
	private final int VIEW_CHECKLISTS = 10;
	private final int VIEW_DOCUMENTS = 11;
	private final int VIEW_Fundraisers = 12;
	private FirebaseAnalytics mFirebaseAnalytics;
	public final static int VIEW_PHOTO = 3;
	public final static int VIEW_PROFILE = 4;
	/**
	 * Stays true until delayLoadData runs for the first time. While it is true, onNotification
	 * drops every event, so nothing reloads before the first fetch starts.
	 */
	private boolean mIsFirstLoadData = true;
	/**
	 * Set by showConnectResult. Until then, updateUI returns at once, because teamList and
	 * chooseTeam have no usable values yet.
	 */
	private boolean mIsDataReady = false;
	Dialog adFreeDialog;
	/**
	 * Starts true and is replaced by the remote config value in showAdOptionsGrabbed. The new
	 * value only shows in the menu the next time getOptions runs.
	 */
	private Boolean showRemoveAdsOption = true;

	/**
	 * Fills menuItems only when the list is empty, so a caller must clear it first, as updateUI
	 * does. If no team can be resolved at chooseTeam, the list stays empty.
	 */
	@UiThread
	private void getOptions() {
		Log.e("Debug", "option_size: " + menuItems.size());

		if (menuItems != null && menuItems.isEmpty()) {

			List<Bean> teamList = Global.getInstance().getTeamList();
			TeamBean teamBean = null;
			Log.e("Debug", "ChooseTeam: " + chooseTeam);
			// Resolves the selected team from the fragment's teamList. An out-of-range chooseTeam
			// leaves teamBean null, and no rows are built.
			if (this.teamList != null && this.teamList.size() > chooseTeam) {
				teamBean = (TeamBean) this.teamList.get(chooseTeam);

			}

			// Replaces the local team with the object that has the same ID (compared
			// case-insensitively) in the global team list. The notification counts and flags read
			// below then come from that object. If no ID matches, the local object is kept.
			for (int i = 0; i < teamList.size(); i++) {
				if (teamBean != null && teamList.get(i) instanceof TeamBean
						&& ((TeamBean) teamList.get(i)).getId().equalsIgnoreCase(teamBean.getId())) {
					teamBean = (TeamBean) teamList.get(i);
					break;
				}
			}

			List<String> newFeatures = new ArrayList<>();
			// Reads the stored "new_features" JSON array of feature keys. On a JSONException,
			// newFeatures keeps only the entries read before the failure, so the affected rows are
			// not flagged as new.
			try {
				JSONArray array = new JSONArray(SharedPreferencesUtil.getInstance().getString("new_features"));
				for (int i = 0; i < array.length(); i++) {
					newFeatures.add(array.getString(i));
				}
			} catch (JSONException e) {

			}

			if (teamBean != null) {
				ConnectMenuBean bean = new ConnectMenuBean();

				// Non-fan members get the full feature set. Fans get only the fan help item and
				// photos. Each row's menu item code (0 chat, 1 email, 2 documents, 3 polls, 4
				// checklists, 5 photos, 6 challenges, 7 share, 9 remove ads, 10 fundraising, 11
				// fan) selects the tap branch in initViews.
				if (!teamBean.isTeamFan()) {
					// The Remove Ads row replaces Share only when all three hold: the team shows
					// ads, the user has not disabled ads, and remote config allows the option. If
					// any one fails, Share is shown instead.
					if (Global.getInstance().showTeamAds(teamBean.getId())
							&& !Global.getInstance().userHasAdsDisabled() && showRemoveAdsOption) {
						ConnectMenuBean removeAds = new ConnectMenuBean();
						removeAds.setName("Remove Ads");
						removeAds.setMenuItem(9);
						removeAds.setTeamId(teamBean.getId());
						removeAds.setNewFeature(false);
						removeAds.setShowUnreadDot(false);
						menuItems.add(removeAds);
					} else {
						ConnectMenuBean share = new ConnectMenuBean();
						share.setName("Share");
						share.setMenuItem(7);
						share.setTeamId(teamBean.getId());
						share.setNewFeature(false);
						share.setShowUnreadDot(false);
						menuItems.add(share);
					}

					ConnectMenuBean chat = new ConnectMenuBean();
					chat.setName(getActivity().getString(R.string.common_chat));
					chat.setMenuItem(0);
					chat.setTeamId(teamBean.getId());
					chat.setNewFeature(newFeatures.contains("chat"));
					// The unread dot appears when ChatManager counts at least one unread message
					// for this team.
					chat.setShowUnreadDot(ChatManager.getInstance().getUnreadChatMessages(teamBean) > 0);
					menuItems.add(chat);

					ConnectMenuBean emailBean = new ConnectMenuBean();
					emailBean.setName(getActivity().getString(R.string.common_email));
					emailBean.setMenuItem(1);
					emailBean.setTeamId(teamBean.getId());
					emailBean.setNewFeature(newFeatures.contains("emails"));
					emailBean.setShowUnreadDot(teamBean.getEmailNotifications() > 0);
					menuItems.add(emailBean);

					// Fundraising is added only when the team's country passes the North American
					// check. For other teams the list is one row shorter, and row positions below
					// it shift by one.
					if (Global.isNorthAmericanCountry(teamBean.getCountryId())) {
						ConnectMenuBean fundraisingBean = new ConnectMenuBean();
						fundraisingBean.setName(getActivity().getString(R.string.common_team_fundraising_menu));
						fundraisingBean.setMenuItem(10);
						fundraisingBean.setTeamId(teamBean.getId());
						fundraisingBean.setNewFeature(newFeatures.contains("fundraising"));
						fundraisingBean.setShowUnreadDot(teamBean.getFundraisingNotifications() > 0);
						menuItems.add(fundraisingBean);
					}

					ConnectMenuBean photoBean = new ConnectMenuBean();
					photoBean.setName(getActivity().getString(R.string.common_photos_and_videos));
					photoBean.setMenuItem(5);
					photoBean.setTeamId(teamBean.getId());
					photoBean.setNewFeature(newFeatures.contains("photos"));
					// isTeamFan is false in this branch, so this dot depends only on the photo
					// notification count.
					photoBean.setShowUnreadDot(teamBean.getPhotoNotifications() > 0 && !teamBean.isTeamFan());
					menuItems.add(photoBean);
					ConnectMenuBean documents = new ConnectMenuBean();
					documents.setName(getActivity().getString(R.string.common_documents));
					documents.setMenuItem(2);
					documents.setTeamId(teamBean.getId());
					documents.setNewFeature(newFeatures.contains("documents"));
					documents.setShowUnreadDot(teamBean.getDocumentNotifications()> 0);
					menuItems.add(documents);

					ConnectMenuBean pollBean = new ConnectMenuBean();
					pollBean.setName(getActivity().getString(R.string.common_polls));
					pollBean.setMenuItem(3);
					pollBean.setTeamId(teamBean.getId());
					pollBean.setNewFeature(newFeatures.contains("polls"));
					pollBean.setShowUnreadDot(teamBean.getPollNotifications() > 0);
					menuItems.add(pollBean);

					ConnectMenuBean checklists = new ConnectMenuBean();
					checklists.setName(getActivity().getString(R.string.common_collect_and_track));
					checklists.setMenuItem(4);
					checklists.setTeamId(teamBean.getId());
					checklists.setNewFeature(newFeatures.contains("checklists"));
					checklists.setShowUnreadDot(teamBean.getChecklistNotifications() > 0);
					menuItems.add(checklists);

					ConnectMenuBean challenges = new ConnectMenuBean();
					challenges.setName(getActivity().getString(R.string.common_team_challenges));
					challenges.setMenuItem(6);
					challenges.setTeamId(teamBean.getId());
					challenges.setNewFeature(newFeatures.contains("challenges"));
					challenges.setShowUnreadDot(teamBean.getChallengeNotifications() > 0);
					menuItems.add(challenges);

				} else {
					ConnectMenuBean fanRelations = new ConnectMenuBean();
					fanRelations.setName(getActivity().getString(R.string.common_fan));
					fanRelations.setMenuItem(11);
					fanRelations.setTeamId(teamBean.getId());
					fanRelations.setNewFeature(false);
					fanRelations.setShowUnreadDot(false);
					menuItems.add(fanRelations);

					ConnectMenuBean photoBean = new ConnectMenuBean();
					photoBean.setName(getActivity().getString(R.string.common_photos_and_videos));
					photoBean.setMenuItem(5);
					photoBean.setTeamId(teamBean.getId());
					photoBean.setNewFeature(newFeatures.contains("photos"));
					// isTeamFan is true in this branch, so this dot is never shown for fans.
					photoBean.setShowUnreadDot(teamBean.getPhotoNotifications() > 0 && !teamBean.isTeamFan());
					menuItems.add(photoBean);

				}
			}
		}
		Log.e("getOptions", "");
	}

	/**
	 * Fetches and activates remote config, with the listener tied to the activity's lifecycle.
	 * showAdOptionsGrabbed runs whether or not the fetch succeeded. That call both reads the
	 * remove-ads flag and dismisses the loading dialog shown in initViews, so a failed fetch still
	 * clears the dialog and falls back to the previously activated or default value.
	 */
	public void checkRemoteConfig() {
		mFirebaseRemoteConfig.fetchAndActivate()
				.addOnCompleteListener(getActivity(), new OnCompleteListener<Boolean>() {
					@Override
					public void onComplete(@NonNull Task<Boolean> task) {
						if (task.isSuccessful()) {
							boolean updated = task.getResult();
							android.util.Log.d(className, "Config params updated: " + updated);

						}
						showAdOptionsGrabbed();
					}
				});
	}

	/**
	 * Loads the teams the first time it is called.
	 */
	@UiThread
	@Override
	public final void delayLoadData() {
		// Flips the flag before starting the request, so a second call never starts another load.
		// The wait dialog shown here stays up until a later dismissDialog, such as the one in
		// updateUI.
		if (mIsFirstLoadData) {
			mIsFirstLoadData = false;
			showWaitDialog(getActivity().getString(R.string.common_loading), true, 1);
			getPresenter().getTeams(true, true, false);
		}
	}

	@Override
	protected final void initViews() {
		// Sets up the menu list, its click routing, analytics and remote config. It hides both
		// content areas until data arrives, then calls the base initViews last.
		tabIndex = 3;
		llyt_team.bringToFront();
		menuItems = new ArrayList();
		// The adapter receives the freshly created menuItems list. getOptions later appends to
		// this same list object.
		adapter = new ConnectAdapter((ArrayList) menuItems, context, R.layout.connect_item);
		menuLv.setAdapter(adapter);
		mLayoutManager = new LinearLayoutManager(context);
		menuLv.setLayoutManager(mLayoutManager);
		int spacing = DisplayUtil.dip2px(context, 1);
		menuLv.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int postion) {
				Log.e("Debug", "Position: " + postion);

				// Clamps chooseTeam into range before indexing, and writes the clamped value back
				// to the field. For example, with 2 teams and chooseTeam 5 it becomes 1. With no
				// teams it becomes -1, and the guard below ignores the tap.
				chooseTeam = chooseTeam >= teamList.size() ? teamList.size() - 1 : chooseTeam;
				if (chooseTeam >= 0 && teamList.size() > chooseTeam) {
					// Dispatches on the row's menu item code, not its position, so rows can be
					// added or hidden without changing this mapping. Most branches pass the chosen
					// team as the "teamBean" extra, add BROUGHT_TO_FRONT and CLEAR_TOP, and slide
					// the new screen in from the bottom.
					if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 0) {
						// Chat is the only branch gated by checkDemoMode. When that returns true,
						// the tap does nothing.
						if (checkDemoMode()) {
							return;
						}
						logFirebaseActivity("tl_connect_chat_clicked");
						Intent intent = new Intent(context, ChatListActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					} else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 1) {
						logFirebaseActivity("tl_connect_email_clicked");
						Intent intent = new Intent(context, AllEmailsActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					} else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 5) {
						logFirebaseActivity("tl_connect_photos_clicked");
						Intent intent = new Intent(context, AllAlbumActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					} else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 3) {
						logFirebaseActivity("tl_connect_polls_clicked");
						Intent intent = new Intent(context, AllPollsActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					} else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 7) {
						logFirebaseActivity("tl_connect_share_clicked");
						Intent intent = new Intent(context, ShareAppActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					} else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 9) {
						logFirebaseActivity("tl_connect_remove_ads_clicked");
						Intent intent = new Intent(context, RemoveAdsActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						// visibleView 0 marks an entry from the menu row. removeUserAds opens the
						// same activity with 1.
						intent.putExtra("visibleView", 0);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					}  else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 6) {
						logFirebaseActivity("tl_connect_challenges_clicked");
						Intent intent = new Intent(context, AllChallengesActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					} else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 4) {
						logFirebaseActivity("tl_connect_checklists_clicked");
						Intent intent = new Intent(context, AllChecklistsActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					} else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 2) {
						logFirebaseActivity("tl_connect_documents_clicked");
						Intent intent = new Intent(context, DocumentListActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					} else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 10) {
						Intent intent = new Intent(context, TeamFundraiserActivity.class);
						intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("teamBean", (Serializable) teamList.get(chooseTeam));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					} else if (((ConnectMenuBean) menuItems.get(postion)).getMenuItem() == 11) {
						// The fan row opens an in-app Intercom article instead of an activity. A
						// French device locale picks one article ID, and every other language
						// picks the other.
						String lang = Locale.getDefault().getLanguage();
						String articleId = lang.equalsIgnoreCase("fr") ? "6536254" : "4938624";
						Intercom.client().displayArticle(articleId);
					}
				}

			}

		});

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		// A minimum fetch interval of zero lets every fetchAndActivate call go to the server
		// instead of reusing cached values.
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(0)
				.build();
		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

		llyt_new_user.setVisibility(View.GONE);
		llyt_content.setVisibility(View.GONE);

		// Loading dialog 99 stays visible until showAdOptionsGrabbed dismisses it after the remote
		// config fetch completes.
		showLoadingDialog("loading", false, 99);

		checkRemoteConfig();
		super.initViews();
	}

	/**
	 * Logs a button_click analytics event tagged with the chosen team, this source and the stored
	 * user ID. chooseTeam must already index a valid team. onItemClick guarantees this by checking
	 * before each call.
	 */
	public void logFirebaseActivity(String activityType) {

		TeamBean bean = (TeamBean) teamList.get(chooseTeam);

		Bundle bundle = new Bundle();

		bundle.putString("type", activityType);
		bundle.putString("team_id", bean.getId());
		bundle.putString("source", "ConnectFragment");
		bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

		mFirebaseAnalytics.logEvent("button_click", bundle);

	}

	@UiThread
	@Override
	public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		Log.i(className, "onActivityResult");

		// The request and result codes are ignored. Each returning result only triggers a forced
		// garbage collection.
		new GarbageCollectionUtil().forceGC();
	}

	@OnClick({R.id.bt_join_team, R.id.bt_create_team, R.id.bt_manage_team, R.id.llyt_content,
			R.id.llyt_team})
	public void onClick(View v) {
		// Tapping the team header toggles the expanded team menu. Tapping the content area always
		// collapses it. Both cases redraw it through refreshMenuLayout.
		switch (v.getId()) {
			case R.id.llyt_team:
				menuExpanded = !menuExpanded;
				refreshMenuLayout();
				break;

			case R.id.llyt_content:
				menuExpanded = false;
				refreshMenuLayout();
				break;

			case R.id.bt_manage_team:
				openManageTeam();
				break;
			case R.id.bt_join_team:
				openJoinTeam();
				break;
			case R.id.bt_create_team:
				openStartTeamRole();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(className, "onCreate");

		/* Listen for team add/update/leave/delete for updating team menu */

		NotificationCenter.singelton().addObserver(NotificationID.TEAM_UPDATED, this);
		NotificationCenter.singelton().addObserver(NotificationID.TEAM_ADDED, this);
		NotificationCenter.singelton().addObserver(NotificationID.TEAM_START_COMPLETE, this);
		NotificationCenter.singelton().addObserver(NotificationID.TEAM_LEAVE_OR_DELETE, this);
		NotificationCenter.singelton().addObserver(NotificationID.LOCAL_TEAM_UPDATE, this);
		NotificationCenter.singelton().addObserver(NotificationID.SWITCH_TEAM, this);
		NotificationCenter.singelton().addObserver(NotificationID.ADS_REMOVED, this);
		NotificationCenter.singelton().addObserver(NotificationID.OPEN_FUNDRAISER_DETAILS_PAGE, this);
		NotificationCenter.singelton().addObserver(NotificationID.OPEN_FUNDRAISER_LIST, this);

		// Registers for chat unread changes, which arrive in onUnreadValueChange. This
		// registration is removed in onDestroy.
		ChatManager.getInstance().addUnreadValueChangeListener(this);
	}

	@Override
	public void onDestroy() {
		Log.i(className, "onDestroy");

		// Removes the same nine notification IDs and the chat listener that onCreate added. A new
		// observer must be added to both methods, or the fragment keeps receiving callbacks after
		// it is destroyed.
		NotificationCenter.singelton().removeObserver(NotificationID.TEAM_ADDED, this);
		NotificationCenter.singelton().removeObserver(NotificationID.TEAM_START_COMPLETE, this);
		NotificationCenter.singelton().removeObserver(NotificationID.TEAM_UPDATED, this);
		NotificationCenter.singelton().removeObserver(NotificationID.TEAM_LEAVE_OR_DELETE, this);
		NotificationCenter.singelton().removeObserver(NotificationID.LOCAL_TEAM_UPDATE, this);
		NotificationCenter.singelton().removeObserver(NotificationID.SWITCH_TEAM, this);
		NotificationCenter.singelton().removeObserver(NotificationID.ADS_REMOVED, this);
		NotificationCenter.singelton().removeObserver(NotificationID.OPEN_FUNDRAISER_DETAILS_PAGE, this);
		NotificationCenter.singelton().removeObserver(NotificationID.OPEN_FUNDRAISER_LIST, this);


		ChatManager.getInstance().removeUnreadValueChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again after being hidden, it rebuilds the menu so any counts
		// that changed meanwhile are displayed.
		if (!hidden) {
			updateUI();
		}
	}

	/** Notification Handler */

	@UiThread
	@Override
	public final void onNotification(NotificationCenter.Notification notification) {
		// All events are ignored until the first load has been started by delayLoadData.
		if (mIsFirstLoadData) {
			return;
		}
		switch (notification.getId()) {
			case TEAM_UPDATED:
				Log.i(className, "onNotification team update");
				showSaveDialog(getActivity().getString(R.string.common_loading), true, 1);
				ChatManager.getInstance().getChats();
				break;
			// TEAM_ADDED and TEAM_START_COMPLETE have no break. They fall through into the
			// TEAM_LEAVE_OR_DELETE handling, so all three show the loading dialog and refresh
			// chats.
			case TEAM_ADDED:
			case TEAM_START_COMPLETE:
				Log.i(className, "onNotification team add");
			case TEAM_LEAVE_OR_DELETE:
				Log.i(className, "onNotification team leave or delete");
				Log.i(className, "onNotification team update");
				showSaveDialog(getActivity().getString(R.string.common_loading), true, 1);
				ChatManager.getInstance().getChats();
				break;
			// A local team change reloads teams through the presenter instead of refreshing chats.
			case LOCAL_TEAM_UPDATE:
				getPresenter().getTeams(true, true, false);
				break;
			case SWITCH_TEAM:
				onSwitchTeamNotification((HashMap) notification.getInfo());
				break;
			// ADS_REMOVED falls through to the empty default after updateUI. The two fundraiser
			// IDs registered in onCreate also land in default and do nothing here.
			case ADS_REMOVED:
				updateUI();
			default:
				break;
		}
	}

	@Override
	public void onUnreadValueChange() {
		// Posts to the main looper, so the unread sync and the UI rebuild run on the main thread
		// whatever thread ChatManager calls from.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				syncUnreadState(teamList, Global.getInstance().getTeamList());
				updateUI();
			}
		});

	}

	/**
	 * Records a dismissal in the "user_ad_free_modal" preference map, then opens RemoveAdsActivity
	 * with visibleView 1. A stored dismiss_count of "1" becomes "2", and an empty map is
	 * initialized with count "0". A non-empty map must hold both keys as decimal strings, as these
	 * methods write them, or parseInt fails.
	 */
	public void removeUserAds() {

		Bundle bundle = new Bundle();

		bundle.putString("type", "go_to_remove_ads_page");
		bundle.putString("team_id", Global.getInstance().selectTeam);
		bundle.putString("source", "connect_fragment");
		bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

		mFirebaseAnalytics.logEvent("ad_free_experience_modal_action", bundle);

		TeamBean team = (TeamBean) teamList.get(chooseTeam);
		long unixTime = System.currentTimeMillis() / 1000;
		unixTime = (int) unixTime;
		Map<String, Object> userAdFreeModalMap = SharedPreferencesUtil.getInstance().getMap("user_ad_free_modal");

		if (userAdFreeModalMap.size() > 0) {
			int dismissCount = Integer.parseInt((String) userAdFreeModalMap.get("dismiss_count")) + 1;
			userAdFreeModalMap.put("last_notified", String.valueOf(unixTime));
			userAdFreeModalMap.put("dismiss_count", String.valueOf(dismissCount));
			SharedPreferencesUtil.getInstance().putMap("user_ad_free_modal", userAdFreeModalMap);
		} else {
			userAdFreeModalMap.put("last_notified", String.valueOf(unixTime));
			userAdFreeModalMap.put("dismiss_count", "0");
			SharedPreferencesUtil.getInstance().putMap("user_ad_free_modal", userAdFreeModalMap);
		}

		Intent intent = new Intent(context, RemoveAdsActivity.class);
		intent.addFlags(intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("teamBean", team);
		intent.putExtra("visibleView", 1);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
		// Clears the guard so shouldShowAdFreeExperienceModal may consider the dialog again.
		adFreeModalShown = false;
	}

	/**
	 * Set while the ad-free dialog is open. updateUI can run many times in a row, and this flag
	 * stops it from opening a second dialog on top of the first.
	 */
	boolean adFreeModalShown = false;

	/**
	 * Decides whether to open the ad-free dialog for the chosen team. It requires the team to show
	 * ads, the user not to have disabled ads, and no "has_removed_ads" preference. chooseTeam must
	 * be in range, which updateUI ensures before calling.
	 */
	public void shouldShowAdFreeExperienceModal() {

		if (adFreeModalShown) {
			return;
		}

		TeamBean teamBean = (TeamBean) teamList.get(chooseTeam);

		boolean showTeamAds = Global.getInstance().showTeamAds(teamBean.getId());
		boolean userHasAdsDisabled = Global.getInstance().userHasAdsDisabled();

		if (showTeamAds && !userHasAdsDisabled) {

			Map<String, Object> userAdFreeModalMap = SharedPreferencesUtil.getInstance().getMap("user_ad_free_modal");

			Boolean hasRemovedAds = SharedPreferencesUtil.getInstance().getBoolean("has_removed_ads", false);

			if (hasRemovedAds) {
				return;
			}

			long unixTime = System.currentTimeMillis() / 1000;
			unixTime = (int) unixTime;

			// After the first showing, the dialog is offered again only after more than two weeks
			// and while dismiss_count is below 3. Shown at time T with count 0, closed, then
			// checked at T+1209601, it appears again. At exactly T+1209600 it does not. Since each
			// close adds one, at most three showings follow the remind-later path.
			if (userAdFreeModalMap.size() > 0) {
				int dismissCount = Integer.parseInt((String) userAdFreeModalMap.get("dismiss_count"));
				int dateDifference = (int) unixTime - Integer.parseInt((String) userAdFreeModalMap.get("last_notified"));
				// two weeks
				int dateDifferenceBySeconds = 1209600;
				if (dateDifference > dateDifferenceBySeconds && dismissCount < 3) {
					// last_notified is updated before the dialog opens, so the two-week wait
					// restarts even if the app is closed without any button being pressed.
					userAdFreeModalMap.put("last_notified", String.valueOf(unixTime));
					SharedPreferencesUtil.getInstance().putMap("user_ad_free_modal", userAdFreeModalMap);

					showAdFreeExperienceModal();
				}
			} else {
				userAdFreeModalMap.put("last_notified", String.valueOf(unixTime));
				userAdFreeModalMap.put("dismiss_count", "0");
				SharedPreferencesUtil.getInstance().putMap("user_ad_free_modal", userAdFreeModalMap);
				showAdFreeExperienceModal();
			}
		}
	}

	/**
	 * Handles the remind-later path. It logs the action, increments dismiss_count (or initializes
	 * it to "0" if the map is empty), stamps last_notified with the current time in seconds, and
	 * clears the open-dialog guard.
	 */
	public void closeAdFreeExperienceModal() {
		Bundle bundle = new Bundle();

		bundle.putString("type", "remind_me_later");
		bundle.putString("team_id", Global.getInstance().selectTeam);
		bundle.putString("source", "connect_fragment");
		bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

		mFirebaseAnalytics.logEvent("ad_free_experience_modal_action", bundle);

		long unixTime = System.currentTimeMillis() / 1000;
		unixTime = (int) unixTime;
		Map<String, Object> userAdFreeModalMap = SharedPreferencesUtil.getInstance().getMap("user_ad_free_modal");

		if (userAdFreeModalMap.size() > 0) {
			int dismissCount = Integer.parseInt((String) userAdFreeModalMap.get("dismiss_count")) + 1;
			userAdFreeModalMap.put("last_notified", String.valueOf(unixTime));
			userAdFreeModalMap.put("dismiss_count", String.valueOf(dismissCount));
			SharedPreferencesUtil.getInstance().putMap("user_ad_free_modal", userAdFreeModalMap);
		} else {
			userAdFreeModalMap.put("last_notified", String.valueOf(unixTime));
			userAdFreeModalMap.put("dismiss_count", "0");
			SharedPreferencesUtil.getInstance().putMap("user_ad_free_modal", userAdFreeModalMap);
		}
		adFreeModalShown = false;
	}

	/**
	 * Sets the guard first, so any updateUI running while the dialog is open skips showing another
	 * one.
	 */
	public void showAdFreeExperienceModal() {
		adFreeModalShown = true;

		Bundle bundle = new Bundle();

		bundle.putString("type", "ad_free_experience_modal_open");
		bundle.putString("team_id", Global.getInstance().selectTeam);
		bundle.putString("source", "connect_fragment");
		bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

		mFirebaseAnalytics.logEvent("ad_free_experience_modal_open", bundle);

		adFreeDialog = new Dialog(getContext());
		adFreeDialog.setContentView(R.layout.ad_free_experience_modal);
		// Non-cancelable, so back presses and outside taps do nothing. Only the three buttons
		// below can close the dialog, and each one records its outcome before dismissing.
		adFreeDialog.setCancelable(false);
		adFreeDialog.setTitle("");
		// A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
		adFreeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ImageView closeIcon = (ImageView) adFreeDialog.findViewById(R.id.iv_close);
		Button closeBtn = (Button) adFreeDialog.findViewById(R.id.btn_close);
		Button actionBtn = (Button) adFreeDialog.findViewById(R.id.action_button);

		// The close icon and the close button both count as remind-later dismissals. The action
		// button goes through removeUserAds instead.
		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAdFreeExperienceModal();
				adFreeDialog.dismiss();
			}
		});

		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAdFreeExperienceModal();
				adFreeDialog.dismiss();
			}
		});

		actionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeUserAds();
				adFreeDialog.dismiss();
			}
		});

		adFreeDialog.show();
	}

	public void showAdOptionsGrabbed() {
		// Reads the remove-ads flag under the key name that Global builds, then dismisses the
		// loading dialog shown in initViews.
		showRemoveAdsOption = mFirebaseRemoteConfig.getBoolean(Global.getInstance().getRemoteConfigName("android_show_remove_ads_option"));
		dismissDialog();
	}


	/**
	 * Data was ready, and need to loading the data into views.
	 *
	 * @param result connect result
	 */
	@UiThread
	@Override
	public final void showConnectResult(@NonNull ConnectModelImpl.ConnectResult result) {
		// Stores the presenter's team list, syncs unread state with the global list, and saves the
		// hidden team count into pageIndex. It then chooses the team to show before rebuilding the
		// UI.
		mIsDataReady = true;
		teamList = result.getTeamList();
		syncUnreadState(teamList, Global.getInstance().getTeamList());
		pageIndex = result.getHiddenTeamCount();
		// Selects the team whose ID matches the globally selected team, comparing
		// case-insensitively. If nothing matches, chooseTeam keeps its previous value and updateUI
		// clamps it. With no global selection, the first team is used.
		if (!StringUtil.isEmpty(Global.getInstance().selectTeam)) {
			for (int i = 0; i < teamList.size(); i++) {
				TeamBean teamBean = (TeamBean) teamList.get(i);
				if (teamBean.getId().equalsIgnoreCase(Global.getInstance().selectTeam)) {
					Log.i(className, "set chooseTeam = " + chooseTeam);
					chooseTeam = i;
					break;
				}
			}
		} else {
			chooseTeam = 0;
			Log.i(className, "default chooseTeam = " + chooseTeam);
		}

		updateUI();
	}

	/**
	 * Show any text message
	 *
	 * @param message text message to be shown
	 */
	@UiThread
	@Override
	public final void showMessage(@NonNull String message) {
		showAlertDialog(null, message, new String[]{getActivity().getString(R.string.common_ok)},
				null, true, true, null);
	}

	/**
	 * Update the ui, call this function when data changed
	 */
	@Override
	public void updateUI() {
		// Rebuilds the whole screen from teamList. Callers need not check readiness, because this
		// method returns early until showConnectResult has run.
		if (!mIsDataReady) { // If data not ready, don't update ui
			return;
		}
		Log.i(className, "updateUI, teamList.size() " + teamList.size());
		if (teamList.size() == 0) { // If user not have any team, open the new user screen
			// With zero teams, it starts NewUserActivity every time this runs, and the menu is not
			// rebuilt.
			startActivity(new Intent(context, NewUserActivity.class));
		} else { // If user have joined team, show the main view with team menu
			// Clamps chooseTeam to the last team when the list has shrunk. For example, after
			// leaving one of three teams while the third was chosen, index 2 becomes 1.
			chooseTeam = chooseTeam >= teamList.size() ? teamList.size() - 1 : chooseTeam;
			// Clearing first is required, because getOptions only fills an empty list.
			menuItems.clear();
			getOptions();
			adapter.refreshDatas(menuItems);

			llyt_new_user.setVisibility(View.GONE);
			llyt_content.setVisibility(View.VISIBLE);

			adapter.setTeamBean((TeamBean) teamList.get(chooseTeam));
			titleTv.setText(((Bean) teamList.get(chooseTeam)).getName());
			dismissDialog();

			getTeamAd(false);

			refreshMenuLayout();


			// The ad-free dialog is considered only when the fragment is attached and visible, so
			// a hidden tab never pops it up.
			if (isAdded() && isVisible()) {
				shouldShowAdFreeExperienceModal();
			}
		}
		Log.i("teamList", " = " + teamList);
		Log.i("chooseTeam", "=" + chooseTeam);
		new GarbageCollectionUtil().forceGC();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_connect_main;
	}

	@Override
	public final ConnectPresenter createPresenter() {
		// The presenter gets the fragment's context. Its results come back through the ConnectView
		// methods above.
		return new ConnectPresenter(context);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reloads teams through the presenter with a different flag set from the one used for the
	 * first load in delayLoadData.
	 */
	@Override
	protected final void refreshData() {
		getPresenter().getTeams(false, true, true);
	}
}
