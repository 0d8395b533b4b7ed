/*
 * Screen for creating or editing an assignment on an event. onFirstResume reads the team, event,
 * player list and, when editing, the stored assignment from the intent extras. It then shows a
 * loading dialog and asks the presenter for the team's predefined assignment types.
 * onSuccessPredefinedAssignments keeps that list and, for edits, sets up the form either as a
 * one-time task (type id "0", typed name) or as a predefined type (the name becomes the type
 * label). Taps on the type and player rows open selection lists that write ids into
 * assignmentTypeId and playerId. Save sends those ids and the trimmed name to the presenter, and
 * its saveSuccess callbacks close the screen and post a notification.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.AssignmentBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.PredefinedAssignmentBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.schedule.presenter.AddAssignmentPresenter;
import com.norsatia.sportTeamApp.schedule.view.AddAssignmentView;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;

import java.util.List;

public class AddAssignmentActivity extends MvpActivity<AddAssignmentView, AddAssignmentPresenter> implements AddAssignmentView {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.et_assignment_type)
    EditText assignmentTypeEt;
    @BindView(R.id.et_assignment_name)
    EditText assignmentNameEt;
    @BindView(R.id.et_player)
    EditText playerEt;
    @BindView(R.id.llyt_assignment_type)
    LinearLayout assignmentTypeLy;
    @BindView(R.id.llyt_assignment_name)
    LinearLayout assignmentNameLy;
    @BindView(R.id.llyt_delete)
    LinearLayout deleteLy;

    private TeamBean teamBean;
    private EventBean eventBean;
    private AssignmentBean assignmentBean;
    private List<PredefinedAssignmentBean> predefinedAssignmentList;
    private List<Bean> playerList;
    /**
     * "0" means a one-time task whose name is typed by hand; any other value is a predefined type
     * id, as text, from the selection list or the stored assignment.
     */
    private String assignmentTypeId;
    /**
     * Label of the chosen predefined type, shown by updateUI in the type field whenever
     * assignmentTypeId is not "0".
     */
    private String assignmentType;
    /**
     * Set to "0" when adding, or when the stored assignment has no player id; otherwise it holds
     * the chosen player's id as text.
     */
    private String playerId;
    /**
     * Read from the "addAssignment" extra; it stays false when the intent carries no extras, which
     * puts the screen in edit mode.
     */
    private boolean addAssignment = false;

    @Override
    protected void onFirstResume() {
        saveTv.setText(R.string.common_save);

        // Every field below is filled only when the intent carries extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            addAssignment = bundle.getBoolean("addAssignment");
            teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
            eventBean = (EventBean) getIntent().getSerializableExtra("eventBean");
            playerList = (List<Bean>) getIntent().getSerializableExtra("playerList");
            // This dialog stays up until onSuccessPredefinedAssignments dismisses it.
            showWaitDialog(getString(R.string.common_loading), true, 1);
            if (addAssignment) {
                // Add mode starts from a blank bean and the one-time task label, and hides the
                // delete row because nothing is stored yet.
                assignmentBean = new AssignmentBean();
                titleTv.setText(R.string.assignment_add_task);
                assignmentTypeEt.setText(R.string.assignment_onetime_task);
                deleteLy.setVisibility(View.GONE);
                assignmentTypeId = "0";
                playerId = "0";
            } else {
                assignmentBean = (AssignmentBean) getIntent().getSerializableExtra("assignmentBean");
                // An empty stored id becomes "0", so the equalsIgnoreCase("0") checks in updateUI
                // and saveAssignment treat the item as a one-time task.
                assignmentTypeId = assignmentBean.getPredefinedId();
                if (StringUtil.isEmpty(assignmentTypeId)) {
                    assignmentTypeId = "0";
                }

                // Same rule for the player: an empty stored id becomes "0".
                playerId = assignmentBean.getAssignedPlayerId();
                if (StringUtil.isEmpty(playerId)) {
                    playerId = "0";
                }

                titleTv.setText(R.string.assignment_edit_task);
                playerEt.setText(assignmentBean.getAssignedPlayerName());
            }
        }
        // predefinedAssignmentList is null until this call succeeds, so tapping the type row
        // before then does nothing.
        getPresenter().getPredefinedAssignments(teamBean.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_assignment;
    }

    /**
     * Hides the soft keyboard, then routes each bound tap by view id.
     */
    @OnClick({R.id.iv_back, R.id.llyt_assignment_type, R.id.et_assignment_type, R.id.llyt_player, R.id.et_player, R.id.llyt_delete, R.id.tv_save})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.llyt_assignment_type:
            case R.id.et_assignment_type:
                // A missing or empty predefined list means there is nothing to choose, so the tap does
                // nothing.
                if (predefinedAssignmentList == null || predefinedAssignmentList.size() == 0) {
                    break;
                }
                showTypeList();
                break;
            case R.id.llyt_player:
            case R.id.et_player:
                // The player picker opens only when the intent supplied a non-empty player list.
                if (playerList != null) {
                    if (playerList.size() > 0) {
                        showPlayerList();
                    }
                }
                break;
            case R.id.tv_save:
                saveAssignment();
                break;
            case R.id.llyt_delete:
                // When checkDemoMode reports true, the tap ends before any confirmation is shown.
                if (checkDemoMode()) return;
                showAlertDialog(null, getString(R.string.assignment_confirm_delete_task), new String[]{getString(R.string.common_delete), getString(R.string.common_cancel)}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int which, Object data) {
                        // Index 0 matches the first label, Delete; Cancel (index 1) does nothing.
                        if (which == 0) {
                            deleteEvent();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object data) {
                    }
                }, true, true, 1);
                break;
        }
    }

    /**
     * In add mode only the type row's visibility changes, and the one-time label set in
     * onFirstResume stays. In edit mode, an item with type "0" gets its stored name in the name
     * field, while a predefined item's name becomes the type label; updateUI then shows the
     * matching rows. An empty list hides the type row because no type can be picked.
     */
    @Override
    public void onSuccessPredefinedAssignments(List<PredefinedAssignmentBean> list) {
        dismissDialog();
        predefinedAssignmentList = list;
        if (addAssignment) {
            if (predefinedAssignmentList.size() == 0) {
                assignmentTypeLy.setVisibility(View.GONE);
            }
        } else {
            if (predefinedAssignmentList.size() == 0) {
                assignmentTypeLy.setVisibility(View.GONE);
                assignmentNameEt.setText(assignmentBean.getName());
            } else {
                //match typeId with name
                if (assignmentTypeId.equalsIgnoreCase("0")) {
                    assignmentNameEt.setText(assignmentBean.getName());
                } else {
                    assignmentType = assignmentBean.getName();
                }
            }
            updateUI();
        }
    }

    /**
     * Resets dialogDismissed so a later save is not blocked, then closes the screen and posts
     * EVENT_UPDATE with no payload.
     */
    @Override
    public void saveSuccess() {
        dismissDialog();
        dialogDismissed = false;
        goBack();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.EVENT_UPDATE, null);
    }

    @Override
    public void showMessage(String msg) {
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public AddAssignmentPresenter createPresenter() {
        return new AddAssignmentPresenter(this);
    }

    /**
     * Same steps as saveSuccess(), but posts ASSIGNMENT_UPDATED and carries the saved bean.
     */
    @Override
    public void saveSuccess(AssignmentBean assignmentBean) {
        dismissDialog();
        dialogDismissed = false;
        goBack();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ASSIGNMENT_UPDATED, assignmentBean);
    }

    /**
     * Only one-time tasks need a name. For example, type "0" with a name of "  " trims to "" and
     * shows the prompt. A predefined type sends the name field that updateUI has cleared to "".
     */
    private void saveAssignment() {
        if (checkDemoMode()) return;
        if (assignmentTypeId.equalsIgnoreCase("0")) {
            if (StringUtil.isEmpty(assignmentNameEt.getText().toString().trim())) {
                showMessage(getString(R.string.common_please_enter_your_task_name));
                return;
            }
        }

        // dialogDismissed blocks double submission. It is set here before the request and reset by
        // the saveSuccess callbacks, so a second tap during saving does nothing.
        if (!dialogDismissed) {
            dialogDismissed = true;
            showSaveDialog(getString(R.string.common_saving), true, 1);

            // Add sends the event's id, while edit sends the assignment's own id.
            if (addAssignment) {
                getPresenter().addAssignment(eventBean.getId(), assignmentTypeId, assignmentNameEt.getText().toString().trim(), playerId);
            } else {
                getPresenter().editAssignment(assignmentBean.getId(), assignmentTypeId, assignmentNameEt.getText().toString().trim(), playerId);
            }
        }
    }

    /**
     * The chosen item's integer value becomes playerId as text (value 42 gives "42"), and its
     * label fills the player field.
     */
    private void showPlayerList() {
        SelectionAdapterInstance.showList(AddAssignmentActivity.this, selectionDialog, 10, playerList, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String selectItemString, int selectItemValue) {
                Log.i(TAG, "select " + selectItemValue);
                playerId = selectItemValue + "";
                playerEt.setText(selectItemString);
            }
        }, getString(R.string.common_select_a_player));

    }

    /**
     * The chosen value becomes assignmentTypeId. updateUI then hides the name row, unless the
     * value is 0, which switches back to a one-time task.
     */
    private void showTypeList() {
        SelectionAdapterInstance.showList(AddAssignmentActivity.this, selectionDialog, 10, predefinedAssignmentList, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String selectItemString, int selectItemValue) {
                Log.i(TAG, "select " + selectItemValue);
                assignmentTypeId = selectItemValue + "";
                assignmentType = selectItemString;
                updateUI();
            }
        }, getString(R.string.common_select_a_task));
    }

    /**
     * Choosing a predefined type also empties the name field, so a typed name is not sent with a
     * type id.
     */
    private void updateUI() {
        if (assignmentTypeId.equalsIgnoreCase("0")) {
            assignmentTypeEt.setText(R.string.assignment_onetime_task);
            assignmentNameLy.setVisibility(View.VISIBLE);
        } else {
            assignmentTypeEt.setText(assignmentType);
            assignmentNameEt.setText("");
            assignmentNameLy.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the loaded assignment by its id. This is reached only in edit mode, because add mode
     * hides the delete row.
     */
    private void deleteEvent() {
        getPresenter().deleteAssignment(assignmentBean.getId());
    }
}
