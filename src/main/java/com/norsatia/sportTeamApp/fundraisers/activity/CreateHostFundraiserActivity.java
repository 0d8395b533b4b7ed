/*
 * Lets a team host create an event fundraiser with a name, description, open and close times, a
 * money target and a list of tickets, then hands the saved result to LaunchFundraiserActivity.
 * onFirstResume reads teamBean, pageData and connectStripeDict from the launching Intent, prefills
 * the name and sets up the target filter, the per-member preview and the ticket list. The date
 * pickers write a display string into their EditText and a seconds-suffixed string into
 * fundraiserBean. The ticket modal and delete dialog edit the shared tickets list that
 * validateForm and createFundraiser later read. onFirstResume must run before any click handler,
 * because it sets teamBean, pageData and fundraiserBean.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.FundraiserEventBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.adapter.FundraiserTicketAdapter;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.fundraisers.model.OnFundraiserListener;
import com.norsatia.sportTeamApp.fundraisers.view.FundraiserTicketModal;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.view.CustomDateTimePicker;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Screen controller whose views are bound by ButterKnife from the layout that getLayoutId returns.
 */
public class CreateHostFundraiserActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.et_fundraiser_name)
    EditText fundraiserNameEt;

    @BindView(R.id.et_fundraiser_description)
    EditText fundraiserDescriptionEt;

    @BindView(R.id.et_open_date)
    EditText openDateEt;

    @BindView(R.id.et_close_date)
    EditText closeDateEt;

    @BindView(R.id.et_fundraiser_target)
    EditText fundraiserTargetEt;

    @BindView(R.id.player_goal_label)
    TextView playerGoalLabel;

    @BindView(R.id.lv_tickets)
    RecyclerView ticketsLv;

    @BindView(R.id.iv_save)
    ImageView saveIv;

    @BindView(R.id.currency_symbol_tv)
    TextView currencySymbolTv;

    @BindView(R.id.add_ticket_btn)
    TextView addTicketButton;

    /**
     * Team from the Intent; it supplies the name, currency symbol, player count and id used
     * throughout.
     */
    private TeamBean teamBean;

    CustomDateTimePicker openDatePicker;

    CustomDateTimePicker closeDatePicker;

    /**
     * Built fresh in onFirstResume; the pickers store start and close dates here, and
     * createFundraiser fills the remaining fields before sending it.
     */
    private FundraiserBean fundraiserBean;
    private RecyclerView.LayoutManager mLayoutManager;
    FundraiserTicketAdapter ticketAdapter;

    /**
     * Shared with the adapter, validateForm and the create call, so list order is both the display
     * order and the order sent to the model.
     */
    ArrayList tickets = new ArrayList();

    private FundraiserModelImpl mFundraiserModel;

    /**
     * Optional key "fundraiser_name" prefills the name, and key "page" becomes the fundraiser
     * type; the whole map is forwarded to the launch page.
     */
    HashMap pageData;

    /**
     * Never read here; it is only forwarded to the launch page.
     */
    HashMap connectStripeDict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createFundraiser dereferences this model, so it is usable only between onCreate and
        // onDestroy, which sets it back to null.
        mFundraiserModel = new FundraiserModelImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFundraiserModel = null;
    }

    @Override
    protected void onFirstResume() {
        // teamBean and pageData are dereferenced a few lines below, so the Intent must carry both
        // or this method throws.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        pageData = (HashMap) getIntent().getSerializableExtra("pageData");
        connectStripeDict = (HashMap) getIntent().getSerializableExtra("connectStripeDict");
        titleTv.setText(teamBean.getName());
        currencySymbolTv.setText(teamBean.getCurrencySymbol());
        fundraiserBean = new FundraiserBean();
        // Preview starts at zero until the target field has text.
        playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), (float) 0));
        // Empty name when pageData lacks the key, so the field never shows "null".
        String fundraiserName = pageData.containsKey("fundraiser_name") ? ((String) pageData.get("fundraiser_name")) : "";
        fundraiserNameEt.setText(fundraiserName);
        // setFilters replaces any filters set in the layout, so only amountFilter applies to this
        // field.
        fundraiserTargetEt.setFilters(new InputFilter[] { amountFilter});
        fundraiserTargetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit the filter accepts, keeping the per-member preview in step
                // with the target.
                calculateAmountPerMember(editable.toString());
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        ticketsLv.setLayoutManager(mLayoutManager);
        // One dp of spacing between ticket rows, converted to pixels for this screen's density.
        int mSpace = DisplayUtil.dip2px(this, 1);
        ticketsLv.setNestedScrollingEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(ticketsLv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // Both callbacks stamp the row's current adapter position onto the event before
        // delegating, so updateTicketList can later replace the right slot even after earlier
        // deletions have shifted positions.
        ticketAdapter = new FundraiserTicketAdapter(tickets, teamBean, this, R.layout.fundraiser_ticket_view, new FundraiserTicketAdapter.FundraiserEventListener() {
            @Override
            public void deleteEvent(FundraiserEventBean event, int position) {
                event.setIndex(position);
                deleteTicket(event);
            }

            @Override
            public void editEvent(FundraiserEventBean event, int position) {
                event.setIndex(position);
                editTicket(event);
            }
        });
        ticketsLv.setAdapter(ticketAdapter);
        ticketsLv.addItemDecoration(new GridSpacingItemDecoration(1, mSpace, false));


        // Row taps do nothing; editing happens only through the adapter's editEvent callback.
        ticketAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                return ;
            }
        });

        ticketAdapter.refreshDatas(tickets);
    }

    // Allows only non-negative amounts with at most two decimal places
    InputFilter amountFilter = new InputFilter() {

        // Accepts digits, an optional single dot and up to two digits after it: "12.5", "." and ""
        // match, while "12.345" and "-1" do not.
        private final Pattern pattern = Pattern.compile("^\\d*\\.?\\d{0,2}$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rebuilds the text the field would hold after this edit: the part of dest before
            // dstart, then the incoming source, then the part of dest after dend.
            String result = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            if (!pattern.matcher(result).matches()) {
                // Returning an empty string drops the edit, so the field keeps its old text.
                return "";
            }
            // Returning null accepts the edit as typed.
            return null;
        }
    };

    /**
     * Shows target divided by player count; for example "500" with 20 players gives 25.0, while
     * empty, invalid text or zero players show 0 so nothing is divided by zero.
     */
    public void calculateAmountPerMember(String value) {

        if (value.isEmpty() || teamBean.getPlayerCount() == 0 || !Global.isValidFloat(value)) {
           playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), (float) 0));
        } else {
            float playerGoal = Float.parseFloat(value) / teamBean.getPlayerCount();
            playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), playerGoal));
        }
    }


    public void createFundraiser() {

        // Nothing is sent unless every form check passes; validateForm shows its own message on
        // failure.
        if (validateForm()) {
            fundraiserBean.setName(fundraiserNameEt.getEditableText().toString().trim());
            // Partner id is always "0" for fundraisers created here.
            fundraiserBean.setPartnerFundraiserId("0");
            fundraiserBean.setFundraiserType((String)pageData.get("page"));
            fundraiserBean.setFundraiserDescription(fundraiserDescriptionEt.getEditableText().toString().trim());
            // Parsing is safe here because validateForm has already required a valid, non-zero
            // float.
            float fundraiserTarget = Float.parseFloat(fundraiserTargetEt.getEditableText().toString().trim());
            // Guards against dividing by a zero player count, storing a player goal of 0 instead.
            float playerGoal = teamBean.getPlayerCount() == 0 ? 0f : fundraiserTarget / teamBean.getPlayerCount();
            fundraiserBean.setTeamGoal(fundraiserTarget);
            fundraiserBean.setPlayerGoal(playerGoal);
            // Wait dialog goes up before the asynchronous call; only the single-bean onSuccess and
            // both failure callbacks dismiss it.
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            // Passes the live tickets list, so the tickets sent are exactly those shown on screen.
            mFundraiserModel.createEventFundraiser(teamBean.getId(), fundraiserBean, this.tickets, new OnFundraiserListener() {
                @Override
                public void onSuccess(FundraiserBean object) {
                    OnFundraiserListener.super.onSuccess(object);
                    dismissDialog();
                    // On success this screen navigates away with the bean the model returned, not
                    // the local one.
                    goToLaunchPage(object);
                }

                @Override
                public void onSuccess(FundraiserBean fundraiserBean, AssociationBean associationBean) {
                    // Other success overloads only defer to the interface defaults; this call path
                    // relies on the single-bean onSuccess.
                    OnFundraiserListener.super.onSuccess(fundraiserBean, associationBean);
                }

                @Override
                public void onSuccess(List<FundraiserBean> fundraisers, String totalFundraisers) {
                    OnFundraiserListener.super.onSuccess(fundraisers, totalFundraisers);
                }

                @Override
                public void onSuccess(List fundraisers, HashMap suggested_content_message, HashMap suggested_content_sell, HashMap suggested_content_host, HashMap suggested_content_accept, HashMap banking_info, HashMap flipgive_info) {
                    OnFundraiserListener.super.onSuccess(fundraisers, suggested_content_message, suggested_content_sell, suggested_content_host, suggested_content_accept, banking_info, flipgive_info);
                }

                @Override
                public void onSuccess() {
                    OnFundraiserListener.super.onSuccess();
                }

                @Override
                public void onFailure(String err) {
                    OnFundraiserListener.super.onFailure(err);
                    // Both failure paths dismiss the wait dialog first and then show the error
                    // text in an OK alert.
                    dismissDialog();
                    showMessage(err);
                }

                @Override
                public void onFailureException(String err) {
                    OnFundraiserListener.super.onFailureException(err);
                    dismissDialog();
                    showMessage(err);
                }
            });
        }


    }

    public void goToLaunchPage(FundraiserBean fundraiserBean) {
        Intent intent = new Intent(this, LaunchFundraiserActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing LaunchFundraiserActivity in the task is
        // reused and any activities above it are removed instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fundraiserBean", fundraiserBean);
        intent.putExtra("teamBean", teamBean);
        // The same team, page data and connect dictionary travel on, so the launch page sees the
        // context this screen received.
        intent.putExtra("pageData", pageData);
        intent.putExtra("connectStripeDict", connectStripeDict);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        // Finishing removes this form from the back stack, so Back from the launch page does not
        // return to it.
        finish();
    }


    public void showMessage(String message) {
        String[] buttons = new String[1];
        buttons[0] = this.getString(R.string.common_ok);
        // Single OK button alert with no title, shared by validation errors and create failures.
        showAlertDialog(null, message, buttons, true, true, null);
        // Resets the inherited dialogDismissed flag after the alert is shown.
        this.dialogDismissed = false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, whose field turns red; every
     * field that passed before it is reset to grey, so stale red borders clear on the next try.
     */
    public boolean validateForm() {

        if (fundraiserNameEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(this.getString(R.string.fundraiser_name_error_message));
            fundraiserNameEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserNameEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        if (fundraiserDescriptionEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(this.getString(R.string.fundraiser_description_error_message));
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        // The length counts trimmed text, so "Car wash" (8 characters) fails even with surrounding
        // spaces.
        if (fundraiserDescriptionEt.getEditableText().toString().trim().length() < 10) {
            showMessage(this.getString(R.string.fundraiser_description_length_error_message));
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        if (openDateEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(this.getString(R.string.fundraiser_open_date_error_message));
            openDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            openDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        if (closeDateEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(this.getString(R.string.fundraiser_close_date_error_message));
            closeDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            closeDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        // When DateUtil.compateDateTimes rejects the pair of display strings, both date fields are
        // marked red because neither alone is at fault.
        if (!DateUtil.compateDateTimes(openDateEt.getText().toString().trim(), closeDateEt.getText().toString().trim())) {
            showMessage(this.getString(R.string.fundraiser_open_close_date_error_message));
            openDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            closeDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            openDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
            closeDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        if (!Global.isValidFloat(fundraiserTargetEt.getEditableText().toString().trim())) {
            showMessage(this.getString(R.string.fundraiser_target_error));
            fundraiserTargetEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserTargetEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        // The empty check catches text isValidFloat let through; "0", "0.0" and "0.00" all parse
        // to zero and are rejected.
        if (fundraiserTargetEt.getEditableText().toString().trim().isEmpty() || Float.parseFloat(fundraiserTargetEt.getEditableText().toString().trim()) == 0.0f) {
            showMessage(this.getString(R.string.fundraiser_target_error));
            fundraiserTargetEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserTargetEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        // At least one ticket is required; no border changes because the list has no input field.
        if (tickets.size() == 0) {
            showMessage(this.getString(R.string.fundraiser_tickets_error_message));
            return false;
        }

        return true;
    }


    public void showOpensDateTimePicker() {

        Calendar defaultDate = Calendar.getInstance();
        // The fundraiserBean date and the EditText are written together in onSet, so a non-empty
        // start date means the displayed text can be parsed back with the same pattern.
        if (fundraiserBean.getStartDate() != null && !fundraiserBean.getStartDate().isEmpty()) {
            defaultDate = DateUtil.getCalendarByDateTimeString(openDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        } else {
            // With no date chosen yet, the picker opens at today's midnight.
            defaultDate.set(Calendar.HOUR_OF_DAY, 00);
            defaultDate.set(Calendar.MINUTE, 00);
        }

        openDatePicker = new CustomDateTimePicker(this, new CustomDateTimePicker.ICustomDateTimeListener() {

            public void onSet(Dialog dialog, Calendar calendarSelected,
                              Date dateSelected, int year, String monthFullName,
                              String monthShortName, int monthNumber, int date,
                              String weekDayFullName, String weekDayShortName,
                              int hour24, int hour12, int min, int sec,
                              String AM_PM) {
                // Display form uses a 12-hour clock with an AM/PM marker; Locale.ENGLISH keeps the
                // marker and digits stable across device languages.
                String old = new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH).format(dateSelected);
                openDateEt.setText(old);
                SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                // Stored form is 24-hour with seconds appended: 3:30 PM becomes "15:30" and then
                // "15:30:00".
                fundraiserBean.setStartDate(formatter.format(dateSelected)+":00");
            }

            public void onCancel() {

            }
        });

        // Minimum selectable time is midnight today, passed to the picker as its lower bound.
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.HOUR_OF_DAY, 00);
        minDate.set(Calendar.MINUTE, 00);
        openDatePicker.setDate(defaultDate);
        openDatePicker.set24HourFormat(false);
        openDatePicker.setMinDate(minDate);
        openDatePicker.showDialog();

    }

    public void showClosesDateTimePicker() {

        Calendar defaultDate = Calendar.getInstance();
        // Reuses the already chosen close date when there is one, parsed from the displayed text
        // as in the open picker.
        if (fundraiserBean.getCloseDate() != null && !fundraiserBean.getCloseDate().isEmpty()) {
            defaultDate = DateUtil.getCalendarByDateTimeString(closeDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        } else {
            defaultDate.set(Calendar.HOUR_OF_DAY, 00);
            defaultDate.set(Calendar.MINUTE, 00);
        }

        closeDatePicker = new CustomDateTimePicker(this, new CustomDateTimePicker.ICustomDateTimeListener() {

            public void onSet(Dialog dialog, Calendar calendarSelected,
                              Date dateSelected, int year, String monthFullName,
                              String monthShortName, int monthNumber, int date,
                              String weekDayFullName, String weekDayShortName,
                              int hour24, int hour12, int min, int sec,
                              String AM_PM) {
                String old = new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH).format(dateSelected);
                closeDateEt.setText(old);
                SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ENGLISH);
                // Same 24-hour "HH:mm" plus ":00" form as the start date, so both dates reach the
                // model in one format.
                fundraiserBean.setCloseDate(formatter.format(dateSelected)+":00");
            }

            public void onCancel() {

            }
        });

        Calendar minDate = Calendar.getInstance();
        // Bases the minimum on the chosen open time when there is one, otherwise on now.
        if (fundraiserBean.getStartDate() != null && !fundraiserBean.getStartDate().isEmpty()) {
            minDate = DateUtil.getCalendarByDateTimeString(openDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        } else {
            minDate.set(Calendar.HOUR_OF_DAY, 00);
            minDate.set(Calendar.MINUTE, 00);
        }
        // Moves the minimum to midnight of the following day: an open time of 3:30 PM on one day
        // makes the earliest close 00:00 on the next.
        minDate.add(Calendar.DATE, 1);
        minDate.set(Calendar.HOUR_OF_DAY, 00);
        minDate.set(Calendar.MINUTE, 00);
        closeDatePicker.setDate(defaultDate);
        // Calendar.HOUR is 0 to 11, and AM_PM equal to 0 means AM, so the picker's clock matches
        // the default time.
        closeDatePicker.setTimeIn12HourFormat(defaultDate.get(Calendar.HOUR), defaultDate.get(Calendar.MINUTE), defaultDate.get(Calendar.AM_PM) == 0 ? true : false);
        closeDatePicker.set24HourFormat(false);
        closeDatePicker.setMinDate(minDate);
        closeDatePicker.showDialog();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fundraiser_create_host_activity;
    }


    /**
     * Each date row has three tappable views that all open the same picker.
     */
    @OnClick({R.id.btn_continue, R.id.opens_view, R.id.et_open_date, R.id.rlyt_open_date, R.id.closes_view, R.id.et_close_date, R.id.rlyt_close_date, R.id.add_ticket_btn, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                createFundraiser();
                break;
            case R.id.opens_view:
            case R.id.et_open_date:
            case R.id.rlyt_open_date:
                showOpensDateTimePicker();
                break;
            case R.id.closes_view:
            case R.id.et_close_date:
            case R.id.rlyt_close_date:
                showClosesDateTimePicker();
                break;
            case R.id.add_ticket_btn:
                addNewTicket();
                break;
            case R.id.iv_back:
                // Back uses the inherited goBack, leaving any unsaved form data behind.
                goBack();
                break;

        }
    }

    public void addNewTicket() {
        FundraiserTicketModal.FundraiserTicketModalListener listener = new FundraiserTicketModal.FundraiserTicketModalListener() {
            @Override
            public void continueClicked(FundraiserEventBean fundraiserEventBean) {
                updateTicketList(fundraiserEventBean);
            }
        };
        // Opens the modal with no existing event and the current ticket count.
        new FundraiserTicketModal(this, listener, this).showDialog(null, this.teamBean, tickets.size());
    }

    public void updateTicketList(FundraiserEventBean fundraiserEventBean) {
        // An empty list always appends, whatever index the event carries.
        if (tickets.size() == 0) {
            tickets.add(fundraiserEventBean);
        } else {
            // An index inside the list replaces that slot; any other index appends: with 3
            // tickets, index 1 overwrites the second ticket and index 3 adds a fourth.
            if (fundraiserEventBean.getIndex() < tickets.size()) {
                tickets.set(fundraiserEventBean.getIndex(), fundraiserEventBean);
            } else {
                tickets.add(fundraiserEventBean);
            }
        }
        // Refreshes the adapter from the same list after every change.
        ticketAdapter.refreshDatas(tickets);
    }

    public void editTicket(FundraiserEventBean fundraiserEventBean) {
        FundraiserTicketModal.FundraiserTicketModalListener listener = new FundraiserTicketModal.FundraiserTicketModalListener() {
            @Override
            public void continueClicked(FundraiserEventBean fundraiserEventBean) {
                updateTicketList(fundraiserEventBean);
            }
        };

        // The event already carries its row position from the adapter callback, so the modal's
        // result replaces that row in updateTicketList.
        new FundraiserTicketModal(this, listener, this).showDialog(fundraiserEventBean, this.teamBean, tickets.size());
    }

    public void deleteTicket(FundraiserEventBean fundraiserEventBean) {
        String[] buttons = new String[]{getString(R.string.common_delete), getString(R.string.common_cancel)};
        DialogMaker.showButtonAlertDialog(this, this.getString(R.string.fundraiser_delete_ticket_alert_title), this.getString(R.string.fundriaser_delete_item_alert_message, fundraiserEventBean.getName()), buttons, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int which, Object tag) {
                // Button 0 is Delete because it comes first in the buttons array; Cancel and
                // dialog dismissal leave the list unchanged.
                if(which == 0) {
                    // Removes by object equality, taking the first matching element; later rows
                    // shift down, which is safe because indexes are re-stamped from positions on
                    // the next edit or delete.
                    tickets.remove(fundraiserEventBean);
                    ticketAdapter.refreshDatas(tickets);
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {

            }
        }, true, true, 1, false);
    }
}
