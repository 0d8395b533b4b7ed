/*
 * Shows one checklist of a team, with a details tab that can switch into an edit form and a
 * players tab listing the checklist's player assignments. onFirstResume reads the team and
 * checklist from the intent, wires up the list and calls refreshData. The presenter's
 * showChecklist reply replaces the shared lists and checklistBean, and updateUI redraws both tabs
 * from them. Edits are staged in editType and editDueDate, copied into checklistBean by
 * saveChecklist, checked by validateChecklist, sent to the presenter, and confirmed through
 * saveChecklistSuccess. Row actions arrive as NotificationCenter notifications observed between
 * onCreate and onDestroy. A banking check runs in onResume after the user returns from the connect
 * page.
 */
package com.norsatia.sportTeamApp.checklists.activity;

import helpers.MessageHelper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChecklistAssignmentBean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.ChecklistTypeBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.checklists.adapter.ViewPlayerAssignmentAdapter;
import com.norsatia.sportTeamApp.checklists.contract.ChecklistContract;
import com.norsatia.sportTeamApp.checklists.presenter.ChecklistPresenter;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.util.SwipeUtil;
import com.norsatia.sportTeamApp.view.ToastMaker;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import io.reactivex.Observable;

import java.math.BigDecimal;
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

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the presenter's view, receiving its success and failure callbacks, and as a
 * NotificationCenter observer for the per-assignment actions handled in onNotification.
 */
public class ViewChecklistActivity extends BaseActivity implements ChecklistContract.View, NotificationCenter.Notifiable {
    public static final String TAB_INDEX_KEY = "activeTab";
    public static final int TAB_INDEX_DETAILS = 0;
    public static final int TAB_INDEX_PLAYERS = 1;
    /**
     * Set only by setVisibleView. It decides whether the toolbar save control edits and saves the
     * details or adds a player.
     */
    int activeTab = TAB_INDEX_DETAILS;
    @BindView(R.id.assignment_swipe)
    public SwipeRefreshLayout assignmentSwipe;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_type)
    EditText typeEt;
    @BindView(R.id.et_amount)
    EditText amountEt;
    @BindView(R.id.tl_description)
    TextInputLayout descriptionLlyt;
    @BindView(R.id.et_description)
    EditText descriptionEt;
    @BindView(R.id.et_due_date)
    EditText dueDateEt;
    @BindView(R.id.llyt_due_date)
    TextInputLayout dueDateLlyt;
    @BindView(R.id.llyt_checklist_type)
    LinearLayout checklistTypeLlyt;
    @BindView(R.id.llyt_checklist_payment_type)
    LinearLayout paymentTypeLLYT;
    @BindView(R.id.iv_down_arrow)
    ImageView downArrowIV;
    @BindView(R.id.iv_payment_type_down_arrow)
    ImageView paymentTypeDownArrow;
    @BindView(R.id.et_payment_type)
    EditText paymentTypeEt;
    @BindView(R.id.llyt_amount)
    LinearLayout amountLlyt;
    @BindView(R.id.tgl_public)
    ToggleButton publicTgl;
    @BindView(R.id.et_public)
    EditText publicEt;
    @BindView(R.id.llyt_public)
    LinearLayout publicLlyt;
    @BindView(R.id.bt_detail)
    Button detailBt;
    @BindView(R.id.bt_players)
    Button playersBt;
    @BindView(R.id.rv_player_assignments)
    RecyclerView playerAssignmentsRV;
    @BindView(R.id.checklist_details)
    NestedScrollView detailLy;
    @BindView(R.id.bt_delete_checklist)
    Button deleteBt;
    @BindView(R.id.llyt_delete_checklist)
    LinearLayout deleteChecklistLlyt;
    @BindView(R.id.iv_save)
    ImageView saveIv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.iv_back)
    ImageView backIv;
    private TeamBean teamBean;
    private ChecklistContract.Presenter mPresenter;
    private ChecklistBean checklistBean;
    private ViewPlayerAssignmentAdapter assignmentAdapter;
    /**
     * Staged type code for the edit form. saveChecklist copies it into checklistBean, so leaving
     * edit mode with back simply drops it. Payment type is not staged: its pickers write straight
     * into checklistBean.
     */
    private String editType;
    /**
     * Staged due date, kept in step with dueDateEt by the date picker and its Clear button. An
     * empty string means no due date.
     */
    private String editDueDate;
    /**
     * True from onFirstResume onward, so onResume does not repeat the first load. It is cleared
     * only when a player's token URL is opened, so that the next resume reloads.
     */
    private boolean firstLoad;
    /**
     * Editing also needs checklistBean.isCanEdit(). Every edit-only control checks both flags.
     */
    private boolean editMode;
    /**
     * Starts from the intent and is updated by the banking check in onResume. Payment type may be
     * online only while this is true.
     */
    Boolean bankingConnected = false;
    String stripeConnectUrl = "";
    /**
     * Set by openConnectPage before the browser opens. onResume clears it and runs the banking
     * check once on return.
     */
    Boolean pendingBankingCheck = false;
    /**
     * Choices for the type picker. For team admins showChecklist makes this the same list object
     * as checklistTypes, and for others it holds at most one non-fees type.
     */
    List typeOptions = new ArrayList<>();
    /**
     * Built lazily by showPaymentTypeList; each Bean's id holds the payment type code, online or
     * offline.
     */
    List paymentTypeOptions = new ArrayList<>();
    List checklistTypes = new ArrayList<>();
    List playerOptions = new ArrayList<>();
    /**
     * The adapter was built with this list object. showChecklist therefore refills it in place
     * rather than replacing it, and swipe positions index into it.
     */
    List assignments = new ArrayList<>();
    /**
     * Adapter position of the last swiped row. The delete confirmation uses it to remove that row
     * locally.
     */
    int swipedPosition;
    /**
     * Guards against stacking a second connect modal while one is open. Either modal button resets
     * it.
     */
    boolean stripeDialogShowing = false;
    Dialog stripeDialog;

    private void enableSwipeToDeleteAndUndo() {
        // Only editors get swipe-to-delete. For others no ItemTouchHelper is attached, so rows
        // cannot be swiped.
        if (checklistBean.isCanEdit()) {
            SwipeUtil swipeToDeleteCallback = new SwipeUtil(this) {
                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                    // The swipe does not delete anything itself. It records the position and posts
                    // CHECKLIST_DELETE_PLAYER, which this activity observes and answers with a
                    // confirmation dialog.
                    int position = viewHolder.getAdapterPosition();
                    ChecklistAssignmentBean assignmentBean = (ChecklistAssignmentBean) assignments.get(position);
                    swipedPosition = position;
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_DELETE_PLAYER, assignmentBean);
                }
            };
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDeleteCallback);
            itemTouchHelper.attachToRecyclerView(playerAssignmentsRV);
        }
    }

    private void showDatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Expects the field to be empty or to hold year-month-day digits split by hyphens, as
        // onDateSet writes them. An empty field leaves the picker on today.
        String     dateStr = dueDateEt.getEditableText().toString().trim();

        if (!dateStr.matches("")) {
            String[] parts = dateStr.split("-");
            mYear = Integer.parseInt(parts[0]);
            // Calendar and DatePicker count months from zero, so a stored month 03 opens the
            // picker on month index 2.
            mMonth = Integer.parseInt(parts[1]) - 1;
            mDay = Integer.parseInt(parts[2]);
        }


        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerStyle,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Pads day and month to two digits. Month index 8 becomes "09", while
                        // index 9 becomes "10" and takes no padding; day 7 becomes "07".
                        String dd = String.valueOf(dayOfMonth);
                        String mm = String.valueOf(monthOfYear + 1);
                        if (dayOfMonth < 10) {
                            dd = "0" + dayOfMonth;
                        }
                        if (monthOfYear < 9) {
                            mm = "0" + (monthOfYear + 1);
                        }
                        String yyyy = year + "";

                        String selectedDate = yyyy + "-" + mm + "-" + dd;

                        // parse date by SimpleDateFormat
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                        Date startDate = null;
                        try {
                            // Parsing and then formatting with the same pattern returns the same
                            // text for a date the picker produced. The field and editDueDate
                            // always receive yyyy-MM-dd.
                            startDate = df.parse(selectedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat dateFormat =
                                new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                        selectedDate = dateFormat.format(startDate);

                        dueDateEt.setText(selectedDate);
                        editDueDate = selectedDate;


                    }
                }, mYear, mMonth, mDay);
        // The neutral Clear button empties both the field and the staged date, which saveChecklist
        // later stores as no due date.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, getString(R.string.common_clear), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dueDateEt.setText("");
                editDueDate = "";
            }
        });
        Calendar calendar = Calendar.getInstance();
        // The minimum is the current moment, so only today or later dates can be picked.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Redraws everything from checklistBean, the shared lists, activeTab and editMode. It runs
     * after every load, after a save and when edit mode is entered or left, and it dismisses the
     * wait dialog at the end.
     */
    private void updateUI() {
        setSaveButton();
        assignmentAdapter.refreshDatas(assignments);
        enableSwipeToDeleteAndUndo();
        assignmentSwipe.setRefreshing(false);

        nameEt.setText(checklistBean.getName());
        String type_name = "";
        // Matches the checklist's type code case-insensitively against the known types to show its
        // display name. If none matches, type_name stays empty and the non-fees layout is used.
        for (int i = 0; i < checklistTypes.size(); i++) {
            ChecklistTypeBean t = (ChecklistTypeBean) checklistTypes.get(i);
            if (t.getType().equalsIgnoreCase(checklistBean.getType())) {
                typeEt.setText(t.getName());
                type_name = t.getType();
            }
        }
        assignmentAdapter.setCanEdit(checklistBean.isCanEdit());
        // Fees checklists show the amount and payment type rows. A stored payment type of online
        // shows the online label, and any other value shows offline.
        if (type_name.equalsIgnoreCase("fees")) {
            amountLlyt.setVisibility(View.VISIBLE);
            paymentTypeLLYT.setVisibility(View.VISIBLE);
            amountEt.setText(checklistBean.getAmount());
            if (checklistBean.getPaymentType().equalsIgnoreCase("online")) {
                paymentTypeEt.setText(getString(R.string.common_online));
            } else {
                paymentTypeEt.setText(getString(R.string.common_offline));
            }
            assignmentAdapter.setNeedsPayment(true);
            descriptionEt.setHint(R.string.common_additional_details);
        } else {
            // Only the amount row is hidden here; the payment type row keeps whatever visibility
            // it had.
            amountLlyt.setVisibility(View.GONE);
            assignmentAdapter.setNeedsPayment(false);
            descriptionEt.setHint(getString(R.string.common_additional_details));
        }
        dueDateEt.setText(checklistBean.getDueDate());
        // The description field gets its label hint only when there is a description to show.
        if (!checklistBean.getDescription().isEmpty()) {
            descriptionLlyt.setHint(getString(R.string.common_description));
            descriptionEt.setText(checklistBean.getDescription());
        }
        publicTgl.setChecked(checklistBean.isPublic());
        setEditMode();
        dismissDialog();

    }

    /**
     * Opens the shared selection list over playerOptions. The chosen entry's id becomes the new
     * assignment's player id, and showPlayerAdded handles the presenter's reply.
     */
    public void addPlayer() {
        SelectionAdapterInstance.showList(this, selectionDialog, 19, playerOptions, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int index, String key, int id) {
                ChecklistAssignmentBean bean = new ChecklistAssignmentBean();
                bean.setPlayerId(Integer.toString(id));
                bean.setChecklistId(checklistBean.getId());
                showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
                mPresenter.addPlayer(bean);
            }
        });
    }

    /**
     * Asks for confirmation first. On success the presenter calls deleteChecklistSuccess, which
     * announces CHECKLIST_DELETED and leaves the screen.
     */
    public void deleteChecklist() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.checklists_confirm_delete_checklist_title)
                .setMessage(R.string.checklists_confirm_delete_checklist_message)
                .setPositiveButton(getString(R.string.common_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mPresenter.deleteChecklist(checklistBean.getId());
                    }
                })
                .setNegativeButton(getString(R.string.common_cancel), null).show();
    }

    @Override
    public void deleteChecklistSuccess() {
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_DELETED, null);
        goBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_checklist;
    }

    @Override
    protected void onFirstResume() {
        // Both the team and the checklist extras are required, because they are dereferenced right
        // away and by every later handler.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        checklistBean = (ChecklistBean) getIntent().getSerializableExtra("checklistBean");
        bankingConnected = getIntent().getBooleanExtra("banking_connected", false);
        stripeConnectUrl = getIntent().getStringExtra("connect_stripe_url");

        titleTv.setText(teamBean.getName());
        saveTv.setVisibility(View.GONE);
        saveIv.setVisibility(View.GONE);
        nameEt.clearFocus();
        firstLoad = true;
        editMode = false;
        // Opening from a notification lowers the team's checklist badge count by one.
        if (getIntent().getBooleanExtra("EXTRA_FROM_NOTIFICATION", false)) new NotificationUtil().updateNotificationBadgeCount(teamBean.getId(), "checklist_notifications", "-1");
        playerAssignmentsRV.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // scrollVerticallyBy returns the distance actually scrolled. A shortfall in the
                // upward direction means the user pulled past the top. For example, a request of
                // -30 at the top scrolls 0, which leaves -30, so a reload starts after one second.
                // A downward shortfall at the bottom is positive and is ignored.
                int scrollRange = super.scrollVerticallyBy(dx, recycler, state);
                int overScrollRange = dx - scrollRange;
                // Pulling past the top of the list reloads it
                if (overScrollRange < 0) {
                    assignmentSwipe.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("SWIPING", "Starting Reload");
                            refreshData();
                        }
                    }, 1000);
                    Log.i("SWIPING", "Swiped for refresh");
                }
                return scrollRange;
            }
        });
        int lineSpacing = 1;
        // Converts one dp to pixels for the gap between rows in the one-column spacing decoration.
        int spacing = DisplayUtil.dip2px(this, lineSpacing);
        playerAssignmentsRV.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));


        OverScrollDecoratorHelper.setUpOverScroll(playerAssignmentsRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        assignmentAdapter = new ViewPlayerAssignmentAdapter(assignments, this, R.layout.view_player_assignment_list_item, null);
        playerAssignmentsRV.setAdapter(assignmentAdapter);
        playerAssignmentsRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        assignmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i("View Checklist", "checklist_id:" + checklistBean.getId());
            }
        });
        assignmentSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the pull spinner at once and reloads. updateUI also stops it when the data
                // arrives.
                assignmentSwipe.setRefreshing(false);
                refreshData();
            }
        });
        // Starts on the details tab. This also sets activeTab and the toolbar save control.
        setVisibleView(0);

        showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
        // Loads the checklist right away. firstLoad stays true so that the onResume that follows
        // does not load it a second time.
        refreshData();
    }

    @OnClick({R.id.bt_detail, R.id.bt_players, R.id.iv_back, R.id.tv_save, R.id.iv_save,
            R.id.et_type, R.id.llyt_checklist_type,R.id.et_payment_type,R.id.llyt_checklist_payment_type,
            R.id.et_due_date,R.id.llyt_due_date,R.id.public_text_llyt, R.id.info_iv,R.id.llyt_delete_checklist,R.id.bt_delete_checklist})
    public void onClick(View view) {
        // Controls that change the checklist act only when the user can edit and the form is
        // already in edit mode. In view mode those taps do nothing.
        switch (view.getId()) {
            case R.id.bt_detail:
                setVisibleView(TAB_INDEX_DETAILS);
                break;
            case R.id.bt_players:
                setVisibleView(TAB_INDEX_PLAYERS);
                break;
            case R.id.info_iv:
            case R.id.public_text_llyt:
                showMessage(getString(R.string.common_when_disabled_only_team_admins_can_see_list_of_all_selected_players));
                break;
            case R.id.llyt_delete_checklist:
            case R.id.bt_delete_checklist:
                if (checklistBean.isCanEdit()) {
                    if (editMode) deleteChecklist();
                }
                break;
            case R.id.et_type:
            case R.id.llyt_checklist_type:
                if (checklistBean.isCanEdit()) {
                    if (editMode) showChecklistTypeList();
                }
                break;
            case R.id.et_payment_type:
            case R.id.llyt_checklist_payment_type:
                if (checklistBean.isCanEdit()) {
                    if (editMode) showPaymentTypeList();
                }
                break;
            case R.id.llyt_due_date:
            case R.id.et_due_date:
                if (checklistBean.isCanEdit()) {
                    if (editMode) showDatePicker();
                }
                break;
            case R.id.iv_back:
                // In edit mode, back cancels the edit: it leaves edit mode and redraws from
                // checklistBean, so typed text and staged type and date are discarded. In view
                // mode it leaves the screen.
                if (editMode) {
                    editMode = false;
                    updateUI();
                } else goBack();
                break;
            case R.id.tv_save:
            case R.id.iv_save:
                if (checklistBean.isCanEdit()) {
                    // On the details tab the same control first enters edit mode, staging the
                    // current type and due date, and on the next tap saves. On the players tab it
                    // adds a player, and it is shown there only when playerOptions is non-empty.
                    if (activeTab == TAB_INDEX_DETAILS) {
                        if (editMode) {
                            saveChecklist();
                        } else {

                            editMode = true;
                            editType = checklistBean.getType();
                            editDueDate = checklistBean.getDueDate();
                            updateUI();
                        }
                    } else {
                        addPlayer();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onFirstResume triggers the first load.
        mPresenter = new ChecklistPresenter(this);
        // Each observer added here is removed again in onDestroy.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CHECKLIST_DELETE_PLAYER, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CHECKLIST_CHANGE_PLAYER_STATUS, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CHECKLIST_OPEN_URL, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CHECKLIST_SEND_REMINDER, this);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        // refreshData checks for a null presenter, so reloads posted with a delay by the list's
        // scroll handler do nothing once the screen is destroyed.
        mPresenter = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CHECKLIST_DELETE_PLAYER, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CHECKLIST_CHANGE_PLAYER_STATUS, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CHECKLIST_OPEN_URL, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CHECKLIST_SEND_REMINDER, this);
        super.onDestroy();
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case CHECKLIST_DELETE_PLAYER:
                ChecklistAssignmentBean assignmentBean = (ChecklistAssignmentBean) notification.getInfo();
                String confirmMessage = getString(R.string.checklists_confirm_remove_from_checklist_no_fees_message, assignmentBean.getPlayer().getName());
                // A completed assignment on a fees checklist gets the fees-specific confirmation
                // text; every other case gets the plain removal text.
                if (checklistBean.getType().equalsIgnoreCase("fees") && assignmentBean.getStatus().equalsIgnoreCase("completed") ) {
                    confirmMessage = getString(R.string.checklists_confirm_remove_from_checklist_fees_message, assignmentBean.getPlayer().getName());
                }
                final ChecklistAssignmentBean deleteBean = assignmentBean;
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(confirmMessage)
                        .setPositiveButton(getString(R.string.common_delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                showWaitDialog(getString(R.string.common_refreshing), true, 1, true);
                                mPresenter.deletePlayer(deleteBean.getId());
                                // Removes the row locally only if swipedPosition still points to
                                // the same assignment id. A reload in the meantime could have
                                // shifted the list. The server deletion is requested either way,
                                // and showPlayerDeleted reloads afterwards.
                                if (swipedPosition < assignments.size() && ((ChecklistAssignmentBean) assignments.get(swipedPosition)).getId().equalsIgnoreCase(deleteBean.getId())) {
                                    assignments.remove(swipedPosition);
                                    assignmentAdapter.refreshDatas(assignments);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancelling redraws the list so that the row moved away by the
                                // swipe returns to its place.
                                assignmentAdapter.refreshDatas(assignments);
                            }
                        }).show();
                break;
            case CHECKLIST_CHANGE_PLAYER_STATUS:
                assignmentBean = (ChecklistAssignmentBean) notification.getInfo();
                showWaitDialog(getString(R.string.common_refreshing), true, 1, true);
                // Sent without confirmation; the presenter's reply arrives in playerStatusChanged.
                mPresenter.changePlayerStatus(assignmentBean.getId());
                break;
            case CHECKLIST_OPEN_URL:
                // Clearing firstLoad makes the onResume after the browser closes reload the
                // checklist, which picks up any change made on that page.
                firstLoad = false;
                assignmentBean = (ChecklistAssignmentBean) notification.getInfo();
                Intent openIntent = new Intent(Intent.ACTION_VIEW);
                openIntent.setData(Uri.parse(assignmentBean.getTokenUrl()));
                startActivity(openIntent);
                break;
            case CHECKLIST_SEND_REMINDER:
                assignmentBean = (ChecklistAssignmentBean) notification.getInfo();
                String reminderMessage = getString(R.string.checklists_send_reminder_xs, assignmentBean.getPlayer().getName());
                final ChecklistAssignmentBean finalAssignmentBean = assignmentBean;
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(reminderMessage)
                        .setPositiveButton(getString(R.string.common_send), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                showWaitDialog(getString(R.string.common_refreshing), true, 1, true);
                                // A successful reminder reaches checklistReminderSuccess, which
                                // only shows a toast. The list is not reloaded.
                                mPresenter.sendChecklistReminder(finalAssignmentBean.getId());
                            }
                        })
                        .setNegativeButton(getString(R.string.common_cancel), null).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume once firstLoad has been cleared. The initial load is left to
        // onFirstResume.
        if (!firstLoad) {
            showWaitDialog(getString(R.string.common_refreshing), true, 1, true);
            refreshData();
        }
        if (pendingBankingCheck) {
            // Cleared before the request is sent, so returning again while it is in flight does
            // not start a second check.
            pendingBankingCheck = false;
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            HttpManager.getInstance().asyncPost(Conf.CHECK_BANKING_CONNECTED, new HttpManager.SuccessCallback() {
                @Override
                public Observable<String> onSuccess(@Nullable String sourceId, boolean idChanged) {
                    dismissDialog();
                    if (sourceId == null || sourceId.length() == 0) {
                        showMessage(getString(R.string.constants_bad_request_try_again));
                        return null;
                    }
                    try {
                        // Expects a JSON object with a payload whose banking_connected is 1 when
                        // the account is connected. An empty response is reported as a bad
                        // request.
                        JSONObject jsonObject = new JSONObject(sourceId);
                        JSONObject payload = jsonObject.getJSONObject("payload");
                        int connected = payload.getInt("banking_connected");
                        if (connected == 1) {
                            // A confirmed connection switches the checklist to online payment and
                            // posts CHECKLIST_ADDED. A missing connection forces offline,
                            // mirroring the reset done in showPaymentTypeList.
                            bankingConnected = true;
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
                public void onFail(@NonNull String messageData, boolean allowRetry) {
                    dismissDialog();
                    showMessage(messageData);
                }
            }, "api_key", Conf.API_KEY,
                    "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                    "team_id", teamBean.getId());
        }
    }

    public void openConnectPage() {
        // Set before leaving the app so that onResume, on return, checks whether the account was
        // connected.
        pendingBankingCheck = true;
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        openIntent.setData(Uri.parse(stripeConnectUrl));
        startActivity(openIntent);
    }

    @Override
    public void playerStatusChanged() {
        // After any server-side status change, reloads this screen and posts CHECKLIST_UPDATED.
        refreshData();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_UPDATED, null);
    }


    public void refreshData() {
        if (mPresenter != null) {
            // Replies arrive in showChecklist, or in showFailed on error.
            mPresenter.getChecklist(checklistBean.getId(), false, true);
        }
    }

    public void saveChecklist() {
        // The staged values must be in checklistBean before validation, because validateChecklist
        // reads the type from it. If validation fails, they stay copied there.
        checklistBean.setType(editType);
        checklistBean.setDueDate(editDueDate);
        if (validateChecklist()) {
            dialogDismissed = true;
            checklistBean.setName(nameEt.getText().toString().trim());
            // Non-fees checklists are saved with an empty amount; fees checklists take the amount
            // field, which validation has already normalised.
            checklistBean.setAmount("");
            if (checklistBean.getType().equalsIgnoreCase("fees")) {
                checklistBean.setAmount(amountEt.getText().toString().trim());
            }
            checklistBean.setPublic(publicTgl.isChecked());
            // An empty due date field is saved as an empty string, which means no due date.
            checklistBean.setDueDate("");
            if (!dueDateEt.getText().toString().trim().isEmpty()) {
                checklistBean.setDueDate(dueDateEt.getText().toString().trim());
            }
            checklistBean.setDescription(descriptionEt.getText().toString().trim());
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            // On success the presenter calls saveChecklistSuccess, and on failure showFailed. The
            // wait dialog stays up until then.
            mPresenter.editChecklist(checklistBean);
        }
    }

    @Override
    public void saveChecklistSuccess() {
        // Leaves edit mode, tells other screens the checklist changed, and redraws from the saved
        // checklistBean.
        dialogDismissed = false;
        editMode = false;
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_UPDATED, null);
        dismissDialog();
        updateUI();
    }

    public void setEditMode() {
        CoordinatorLayout.LayoutParams layoutParamsMiddle = (CoordinatorLayout.LayoutParams) detailLy.getLayoutParams();
        // Fields are editable only when the user can edit and edit mode is on. Otherwise TYPE_NULL
        // input keeps the keyboard from editing them.
        if (checklistBean.isCanEdit()&&editMode) {
            deleteChecklistLlyt.setVisibility(View.VISIBLE);
            publicLlyt.setVisibility(View.VISIBLE);
            nameEt.setInputType(InputType.TYPE_CLASS_TEXT);
            nameEt.setLongClickable(true);
            // The type and payment type fields take clicks that open pickers; long-press is
            // disabled so their text cannot be edited directly.
            typeEt.setInputType(InputType.TYPE_CLASS_TEXT);
            typeEt.setLongClickable(false);
            checklistTypeLlyt.setFocusable(true);
            paymentTypeEt.setInputType(InputType.TYPE_CLASS_TEXT);
            paymentTypeEt.setLongClickable(false);
            paymentTypeLLYT.setFocusable(true);
            amountEt.setInputType(InputType.TYPE_CLASS_TEXT);
            amountEt.setLongClickable(true);
            amountLlyt.setFocusable(true);
            descriptionEt.setFocusable(true);
            descriptionEt.setTextIsSelectable(true);
            descriptionEt.setLongClickable(true);
            // The app bar is hidden in edit mode. Clearing the scrolling behaviour stops the
            // details from being offset below it, and requestLayout applies the change.
            appBar.setVisibility(View.GONE);
            downArrowIV.setVisibility(View.VISIBLE);
            paymentTypeDownArrow.setVisibility(View.VISIBLE);
            layoutParamsMiddle.setBehavior(null);
            detailLy.requestLayout();
        } else {
            deleteChecklistLlyt.setVisibility(View.GONE);
            publicLlyt.setVisibility(View.GONE);
            nameEt.setInputType(InputType.TYPE_NULL);
            nameEt.setLongClickable(false);
            typeEt.setInputType(InputType.TYPE_NULL);
            typeEt.setLongClickable(false);
            checklistTypeLlyt.setFocusable(false);
            paymentTypeEt.setInputType(InputType.TYPE_NULL);
            paymentTypeEt.setLongClickable(false);
            paymentTypeLLYT.setFocusable(false);
            amountEt.setInputType(InputType.TYPE_NULL);
            amountEt.setLongClickable(false);
            amountLlyt.setFocusable(false);
            descriptionEt.setFocusable(false);
            appBar.setVisibility(View.VISIBLE);
            downArrowIV.setVisibility(View.GONE);
            paymentTypeDownArrow.setVisibility(View.GONE);
            // Restores the behaviour that places the details below the visible app bar in view
            // mode.
            layoutParamsMiddle.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        }

    }

    public void setSaveButton() {
        // For non-editors only the text control is hidden here. The icon is hidden in
        // onFirstResume and is shown only from the editor branch.
        if (checklistBean.isCanEdit()) {
            // On the details tab the text control reads Edit in view mode and Save in edit mode.
            if (activeTab == TAB_INDEX_DETAILS) {
                saveIv.setVisibility(View.GONE);
                if (editMode) {
                    saveTv.setVisibility(View.VISIBLE);
                    saveTv.setText(R.string.common_save);
                } else {
                    saveTv.setVisibility(View.VISIBLE);
                    saveTv.setText(R.string.common_edit);
                }
            } else {
                saveTv.setVisibility(View.GONE);
                // The add-player icon appears only when there are players left to add.
                if (playerOptions.size() > 0) {
                    saveIv.setVisibility(View.VISIBLE);
                } else {
                    saveIv.setVisibility(View.GONE);
                }
            }
        } else {
            saveTv.setVisibility(View.GONE);
        }
    }

    public void setVisibleView(int index) {
        // activeTab is stored even for an index other than the two tabs, but only the two tab
        // values change the views.
        activeTab = index;
        if(index==TAB_INDEX_DETAILS){
            detailBt.setTypeface(Typeface.DEFAULT_BOLD);
            detailBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
            playersBt.setTypeface(Typeface.DEFAULT);
            playersBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
            detailLy.setVisibility(View.VISIBLE);
            assignmentSwipe.setVisibility(View.GONE);
        }else if(index==TAB_INDEX_PLAYERS){
            detailBt.setTypeface(Typeface.DEFAULT);
            detailBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
            playersBt.setTypeface(Typeface.DEFAULT_BOLD);
            playersBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
            assignmentSwipe.setVisibility(View.VISIBLE);
            detailLy.setVisibility(View.GONE);
        }
        // The toolbar control depends on the tab, so it is recomputed on every switch.
        setSaveButton();

    }
    @Override
    public void showChecklist(ChecklistBean checklistBean, List<ChecklistTypeBean> checklistTypes, List<Bean> playerOptions) {
        // A checklist whose status is not active sends the user back.
        if(!checklistBean.getStatus().equalsIgnoreCase("active")){
            goBack();
        }
        Log.e("showAllChecklists", "");
        // playerOptions and checklistTypes are cleared and then replaced by the presenter's lists,
        // while assignments is refilled in place because the adapter holds it.
        this.playerOptions.clear();
        this.typeOptions.clear();
        this.checklistTypes.clear();
        this.checklistBean = checklistBean;
        this.playerOptions = playerOptions;
        this.checklistTypes = checklistTypes;
        assignments.clear();
        assignments.addAll(checklistBean.getChecklistAssignments());
        // Non-admins are offered only the first type whose code isn't fees, and the loop stops
        // there. For types fees, task, other, typeOptions becomes just task. Admins are offered
        // every type.
        if (!teamBean.isTeamAdmin()) {
            for (int i = 0; i < checklistTypes.size(); i++) {
                ChecklistTypeBean type = checklistTypes.get(i);
                if (!type.getType().equalsIgnoreCase("fees")) {
                    typeOptions.add(type);
                    break;
                }
            }
        } else {
            typeOptions = checklistTypes;
        }
        updateUI();
    }
    public void showChecklistTypeList() {
        SelectionAdapterInstance.showList(this, selectionDialog, 18, typeOptions, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int index, String key, int id) {
                // Shows the chosen label, but only stages the type code in editType. Fees reveals
                // amount and payment type and presets the payment type from bankingConnected;
                // other types hide both rows.
                typeEt.setText(key);
                // The selection's id is the type's index in the full checklistTypes (the model
                // numbers them so), also when the shown typeOptions are filtered.
                ChecklistTypeBean t = (ChecklistTypeBean) checklistTypes.get(id);
                editType = t.getType();
                if (t.getType().equalsIgnoreCase("fees")) {
                    amountLlyt.setVisibility(View.VISIBLE);
                    paymentTypeLLYT.setVisibility(View.VISIBLE);
                    amountEt.setText(checklistBean.getAmount());
                    descriptionEt.setHint(R.string.checklists_additional_details);
                    if(bankingConnected){
                        paymentTypeEt.setText(getString(R.string.common_online));
                        checklistBean.setPaymentType("online");
                    } else {
                        paymentTypeEt.setText(getString(R.string.common_offline));
                        checklistBean.setPaymentType("offline");
                    }
                } else {
                    amountLlyt.setVisibility(View.GONE);
                    paymentTypeLLYT.setVisibility(View.GONE);
                    descriptionEt.setHint(getString(R.string.common_additional_details));
                }
            }
        });
    }
    public void showConnectStripeAlert() {
        // Only team admins or owners can connect banking; everyone else gets an explanatory
        // message instead of the modal.
        if (teamBean.isTeamAdmin() || teamBean.getTeamOwner()) {
            if(!stripeDialogShowing) {
                stripeDialogShowing = true;
                stripeDialog = new Dialog(this);
                stripeDialog.setContentView(R.layout.connect_stripe_modal);
                // The modal can't be dismissed by back or an outside tap, so one of its two
                // buttons always resets stripeDialogShowing.
                stripeDialog.setCancelable(false);
                stripeDialog.setTitle("");
                stripeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView confirmBt = stripeDialog.findViewById(R.id.connect_button);
                confirmBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stripeDialogShowing = false;
                        openConnectPage();
                        stripeDialog.dismiss();
                    }
                });
                TextView cancelBt = stripeDialog.findViewById(R.id.cancel_button);
                cancelBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stripeDialogShowing = false;
                        stripeDialog.dismiss();
                    }
                });
                stripeDialog.show();
            }
        } else {
            showMessage(getString(R.string.connect_stripe_message_non_admin));
        }

    }
    @Override
    public void showFailed(String message) {
        // Closes the wait dialog before showing the server's message, so the user is not left
        // behind a spinner.
        dialogDismissed = false;
        dismissDialog();
        showMessage(message);
    }

    public void showMessage(String message) {
        dialogDismissed = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    public void showPaymentTypeList() {
        // The two options are built on first use and reused. Each Bean's id is the code stored in
        // checklistBean, and its name is the label shown.
        if(paymentTypeOptions.size()==0) {
            Bean onlineBean = new Bean();
            onlineBean.setId("online");
            onlineBean.setName(getString(R.string.common_online));
            paymentTypeOptions.add(onlineBean);
            Bean offlineBean = new Bean();
            offlineBean.setId("offline");
            offlineBean.setName(getString(R.string.common_offline));
            paymentTypeOptions.add(offlineBean);
        }
        SelectionAdapterInstance.showList(this, selectionDialog, 30, paymentTypeOptions, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int index, String key, int id) {
                paymentTypeEt.setText(key);
                Bean b = (Bean) paymentTypeOptions.get(id);
                checklistBean.setPaymentType(b.getId());
                // Choosing online while banking isn't connected reverts to offline and offers to
                // connect. If the connection is confirmed, onResume switches the checklist back to
                // online.
                if(b.getId().equalsIgnoreCase("online")&&!bankingConnected){
                    paymentTypeEt.setText(getString(R.string.common_offline));
                    checklistBean.setPaymentType("offline");
                    showConnectStripeAlert();
                }
            }
        });
    }

    @Override
    public void showPlayerAdded() {
        // Like playerStatusChanged, reloads this screen and posts CHECKLIST_UPDATED for other
        // observers.
        refreshData();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_UPDATED, null);
    }

    @Override
    public void showPlayerDeleted() {
        refreshData();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_UPDATED, null);
    }

    /**
     * Checks run in order, and the first failure shows its message and returns false. The name
     * must be 1 to 100 characters after trimming. The type comes from checklistBean, which
     * saveChecklist has just updated.
     */
    public boolean validateChecklist() {
        String name = nameEt.getText().toString().trim();
        String type = checklistBean.getType();

        if (name.isEmpty()) {
            showMessage(getString(R.string.please_enter_a_name_for_your_checklist));
            return false;
        }

        if (name.length() > 100) {
            showMessage(getString(R.string.name_cannot_be_longer_than_100_characters));
            return false;
        }

        if (type.isEmpty()) {
            showMessage(getString(R.string.please_select_a_type_for_your_checklist));
            return false;
        }

        if (type.equalsIgnoreCase("fees")) {
            String amountStr = amountEt.getText().toString().trim();
            if (amountStr.isEmpty()) {
                showMessage(getString(R.string.please_enter_an_amount));
                return false;
            }
            // Accepts digits with an optional dot and one or two decimals: "12" and "12.5" pass,
            // while "12.", ".5", "12.345" and "1,000" fail.
            String regex = "^[0-9]+(\\.[0-9]{1,2})?$";

            if (!amountStr.matches(regex)) {
                showMessage(getString(R.string.please_enter_a_valid_amount));
                return false;
            }

            // Normalises to two decimals with a dot separator and no grouping, then writes the
            // result back to the field. For example, "12.5" becomes "12.50". The field keeps this
            // text even if a later check fails.
            Float aFloat = Float.parseFloat(amountStr);
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.CANADA);
            otherSymbols.setDecimalSeparator('.');
            DecimalFormat df = new DecimalFormat("0.00", otherSymbols);
            df.setMaximumFractionDigits(2);
            df.setGroupingUsed(false);
            String stringValue = df.format(aFloat);
            BigDecimal bigDecimal = new BigDecimal(stringValue);
            stringValue = bigDecimal.toString();
            amountEt.setText(stringValue);
            // compareTo returns 1 only when the amount is larger, so 1000.00 is accepted and
            // 1000.01 is rejected.
            int equals = bigDecimal.compareTo(new BigDecimal("1000.00"));
            if (equals == 1) {
                showMessage(getString(R.string.please_enter_an_amount_less_than_1000));
                return false;
            }

            if (checklistBean.getPaymentType().isEmpty()) {
                showMessage(getString(R.string.checklists_select_payment_type));
                return false;
            }

            // Online payment needs connected banking. Otherwise the user must pick offline or
            // connect first.
            if (!bankingConnected && checklistBean.getPaymentType().equalsIgnoreCase("online")) {
                showMessage(getString(R.string.checklist_banking_not_connected));
                return false;
            }
        }
        return true;
    }

    /**
     * These presenter callbacks do not update this screen directly; each is handed to
     * MessageHelper together with this activity.
     */
    @Override
    public void cancelPayoutSuccess() {
        MessageHelper.cancelPayoutSuccess(this);
    }

    @Override
    public void checklistReminderSuccess() {
        ToastMaker.showShortToast(getString(R.string.checklists_reminder_sent));
    }

    @Override
    public void requestPayoutSuccess() {
        MessageHelper.requestPayoutSuccess(this);
    }

    @Override
    public void showAllChecklists(List checklists, HashMap checklistTypes) {
        MessageHelper.showAllChecklists(this, checklists, checklistTypes);
    }

    @Override
    public void showChecklistTypes(List checklistTypes) {
        MessageHelper.showChecklistTypes(this, checklistTypes);
    }

    @Override
    public void showPlayers(List players) {
        MessageHelper.showPlayers(this, players);
    }
}
