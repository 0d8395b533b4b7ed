/*
 * Shows a team's library of challenge templates, filtered by an age range and a sport, and opens
 * the challenge editor for a chosen template or for a blank challenge. The age bounds are read
 * from shared preferences on first resume and written back whenever the age picker is confirmed;
 * the chosen sports sit in selectedSports. Every filter change, pull-to-refresh, overscroll or
 * empty-state tap goes through refreshData, which asks the presenter for templates. The presenter
 * answers through showRalmeVoTemplateList or showFailed, and those hide the loading indicators.
 * When the editor returns RESULT_OK, this screen passes that result to its own caller and closes.
 */
package com.norsatia.sportTeamApp.challenges.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChallengeTemplateBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.challenges.adapter.SportSelectionListAdapter;
import com.norsatia.sportTeamApp.challenges.adapter.RalmeVoTemplateListAdapter;
import com.norsatia.sportTeamApp.challenges.contract.RalmeVoContract;
import com.norsatia.sportTeamApp.challenges.presenter.RalmeVoPresenter;
import com.norsatia.sportTeamApp.common.OnLoadListListener;
import com.norsatia.sportTeamApp.common.SportModelImpl;
import com.norsatia.sportTeamApp.common.OnLoadListListenerDefaults;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.ralmevo.RalmeVoViewDefaults;

/**
 * Acts as the view of the challenge presenter and as a NotificationCenter listener, so the
 * presenter delivers template results to the public methods below.
 */
public class AllChallengeTemplatesActivity extends BaseActivity implements RalmeVoContract.View, NotificationCenter.Notifiable {

	/**
	 * Request code shared by both editor launches, from a template row and from the empty-state
	 * button, so onActivityResult treats them the same way.
	 */
	private final int ACTIVITY_RESULT_NEW_CHALLENGE = 1002;

	/**
	 * Backing list for the template adapter; the row click handler indexes into this same list, so
	 * positions line up only while it matches what the adapter shows.
	 */
	ArrayList templates = new ArrayList();

	private RalmeVoTemplateListAdapter templateAdapter;

	private  TeamBean teamBean;

	private RalmeVoContract.Presenter mPresenter;

	@BindView(R.id.rlyt_header)
	RelativeLayout headerRlyt;
	@BindView(R.id.tv_title)
	TextView titleTv;
	@BindView(R.id.tv_save)
	ImageView saveIv;

	@BindView(R.id.llyt_filters)
	LinearLayout filtersLy;
	@BindView(R.id.tv_filter_sport)
	TextView filterSportTv;
	@BindView(R.id.tv_filter_age)
	TextView filterAgeTv;

	@BindView(R.id.rv_list)
	RecyclerView listRv;

	@BindView(R.id.list_swipe)
	public SwipeRefreshLayout listSwipe;

	@BindView(R.id.empty_state_view)
	LinearLayout emptyState;

	public static final String SHARED_PREFS_KEY_CHALLENGE_LIBRARY_FILTER_MIN_AGE = "challenge_library_filter_min_age";
	public static final String SHARED_PREFS_KEY_CHALLENGE_LIBRARY_FILTER_MAX_AGE = "challenge_library_filter_max_age";
	List sports;
	/**
	 * Kept final and refilled in place so the list handed to the presenter is always this one
	 * instance; it stays empty until a sport is picked in the dialog.
	 */
	final List selectedSports = new ArrayList<SportBean>();
	/**
	 * Age bounds in picker units, where 2 to 19 map onto ageLabels; a min of 0 or 2 means no lower
	 * limit and a max of 2 means no upper limit.
	 */
	int minAge, maxAge;

	/**
	 * One label per picker value 2 to 19, so value v is shown as ageLabels[v - 2]; onCreate fills
	 * it.
	 */
	private final String[] ageLabels = new String[18];
	String searchText;

	/**
	 * Builds the age filter caption from picker-unit bounds. Example: the defaults (2, 19) give
	 * "no limit" and "19+", which hits the first mixed branch and returns the all-ages text; (0,
	 * 2) clamps min to 2, finds min == max with the no-limit label, and also returns all ages.
	 */
	private String getAgeRangeLabel(int min, int max) {
		// A stored min of 0, which the age dialog writes for "no limit", is raised to 2 so it
		// reads as the no-limit label instead of indexing below the array.
		if (min <= 2) min = 2; else if (min > 19) min = 19;
		if (max < 0) max = 0; else if (max > 19) max = 19;

		String minLabel = ageLabels[min - 2];
		String maxLabel = ageLabels[max - 2];

		if (min == max) {
			if (minLabel.equalsIgnoreCase(getString(R.string.team_challenges_library_filter_no_limit))) {
				return getString(R.string.team_challenges_all_ages);
			}
			return getString(R.string.team_challenges_age) + ": " + minLabel;
		}

		// Lower bound open, upper bound set: an upper bound of 19+ is no bound at all, so this is
		// all ages; otherwise it reads "X and under".
		if (minLabel.equalsIgnoreCase(getString(R.string.team_challenges_library_filter_no_limit))
				&& !maxLabel.equalsIgnoreCase(getString(R.string.team_challenges_library_filter_no_limit))) {
			if (maxLabel.equalsIgnoreCase("19+")) {
				return getString(R.string.team_challenges_all_ages);
			}
			return getString(R.string.team_challenges_age_xs_and_under, maxLabel);
		}
		// Example: (10, 2) gives minLabel "10" and the no-limit maxLabel, which reads "10 and
		// over".
		if (!minLabel.equalsIgnoreCase(getString(R.string.team_challenges_library_filter_no_limit))
				&& maxLabel.equalsIgnoreCase(getString(R.string.team_challenges_library_filter_no_limit))) {
			return getString(R.string.team_challenges_age_xs_and_over, minLabel);
		}

		// Both labels are real ages here, and a top of 19+ is no upper bound, so the caption shows
		// only the minimum.
		if (maxLabel.equalsIgnoreCase("19+")) {
			return getString(R.string.team_challenges_age_xs_and_over, minLabel);
		}

		return getString(R.string.team_challenges_age_xs_to_xs, minLabel, maxLabel);
	}
	/**
	 * Reorders a reversed range unless max is 0, then stores and persists the bounds and reloads
	 * the list; the age caption is not updated here.
	 */
	private void setAgeFilter(int min, int max) {
		if (min > max && max != 0) {
			int temp = min;
			min = max;
			max = temp;
		}
		minAge = min;
		maxAge = max;
		SharedPreferencesUtil.getInstance().putInt(SHARED_PREFS_KEY_CHALLENGE_LIBRARY_FILTER_MIN_AGE, minAge);
		SharedPreferencesUtil.getInstance().putInt(SHARED_PREFS_KEY_CHALLENGE_LIBRARY_FILTER_MAX_AGE, maxAge);

		refreshData();
	}
	/**
	 * Copies the picked sports into selectedSports, marks them selected and updates the caption.
	 * With none it shows the no-sport text, with one the name, with two or three the comma-joined
	 * ids, and with four or more a count.
	 */
	private void setSportFilter(List<SportBean> selectedSports) {
		this.selectedSports.clear();
		this.selectedSports.addAll(selectedSports);

		for (SportBean s : selectedSports) s.setSelected(true);

		if (this.selectedSports.size() == 0) {
			filterSportTv.setText(R.string.team_challenges_no_sport_chosen);
		} else if (this.selectedSports.size() == 1) {
			filterSportTv.setText(((SportBean) this.selectedSports.get(0)).getName());
		} else if (this.selectedSports.size() < 4) {
			StringBuilder sb = new StringBuilder();
			for (Bean s : (List<Bean>) this.selectedSports) {
				if (sb.length() > 0) sb.append(",");
				sb.append(s.getId());
			}
			filterSportTv.setText(sb.toString());
		} else {
			filterSportTv.setText(getString(R.string.team_challenges_library_filter_selected_sport_count, new Object[]{this.selectedSports.size()}));
		}
		refreshData();
	}

	/**
	 * Opens a dialog with two pickers over values 2 to 19, labelled by ageLabels, set from the
	 * current bounds.
	 */
	private void showAgePicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_age_range_picker, null);

		NumberPicker numberPickerMinAge = (NumberPicker) dialogView.findViewById(R.id.np_min_age);
		NumberPicker numberPickerMaxAge = (NumberPicker) dialogView.findViewById(R.id.np_max_age);

		numberPickerMinAge.setDisplayedValues(ageLabels);
		numberPickerMinAge.setMinValue(2);
		numberPickerMinAge.setMaxValue(19);
		// Clamps the stored bound into the picker's range, because a min of 0 would fall outside
		// 2..19; 0 therefore opens on the no-limit entry.
		int minAgeValue = Math.min(19, minAge);
		minAgeValue = Math.max(2, minAgeValue);
		numberPickerMinAge.setValue(minAgeValue);

		numberPickerMaxAge.setDisplayedValues(ageLabels);
		numberPickerMaxAge.setMinValue(2);
		numberPickerMaxAge.setMaxValue(19);
		int maxAgeValue = Math.min(19, maxAge);
		maxAgeValue = Math.max(2, maxAgeValue);
		numberPickerMaxAge.setValue(maxAgeValue);

		builder.setView(dialogView).setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				int min = numberPickerMinAge.getValue();
				// The lowest min entry is stored as 0, the no-lower-limit marker. Example: min on
				// the no-limit entry and max on 19+ stores (0, 19).
				if (min <= 2) min = 0;

				int max = numberPickerMaxAge.getValue();
				// The lowest max entry means no upper limit, so only a reversed range of real ages is swapped.
				if (min > max && max > 2) {
					int temp = min;
					min = max;
					max = temp;
				}

				// The caption, the fields and the preferences are all updated before refreshData,
				// so the request uses the new bounds.
				filterAgeTv.setText(getAgeRangeLabel(min, max));
				minAge = min;
				maxAge = max;
				SharedPreferencesUtil.getInstance().putInt(AllChallengeTemplatesActivity.SHARED_PREFS_KEY_CHALLENGE_LIBRARY_FILTER_MIN_AGE, minAge);
				SharedPreferencesUtil.getInstance().putInt(AllChallengeTemplatesActivity.SHARED_PREFS_KEY_CHALLENGE_LIBRARY_FILTER_MAX_AGE, maxAge);
				refreshData();
			}
		}).setNegativeButton(getString(R.string.common_cancel), null).show();
	}

	/**
	 * Opens a single-choice list of sports in a dialog; a tap clears every selection flag, filters
	 * on just that sport and closes the dialog.
	 */
	private void showSportPicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dialog_list_chooser, null, false);

		RecyclerView listRv = (RecyclerView) dialogView.findViewById(R.id.rv_grid);

		builder.setView(dialogView);
		builder.setTitle(R.string.team_challenges_library_filter_choose_a_sport);
		AlertDialog dialog = builder.create();

		// The adapter gets the same sports list that the click handler indexes, so a tapped
		// position maps straight onto a SportBean.
		final SportSelectionListAdapter sportSelectionAdapter = new SportSelectionListAdapter(sports, this, 17367043);
		sportSelectionAdapter.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(View view, int position) {
				for (Bean s : (List<Bean>) sports) s.setSelected(false);
				// subList(position, position + 1) is a one-element view of the tapped sport, which
				// setSportFilter then copies into its own list.
				setSportFilter(sports.subList(position, position + 1));
				dialog.dismiss();
			}
		});

		listRv.setAdapter(sportSelectionAdapter);
		listRv.setLayoutManager(new LinearLayoutManager(this));
		dialog.show();

		// After the dialog is shown, the list scrolls to the first selected sport so the current
		// choice is visible.
		for (int i = 0; i < sports.size(); i++) {
			if (((SportBean) sports.get(i)).isSelected()) {
				listRv.scrollToPosition(i);
				break;
			}
		}
	}

	/**
	 * Pushes templates to the adapter, switches between the list and the empty state, and clears
	 * both the wait dialog and the swipe spinner.
	 */
	private void updateUI() {
		templateAdapter.refreshDatas(templates);

		if (templates.size() > 0) {
			listSwipe.setVisibility(View.VISIBLE);
			emptyState.setVisibility(View.GONE);
		} else {
			showEmptyState();
		}

		dismissDialog();
		listSwipe.setRefreshing(false);
	}

	@Override
	protected void onFirstResume() {
		// The launching intent must carry a TeamBean under "teamBean"; its name, sport and id are
		// all read from it here and in later requests.
		teamBean = (TeamBean)getIntent().getSerializableExtra("teamBean");
		titleTv.setText(teamBean.getName());
		saveIv.setVisibility(View.GONE);

		LinearLayoutManager manager = new LinearLayoutManager(this) {
			@Override
			public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
				int scrollRange = super.scrollVerticallyBy(dy, recycler, state);

				// Scrolling up past the top of the list triggers a delayed refresh
				int overScroll = dy - scrollRange;
				// Example: dy = -30 with only 10 px left above gives scrollRange -10 and
				// overScroll -20, so the spinner shows and a reload follows one second later; a
				// downward or fully consumed scroll gives 0 and does nothing.
				if (overScroll < 0) {
					listSwipe.setRefreshing(true);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							// Can run after the activity is destroyed; refreshData returns early
							// then because onDestroy has cleared mPresenter.
							refreshData();
						}
					}, 1000L);
				}
				return scrollRange;
			}
		};
		listRv.setLayoutManager(manager);
		int spacingInPixels = DisplayUtil.dip2px(this, 1.0F);
		listRv.addItemDecoration(new GridSpacingItemDecoration(1, spacingInPixels, false));
		OverScrollDecoratorHelper.setUpOverScroll(listRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

		templateAdapter = new RalmeVoTemplateListAdapter(templates, this, R.layout.challenge_list_item);
		listRv.setAdapter(templateAdapter);
		templateAdapter.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(View view, int position) {
				ChallengeTemplateBean template = (ChallengeTemplateBean)templates.get(position);

				Intent intent = new Intent(AllChallengeTemplatesActivity.this, EditChallengeActivity.class);
				// Opens the editor in create mode (actionType 0) pre-filled from the tapped
				// template; a RESULT_OK reply closes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("actionType", 0);
				intent.putExtra("teamBean", teamBean);
				intent.putExtra("challengeTemplateBean", template);
				startActivityForResult(intent, ACTIVITY_RESULT_NEW_CHALLENGE);
			}
		});
		listSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// The swipe spinner is stopped at once because refreshData puts up its own wait
				// dialog for the reload.
				listSwipe.setRefreshing(false);
				refreshData();
			}
		});

		showWaitDialog(getString(R.string.common_loading), true, Integer.valueOf(1));
		// Defaults of 2 and 19 are the no-limit and 19+ entries, which the caption shows as all
		// ages.
		minAge = SharedPreferencesUtil.getInstance().getInt(SHARED_PREFS_KEY_CHALLENGE_LIBRARY_FILTER_MIN_AGE, 2);
		maxAge = SharedPreferencesUtil.getInstance().getInt(SHARED_PREFS_KEY_CHALLENGE_LIBRARY_FILTER_MAX_AGE, 19);
		Log.d("SHARED_PREFS_FILTERS", "Min Age: " + minAge + ", Max Age: " + maxAge);

		searchText = "";

		// Until a sport is picked, the caption shows the team's own sport while selectedSports
		// stays empty.
		filterSportTv.setText(teamBean.getSport());

		filterAgeTv.setText(getAgeRangeLabel(minAge, maxAge));

		refreshData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Creating a challenge from this library completes the task, so the OK result is passed on
		// and this screen closes.
		if (requestCode == ACTIVITY_RESULT_NEW_CHALLENGE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@OnClick({R.id.iv_back, R.id.tv_filter_sport, R.id.tv_filter_age})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				goBack();
				break;

			case R.id.tv_filter_sport:
				// The sports list is loaded lazily on the first tap and loaded again while it is
				// missing or empty; after that the cached list is reused.
				if (sports == null || sports.size() == 0) {
					showWaitDialog(getString(R.string.common_loading), true, null);
					new SportModelImpl().loadList(new OnLoadListListener() {
						public void onSuccess() {
							OnLoadListListenerDefaults.onSuccess(this);
						}
						// A non-empty result gets a "general" entry with id "-1" at the front, and
						// the team's sport is pre-marked by comparing ids as strings.
						public void onSuccess(List datas) {
							sports = datas;
							dismissDialog();
							if ((sports == null) || (sports.size() <= 0)) return;

							SportBean sb = new SportBean();
							sb.setId("-1");
							sb.setName(getString(R.string.team_challenges_sport_general));
							sports.add(0, sb);

							for (Bean s : (List<Bean>) sports) {
								if (s.getId().equalsIgnoreCase(String.valueOf(teamBean.getSportId()))) {
									s.setSelected(true);
									break;
								}
							}
							showSportPicker();
						}
						// This variant shows the picker with the list as returned, with no general
						// entry and no preselection.
						public void onSuccess(List datas, boolean haveRefreshCount) {
							sports = datas;
							dismissDialog();
							if ((sports != null) && (sports.size() > 0)) showSportPicker();
						}
						// A failed load only drops the loading dialog; no picker opens and no
						// message is shown.
						public void onFailure(String message) {
							dismissDialog();
						}
						public void onFailureException(String error) {
							dismissDialog();
						}
						public void onGetAdsSuccess(HashMap adsMap, List adsList) {
							OnLoadListListenerDefaults.onGetAdsSuccess(this, adsMap, adsList);
						}
						public void onGetRemoveUrlSuccess(String removeUrl) {
							OnLoadListListenerDefaults.onGetRemoveUrlSuccess(this, removeUrl);
						}
						public void onGetNorsatiaModuleSuccess(HashMap lastModuleTimeMap) {
							OnLoadListListenerDefaults.onGetNorsatiaModuleSuccess(this, lastModuleTimeMap);
						}
					});
				} else {
					showSportPicker();
				}
				break;

			case R.id.tv_filter_age:
				showAgePicker();
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_challenge_templates;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The presenter is made before any refresh can run; refreshData does nothing while it is
		// null.
		mPresenter = new RalmeVoPresenter(this);

		// Entry 0 pairs with picker value 2 and entry 17 with value 19; the pickers and
		// getAgeRangeLabel both rely on this offset of 2.
		ageLabels[0] = getString(R.string.team_challenges_library_filter_no_limit);
		ageLabels[1] = "3";
		ageLabels[2] = "4";
		ageLabels[3] = "5";
		ageLabels[4] = "6";
		ageLabels[5] = "7";
		ageLabels[6] = "8";
		ageLabels[7] = "9";
		ageLabels[8] = "10";
		ageLabels[9] = "11";
		ageLabels[10] = "12";
		ageLabels[11] = "13";
		ageLabels[12] = "14";
		ageLabels[13] = "15";
		ageLabels[14] = "16";
		ageLabels[15] = "17";
		ageLabels[16] = "18";
		ageLabels[17] = "19+";
	}

	@Override
	public void onDestroy() {
		// Clearing mPresenter makes any refresh still pending, such as the delayed overscroll
		// reload, return without making a request.
		mPresenter.onDestroy();
		mPresenter = null;
		super.onDestroy();
	}

	/**
	 * Shows a refreshing dialog and requests templates for the team with the current age bounds
	 * and selected sports; the reply comes back through showRalmeVoTemplateList or showFailed.
	 */
	public void refreshData() {
		if (null == mPresenter) {
			return;
		}
		showWaitDialog(getString(R.string.common_refreshing), true, Integer.valueOf(1), true);
		mPresenter.getRalmeVoTemplates(teamBean.getId(), minAge, maxAge, selectedSports, false, true);
	}

	/**
	 * Presenter callback handed to the shared RalmeVo view defaults; this screen adds no handling
	 * of its own.
	 */
	public void showRalmeVo(RalmeVoBean challenge) {
		RalmeVoViewDefaults.showChallenge(this, challenge);
	}

	public void showRalmeVoList(List table, String challengeStatus) {
		RalmeVoViewDefaults.showMembers(this, table, challengeStatus);
	}

	/**
	 * Replaces the whole list with the result; a null or empty result leaves it empty, so updateUI
	 * switches to the empty state.
	 */
	public void showRalmeVoTemplateList(List<ChallengeTemplateBean> table) {
		templates.clear();
		if ((table != null) && (table.size() > 0)) {
			templates.addAll(table);
		}
		templateAdapter.refreshDatas(templates);
		listSwipe.setRefreshing(false);
		dismissDialog();

		updateUI();
	}

	public void saveRalmeVoSuccess() {
		RalmeVoViewDefaults.showEmpty(this);
	}

	/**
	 * Hides the list and fills the empty view with a retry action and a create-challenge button,
	 * then starts its animation.
	 */
	public void showEmptyState()
	{
		emptyState.setVisibility(View.VISIBLE);
		listSwipe.setVisibility(View.GONE);

		LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_icon);

		lottieAnimationView.setAnimation("glasses_icon.json");

		TextView title = findViewById(R.id.empty_state_title);
		TextView subTitle = findViewById(R.id.empty_state_message);
		TextView buttonText = findViewById(R.id.empty_state_button_text);
		CardView button = findViewById(R.id.empty_state_button);
		TextView refresh = findViewById(R.id.empty_state_refresh);

		title.setText(R.string.common_try_again_soon);
		subTitle.setText(R.string.team_challenges_library_none_available_message);

		refresh.setText(R.string.common_refresh);
		refresh.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				refreshData();
			}
		});
		buttonText.setText(R.string.team_challenges_create_a_challenge);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// Same editor launch as a template row but without a template, so a challenge
				// created here also closes this screen on RESULT_OK.
				Intent intent = new Intent(AllChallengeTemplatesActivity.this, EditChallengeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("actionType", 0);
				intent.putExtra("teamBean", teamBean);
				startActivityForResult(intent, ACTIVITY_RESULT_NEW_CHALLENGE);
			}
		});

		lottieAnimationView.playAnimation();
	}

	public void closeRalmeVoSuccess(String tip) {
		RalmeVoViewDefaults.showTitle(this, tip);
	}

	public void deleteRalmeVoSuccess(String tip) {
		RalmeVoViewDefaults.showSubtitle(this, tip);
	}

	/**
	 * Shows the error and clears both loading indicators; the list and empty-state visibility stay
	 * as they were.
	 */
	public void showFailed(String error) {
		Toast.makeText(this, error, Toast.LENGTH_LONG).show();
		dismissDialog();
		listSwipe.setRefreshing(false);
	}

	public void onNotification(NotificationCenter.Notification notification) {
		switch (notification.getId()) {
			case TEAM_CHALLENGE_UPDATED:
			case TEAM_CHALLENGE_DELETED:
				break;
		}
	}
}
