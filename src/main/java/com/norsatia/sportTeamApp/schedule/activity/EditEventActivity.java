/*
 * Drives a form screen that either creates a new team event or edits and deletes an existing one,
 * depending on the addEvent extra read in onFirstResume. Each field opens its own picker or
 * selection list, and the picked value goes both to the visible EditText and to the shared
 * eventBean, which is the object finally handed to the presenter. Lists for event types,
 * opponents, locations and home/away are fetched lazily through mListPresenter and cached in
 * fields, and opponents or locations added on other screens come back through NotificationCenter.
 * saveEvent validates the form and may ask which occurrences of a series to change;
 * saveEventToServer then copies the remaining text fields into eventBean and calls EventPresenter.
 * A hotel-request tile appears only for distant, partner-linked locations at least a week ahead,
 * and its three-state answer is folded into eventBean on save.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.CountryBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.EventTypeBean;
import com.norsatia.sportTeamApp.bean.HomeAwayBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.bean.OpponentBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.RelationBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.StateBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamTypeBean;
import com.norsatia.sportTeamApp.bean.TimezoneBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.CommonPresenter;
import com.norsatia.sportTeamApp.common.CommonPresenterImpl;
import com.norsatia.sportTeamApp.common.CommonView;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.common.EventTypeModelImpl;
import com.norsatia.sportTeamApp.common.HomeAwayModelImpl;
import com.norsatia.sportTeamApp.common.LocationModelImpl;
import com.norsatia.sportTeamApp.common.OpponentModelImpl;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.location.AddLocationActivity;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.opponent.AddOpponentActivity;
import com.norsatia.sportTeamApp.schedule.contract.EventContract;
import com.norsatia.sportTeamApp.schedule.model.EventDetailResult;
import com.norsatia.sportTeamApp.schedule.presenter.EventPresenter;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;

import ezy.ui.view.NumberStepper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EditEventActivity extends BaseActivity implements EventContract.View, CommonView, NotificationCenter.Notifiable {

    /**
     * Handles add, edit and delete calls; onDestroy sets it to null, so nothing may use it after
     * that.
     */
    private EventContract.Presenter mPresenter;

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.llyt_event_title)
    LinearLayout titleLy;

    @BindView(R.id.et_event_title)
    EditText eventTitleEt;

    @BindView(R.id.et_uniform)
    EditText uniformEt;

    @BindView(R.id.et_date)
    EditText dateEt;

    @BindView(R.id.et_time)
    EditText timeEt;

    /**
     * When checked, the start time is treated as to be decided: the listener set in onFirstResume
     * clears timeEt, saveEvent skips the start-time check, and saveEventToServer stores the flag
     * as startTbd.
     */
    @BindView(R.id.tgl_tbd)
    ToggleButton timeTBDTgl;

    @BindView(R.id.llyt_jersey_options)
    LinearLayout jerseyOptionLy;

    @BindView(R.id.et_duration)
    EditText durationEt;

    @BindView(R.id.et_arrive_ahead)
    EditText arriveEt;

    @BindView(R.id.et_home_away)
    EditText homeAwayEt;

    @BindView(R.id.et_location)
    EditText locationEt;

    @BindView(R.id.et_note)
    EditText noteEt;

    /**
     * Sent to the presenter as "1" or "0" on add, edit and delete.
     */
    @BindView(R.id.tgl_notify_team)
    ToggleButton notifyTgl;

    @BindView(R.id.llyt_opponent)
    LinearLayout opponentLy;

    @BindView(R.id.et_opponent)
    EditText opponentEt;

    @BindView(R.id.bt_delete)
    Button deleteBtn;

    @BindView(R.id.et_status)
    EditText statusEt;

    @BindView(R.id.llyt_status)
    LinearLayout statusLy;


    @BindView(R.id.et_event_type)
    EditText eventTypeEt;

    @BindView(R.id.llyt_repeat_option)
    LinearLayout repeatOptionLy;

    @BindView(R.id.llyt_repeat)
    LinearLayout repeatLy;

    @BindView(R.id.et_repeat)
    EditText repeatEt;

    /**
     * Shows which end rule is active, the until-date label or the number-of-events label; countLy
     * and untilLy are toggled to match.
     */
    @BindView(R.id.et_until_or_count)
    EditText untilOrCountEt;

    @BindView(R.id.et_until)
    EditText untilEt;

    @BindView(R.id.et_count)
    EditText countEt;

    @BindView(R.id.llyt_count)
    LinearLayout countLy;

    @BindView(R.id.llyt_until)
    LinearLayout untilLy;

    @BindView(R.id.iv_repeat_arrow)
    ImageView repeatArrow;

    @BindView(R.id.iv_until_or_count_arrow)
    ImageView untilOrCountArrow;

    @BindView(R.id.iv_until_arrow)
    ImageView untilArrow;

    @BindView(R.id.llyt_max_players)
    LinearLayout maxPlayersLy;

    @BindView(R.id.llyt_max_players_wrapper)
    LinearLayout getMaxPlayersWrapperLy;

    @BindView(R.id.et_max_players)
    EditText maxPlayersEt;

    /**
     * Its visibility is decided only by checkHotelRequstTile; saveEvent also reads it and, outside
     * the add-a-repeating-event path, demands a yes or no answer whenever it is shown.
     */
    @BindView(R.id.llyt_hotel_requests)
    LinearLayout  hotelRequestsLlyt;

    @BindView(R.id.rlyt_hotel_checkboxes)
    RelativeLayout   hotelCheckboxesRlyt;

    @BindView(R.id.tv_hotel_request_message)
    TextView   hotelRequestMessageTv;

    @BindView(R.id.cb_hotel_yes)
    CheckBox hotelYesCB;

    @BindView(R.id.cb_hotel_no)
    CheckBox hotelNoCB;

    @BindView(R.id.tv_hotel_request_title)
    TextView   hotelRequestTitleTv;

    @BindView(R.id.tv_disconnect_zoom_account)
    TextView disconnectZoomAccountTv;


    @BindView(R.id.tv_connect_zoom_account)
    TextView connectZoomAccountTv;

    /**
     * True when the screen was opened to create an event. It picks the defaults in onFirstResume,
     * gates the repeat, until and count pickers so recurrence can only be set while creating,
     * chooses addEvent or editEvent on save, and sets the starting state of the hotel tile.
     */
    private boolean addEvent = false;

    /**
     * Maps an arrive-ahead value in minutes to its row in the arrive picker. Up to 55 the rows are
     * 5 minutes apart, so i / 5 gives the row; from 60 on they are 15 minutes apart, so the switch
     * pins each value to its row. Example: "75" gives 75 / 5 = 15, which the switch replaces with
     * 13, the position of "75" in s2 of showArrivePicker. A value off these steps keeps i / 5.
     */
    private int getArriveIndex(String a) {
        int i = Integer.parseInt(a);
        int index = 0;
        index = i / 5;
        switch (i) {
            case 60:
                index = 12;
                break;
            case 75:
                index = 13;
                break;
            case 90:
                index = 14;
                break;
            case 105:
                index = 15;
                break;
            case 120:
                index = 16;
                break;
        }

        return index;
    }

    /**
     * Turns a minute string into its row in the duration minute picker, whose entries run from 00
     * to 55 in steps of 5. Example: "30" gives 30 / 5 = 6, and minutes[6] is "30".
     */
    private int getMinuteIndex(String a) {
        int i = Integer.parseInt(a);
        int index = 0;
        index = i / 5;

        return index;
    }

    /**
     * The event being built or edited: a fresh bean with defaults in add mode, the serializable
     * "eventBean" extra in edit mode. Pickers write into it at once, while title, uniform,
     * home/away, the TBD flag and the note are copied in from their fields only in
     * saveEventToServer.
     */
    private EventBean eventBean;
    /**
     * Read from the "teamBean" extra. Its id scopes the opponent and location lists and new
     * events, its canDelete flag reveals the delete button, and its coordinates feed the hotel
     * distance check.
     */
    private TeamBean teamBean;

    /**
     * Cached selection lists, empty until their presenter callback fills them. The click handlers
     * show a cached list directly and otherwise ask mListPresenter to load it; replacing one with
     * a new empty list, as onNotification does, forces a reload on the next tap.
     */
    List eventTypeOptions = new ArrayList();
    List opponentOptions = new ArrayList();
    List locationOptions = new ArrayList();
    List homeAwayOptions = new ArrayList();

    /**
     * Request codes passed to startActivityForResult when opening the add-opponent and
     * add-location screens.
     */
    private final int ADD_OPPONENT = 0;
    private final int ADD_LOCATION = 0;

    /**
     * Loads the shared lists (event types, opponents, locations, home/away) and answers through
     * the CommonView callbacks such as showEventTypes and showLocationList.
     */
    private CommonPresenter   mListPresenter;

    /**
     * Starts loads of the team's opponents and locations and of the event-type and home/away
     * lists, each through its own model object created here. It needs teamBean, so it runs from
     * onFirstResume after the extras are read.
     */
    private void getList() {

        EventTypeModelImpl e = new EventTypeModelImpl();
        HomeAwayModelImpl h = new HomeAwayModelImpl();
        OpponentModelImpl o = new OpponentModelImpl();
        LocationModelImpl l = new LocationModelImpl();
        o.loadListWithId(teamBean.getId());
        l.loadListWithId(teamBean.getId());
        e.loadList();
        h.loadList();
    }

    /**
     * Chooses the field layout from the event type: no type, or type id "1" or "7", shows the
     * opponent and jersey group and drops recurrence; every other type shows the title and repeat
     * rows instead. Called after a type is picked and when an existing event is opened.
     */
    private void updateUI() {
        if (this.eventBean.getEventTypeId() == null || this.eventBean.getEventTypeId().equalsIgnoreCase("1") || this.eventBean.getEventTypeId().equalsIgnoreCase("7")) {

            showGameItems();

        } else {

            hideGameItems();

        }
    }

    /**
     * Builds the 51 labels for the max-players picker: index 0 is the unlimited label and indexes
     * 1 to 50 are the numbers themselves, so an index equals the stored maxAttendees value.
     * Example: maxAttendees 12 shows options[12], "12"; 0 shows the unlimited text.
     */
    private String [] getMaxPlayersOptions() {
        String [] options = new String[51];

        for (int i =0; i<=50;i++) {
            if (i == 0) {
                options[i] = getString(R.string.common_unlimited);
            } else {
                options[i] = Integer.toString(i);
            }
        }
        return options;
    }

    /**
     * One click handler for every bound row, its EditText and some arrows, so a tap anywhere on a
     * row opens the same picker. The soft keyboard is hidden first so it does not sit over the
     * dialog that follows.
     */
    @OnClick({R.id.et_date, R.id.llyt_date, R.id.et_time, R.id.llyt_time, R.id.et_until_or_count, R.id.llyt_until_or_count, R.id.et_duration, R.id.llyt_duration, R.id.et_arrive_ahead, R.id.llyt_arrive, R.id.et_event_type, R.id.llyt_event_type, R.id.et_opponent, R.id.llyt_opponent, R.id.et_home_away, R.id.llyt_home_away, R.id.et_location, R.id.llyt_location, R.id.llyt_repeat, R.id.et_repeat, R.id.iv_back, R.id.bt_delete, R.id.tv_save, R.id.et_status, R.id.llyt_status, R.id.et_until, R.id.llyt_until, R.id.et_max_players, R.id.iv_max_players_arrow, R.id.llyt_max_players, R.id.llyt_max_players_wrapper,R.id.cb_hotel_yes, R.id.cb_hotel_no,    R.id.tv_disconnect_zoom_account, R.id.tv_connect_zoom_account})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {

            case R.id.et_max_players:
            case R.id.llyt_max_players:
            case R.id.iv_max_players_arrow:

            case R.id.llyt_max_players_wrapper:
                showMaxPlayersPicker();
                break;

            // The recurrence rows (until date, repeat, until-or-count) react only in add mode; for
            // existing events setText also hides their arrows, leaving them read-only.
            case R.id.et_until:
            case R.id.llyt_until:
                if (addEvent) {
                    showUntilDatePicker();
                }
                break;

            case R.id.et_date:
            case R.id.llyt_date:
                showDatePicker();
                break;

            case R.id.et_time:
            case R.id.llyt_time:
                showTimePicker();
                break;

            case R.id.et_duration:
            case R.id.llyt_duration:
                showDurationPicker();
                break;

            case R.id.et_arrive_ahead:
            case R.id.llyt_arrive:
                showArrivePicker();
                break;

            // Event types, opponents, home/away and locations share one pattern: show the cached
            // list if there is one, otherwise ask the presenter, whose callback caches the list
            // and opens it.
            case R.id.et_event_type:
            case R.id.llyt_event_type:

                if (eventTypeOptions.size() > 0) {
                    showEventTypes(eventTypeOptions);
                } else {
                    mListPresenter.loadEventTypes();
                }

                break;

            case R.id.et_opponent:
            case R.id.llyt_opponent:

                if (opponentOptions.size() > 0) {
                    showOpponentList();
                } else {
                    mListPresenter.loadOpponentList(teamBean.getId());
                }

                break;

            case R.id.et_home_away:
            case R.id.llyt_home_away:

                if (homeAwayOptions.size() > 0) {
                    showHomeAway(homeAwayOptions);
                } else {
                    mListPresenter.loadHomeAway();
                }

                break;

            case R.id.et_location:
            case R.id.llyt_location:

                if (locationOptions.size() > 0) {
                    showLocationList();
                } else {
                    mListPresenter.loadLocationList(teamBean.getId());
                }

                break;

            case R.id.et_repeat:
            case R.id.llyt_repeat:

                if (addEvent) {
                    showRepeatPicker();
                }

                break;

            case R.id.et_until_or_count:
            case R.id.llyt_until_or_count:

                if (addEvent) {
                    showRepeatOptionPicker();
                }

                break;


            case R.id.iv_back:

                goBack();
                break;

            // Events that repeat or have a parent series get a four-button dialog: button 0
            // deletes only this one ("one"), 1 this and later ones ("future"), 2 the whole series
            // ("all"), and 3 cancels without a call. A standalone event gets a plain delete/cancel
            // confirmation and keeps the deleteScope set in onFirstResume, "one".
            case R.id.bt_delete:

                if (eventBean.isRecurring() || eventBean.isHasParentEventId()) {

                    String [] s = {getString(R.string.edit_event_only_this_event), getString(R.string.edit_event_this_and_following_events),getString(R.string.edit_event_all_events), getString(R.string.common_cancel)};
                    DialogMaker.showButtonAlertDialog(this, null, getString(R.string.edit_event_delete_event_message), s, new DialogMaker.DialogCallBack() {
                        @Override
                        public void onButtonClicked(Dialog dialog, int button, Object data) {
                            if (button ==0) {
                                deleteScope = "one";
                                deleteEvent();
                            } else if (button ==1) {
                                deleteScope = "future";
                                deleteEvent();
                            } else if (button ==2) {
                                deleteScope = "all";
                                deleteEvent();
                            }
                        }

                        @Override
                        public void onCancelDialog(Dialog dialog, Object data) {

                        }
                    }, true,true, 1, false );
                } else {
                    String deleteString = getString(R.string.event_edit_confirm_delete_message) ;

                    showAlertDialog(null, deleteString, new String[]{getString(R.string.common_delete),getString(R.string.common_cancel)}, new DialogMaker.DialogCallBack() {
                        @Override
                        public void onButtonClicked(Dialog dialog, int button, Object data) {
                            if (button == 0) {
                                deleteEvent();
                            }
                        }

                        @Override
                        public void onCancelDialog(Dialog dialog, Object data) {

                        }
                    }, true,true, 1);
                }

                break;

            case R.id.et_status:
            case R.id.llyt_status:
                showStatusPicker();
                break;

            case R.id.tv_save:


                saveEvent();

                break;

            // The two hotel checkboxes act as a yes/no pair; their handlers keep them exclusive
            // and update hotelRequested.
            case R.id.cb_hotel_yes:
                yesCheckBoxClicked();
                break;

            case R.id.cb_hotel_no:
                noCheckboxClicked();
                break;


            // Explains the account connection and, on confirm, opens the user's connect URL with
            // an ACTION_VIEW intent, handing it to whatever app handles the link; when the loaded
            // user has no URL, a not-found message appears instead. currentUser must be non-null
            // here; onFirstResume and reloadUser set it.
            case R.id.tv_connect_zoom_account:

                {

                    new AlertDialog.Builder(this)
                            .setTitle(getString( R.string.edit_event_zoom_account_connection))
                            .setMessage(getString(R.string.edit_event_zoom_connection_message))

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(getString(R.string.edit_event_connect), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    if (currentUser.getZoomConnectUrl() != null && currentUser.getZoomConnectUrl().length() > 0) {

                                        Log.d("ZOOM_URL", currentUser.getZoomConnectUrl());

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(currentUser.getZoomConnectUrl()));
                                        startActivity(intent);
                                    } else {
                                        new AlertDialog.Builder(EditEventActivity.this)
                                                .setMessage(getString(R.string.edit_event_target_not_found))
                                                .setPositiveButton(getString(R.string.common_ok), null)
                                                .show();
                                    }

                                }
                            })

                            // A null listener allows the button to dismiss the dialog and take no further action.
                            .setNegativeButton(getString(R.string.common_close), null)
                            .show();
                }

                break;


            // The disconnect confirmation takes the same path as the connect one, opening the same
            // connect URL when present and the not-found message otherwise.
            case R.id.tv_disconnect_zoom_account:

                {

                    new AlertDialog.Builder(this)
                            .setTitle(R.string.edit_event_zoom_account)
                            .setMessage(R.string.edit_event_disconnect_zoom_message)

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(R.string.edit_event_disconnect, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    if (currentUser.getZoomConnectUrl() != null && currentUser.getZoomConnectUrl().length() > 0) {

                                        Log.d("ZOOM_URL", currentUser.getZoomConnectUrl());

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(currentUser.getZoomConnectUrl()));
                                        startActivity(intent);
                                    } else {
                                        new AlertDialog.Builder(EditEventActivity.this)
                                                .setMessage(getString(R.string.edit_event_target_not_found))
                                                .setPositiveButton(getString(R.string.common_ok), null)
                                                .show();
                                    }

                                }
                            })

                            // A null listener allows the button to dismiss the dialog and take no further action.
                            .setNegativeButton(getString(R.string.common_no), null)
                            .show();
                }


                break;
            default:
                break;
        }
    }

    /**
     * Builds both presenters and registers for OPPONENT_ADDED and LOCATION_ADDED; the matching
     * removals are in onDestroy. Reading extras and filling views is left to onFirstResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new EventPresenter(this);
        mListPresenter = new CommonPresenterImpl(this);


        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.OPPONENT_ADDED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.LOCATION_ADDED, this);

    }

    /**
     * Sets the screen up once from the intent extras. The user comes from Global and is refreshed
     * from the server when missing or without a connect URL, since the connect/disconnect labels
     * depend on it. Add mode then seeds a new eventBean with defaults, while edit mode loads the
     * passed bean into the fields and rechecks the hotel tile. Last it logs a page view, wires the
     * TBD toggle, starts the list loads and subscribes to count edits.
     */
    @Override
    protected void onFirstResume() {

        currentUser = Global.getInstance().getUserBean();
        if (currentUser == null || currentUser.getZoomConnectUrl() == null) {

            reloadUser();
        }

        // The hotel tile starts hidden; in edit mode checkHotelRequstTile may show it again
        // further down.
        hotelRequestsLlyt.setVisibility(View.GONE);

        deleteBtn.setText(R.string.common_delete_event);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // getBoolean returns false when the key is absent, so a bundle without "addEvent"
            // takes the edit path.
            addEvent = bundle.getBoolean("addEvent");
            teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");

            // Defaults for a new event: start 10:00:00, duration and arrive-ahead "0", type id "1"
            // with the game label, no repetition, and until-date mode preselected for when
            // repetition is turned on. Status and delete are hidden because a new event has
            // neither.
            if (addEvent) {
                titleTv.setText(R.string.common_new_event);
                eventBean = new EventBean();
                saveTv.setText(R.string.common_create);
                statusLy.setVisibility(View.GONE);
                deleteBtn.setVisibility(View.GONE);
                eventBean.setStartTime("10:00:00");
                eventBean.setDuration("0");
                eventBean.setArrive("0");
                eventBean.setEventType(getString(R.string.common_game));
                eventBean.setEventTypeId("1");
                repeatEt.setText(getString(R.string.common_does_not_repeat));
                recurrenceType = "no";
                untilDateSelected = true;
                eventTypeEt.setText(getString(R.string.common_game));
                showGameItems();

            } else {

                // Edit mode starts with scope "one" for both delete and save; the series dialogs
                // overwrite these only when a wider scope is chosen.
                deleteScope = "one";
                editScope = "one";
                titleTv.setText(R.string.common_edit_event);
                eventBean = (EventBean) getIntent().getSerializableExtra("eventBean");
                saveTv.setText(R.string.common_save);
                setText();
                if (teamBean.getCanDelete()) {
                    deleteBtn.setVisibility(View.VISIBLE);
                }
                // The connect or disconnect label appears only for the online-meeting type and
                // only once the user's connect URL is known; otherwise reloadUser sets the labels
                // when the profile arrives.
                if (EventBean.ONLINE_MEETING_ID.equalsIgnoreCase(eventBean.getEventTypeId()) && currentUser != null
                        && currentUser.getZoomConnectUrl() != null) {

                    if (currentUser.hasZoomAccount()) {

                        disconnectZoomAccountTv.setVisibility(View.VISIBLE);
                        connectZoomAccountTv.setVisibility(View.GONE);
                    } else {

                        connectZoomAccountTv.setVisibility(View.VISIBLE);
                        disconnectZoomAccountTv.setVisibility(View.GONE);

                    }
                }

                // The event's own location bean seeds selectedLocation, so the hotel check can run
                // before any location list is loaded; locationOptions is still empty at this
                // point, and a lookup by id there would find nothing.
                selectedLocation = eventBean.getLocationBean();
                checkHotelRequstTile();

                updateUI();


            }

        }

        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("type", "view_page");

        Global.getInstance().logIntercomEvent("ViewAddEventPage", eventValue);

        // Turning TBD on clears the shown time so no stale time sits next to the flag; turning it
        // off leaves the field empty until a time is picked. eventBean's start time is not touched
        // here.
        timeTBDTgl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    timeEt.setText("");
                }

            }
        });

        GarbageCollectionUtil gc = new GarbageCollectionUtil();
        gc.forceGC();

        getList();

        // Checks the count field on every edit while a repeating event is being added in count
        // mode, and shows the limit message at once: weekly counts must be 1 to 52 and monthly
        // counts 1 to 12. An empty field counts as -1 and so also fails. Example: typing 60 with
        // WEEKLY selected shows WEEKLY_COUNT_CHECK_TIP. saveEvent repeats the same checks before
        // saving.
        RxTextView.afterTextChangeEvents(countEt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewAfterTextChangeEvent>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TextViewAfterTextChangeEvent event1) {
                        if (((EditEventActivity.this.addEvent) && !recurrenceType.equalsIgnoreCase("no")) && !untilDateSelected) {
                            String str9 = countEt.getText().toString().trim();
                            int i= -1;
                             if (StringUtil.isNotEmptyString(str9)) {
                               i = Integer.parseInt(countEt.getText().toString().trim());
                            }

                            if (recurrenceType.equalsIgnoreCase("WEEKLY") && ( i <= 0 || i > 52 )) {

                                showMessage(Constants.WEEKLY_COUNT_CHECK_TIP);
                            } else  if (recurrenceType.equalsIgnoreCase("MONTHLY") && ( i <= 0 || i > 12 )) {

                                showMessage(Constants.MONTHLY_COUNT_CHECK_TIP);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });




    }


    /**
     * Profile of the signed-in user, used for the connect URL and hasZoomAccount; set from Global
     * in onFirstResume and replaced by reloadUser.
     */
    UserBean   currentUser;

    /**
     * Fetches the profile for the stored user_id, keeps it here and in Global, and when the event
     * has the online-meeting type shows the disconnect label if the user already has an account or
     * the connect label otherwise. The callback reads eventBean, so it relies on eventBean being
     * set by the time the profile arrives.
     */
    private void reloadUser() {

        UserModelImpl userModel = new UserModelImpl();
        userModel.getProfile(SharedPreferencesUtil.getInstance().getString("user_id"), false,true, new OnUserListener() {
            @Override
            public void onSuccess(UserBean e) {


                currentUser = e;

                Global.getInstance().setUserBean(currentUser);


                if (EventBean.ONLINE_MEETING_ID.equalsIgnoreCase(eventBean.getEventTypeId())) {

                    if (currentUser.hasZoomAccount()) {

                        disconnectZoomAccountTv.setVisibility(View.VISIBLE);
                        connectZoomAccountTv.setVisibility(View.GONE);
                    } else {

                        connectZoomAccountTv.setVisibility(View.VISIBLE);
                        disconnectZoomAccountTv.setVisibility(View.GONE);

                    }
                }


            }
        });
    }


    /**
     * Layout for the types outside updateUI's first branch: the title and repeat rows replace the
     * opponent and jersey rows. recurrenceType is rebuilt from the bean and upper-cased so it
     * matches the "WEEKLY"/"MONTHLY" comparisons elsewhere; a non-recurring bean gives "no".
     */
    private void hideGameItems() {

        opponentLy.setVisibility(View.GONE);
        jerseyOptionLy.setVisibility(View.GONE);
        titleLy.setVisibility(View.VISIBLE);
        repeatLy.setVisibility(View.VISIBLE);

        if (eventBean.isRecurring()) {
            repeatEt.setText(eventBean.getRecurringType());

            recurrenceType = eventBean.getRecurringType().toUpperCase();

        } else {
            recurrenceType = "no";
        }

    }

    /**
     * Forces a non-repeating event: the repeat text is reset, recurrenceType becomes "no" and both
     * repeat rows are hidden, so saveEvent skips the recurrence checks for these types.
     */
    private void showGameItems() {

        opponentLy.setVisibility(View.VISIBLE);
        jerseyOptionLy.setVisibility(View.VISIBLE);
        titleLy.setVisibility(View.GONE);
        repeatEt.setText(getString(R.string.common_does_not_repeat));
        recurrenceType = "no";
        repeatOptionLy.setVisibility(View.GONE);
        repeatLy.setVisibility(View.GONE);
    }

    /**
     * Copies an existing eventBean into the form. Recurring events are locked by hiding the arrows
     * and making the count field non-focusable. Duration is shown as hours and minutes from
     * DateUtil, arrive-ahead "0" as N/A, and any status other than "active" as canceled.
     */
    private void setText() {
        eventTypeEt.setText(eventBean.getEventType());
        opponentEt.setText(eventBean.getOpponentName());
        eventTitleEt.setText(eventBean.getTitle());
        dateEt.setText(eventBean.getStartDate());
        timeTBDTgl.setChecked(eventBean.getStartTbd());
        if (!eventBean.getStartTbd()) {
            timeEt.setText(eventBean.getEventStartTime());
        }
        if (eventBean.isRecurring()) {

            repeatArrow.setVisibility(View.GONE);

            untilOrCountArrow.setVisibility(View.GONE);
            untilArrow.setVisibility(View.GONE);
            countEt.setFocusable(false);

            repeatEt.setText(eventBean.getRecurringType());
            repeatOptionLy.setVisibility(View.VISIBLE);
            // A non-zero maxOccurrences means the series ends after a count. Example: 8 shows the
            // number-of-events label and the count text formatted from 8; 0 switches to the
            // until-date label and the event's end date.
            int maxOccurrences = eventBean.getMaxOccurrences();

            if (maxOccurrences != 0) {
                countLy.setVisibility(View.VISIBLE);
                untilLy.setVisibility(View.GONE);

                untilOrCountEt.setText(R.string.event_edit_number_of_events);
                countEt.setText(getString(R.string.event_edit_xd_times,eventBean.getMaxOccurrences()));
            } else {
                countLy.setVisibility(View.GONE);
                untilLy.setVisibility(View.VISIBLE);
                untilOrCountEt.setText(R.string.event_edit_until_this_date);
                untilEt.setText(eventBean.getEndDate());
            }
        } else {

            repeatOptionLy.setVisibility(View.GONE);
            repeatLy.setVisibility(View.GONE);
        }



        String s =  DateUtil.calculateHour(eventBean.getDuration());
        String m =  DateUtil.calculateMinute(eventBean.getDuration());

        durationEt.setText(getString(R.string.common_xs_colon_xs,s,m));

        if (eventBean.getArrive().equalsIgnoreCase("0")) {
            arriveEt.setText(R.string.common_na);
        } else {

            arriveEt.setText(getString(R.string.event_edit_xs_minutes_early,eventBean.getArrive()));
        }

        homeAwayEt.setText(eventBean.getHomeAway());
        uniformEt.setText(eventBean.getUniform());
        locationEt.setText(eventBean.getLocation());
        noteEt.setText(eventBean.getNote());
        if (eventBean.getEventStatus().equalsIgnoreCase("active")) {
            statusEt.setText(R.string.common_active);
        } else {
            statusEt.setText(R.string.common_canceled);
        }

        String[] s1 = getMaxPlayersOptions();

        // maxAttendees indexes the 51-entry option array directly, so it has to lie between 0 and
        // 50.
        maxPlayersEt.setText(s1[eventBean.getMaxAttendees()]);



    }

    /**
     * Shows the waiting dialog, then asks the presenter to delete with the notify flag and the
     * scope chosen earlier; deleteEventSuccess then leaves the screen.
     */
    private void deleteEvent() {
        showWaitDialog(getString(R.string.common_deleting), true, 1);

        mPresenter.deleteEvent(eventBean, notifyTgl.isChecked() ? "1" : "0", deleteScope);
    }

    /**
     * recurrenceType holds "no", "WEEKLY" or "MONTHLY", is compared with equalsIgnoreCase and is
     * passed to addEvent as it stands. untilDateSelected chooses between the until-date end rule
     * (true) and the occurrence-count rule (false).
     */
    String recurrenceType;
    boolean untilDateSelected;

    /**
     * Opens a 0..50 picker labelled with the max-players options. New events start on index 0, the
     * unlimited entry; existing ones start on their current maxAttendees. Done writes the picked
     * index straight into maxAttendees, since the index equals the player count.
     */
    private void showMaxPlayersPicker() {
        String[] s1 = getMaxPlayersOptions();

        int index;

        if (addEvent) {
            index = 0;
        } else {
            index = eventBean.getMaxAttendees();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.max_players_picker, null);
        final NumberPicker picker = view1.findViewById(R.id.np_max_players);
        TextView title = (TextView) view1.findViewById(R.id.tv_picker_title);

        title.setText(getString(R.string.common_max_players));

        builder.setView(view1).setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                maxPlayersEt.setText(s1[picker.getValue()]);

                    eventBean.setMaxAttendees(picker.getValue());


            }
        }).setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The 51 labels cover the range 0..50; NumberPicker needs a label for every value in its
        // range.
        picker.setDisplayedValues(s1);
        picker.setMinValue(0);
        picker.setMaxValue(50);
        picker.setValue(index);

        // create and show the picker
        builder.show();
    }

    /**
     * Lets the user choose how a repeating series ends: row 0 is an until date, row 1 a number of
     * events. It reuses the arrive picker layout with its title blanked. Done clears the field of
     * the rule not chosen, so of untilEt and countEt only the chosen one keeps text for addEvent.
     */
    private void showRepeatOptionPicker() {
        String[] s1 = {getString(R.string.event_edit_until_a_date),getString(R.string.event_edit_number_of_events)};

        int index;

        if (untilDateSelected) {
            index = 0;
        } else {
            index = 1;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.arrive_picker, null);
        final NumberPicker picker = view1.findViewById(R.id.np_arrive_ahead);
        TextView title = (TextView) view1.findViewById(R.id.tv_picker_title);

        title.setText("");

        builder.setView(view1).setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                untilOrCountEt.setText(s1[picker.getValue()]);

                if (picker.getValue() ==0) {
                    untilDateSelected = true;
                    countEt.setText("");
                    countLy.setVisibility(View.GONE);
                    untilLy.setVisibility(View.VISIBLE);
                } else {
                    untilDateSelected = false;
                    untilEt.setText("");
                    countLy.setVisibility(View.VISIBLE);
                    untilLy.setVisibility(View.GONE);
                }


            }
        }).setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        picker.setDisplayedValues(s1);
        picker.setMinValue(0);
        picker.setMaxValue(1);
        picker.setValue(index);

        // create and show the picker
        builder.show();
    }

    /**
     * Offers does-not-repeat, weekly and monthly. The starting row is found by matching repeatEt's
     * text against the three labels, falling back to row 0. On Done, row 0 clears every end-rule
     * field and sets "no"; row 1 sets "WEEKLY" and row 2 "MONTHLY", and the end-rule row opens on
     * the until or count field according to untilDateSelected.
     */
    private void showRepeatPicker() {
        String[] s1 = {getString(R.string.common_does_not_repeat),getString(R.string.common_weekly), getString(R.string.common_monthly)};

        int index = 0;

        if (StringUtil.isNotEmptyString(repeatEt.getText().toString())) {
            for (int i =0; i< 3; i++) {
                String option = s1[i];
                Log.i("find index", "repeatEt = " + repeatEt.getText().toString().trim() + ", option = " + option);
                if (repeatEt.getText().toString().trim().equalsIgnoreCase(option)) {
                    index = i;
                }
            }
        }
        Log.i("repeatIndex", "" + index);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.arrive_picker, null);
        final NumberPicker picker = view1.findViewById(R.id.np_arrive_ahead);
        TextView title = (TextView) view1.findViewById(R.id.tv_picker_title);

        title.setText("");

        builder.setView(view1).setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Log.i("which", "" + picker.getValue());

                repeatEt.setText(s1[picker.getValue()]);

                if (picker.getValue() ==0) {
                    repeatOptionLy.setVisibility(View.GONE);
                    untilOrCountEt.setText("");
                    untilEt.setText("");
                    countEt.setText("");
                    recurrenceType = "no";
                } else {
                    repeatOptionLy.setVisibility(View.VISIBLE);
                    if (untilDateSelected) {
                        countLy.setVisibility(View.GONE);
                        untilLy.setVisibility(View.VISIBLE);
                    } else {
                        countLy.setVisibility(View.VISIBLE);
                        untilLy.setVisibility(View.GONE);
                    }

                    if (picker.getValue() == 1) {
                        recurrenceType = "WEEKLY";

                    } else {
                        recurrenceType = "MONTHLY";
                    }

                }


            }
        }).setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        picker.setDisplayedValues(s1);
        picker.setMinValue(0);
        picker.setMaxValue(2);
        picker.setValue(index);

        // create and show the picker
        builder.show();
    }

    /**
     * Switches an existing event between active and canceled. The start row comes from the visible
     * text, and Done stores "active" or "canceled" in eventBean; saveEventToServer derives the
     * status it sends from statusEt again.
     */
    private void showStatusPicker() {
        int index;

        if (statusEt.getEditableText().toString().trim().equalsIgnoreCase(getString(R.string.common_active))) {
            index = 0;
        } else {
            index = 1;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.arrive_picker, null);
        final NumberPicker picker = view1.findViewById(R.id.np_arrive_ahead);
        TextView title = (TextView) view1.findViewById(R.id.tv_picker_title);

        title.setText("");

        final String[] s1 = {getString(R.string.common_active), getString(R.string.common_canceled)};

        builder.setView(view1).setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                statusEt.setText(s1[picker.getValue()]);

                String status;

                if (picker.getValue() ==0) {
                    // active
                    status = "active";
                } else {
                    // canceled
                    status = "canceled";
                }

                eventBean.setEventStatus(status);


            }
        }).setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        picker.setDisplayedValues(s1);
        picker.setMinValue(0);
        picker.setMaxValue(1);
        picker.setValue(index);

        // create and show the picker
        builder.show();
    }

    /**
     * Opens a 12-hour time dialog on the stored start time, falling back to 10:00 when the stored
     * value is empty or does not parse as HH:mm:ss. The picked time is stored as HH:mm:ss and
     * shown in h:mm form with the am/pm marker. Example: picking hour 9 and minute 5 builds "9:5",
     * which parses as 09:05 and is stored as "09:05:00".
     */
    private void showTimePicker() {

        Calendar c = Calendar.getInstance();
        // defaults used when no start time can be read
        int hour = 10;
        int minute = 0;

        String current_time =  eventBean.getStartTime();

        Log.i(TAG, "current_time = " + current_time);

        // String.matches("") is true only for the empty string, so parsing is skipped when no time
        // is stored.
        if (!current_time.matches("")) {
            DateFormat f = new SimpleDateFormat("HH:mm:ss");
            java.util.Date date = null;
            try {
                date = f.parse(current_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date !=null) {
                String sHour = new SimpleDateFormat("HH").format(date);

                String sMin = new SimpleDateFormat("mm").format(date);

                hour = Integer.parseInt(sHour);
                minute = Integer.parseInt(sMin);

            }
        }


        new TimePickerDialog(this, R.style.MyDatePickerStyle, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // The unpadded text still parses, because the HH:mm parser also accepts
                // single-digit fields; the parsed Date is then formatted twice, once for storage
                // and once for display.
                String timeString = hourOfDay + ":" + minute;

                DateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.CANADA);
                java.util.Date date = null;
                try {
                    date = inputFormat.parse(timeString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                String myFormat = "HH:mm:ss";

                SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat, Locale.CANADA);



                DateFormat inputFormat1 = new SimpleDateFormat("h:mm aa", Locale.CANADA);
                String outputText1 = inputFormat1.format(date);

                eventBean.setStartTime(sdf1.format(date));

                timeEt.setText(outputText1);

            }
        }, hour, minute, false).show();
    }

    /**
     * Picks the last date of a repeating series. The dialog opens on the date already in untilEt,
     * parsed from yyyy-MM-dd with the month moved to the 0-based form DatePicker uses, or on
     * today, and it is limited from now to one year ahead. The result goes only to untilEt, from
     * which saveEventToServer reads it.
     */
    private void showUntilDatePicker() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String current_date = untilEt.getEditableText().toString().trim();

        if (!current_date.matches("")) {
            String tem[] = current_date.split("-");
            year = Integer.parseInt(tem[0]);
            month = Integer.parseInt(tem[1]) - 1;
            day = Integer.parseInt(tem[2]);

        }

        Calendar cDate = Calendar.getInstance();
        cDate.add(Calendar.YEAR, 1);
        long mDate = cDate.getTimeInMillis();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Zero-padding day and month and adding 1 to the 0-based month yields a yyyy-MM-dd
                // string. Example: month index 2 and day 7 become "03" and "07". The parse and
                // reformat that follow produce the same text.
                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                monthOfYear = monthOfYear + 1;
                String month = String.valueOf(monthOfYear);
                if (monthOfYear < 10) {
                    month = "0" + monthOfYear;
                }

                String  newDate = year + "-" + month + "-" + day;

                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                java.util.Date date = null;
                try {
                    date = inputFormat.parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                String myFormat = "yyyy-MM-dd";

                SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat, Locale.CANADA);

                untilEt.setText(sdf1.format(date));

            }
        }, year, month, day);

        long minDate = System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMinDate(minDate);
        datePickerDialog.getDatePicker().setMaxDate(mDate);

        datePickerDialog.show();
    }
    /**
     * Picks the event's start date, opening on the current field value or today, with dates from
     * one year ago onward and no upper bound. The chosen date goes to both dateEt and eventBean,
     * and the hotel tile is rechecked because it depends on how many days away the event is.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String current_date = dateEt.getEditableText().toString().trim();

        if (!current_date.matches("")) {
            String tem[] = current_date.split("-");
            year = Integer.parseInt(tem[0]);
            month = Integer.parseInt(tem[1]) - 1;
            day = Integer.parseInt(tem[2]);

        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                monthOfYear = monthOfYear + 1;
                String month = String.valueOf(monthOfYear);
                if (monthOfYear < 10) {
                    month = "0" + monthOfYear;
                }

                String  newDate = year + "-" + month + "-" + day;

                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                java.util.Date date = null;
                try {
                    date = inputFormat.parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                String myFormat = "yyyy-MM-dd";

                SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat, Locale.CANADA);

                dateEt.setText(sdf1.format(date));

                eventBean.setStartDate(sdf1.format(date));

                checkHotelRequstTile();
            }
        }, year, month, day);
        Calendar cMinDate;

        cMinDate = Calendar.getInstance();
        cMinDate.add(Calendar.YEAR, -1);

        long minDate = cMinDate.getTimeInMillis();
        datePickerDialog.getDatePicker().setMinDate(minDate);

        datePickerDialog.show();
    }

    /**
     * Duration is chosen as hours 0..23 plus minutes in 5-minute steps and stored in eventBean as
     * total minutes. The current text is split at ':' and then at a space to recover hour and
     * minute. Example: "1:30" gives hour 1 and minute row 30 / 5 = 6; Done on those rows stores 1
     * * 60 + 30 = "90" and shows "1:30".
     */
    private void showDurationPicker() {
        final String[] minutes = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
        int minuteIndex = 0;

        int hour =0, minute=0;

        String current_time =  durationEt.getEditableText().toString().trim();

        if (!current_time.matches("")) {
            String time_arr[] = current_time.split(":");
            String time_arr1[] = time_arr[1].split(" ");
            hour = Integer.parseInt(time_arr[0]);
            minuteIndex = getMinuteIndex(time_arr1[0]);
            Log.i("minutes", Integer.toString(minuteIndex));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.duration_picker, null);
        NumberPicker hourPicker = dialogView.findViewById(R.id.np_duration_hours);
        final NumberPicker minutePicker = dialogView.findViewById(R.id.np_duration_minutes);

        builder.setView(dialogView).setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int time = hourPicker.getValue() * 60 + Integer.parseInt(minutes[minutePicker.getValue()]);
                String timeString = "";
                if (minutePicker.getValue() < 10) {
                    timeString = hourPicker.getValue() + ":" + minutes[minutePicker.getValue()];
                } else {
                    timeString = hourPicker.getValue() + ":" + minutes[minutePicker.getValue()];
                }
                eventBean.setDuration(Integer.toString(time));
                Log.i("duration", Integer.toString(time));
                durationEt.setText(timeString);
            }
        }).setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(hour);


        minutePicker.setDisplayedValues(minutes);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(11);
        minutePicker.setValue(minuteIndex);

        // create and show the picker
        builder.show();
    }

    /**
     * deleteScope is "one", "future" or "all" and editScope "one" or "future"; both start as "one"
     * for existing events in onFirstResume, change only through the series dialogs, and go to the
     * presenter unchanged.
     */
    String deleteScope;
    String editScope;

    /**
     * Validates in a fixed order and stops at the first failure with its message: event type; then
     * an opponent for type ids "1" and "7" or a title for any other type; then date, location and,
     * unless TBD is on, start time. Adding a repeating event then checks the end rule; every other
     * save instead needs a hotel answer whenever the hotel tile is visible. Only then does it
     * save, asking for a scope first when editing an event that belongs to a series.
     */
    public void saveEvent() {
        if (StringUtil.isEmpty(eventTypeEt.getEditableText().toString()) || StringUtil.isEmpty(eventBean.getEventTypeId())) {

            showMessage(Constants.EVENT_TYPE_CHECK_TIP);
            return;
        }

        if ((eventBean.getEventTypeId().equalsIgnoreCase("1")|| eventBean.getEventTypeId().equalsIgnoreCase("7")) && StringUtil.isEmpty(opponentEt.getEditableText().toString())) {

            showMessage(Constants.OPPONENT_CHECK_TIP);
            return;
        }

        if (!(eventBean.getEventTypeId().equalsIgnoreCase("1") || eventBean.getEventTypeId().equalsIgnoreCase("7")) && StringUtil.isEmpty(eventTitleEt.getEditableText().toString())) {

            showMessage(Constants.EVENT_TITLE_CHECK_TIP);
            return;
        }

        if (StringUtil.isEmpty(dateEt.getEditableText().toString())) {

            showMessage(Constants.DATE_CHECK_TIP);
            return;
        }

        if (StringUtil.isEmpty(locationEt.getEditableText().toString())) {

            showMessage(Constants.LOCATION_CHECK_TIP);
            return;
        }

        if (!timeTBDTgl.isChecked() && StringUtil.isEmpty(timeEt.getEditableText().toString())) {

            showMessage(Constants.EVENT_START_CHECK_TIP);
            return;
        }

        // Example: adding a MONTHLY series in count mode with count 13 fails the monthly check and
        // stops here, while 12 passes; in until mode an empty until date stops the save.
        if (addEvent && !recurrenceType.equalsIgnoreCase("no")) {

            if (untilDateSelected &&  !StringUtil.isNotEmptyString(untilEt.getText().toString().trim())) {

                showMessage(Constants.EVENT_UNTIL_DATE_CHECK_TIP);
                return;
            }

            if (!untilDateSelected) {
                String str9 = countEt.getText().toString().trim();
                int i= -1;
                if (StringUtil.isNotEmptyString(str9)) {
                    i = Integer.parseInt(countEt.getText().toString().trim());
                }

                if (recurrenceType.equalsIgnoreCase("WEEKLY") && ( i <= 0 || i > 52 )) {

                    showMessage(Constants.WEEKLY_COUNT_CHECK_TIP);
                    return;
                }

                if (recurrenceType.equalsIgnoreCase("MONTHLY") && ( i <= 0 || i > 12 )) {

                    showMessage(Constants.MONTHLY_COUNT_CHECK_TIP);
                    return;
                }
            }
        } else {

            if (hotelRequestsLlyt.getVisibility() == View.VISIBLE && !hotelYesCB.isChecked() &&  !hotelNoCB.isChecked() ) {

                showMessage(getString(R.string.error_select_if_you_need_hotels));
                return;

            }


        }


        // New events and standalone edits save at once with editScope still "one". Series edits
        // ask first: button 0 keeps "one", button 1 sets "future", and the third button saves
        // nothing.
        if (addEvent || !(eventBean.isRecurring() || eventBean.isHasParentEventId())) {

                saveEventToServer();

        } else {

            String [] s = {getString(R.string.event_edit_only_this_event),getString(R.string.event_edit_this_and_following_events), getString(R.string.event_edit_cancel_change)};

            DialogMaker.showButtonAlertDialog(this, null, getString(R.string.event_edit_which_events_to_update), s, new DialogMaker.DialogCallBack() {
                @Override
                public void onButtonClicked(Dialog dialog, int button, Object data) {
                    if (button ==0) {
                        editScope = "one";
                        saveEventToServer();
                    } else if (button ==1) {
                        editScope = "future";
                        saveEventToServer();
                    }
                }

                @Override
                public void onCancelDialog(Dialog dialog, Object data) {

                }
            }, true,true, 1, false );
        }



    }

    /**
     * Guarded by dialogDismissed so a second tap cannot send a second request: the flag is set
     * here and cleared by saveEventSuccess or showMessage. It copies the free-text fields and TBD
     * flag into eventBean, builds the arrive description, folds in the hotel answer, shows the
     * saving dialog, and calls addEvent with the team id and end-rule fields or editEvent with the
     * status and scope.
     */
    private void saveEventToServer() {
        if (!dialogDismissed) {

            dialogDismissed = true;
            eventBean.setTitle(eventTitleEt.getEditableText().toString());
            eventBean.setUniform(uniformEt.getEditableText().toString());
            eventBean.setHomeAway(homeAwayEt.getEditableText().toString());
            eventBean.setStartTbd(timeTBDTgl.isChecked());
            eventBean.setNote(noteEt.getEditableText().toString());

            // Example: arrive "15" gives "15 " followed by the minutes-early text; "0" gives an
            // empty description.
            String arrive = eventBean.getArrive();
            if (arrive.equalsIgnoreCase("0")) {
                eventBean.setArriveDescription("");
            } else {
                eventBean.setArriveDescription(eventBean.getArrive() + " " +  getString(R.string.common_minutes_early));
            }

            // hotelRequested has three states: null sends no hotel answer, true sends the
            // collected request data, and false sends a decline with no data.
            if (hotelRequested == null) {
                eventBean.setHasHotelRequest(null);
                eventBean.setHotelRequestData(null);
            } else {

                if (hotelRequested) {
                    eventBean.setHasHotelRequest(hotelRequested);
                    eventBean.setHotelRequestData(hotelRequestData);
                } else if (!hotelRequested) {
                    eventBean.setHasHotelRequest(hotelRequested);
                    eventBean.setHotelRequestData(null);
                }


            }

            // show dialog when save or update
            showSaveDialog(getString(R.string.common_saving), true, 1);
            // New events are always created active; the status row is hidden in add mode.
            if (addEvent) {
                eventBean.setEventStatus("active");
                mPresenter.addEvent(eventBean, notifyTgl.isChecked() ? "1" : "0", teamBean.getId(), recurrenceType, untilEt.getText().toString(), countEt.getText().toString());
            } else {

                String statusAlot = "";

                // For edits the status comes from the visible text: anything other than the active
                // label is sent as "canceled".
                if (statusEt.getEditableText().toString().trim().equalsIgnoreCase(getString(R.string.common_active))) {
                    statusAlot = "active";
                } else {
                    statusAlot = "canceled";
                }

                mPresenter.editEvent(eventBean, notifyTgl.isChecked() ? "1" : "0", statusAlot, editScope);

            }
        }
    }

    /**
     * Releases both presenters and drops the references, then removes the two observers registered
     * in onCreate before the base class cleanup.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");

        mPresenter.onDestroy();
        mPresenter = null;

        mListPresenter.onDestroy();
        mListPresenter = null;

        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.OPPONENT_ADDED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.LOCATION_ADDED, this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_event;
    }


    /**
     * Runs on a successful save: closes the saving dialog, logs an event_created analytics event
     * only when adding, clears the double-submit guard, leaves the screen, and posts EVENT_UPDATE
     * with the saved bean to its observers.
     */
    @Override
    public void saveEventSuccess() {

        dismissDialog();

        if (addEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "event_created");
            bundle.putString("team_id", teamBean.getId());
            bundle.putString("source", "EditEventActivity");
            bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            firebaseAnalytics.logEvent("event_created", bundle);
        }

        dialogDismissed = false;

        goBack();

        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.EVENT_UPDATE, eventBean);

    }

    /**
     * Leaves the screen and posts EVENT_DELETED with no payload.
     */
    @Override
    public void deleteEventSuccess() {
        goBack();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.EVENT_DELETED, null);
    }

    /**
     * The remaining EventContract and CommonView callbacks have no use on this screen and are left
     * empty.
     */
    @Override
    public void onChangeAvailability() {

    }

    @Override
    public void onFailChangeAvailability(String msg){
    }

    @Override
    public void returnPastEvents(HashMap<String, List<EventBean>> events){
    }

    @Override
    public void returnAllEvents(HashMap<String, List<EventBean>> events){
    }

    @Override
    public void showEventDetail(EventDetailResult eventDetailResult){

    }

    @Override
    public void onChangeAvailability(EventDetailResult eventDetailResult){

    }

    /**
     * Shows a one-button alert and clears dialogDismissed, so after any validation or error
     * message the user can press save again.
     */
    @Override
    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        dialogDismissed = false;
    }

    /**
     * Offers N/A plus 16 arrive-ahead choices: every 5 minutes up to 60, then 75, 90, 105 and 120.
     * s1 holds the labels and s2 the stored minute values at the same positions, so Done writes
     * s2[row] to eventBean and s1[row] to the field. The start row comes from getArriveIndex, or 0
     * for an empty value. Example: a stored "90" opens on row 14.
     */
    public void showArrivePicker() {
        int index;

        String  a = eventBean.getArrive();

        if (a.matches("")) {
            index =0;
        } else {
            index = getArriveIndex(a);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.arrive_picker, null);
        final NumberPicker picker = view1.findViewById(R.id.np_arrive_ahead);

        final String[] s1 = {"N/A", "5 " +getString(R.string.common_minutes_early), "10 "+getString(R.string.common_minutes_early), "15 "+getString(R.string.common_minutes_early), "20 "+getString(R.string.common_minutes_early), "25 "+getString(R.string.common_minutes_early), "30 "+getString(R.string.common_minutes_early), "35 "+getString(R.string.common_minutes_early), "40 "+getString(R.string.common_minutes_early), "45 "+getString(R.string.common_minutes_early), "50 "+getString(R.string.common_minutes_early),"55 "+getString(R.string.common_minutes_early),"60 "+getString(R.string.common_minutes_early),"75 "+getString(R.string.common_minutes_early),"90 "+getString(R.string.common_minutes_early),"105 "+getString(R.string.common_minutes_early),"120 "+getString(R.string.common_minutes_early)};
        final String[] s2 = {"0", "5","10","15","20","25","30","35","40","45","50","55", "60", "75", "90","105","120"};

        builder.setView(view1).setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Log.i(TAG,s2[picker.getValue()]);
                eventBean.setArrive(s2[picker.getValue()]);

                arriveEt.setText(s1[picker.getValue()]);

            }
        }).setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        picker.setDisplayedValues(s1);
        picker.setMinValue(0);
        // The maximum row is 16, matching the 17 entries of s1 and s2.
        picker.setMaxValue(16);
        picker.setValue(index);

        // create and show the picker
        builder.show();
    }

    @Override
    public void showRelationships(List<RelationBean> relations) {

    }

    @Override
    public void showCountries(List<CountryBean> countries) {

    }

    @Override
    public void showStates(List<StateBean> states) {

    }

    @Override
    public void showListFailMessage(String msg) {

    }

    /**
     * Same connect prompt as the click handler; showEventTypes opens it automatically when type id
     * 10 is picked by a user without a connected account.
     */
    public void showConnectZoom() {


        new AlertDialog.Builder(this)
                .setTitle(getString( R.string.edit_event_zoom_account_connection))
                .setMessage(getString(R.string.edit_event_zoom_connection_message))

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(getString(R.string.edit_event_connect), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (currentUser.getZoomConnectUrl() != null && currentUser.getZoomConnectUrl().length() > 0) {

                            Log.d("ZOOM_URL", currentUser.getZoomConnectUrl());

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(currentUser.getZoomConnectUrl()));
                            startActivity(intent);
                        } else {
                            new AlertDialog.Builder(EditEventActivity.this)
                                    .setMessage(getString(R.string.edit_event_target_not_found))
                                    .setPositiveButton(getString(R.string.common_ok), null)
                                    .show();
                        }

                    }
                })

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton(getString(R.string.common_close), null)
                .show();
    }

    /**
     * Disconnect prompt with the same behavior as the disconnect click handler, using the same
     * connect URL.
     */
    public void showDisconnectZoom() {

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.edit_event_zoom_account))
                .setMessage(getString(R.string.edit_event_disconnect_zoom_message))

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(getString(R.string.edit_event_disconnect), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (currentUser.getZoomConnectUrl() != null && currentUser.getZoomConnectUrl().length() > 0) {

                            Log.d("ZOOM_URL", currentUser.getZoomConnectUrl());

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(currentUser.getZoomConnectUrl()));
                            startActivity(intent);
                        } else {
                            new AlertDialog.Builder(EditEventActivity.this)
                                    .setMessage(getString(R.string.edit_event_target_not_found))
                                    .setPositiveButton(getString(R.string.common_ok), null)
                                    .show();
                        }

                    }
                })

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton(getString(R.string.common_no), null)
                .show();
    }

    /**
     * Caches the event types and opens them in the shared selection dialog. A pick stores its id
     * and name; types other than "1" and "7" also copy the name into the title field. Type id 10
     * points the event at the location with id "0", names it "Online" and prompts to connect an
     * account when needed. Whenever the location id is "0", the location text becomes "TBD", or
     * "Online" for id 10. updateUI then swaps the visible rows.
     */
    @Override
    public void showEventTypes(List<EventTypeBean> eventTypes) {

        eventTypeOptions = eventTypes;
        SelectionAdapterInstance.showList(this, selectionDialog, 5, eventTypes, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String Name, int id) {

                eventBean.setEventTypeId( "" + id);
                eventBean.setEventType(Name);
                eventTypeEt.setText(Name);

                if (!(eventBean.getEventTypeId().equalsIgnoreCase("1") || eventBean.getEventTypeId().equalsIgnoreCase("7"))) {

                    eventTitleEt.setText(Name);
                }

                if (id == 10) {

                    eventBean.setLocationId( "0");
                    eventBean.setLocation("Online");

                    // The cast is needed because locationOptions is a raw List; the entry with id
                    // "0" is found only once the location list has been loaded.
                    for (LocationBean lBean:
                    (List<LocationBean>)locationOptions) {

                        if ("0".equalsIgnoreCase(lBean.getId())) {
                            eventBean.setLocationBean(lBean);
                        }
                    }


                    if (currentUser.hasZoomAccount()) {

                        disconnectZoomAccountTv.setVisibility(View.VISIBLE);
                        connectZoomAccountTv.setVisibility(View.GONE);
                    } else {

                        showConnectZoom();

                        connectZoomAccountTv.setVisibility(View.VISIBLE);
                        disconnectZoomAccountTv.setVisibility(View.GONE);
                    }

                    connectZoomAccountTv.setVisibility(View.GONE);
                    disconnectZoomAccountTv.setVisibility(View.GONE);

                } else {

                    connectZoomAccountTv.setVisibility(View.GONE);
                    disconnectZoomAccountTv.setVisibility(View.GONE);
                }

                if ("0".equalsIgnoreCase(eventBean.getLocationId())) {

                    String locationName = "TBD";
                    if (id == 10) {

                        locationName = "Online";
                    }

                    locationEt.setText(locationName);

                }

                updateUI();

            }
        });
    }

    @Override
    public void showTimezones(List<TimezoneBean> timezones) {
    }

    @Override
    public void showTeamTypeList(List<TeamTypeBean> teamTypes) {
    }

    /**
     * Presenter callback for opponents. With a non-empty cache it only replaces the list; with an
     * empty one, as when the opponent row is tapped before anything is cached, it stores the list
     * and opens the picker.
     */
    @Override
    public void showOpponentList(List<OpponentBean> opponentList) {

        if (opponentOptions.size() > 0 ) {

            opponentOptions = opponentList;
        } else {

            opponentOptions = opponentList;

            showOpponentList();
        }
    }

    /**
     * Opens the cached opponents. An item id of -1 opens the add-opponent screen; any other id and
     * name are stored in eventBean and shown.
     */
    private void showOpponentList() {
        SelectionAdapterInstance.showList(this, selectionDialog, 7, opponentOptions, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String Name, int id) {

                if (id == -1) {
                    addOpponent();
                } else {
                    eventBean.setOpponentId( "" + id);
                    eventBean.setOpponentName(Name);
                    opponentEt.setText(Name);
                }
            }
        });
    }

    /**
     * Opens the add-opponent screen with this team as the "teamBean" extra and a
     * slide-in-from-bottom transition applied right after the start.
     */
    private void addOpponent() {
        Intent intent = new Intent(this, AddOpponentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, ADD_OPPONENT);

        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

    }

    @Override
    public void showSports(List<SportBean> mSportList) {
    }

    /**
     * Caches the options and opens them every time; the picked name is stored as text in both the
     * field and eventBean.
     */
    @Override
    public void showHomeAway(List<HomeAwayBean> homeAways) {

        homeAwayOptions = homeAways;
        SelectionAdapterInstance.showList(this, selectionDialog, 6, homeAways, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String Name, int id) {
                homeAwayEt.setText(Name);
                eventBean.setHomeAway(Name);
            }
        });
    }


    /**
     * Presenter callback for locations, with the same rule as showOpponentList: a non-empty cache
     * is replaced quietly, an empty one is filled and the picker opened.
     */
    @Override
    public void showLocationList(List<LocationBean> locationList) {

        if (locationOptions.size() > 0) {

            locationOptions = locationList;
        } else {
            locationOptions = locationList;
            showLocationList();
        }

    }

    /**
     * Before showing, renames the placeholder location with id "0" to "Online" for the
     * online-meeting type or "TBD" otherwise, changing the cached beans themselves. Picking id -1
     * opens the add-location screen; any other pick is stored and the hotel tile rechecked, with
     * selectedLocation cleared first so the check looks the new id up in locationOptions.
     */
    public void showLocationList() {



        for (LocationBean bean:
                ((List<LocationBean>)locationOptions)) {

            if ("0".equalsIgnoreCase(bean.getId())){

                if (EventBean.ONLINE_MEETING_ID.equalsIgnoreCase(eventBean.getEventTypeId())) {

                    String locationName = "Online";

                    bean.setName(locationName);


                } else {

                    String locationName = "TBD";
                    bean.setName(locationName);
                }
            }
        }

        SelectionAdapterInstance.showList(this, selectionDialog, 8, locationOptions, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String Name, int id) {
                if (id == -1) {
                    addLocation();
                } else {
                    eventBean.setLocationId( "" + id);
                    eventBean.setLocation(Name);
                    locationEt.setText(Name);
                    selectedLocation = null;
                    checkHotelRequstTile();
                }
            }
        });

    }

    /**
     * Opens the add-location screen with this team, in the same way as addOpponent.
     */
    private void addLocation() {

        Intent intent = new Intent(this, AddLocationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", teamBean);
        startActivityForResult(intent, ADD_LOCATION);

        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);

    }

    @Override
    public void showUpcomingEvents(List<TeamBean> upcomingList, HashMap<String, List<EventBean>> teamEvents, HashMap<String, PlanBean> teamPlans){
    }

    @Override
    public void successChangeAvailabilityNote(){

    }

    /**
     * Takes in items created on the add screens. Each case resets its cached list so the next tap
     * fetches a list that includes the new item, then selects the item in both the field and
     * eventBean. A new location also becomes selectedLocation directly, so the hotel check can use
     * its partner id and coordinates without a list lookup.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {

        switch (notification.getId()) {
            case OPPONENT_ADDED:
                Log.i(TAG, "onNotification opponent add");
                OpponentBean opponent = (OpponentBean)notification.getInfo();

                opponentOptions = new ArrayList();
                opponentEt.setText(opponent.getName());
                eventBean.setOpponentName(opponent.getName());
                eventBean.setOpponentId(opponent.getId());
                break;

            case LOCATION_ADDED:

                Log.i(TAG, "onNotification location add");
                LocationBean loc = (LocationBean)notification.getInfo();

                locationOptions = new ArrayList();
                locationEt.setText(loc.getLocationName());
                eventBean.setLocation(loc.getLocationName());
                eventBean.setLocationId(loc.getId());

                selectedLocation = loc;
                checkHotelRequstTile();
                break;

             default:
                 break;
        }

    }


    /**
     * Reloads the user on every resume while the event has the online-meeting type, so the connect
     * or disconnect label follows any account change made while the screen was in the background.
     */
    @Override
    protected void onResume() {

        super.onResume();

        if (EventBean.ONLINE_MEETING_ID.equalsIgnoreCase(eventBean.getEventTypeId())) {

                reloadUser();
        }
    }

    /**
     * Decides whether the hotel question is shown and resets hotelRequested to match. It needs a
     * selected location, looked up by id in locationOptions when none is set, whose hotel partner
     * id is neither empty nor "0"; coordinates for both team and location; a distance of at least
     * 200 km; and a start date at least 7 days away. Failing any condition hides the tile and
     * clears the answer.
     */
    public void checkHotelRequstTile() {

        if (selectedLocation == null) {
            String locationId = eventBean.getLocationId();


            for(int i=0;i<locationOptions.size();i++) {

                if (locationId.equalsIgnoreCase(((LocationBean)locationOptions.get(i)).getId())) {

                    selectedLocation = ((LocationBean)locationOptions.get(i));
                    break;
                }
            }
        }

        if (selectedLocation !=null &&
                selectedLocation.getHotelPartnerID() !=null &&
                !selectedLocation.getHotelPartnerID().equalsIgnoreCase("") && !selectedLocation.getHotelPartnerID().equalsIgnoreCase("0")
                ) {

            if (teamBean.getLat() == null || teamBean.getLng() == null ||
                    selectedLocation.getLat() == null || selectedLocation.getLng() == null) {
                // can't calculate the distance.
                hotelRequestsLlyt.setVisibility(View.GONE);
                hotelRequested = null;
                return;

            }

            Location locationA = new Location ("teamLocation");
            locationA.setLatitude(teamBean.getLat());
            locationA.setLongitude(teamBean.getLng());

            Location locationB = new Location ("destinationLocation");
            locationB.setLatitude(selectedLocation.getLat());
            locationB.setLongitude(selectedLocation.getLng());

            // distanceTo returns metres, so dividing by 1000 gives kilometres. Example: 150000 m
            // is 150 km, below 200, so the tile is hidden.
            double distance = locationA.distanceTo(locationB)/1000.0;

            double enableTransportDistance = 200;

            if (distance < enableTransportDistance) {

                hotelRequestsLlyt.setVisibility(View.GONE);
                hotelRequested = null;
                hotelRequestData = null;

                return;
            }

            // daysFromToday comes from DateUtil; a result of 6 or fewer hides the tile.
            long daysFromNow = DateUtil.daysFromToday(eventBean.getStartDate());


            if (daysFromNow < 7){

                hotelRequestsLlyt.setVisibility(View.GONE);
                hotelRequested = null;
                hotelRequestData = null;
                return;
            }


            // When shown, a new event starts unanswered with hotelRequested false. For an existing
            // event the saved answer decides: none gives open boxes and null; a saved yes locks
            // both boxes with yes checked and null, so saving sends no new hotel answer; a saved
            // no pre-checks no with both boxes still editable and false.
            if (addEvent) {

                hotelRequestsLlyt.setVisibility(View.VISIBLE);
                hotelYesCB.setChecked(false);
                hotelYesCB.setEnabled(true);
                hotelNoCB.setChecked(false);
                hotelNoCB.setEnabled(true);
                hotelRequested = false;
            } else {

                if (eventBean.getHasHotelRequest() == null) {
                    hotelRequestsLlyt.setVisibility(View.VISIBLE);
                    hotelYesCB.setChecked(false);
                    hotelYesCB.setEnabled(true);
                    hotelNoCB.setChecked(false);
                    hotelNoCB.setEnabled(true);
                    hotelRequested = null;

                } else if (eventBean.getHasHotelRequest()) {

                    hotelRequestsLlyt.setVisibility(View.VISIBLE);
                    hotelYesCB.setChecked(true);
                    hotelYesCB.setEnabled(false);
                    hotelNoCB.setChecked(false);
                    hotelNoCB.setEnabled(false);
                    hotelRequested = null;
                } else if (!eventBean.getHasHotelRequest()) {

                    hotelRequestsLlyt.setVisibility(View.VISIBLE);
                    hotelYesCB.setChecked(false);
                    hotelYesCB.setEnabled(true);
                    hotelNoCB.setChecked(true);
                    hotelNoCB.setEnabled(true);
                    hotelRequested = false;
                }


            }

        } else {


            hotelRequestsLlyt.setVisibility(View.GONE);
            hotelRequested = null;
            return;
        }

    }

    /**
     * hotelRequested is null for no answer, true for a filled request and false for a decline.
     * selectedLocation holds the bean behind the event's location for checkHotelRequstTile.
     * hotelRequestData keeps the modal's answers as string pairs and is set to null on cancel.
     */
    Boolean hotelRequested = null;
    LocationBean selectedLocation = null;
    Dialog hotelDialog;
    HashMap hotelRequestData = new HashMap();

    /**
     * Checking yes unticks no and opens the request modal; the modal's cancel button later
     * switches the answer back to no.
     */
    public void yesCheckBoxClicked() {

        if (hotelYesCB.isChecked()) {
            hotelRequested = true;
            hotelNoCB.setChecked(false);
            showHotelRequestModal();


        } else {

            hotelRequested = true;

        }


    }

    /**
     * Checking no records a decline and unticks yes; unchecking it leaves hotelRequested as it
     * was.
     */
    public void noCheckboxClicked() {

        if (hotelNoCB.isChecked()) {
            hotelRequested = false;
            hotelYesCB.setChecked(false);

        }
    }

    /**
     * Logs that the modal was shown, then builds a non-cancelable dialog so only its two buttons
     * can close it. Arrival starts at the event date, rooms at the team's player count, and
     * contact fields at the signed-in user's details from Global. Continue validates, logs and
     * replaces hotelRequestData with the entered values; cancel logs and reverts the answer to no
     * through hotelRequestCancelled.
     */
    public void showHotelRequestModal() {



        Bundle bundle = new Bundle();
        bundle.putString("type", "show_hotel_request_modal");
        bundle.putString("team_id", Global.getInstance().selectTeam);
        bundle.putString("source", "android");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("show_hotel_request_modal", bundle);

        UserBean loginUser = Global.getInstance().getUserBean();

        hotelDialog = new Dialog(this);
        hotelDialog.setContentView(R.layout.hotel_request_modal);

        Window window = hotelDialog.getWindow();
        window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        hotelDialog.setCancelable(false);

        hotelDialog.setTitle("");
        hotelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout  arriveLlyt = (LinearLayout)hotelDialog.findViewById(R.id.llyt_arrive);
        // This local arriveEt shadows the activity field of the same name and refers to the
        // modal's arrival date.
        EditText arriveEt = (EditText)hotelDialog.findViewById(R.id.et_arrive);
        LinearLayout  departLlyt = (LinearLayout)hotelDialog.findViewById(R.id.llyt_depart);
        EditText departEt = (EditText)hotelDialog.findViewById(R.id.et_depart);
        NumberStepper roomStepper =  (NumberStepper)hotelDialog.findViewById(R.id.ns_rooms);
        CheckBox poolCB = (CheckBox)hotelDialog.findViewById(R.id.cb_pool);
        CheckBox wifiCB = (CheckBox)hotelDialog.findViewById(R.id.cb_free_wifi);
        CheckBox parkingCB = (CheckBox)hotelDialog.findViewById(R.id.cb_free_parking);
        CheckBox meetingCB = (CheckBox)hotelDialog.findViewById(R.id.cb_meeting_room);
        CheckBox breakfastCB = (CheckBox)hotelDialog.findViewById(R.id.cb_breakfast);
        EditText notesEt = (EditText)hotelDialog.findViewById(R.id.et_other_notes);
        EditText nameEt = (EditText)hotelDialog.findViewById(R.id.et_user_name);
        EditText phoneEt = (EditText)hotelDialog.findViewById(R.id.et_user_phone);
        EditText emailEt = (EditText)hotelDialog.findViewById(R.id.et_user_email);

        CheckBox bookedYesCB = (CheckBox)hotelDialog.findViewById(R.id.cb_already_have_rooms_booked_yes);
        CheckBox bookedNoCB = (CheckBox)hotelDialog.findViewById(R.id.cb_already_have_rooms_booked_no);
        Button okButton = (Button)hotelDialog.findViewById(R.id.continue_button);
        Button canceButton = (Button)hotelDialog.findViewById(R.id.cancel_button_button);

        arriveEt.setText(eventBean.getStartDate());
        roomStepper.setValue(teamBean.getPlayerCount());

        nameEt.setText(loginUser.getName());
        phoneEt.setText(loginUser.getPhone());
        emailEt.setText(loginUser.getEmail());


        arriveLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showArriveDatePicker();
            }
        });

        arriveEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showArriveDatePicker();
            }
        });

        departLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDepartDatePicker();
            }
        });

        departEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDepartDatePicker();
            }
        });

        // The two booked checkboxes behave as a pair: checking one clears the other, while both
        // may stay unchecked until validateHotelData insists on one.
        bookedYesCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    if(bookedNoCB.isChecked())
                        bookedNoCB.setChecked(false);
                }
            }
        });

        bookedNoCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    if(bookedYesCB.isChecked())
                        bookedYesCB.setChecked(false);
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!validateHotelData()) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("type", "hotel_request_modal_ok_clicked");
                bundle.putString("team_id", Global.getInstance().selectTeam);
                bundle.putString("source", "android");
                bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                firebaseAnalytics.logEvent("hotel_request_modal_ok_clicked", bundle);

                // Each amenity and the already-booked answer are stored as "1" or "0", and the
                // room count as a decimal string. A fresh map is built so values from an earlier
                // submission do not linger.
                hotelRequestData = new HashMap();
                hotelRequestData.put("hotel_partner_id", selectedLocation.getHotelPartnerID());
                hotelRequestData.put("hotel_arrive_date", arriveEt.getText().toString().trim());
                hotelRequestData.put("hotel_depart_date", departEt.getText().toString().trim());
                hotelRequestData.put("hotel_number_of_rooms", String.valueOf(roomStepper.getValue()));
                hotelRequestData.put("hotel_breakfast", breakfastCB.isChecked() ? "1" : "0");
                hotelRequestData.put("hotel_pool", poolCB.isChecked() ? "1" : "0");
                hotelRequestData.put("hotel_free_wifi", wifiCB.isChecked() ? "1" : "0");
                hotelRequestData.put("hotel_free_parking", parkingCB.isChecked() ? "1" : "0");
                hotelRequestData.put("hotel_meeting_room", meetingCB.isChecked() ? "1" : "0");
                hotelRequestData.put("hotel_other_notes", notesEt.getText().toString().trim());

                hotelRequestData.put("hotel_contact_name", nameEt.getText().toString().trim());
                hotelRequestData.put("hotel_contact_phone", phoneEt.getText().toString().trim());
                hotelRequestData.put("hotel_contact_email", emailEt.getText().toString().trim());

                hotelRequestData.put("hotel_already_booked_rooms", bookedYesCB.isChecked() ? "1" : "0");


                Log.e("testing", "");


                hotelDialog.dismiss();
            }
        });

        canceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("type", "hotel_request_modal_cancel_clicked");
                bundle.putString("team_id", Global.getInstance().selectTeam);
                bundle.putString("source", "android");
                bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                firebaseAnalytics.logEvent("hotel_request_modal_cancel_clicked", bundle);

                hotelRequestCancelled();

                hotelDialog.dismiss();
            }
        });

        hotelDialog.show();
    }

    /**
     * Reads the modal's fields back by id and stops at the first problem with its message: arrival
     * and departure dates present, at least one room, name and phone present, an email accepted by
     * EmailValidationUtil, departure accepted by DateUtil.compateDates against arrival, and one
     * booked box checked. showMessage also clears dialogDismissed.
     */
    public boolean validateHotelData() {

        EditText arriveEt = (EditText) hotelDialog.findViewById(R.id.et_arrive);
        if (arriveEt.getText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.error_select_arrive_date));
            return false;
        }
        EditText departEt = (EditText) hotelDialog.findViewById(R.id.et_depart);
        if (departEt.getText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.error_select_depart_date));
            return false;
        }
        NumberStepper roomStepper = (NumberStepper) hotelDialog.findViewById(R.id.ns_rooms);
        if (roomStepper.getValue() <= 0) {
            showMessage(getString(R.string.error_select_number_of_rooms));
            return false;
        }

        EditText nameEt = (EditText) hotelDialog.findViewById(R.id.et_user_name);
        if (nameEt.getText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.error_missing_name));
            return false;
        }
        EditText phoneEt = (EditText) hotelDialog.findViewById(R.id.et_user_phone);
        if (phoneEt.getText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.error_missing_phone));
            return false;
        }

        EditText emailEt = (EditText) hotelDialog.findViewById(R.id.et_user_email);


        if (!EmailValidationUtil.checkEmail(emailEt.getText().toString().trim())) {
            showMessage(getString(R.string.constants_please_enter_valid_email));
            return false;
        }

        if (emailEt.getText().toString().trim().isEmpty()) {

            showMessage(getString(R.string.error_missing_email));
            return false;
        }

        if (!DateUtil.compateDates(arriveEt.getText().toString().trim(), departEt.getText().toString().trim())) {

            showMessage(getString(R.string.error_depart_date_needs_to_be_after_the_arrival));
            return false;
        }

        CheckBox bookedRoomsCB = (CheckBox) hotelDialog.findViewById(R.id.cb_already_have_rooms_booked_yes);
        CheckBox noRoomBookedCB = (CheckBox) hotelDialog.findViewById(R.id.cb_already_have_rooms_booked_no);

        if (!bookedRoomsCB.isChecked() && !noRoomBookedCB.isChecked()) {
            showMessage(getString(R.string.error_select_if_you_already_have_rooms));
            return false;
        }

        return true;
    }


    /**
     * Opens the arrival picker on the date already entered, or else on the minimum hotel date
     * DateUtil derives from the event start date; the allowed range runs from that minimum to
     * DateUtil's maximum for the same start date. The picked date is written back as yyyy-MM-dd.
     */
    public void showArriveDatePicker() {
        EditText arriveEt = (EditText) hotelDialog.findViewById(R.id.et_arrive);
        Calendar calendarMin = DateUtil.getMinHotelDate(eventBean.getStartDate());

        Calendar calendarCurrent = DateUtil.getMinHotelDate(eventBean.getStartDate());

        Calendar calendarMax = DateUtil.getMaxHotelDate(eventBean.getStartDate());

        int year = calendarCurrent.get(Calendar.YEAR);
        int month = calendarCurrent.get(Calendar.MONTH);
        int day = calendarCurrent.get(Calendar.DAY_OF_MONTH);

        String current_date = arriveEt.getText().toString().trim();

        if (!current_date.isEmpty()) {

            calendarCurrent = DateUtil.getCalendarForDate(arriveEt.getText().toString().trim());
            year = calendarCurrent.get(Calendar.YEAR);
            month = calendarCurrent.get(Calendar.MONTH);
            day = calendarCurrent.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                monthOfYear = monthOfYear + 1;
                String month = String.valueOf(monthOfYear);
                if (monthOfYear < 10) {
                    month = "0" + monthOfYear;
                }

                String  newDate = year + "-" + month + "-" + day;

                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                java.util.Date date = null;
                try {
                    date = inputFormat.parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                String myFormat = "yyyy-MM-dd";

                SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat, Locale.CANADA);

                arriveEt.setText(sdf1.format(date));
            }
        }, year, month, day);

        long minDateInlong = calendarMin.getTimeInMillis();
        datePickerDialog.getDatePicker().setMinDate(minDateInlong);

        long maxDateInlong = calendarMax.getTimeInMillis();
        datePickerDialog.getDatePicker().setMaxDate(maxDateInlong);


        datePickerDialog.show();
    }


    /**
     * Works from the modal's arrival date: the picker opens on the day after arrival, or on a
     * departure already entered, and its upper bound is DateUtil's maximum hotel date computed
     * from the arrival date. It expects an arrival date in the modal, which showHotelRequestModal
     * seeds from the event start date.
     */
    public void showDepartDatePicker() {
        EditText arriveEt = (EditText) hotelDialog.findViewById(R.id.et_arrive);
        EditText departEt = (EditText) hotelDialog.findViewById(R.id.et_depart);

        Calendar calendarCurrent = DateUtil.getCalendarForDate(arriveEt.getText().toString().trim());
        // Example: arrival on day 14 of a month makes day 15 the first date offered.
        calendarCurrent.add(Calendar.DATE, 1);

        Calendar calendarMax = DateUtil.getMaxHotelDate(arriveEt.getText().toString().trim());

        int year = calendarCurrent.get(Calendar.YEAR);
        int month = calendarCurrent.get(Calendar.MONTH);
        int day = calendarCurrent.get(Calendar.DAY_OF_MONTH);

        String current_date = departEt.getText().toString().trim();

        if (!current_date.isEmpty()) {

            calendarCurrent = DateUtil.getCalendarForDate(departEt.getText().toString().trim());
            year = calendarCurrent.get(Calendar.YEAR);
            month = calendarCurrent.get(Calendar.MONTH);
            day = calendarCurrent.get(Calendar.DAY_OF_MONTH);

        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                monthOfYear = monthOfYear + 1;
                String month = String.valueOf(monthOfYear);
                if (monthOfYear < 10) {
                    month = "0" + monthOfYear;
                }

                String  newDate = year + "-" + month + "-" + day;

                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                java.util.Date date = null;
                try {
                    date = inputFormat.parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                String myFormat = "yyyy-MM-dd";

                SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat, Locale.CANADA);

                departEt.setText(sdf1.format(date));
            }
        }, year, month, day);

        long minDateInlong = calendarCurrent.getTimeInMillis();
        datePickerDialog.getDatePicker().setMinDate(minDateInlong);

        long maxDateInlong = calendarMax.getTimeInMillis();
        datePickerDialog.getDatePicker().setMaxDate(maxDateInlong);

        datePickerDialog.show();
    }


    /**
     * Reverts the tile to a declined answer: no is checked, the request data dropped and
     * hotelRequested false, so saving sends a decline.
     */
    public void hotelRequestCancelled() {
        hotelYesCB.setChecked(false);
        hotelNoCB.setChecked(true);

        hotelRequestData = null;
        hotelRequested = Boolean.valueOf(false);
    }

}
