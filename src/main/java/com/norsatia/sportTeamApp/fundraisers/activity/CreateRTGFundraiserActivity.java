/*
 * Lets a team set up a partner fundraiser from page data passed in the intent, then submits it and
 * moves to the launch screen. The first resume reads the team, page and stripe extras and seeds a
 * FundraiserBean with the partner template id and type. It also fills the partner header and wires
 * the target field to a two-decimal filter and a live per-member goal label. The open and close
 * date pickers write both the shown text and the stored date on the bean. Continue runs
 * validateForm, copies description, goals and distance into the bean, shows a wait dialog and
 * calls the model; success hands everything to the launch page and finishes this screen.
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

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserListenerNotifier;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.fundraisers.model.OnFundraiserListener;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.view.CustomDateTimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CreateRTGFundraiserActivity extends BaseActivity {
    @BindView(R.id.et_close_date)
    EditText closeDateEt;
    @BindView(R.id.currency_symbol_tv)
    TextView currencySymbolTv;
    /**
     * Built up across the screen. It gets the partner template id and type on first resume, start
     * and close dates from the pickers, then description, goals and distance on submit.
     */
    private FundraiserBean fundraiserBean;
    @BindView(R.id.fundraiser_deliver_context_label)
    TextView fundraiserDeliverContextTv;
    @BindView(R.id.et_fundraiser_description)
    EditText fundraiserDescriptionEt;
    @BindView(R.id.et_fundraiser_distance)
    EditText fundraiserDistanceEt;
    @BindView(R.id.et_fundraiser_target)
    EditText fundraiserTargetEt;
    /**
     * A new picker is built each time its date dialog is opened.
     */
    CustomDateTimePicker closeDatePicker;
    /**
     * Read from the intent and only passed on unchanged to the launch page.
     */
    HashMap connectStripeDict;
    private FundraiserModelImpl mFundraiserModel;
    CustomDateTimePicker openDatePicker;
    @BindView(R.id.et_open_date)
    EditText openDateEt;
    /**
     * Partner page data from the intent. The keys read here are template_fundraiser_id, page,
     * image_url, title and subtitle.
     */
    HashMap pageData;
    @BindView(R.id.partner_iv)
    ImageView partnerIv;
    @BindView(R.id.partner_name_tv)
    TextView partnerNameTv;
    @BindView(R.id.partner_subtitle_tv)
    TextView partnerSubtitleTv;
    @BindView(R.id.player_goal_label)
    TextView playerGoalLabel;
    @BindView(R.id.iv_save)
    ImageView saveIv;
    private TeamBean teamBean;
    @BindView(R.id.tv_title)
    TextView titleTv;
    // Accepts amounts with at most two decimal places
    InputFilter amountFilter = new InputFilter() {
        // Digits, an optional point and up to two digits after it. Empty text and a lone "." also
        // match, so partial entries stay typeable.
        private final Pattern pattern = Pattern.compile("^\\d*\\.?\\d{0,2}$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Rebuilds the text as it would look after the edit: the part before the replaced
            // range, then the new source, then the part after it.
            String inputText = dest.subSequence(0, dstart)
                    + source.toString()
                    + dest.subSequence(dend, dest.length());

            // Returning null keeps the edit and returning the empty string drops it. Example: with
            // "12.3" shown, typing "4" gives "12.34" and is kept; typing "5" next would give
            // "12.345" and is discarded.
            return pattern.matcher(inputText).matches()
                    ? null
                    : "";
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fundraiser_create_rtg_activity;
    }

    @Override
    protected void onFirstResume() {
        // Expects all three extras and the listed page keys to be present, since the team and page
        // data are used straight away.
        this.teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        this.pageData = (HashMap) getIntent().getSerializableExtra("pageData");
        this.connectStripeDict = (HashMap) getIntent().getSerializableExtra("connectStripeDict");
        this.titleTv.setText(this.teamBean.getName());
        this.fundraiserBean = new FundraiserBean();
        // The new bean starts with only the partner template id and the fundraiser type taken from
        // the page data.
        this.fundraiserBean.setPartnerFundraiserId((String) this.pageData.get("template_fundraiser_id"));
        this.fundraiserBean.setFundraiserType((String) this.pageData.get("page"));
        // Country id 223 chooses the miles wording; any other id chooses kilometres.
        this.fundraiserDeliverContextTv.setText(getString(this.teamBean.getCountryId() == 223 ? R.string.fundraiser_miles_from_team_location : R.string.fundraiser_km_from_team_location));
        this.currencySymbolTv.setText(this.teamBean.getCurrencySymbol());
        // The label shows 0 per member until the target field changes.
        this.playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, new Object[]{this.teamBean.getCurrencySymbol(), Float.valueOf(0.0f)}));
        // The filter runs before the watcher, so afterTextChanged only sees text that passed the
        // two-decimal rule.
        fundraiserTargetEt.setFilters(new InputFilter[]{amountFilter});
        fundraiserTargetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit, including deletions that empty the field.
                calculateAmountPerMember(s.toString());
            }
        });
        Picasso.get().load(this.pageData.get("image_url").toString()).into(this.partnerIv);
        this.partnerNameTv.setText((String) this.pageData.get("title"));
        this.partnerSubtitleTv.setText((String) this.pageData.get("subtitle"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model exists from creation until destroy, and createFundraiser relies on it being
        // set.
        this.mFundraiserModel = new FundraiserModelImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mFundraiserModel = null;
    }

    @OnClick({R.id.iv_back, R.id.btn_continue, R.id.opens_view, R.id.rlyt_open_date, R.id.et_open_date, R.id.closes_view, R.id.rlyt_close_date, R.id.et_close_date})
    public void onClick(View v) {
        // Three ids per date let the row, its label view and the field each open the same picker.
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_continue:
                createFundraiser();
                return;
            case R.id.closes_view:
            case R.id.et_close_date:
            case R.id.rlyt_close_date:
                showClosesDateTimePicker();
                return;
            case R.id.et_open_date:
            case R.id.opens_view:
            case R.id.rlyt_open_date:
                showOpensDateTimePicker();
                return;
            case R.id.iv_back:
                goBack();
                return;
            default:
                return;
        }
    }

    public void goToLaunchPage(FundraiserBean item) {
        // With these flags, if a launch screen is already in the task, the screens above it are
        // cleared and the existing one is brought forward instead of stacking a second copy.
        Intent intent = new Intent(this, LaunchFundraiserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The launch screen gets the created bean plus the same team, page and stripe extras this
        // screen received.
        intent.putExtra("fundraiserBean", item);
        intent.putExtra("teamBean", this.teamBean);
        intent.putExtra("pageData", this.pageData);
        intent.putExtra("connectStripeDict", this.connectStripeDict);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        // Finishing removes this form from the back stack, so going back from the launch page does
        // not return to it.
        finish();
    }

    public void calculateAmountPerMember(String s) {
        // With zero players, or text that is not yet a number (such as "."), the label shows 0
        // instead of dividing.
        if (s.isEmpty() || this.teamBean.getPlayerCount() == 0 || !Global.isValidFloat(s)) {
            this.playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, new Object[]{this.teamBean.getCurrencySymbol(), Float.valueOf(0.0f)}));
            return;
        }
        // Example: target "100" with 4 players gives 25.0 per member; "100.5" with 2 players gives
        // 50.25.
        float amount = Float.parseFloat(s) / ((float) this.teamBean.getPlayerCount());
        this.playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, new Object[]{this.teamBean.getCurrencySymbol(), Float.valueOf(amount)}));
    }

    public void showOpensDateTimePicker() {
        Calendar maxDate = Calendar.getInstance();
        // With no start date chosen, the picker opens on today at 00:00; Calendar field 11 is
        // HOUR_OF_DAY and 12 is MINUTE, and seconds are not reset. Otherwise the shown text is
        // parsed back with its display pattern, so the field's format and this pattern must stay
        // in step.
        if (this.fundraiserBean.getStartDate() == null || this.fundraiserBean.getStartDate().isEmpty()) {
            maxDate.set(11, 0);
            maxDate.set(12, 0);
        } else {
            maxDate = DateUtil.getCalendarByDateTimeString(this.openDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        }
        this.openDatePicker = new CustomDateTimePicker(this, new CustomDateTimePicker.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int day, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int minute, int second, String AM_PM) {
                // The field shows a 12-hour form while the bean stores 24-hour time with seconds
                // fixed at zero. For example, a choice of 3:05PM is stored with time "15:05:00".
                DateFormat dateToStringDateFormat = new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH);
                DateFormat dateToSaveDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                CreateRTGFundraiserActivity.this.openDateEt.setText(dateToStringDateFormat.format(dateSelected));
                CreateRTGFundraiserActivity.this.fundraiserBean.setStartDate(dateToSaveDateFormat.format(dateSelected) + ":00");
            }

            @Override
            public void onCancel() {
            }
        });
        // Today at 00:00 is passed as the minimum, so a start earlier today can still be picked.
        Calendar minDate = Calendar.getInstance();
        minDate.set(11, 0);
        minDate.set(12, 0);
        this.openDatePicker.setDate(maxDate);
        this.openDatePicker.set24HourFormat(false);
        this.openDatePicker.setMinDate(minDate);
        this.openDatePicker.showDialog();
    }

    public void showClosesDateTimePicker() {
        Calendar minDate = Calendar.getInstance();
        // Despite its name, minDate is the picker's initial date. It is today at 00:00 when no
        // close date is set; otherwise it is the shown close text parsed back.
        if (this.fundraiserBean.getCloseDate() == null || this.fundraiserBean.getCloseDate().isEmpty()) {
            minDate.set(11, 0);
            minDate.set(12, 0);
        } else {
            minDate = DateUtil.getCalendarByDateTimeString(this.closeDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        }
        this.closeDatePicker = new CustomDateTimePicker(this, new CustomDateTimePicker.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int day, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int minute, int second, String AM_PM) {
                DateFormat dateToStringDateFormat = new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH);
                DateFormat dateToSaveDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                // Uses the same pair of formats as the open picker, so the close text can be
                // parsed back with the display pattern on the next open.
                CreateRTGFundraiserActivity.this.closeDateEt.setText(dateToStringDateFormat.format(dateSelected));
                CreateRTGFundraiserActivity.this.fundraiserBean.setCloseDate(dateToSaveDateFormat.format(dateSelected) + ":00");
            }

            @Override
            public void onCancel() {
            }
        });
        Calendar minDate1;
        if (this.fundraiserBean.getStartDate() == null || this.fundraiserBean.getStartDate().isEmpty()) {
            // A separate calendar from today, so the picker's initial date is left as it is.
            minDate1 = Calendar.getInstance();
        } else {
            // The bound is read from the shown open text, so it follows the most recently chosen
            // start.
            minDate1 = DateUtil.getCalendarByDateTimeString(this.openDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        }
        // Field 5 is DAY_OF_MONTH. The earliest close is therefore midnight of the day after the
        // start, or of the day after today when no start is chosen. Example: a start at 3:00PM on
        // some day allows a close from 12:00AM the next day.
        minDate1.add(5, 1);
        minDate1.set(11, 0);
        minDate1.set(12, 0);
        this.closeDatePicker.setDate(minDate);
        // Field 10 is HOUR (0 to 11) and field 9 is AM_PM, where 0 means AM. The time spinner
        // therefore opens on the initial date's 12-hour time.
        this.closeDatePicker.setTimeIn12HourFormat(minDate.get(10), minDate.get(12), minDate.get(9) == 0);
        this.closeDatePicker.set24HourFormat(false);
        this.closeDatePicker.setMinDate(minDate1);
        this.closeDatePicker.showDialog();
    }

    public boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure, which shows its message and
        // outlines that field red. Each field that passes is set back to grey, so after a failed
        // submit only the failing field, or the open/close pair, is red.
        if (this.fundraiserDescriptionEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.fundraiser_description_error_message));
            this.fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        this.fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_grey_white_background);
        // The description needs at least 10 characters after trimming.
        if (this.fundraiserDescriptionEt.getEditableText().toString().trim().length() < 10) {
            showMessage(getString(R.string.fundraiser_description_length_error_message));
            this.fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        this.fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_grey_white_background);
        if (this.openDateEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.fundraiser_open_date_error_message));
            this.openDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        this.openDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        if (this.closeDateEt.getEditableText().toString().trim().isEmpty()) {
            showMessage(getString(R.string.fundraiser_close_date_error_message));
            this.closeDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        this.closeDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        // Both dates are compared as shown, in display format. A false result marks both fields
        // red.
        if (!DateUtil.compateDateTimes(this.openDateEt.getText().toString().trim(), this.closeDateEt.getText().toString().trim())) {
            showMessage(getString(R.string.fundraiser_open_close_date_error_message));
            this.openDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            this.closeDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        this.openDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        this.closeDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        // The target must pass the float check, be non-empty and not parse to zero. Because the
        // zero test already parsed it, createFundraiser can parse the same text again without
        // error.
        if (!Global.isValidFloat(this.fundraiserTargetEt.getEditableText().toString().trim())) {
            showMessage(getString(R.string.fundraiser_target_error));
            this.fundraiserTargetEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else if (this.fundraiserTargetEt.getEditableText().toString().trim().isEmpty() || Float.parseFloat(this.fundraiserTargetEt.getEditableText().toString().trim()) == 0.0f) {
            showMessage(getString(R.string.fundraiser_target_error));
            this.fundraiserTargetEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            this.fundraiserTargetEt.setBackgroundResource(R.drawable.border_grey_white_background);
            // Distance must parse as a nonzero int; text that is not an int also shows the
            // message.
            if (this.fundraiserDistanceEt.getEditableText().toString().trim().isEmpty() || parseIntOrZero(this.fundraiserDistanceEt.getEditableText().toString().trim()) == 0) {
                showMessage(getString(R.string.fundraiser_delivery_distance_error));
                this.fundraiserDistanceEt.setBackgroundResource(R.drawable.border_red_white_background);
                return false;
            }
            this.fundraiserDistanceEt.setBackgroundResource(R.drawable.border_grey_white_background);
            return true;
        }
    }

    /**
     * Maps text that is not an int, such as "abc" or "12.5", to 0, so the distance check treats it
     * like zero; "15" gives 15.
     */
    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void showMessage(String message) {
        // Shows an alert with no title and a single OK button.
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        this.dialogDismissed = false;
    }

    public void createFundraiser() {
        if (validateForm()) {
            this.fundraiserBean.setFundraiserDescription(this.fundraiserDescriptionEt.getEditableText().toString().trim());
            // These parses cannot throw, because validateForm has already accepted the same
            // trimmed target as a nonzero float and the distance as a nonzero int.
            float amount = Float.parseFloat(this.fundraiserTargetEt.getEditableText().toString().trim());
            // A team without players gets a per-player goal of 0, as the live label shows.
            float amountPerPlayer = this.teamBean.getPlayerCount() == 0 ? 0f : amount / ((float) this.teamBean.getPlayerCount());
            // Example: a target of 250 with 4 players stores a team goal of 250 and a player goal
            // of 62.5.
            this.fundraiserBean.setTeamGoal(amount);
            this.fundraiserBean.setPlayerGoal(amountPerPlayer);
            this.fundraiserBean.setDeliveryDistance(Integer.parseInt(this.fundraiserDistanceEt.getEditableText().toString().trim()));
            // The wait dialog is shown before the request. It is dismissed only by the single-bean
            // success and the two failure callbacks.
            showWaitDialog(getString(R.string.common_refreshing), true, Integer.valueOf(1), false);
            // Inside the listener, this is the listener itself, so that is what each notifier call
            // receives. The activity is reached through CreateRTGFundraiserActivity.this.
            this.mFundraiserModel.createRTGFundraiser(this.teamBean.getId(), this.fundraiserBean, new OnFundraiserListener() {
                @Override
                public void onSuccess(FundraiserBean item) {
                    FundraiserListenerNotifier.reportFundraiser(this, item);
                    CreateRTGFundraiserActivity.this.dismissDialog();
                    // After dismissing the dialog, this starts the launch screen and finishes the
                    // current one.
                    CreateRTGFundraiserActivity.this.goToLaunchPage(item);
                }

                @Override
                public void onSuccess(FundraiserBean item, AssociationBean association) {
                    // The other success overloads only report to the notifier. They leave the wait
                    // dialog open and do not navigate.
                    FundraiserListenerNotifier.reportFundraiserWithAssociation(this, item, association);
                }

                @Override
                public void onSuccess(List items, String nextPage) {
                    FundraiserListenerNotifier.reportFundraiserList(this, items, nextPage);
                }

                @Override
                public void onFailure(String message) {
                    FundraiserListenerNotifier.reportFailure(this, message);
                    CreateRTGFundraiserActivity.this.dismissDialog();
                    // The failure text from the model is shown unchanged in the OK alert.
                    CreateRTGFundraiserActivity.this.showMessage(message);
                }

                @Override
                public void onFailureException(String message) {
                    FundraiserListenerNotifier.reportFailure(this, message);
                    CreateRTGFundraiserActivity.this.dismissDialog();
                    CreateRTGFundraiserActivity.this.showMessage(message);
                }

                @Override
                public void onSuccess(List fundraisers, HashMap suggested_content_message, HashMap suggested_content_sell, HashMap suggested_content_host, HashMap suggested_content_accept, HashMap banking_info, HashMap flipgive_info) {
                    FundraiserListenerNotifier.reportSuggestedContent(this, fundraisers, suggested_content_message, suggested_content_sell, suggested_content_host, suggested_content_accept, banking_info, flipgive_info);
                }

                @Override
                public void onSuccess() {
                    FundraiserListenerNotifier.reportSuccess(this);
                }
            });
        }
    }
}
