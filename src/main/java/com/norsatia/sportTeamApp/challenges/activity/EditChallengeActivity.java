/*
 * Runs the create-or-edit form for a team challenge kept in one RalmeVoBean, which every picker
 * writes into at once and readForm completes from the typed fields before saving. onFirstResume
 * must run first: it reads the intent extras, fixes actionType and the bean, draws the form with
 * updateUI and then asks ChallengeBadgeModel for the team's badges. Save, close and delete go
 * through RalmeVoContract.Presenter. Its success callbacks here dismiss the saving dialog, set a
 * result code and leave the screen. Cloning swaps in a copy of the bean and drops to create mode,
 * so the next save adds a challenge rather than editing one.
 */
package com.norsatia.sportTeamApp.challenges.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChallengeBadgeBean;
import com.norsatia.sportTeamApp.bean.ChallengeTemplateBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.challenges.adapter.ChallengeBadgeAdapter;
import com.norsatia.sportTeamApp.challenges.contract.RalmeVoContract;
import com.norsatia.sportTeamApp.challenges.model.ChallengeBadgeListenerDefaults;
import com.norsatia.sportTeamApp.challenges.model.ChallengeBadgeModel;
import com.norsatia.sportTeamApp.challenges.model.ChallengeBadgeModelImpl;
import com.norsatia.sportTeamApp.challenges.model.OnChallengeBadgeListener;
import com.norsatia.sportTeamApp.challenges.presenter.RalmeVoPresenter;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.view.DialogMaker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ralmevo.RalmeVoViewDefaults;

/**
 * Form for a team challenge. actionType 0 creates one (blank, or from the template passed as
 * "challengeTemplateBean"); actionType 1 edits the "ralmeVoBean" passed in, and also offers to
 * close or delete it, or, once it is closed, to start a new one from a copy of it. Saving reports
 * RESULT_OK; closing reports 10001 and deleting 10002.
 */
public class EditChallengeActivity extends BaseActivity implements RalmeVoContract.View {

    /**
     * Only this value means edit. onFirstResume turns every other actionType into 0, and also an
     * edit request that has no bean, so the rest of the class tests just for 1.
     */
    private static final int ACTION_TYPE_EDIT = 1;
    static final int RESULT_CHALLENGE_CLOSED = 10001;
    static final int RESULT_CHALLENGE_DELETED = 10002;
    // Tags of SelectionAdapterInstance.showList: a frequency and a validation type.
    private static final int SELECT_RECURRING_TYPE = 16;
    private static final int SELECT_VALIDATION_TYPE = 17;
    /**
     * These are the strings stored on the bean. Each option's id in the picker is its index here,
     * and the picked id is turned back into a string by indexing this same array; for example, id
     * 2 becomes "weekly".
     */
    private static final String[] RECURRING_TYPES = {"once", "daily", "weekly", "monthly"};
    /**
     * Uses the same index scheme: id 0 stores "self" and id 1 stores "admin".
     */
    private static final String[] VALIDATION_TYPES = {"self", "admin"};

    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.tv_save) TextView saveTv;
    @BindView(R.id.tv_editable_message) TextView editableMessageTv;
    @BindView(R.id.llyt_recurring_type) LinearLayout recurringTypeLy;
    @BindView(R.id.llyt_due_date) LinearLayout dueDateLy;
    @BindView(R.id.llyt_recurrences) LinearLayout recurrencesLy;
    @BindView(R.id.llyt_validation_type) LinearLayout validationTypeLy;
    @BindView(R.id.llyt_close_challenge) LinearLayout closeChallengeLy;
    @BindView(R.id.llyt_delete_challenge) LinearLayout deleteChallengeLy;
    @BindView(R.id.llyt_clone_challenge) LinearLayout cloneChallengeLy;
    @BindView(R.id.et_title) EditText titleEt;
    @BindView(R.id.et_description) EditText descriptionEt;
    @BindView(R.id.et_video_url) EditText videoUrlEt;
    @BindView(R.id.et_recurring_type) EditText recurringTypeEt;
    @BindView(R.id.et_recurrences) EditText recurrencesEt;
    @BindView(R.id.et_due_date) EditText dueDateEt;
    @BindView(R.id.et_validation_type) EditText validationTypeEt;
    @BindView(R.id.iv_badge) ImageView badgeIv;
    @BindView(R.id.iv_preview_video_url) ImageView previewVideoUrlIv;
    @BindView(R.id.bt_close_challenge) Button closeChallengeBt;
    @BindView(R.id.bt_delete_challenge) Button deleteChallengeBt;
    @BindView(R.id.bt_clone_challenge) Button cloneChallengeBt;

    /**
     * Created in onCreate and set to null in onDestroy, after the presenter's own onDestroy has
     * run.
     */
    private RalmeVoContract.Presenter mPresenter;
    private ChallengeBadgeModel badgeModel;
    private TeamBean teamBean;
    /**
     * The one challenge the form reads and writes. Pickers update it at once, but typed fields
     * reach it only when readForm succeeds.
     */
    private RalmeVoBean ralmeVoBean;
    /**
     * 0 for create or ACTION_TYPE_EDIT for edit. It decides the title and which rows show, and
     * whether saving calls editRalmeVo or addRalmeVo.
     */
    private int actionType;
    /**
     * Starts empty, so chooseBadge does nothing until the team's badge list has arrived.
     */
    private List<ChallengeBadgeBean> badges = new ArrayList<>();
    /**
     * Kept in a field so the adapter's item click can dismiss the dialog that holds it.
     */
    private Dialog badgeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_challenge;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RalmeVoPresenter(this);
        badgeModel = new ChallengeBadgeModelImpl();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    protected void onFirstResume() {
        actionType = getIntent().getIntExtra("actionType", 0);
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        RalmeVoBean challenge = (RalmeVoBean) getIntent().getSerializableExtra("ralmeVoBean");
        // An edit needs both actionType 1 and a "ralmeVoBean" extra. Otherwise the screen becomes
        // a create form built from the "challengeTemplateBean" extra, which may be absent.
        if (actionType == ACTION_TYPE_EDIT && challenge != null) {
            ralmeVoBean = challenge;
        } else {
            // Reset so that updateUI, saveChallenge and the other checks see create mode, even
            // when 1 was passed without a challenge.
            actionType = 0;
            ralmeVoBean = new RalmeVoBean((ChallengeTemplateBean) getIntent().getSerializableExtra("challengeTemplateBean"));
        }
        // bt_clone_challenge is not in the @OnClick id list, so its listener is set here by hand.
        cloneChallengeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cloneChallenge();
            }
        });
        // The form is drawn before the badges load; loadBadges may later replace the badge image
        // through setBadge.
        updateUI();
        loadBadges();
    }

    @OnClick({R.id.tv_save, R.id.llyt_recurring_type, R.id.llyt_due_date, R.id.llyt_validation_type, R.id.et_recurring_type,
            R.id.et_due_date, R.id.et_validation_type, R.id.iv_badge, R.id.iv_preview_video_url, R.id.bt_close_challenge,
            R.id.bt_delete_challenge, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                saveChallenge();
                break;
            // The row and its text field open the same picker, so a tap anywhere on the row works;
            // the due date and validation rows follow the same pattern.
            case R.id.llyt_recurring_type:
            case R.id.et_recurring_type:
                chooseRecurringType();
                break;
            case R.id.llyt_due_date:
            case R.id.et_due_date:
                chooseDueDate();
                break;
            case R.id.llyt_validation_type:
            case R.id.et_validation_type:
                chooseValidationType();
                break;
            case R.id.iv_badge:
                chooseBadge();
                break;
            case R.id.iv_preview_video_url:
                previewVideoUrl();
                break;
            case R.id.bt_close_challenge:
                // Close and delete act only after the confirm dialog's action button is pressed.
                // The saving dialog then stays up until closeRalmeVoSuccess, deleteRalmeVoSuccess
                // or showFailed dismisses it.
                confirm(getString(R.string.team_challenges_close_confirm), getString(R.string.common_close), new Runnable() {
                    @Override
                    public void run() {
                        showSaveDialog(getString(R.string.common_saving), true, 1);
                        mPresenter.closeRalmeVo(teamBean.getId(), ralmeVoBean.getId());
                    }
                });
                break;
            case R.id.bt_delete_challenge:
                confirm(getString(R.string.team_challenges_delete_confirm), getString(R.string.common_delete), new Runnable() {
                    @Override
                    public void run() {
                        showSaveDialog(getString(R.string.common_saving), true, 1);
                        mPresenter.deleteRalmeVo(teamBean.getId(), ralmeVoBean.getId());
                    }
                });
                break;
        }
    }

    private void updateUI() {
        boolean editing = actionType == ACTION_TYPE_EDIT;
        // closed is false in create mode whatever the bean holds, so a clone of a completed
        // challenge can be saved again.
        boolean closed = editing && ralmeVoBean.isComplete();
        titleTv.setText(editing ? R.string.team_challenges_edit_challenge : R.string.team_challenges_create_a_challenge);
        saveTv.setText(R.string.common_save);
        // A closed challenge shows the closed notice in place of the save button.
        saveTv.setVisibility(closed ? View.GONE : View.VISIBLE);
        editableMessageTv.setVisibility(closed ? View.VISIBLE : View.GONE);
        editableMessageTv.setText(R.string.common_this_challenge_is_closed);

        titleEt.setText(ralmeVoBean.getName());
        descriptionEt.setText(ralmeVoBean.getDescription());
        videoUrlEt.setText(ralmeVoBean.getVideoUrl());
        // A count of zero or less shows as an empty field; for example, 0 gives "" and 4 gives
        // "4".
        recurrencesEt.setText(ralmeVoBean.getRecurrences() > 0 ? String.valueOf(ralmeVoBean.getRecurrences()) : "");
        // A null deadline shows as empty; any other is formatted with the pattern "MMM d, yyyy".
        dueDateEt.setText(ralmeVoBean.getDeadlineDate() != null ? ralmeVoBean.getDeadlineDateAsString("MMM d, yyyy") : "");
        validationTypeEt.setText(validationTypeName(ralmeVoBean.getValidationType()));
        showRecurringType();
        showBadge();

        // Close shows only for an open edited challenge, delete for any edited one, and clone only
        // for a closed one. Create mode shows none of the three.
        closeChallengeLy.setVisibility(editing && !closed ? View.VISIBLE : View.GONE);
        deleteChallengeLy.setVisibility(editing ? View.VISIBLE : View.GONE);
        cloneChallengeLy.setVisibility(closed ? View.VISIBLE : View.GONE);
    }

    /**
     * A one-time challenge has a due date; a recurring one has a number of recurrences instead.
     */
    private void showRecurringType() {
        String type = ralmeVoBean.getRecurringType();
        recurringTypeEt.setText(recurringTypeName(type));
        // The rows follow the stored string. "once" in any letter case shows the due date and
        // hides recurrences, while any other value, null included, does the reverse.
        boolean once = "once".equalsIgnoreCase(type);
        dueDateLy.setVisibility(once ? View.VISIBLE : View.GONE);
        recurrencesLy.setVisibility(once ? View.GONE : View.VISIBLE);
    }

    private void showBadge() {
        ChallengeBadgeBean badge = ralmeVoBean.getBadgeBean();
        // Without a badge, or without its image URL, the grey default icon is shown. The cache key
        // is built from the badge id.
        if (badge != null && badge.getImageUrl() != null) {
            DownloadImageManager.getInstance().setChallengeBadgeImage(badge.getImageUrl(), "challenge_badge_" + badge.getId(), badgeIv, badge.getTimeStamp());
        } else {
            badgeIv.setImageResource(R.mipmap.icon_180_greyscale);
        }
    }

    /**
     * Maps a stored value to its label. Any value other than daily, weekly or monthly, null
     * included, is labelled as once.
     */
    private String recurringTypeName(String type) {
        if ("daily".equalsIgnoreCase(type)) return getString(R.string.common_daily);
        if ("weekly".equalsIgnoreCase(type)) return getString(R.string.common_weekly);
        if ("monthly".equalsIgnoreCase(type)) return getString(R.string.common_monthly);
        return getString(R.string.common_once);
    }

    /**
     * Only "admin", in any letter case, gets the admin label; every other value, null included, is
     * labelled self.
     */
    private String validationTypeName(String type) {
        return "admin".equalsIgnoreCase(type) ? getString(R.string.team_challenges_validation_admin) : getString(R.string.team_challenges_validation_self);
    }

    private void chooseRecurringType() {
        List<Bean> options = new ArrayList<>();
        for (int i = 0; i < RECURRING_TYPES.length; i++) {
            options.add(new Bean(String.valueOf(i), recurringTypeName(RECURRING_TYPES[i])));
        }
        // A pick changes the bean at once, and showRecurringType swaps the due-date and
        // recurrences rows. Neither row is checked until readForm runs.
        SelectionAdapterInstance.showList(this, selectionDialog, SELECT_RECURRING_TYPE, options, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int tag, String name, int id) {
                ralmeVoBean.setRecurringType(RECURRING_TYPES[id]);
                showRecurringType();
            }
        });
    }

    private void chooseValidationType() {
        List<Bean> options = new ArrayList<>();
        for (int i = 0; i < VALIDATION_TYPES.length; i++) {
            options.add(new Bean(String.valueOf(i), validationTypeName(VALIDATION_TYPES[i])));
        }
        SelectionAdapterInstance.showList(this, selectionDialog, SELECT_VALIDATION_TYPE, options, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int tag, String name, int id) {
                // No rows depend on the validation type, so only the text field is updated, with
                // the label that was picked.
                ralmeVoBean.setValidationType(VALIDATION_TYPES[id]);
                validationTypeEt.setText(name);
            }
        });
    }

    private void chooseDueDate() {
        // The picker opens on the current deadline, or on today when there is none.
        Calendar calendar = Calendar.getInstance();
        if (ralmeVoBean.getDeadlineDate() != null) calendar.setTime(ralmeVoBean.getDeadlineDate());
        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                // clear() drops the time of day, so the stored deadline is midnight at the start
                // of the picked day in the device's time zone. The month is zero-based in both
                // DatePicker and Calendar, so it is passed straight through.
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                ralmeVoBean.setDeadlineDate(chosen.getTime());
                dueDateEt.setText(ralmeVoBean.getDeadlineDateAsString("MMM d, yyyy"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked; the minimum is the current moment less one second.
        picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        picker.show();
    }

    private void loadBadges() {
        // Only onChallengeBadgeListSuccess changes this screen. The other callbacks are handed on
        // to ChallengeBadgeListenerDefaults.
        badgeModel.getChallengeBadges(teamBean.getId(), false, false, new OnChallengeBadgeListener() {
            @Override
            public void onChallengeBadgeListSuccess(List<ChallengeBadgeBean> challengeBadges) {
                ChallengeBadgeListenerDefaults.onBadgeListSuccess(this, challengeBadges);
                // This list replaces the empty starting list, which is what makes the badge picker
                // open.
                badges = challengeBadges;
                // A new challenge without a badge gets the default badge.
                if (ralmeVoBean.getBadgeBean() == null) {
                    // The check looks only at the bean, so an edited challenge with no badge also
                    // gets the default. The first badge flagged default wins, and no badge is set
                    // if none is flagged.
                    for (ChallengeBadgeBean badge : badges) {
                        if (badge.isDefault()) {
                            setBadge(badge);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onChallengeBadgeSuccess(ChallengeBadgeBean challengeBadge) {
                ChallengeBadgeListenerDefaults.onBadgeSuccess(this, challengeBadge);
            }

            @Override
            public void onSaveSuccess() {
                ChallengeBadgeListenerDefaults.onBadgeEmpty(this);
            }

            @Override
            public void onChallengeBadgeDeleteSuccess(String challengeId) {
                ChallengeBadgeListenerDefaults.onBadgeNotice(this, challengeId);
            }

            @Override
            public void onFailure(String failureMsg) {
                ChallengeBadgeListenerDefaults.onBadgeFailure(this, failureMsg);
            }

            @Override
            public void onFailureException(String failureMsg) {
                ChallengeBadgeListenerDefaults.onBadgeFailureException(this, failureMsg);
            }
        });
    }

    private void setBadge(ChallengeBadgeBean badge) {
        // The badge id string must be a decimal integer, because Integer.parseInt throws
        // NumberFormatException otherwise. The id and the badge are stored together so they agree.
        ralmeVoBean.setBadgeId(Integer.parseInt(badge.getId()));
        ralmeVoBean.setBadgeBean(badge);
        showBadge();
    }

    private void chooseBadge() {
        if (badges.isEmpty()) return;
        badgeDialog = new Dialog(this);
        badgeDialog.setContentView(R.layout.dialog_challenge_badges);
        RecyclerView badgesRv = badgeDialog.findViewById(R.id.rv_badges);
        // Badges are laid out four to a row.
        badgesRv.setLayoutManager(new GridLayoutManager(this, 4));
        badgesRv.setAdapter(new ChallengeBadgeAdapter(badges, this, R.layout.challenge_badge_item, new ChallengeBadgeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ChallengeBadgeBean bean, int position) {
                // Picking a badge updates the bean and the image at once, then closes the grid
                // dialog.
                setBadge(bean);
                badgeDialog.dismiss();
            }
        }));
        badgeDialog.show();
    }

    private void previewVideoUrl() {
        // Previews what is typed in the field, not what the bean holds, so an unsaved URL can be
        // tried.
        String url = videoUrlEt.getText().toString().trim();
        if (url.isEmpty()) return;
        if (!url.matches("^\\w+?://.*")) url = "http://" + url;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Starts a new challenge from a copy of this one (without its players and results).
     */
    private void cloneChallenge() {
        // The copy replaces the bean. actionType 0 makes updateUI show the create title and the
        // save button and hide the close, delete and clone rows, and the next save goes to
        // addRalmeVo.
        ralmeVoBean = new RalmeVoBean(ralmeVoBean);
        actionType = 0;
        updateUI();
    }

    /**
     * Checks the form and copies it into the bean, stopping at the first problem: a name is always
     * needed, a one-time challenge needs a due date and a recurring one a number of recurrences.
     */
    private boolean readForm() {
        // Recurring type, due date, validation type and badge are already on the bean from their
        // pickers, so only the typed fields are read here.
        String name = titleEt.getText().toString().trim();
        if (name.isEmpty()) {
            showMessage(getString(R.string.team_challenges_title_error));
            return false;
        }
        if ("once".equalsIgnoreCase(ralmeVoBean.getRecurringType())) {
            if (ralmeVoBean.getDeadlineDate() == null) {
                showMessage(getString(R.string.team_challenges_due_date_error));
                return false;
            }
            // A one-time challenge always saves 1 recurrence, whatever the hidden recurrences
            // field holds.
            ralmeVoBean.setRecurrences(1);
        } else {
            int recurrences = 0;
            try {
                // Empty or non-numeric text falls to 0 through the catch, and 0 or less is
                // rejected. For example, "3" saves 3, while "abc" and "-2" both show the
                // recurrences error.
                recurrences = Integer.parseInt(recurrencesEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                recurrences = 0;
            }
            if (recurrences <= 0) {
                showMessage(getString(R.string.team_challenges_recurrences_error));
                return false;
            }
            ralmeVoBean.setRecurrences(recurrences);
        }
        // Name, description and URL are copied only after every check has passed, with outer
        // spaces trimmed.
        ralmeVoBean.setName(name);
        ralmeVoBean.setDescription(descriptionEt.getText().toString().trim());
        ralmeVoBean.setVideoUrl(videoUrlEt.getText().toString().trim());
        return true;
    }

    private void saveChallenge() {
        // The keyboard is hidden before any error message can show.
        hideSoftKeyboard();
        if (!readForm()) return;
        // The saving dialog stays up until saveRalmeVoSuccess or showFailed dismisses it.
        showSaveDialog(getString(R.string.common_saving), true, 1);
        if (actionType == ACTION_TYPE_EDIT) {
            mPresenter.editRalmeVo(teamBean.getId(), ralmeVoBean);
        } else {
            mPresenter.addRalmeVo(teamBean.getId(), ralmeVoBean);
        }
    }

    private void confirm(String message, String action, final Runnable onConfirm) {
        DialogMaker.showCommonAlertDialog(this, getString(R.string.common_are_you_sure), message,
                new String[]{getString(R.string.common_cancel), action},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        // Position 1 is the action button, because the labels array puts Cancel
                        // first. Cancel, or dismissing the dialog, runs nothing.
                        if (position == 1) onConfirm.run();
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                    }
                }, true, true, null);
    }

    public void showMessage(String message) {
        // This shows form errors and presenter failures alike, with a single OK button.
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        dialogDismissed = false;
    }

    @Override
    public void saveRalmeVoSuccess() {
        // Saving reports RESULT_OK for both create and edit, so the caller cannot tell them apart
        // from the code.
        dismissDialog();
        setResult(RESULT_OK);
        goBack();
    }

    @Override
    public void closeRalmeVoSuccess(String challengeId) {
        dismissDialog();
        setResult(RESULT_CHALLENGE_CLOSED);
        goBack();
    }

    @Override
    public void deleteRalmeVoSuccess(String challengeId) {
        dismissDialog();
        setResult(RESULT_CHALLENGE_DELETED);
        goBack();
    }

    @Override
    public void showFailed(String msg) {
        // A failure dismisses the saving dialog and leaves the screen open with the form as it
        // was, so the user can try again.
        dismissDialog();
        showMessage(msg);
    }

    @Override
    public void showRalmeVo(RalmeVoBean challenge) {
        // The remaining view callbacks are handed on to RalmeVoViewDefaults.
        RalmeVoViewDefaults.showChallenge(this, challenge);
    }

    @Override
    public void showRalmeVoList(List<RalmeVoBean> challenges, String status) {
        RalmeVoViewDefaults.showList(this, challenges);
    }

    @Override
    public void showRalmeVoTemplateList(List<ChallengeTemplateBean> templates) {
        RalmeVoViewDefaults.showList(this, templates);
    }
}
