/*
 * Collects a custom-item sale fundraiser from the user, checks it, sends it through the fundraiser
 * model and then opens the launch screen for the new fundraiser. The team, page data and payout
 * details come in as Intent extras in onFirstResume and are passed on unchanged to the launch
 * screen. The item list lives in one list that is shared by the adapter, the item modal callbacks
 * and the delete dialog, and the adapter is refreshed after each change. The two date pickers
 * write the open and close dates straight into fundraiserBean, so createFundraiser only copies the
 * text fields before it sends the bean. The model is created in onCreate and set to null in
 * onDestroy.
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
import com.norsatia.sportTeamApp.bean.FundraiserItemBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.adapter.FundraiserItemAdapter;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.fundraisers.model.OnFundraiserListener;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserListenerNotifier;
import com.norsatia.sportTeamApp.fundraisers.view.FundraiserItemModal;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class CreateCustomItemSaleFundraiserActivity extends BaseActivity {
    @BindView(R.id.et_fundraiser_name) EditText fundraiserNameEt;
    @BindView(R.id.et_fundraiser_description) EditText fundraiserDescriptionEt;
    @BindView(R.id.et_fundraiser_target) EditText fundraiserTargetEt;
    @BindView(R.id.currency_symbol_tv) TextView currencySymbolTv;
    @BindView(R.id.player_goal_label) TextView playerGoalLabel;
    @BindView(R.id.et_open_date) EditText openDateEt;
    @BindView(R.id.et_close_date) EditText closeDateEt;
    @BindView(R.id.iv_save) ImageView saveIv;
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.add_item_btn) TextView addItemButton;
    @BindView(R.id.lv_items) RecyclerView itemsLv;

    private TeamBean teamBean;
    private FundraiserBean fundraiserBean;
    /**
     * Both maps come from the starting Intent. pageData supplies the "fundraiser_name" prefill and
     * the "page" value that becomes the fundraiser type. connectStripeDict is only passed on to
     * the launch screen.
     */
    HashMap pageData, connectStripeDict;
    private FundraiserModelImpl mFundraiserModel;
    /**
     * A new picker is built each time a date field is tapped, so these fields only ever hold the
     * picker shown most recently.
     */
    CustomDateTimePicker openDateTimePicker, closeDateTimePicker;

    FundraiserItemAdapter itemAdapter;
    /**
     * The same list object is given to the adapter's constructor and to each refreshDatas call. A
     * row's position in this list is the index that edits use to replace an item in place.
     */
    ArrayList items = new ArrayList();
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Limits the target field to digits with at most one decimal point and at most two decimal
     * places.
     */
    InputFilter amountInputFilter = new InputFilter() {
        private final Pattern pattern = Pattern.compile("^\\d*\\.?\\d{0,2}$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would look after the edit, so deletions are checked too. For
            // example, typing "4" after "12.3" gives "12.34" and is kept, while typing "5" after
            // that gives "12.345", which returns "" and drops the keystroke. Returning null keeps
            // the change exactly as typed.
            String input = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            Matcher matcher = pattern.matcher(input);
            if (!matcher.matches()) {
                return "";
            }

            return null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fundraiser_create_custom_item_sale_activity;
    }

    /**
     * The text field, its row and its label all open the same date picker, so a tap anywhere on a
     * date row works.
     */
    @OnClick({R.id.add_item_btn, R.id.btn_continue, R.id.et_open_date, R.id.et_close_date, R.id.rlyt_open_date, R.id.rlyt_close_date, R.id.opens_view, R.id.closes_view, R.id.iv_back})
    public void onClick(View v){
        switch (v.getId()){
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
            case R.id.add_item_btn:
                addNewItem();
                break;
            case R.id.btn_continue:
                createFundraiser();
                break;
        }
    }

    /**
     * Opens the item modal with no existing item and the current list size as the next index. When
     * the modal's continue is tapped, updateItemList stores the item.
     */
    public void addNewItem(){
        FundraiserItemModal.FundraiserItemModalListener listener = new FundraiserItemModal.FundraiserItemModalListener() {
            @Override
            public void continueClicked(FundraiserItemBean item) {
                updateItemList(item);
            }
        };
        FundraiserItemModal fragment = new FundraiserItemModal(this, listener, null, teamBean, items.size());
        fragment.show(getSupportFragmentManager(), "FundraiserItemModal");
    }

    /**
     * Uses the item's index to choose between replacing and appending. With 3 items, an edited
     * item with index 1 replaces position 1, and an item with index 3 or higher is appended. An
     * empty list always appends, whatever the index is.
     */
    public void updateItemList(FundraiserItemBean item){
        if (items.size() == 0){
            items.add(item);
        } else {
            if (item.getIndex() < items.size()){
                items.set(item.getIndex(), item);
            } else {
                items.add(item);
            }
        }
        itemAdapter.refreshDatas(items);
    }

    /**
     * Asks for confirmation first. Button position 0 is Delete, which removes the item by equality
     * through List.remove(Object) and then redraws the list. Cancel, or dismissing the dialog,
     * leaves the list unchanged.
     */
    public void deleteFundraiserItem(FundraiserItemBean item){
        String[] buttons = new String[]{getString(R.string.common_delete), this.getString(R.string.common_cancel)};
        DialogMaker.showButtonAlertDialog(this,
                getString(R.string.fundriaser_delete_item_alert_title),
                getString(R.string.fundriaser_delete_item_alert_message, item.getName()),
                buttons,
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        if (position == 0){
                            items.remove(item);
                            itemAdapter.refreshDatas(items);
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                    }
                },
                true, true, 1, false);
    }

    /**
     * Passes the existing item to the modal. The adapter has already stamped the item's row
     * position as its index, so updateItemList replaces that row and does not append.
     */
    public void editFundraiserItem(FundraiserItemBean item){
        FundraiserItemModal.FundraiserItemModalListener listener = new FundraiserItemModal.FundraiserItemModalListener() {
            @Override
            public void continueClicked(FundraiserItemBean item) {
                updateItemList(item);
            }
        };
        FundraiserItemModal fragment = new FundraiserItemModal(this, listener, item, teamBean,items.size());
        fragment.show(getSupportFragmentManager(), "FundraiserItemModal");
    }

    public void calculateAmountPerMember(String amount){
        // An empty field, a team with no players or text that is not yet a number (such as ".")
        // shows zero per member instead of dividing.
        if (amount.isEmpty() || teamBean.getPlayerCount() == 0 || !Global.isValidFloat(amount)){
            playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), 0.00f));
        } else {
            // Float division of the target by the player count. For example, "150" with 4 players
            // gives 37.5, which is then formatted by the per-member string resource.
            float targetAmountPerPlayer = Float.parseFloat(amount) / teamBean.getPlayerCount();
            playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), targetAmountPerPlayer));
        }
    }

    /**
     * Reads teamBean and pageData without null checks, so the starting Intent must carry both
     * extras or this method fails. connectStripeDict may be absent, because it is only passed
     * along.
     */
    @Override
    protected void onFirstResume() {
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        pageData = (HashMap) getIntent().getSerializableExtra("pageData");
        connectStripeDict = (HashMap) getIntent().getSerializableExtra("connectStripeDict");
        titleTv.setText(teamBean.getName());
        currencySymbolTv.setText(teamBean.getCurrencySymbol());
        fundraiserBean = new FundraiserBean();
        playerGoalLabel.setText(getString(R.string.xs_xd_per_team_member, teamBean.getCurrencySymbol(), 0.00f));

        String name = "";
        if (pageData.containsKey("fundraiser_name"))
            name = (String) pageData.get("fundraiser_name");
        fundraiserNameEt.setText(name);

        // The filter runs before the watcher. Only accepted text reaches afterTextChanged, which
        // recomputes the per-member label on each change.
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
                calculateAmountPerMember(amount.toString());
            }
        });

        // div for custom sale display
        mLayoutManager = new LinearLayoutManager(this);
        itemsLv.setLayoutManager(mLayoutManager);
        int spanCount = 1;
        int spacing = DisplayUtil.dip2px(this, 1);
        itemsLv.setNestedScrollingEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(itemsLv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // The edit and delete callbacks write the row position into the item's index before
        // handing it on. updateItemList relies on that index to find the row to replace.
        itemAdapter = new FundraiserItemAdapter(items, this.teamBean, this, R.layout.fundraiser_item_view, new FundraiserItemAdapter.FundraiserItemListener(){
            @Override
            public void editItem(FundraiserItemBean items, int position) {
                items.setIndex(position);
                editFundraiserItem(items);
            }
            @Override
            public void deleteItem(FundraiserItemBean items, int position) {
                items.setIndex(position);
                deleteFundraiserItem(items);
            }
        });
        itemsLv.setAdapter(itemAdapter);
        itemsLv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        // Plain row clicks do nothing. Items change only through the adapter's edit and delete
        // callbacks.
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        // div for initialization UI
        itemAdapter.refreshDatas(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createFundraiser uses this model instance, so that method must only run between onCreate
        // and onDestroy.
        mFundraiserModel = new FundraiserModelImpl();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mFundraiserModel = null;
    }

    /**
     * The picker starts at today at midnight when no start date is set. Otherwise it starts at the
     * time parsed back from the open date field in "yyyy-MM-dd h:mma" form. The minimum is today
     * at midnight, so past days cannot be picked.
     */
    public void showOpensDateTimePicker() {
        // Get Current Date
        Calendar calendar = Calendar.getInstance();
        if (fundraiserBean.getStartDate() == null || fundraiserBean.getStartDate().isEmpty()){
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            // Parses the field text, not the bean's value. onSet writes both at the same moment,
            // so the two agree.
            calendar = DateUtil.getCalendarByDateTimeString(openDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        }
        openDateTimePicker = new CustomDateTimePicker(this,
                new CustomDateTimePicker.ICustomDateTimeListener() {

                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int date,
                                      String weekDayFullName, String weekDayShortName,
                                      int hour24, int hour12, int min, int sec,
                                      String AM_PM) {
                        // The field shows a 12-hour time such as "3:05PM". The bean gets the
                        // 24-hour form with seconds added, so the same pick is stored as
                        // "15:05:00".
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH);
                        String dateTimeStr = simpleDateFormat.format(dateSelected);
                        openDateEt.setText(dateTimeStr);

                        SimpleDateFormat sqlDateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm", Locale.ENGLISH);
                        String sqlDateTimeStr = sqlDateFormat.format(dateSelected);
                        fundraiserBean.setStartDate(sqlDateTimeStr + ":00");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        Calendar minDateCalendar = Calendar.getInstance();
        minDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        minDateCalendar.set(Calendar.MINUTE, 0);
        openDateTimePicker.setDate(calendar);
        openDateTimePicker.set24HourFormat(false);
        openDateTimePicker.setMinDate(minDateCalendar);
        openDateTimePicker.showDialog();
    }

    /**
     * Same flow as the open picker, writing closeDateEt and the bean's close date. The only
     * difference is how the minimum date is chosen.
     */
    public void showClosesDateTimePicker() {
        // Get Current Date
        Calendar calendar = Calendar.getInstance();
        if (fundraiserBean.getCloseDate() == null || fundraiserBean.getCloseDate().isEmpty()){
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar = DateUtil.getCalendarByDateTimeString(closeDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        }
        closeDateTimePicker = new CustomDateTimePicker(this,
                new CustomDateTimePicker.ICustomDateTimeListener() {

                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int date,
                                      String weekDayFullName, String weekDayShortName,
                                      int hour24, int hour12, int min, int sec,
                                      String AM_PM) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH);
                        String dateTimeStr = simpleDateFormat.format(dateSelected);
                        closeDateEt.setText(dateTimeStr);

                        SimpleDateFormat sqlDateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm", Locale.ENGLISH);
                        String sqlDateTimeStr = sqlDateFormat.format(dateSelected);
                        fundraiserBean.setCloseDate(sqlDateTimeStr + ":00");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        Calendar minDateCalendar;
        if (fundraiserBean.getStartDate() == null || fundraiserBean.getStartDate().isEmpty()){
            minDateCalendar = Calendar.getInstance();
        } else {
            // Takes the minimum from the open date field text, so changing the open date changes
            // the earliest allowed close day.
            minDateCalendar = DateUtil.getCalendarByDateTimeString(openDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");
        }
        // The earliest close date is midnight of the day after the open date, or after today if no
        // open date is set.
        minDateCalendar.add(Calendar.DATE, 1);
        minDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        minDateCalendar.set(Calendar.MINUTE, 0);
        closeDateTimePicker.setDate(calendar);
        // Sets the clock part again in 12-hour form. Calendar.HOUR runs 0 to 11, and the flag is
        // true for times before noon.
        closeDateTimePicker.setTimeIn12HourFormat(calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), calendar.get(Calendar.AM_PM) == Calendar.AM);
        closeDateTimePicker.set24HourFormat(false);
        closeDateTimePicker.setMinDate(minDateCalendar);
        closeDateTimePicker.showDialog();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. A failing field gets a
     * message and a red border, and each field that passes before that point gets the grey border
     * back.
     */
    public boolean validateForm(){
        if (fundraiserNameEt.getEditableText().toString().trim().isEmpty()){
            showMessage(getString(R.string.fundraiser_name_error_message));
            fundraiserNameEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserNameEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        if (fundraiserDescriptionEt.getEditableText().toString().trim().isEmpty()){
            showMessage(getString(R.string.fundraiser_description_error_message));
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }
        // The description must have at least 10 characters after trimming. For example, "Bake
        // sale" has 9 characters and fails.
        if (fundraiserDescriptionEt.getEditableText().toString().trim().length() < 10){
            showMessage(getString(R.string.fundraiser_description_length_error_message));
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserDescriptionEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }
        if (openDateEt.getEditableText().toString().trim().isEmpty()){
            showMessage(getString(R.string.fundraiser_open_date_error_message));
            openDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            openDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }
        if (closeDateEt.getEditableText().toString().trim().isEmpty()){
            showMessage(getString(R.string.fundraiser_close_date_error_message));
            closeDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            closeDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }
        // Compares the open and close times in their displayed 12-hour form. If the comparison
        // fails, both fields are marked red.
        if (!DateUtil.compateDateTimes(openDateEt.getText().toString().trim(), closeDateEt.getText().toString().trim())){
            showMessage(getString(R.string.fundraiser_open_close_date_error_message));
            openDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            closeDateEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            openDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
            closeDateEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }
        if (!Global.isValidFloat(fundraiserTargetEt.getEditableText().toString().trim())){
            showMessage(getString(R.string.fundraiser_target_error));
            fundraiserTargetEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserTargetEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        // Rejects a target that parses to zero, so "0" and "0.00" both fail after passing the
        // float check above.
        if (fundraiserTargetEt.getEditableText().toString().trim().isEmpty() || (Float.parseFloat(fundraiserTargetEt.getEditableText().toString().trim()) == 0)){
            showMessage(getString(R.string.fundraiser_target_error));
            fundraiserTargetEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            fundraiserTargetEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        // At least one item is required. No border is changed, because the list has no input field
        // to mark.
        if (items.size() == 0){
            showMessage(getString(R.string.fundraiser_items_error_message));
            return false;
        }

        return true;
    }

    /**
     * Shows the message in an alert with a single OK button, then sets the inherited
     * dialogDismissed flag to false.
     */
    public void showMessage(String message) {
        this.showAlertDialog(null, message, new String[]{this.getString(R.string.common_ok)}, true, true, null);
        dialogDismissed = false;
    }

    /**
     * Copies only the name, description and goals into fundraiserBean, because the pickers have
     * already stored the dates. The partner id is fixed at "0", and the type comes from pageData's
     * "page" entry. The player goal is the target divided by the player count, or 0 when there are
     * no players. For example, a target of 200 with 8 players gives 25.
     */
    public void createFundraiser(){
        if (validateForm()){
            fundraiserBean.setName(fundraiserNameEt.getEditableText().toString().trim());
            fundraiserBean.setPartnerFundraiserId("0");
            fundraiserBean.setFundraiserType((String) pageData.get("page"));
            fundraiserBean.setFundraiserDescription(fundraiserDescriptionEt.getEditableText().toString().trim());
            float total_amount = Float.parseFloat(fundraiserTargetEt.getEditableText().toString().trim());
            float playerGoal = teamBean.getPlayerCount() == 0 ? 0f : total_amount / teamBean.getPlayerCount();
            fundraiserBean.setTeamGoal(total_amount);
            fundraiserBean.setPlayerGoal(playerGoal);

            // The wait dialog stays open until a single-fundraiser success or a failure callback
            // closes it. The other onSuccess forms only forward to the notifier and leave it open.
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            mFundraiserModel.createCustomItemSaleFundraiser(teamBean.getId(), fundraiserBean, items, new OnFundraiserListener() {
                @Override
                public void onSuccess(FundraiserBean fw) {
                    // The wait dialog is closed before navigating, because goToLaunchPage finishes
                    // this activity.
                    FundraiserListenerNotifier.reportFundraiser(this, fw);
                    dismissDialog();
                    goToLaunchPage(fw);
                }

                @Override
                public void onSuccess() {
                    FundraiserListenerNotifier.reportSuccess(this);
                }

                @Override
                public void onSuccess(FundraiserBean fw, AssociationBean associationBean) {
                    FundraiserListenerNotifier.reportFundraiserWithAssociation(this, fw, associationBean);
                }

                @Override
                public void onSuccess(List fundraisers, HashMap suggested_content_message, HashMap suggested_content_sell, HashMap suggested_content_host, HashMap suggested_content_accept, HashMap banking_info, HashMap flipgive_info) {
                    FundraiserListenerNotifier.reportSuggestedContent(this, fundraisers, suggested_content_message, suggested_content_sell, suggested_content_host, suggested_content_accept, banking_info, flipgive_info);
                }

                @Override
                public void onSuccess(List list, String totalAmount) {
                    FundraiserListenerNotifier.reportFundraiserList(this, list, totalAmount);
                }

                @Override
                public void onFailureException(String e) {
                    // Closes the wait dialog first, then shows the error text in an alert so the
                    // user can correct the form and try again.
                    FundraiserListenerNotifier.reportFailureException(this, e);
                    dismissDialog();
                    showMessage(e);
                }

                @Override
                public void onFailure(String error) {
                    // Same handling as the exception path: close the wait dialog, then show the
                    // error text.
                    FundraiserListenerNotifier.reportFailure(this, error);
                    dismissDialog();
                    showMessage(error);
                }
            });
        }
    }

    /**
     * Opens the launch screen with the created fundraiser and the same team, page data and payout
     * map. CLEAR_TOP with SINGLE_TOP reuses a launch screen that is already in the task and closes
     * the activities above it. finish then removes this form from the back stack, so Back does not
     * return to it.
     */
    public void goToLaunchPage(FundraiserBean fw){
        Intent intent = new Intent(this, LaunchFundraiserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fundraiserBean", fw);
        intent.putExtra("teamBean", teamBean);
        intent.putExtra("pageData", pageData);
        intent.putExtra("connectStripeDict", connectStripeDict);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        finish();
    }
}
