/*
 * Collects a donation fundraiser's name, description, open and close times and target amount,
 * checks them, and sends them to the model, then hands the created fundraiser to the launch
 * screen. onFirstResume reads the team, the page data and the connectStripeDict map from the
 * intent and wires the target field, whose text drives the per-member goal label on each change.
 * The two pickers write both the visible date text and fundraiserBean's stored dates, which later
 * steps read back. createFundraiser runs the request only after validateForm passes, and on
 * success forwards all the intent data to the next screen.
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
import butterknife.BindView;
import butterknife.OnClick;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserListenerNotifier;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.fundraisers.model.OnFundraiserListener;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.view.CustomDateTimePicker;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Screen for creating a donation ("accept") fundraiser: name, description, open and close dates
 * and a target amount, sent to the model, then on to the launch screen.
 */
public class CreateDontationFundraiserActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.iv_save) ImageView saveIv;
    @BindView(R.id.et_fundraiser_name) EditText fundraiserNameEt;
    @BindView(R.id.et_fundraiser_description) EditText fundraiserDescriptionEt;
    @BindView(R.id.et_open_date) EditText openDateEt;
    @BindView(R.id.et_close_date) EditText closeDateEt;
    @BindView(R.id.et_fundraiser_target) EditText fundraiserTargetEt;
    @BindView(R.id.currency_symbol_tv) TextView currencySymbolTv;
    @BindView(R.id.player_goal_label) TextView playerGoalLabel;

    /**
     * Read from the intent in onFirstResume and used without null checks afterwards.
     */
    private TeamBean teamBean;
    /**
     * Built empty in onFirstResume; the pickers fill its dates as they are chosen and
     * createFundraiser fills the rest, so a non-empty date here means the user has picked it.
     */
    private FundraiserBean fundraiserBean;
    /**
     * Passed on unchanged to the launch screen; pageData also supplies the default name and the
     * fundraiser type under the "fundraiser_name" and "page" keys.
     */
    HashMap pageData, connectStripeDict;
    /**
     * Created in onCreate and nulled in onDestroy, so it exists only while the activity lives.
     */
    private FundraiserModelImpl mFundraiserModel;
    /**
     * Rebuilt on every tap, so each dialog starts from the current field values.
     */
    CustomDateTimePicker openDateTimePicker, closeDateTimePicker;

    // Amounts with at most two decimals, as in the other create screens.
    InputFilter amountInputFilter = new InputFilter() {
        // Accepts digits, at most one dot and up to two digits after it; "12.5" and "." match,
        // while "12.345" and "1.2.3" do not.
        private final Pattern pattern = Pattern.compile("^\\d*\\.?\\d{0,2}$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit: with "12.3" in the field and "4"
            // typed at the end this gives "12.34", which passes, while a further "5" would give
            // "12.345".
            String input = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            // Returning null keeps the edit as typed; returning "" replaces the inserted text with
            // nothing, so a rejected keystroke simply does not appear.
            return pattern.matcher(input).matches() ? null : "";
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fundraiser_create_donation_activity;
    }

    @OnClick({R.id.iv_back, R.id.btn_continue, R.id.opens_view, R.id.rlyt_open_date, R.id.et_open_date, R.id.closes_view, R.id.rlyt_close_date, R.id.et_close_date})
    public void onClick(View v) {
        // Each date has three tap targets, the field plus its opens/closes and rlyt views, and all
        // three open the same picker.
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.et_open_date:
            case R.id.opens_view:
            case R.id.rlyt_open_date:
                showOpensDateTimePicker();
                break;
            case R.id.et_close_date:
            case R.id.closes_view:
            case R.id.rlyt_close_date:
                showClosesDateTimePicker();
                break;
            case R.id.btn_continue:
                createFundraiser();
                break;
        }
    }

    @Override
    protected void onFirstResume() {
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        pageData = (HashMap) getIntent().getSerializableExtra("pageData");
        connectStripeDict = (HashMap) getIntent().getSerializableExtra("connectStripeDict");
        // teamBean and pageData are dereferenced from here on, so both extras must be present in
        // the intent.
        titleTv.setText(teamBean.getName());
        fundraiserBean = new FundraiserBean();
        currencySymbolTv.setText(teamBean.getCurrencySymbol());
        // The per-member label starts at 0.00 until the target field changes.
        playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), 0.00f));

        // The name defaults to pageData's "fundraiser_name" entry, or stays empty when that key is
        // absent.
        String name = "";
        if (pageData.containsKey("fundraiser_name"))
            name = (String) pageData.get("fundraiser_name");
        fundraiserNameEt.setText(name);

        // setFilters replaces the field's whole filter array, so the two-decimal rule is the only
        // input filter left on it.
        fundraiserTargetEt.setFilters(new InputFilter[] {amountInputFilter});
        fundraiserTargetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable amount) {
                // Recomputes the per-member goal after every edit, including one that empties the
                // field.
                calculateAmountPerMember(amount.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFundraiserModel = new FundraiserModelImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFundraiserModel = null;
    }

    public void calculateAmountPerMember(String amount) {
        // Falls back to 0.00 for an empty or non-numeric amount and for a team with no players,
        // which also keeps the division below from dividing by zero.
        if (amount.isEmpty() || teamBean.getPlayerCount() == 0 || !Global.isValidFloat(amount)) {
            playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), 0.00f));
        } else {
            // For example, "150" over 4 players gives 37.5.
            float targetAmountPerPlayer = Float.parseFloat(amount) / teamBean.getPlayerCount();
            playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), targetAmountPerPlayer));
        }
    }

    public void showOpensDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // With no start date chosen yet the picker opens on today at 00:00; otherwise it reopens
        // on the time shown in the field.
        if (fundraiserBean.getStartDate() == null || fundraiserBean.getStartDate().isEmpty()) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            // Parses the displayed text, not fundraiserBean's stored value, so this pattern must
            // stay the same as the one onSet writes to the field ("yyyy-MM-dd h:mma").
            calendar = DateUtil.getCalendarByDateTimeString(openDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        }
        openDateTimePicker = new CustomDateTimePicker(this, new CustomDateTimePicker.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
                // The field shows 12-hour time such as "2:30PM", while the bean gets the 24-hour
                // form "14:30" followed by ":00" seconds; Locale.ENGLISH keeps the AM/PM text and
                // digits the same on every device.
                openDateEt.setText(new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH).format(dateSelected));
                fundraiserBean.setStartDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(dateSelected) + ":00");
            }

            @Override
            public void onCancel() {
            }
        });
        // Today at 00:00 is passed as the picker's minimum, so earlier hours of today stay within
        // range.
        Calendar minDateCalendar = Calendar.getInstance();
        minDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        minDateCalendar.set(Calendar.MINUTE, 0);
        openDateTimePicker.setDate(calendar);
        openDateTimePicker.set24HourFormat(false);
        openDateTimePicker.setMinDate(minDateCalendar);
        openDateTimePicker.showDialog();
    }

    public void showClosesDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        if (fundraiserBean.getCloseDate() == null || fundraiserBean.getCloseDate().isEmpty()) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar = DateUtil.getCalendarByDateTimeString(closeDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        }
        closeDateTimePicker = new CustomDateTimePicker(this, new CustomDateTimePicker.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
                closeDateEt.setText(new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH).format(dateSelected));
                fundraiserBean.setCloseDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(dateSelected) + ":00");
            }

            @Override
            public void onCancel() {
            }
        });
        // The earliest close date is midnight of the day after the open date (or after today).
        Calendar minDateCalendar;
        if (fundraiserBean.getStartDate() == null || fundraiserBean.getStartDate().isEmpty()) {
            minDateCalendar = Calendar.getInstance();
        } else {
            // Reads the open time back from its field in the same pattern; a shown time of 3:15PM
            // on some day becomes, after the next three lines, a minimum of 00:00 on the following
            // day.
            minDateCalendar = DateUtil.getCalendarByDateTimeString(openDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        }
        minDateCalendar.add(Calendar.DATE, 1);
        minDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        minDateCalendar.set(Calendar.MINUTE, 0);
        closeDateTimePicker.setDate(calendar);
        // Calendar.HOUR runs from 0 to 11, so noon and midnight both pass 0 and the AM flag tells
        // them apart; this puts the picker's 12-hour clock on the same time as calendar.
        closeDateTimePicker.setTimeIn12HourFormat(calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), calendar.get(Calendar.AM_PM) == Calendar.AM);
        closeDateTimePicker.set24HourFormat(false);
        closeDateTimePicker.setMinDate(minDateCalendar);
        closeDateTimePicker.showDialog();
    }

    /**
     * Checks the fields in screen order and stops at the first failure, marking that field red.
     */
    public boolean validateForm() {
        if (fundraiserNameEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.fundraiser_name_error_message));
            fundraiserNameEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        // A passing field is reset to the grey border, so a red mark left by an earlier failed
        // attempt goes away.
        fundraiserNameEt.setBackgroundResource(R.drawable.border_grey_white_background);
        if (fundraiserDescriptionEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.fundraiser_description_error_message));
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        // The description needs at least 10 characters after trimming; a 9-character text fails,
        // and surrounding spaces do not count toward the length.
        if (fundraiserDescriptionEt.getEditableText().toString().trim().length() < 10) {
            showMessage(getString(R.string.fundraiser_description_length_error_message));
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_grey_white_background);
        if (openDateEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.fundraiser_open_date_error_message));
            openDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        openDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        if (closeDateEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.fundraiser_close_date_error_message));
            closeDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        closeDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        // The rule for how open and close must relate is DateUtil.compateDateTimes's; when it
        // returns false both date fields are marked red.
        if (!DateUtil.compateDateTimes(openDateEt.getText().toString().trim(), closeDateEt.getText().toString().trim())) {
            showMessage(getString(R.string.fundraiser_open_close_date_error_message));
            openDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            closeDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        openDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        closeDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        String target = fundraiserTargetEt.getEditableText().toString().trim();
        // A target that is not a valid float, is empty, or parses to exactly zero is refused; the
        // input filter has already limited it to two decimals.
        if (!Global.isValidFloat(target) || target.isEmpty() || Float.parseFloat(target) == 0) {
            showMessage(getString(R.string.fundraiser_target_error));
            fundraiserTargetEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        fundraiserTargetEt.setBackgroundResource(R.drawable.border_grey_white_background);
        return true;
    }

    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        dialogDismissed = false;
    }

    public void createFundraiser() {
        if (validateForm()) {
            fundraiserBean.setName(fundraiserNameEt.getEditableText().toString().trim());
            // Each donation fundraiser is sent with partner id "0" and the type taken from
            // pageData's "page" entry.
            fundraiserBean.setPartnerFundraiserId("0");
            fundraiserBean.setFundraiserType((String) pageData.get("page"));
            fundraiserBean.setFundraiserDescription(fundraiserDescriptionEt.getEditableText().toString().trim());
            // This parse relies on validateForm having already checked the same trimmed text with
            // Global.isValidFloat.
            float total_amount = Float.parseFloat(fundraiserTargetEt.getEditableText().toString().trim());
            fundraiserBean.setTeamGoal(total_amount);
            // A team of 3 with a target of 100 gets a player goal of about 33.33; a team with no
            // players gets 0 rather than the Infinity a float division by zero would give.
            fundraiserBean.setPlayerGoal(teamBean.getPlayerCount() == 0 ? 0 : total_amount / teamBean.getPlayerCount());

            // The wait dialog stays up until one of the callbacks below dismisses it.
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            mFundraiserModel.createDonationFundraiser(teamBean.getId(), fundraiserBean, new OnFundraiserListener() {
                @Override
                public void onSuccess(FundraiserBean fw) {
                    // Inside the anonymous listener, this is the listener itself, not the
                    // activity.
                    FundraiserListenerNotifier.reportFundraiser(this, fw);
                    dismissDialog();
                    // Only success moves on; both failure paths leave the form filled in so the
                    // user can try again.
                    goToLaunchPage(fw);
                }

                @Override
                public void onFailureException(String e) {
                    FundraiserListenerNotifier.reportFailureException(this, e);
                    dismissDialog();
                    showMessage(e);
                }

                @Override
                public void onFailure(String error) {
                    FundraiserListenerNotifier.reportFailure(this, error);
                    dismissDialog();
                    showMessage(error);
                }
            });
        }
    }

    public void goToLaunchPage(FundraiserBean fw) {
        Intent intent = new Intent(this, LaunchFundraiserActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LaunchFundraiserActivity already in the task,
        // finishing the activities above it and delivering this intent to it, instead of stacking
        // a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All four extras are forwarded because the launch screen reads each of them in its
        // onFirstResume.
        intent.putExtra("fundraiserBean", fw);
        intent.putExtra("teamBean", teamBean);
        intent.putExtra("pageData", pageData);
        intent.putExtra("connectStripeDict", connectStripeDict);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        // Finishing removes the form from the back stack, so going back from the launch screen
        // does not return to it.
        finish();
    }
}
