/*
 * Lets a user view and edit a team's event waiver through three pickers and a save button.
 * onCreate builds a TeamPresenter. onFirstResume reads the TeamBean from the intent and asks the
 * presenter for the waiver, and the presenter answers through onWaiverGetSuccess, which stores the
 * bean and calls updateUI to fill the fields and set row visibility. Each picker writes the chosen
 * id straight into eventWaiverBean, which doSave validates and hands back to the presenter, and
 * waiverSaveSuccess then closes the screen. When the waiver belongs to a league the screen turns
 * read-only: save is hidden and every picker returns early.
 */
package com.norsatia.sportTeamApp.team.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.CommonView;
import com.norsatia.sportTeamApp.common.CommonViewHelper;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.team.contract.TeamContract;
import com.norsatia.sportTeamApp.team.presenter.TeamPresenter;

import helpers.WaiverCallbackHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Implements CommonView and TeamContract.View so the presenter can call back into it. The waiver
 * load and save callbacks act directly here, while the list, place and team callbacks are
 * forwarded to helper classes.
 */
public class EditWaiverActivity extends BaseActivity implements CommonView, TeamContract.View {

    /**
     * Shows the waiver text as HTML; updateUI hides the et_waiver_details field, so this view
     * carries the text instead.
     */
    @BindView(R.id.wv_message)
    WebView waiverDetailsWV;

    @BindView(R.id.league_icon)
    ImageView leagueIcon;
    /**
     * Shown in place of leagueIcon when a league waiver has an empty image URL.
     */
    @BindView(R.id.lottie_icon)
    LottieAnimationView lottieIcon;

    @BindView(R.id.et_waiver_details)
    EditText waiverDetailsEt;
    @BindView(R.id.llyt_waiver_details_text)
    TextInputLayout waiverDetailsLlyt;

    /**
     * Shows the name of the chosen type; tapping it opens the picker, and the matching id is
     * stored in eventWaiverBean, not read back from this text.
     */
    @BindView(R.id.et_type)
    EditText waiverTypeEt;
    @BindView(R.id.iv_type_down_arrow)
    ImageView typeDropDownArrowIv;

    @BindView(R.id.llyt_available_for_completion)
    LinearLayout availableForCompletionLlyt;
    @BindView(R.id.et_available_for_completion)
    EditText availableForCompletionEt;
    @BindView(R.id.iv_completion_arrow)
    ImageView completionDropDownArrowIv;

    @BindView(R.id.llyt_max_spectators)
    LinearLayout maxSpectatorLlyt;
    @BindView(R.id.et_max_spectators_per_player)
    EditText maxSpectatorsPerPlayerEt;
    @BindView(R.id.iv_max_spectator_arrow)
    ImageView maxSpectatorDropDownArrowIv;

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.llyt_waiver_details)
    LinearLayout waiverDetails;
    @BindView(R.id.llyt_waiver_details_wrapper)
    LinearLayout waiverDetailWrapper;
    @BindView(R.id.llyt_league_waiver)
    LinearLayout leagueWaiverLy;
    @BindView(R.id.league_waiver_message_tv)
    TextView leagueWaiverMessageTv;
    /**
     * Hidden for league waivers, along with the save button.
     */
    @BindView(R.id.llyt_save_message)
    LinearLayout saveMessageLlyt;

    /**
     * Read from the intent in onFirstResume; its id drives the waiver fetch and its association id
     * names the league icon image.
     */
    private TeamBean teamBean;

    /**
     * Created in onCreate and set to null in onDestroy, so it is only usable between those two
     * calls.
     */
    private TeamContract.Presenter mPresenter;
    /**
     * Waiver returned by the presenter; the pickers write the selected ids into it and doSave
     * sends this same object.
     */
    private EventWaiverBean eventWaiverBean;
    /**
     * Filled from the loaded waiver's getters in onWaiverGetSuccess.
     */
    private EventWaiverBean editWaiverBean;

    /**
     * Each picker has three tap targets (its row, its field and its arrow) that all open the same
     * dialog.
     */
    @OnClick({R.id.iv_back, R.id.tv_save, R.id.et_type, R.id.iv_type_down_arrow, R.id.llyt_waiver_type, R.id.et_available_for_completion, R.id.iv_completion_arrow, R.id.llyt_available_for_completion, R.id.et_max_spectators_per_player, R.id.iv_max_spectator_arrow, R.id.llyt_max_spectators})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_waiver_type:
            case R.id.et_type:
            case R.id.iv_type_down_arrow:
                showTypePicker();
                break;

            case R.id.llyt_available_for_completion:
            case R.id.et_available_for_completion:
            case R.id.iv_completion_arrow:
                showAvailableForCompletionPicker();
                break;

            case R.id.llyt_max_spectators:
            case R.id.et_max_spectators_per_player:
            case R.id.iv_max_spectator_arrow:
                showMaxSpectatorPicker();
                break;

            case R.id.iv_back:
                goBack();
                break;

            case R.id.tv_save:
                doSave();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_waiver_activity;
    }

    /**
     * Starts the initial load; the wait dialog opened here is closed by dismissDialog at the end
     * of updateUI, after the presenter answers through onWaiverGetSuccess.
     */
    @Override
    protected void onFirstResume() {
        titleTv.setText(getString(R.string.common_event_waiver));
        saveTv.setText(getString(R.string.common_save));

        // The launching intent must carry a TeamBean under the key teamBean, since getId() is
        // called on it right after.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        showWaitDialog(getString(R.string.common_loading), true, 1, true);
        mPresenter.getWaiver(teamBean.getId());


    }

    @Override
    public void showMessage(final String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        dialogDismissed = false;
    }

    /**
     * Renders the loaded waiver: each field gets the name of the option whose id matches the
     * stored id, rows are shown by type, and league waivers are locked. If no option id matches,
     * that field keeps its previous text.
     */
    public void updateUI() {
        // The league row is hidden first and only shown again below when isLeagueWaiver is true,
        // so every call starts from the same state.
        leagueWaiverLy.setVisibility(View.GONE);
        waiverDetails.setVisibility(View.VISIBLE);
        waiverDetailsEt.setText(" ");
        waiverDetailsEt.setVisibility(View.GONE);
        // A null base URL with text/html and UTF-8 makes the WebView render the waiver text as
        // HTML markup.
        waiverDetailsWV.loadDataWithBaseURL(null, eventWaiverBean.getWaiverText(), "text/html", "UTF-8", null);

        // Matching ignores case and stops at the first hit; for example, a stored type of NORSATIA
        // matches an option id of norsatia.
        for (int x = 0; x < eventWaiverBean.getWaiverTypes().size(); x++) {
            Bean bean = eventWaiverBean.getWaiverTypes().get(x);
            if (bean.getId().equalsIgnoreCase(eventWaiverBean.getType())) {
                waiverTypeEt.setText(bean.getName());
                break;
            }
        }

        for (int x = 0; x < eventWaiverBean.getAvailableForCompletionOptions().size(); x++) {
            Bean bean = eventWaiverBean.getAvailableForCompletionOptions().get(x);
            if (bean.getId().equalsIgnoreCase(eventWaiverBean.getAvailableForCompletion())) {
                availableForCompletionEt.setText(bean.getName());
                break;
            }
        }

        for (int x = 0; x < eventWaiverBean.getMaxSpectatorOptions().size(); x++) {
            Bean bean = eventWaiverBean.getMaxSpectatorOptions().get(x);
            if (bean.getId().equalsIgnoreCase(eventWaiverBean.getMaxSpectatorsPerPlayer())) {
                maxSpectatorsPerPlayerEt.setText(bean.getName());
                break;
            }
        }

        // The type id decides which rows show. "none" hides all details, "norsatia" shows every
        // row, and any other id shows only the details row. The Done handler in showTypePicker
        // repeats this rule, so keep the two in step.
        if (eventWaiverBean.getType().equalsIgnoreCase("none")) {
            hideDetails();
        } else if (eventWaiverBean.getType().equalsIgnoreCase("norsatia")) {
            showDetails();
        } else {
            showExternalDetails();
        }

        // League waiver: show the league banner and remove the edit affordances. The pickers check
        // isLeagueWaiver themselves, so hiding the arrows below is only visual.
        if (eventWaiverBean.isLeagueWaiver()) {
            leagueWaiverLy.setVisibility(View.VISIBLE);
            leagueWaiverMessageTv.setText(getString(R.string.event_waiver_set_by_league_title_xs, eventWaiverBean.getLeagueName()));

            saveMessageLlyt.setVisibility(View.GONE);

            // INVISIBLE keeps the button's space in the title bar, and an invisible view gets no
            // taps, so doSave cannot be reached from here.
            saveTv.setVisibility(View.INVISIBLE);

            // An empty image URL falls back to the bundled checklists animation; otherwise the
            // image is loaded under the name LeagueIcon_ plus the association id (for example
            // LeagueIcon_42), with the league timestamp.
            if (eventWaiverBean.getLeagueImage().isEmpty()) {
                lottieIcon.setAnimation("checklists_icon.json");
                lottieIcon.playAnimation();
                leagueIcon.setVisibility(View.GONE);
                lottieIcon.setVisibility(View.VISIBLE);
            } else {
                leagueIcon.setVisibility(View.VISIBLE);
                lottieIcon.setVisibility(View.GONE);


                Bean tmpBean = new Bean();
                tmpBean.setId(Integer.toString(teamBean.getAssociationId()));
                tmpBean.setImageUrl(eventWaiverBean.getLeagueImage());
                DownloadImageManager.getInstance().setLeagueIconImage(eventWaiverBean.getLeagueImage(), "LeagueIcon_" + teamBean.getAssociationId(), leagueIcon, eventWaiverBean.getLeagueTimeStamp());
            }

            completionDropDownArrowIv.setVisibility(View.GONE);
            maxSpectatorDropDownArrowIv.setVisibility(View.GONE);
            typeDropDownArrowIv.setVisibility(View.GONE);
        }

        // Closes the loading dialog opened in onFirstResume.
        dismissDialog();
    }

    /**
     * Full layout for the "norsatia" type: every row is visible.
     */
    public void showDetails() {
        maxSpectatorLlyt.setVisibility(View.VISIBLE);
        availableForCompletionLlyt.setVisibility(View.VISIBLE);
        waiverDetailsLlyt.setVisibility(View.VISIBLE);
    }

    /**
     * Any type other than "none" or "norsatia": only the details row stays visible.
     */
    public void showExternalDetails() {
        maxSpectatorLlyt.setVisibility(View.GONE);
        availableForCompletionLlyt.setVisibility(View.GONE);
        waiverDetailsLlyt.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for the none type: all three optional rows are gone.
     */
    public void hideDetails() {
        maxSpectatorLlyt.setVisibility(View.GONE);
        availableForCompletionLlyt.setVisibility(View.GONE);
        waiverDetailsLlyt.setVisibility(View.GONE);
    }


    /**
     * This and the following overrides satisfy the view interfaces by passing this activity and
     * the arguments on to CommonViewHelper or WaiverCallbackHelper.
     */
    @Override
    public void showCountries(List countryList) {
        CommonViewHelper.showCountries(this, countryList);
    }

    @Override
    public void showStates(List stateList) {
        CommonViewHelper.showStates(this, stateList);
    }

    @Override
    public void showGooglePlace(ArrayAdapter adapter) {
        WaiverCallbackHelper.showGooglePlace(this, adapter);
    }

    @Override
    public void didSelectGooglePlace(final GooglePlaceBean googlePlaceBean) {
        WaiverCallbackHelper.didSelectGooglePlace(this, googlePlaceBean);
    }

    @Override
    public void setGeoLocation(GeoLocationBean geoLocationBean) {
        WaiverCallbackHelper.setGeoLocation(this, geoLocationBean);
    }

    @Override
    public void showTimezones(List timeZoneList) {
        CommonViewHelper.showTimezones(this, timeZoneList);
    }

    @Override
    public void showHomeAway(List homeAwayList) {
        CommonViewHelper.showHomeAway(this, homeAwayList);
    }

    @Override
    public void showEventTypes(List eventTypeList) {
        CommonViewHelper.showEventTypes(this, eventTypeList);
    }

    @Override
    public void showTeamTypeList(List teamTypeList) {
        CommonViewHelper.showTeamTypeList(this, teamTypeList);
    }

    @Override
    public void showRelationships(List relationshipList) {
        CommonViewHelper.showRelationships(this, relationshipList);
    }

    @Override
    public void showSports(List sportList) {
        CommonViewHelper.showSports(this, sportList);
    }

    @Override
    public void showLocationList(List locationList) {
        CommonViewHelper.showLocationList(this, locationList);
    }

    @Override
    public void showListFailMessage(String message) {
        CommonViewHelper.showListFailMessage(this, message);
    }

    @Override
    public void showOpponentList(List opponentList) {
        CommonViewHelper.showOpponentList(this, opponentList);
    }

    @Override
    public void uploadSuccess() {
        WaiverCallbackHelper.uploadSuccess(this);
    }

    @Override
    public void saveSuccess(String message) {
        WaiverCallbackHelper.saveSuccess(this, message);
    }

    @Override
    public void saveSuccess(String teamName, String timeZone, String zipCode) {
        WaiverCallbackHelper.saveSuccess(this, teamName, timeZone, zipCode);
    }


    /**
     * Sends the edited eventWaiverBean once validate passes; the saving dialog stays up until
     * waiverSaveSuccess dismisses it.
     */
    public void doSave() {
        if (!validate()) {
            return;
        }

        showWaitDialog(getString(R.string.common_saving), true, 1, true);
        mPresenter.saveWaiver(eventWaiverBean);

    }

    /**
     * Checks the three stored ids in order and stops at the first empty one, showing its warning.
     * For example, an empty type and an empty completion id show only the type warning. The checks
     * don't depend on type, so with type none the hidden completion and spectator ids must still
     * be set.
     */
    public boolean validate() {
        if (eventWaiverBean.getType().isEmpty()) {
            showMessage(getString(R.string.event_waiver_select_type_warning));
            return false;
        }

        if (eventWaiverBean.getAvailableForCompletion().isEmpty()) {
            showMessage(getString(R.string.event_waiver_select_available_for_completion_warning));
            return false;
        }

        if (eventWaiverBean.getMaxSpectatorsPerPlayer().isEmpty()) {
            showMessage(getString(R.string.event_waiver_select_max_spectator_for_completion_warning));
            return false;
        }

        return true;
    }

    @Override
    public void onWaiverGetSuccess(EventWaiverBean eventWaiverBean) {
        Log.e("get waiver success", "");
        this.eventWaiverBean = eventWaiverBean;
        this.editWaiverBean = new EventWaiverBean();
        editWaiverBean.setId(eventWaiverBean.getId());
        editWaiverBean.setTeamId(eventWaiverBean.getTeamId());
        editWaiverBean.setLeagueWaiver(eventWaiverBean.isLeagueWaiver());
        editWaiverBean.setLeagueName(eventWaiverBean.getLeagueName());
        editWaiverBean.setLeagueImage(eventWaiverBean.getLeagueImage());
        editWaiverBean.setWaiverText(eventWaiverBean.getWaiverText());
        editWaiverBean.setStatus(eventWaiverBean.getStatus());
        editWaiverBean.setType(eventWaiverBean.getType());
        editWaiverBean.setAvailableForCompletion(eventWaiverBean.getAvailableForCompletion());
        editWaiverBean.setAvailableForCompletionOptions(eventWaiverBean.getAvailableForCompletionOptions());
        editWaiverBean.setWaiverTypes(eventWaiverBean.getWaiverTypes());
        updateUI();
    }

    @Override
    public void waiverSaveSuccess() {
        dismissDialog();
        goBack();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TeamPresenter(this);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void showTeams(List<Bean> teamBeans, HashMap<String, List<PlayerBean>> athletes, int count) {
        WaiverCallbackHelper.showTeams(this, teamBeans, athletes, count);
    }

    /**
     * Opens a NumberPicker dialog over the waiver types, starting on the stored type. Done writes
     * the chosen name to the field and the id to eventWaiverBean, then applies the same visibility
     * rule as updateUI; Cancel changes nothing.
     */
    public void showTypePicker() {
        if (eventWaiverBean.isLeagueWaiver()) {
            return;
        }

        Log.e("showTypePicker", "");

        String[] types;
        String[] typeIds;

        // Defaults to 0, so an unmatched stored type opens on the first entry; a match at position
        // 2 opens on the third name.
        int selectedTypeId = 0;

        for (int i = 0; i < eventWaiverBean.getWaiverTypes().size(); i++) {
            Bean bean = eventWaiverBean.getWaiverTypes().get(i);
            if (bean.getId().equalsIgnoreCase(eventWaiverBean.getType())) {
                selectedTypeId = i;
                break;
            }
        }

        // Names and ids share indexes, so the picker's value indexes both arrays.
        types = new String[eventWaiverBean.getWaiverTypes().size()];
        typeIds = new String[eventWaiverBean.getWaiverTypes().size()];

        // Highest picker index; for example, four types give a range of 0 to 3.
        int count = eventWaiverBean.getWaiverTypes().size() - 1;

        for (int i = 0; i < eventWaiverBean.getWaiverTypes().size(); i++) {
            Bean bean = eventWaiverBean.getWaiverTypes().get(i);
            types[i] = bean.getName();
            typeIds[i] = bean.getId();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        // Reuses the max_players_picker layout; its title is replaced below.
        View dialogView = inflater.inflate(R.layout.max_players_picker, null);
        NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.np_max_players);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.tv_picker_title);

        titleTv.setText(getString(R.string.common_event_waiver));

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView)
                // Add action buttons
                .setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // getValue() is read when Done is tapped, so the position the user last
                        // scrolled to is the one stored.
                        waiverTypeEt.setText(types[numberPicker.getValue()]);
                        eventWaiverBean.setType(typeIds[numberPicker.getValue()]);

                        if (typeIds[numberPicker.getValue()].equalsIgnoreCase("none")) {
                            hideDetails();
                        } else if (typeIds[numberPicker.getValue()].equalsIgnoreCase("norsatia")) {
                            showDetails();
                        } else {
                            showExternalDetails();
                        }

                    }
                })
                .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    // The negative button only closes the dialog; the field and the bean keep
                    // their values.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // Displayed values are set before the range, and the array holds exactly max - min + 1
        // names, so each picker value has a label.
        numberPicker.setDisplayedValues(types);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(count);
        numberPicker.setValue(selectedTypeId);

        builder.show();
    }

    /**
     * Same flow as showTypePicker over the completion options; Done stores the chosen id in
     * availableForCompletion and changes no row visibility.
     */
    public void showAvailableForCompletionPicker() {
        if (eventWaiverBean.isLeagueWaiver()) {
            return;
        }

        Log.e("showAvailableForCompletionPicker", "");

        String[] items;
        String[] itemIds;

        int selectedItemId = 0;

        // Finds the stored completion id, ignoring case; with no match the picker opens on index
        // 0.
        for (int i = 0; i < eventWaiverBean.getAvailableForCompletionOptions().size(); i++) {
            Bean bean = eventWaiverBean.getAvailableForCompletionOptions().get(i);
            if (bean.getId().equalsIgnoreCase(eventWaiverBean.getAvailableForCompletion())) {
                selectedItemId = i;
                break;
            }
        }

        items = new String[eventWaiverBean.getAvailableForCompletionOptions().size()];
        itemIds = new String[eventWaiverBean.getAvailableForCompletionOptions().size()];

        int count = eventWaiverBean.getAvailableForCompletionOptions().size() - 1;

        for (int i = 0; i < eventWaiverBean.getAvailableForCompletionOptions().size(); i++) {
            Bean bean = eventWaiverBean.getAvailableForCompletionOptions().get(i);
            items[i] = bean.getName();
            itemIds[i] = bean.getId();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.max_players_picker, null);
        NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.np_max_players);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.tv_picker_title);

        titleTv.setText(getString(R.string.event_waiver_available_for_completion));

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView)
                // Add action buttons
                .setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        availableForCompletionEt.setText(items[numberPicker.getValue()]);
                        // Only the working bean and its text field change here; nothing reaches
                        // the presenter until save.
                        eventWaiverBean.setAvailableForCompletion(itemIds[numberPicker.getValue()]);

                    }
                })
                .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        numberPicker.setDisplayedValues(items);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(count);
        numberPicker.setValue(selectedItemId);

        builder.show();
    }

    /**
     * Same flow as showTypePicker over the max-spectator options; Done stores the chosen id in
     * maxSpectatorsPerPlayer.
     */
    public void showMaxSpectatorPicker() {
        if (eventWaiverBean.isLeagueWaiver()) {
            return;
        }

        Log.e("showAvailableForCompletionPicker", "");

        String[] items;
        String[] itemIds;

        int selectedItemId = 0;

        for (int i = 0; i < eventWaiverBean.getMaxSpectatorOptions().size(); i++) {
            Bean bean = eventWaiverBean.getMaxSpectatorOptions().get(i);
            if (bean.getId().equalsIgnoreCase(eventWaiverBean.getMaxSpectatorsPerPlayer())) {
                selectedItemId = i;
                break;
            }
        }

        items = new String[eventWaiverBean.getMaxSpectatorOptions().size()];
        itemIds = new String[eventWaiverBean.getMaxSpectatorOptions().size()];

        // Highest picker index, one less than the number of spectator options; three options give
        // a range of 0 to 2.
        int count = eventWaiverBean.getMaxSpectatorOptions().size() - 1;

        for (int i = 0; i < eventWaiverBean.getMaxSpectatorOptions().size(); i++) {
            Bean bean = eventWaiverBean.getMaxSpectatorOptions().get(i);
            items[i] = bean.getName();
            itemIds[i] = bean.getId();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.max_players_picker, null);
        NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.np_max_players);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.tv_picker_title);

        titleTv.setText(getString(R.string.common_max_spectators_per_player));

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView)
                // Add action buttons
                .setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        maxSpectatorsPerPlayerEt.setText(items[numberPicker.getValue()]);
                        // Stores the id, not the shown name, so validate and saveWaiver see the
                        // option id.
                        eventWaiverBean.setMaxSpectatorsPerPlayer(itemIds[numberPicker.getValue()]);

                    }
                })
                .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // Labels match the range exactly, as in showTypePicker, and the picker opens on the stored
        // option.
        numberPicker.setDisplayedValues(items);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(count);
        numberPicker.setValue(selectedItemId);

        builder.show();
    }
}
