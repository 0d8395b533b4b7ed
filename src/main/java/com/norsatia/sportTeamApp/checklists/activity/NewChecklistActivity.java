/*
 * Collects the fields of a new team checklist, checks them and hands them to a presenter that
 * creates the checklist. onFirstResume reads the team and banking state from the launching intent
 * and presets the type and payment type; clicks then open a date picker, a type list, a payment
 * type list or a player picker, and their results come back through showChecklistTypes,
 * showPlayers and onActivityResult. Every choice is written into one shared checklistBean, while
 * bankingConnected decides whether online payment may be kept. Opening the banking connect page
 * sets needsBankingCheck, so the next onResume asks the server again. Saving runs
 * validateChecklist, then saveChecklist, then the presenter, whose success posts CHECKLIST_ADDED
 * and closes the screen.
 */
package com.norsatia.sportTeamApp.checklists.activity;

import helpers.MessageHelper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.ChecklistTypeBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.checklists.contract.ChecklistContract;
import com.norsatia.sportTeamApp.checklists.presenter.ChecklistPresenter;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewChecklistActivity extends BaseActivity implements ChecklistContract.View, NotificationCenter.Notifiable {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tl_description)
    TextInputLayout descriptionLlyt;
    @BindView(R.id.llyt_due_date)
    TextInputLayout dueDateLlyt;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_type)
    EditText typeEt;
    @BindView(R.id.llyt_checklist_type)
    LinearLayout checklistTypeLlyt;
    @BindView(R.id.et_payment_type)
    EditText paymentTypeEt;
    @BindView(R.id.llyt_checklist_payment_type)
    LinearLayout paymentTypeLLYT;
    @BindView(R.id.llyt_public)
    LinearLayout publicLlyt;
    @BindView(R.id.tgl_public)
    ToggleButton publicTgl;
    @BindView(R.id.et_amount)
    EditText amountEt;
    @BindView(R.id.et_public)
    EditText publicEt;
    @BindView(R.id.et_due_date)
    EditText dueDateEt;
    @BindView(R.id.et_description)
    EditText descriptionEt;
    @BindView(R.id.llyt_amount)
    LinearLayout amountLlyt;
    @BindView(R.id.et_assign_to)
    EditText assignToEt;
    @BindView(R.id.llyt_assign_to)
    LinearLayout assignToLlyt;
    /**
     * Modal shown when online payment is picked without connected banking; its buttons reset
     * connectStripeAlertShown so it can be shown again.
     */
    Dialog connectStripeDialog;
    Boolean bankingConnected = false;
    String connectStripeUrl = "";
    /**
     * Set by openConnectPage so that the next onResume, normally after the browser returns,
     * re-queries the banking state once.
     */
    Boolean needsBankingCheck = false;

    /**
     * Accumulates every selection on this screen and is the object sent to the presenter on save.
     */
    private ChecklistBean checklistBean = new ChecklistBean();

    //Select Players
    public static final int EveryoneRecipient = 0;
    public static final int PlayerRecipient = 1;
    private TeamBean teamBean;
    List checklistTypeList = new ArrayList<>();
    List paymentTypeList = new ArrayList<>();
    /**
     * Full type list from the presenter; the type selection listener indexes into this list, while
     * checklistTypeList holds what is offered.
     */
    List allChecklistTypes = new ArrayList<>();
    private ChecklistContract.Presenter mPresenter;
    /**
     * Request code for the player picker, matched in onActivityResult.
     */
    private final int SELECT_ASSIGN_TO = 0;
    List selectedPlayerIds = new ArrayList<>();
    boolean everyoneSelected = false;
    /**
     * Players fetched once from the presenter and reused on later picker launches; the picker
     * returns an updated copy whose isSelected flags drive updatePlayers.
     */
    ArrayList availablePlayers = new ArrayList<>();
    /**
     * Guards against opening a second connect dialog while one is already showing.
     */
    boolean connectStripeAlertShown = false;

    /**
     * Opens the due date picker, starting on the date already in the field or on today, and writes
     * the chosen date to both the field and checklistBean.
     */
    private void showDatePicker() {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        String eventDate = dueDateEt.getEditableText().toString().trim();
        // When the field holds text, it is split on dashes as year-month-day; the month is lowered
        // by one because Calendar months count from zero, so a stored month 03 opens the picker on
        // index 2.
        if (!eventDate.matches("")) {
            String[] eventDateArr = eventDate.split("-");
            year = Integer.parseInt(eventDateArr[0]);
            month = Integer.parseInt(eventDateArr[1]) - 1;
            day = Integer.parseInt(eventDateArr[2]);
        }

        // Show a datepicker when the due date text is clicked
        DatePickerDialog dialog = new DatePickerDialog(
                NewChecklistActivity.this, R.style.MyDatePickerStyle, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                // Day and month are zero-padded so the string parses with the yyyy-MM-dd pattern
                // below; the picker's month is zero-based, hence the plus one.
                String day = String.valueOf(selectedDay);
                if (selectedDay < 10) {
                    day = "0" + selectedDay;
                }

                String month = String.valueOf(selectedMonth + 1);
                if (selectedMonth < 10) {
                    month = "0" + (selectedMonth + 1);
                }

                String dat = (selectedYear + "-" + month + "-" + day);
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CANADA);

                Date date = null;
                try {
                    date = inputFormat.parse(dat);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Parsing and reformatting with the same pattern yields the text stored in both
                // the field and the bean.
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CANADA);
                String todoStartDate = formatter2.format(date);
                dueDateEt.setText(todoStartDate);
                checklistBean.setDueDate(todoStartDate);
            }

        },
                year, month, day);
        // The neutral Clear button empties the field and the bean, leaving the checklist without a
        // due date.
        dialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Clear", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dueDateEt.setText("");
                checklistBean.setDueDate("");
            }
        });
        Calendar calendar = Calendar.getInstance();
        // Dates before today cannot be picked.
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

        dialog.show();
    }

    /**
     * Reads the team, banking flag and connect URL from the intent; admins start on a fees
     * checklist with the amount shown and payment online only when banking is connected, others
     * start on a simple checklist with payment type none and no amount.
     */
    @Override
    protected void onFirstResume() {
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        bankingConnected = getIntent().getBooleanExtra("banking_connected", false);
        connectStripeUrl = getIntent().getStringExtra("connect_stripe_url");

        titleTv.setText(R.string.checklist_new_checklist);
        saveTv.setText(R.string.common_save);

        if (teamBean.isTeamAdmin()) {
            typeEt.setText(R.string.checklist_collect_fees);
            checklistBean.setType("fees");
            descriptionEt.setHint(getString(R.string.checklists_additional_details));
            amountLlyt.setVisibility(View.VISIBLE);
            if (bankingConnected) {
                paymentTypeEt.setText(getString(R.string.common_online));
                checklistBean.setPaymentType("online");
            } else {
                paymentTypeEt.setText(getString(R.string.common_offline));
                checklistBean.setPaymentType("offline");
            }
        } else {
            typeEt.setText(R.string.checklist_simple_checklist);
            checklistBean.setType("simple");
            checklistBean.setPaymentType("none");
            descriptionEt.setHint(getString(R.string.common_additional_details));
            amountLlyt.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_checklist;
    }

    /**
     * Only the player picker result is handled: on RESULT_OK the selected ids, the everyone flag
     * and the player list replace the local copies and the assign-to text is rebuilt; any other
     * result just closes the wait dialog opened before launching the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_ASSIGN_TO:
                if (resultCode == RESULT_OK) {
                    selectedPlayerIds.clear();
                    selectedPlayerIds = (List) data.getSerializableExtra("player_ids");
                    everyoneSelected = data.getBooleanExtra("everyone_selected", false);
                    availablePlayers = (ArrayList) data.getSerializableExtra("available_players");
                    updatePlayers();
                } else {
                    dismissDialog();
                }
                break;
        }
    }

    /**
     * Routes taps on the header buttons and each form row; a row and its text field share one
     * action.
     */
    @OnClick({R.id.iv_back, R.id.tv_save, R.id.info_iv, R.id.public_text_llyt, R.id.llyt_checklist_type, R.id.et_type, R.id.llyt_assign_to, R.id.et_assign_to, R.id.llyt_due_date, R.id.et_due_date, R.id.llyt_checklist_payment_type, R.id.et_payment_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                saveChecklist();
                break;
            case R.id.et_due_date:
            case R.id.llyt_due_date:
                showDatePicker();
                break;
            case R.id.et_type:
            case R.id.llyt_checklist_type:
                // Types are fetched from the presenter on first use only; the answer arrives in
                // showChecklistTypes, which opens the list.
                if (checklistTypeList.size() > 0) {
                    showChecklistTypeList();
                } else {
                    mPresenter.getChecklistTypes(teamBean.getId(), true, true);
                }
                break;
            case R.id.et_payment_type:
            case R.id.llyt_checklist_payment_type:
                showPaymentTypeList();
                break;
            case R.id.info_iv:
            case R.id.public_text_llyt:
                showMessage(getString(R.string.new_challenge_when_disabled));
                break;
            case R.id.et_assign_to:
            case R.id.llyt_assign_to:
                // The wait dialog stays up while players load and is closed either here or in
                // showPlayers before the picker opens.
                showWaitDialog(getString(R.string.common_loading), true, 1);
                if (availablePlayers.size() == 0 || availablePlayers == null) {
                    mPresenter.getAllPlayers(teamBean.getId());
                } else {
                    dismissDialog();
                    Intent intent = new Intent(NewChecklistActivity.this, SelectAssignToActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("available_players", availablePlayers);
                    // The current selection is passed along so the picker opens with it already
                    // ticked.
                    intent.putExtra("player_ids", (Serializable) selectedPlayerIds);
                    intent.putExtra("everyone_selected", everyoneSelected);
                    startActivityForResult(intent, SELECT_ASSIGN_TO);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ChecklistPresenter(this);
    }

    /**
     * The presenter is told to stop and released before the base class finishes destroying the
     * activity.
     */
    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    /**
     * When returning from the connect page, posts to the banking check endpoint with the user and
     * team ids and switches the payment type to online when the payload reports banking_connected
     * equal to 1, otherwise to offline.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsBankingCheck) {
            needsBankingCheck = false;

            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            HttpManager.getInstance().asyncPost(Conf.CHECK_BANKING_CONNECTED, new HttpManager.SuccessCallback() {
                @Override
                public Observable<String> onSuccess(@Nullable String response, boolean b) {
                    dismissDialog();

                    // An empty or null body is treated as a bad request and leaves the payment
                    // type unchanged.
                    if (response == null || response.length() == 0) {
                        showMessage(getString(R.string.constants_bad_request_try_again));
                        return null;
                    }
                    try {
                        JSONObject jo = new JSONObject(response);
                        JSONObject payload = jo.getJSONObject("payload");
                        int banking_connected = payload.getInt("banking_connected");
                        if (banking_connected == 1) {
                            bankingConnected = true;
                            // The same CHECKLIST_ADDED notification used after saving is posted
                            // once banking becomes connected.
                            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_ADDED, null);
                            showMessage(getString(R.string.stripe_account_connected));
                            checklistBean.setPaymentType("online");
                            paymentTypeEt.setText(getString(R.string.common_online));
                        } else {
                            bankingConnected = false;
                            showMessage(getString(R.string.stripe_account_not_connected));
                            checklistBean.setPaymentType("offline");
                            paymentTypeEt.setText(getString(R.string.common_offline));
                        }
                    } catch (JSONException e) {
                        Log.e("parse challenge list", e.toString());
                        e.printStackTrace();
                        showMessage(e.toString());
                    }

                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public void onFail(@NonNull String response, boolean isCache) {
                    dismissDialog();
                    showMessage(response);
                }
            }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", teamBean.getId());
        }
    }

    /**
     * The flag is set before leaving for the browser so that onResume performs the banking check
     * on return.
     */
    public void openConnectPage() {
        needsBankingCheck = true;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(connectStripeUrl));
        startActivity(browserIntent);
    }

    /**
     * Runs validation first, then copies the form into checklistBean and asks the presenter to
     * create it; the result arrives in saveChecklistSuccess or showFailed.
     */
    public void saveChecklist() {
        if (validateChecklist()) {
            checklistBean.setName(nameEt.getText().toString().trim());
            // Amount is cleared and refilled only for fees, and non-fees checklists always send
            // payment type none, so stale values from an earlier type choice are not sent.
            checklistBean.setAmount("");
            if (checklistBean.getType().equalsIgnoreCase("fees")) {
                // By this point validateChecklist has rewritten the field with the normalized
                // amount, so for input 12.5 the value stored is 12.50.
                checklistBean.setAmount(amountEt.getText().toString().trim());
            } else {
                checklistBean.setPaymentType("none");
            }
            checklistBean.setPublic(publicTgl.isChecked());
            // The due date is reset and refilled from the field, so a cleared field sends an empty
            // due date.
            checklistBean.setDueDate("");
            if (!dueDateEt.getText().toString().trim().isEmpty()) {
                checklistBean.setDueDate(dueDateEt.getText().toString().trim());
            }
            checklistBean.setDescription(descriptionEt.getText().toString().trim());
            // Each selected id becomes both key and value, so ids 7 and 9 give {"7":"7","9":"9"};
            // an id that is not a String throws inside the try and is skipped.
            JSONObject players = new JSONObject();
            if (selectedPlayerIds.size() > 0) {
                for (int i = 0; i < selectedPlayerIds.size(); i++) {
                    try {
                        players.put((String) selectedPlayerIds.get(i), selectedPlayerIds.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            android.util.Log.e("save checklist", "");
            checklistBean.setPlayers(players.toString());
            checklistBean.setTeamId(teamBean.getId());
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            mPresenter.createChecklist(checklistBean);
        }
    }

    /**
     * After the server confirms creation, listeners are told through CHECKLIST_ADDED before the
     * wait dialog closes and the screen is left.
     */
    @Override
    public void saveChecklistSuccess() {
        dialogDismissed = false;
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_ADDED, null);
        dismissDialog();
        goBack();
    }

    /**
     * Shows the available types; picking fees reveals the amount and payment rows, restores the
     * stored amount and picks online or offline from bankingConnected, while any other type hides
     * both rows.
     */
    public void showChecklistTypeList() {
        SelectionAdapterInstance.showList(this, selectionDialog, 18, checklistTypeList, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int pos, String selectedTitle, int checklistTypePos) {
                typeEt.setText(selectedTitle);
                ChecklistTypeBean selectedChecklistType = (ChecklistTypeBean) allChecklistTypes.get(checklistTypePos);
                checklistBean.setType(selectedChecklistType.getType());
                if (selectedChecklistType.getType().equalsIgnoreCase("fees")) {
                    amountLlyt.setVisibility(View.VISIBLE);
                    paymentTypeLLYT.setVisibility(View.VISIBLE);
                    amountEt.setText(checklistBean.getAmount());
                    if (bankingConnected) {
                        paymentTypeEt.setText(getString(R.string.common_online));
                        checklistBean.setPaymentType("online");
                    } else {
                        paymentTypeEt.setText(getString(R.string.common_offline));
                        checklistBean.setPaymentType("offline");
                    }
                    descriptionEt.setHint(getString(R.string.checklists_additional_details));
                } else {
                    amountLlyt.setVisibility(View.GONE);
                    paymentTypeLLYT.setVisibility(View.GONE);
                    descriptionEt.setHint(getString(R.string.common_additional_details));
                }
            }
        });
    }

    /**
     * Keeps the full list for lookups; non-admins are offered only the first type whose kind is
     * not fees, admins get every type.
     */
    @Override
    public void showChecklistTypes(List<ChecklistTypeBean> checklistTypes) {
        allChecklistTypes = checklistTypes;
        if (!teamBean.isTeamAdmin()) {
            for (int i = 0; i < checklistTypes.size(); i++) {
                ChecklistTypeBean checklistTypeBean = checklistTypes.get(i);
                if (!checklistTypeBean.getType().equalsIgnoreCase("fees")) {
                    checklistTypeList.add(checklistTypeBean);
                    break;
                }
            }
        } else {
            checklistTypeList = checklistTypes;
        }
        showChecklistTypeList();
    }

    /**
     * Members who are neither admin nor owner only get a message; others get the connect dialog,
     * whose connect button opens the connect page and whose cancel button just closes it.
     */
    public void showConnectStripeAlert() {
        if (!teamBean.isTeamAdmin() && !teamBean.getTeamOwner()) {
            showMessage(getString(R.string.connect_stripe_message_non_admin));
            return;
        }
        if (!connectStripeAlertShown) {
            connectStripeAlertShown = true;

            connectStripeDialog = new Dialog(this);
            connectStripeDialog.setContentView(R.layout.connect_stripe_modal);
            connectStripeDialog.setCancelable(false);
            connectStripeDialog.setTitle("");

            connectStripeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView okayTv = (TextView) connectStripeDialog.findViewById(R.id.connect_button);
            okayTv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    connectStripeAlertShown = false;
                    openConnectPage();
                    connectStripeDialog.dismiss();
                }
            });
            TextView cancelTv = (TextView) connectStripeDialog.findViewById(R.id.cancel_button);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    connectStripeAlertShown = false;
                    connectStripeDialog.dismiss();
                }
            });

            connectStripeDialog.show();
        }
    }

    /**
     * Presenter error path: closes the wait dialog before showing the message.
     */
    @Override
    public void showFailed(String msg) {
        dialogDismissed = false;
        dismissDialog();
        showMessage(msg);
    }

    public void showMessage(String msg) {
        dialogDismissed = false;
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Builds the online and offline options once, then shows them; picking online while banking is
     * not connected reverts both the field and the bean to offline and offers the connect dialog.
     */
    public void showPaymentTypeList() {
        if (paymentTypeList.size() == 0) {
            Bean online = new Bean();
            online.setId("online");
            online.setName(getString(R.string.common_online));
            paymentTypeList.add(online);
            Bean offline = new Bean();
            offline.setId("offline");
            offline.setName(getString(R.string.common_offline));
            paymentTypeList.add(offline);
        }
        SelectionAdapterInstance.showList(this, selectionDialog, 30, paymentTypeList, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int pos, String selectedTitle, int paymentTypePos) {
                paymentTypeEt.setText(selectedTitle);
                Bean selectedPaymentType = (Bean) paymentTypeList.get(paymentTypePos);
                checklistBean.setPaymentType(selectedPaymentType.getId());
                if (selectedPaymentType.getId().equalsIgnoreCase("online") && !bankingConnected) {
                    paymentTypeEt.setText(getString(R.string.common_offline));
                    checklistBean.setPaymentType("offline");
                    showConnectStripeAlert();
                }
            }
        });
    }

    /**
     * Called by the presenter with the fetched players; they are cached for later taps and the
     * picker is launched with the same extras as the cached path in onClick.
     */
    @Override
    public void showPlayers(List<PlayerBean> players) {
        availablePlayers.addAll(players);
        dismissDialog();
        Intent intent = new Intent(NewChecklistActivity.this, SelectAssignToActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("available_players", availablePlayers);
        intent.putExtra("player_ids", (Serializable) selectedPlayerIds);
        intent.putExtra("everyone_selected", everyoneSelected);
        startActivityForResult(intent, SELECT_ASSIGN_TO);
    }

    /**
     * Rebuilds the assign-to text: Everyone when that flag is set, otherwise a count message for
     * three or more selected players, or one or two names joined by a comma and a space; with
     * nothing selected the field is emptied.
     */
    public void updatePlayers() {
        android.util.Log.e("UpdatePlayers", "");
        String playerText = "";
        if (everyoneSelected) {
            playerText = getString(R.string.common_everyone);
        } else {
            List selectedPlayerNames = new ArrayList();
            for (Object pplayers : availablePlayers) {
                PlayerBean bean = (PlayerBean) pplayers;
                if (bean.isSelected()) {
                    selectedPlayerNames.add(bean.getName());
                }
            }

            if (selectedPlayerNames.size() > 0) {
                if (selectedPlayerNames.size() > 2) {
                    playerText = getString(R.string.checklists_assigned_to_xd_players, selectedPlayerNames.size());
                } else {
                    playerText = (TextUtils.join(", ", selectedPlayerNames));
                }
            }
        }
        assignToEt.setText(playerText);
        dismissDialog();
    }

    /**
     * Checks in order name present, name at most 100 characters, type present and at least one
     * player id; fees checklists also need a valid amount of at most 1000 and a payment type that
     * is not online while banking is disconnected. The first failure shows its message and returns
     * false.
     */
    public boolean validateChecklist() {
        String name = nameEt.getText().toString().trim();
        String type = checklistBean.getType();

        if ((name.isEmpty())) {
            showMessage(getString(R.string.checklists_please_enter_name));
            return false;
        }
        if (name.length() > 100) {
            showMessage(getString(R.string.checklists_name_cannot_be_longer_than_100));
            return false;
        }
        if (type.isEmpty()) {
            showMessage(getString(R.string.checklists_please_select_type));
            return false;
        }

        if (selectedPlayerIds.size() == 0) {
            showMessage(getString(R.string.checklists_select_players));
            return false;
        }

        if (type.equalsIgnoreCase("fees")) {
            String amount = amountEt.getText().toString().trim();

            if ((amount.isEmpty())) {
                showMessage(getString(R.string.checklists_enter_amount));
                return false;
            }

            // Accepts digits with an optional dot and one or two decimals: 12, 12.5 and 12.50
            // pass, while 12.345, .5, -3 and 1,5 fail.
            if (!amount.matches("^[0-9]+(\\.[0-9]{1,2})?$")) {
                showMessage(getString(R.string.checklists_enter_valid_amount));
                return false;
            }

            // The amount is reformatted with two decimals and a dot separator and written back to
            // the field, so 12.5 becomes 12.50 before the limit check and before saveChecklist
            // reads it.
            Float amountAsFloat = Float.parseFloat(amount);
            DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.CANADA);
            symbol.setDecimalSeparator('.');
            DecimalFormat formatter = new DecimalFormat("0.00", symbol);
            formatter.setMaximumFractionDigits(2);
            formatter.setGroupingUsed(false);
            String formatedAmount = formatter.format(amountAsFloat);

            BigDecimal bg = new BigDecimal(formatedAmount);
            String newAmount = bg.toString();
            amountEt.setText(newAmount);

            // Only amounts strictly above 1000.00 are rejected, so 1000 passes as 1000.00 while
            // 1000.01 fails.
            if (bg.compareTo(new BigDecimal("1000.00")) == 1) {
                showMessage(getString(R.string.checklists_amount_too_big));
                return false;
            }

            String paymentType = checklistBean.getPaymentType();

            if ((paymentType.isEmpty())) {
                showMessage(getString(R.string.checklists_select_payment_type));
                return false;
            }

            if (!bankingConnected) {
                if (checklistBean.getPaymentType().equalsIgnoreCase("online")) {
                    showMessage(getString(R.string.checklist_banking_not_connected));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Notifications are received but ignored on this screen.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
    }

    /**
     * The remaining contract callbacks belong to other checklist screens; here each is forwarded
     * to MessageHelper with this activity.
     */
    @Override
    public void cancelPayoutSuccess() {
        MessageHelper.cancelPayoutSuccess(this);
    }

    @Override
    public void requestPayoutSuccess() {
        MessageHelper.requestPayoutSuccess(this);
    }

    @Override
    public void playerStatusChanged() {
        MessageHelper.playerStatusChanged(this);
    }

    @Override
    public void deleteChecklistSuccess() {
        MessageHelper.deleteChecklistSuccess(this);
    }

    @Override
    public void showPlayerDeleted() {
        MessageHelper.showPlayerDeleted(this);
    }

    @Override
    public void showChecklist(ChecklistBean checklist, List checklistPayments, List checklistPlayers) {
        MessageHelper.showChecklist(this, checklist, checklistPayments, checklistPlayers);
    }

    @Override
    public void showAllChecklists(List checklistBeans, HashMap hashMap) {
        MessageHelper.showAllChecklists(this, checklistBeans, hashMap);
    }

    @Override
    public void showPlayerAdded() {
        MessageHelper.showPlayerAdded(this);
    }

    @Override
    public void checklistReminderSuccess() {
        MessageHelper.checklistReminderSuccess(this);
    }
}
