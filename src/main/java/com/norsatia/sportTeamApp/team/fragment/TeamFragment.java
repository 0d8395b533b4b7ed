/*
 * Runs the team roster screen: it shows the selected team's players or per-player stats, lets
 * members add or copy players and share the join code, and prompts for missing player photos. Data
 * flows in through showTeamPlayers and updatePlayerStats, which fill per-team maps keyed by team
 * id, and updateUI rebuilds every view from those maps plus the shared chooseTeam index and
 * Global.selectTeam. Notifications registered in onCreate trigger reloads through the presenter,
 * but only after delayLoadData has run once. The photo flow goes from the request modal to a
 * permission check, then gallery or camera, then a UCrop square crop, and finally savePlayerPhoto,
 * with selectedPlayer identifying the player throughout.
 */
package com.norsatia.sportTeamApp.team.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.base.MvpFragment;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.PlayerStatBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.TouchImageView;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.player.activity.AddPlayerActivity;
import com.norsatia.sportTeamApp.player.activity.ViewPlayerActivity;
import com.norsatia.sportTeamApp.player.copyPlayer.CopyPlayerActivity;
import com.norsatia.sportTeamApp.player.model.OnPlayerListener;
import com.norsatia.sportTeamApp.player.model.PlayerModelImpl;
import com.norsatia.sportTeamApp.player.model.PlayerListenerNotifier;
import com.norsatia.sportTeamApp.service.ShareJoinCodeBroadcastReceiver;
import com.norsatia.sportTeamApp.team.PlayerStatsAdapter;
import com.norsatia.sportTeamApp.team.PlayersAdapter;
import com.norsatia.sportTeamApp.team.fragment.model.TeamPageModelImpl;
import com.norsatia.sportTeamApp.team.fragment.presenter.TeamPagePresenter;
import com.norsatia.sportTeamApp.team.fragment.view.TeamView;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationCenter.NotificationID;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.sportTeamApp.view.InterceptNestedScrollView;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;
import com.norsatia.view.GridSpacingItemDecoration;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the MVP view the presenter calls back into and a NotificationCenter observer.
 * Nearly all methods assume the UI thread and share mutable state such as chooseTeam, mVisibleView
 * and the player maps.
 */
public final class TeamFragment extends MvpFragment<TeamView, TeamPagePresenter> implements TeamView, NotificationCenter.Notifiable {

	/**
	 * Request code for both AddPlayerActivity and CopyPlayerActivity.
	 */
	private final int ADD_PLAYER = 1;
	/**
	 * Request code used when opening ViewPlayerActivity from a roster row.
	 */
	private final int VIEW_PLAYER = 3;
	private final int JOIN_TEAM_CODE = 6;

	@BindView(R.id.iv_add_player)
	ImageView mAddPlayerImageView;
	@BindView(R.id.llyt_manage_team)
	LinearLayout mManageTeamLayout;
	@BindView(R.id.llyt_team)
	RelativeLayout mTeamLayout;
	@BindView(R.id.tv_title)
	TextView mTitleTv;
	/**
	 * Roster lists keyed by team id. showTeamPlayers replaces the whole map on each load, and the
	 * sort dialog, click listeners and updateUI all read from it.
	 */
	@NonNull
	private HashMap<String, List<PlayerBean>> mPlayerListMap = new HashMap<>();
	@BindView(R.id.llyt_new_user)
	NestedScrollView mNewUserLayout;
	@BindView(R.id.llyt_content)
	RelativeLayout mContenLayout;
	@BindView(R.id.lv_team_player)
	RecyclerView mPlayerRecyclerView;
	@BindView(R.id.scrollView)
	InterceptNestedScrollView mScrollView;
	/**
	 * Created in initViews, so any code that reaches sortRoster before the views are initialised
	 * would find this unset.
	 */
	@NonNull
	private PlayersAdapter mAdapter;
	/**
	 * Stats lists keyed by team id. Unlike the roster map, entries are merged one team at a time
	 * by put, so stats for other teams already loaded stay cached.
	 */
	@NonNull
	private HashMap<String, List<PlayerStatBean>> mPlayerStatsMap = new HashMap<>();

	@BindView(R.id.bt_roster)
	Button mRosterBtn;
	@BindView(R.id.bt_stats)
	Button mStatsBtn;
	@BindView(R.id.bt_llyt)
	LinearLayout mBtnLayout;
	@BindView(R.id.stats_recyclerView)
	RecyclerView mStatsRecyclerView;

	@BindView(R.id.stats_message_view)
	LinearLayout mStatsMessageLayout;

	@NonNull
	private RecyclerView.LayoutManager mLayoutManager;
	@NonNull
	private RecyclerView.LayoutManager mStatsLayoutManager;

	@NonNull
	private PlayerStatsAdapter mStatsAdapter;

	@BindView(R.id.swipe_stats)
	SwipeRefreshLayout mStatsSwipeRefreshLayout;

	/**
	 * Selects the visible tab: 0 is the roster and 1 is the stats. Only the roster and stats
	 * buttons change it, and updateUI forces it back to 0 for teams without scoring.
	 */
	private int mVisibleView = 0;

	// the preview's Target, held here while Picasso loads it (Picasso holds it weakly)
	private Target mLargeImageTarget;

	/**
	 * Stays true until delayLoadData starts the first load. While it is true, onNotification
	 * ignores every event, so no reload can overlap that first load.
	 */
	private boolean mIsFirstLoadData = true;

	/**
	 * Per team, the players whose photo status checkUserPlayerImages inspects when deciding
	 * whether to show the upload prompt.
	 */
	@NonNull
	private HashMap<String, List<PlayerBean>> mUserPlayersMap = new HashMap<>();
	@BindView(R.id.empty_state_view)
	LinearLayout emptyState;
	/**
	 * Records that the empty-roster view was last shown, so checkIfEmptyShowing can redraw it when
	 * the roster tab is active.
	 */
	boolean emptyStateShowing = false;

	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Guards against opening a second photo-request modal while one is up. It is cleared when the
	 * user picks gallery or camera, or dismisses the modal.
	 */
	private boolean showingImageModal = false;

	ActivityResultLauncher<Intent> galleryLauncher;
	ActivityResultLauncher<Intent> cameraLauncher;
	ActivityResultLauncher<String[]> galleryPermissionLauncher;
	ActivityResultLauncher<String[]> cameraPermissionLauncher;
	/**
	 * The player whose photo is being requested. Set by showUploadPlayerImageModal, it must be
	 * non-null before any launcher callback, crop result or save runs, because those build file
	 * names and ids from it.
	 */
	private PlayerBean selectedPlayer = null;
	@BindView(R.id.player_add_llyt)
	LinearLayout player_add_llyt;
	@BindView(R.id.iv_sort_roster)
	ImageView sortRosterIV;
	@BindView(R.id.sort_llyt)
	LinearLayout sort_llyt;

	/**
	 * Absolute path of the temp file handed to the camera. createImageFile sets it and
	 * cameraLauncher reads it back, so it has to be set before the camera is launched.
	 */
	String photoPath;

	/**
	 * Same value as Activity.RESULT_OK, compared against both launcher results and
	 * onActivityResult.
	 */
	public static final int RESULT_OK = -1;

	/**
	 * The current photo-request dialog. The permission paths dismiss it after starting a picker,
	 * so those paths assume showUploadPlayerImageModal has already created it.
	 */
	Dialog imageDialog;

	/**
	 * Starts UCrop from this fragment so the crop result comes back to this fragment's
	 * onActivityResult, not to the host activity. The output is written to destinationUri, square
	 * and capped at 800 by 800 pixels.
	 */
	private void cropImage(Uri sourceUri, Uri destinationUri) {
		UCrop.of(sourceUri, destinationUri)
				.withAspectRatio(1, 1) // square crop
				.withMaxResultSize(800, 800) // limit output size
				.start(context, TeamFragment.this);
	}

	/**
	 * Makes a uniquely named temp JPEG in the app's external Pictures directory; createTempFile
	 * inserts random characters between the prefix and the suffix. An IOException propagates to
	 * uploadPlayerImageFromCamera, which then skips launching the camera.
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

		// Remember the path for the camera result
		photoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Builds the presenter and also registers it through setPresenter, so getPresenter returns
	 * this same instance afterwards; delayLoadData relies on that when it has to create one late.
	 */
	@Override
	@NonNull
	public final TeamPagePresenter createPresenter() {
		TeamPagePresenter teamPagePresenter = new TeamPagePresenter(context);
		setPresenter(teamPagePresenter);
		return teamPagePresenter;
	}

	/**
	 * Sorts the given list in place and pushes it to the roster adapter. Every field keeps entries
	 * whose getIsPlayer is true ahead of the others. Any sortField other than the three handled,
	 * including an empty string, leaves the order as it is but still refreshes the adapter.
	 */
	@UiThread
	private void sortRoster(@NonNull List<PlayerBean> playerBeans, @NonNull String sortField) {

		// Stores the chosen field so later calls from updateUI and setSwipeRefreshLayout re-sort
		// the same way.
		pendingText = sortField;

		switch (sortField) {
			// Players before non-players, then by name with case-sensitive String.compareTo, so
			// "Zed" sorts before "amy".
			case "name":
				Collections.sort(playerBeans, new Comparator<PlayerBean>() {
					public int compare(PlayerBean one, PlayerBean other) {
						boolean currentPlayer = one.getIsPlayer();
						boolean otherPlayer = other.getIsPlayer();

						if (Boolean.compare(currentPlayer, otherPlayer) == 0) {
							return one.getName().compareTo(other.getName());
						} else {
							return currentPlayer ? -1 : 1;
						}
					}
				});

				break;
			case "number":
				Collections.sort(playerBeans, new Comparator<PlayerBean>() {
					public int compare(PlayerBean one, PlayerBean other) {
						boolean currentPlayer = one.getIsPlayer();
						boolean otherPlayer = other.getIsPlayer();

						if (Boolean.compare(currentPlayer, otherPlayer) == 0) {

							// An empty jersey becomes 99999 so unnumbered entries sort after
							// numbered ones; for example "7", "" and "12" order as 7, 12, then the
							// blank. Non-empty jerseys must parse as integers.
							int one_jersey = (!one.getJersey().isEmpty()) ? Integer.parseInt(one.getJersey()) : 99999;
							int other_jersey = (!other.getJersey().isEmpty()) ? Integer.parseInt(other.getJersey()) : 99999;

							return Integer.compare(one_jersey, other_jersey);
						} else {
							return currentPlayer ? -1 : 1;
						}
					}
				});

				break;
			case "position":
				Collections.sort(playerBeans, new Comparator<PlayerBean>() {
					public int compare(PlayerBean one, PlayerBean other) {
						boolean currentPlayer = one.getIsPlayer();
						boolean otherPlayer = other.getIsPlayer();

						if (Boolean.compare(currentPlayer, otherPlayer) == 0) {
							String position_one = one.getPosition();
							String position_two = other.getPosition();

							// Empty positions sort last; two empties compare equal, so their
							// relative order is kept because Collections.sort is stable.
							if (position_one.isEmpty() && position_two.isEmpty()) {
								return 0;
							} else if (position_one.isEmpty()) {
								return 1;
							} else if (position_two.isEmpty()) {
								return -1;
							} else {

								return position_one.compareTo(position_two);
							}
						} else {
							return currentPlayer ? -1 : 1;
						}
					}
				});

				break;
		}

		// The adapter receives the same list object that sits in mPlayerListMap, now reordered.
		mAdapter.refreshDatas(playerBeans);
	}

	/**
	 * Chooses the next step for a team with scoring enabled. If the team shows stats, it first
	 * needs the roster, then the stats, loading whichever is missing; once both are present it
	 * renders and closes the wait dialog. If the team hides stats, it renders straight away.
	 */
	@UiThread
	private void checkDataReady(@NonNull TeamBean team) {

		if (team.isShowTeamStats() == true) {

			// No roster yet, so a full reload is requested; the result comes back through
			// showTeamPlayers, which calls updateUI and lands here again.
			if (mPlayerListMap.get(team.getId()) == null) {
				getPresenter().loadTeams(true, true, false, false, true, true);

			} else {

				// The roster is present but there are no stats for this team. The wait dialog
				// stays up until updatePlayerStats stores them and calls updateUI again.
				if (mPlayerStatsMap.get(team.getId()) == null) {

					showWaitDialog(getString(R.string.common_loading), true, 1);
					getPresenter().getTeamStat(team.getId(), true, true);

				} else {
					setSwipeRefreshLayout(team);
					dismissDialog();
				}
			}
		} else {
			setSwipeRefreshLayout(team);
			dismissDialog();
		}
	}

	/**
	 * Single ButterKnife click handler for every bound button. The join, create and manage cases
	 * return at once, while the others break and fall out of the switch.
	 */
	@UiThread
	@OnClick({R.id.bt_join_team, R.id.bt_create_team, R.id.llyt_team, R.id.bt_roster, R.id.bt_stats, R.id.iv_add_player, R.id.bt_manage_team, R.id.iv_sort_roster, R.id.player_add_llyt, R.id.sort_llyt})
	public final void onClick(View view) {
		switch (view.getId()) {

			case R.id.bt_join_team:
				openJoinTeam();
				return;
			case R.id.bt_create_team:
				openStartTeamRole();
				return;
			case R.id.bt_manage_team:
				openManageTeam();
				return;
			case R.id.bt_roster:

				// Switching to the roster tab restyles both buttons and rebuilds the UI. Tapping
				// the tab already shown does nothing.
				if (mVisibleView != 0) {
					mRosterBtn.setTypeface(Typeface.DEFAULT_BOLD);
					mRosterBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
					mStatsBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
					mStatsBtn.setTypeface(Typeface.DEFAULT);
					mVisibleView = 0;
					updateUI();

				}

				break;
			case R.id.bt_stats:

				if (mVisibleView != 1) {
					mRosterBtn.setTypeface(Typeface.DEFAULT);
					mStatsBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
					mRosterBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
					mStatsBtn.setTypeface(Typeface.DEFAULT_BOLD);

					mVisibleView = 1;
					updateUI();
				}

				break;
			case R.id.iv_add_player:
			case R.id.player_add_llyt:
				addPlayer();
				break;
			case R.id.sort_llyt:
			case R.id.iv_sort_roster:

				// The fourth title, OK, maps to no case below, so picking it leaves sortField
				// empty.
				final String[] buttonTitles = {getString(R.string.common_name), getString(R.string.common_number), getString(R.string.common_position), getString(R.string.common_ok)};

				DialogMaker.showButtonAlertDialog(context, "Sort By", null, buttonTitles,
						new DialogMaker.DialogCallBack() {
							@Override
							public void onButtonClicked(final Dialog dialog, int button, Object obj) {


								// An empty result is saved as the preference as well. The list
								// then stays unsorted until initViews next runs and replaces the
								// stored empty value with "name".
								String sortField = "";

								switch (button) {

									case 0:
										sortField = "name";
										break;
									case 1:
										sortField = "number";
										break;
									case 2:
										sortField = "position";
										break;
								}

								// Persists the choice so it survives restarts; initViews reads it
								// back into pendingText.
								SharedPreferencesUtil.getInstance().putString("roster_sort_field", sortField);

								showWaitDialog(getString(R.string.common_loading), true, 1);

								List<PlayerBean> playerBeans;
								// Sorts the list of the currently chosen team; chooseTeam must
								// still index teamList when the dialog button is pressed.
								TeamBean teamBean = (TeamBean) teamList.get(chooseTeam);
								playerBeans = mPlayerListMap.get(teamBean.getId());
								sortRoster(playerBeans, sortField);

								Log.i("info", "Sort Field: " + sortField);


								dismissDialog();


							}

							@Override
							public void onCancelDialog(Dialog dialog, Object other) {


							}
						}, true, true, 1, false);
				break;
			// Toggles the team selector open or closed and redraws it.
			case R.id.llyt_team:
				teamSelectorOpen = !teamSelectorOpen;
				updateTeamSelector();

		}
	}

	/**
	 * Subscribes to ten notification ids and registers four result launchers. The Activity Result
	 * API requires launchers to be registered before the fragment is created, which is why they
	 * are set up here and not on click.
	 */
	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Global.getInstance().showRosterPage) {
			Log.i(className, "ShowRoster");
		}

		// The same ten ids are removed in onDestroy; a new subscription added here needs its
		// matching removal there.
		NotificationCenter.singelton().addObserver(NotificationID.TEAM_UPDATED, this);
		NotificationCenter.singelton().addObserver(NotificationID.TEAM_START_COMPLETE, this);
		NotificationCenter.singelton().addObserver(NotificationID.TEAM_ADDED, this);
		NotificationCenter.singelton().addObserver(NotificationID.TEAM_LEAVE_OR_DELETE, this);
		NotificationCenter.singelton().addObserver(NotificationID.LOCAL_TEAM_UPDATE, this);
		NotificationCenter.singelton().addObserver(NotificationID.PLAYER_UPDATED, this);
		NotificationCenter.singelton().addObserver(NotificationID.SWITCH_TEAM, this);
		NotificationCenter.singelton().addObserver(NotificationID.OPEN_FUNDRAISER_DETAILS_PAGE, this);
		NotificationCenter.singelton().addObserver(NotificationID.OPEN_FUNDRAISER_LIST, this);
		NotificationCenter.singelton().addObserver(NotificationID.JOIN_CODE_SHARED, this);


		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

		// Gallery pick result: the chosen image URI is sent to cropImage, with the crop written to
		// UserIcon_<playerId>.png in the app's image cache path. processCroppedImage later
		// rebuilds exactly this name.
		galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				new ActivityResultCallback<ActivityResult>() {
					@Override
					public void onActivityResult(ActivityResult result) {
						if (result.getResultCode() == RESULT_OK && result.getData() != null) {
							Uri sourceUri = result.getData().getData();// Get the image URI from the result data
							// selectedPlayer must still hold the player from the modal, or this
							// line throws.
							String imageFileName = "UserIcon_" + selectedPlayer.getId() + ".png";
							File imageFile = new File(Global.getInstance().getCacheImagePath(), imageFileName);

							Uri destinationUri = Uri.fromFile(imageFile);
							Log.e("test", "testing");
							if (sourceUri != null && destinationUri != null) {
								cropImage(sourceUri, destinationUri);
							}
						}
					}
				});

		cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				new ActivityResultCallback<ActivityResult>() {
					@Override
					public void onActivityResult(ActivityResult result) {
						// The camera was given EXTRA_OUTPUT, so the photo is read from photoPath
						// and not from the returned intent.
						if (result.getResultCode() == RESULT_OK) {
							Intent data = result.getData();
							Uri sourceUri = Uri.fromFile(new File(photoPath));
							String imageFileName = "UserIcon_" + selectedPlayer.getId() + ".png";

							Uri destinationUri = Uri.fromFile(new File(Global.getInstance().getCacheImagePath(), imageFileName));
							if (sourceUri != null && destinationUri != null) {
								cropImage(sourceUri, destinationUri);
							}
						}
					}
				});

		// Both permission callbacks start the picker only if every requested permission came back
		// granted. A result map with no entries leaves allGranted true, because the loop never
		// runs.
		galleryPermissionLauncher = registerForActivityResult(
				new ActivityResultContracts.RequestMultiplePermissions(),
				new ActivityResultCallback<Map<String, Boolean>>() {
					@Override
					public void onActivityResult(Map<String, Boolean> isGranted) {
						Log.e("activityResultLauncher", "" + isGranted.toString());
						Boolean allGranted = true;
						for (Boolean value : isGranted.values()) {
							allGranted = allGranted && value;
						}
						// After a grant, the picker is launched and the modal is closed; on any
						// denial the modal stays open and nothing is launched.
						if (allGranted) {
							uploadPlayerImageFromGallery();
							imageDialog.dismiss();
						}
					}
				}
		);
		cameraPermissionLauncher = registerForActivityResult(
				new ActivityResultContracts.RequestMultiplePermissions(),
				new ActivityResultCallback<Map<String, Boolean>>() {
					@Override
					public void onActivityResult(Map<String, Boolean> isGranted) {
						Log.e("activityResultLauncher", "" + isGranted.toString());
						Boolean allGranted = true;
						for (Boolean value : isGranted.values()) {
							allGranted = allGranted && value;
						}
						if (allGranted) {
							uploadPlayerImageFromCamera();
							imageDialog.dismiss();
						}
					}
				}
		);


	}

	/**
	 * Removes exactly the ten observers added in onCreate before the superclass teardown.
	 */
	@Override
	public final void onDestroy() {
		NotificationCenter.singelton().removeObserver(NotificationID.TEAM_ADDED, this);
		NotificationCenter.singelton().removeObserver(NotificationID.TEAM_START_COMPLETE, this);
		NotificationCenter.singelton().removeObserver(NotificationID.TEAM_UPDATED, this);
		NotificationCenter.singelton().removeObserver(NotificationID.TEAM_LEAVE_OR_DELETE, this);
		NotificationCenter.singelton().removeObserver(NotificationID.LOCAL_TEAM_UPDATE, this);
		NotificationCenter.singelton().removeObserver(NotificationID.PLAYER_UPDATED, this);
		NotificationCenter.singelton().removeObserver(NotificationID.SWITCH_TEAM, this);
		NotificationCenter.singelton().removeObserver(NotificationID.OPEN_FUNDRAISER_DETAILS_PAGE, this);
		NotificationCenter.singelton().removeObserver(NotificationID.OPEN_FUNDRAISER_LIST, this);
		NotificationCenter.singelton().removeObserver(NotificationID.JOIN_CODE_SHARED, this);

		super.onDestroy();
	}

	/**
	 * Maps events to reload actions. TEAM_ADDED, TEAM_START_COMPLETE and TEAM_LEAVE_OR_DELETE
	 * deliberately fall through into TEAM_UPDATED, which shows a loading dialog and refetches
	 * chats. The two fundraiser ids reach the default case and do nothing here.
	 */
	@Override
	@UiThread
	public final void onNotification(@NonNull NotificationCenter.Notification notification) {
		// Events that arrive before the first load are dropped, not queued, so nothing is replayed
		// once delayLoadData runs.
		if (mIsFirstLoadData) {
			return;
		}
		switch (notification.getId()) {

			// No break or return here, so all three cases continue into the TEAM_UPDATED branch
			// below; leave-or-delete also writes its own log line first.
			case TEAM_ADDED:
			case TEAM_START_COMPLETE:
			case TEAM_LEAVE_OR_DELETE:
				Log.i(className, "onNotification team leave or delete");
			case TEAM_UPDATED:

				Log.i(className, "onNotification team update");
				showSaveDialog(getString(R.string.common_loading), true, 1);
				ChatManager.getInstance().getChats();
				return;
			case LOCAL_TEAM_UPDATE:
				getPresenter().loadTeams(true, true, false, true, true, false);
				return;
			case PLAYER_UPDATED:
				Log.i(className, "onNotification player update");
				getPresenter().loadTeams(true, true, false, false, true, true);
				return;
			// The notification info is cast to a map without a check, so senders must post a
			// HashMap<String, Object>.
			case SWITCH_TEAM:
				onSwitchTeamNotification((HashMap<String, Object>) notification.getInfo());
				return;
			case JOIN_CODE_SHARED:
				Global.promptForAppReview(getActivity(), "share_join_code");
				return;
			default:
				return;
		}
	}

	/**
	 * Presenter callback with a full load. It swaps in the new team list and roster map, merges in
	 * the one team's stats, and rebuilds the UI. teamList is matched against Global's contact list
	 * before anything reads it.
	 */
	@Override
	@UiThread
	public final void showTeamPlayers(@NonNull TeamPageModelImpl.TeamPlayerResult teamPlayerResult) {
		Log.i(className, "showTeams");
		teamList = teamPlayerResult.getTeamList();
		List<Bean> responseContactList = Global.getInstance().getTeamList();

		matchTeamsWithContacts(teamList, responseContactList);

		mPlayerListMap = teamPlayerResult.getPlayerListMap();
		// pageIndex is set to the hidden-team count carried in the result.
		pageIndex = teamPlayerResult.getHiddenTeamCount();

		TeamPageModelImpl.PlayerStatsResult playerStatsResult = teamPlayerResult.getPlayerStatsResult();
		// Only the team named in the stats result is updated; other teams' cached stats stay.
		mPlayerStatsMap.put(playerStatsResult.getTeamId(), playerStatsResult.getPlayerStatBeans());

		mUserPlayersMap = teamPlayerResult.getmUserPlayersMap();

		updateUI();
	}

	@Override
	public void updatePlayerStats(@NonNull TeamPageModelImpl.PlayerStatsResult result) {
		mPlayerStatsMap.put(result.getTeamId(), result.getPlayerStatBeans());
		updateUI();
	}

	/**
	 * Returns the chosen team after clamping chooseTeam to the last index, for example 5 becomes 2
	 * with three teams. With an empty list the index becomes -1, get throws, and the catch returns
	 * null.
	 */
	@Nullable
	@AnyThread
	private TeamBean getCurrentTeam() {
		try {
			chooseTeam = (chooseTeam < teamList.size()) ? chooseTeam : teamList.size() - 1;
			return (TeamBean) teamList.get(chooseTeam);

		} catch (RuntimeException e) {

			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Renders the visible tab for a team whose data is ready. On the roster tab it re-sorts the
	 * cached list, or reloads if that list is missing. On the stats tab it shows either the stats
	 * list or the stats-disabled message.
	 */
	@UiThread
	private void setSwipeRefreshLayout(@NonNull TeamBean teamBean) {

		// Roster tab: hides both stats views so only the roster list shows.
		if (mVisibleView == 0) {
			swipeLayout.setVisibility(View.VISIBLE);
			mStatsSwipeRefreshLayout.setVisibility(View.GONE);
			mStatsMessageLayout.setVisibility(View.GONE);

			// A missing roster here triggers a full reload and not a partial fetch.
			if (mPlayerListMap.get(teamBean.getId()) != null) {
				sortRoster(mPlayerListMap.get(teamBean.getId()), pendingText);

			} else {
				getPresenter().loadTeams(true, true,
						false, false, true, true);
			}
		} else {
			swipeLayout.setVisibility(View.GONE);

			// Stats tab: teams that hide stats get the message layout in place of an empty list.
			if (teamBean.isShowTeamStats() == true) {

				mStatsSwipeRefreshLayout.setVisibility(View.VISIBLE);
				mStatsMessageLayout.setVisibility(View.GONE);

				List<PlayerStatBean> data = mPlayerStatsMap.get(teamBean.getId());

				if (data != null) {

					// A copy sized one larger than the data, so the cached stats list keeps no
					// header slot. The adapter was built in initViews with a header layout
					// followed by an item layout.
					List<PlayerStatBean> newList = new ArrayList<>(data.size() + 1);
					// Add null at the beginning , we will use as the header
					newList.add(null);
					newList.addAll(data);
					// Modify adapter data
					mStatsAdapter.refreshDatas(newList);

				}
			} else {
				// Stats are turned off for this team, so the message explaining that is shown.
				mStatsSwipeRefreshLayout.setVisibility(View.GONE);
				mStatsMessageLayout.setVisibility(View.VISIBLE);

			}
		}
	}

	/**
	 * Central redraw, called after every data change. With no teams it opens the new-user flow.
	 * Otherwise it reconciles chooseTeam with Global.selectTeam, renders roster or stats, then
	 * sets the title, add and sort controls, empty state, ad and selector, and the row click
	 * handler. A missing roster ends the call early after asking for a reload.
	 */
	@Override
	@UiThread
	public final void updateUI() {

		// Hidden first and only re-shown further down when the team allows adding and the roster
		// tab is active.
		player_add_llyt.setVisibility(View.INVISIBLE);

		Log.i(className, "updateUI, teamList.size() " + teamList.size());
		// An empty team list launches NewUserActivity and leaves the fragment's views untouched,
		// though the logging and GC below still run.
		if (teamList.size() == 0) {

			startActivity(new Intent(context, NewUserActivity.class));

		} else {

			mNewUserLayout.setVisibility(View.GONE);
			mContenLayout.setVisibility(View.VISIBLE);
			// Clamps a stale index after teams shrink, for example chooseTeam 4 with two teams
			// becomes 1.
			chooseTeam = (chooseTeam < teamList.size()) ? chooseTeam : teamList.size() - 1;

			// Global's selection wins over the local index. For team ids [A, B, C] and selectTeam
			// "b", chooseTeam becomes 1 because the match ignores case. An id that is not in the
			// list is overwritten with the id at the clamped index.
			if (StringUtil.isEmpty(Global.getInstance().selectTeam)) {

				Global.getInstance().initSelectTeam();
			}

			if (!StringUtil.isEmpty(Global.getInstance().selectTeam)) {
				boolean find = false;
				for (int index = 0; index < teamList.size(); index++) {
					TeamBean teamBean = (TeamBean) teamList.get(index);
					if (Global.getInstance().selectTeam.equalsIgnoreCase(teamBean.getId())) {

						chooseTeam = index;
						find = true;
						Log.i(className, "global select team is found");
						break;

					}
				}
				if (find == false) {
					Log.i(className, "global select team is not found");

					Global.getInstance().setSelectTeam(((TeamBean) teamList.get(chooseTeam)).getId());
				}
			} else {

				Global.getInstance().setSelectTeam(((TeamBean) teamList.get(chooseTeam)).getId());
			}

			TeamBean team = (TeamBean) teamList.get(chooseTeam);
			List<PlayerBean> data;

			// Scoring teams show the roster and stats buttons and defer to checkDataReady. Others
			// are forced onto the roster tab with the tab buttons hidden.
			if (team.isScoreEnable()) {

				mBtnLayout.setVisibility(View.VISIBLE);
				checkDataReady(team);

			} else {
				data = mPlayerListMap.get(team.getId());
				mVisibleView = 0;
				mRosterBtn.setTypeface(Typeface.DEFAULT_BOLD);
				mRosterBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
				mStatsBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
				mStatsBtn.setTypeface(Typeface.DEFAULT);
				// The early return skips the title, add button, selector and click listener. They
				// are set on the next updateUI after the reload delivers data.
				if (data == null) {
					getPresenter().loadTeams(true, true,
							false, false, true, true);
					return;
				} else {
					sortRoster(data, pendingText);
					swipeLayout.setVisibility(View.VISIBLE);
					mBtnLayout.setVisibility(View.GONE);
					mStatsSwipeRefreshLayout.setVisibility(View.GONE);
					mStatsMessageLayout.setVisibility(View.GONE);
					// The photo prompt is checked only on this non-scoring path, after the roster
					// is shown.
					checkUserPlayerImages();
					dismissDialog();
				}
			}

			if (team.getCanAdd()) {
				player_add_llyt.setVisibility(View.VISIBLE);
			}

			mTitleTv.setText(team.getName());

			// The stats tab hides every roster-only control, including any add button just made
			// visible above.
			if (mVisibleView == 1) {
				player_add_llyt.setVisibility(View.INVISIBLE);
				sort_llyt.setVisibility(View.INVISIBLE);
				swipeLayout.setVisibility(View.GONE);
				emptyState.setVisibility(View.GONE);

			} else {
				sort_llyt.setVisibility(View.VISIBLE);
				swipeLayout.setVisibility(View.VISIBLE);

				// The empty-roster view is shown only when the stored list has exactly one entry.
				// A missing list or any other size hides it.
				if (mPlayerListMap.get(team.getId()) != null && (mPlayerListMap.get(team.getId()).size() == 1)) {

					showEmptyState();
				} else {
					emptyStateShowing = false;
					emptyState.setVisibility(View.GONE);
				}
			}

			getTeamAd(false);
			updateTeamSelector();

			// Fans get a read-only image preview on tap. Everyone else opens the player detail
			// screen.
			if (team.isTeamFan()) {
				mAdapter.setOnItemClickListener(new OnItemClickListener() {
					@Override
					@UiThread
					public final void onItemClick(@NonNull View view, int position) {
						// Both listeners re-read mPlayerListMap at tap time and bounds-check the
						// position, so a tap that lands after a reload or detach is ignored and
						// never throws.
						if (isDetached() || isRemoving()) {
							return;
						}

						if (chooseTeam >= teamList.size()) {
							return;
						}

						List<PlayerBean> data = mPlayerListMap.get(((TeamBean) teamList.get(chooseTeam)).getId());
						if (data == null || position >= data.size()) {
							return;
						}

						openLargeImage(data.get(position), view);

					}
				});
			} else {
				mAdapter.setOnItemClickListener(new OnItemClickListener() {
					@Override
					@UiThread
					public final void onItemClick(@NonNull View view, int position) {
						if (isDetached() || isRemoving()) {
							return;
						}

						if (chooseTeam >= teamList.size()) {
							return;
						}

						List<PlayerBean> data = mPlayerListMap.get(((TeamBean) teamList.get(chooseTeam)).getId());
						if (data == null || position >= data.size()) {
							return;
						}
						Intent intent = new Intent(context, ViewPlayerActivity.class);
						PlayerBean playerBean = data.get(position);
						TeamBean teamBean = (TeamBean) teamList.get(chooseTeam);
						intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("playerBean", playerBean);
						intent.putExtra("teamBean", teamBean);
						// The detail screen is started with VIEW_PLAYER and slides in from the
						// bottom over a static exit animation.
						startActivityForResult(intent, VIEW_PLAYER);
						getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
					}
				});
			}
		}

		Log.i("teamList", " = " + teamList);
		Log.i("playerListMap", "" + mPlayerListMap);
		Log.i("chooseTeam", "=" + chooseTeam);
		// Runs after every redraw, including the no-teams path.
		GarbageCollectionUtil garbageCollectionUtil = new GarbageCollectionUtil();
		garbageCollectionUtil.forceGC();
	}

	/**
	 * Shows the add-member dialog for the chosen team. It offers manual add, copying players from
	 * another team when there is one, and a read-only join code with a share button. Each action
	 * logs a "share_join_code_dialog" analytics event whose "type" names the button.
	 */
	@UiThread
	private void addPlayer() {

		// Does nothing if chooseTeam no longer indexes a team.
		if (chooseTeam >= teamList.size()) {
			return;
		}

		TeamBean teamBean = (TeamBean) teamList.get(chooseTeam);
		Dialog dialog = new Dialog(getContext());

		Bundle bundle = new Bundle();
		bundle.putString("type", "add_member_dialog_opened");
		bundle.putString("team_id", teamBean.getId());
		bundle.putString("source", "team_roster_page");
		bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
		mFirebaseAnalytics.logEvent("share_join_code_dialog", bundle);

		dialog.setContentView(R.layout.dialog_add_team_member);
		dialog.setTitle("");

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ImageView iv_cancel = dialog.findViewById(R.id.iv_close);
		Button btn_cancel = dialog.findViewById(R.id.btn_close);

		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});


		Button add_manually_btn = dialog.findViewById(R.id.add_manually_btn);

		add_manually_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("type", "add_player_button_clicked");
				bundle.putString("team_id", teamBean.getId());
				bundle.putString("source", "team_roster_page");
				bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
				mFirebaseAnalytics.logEvent("share_join_code_dialog", bundle);

				addPlayerScreen(teamBean);
				dialog.dismiss();
			}
		});


		LinearLayout copy_players_layout = dialog.findViewById(R.id.copy_players_layout);
		Button copy_player_btn = dialog.findViewById(R.id.copy_players_btn);

		copy_players_layout.setVisibility(View.GONE);
		// Copying needs a source team, so the option appears only when the user has hidden teams
		// or more than one team.
		if (Global.getInstance().getUserHiddenTeams() > 0 || Global.getInstance().getUserTeamsCount() > 1) {
			copy_players_layout.setVisibility(View.VISIBLE);
			copy_player_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Bundle bundle = new Bundle();
					bundle.putString("type", "copy_player_button_clicked");
					bundle.putString("team_id", teamBean.getId());
					bundle.putString("source", "team_roster_page");
					bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
					mFirebaseAnalytics.logEvent("share_join_code_dialog", bundle);

					copyPlayerScreen(teamBean);
					dialog.dismiss();
				}
			});
		}

		EditText editTextCode = dialog.findViewById(R.id.join_code_et);
		editTextCode.setText(teamBean.getJoinCode());
		// With no key listener and TYPE_NULL input, the code can be selected but not edited.
		editTextCode.setKeyListener(null);
		editTextCode.setInputType(InputType.TYPE_NULL);
		// Leaves copy in the selection menu by removing select-all, cut and paste.
		editTextCode.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {

				menu.removeItem(android.R.id.selectAll);
				menu.removeItem(android.R.id.cut);
				menu.removeItem(android.R.id.paste);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}

		});
		// Returning false lets the normal long-press handling go on after the text is selected,
		// which is what opens the trimmed selection menu.
		editTextCode.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				editTextCode.setSelectAllOnFocus(true);
				editTextCode.selectAll();
				return false;
			}
		});


		Button share_code_btn = dialog.findViewById(R.id.share_code_btn);

		share_code_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Create the text message with a string
				String message = getString(R.string.share_join_code_part_1_xs, teamBean.getName(), teamBean.getJoinCode());

				// The link part is appended only when the team has a join-code URL.
				if (!teamBean.getJoinCodeUrl().isEmpty()) {
					message += getString(R.string.share_join_code_part_2_xs, teamBean.getJoinCodeUrl());
				}

				Bundle bundle = new Bundle();
				bundle.putString("type", "share_join_code_button_clicked");
				bundle.putString("team_id", teamBean.getId());
				bundle.putString("source", "team_roster_page");
				bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
				mFirebaseAnalytics.logEvent("share_join_code_dialog", bundle);

				// Track event
				Intent callBackIntent = new Intent(context, ShareJoinCodeBroadcastReceiver.class);

				// The system fires this PendingIntent when the user picks a share target in the
				// chooser. FLAG_IMMUTABLE is required from Android 12, and FLAG_CANCEL_CURRENT
				// replaces any earlier intent with request code 100.
				int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;

				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, callBackIntent, flags);
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.common_join_teamname, teamBean.getName()));
				sendIntent.setType("text/plain");
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendIntent.putExtra(Intent.EXTRA_TEXT, message);

				// The chooser receives the IntentSender, so ShareJoinCodeBroadcastReceiver learns
				// that a target was chosen.
				startActivity(Intent.createChooser(
						sendIntent,
						context.getString(R.string.common_share_join_code_to),
						pendingIntent.getIntentSender()
				));

				HashMap<String, String> metaData = new HashMap<>();
				metaData.put("type", "button_click");
				Global.getInstance().logIntercomEvent("ShareTeamCodeClicked", metaData);

				dialog.dismiss();
			}

		});


		dialog.show();

	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_team_main;
	}

	/**
	 * Opens AddPlayerActivity for the team, unless the fragment is detaching or being removed.
	 */
	@UiThread
	private void addPlayerScreen(@NonNull TeamBean teamBean) {
		if (isDetached() || isRemoving()) {
			return;
		}

		Intent intent = new Intent(context, AddPlayerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("teamBean", teamBean);

		startActivityForResult(intent, ADD_PLAYER);
		getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
	}

	/**
	 * Like addPlayerScreen but opens CopyPlayerActivity, reusing the ADD_PLAYER request code.
	 */
	@UiThread
	private void copyPlayerScreen(@NonNull TeamBean teamBean) {
		if (isDetached() || isRemoving()) {
			return;
		}

		Intent intent = new Intent(context, CopyPlayerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("teamBean", teamBean);

		startActivityForResult(intent, ADD_PLAYER);
		getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
	}

	/**
	 * Logs the gallery choice and opens the system image picker. The pick returns to
	 * galleryLauncher, which starts the crop.
	 */
	public void uploadPlayerImageFromGallery() {

		// Log the gallery choice to analytics
		Bundle bundle = new Bundle();
		bundle.putString("type", "gallery");
		bundle.putString("team_id", Global.getInstance().selectTeam);
		bundle.putString("player_id", selectedPlayer.getId());
		bundle.putString("source", "team_roster_page");
		bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
		mFirebaseAnalytics.logEvent("upload_player_image_action", bundle);

		// Clearing the flag here lets checkUserPlayerImages prompt again later, even though the
		// modal itself is dismissed by the caller.
		showingImageModal = false;
		// Below code will open the gallery app of the phone
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		galleryLauncher.launch(intent);

	}

	/**
	 * Logs the camera choice and launches the camera with a FileProvider URI to a new temp file.
	 * If no camera app resolves or the file can't be created, nothing happens and the modal stays
	 * open.
	 */
	public void uploadPlayerImageFromCamera() {
		// Log the camera choice to analytics
		Bundle bundle = new Bundle();
		bundle.putString("type", "camera");
		bundle.putString("team_id", Global.getInstance().selectTeam);
		bundle.putString("player_id", selectedPlayer.getId());
		bundle.putString("source", "team_roster_page");
		bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
		mFirebaseAnalytics.logEvent("upload_player_image_action", bundle);

		showingImageModal = false;
		// Open the camera app of the phone
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Ensure that there's a camera activity to handle the intent
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				// Error occurred while creating the File
				Log.e("openCamera", ex.toString());
			}

			// Continue only if the File was successfully created
			if (photoFile != null) {
				// Converts the file to a content URI under the app's provider authority so the
				// camera app gets write access.
				Uri photoFileUri = FileProvider.getUriForFile(
						context,
						"com.norsatia.sportTeamApp",
						photoFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);

				cameraLauncher.launch(intent);
			}
		}

	}

	/**
	 * Sets up both lists, their adapters and decorations, and the stats pull-to-refresh, then
	 * hides every content area until data arrives. The sort preference is read here, defaulting to
	 * and storing "name" when empty.
	 */
	@Override
	protected final void initViews() {
		mTeamLayout.bringToFront();
		tabIndex = 1;
		Log.i(className, "TeamFragment initViews");
		if (Global.getInstance().showRosterPage) {
			Log.i(className, "TeamFragment: ShowRoster");
		}
		mLayoutManager = new LinearLayoutManager(context);
		mPlayerRecyclerView.setLayoutManager(mLayoutManager);

		String sortField = SharedPreferencesUtil.getInstance().getString("roster_sort_field");
		if (sortField.isEmpty()) {
			SharedPreferencesUtil.getInstance().putString("roster_sort_field", "name");
			sortField = "name";

		}
		pendingText = sortField;

		// One dp converted to pixels, used as the gap between stats rows.
		final int spacing = DisplayUtil.dip2px(context, 1);

		mPlayerRecyclerView.addItemDecoration(new DividerItemDecoration(
				mPlayerRecyclerView.getContext(), DividerItemDecoration.VERTICAL));

		mAdapter = new PlayersAdapter(new ArrayList(), context, R.layout.include_player);
		mPlayerRecyclerView.setAdapter(mAdapter);

		mStatsLayoutManager = new LinearLayoutManager(context);
		mStatsRecyclerView.setLayoutManager((LinearLayoutManager) mStatsLayoutManager);
		mStatsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));

		mStatsAdapter = new PlayerStatsAdapter(new ArrayList<>(), context,
				new int[]{R.layout.player_stat_item_header, R.layout.player_stat_item});
		mStatsRecyclerView.setAdapter(mStatsAdapter);

		// The spinner is cleared right after refreshData is called, so it does not wait for the
		// reload to finish.
		mStatsSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
				mStatsSwipeRefreshLayout.setRefreshing(false);
			}
		});


		mNewUserLayout.setVisibility(View.GONE);
		mContenLayout.setVisibility(View.GONE);
		emptyState.setVisibility(View.GONE);
		// Called last, after the views it may rely on are configured.
		super.initViews();
		return;
	}

	@Override
	@UiThread
	public final void showMessage(@NonNull String message) {
		showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, null, true, true, null);
	}

	/**
	 * Pull-to-refresh reload for all data. Its first and third flags differ from the other
	 * loadTeams calls in this class.
	 */
	@Override
	protected final void refreshData() {

		getPresenter().loadTeams(false, true, true, false, true, true);
	}

	/**
	 * Starts the first data load once, whenever the host decides to load this tab. It clears
	 * mIsFirstLoadData first, so later notifications are handled. When the roster page was asked
	 * for directly, the group and request flags are passed as false.
	 */
	@UiThread
	@Override
	public final void delayLoadData() {
		if (mIsFirstLoadData) {
			mIsFirstLoadData = false;
			boolean showRequest = !Global.getInstance().showRosterPage;
			boolean showGroup = !Global.getInstance().showRosterPage;
			if (getPresenter() != null) {
				showWaitDialog(getString(R.string.common_loading), true, 1);

				getPresenter().loadTeams(showGroup, true,
						false, showRequest, true, true);

			} else {
				// Without a presenter one is created here, and the wait dialog goes through
				// DialogMaker with the activity as context.
				createPresenter();
				if (getActivity() != null) {
					DialogMaker.showCommonWaitDialog(getActivity(), getString(R.string.common_loading), null, true, 1);
				}

				getPresenter().loadTeams(showGroup, true,
						false, showRequest, true, true);
			}
		}

		return;
	}

	/**
	 * Handles the UCrop result: success uploads the cropped file, and a crop error shows its
	 * message. UCrop.getError reads the error from the returned intent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		if (resultCode == RESULT_OK) {
			// Either UCrop's request code or 6709 counts as a crop result.
			if (requestCode == UCrop.REQUEST_CROP || requestCode == 6709) {
				// Handle crop result
				processCroppedImage();  // Upload the image
			}
		}
		if (resultCode == UCrop.RESULT_ERROR) {
			final Throwable cropError = UCrop.getError(data);
			Log.e(className, cropError.getMessage());
			showMessage(cropError.getMessage());
		}
	}

	/**
	 * Rebuilds the crop destination path from selectedPlayer, the same name the launchers used,
	 * and logs whether the file exists. It then calls savePlayerPhoto either way.
	 */
	private void processCroppedImage() {
		String imageFileName = "UserIcon_"+selectedPlayer.getId()+".png";
		File imageFile = new File(Global.getInstance().getCacheImagePath(), imageFileName);
		String path = imageFile.getAbsolutePath();

		if (imageFile.exists()) {
			Log.i(className, path + " exit");
		}
		savePlayerPhoto();
	}

	/**
	 * Shows a wait dialog and asks PlayerModelImpl to save the photo for selectedPlayer. The image
	 * file is not passed, only the player id. This listener closes the dialog only on failure; the
	 * add, edit, delete, upload and contact callbacks trigger a full refreshData.
	 */
	public void savePlayerPhoto() {
		showWaitDialog(getString(R.string.common_loading), true, 1);
		PlayerModelImpl playerModelImpl = new PlayerModelImpl();
		playerModelImpl.savePlayerImage(selectedPlayer.getId(), new OnPlayerListener() {
			@Override
			public void onSuccess() {
				// The plain and player-carrying success callbacks pass to PlayerListenerNotifier
				// and do not reload here.
				PlayerListenerNotifier.notifySuccess(this);
			}

			@Override
			public void onAddSuccess() {
				refreshData();
			}

			@Override
			public void onDeleteSuccess() {
				refreshData();
			}

			@Override
			public void onEditSuccess() {
				refreshData();
			}

			@Override
			public void onUploadSuccess() {
				refreshData();

			}

			@Override
			public void onSuccess(PlayerBean player) {

				PlayerListenerNotifier.notifySuccessWithPlayer(this, player);
			}

			// Both failure callbacks close the dialog and show the message as an alert.
			@Override
			public void onFailure(String message) {
				dismissDialog();
				showMessage(message);
			}

			@Override
			public void onSuccess(PlayerBean player, List<ContactBean> contacts) {
				refreshData();

			}


			@Override
			public void onFailureException(String errorMessage) {
				dismissDialog();
				showMessage(errorMessage);
			}

		});
	}

	/**
	 * Requests whatever each Android range needs before opening the camera. From API 33 that is
	 * READ_MEDIA_IMAGES plus CAMERA, and from 23 to 32 it is both storage permissions plus CAMERA.
	 * Below 23 permissions are granted at install, so the camera opens directly. If anything is
	 * missing, cameraPermissionLauncher asks and continues on grant.
	 */
	public void checkCameraPermissions() {
		int sdkVersion = Build.VERSION.SDK_INT;
		// When everything is already granted, the camera starts and the modal closes at once, with
		// no prompt.
		if (sdkVersion >= 33) { // Android 13 or newer
			if (getActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
					getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				uploadPlayerImageFromCamera();
				imageDialog.dismiss();
			} else {
				cameraPermissionLauncher.launch(
						new String[]{
								Manifest.permission.READ_MEDIA_IMAGES,
								Manifest.permission.CAMERA
						}
				);
			}
		} else if (sdkVersion >= 23) { // Android 6.0 (API 23) to Android 12
			// All three permissions must already be granted; one missing makes the launcher
			// request all three.
			if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
					getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
					getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				Log.i("permission", "granted");
				uploadPlayerImageFromCamera();
				imageDialog.dismiss();
			} else {
				Log.e("permission", "not granted, ask permission");
				cameraPermissionLauncher.launch(
						new String[]{
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA
						}
				);
			}
		} else { // Android 5.1 (API 22) or below
			Log.i("Build.VERSION.SDK_INT", "<23");
			uploadPlayerImageFromCamera();
			imageDialog.dismiss();
		}
	}

	/**
	 * Same flow for the gallery. From API 33 it checks READ_MEDIA_IMAGES, from 23 to 32 only
	 * WRITE_EXTERNAL_STORAGE, and below 23 it opens the picker directly.
	 */
	public void checkGalleryPermissions() {
		int sdkVersion = Build.VERSION.SDK_INT;

		if (sdkVersion >= 33) { // Android 13 or newer
			if (getActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES)
					== PackageManager.PERMISSION_GRANTED) {
				Log.i("permission", "granted");
				uploadPlayerImageFromGallery();
				imageDialog.dismiss();
			} else {
				Log.e("permission", "not granted, ask permission");
				galleryPermissionLauncher.launch(
						new String[]{
								Manifest.permission.READ_MEDIA_IMAGES
						}
				);
			}
		} else if (sdkVersion >= 23) { // Android 6.0 (API 23) to Android 12
			if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				Log.i("permission", "granted");
				uploadPlayerImageFromGallery();
				imageDialog.dismiss();
			} else {
				Log.e("permission", "not granted, ask permission");
				galleryPermissionLauncher.launch(
						new String[]{
								Manifest.permission.WRITE_EXTERNAL_STORAGE
						}
				);
			}
		} else { // Android 5.1 (API 22) or below
			Log.i("Build.VERSION.SDK_INT", "<23");
			uploadPlayerImageFromGallery();
			imageDialog.dismiss();
		}
	}

	/**
	 * Redraws the empty-roster view only if it was showing before and the roster tab is active.
	 */
	public void checkIfEmptyShowing() {
		if (emptyStateShowing == true
				&& mVisibleView == 0) {

			showEmptyState();

		}

	}

	/**
	 * Fills and animates the empty-roster view for the chosen team. Members who can edit, admins
	 * and owners get an add-members button that opens the add dialog. Other members get different
	 * text and no button. The refresh link reloads all data behind a wait dialog.
	 */
	@SuppressLint("SetTextI18n")
	public void showEmptyState() {
		emptyStateShowing = true;
		emptyState.setVisibility(View.VISIBLE);
		TeamBean team = (TeamBean) teamList.get(chooseTeam);

		// Looks the views up on each call, so getView must be non-null, meaning the fragment's
		// view exists.
		LottieAnimationView backgroundAnimation = getView().findViewById(R.id.lottie_backgroup);
		backgroundAnimation.setAnimation("roster_background.json");

		LottieAnimationView iconAnimation = getView().findViewById(R.id.lottie_icon);
		iconAnimation.setAnimation("roster_icon.json");

		// Title
		TextView title = getView().findViewById(R.id.empty_state_title);

		// Message
		TextView message = getView().findViewById(R.id.empty_state_message);

		// Button Title
		TextView buttonText = getView().findViewById(R.id.empty_state_button_text);

		// Button Layout
		CardView buttonLayout = getView().findViewById(R.id.empty_state_button);

		// Refresh Button
		TextView refresh = getView().findViewById(R.id.empty_state_refresh);

		// Any one of edit rights, admin or owner is enough for the add button.
		if (team.getCanEdit() == true
				|| team.isTeamAdmin() == true
				|| team.getTeamOwner() == true) {

			title.setText(R.string.team_empty_state_title);
			message.setText(R.string.team_empty_state_message);
			buttonText.setText(R.string.team_add_team_members);
			buttonLayout.setVisibility(View.VISIBLE);
			buttonLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					addPlayer();

				}
			});
		} else {
			title.setText(R.string.team_empty_state_non_admin_title);
			message.setText(R.string.team_empty_state_non_admin_message);
			buttonLayout.setVisibility(View.GONE);
		}

		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showWaitDialog(getString(R.string.common_loading), true, 1);

				refreshData();

			}
		});
		backgroundAnimation.playAnimation();
		iconAnimation.playAnimation();

	}

	/**
	 * Shows the upload prompt for at most one player per call: the first of the user's players on
	 * this team who still has an initials icon and is due. A player never seen before is recorded
	 * and prompted at once. A known one is prompted again once more than 604800 seconds have
	 * passed and fewer than four dismissals are recorded.
	 */
	public void checkUserPlayerImages() {

		// Skips the whole scan while a modal is open, so repeated redraws don't stack dialogs.
		if (showingImageModal) {
			return;
		}

		// One map holds every player's request record, keyed by player id, with both values stored
		// as strings.
		Map<String, Object> requests = SharedPreferencesUtil.getInstance().getMap("player_image_requests");
		TeamBean team = (TeamBean) teamList.get(chooseTeam);
		List<PlayerBean> players = mUserPlayersMap.get(team.getId());
		Log.e("testing", "tesing");
		for (int j = 0; j < players.size(); j++) {

			PlayerBean player = players.get(j);

			// Seconds since the epoch, truncated to int to match how the timestamps are stored.
			int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
			// Only players still on the generated initials icon are candidates.
			if (player.isInitialsIcon()) {

				if (requests.containsKey(player.getId())) {

					HashMap<String, String> details = (HashMap<String, String>) requests.get(player.getId());

					int lastNotified = Integer.parseInt(details.get("last_notified"));
					int dismissCount = Integer.parseInt(details.get("dismiss_count"));

					// For example, last_notified 1000 and now 605801 gives 604801, which is over
					// the week, so with dismiss_count 3 the modal opens; with dismiss_count 4 it
					// never does.
					int timeDiff = currentTimestamp - lastNotified;

					// ask again after a week, at most four dismissals
					if (timeDiff > (7 * 24 * 60 * 60) && dismissCount < 4) {
						// open Modal
						details.put("last_notified", String.valueOf(currentTimestamp));
						// The new timestamp is saved before the modal opens, so the wait restarts
						// from this showing even if the user acts on it.
						requests.put(player.getId(), details);
						SharedPreferencesUtil.getInstance().putMap("player_image_requests", requests);
						showUploadPlayerImageModal(player);
						break;
					}
				} else {

					// First sighting: a record is saved with dismiss_count "0" and the modal is
					// shown straight away.
					HashMap<String, String> details = new HashMap<>();
					details.put("last_notified", String.valueOf(currentTimestamp));
					details.put("dismiss_count", "0");
					requests.put(player.getId(), details);
					SharedPreferencesUtil.getInstance().putMap("player_image_requests", requests);
					showUploadPlayerImageModal(player);
					break;
				}
			}

		}

	}

	/**
	 * Opens the photo-request modal for a player and sets showingImageModal and selectedPlayer
	 * first, because every later step of the photo flow reads them. Both close controls count as a
	 * dismissal through closeRequestImageModal. The gallery and camera buttons go through the
	 * permission checks.
	 */
	public void showUploadPlayerImageModal(PlayerBean player) {
		showingImageModal = true;
		selectedPlayer = player;

		// Log the modal opening to analytics
		Bundle bundle = new Bundle();
		bundle.putString("type", "upload_player_modal_opened");
		bundle.putString("team_id", Global.getInstance().selectTeam);
		bundle.putString("player_id", selectedPlayer.getId());
		bundle.putString("source", "team_roster_page");
		bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
		mFirebaseAnalytics.logEvent("upload_player_modal_opened", bundle);

		imageDialog = new Dialog(getContext());
		// Not cancelable, so back or an outside tap can't close it; the user must use one of its
		// buttons.
		imageDialog.setCancelable(false);
		imageDialog.setContentView(R.layout.request_player_image_modal);
		imageDialog.setTitle("");

		imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ImageView iv_cancel = imageDialog.findViewById(R.id.iv_close);
		Button btn_cancel = imageDialog.findViewById(R.id.btn_close);
		TextView remindLaterButton = imageDialog.findViewById(R.id.remind_later_button);
		TextView galleryButton = imageDialog.findViewById(R.id.gallery_button);
		TextView cameraButton = imageDialog.findViewById(R.id.camera_button);
		TextView tvName = imageDialog.findViewById(R.id.tv_player_name);
		TextView tvMessage = imageDialog.findViewById(R.id.player_message_tv);

		ImageView iconView = imageDialog.findViewById(R.id.player_image_iv);
		Picasso.get()
				.load(selectedPlayer.getImageUrl())
				.into(iconView);
		tvName.setText(selectedPlayer.getName());

		String message = getString(R.string.common_you_have_no_player_photo_yet);
		// A player who is not the signed-in user gets a message that includes their name.
		if (!selectedPlayer.isUser()) {
			message = getString(R.string.common_xs_has_no_player_photo_yet, selectedPlayer.getName());
		}
		tvMessage.setText(message);

		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeRequestImageModal();
				imageDialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeRequestImageModal();
				imageDialog.dismiss();
			}
		});
		remindLaterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeRequestImageModal();
				imageDialog.dismiss();
			}
		});
		// The remind-later button is hidden, so its listener above has no effect while it stays
		// hidden.
		remindLaterButton.setVisibility(View.GONE);
		galleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkGalleryPermissions();
			}
		});

		cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkCameraPermissions();
			}
		});
		imageDialog.show();

	}

	/**
	 * Records a dismissal for selectedPlayer: it adds one to dismiss_count and resets
	 * last_notified to now, then clears the modal flag. For example, dismiss_count "3" becomes
	 * "4", after which checkUserPlayerImages stops prompting for that player. A player with no
	 * record gets a fresh record with count "0".
	 */
	public void closeRequestImageModal() {
		Bundle bundle = new Bundle();
		bundle.putString("type", "remind_me_later");
		bundle.putString("team_id", Global.getInstance().selectTeam);
		bundle.putString("player_id", selectedPlayer.getId());
		bundle.putString("source", "team_roster_page");
		bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
		mFirebaseAnalytics.logEvent("upload_player_image_action", bundle);

		Map<String, Object> requests = SharedPreferencesUtil.getInstance().getMap("player_image_requests");
		int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
		if (requests.containsKey(selectedPlayer.getId())) {

			HashMap<String, String> details = (HashMap<String, String>) requests.get(selectedPlayer.getId());
			// The stored count is a string and is parsed back to int before adding one.
			int dismissCount = Integer.parseInt(details.get("dismiss_count"));
			dismissCount = dismissCount + 1;
			details.put("last_notified", String.valueOf(currentTimestamp));
			details.put("dismiss_count", String.valueOf(dismissCount));

			requests.put(selectedPlayer.getId(), details);
			SharedPreferencesUtil.getInstance().putMap("player_image_requests", requests);

		} else {

			HashMap<String, String> details = new HashMap<>();
			details.put("last_notified", String.valueOf(currentTimestamp));
			details.put("dismiss_count", "0");
			requests.put(selectedPlayer.getId(), details);
			SharedPreferencesUtil.getInstance().putMap("player_image_requests", requests);

		}

		showingImageModal = false;
	}

	/**
	 * Loads the player's image with Picasso and opens it full-screen in a zoomable dialog. A
	 * player with an empty image URL is ignored, and a failed load shows nothing.
	 */
	public void openLargeImage(PlayerBean item, View anchorView) {

		if (StringUtil.isEmptyString(item.getImageUrl())) {
			return;
		}

		// Picasso holds the Target weakly, so mLargeImageTarget keeps it until the bitmap arrives.
		Target target = new Target() {
			@Override
			public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

				// Nothing is shown if the callback delivers no bitmap.
				if (bitmap == null) {
					return;
				}

				// A title-less full-screen dialog themed from the anchor view's context; a single
				// tap on the image dismisses it.
				final Dialog popupWindow = new Dialog(anchorView.getContext(), android.R.style.Theme_NoTitleBar);
				popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
				popupWindow.setCancelable(true);
				popupWindow.setContentView(R.layout.image_preview_notitle);
				TouchImageView image = popupWindow.findViewById(R.id.iv_large_image);
				image.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						popupWindow.dismiss();
						return false;
					}

					@Override
					public boolean onDoubleTapEvent(MotionEvent e) {
						return false;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						return false;
					}
				});
				image.setImageBitmap(bitmap);

				// The zoom is set twice and ends at 1.0.
				image.setZoom(0.99f);
				image.setZoom(1.0f);

				popupWindow.show();
				// The background is set after show and replaces the theme's background with the
				// translucent black color.
				popupWindow.getWindow().setBackgroundDrawableResource(R.color.blackTransparent);


			}

			@Override
			public void onBitmapFailed(Exception e, Drawable errorDrawable) {

			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {

			}
		};

		// Assigning the field inside the into call stores the strong reference before the request
		// starts.
		Picasso.get()
				.load(item.getImageUrl())
				.into(mLargeImageTarget = target);
	}

	/**
	 * Delegates straight to the superclass; this fragment adds no work when it is hidden or shown.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Delegates straight to the superclass, with nothing extra on resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
}
