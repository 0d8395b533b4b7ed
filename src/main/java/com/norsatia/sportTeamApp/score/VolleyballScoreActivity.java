/*
 * Lets a user record a volleyball match's final set count, the score of each set, a note and a
 * count-record flag, then save it, optionally submitting it to the league. It also lets the user
 * upload, view and remove a gamesheet image through the presenter. onFirstResume reads the event
 * and team from the intent, wires the adapter and the set watchers, shows a loading dialog and
 * calls getScoreData. That call swaps in the fetched event and team, and updateUI then fills the
 * form. Editing the set counts rebuilds the per-set rows. Save runs validateForm, may ask for
 * league confirmation, then saveScore persists the score and broadcasts SCORE_UPDATE. The
 * updatingUi flag keeps the watchers quiet while the form is filled in code.
 */
package com.norsatia.sportTeamApp.score;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GameResultBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.ViewImageActivity;
import com.norsatia.sportTeamApp.schedule.model.EventModelImpl;
import com.norsatia.sportTeamApp.schedule.model.OnEventListener;
import com.norsatia.sportTeamApp.score.adapter.GameResultAdapter;
import com.norsatia.sportTeamApp.score.listener.OnScoreListener;
import com.norsatia.sportTeamApp.score.model.ScoreModelImpl;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.volleyballscore.presenter.VolleyballScorePresenter;
import com.norsatia.sportTeamApp.volleyballscore.view.VolleyballScoreView;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Serves as the view its presenter calls back into for gamesheet results and messages, and as an
 * observer of SCORE_SUBMITTED notifications.
 */
public class VolleyballScoreActivity extends MvpActivity<VolleyballScoreView, VolleyballScorePresenter>
        implements VolleyballScoreView, NotificationCenter.Notifiable {

    @BindView(R.id.team_name_tv)
    TextView teamNameTv;
    @BindView(R.id.opponent_name_tv)
    TextView opponentNameTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    /**
     * Starts as the intent extra and is replaced by the fetched copy in getScoreData. saveScore
     * writes the form values into whichever instance is current.
     */
    EventBean event;
    TeamBean team;
    @BindView(R.id.lv_game_results)
    RecyclerView gameResultsLv;
    @BindView(R.id.tv_game_results_team_name)
    TextView gameResultsTeamNameTv;
    @BindView(R.id.tv_game_results_opponent_name)
    TextView gameResultsOpponentNameTv;
    @BindView(R.id.et_our_set)
    EditText mOurSetEt;
    @BindView(R.id.et_their_set)
    EditText mTheirSetEt;
    @BindView(R.id.et_note)
    EditText mNoteEt;
    /**
     * Holds one row per set, and the adapter shows it. It is first assigned in updateUI from the
     * fetched event and is replaced by rebuildGameResults. The adapter's doneEditing callback
     * writes edited scores into it by position.
     */
    List<GameResultBean> gameResults;
    @BindView(R.id.tgl_count_record)
    ToggleButton mCountRecordTgl;
    @BindView(R.id.llyt_count_record)
    LinearLayout mCountRecordLayout;
    @NonNull
    private EventModelImpl mEventModelImpl;
    private GameResultAdapter adapter;
    @NonNull
    private ScoreModelImpl mScoreModelImpl;
    @BindView(R.id.rlyt_add_gamesheet)
    RelativeLayout mAddGamesheetRl;
    @BindView(R.id.iv_remove_gamesheet)
    ImageView mRemoveGamesheetIv;
    @BindView(R.id.rlyt_view_gamesheet)
    RelativeLayout mViewGamesheetLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    // Set while the form is being filled programmatically, so the set watchers do not react
    Boolean updatingUi = false;
    /**
     * Request code passed to every wait and save dialog and to startActivityForResult when the
     * gamesheet viewer opens.
     */
    private final int VIEW_GAMESHEET = 1;

    /**
     * An empty field counts as zero, so "3" and "" give 3. Non-empty text is trimmed before
     * parsing.
     */
    private int getTotalSet() {
        int ourSet = 0;
        int theirSet = 0;

        if (!StringUtil.isEmpty(mOurSetEt.getText().toString()))
            ourSet = Integer.parseInt(mOurSetEt.getText().toString().trim());

        if (!StringUtil.isEmpty(mTheirSetEt.getText().toString()))
            theirSet = Integer.parseInt(mTheirSetEt.getText().toString().trim());

        return ourSet + theirSet;
    }

    /**
     * Resizes the rows to the total set count and keeps the existing rows' scores by index. With 3
     * filled rows and a total of 5, rows 0 to 2 are kept and rows 3 and 4 are added as "0"–"0".
     * With a total of 2, the third row is dropped.
     */
    private void rebuildGameResults() {
        int totalSet = getTotalSet();
        List<GameResultBean> newDatas = new ArrayList<GameResultBean>();

        for (int i = 0; i < totalSet; i++) {
            GameResultBean gameResult;
            if (gameResults.size() > 0 && i < gameResults.size()) {
                gameResult = gameResults.get(i);
                newDatas.add(gameResult);
            } else {
                gameResult = new GameResultBean();
                gameResult.setTheirScore("0");
                gameResult.setUsScore("0");

                newDatas.add(gameResult);
            }
        }

        // The new list is stored before the adapter refresh, so doneEditing positions index into
        // the same rows the adapter shows.
        gameResults = newDatas;
        adapter.refreshDatas(gameResults);
    }

    /**
     * Copies the form into the event and derives the result from the set counts, then sends it to
     * the score model. For example, 3 vs 1 gives a win, 1 vs 3 a loss and 2 vs 2 a tie. It relies
     * on validateForm having ensured both set fields are non-empty.
     */
    private void saveScore() {
        String ourScore = mOurSetEt.getText().toString().trim();
        String theirScore = mTheirSetEt.getText().toString().trim();
        event.setGameResults(gameResults);
        event.setOurScore(mOurSetEt.getText().toString().trim());
        event.setTheirScore(mTheirSetEt.getText().toString().trim());
        event.setScoreNote(mNoteEt.getText().toString().trim());
        event.setCountRecord(mCountRecordTgl.isChecked());

        // Tie is the default result; it is replaced below on a win or a loss.
        event.setResult(BaseApplication.getContext().getString(R.string.common_tie));
        if (Integer.parseInt(ourScore.trim()) > Integer.parseInt(theirScore.trim())) {
            event.setResult(BaseApplication.getContext().getString(R.string.common_win));
        } else if (Integer.parseInt(ourScore.trim()) < Integer.parseInt(theirScore.trim())) {
            event.setResult(BaseApplication.getContext().getString(R.string.common_loss));
        }

        // When this save goes to the league, the association score is flagged as submitted. That
        // makes the next confirmation dialog show the resubmit message.
        if (event.getSubmitToLeague().equalsIgnoreCase("1"))
            event.getAssociationScore().setAlreadySubmitted(true);

        showSavingSpinner();
        // On success the screen closes and listeners get SCORE_UPDATE with the server's event. On
        // failure the user stays on the form and sees an alert.
        mScoreModelImpl.saveVolleyballScore(event, new OnScoreListener() {
            @Override
            public void onSuccess(EventBean eventRespond) {
                dismissDialog();
                goBack();
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SCORE_UPDATE, eventRespond);
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                showMessage(msg);
            }
        });
    }

    /**
     * Shows the add tile when the event has no gamesheet URL and the view tile otherwise. Only
     * team admins and owners see the remove icon.
     */
    private void setGamesheetView() {
        if (StringUtil.isEmpty(event.getGamesheetUrl())) {
            mAddGamesheetRl.setVisibility(View.VISIBLE);
            mViewGamesheetLayout.setVisibility(View.GONE);
        } else {
            mAddGamesheetRl.setVisibility(View.GONE);
            mViewGamesheetLayout.setVisibility(View.VISIBLE);
        }

        if (team.isTeamAdmin() || team.getTeamOwner())
            mRemoveGamesheetIv.setVisibility(View.VISIBLE);
        else
            mRemoveGamesheetIv.setVisibility(View.GONE);
    }

    /**
     * Caps the total of both set fields at 14. For example, typing 7 while the other field holds 8
     * gives 15, so the field just edited is cleared and a warning appears. The clear fires the
     * watcher again, but the empty field then skips the rebuild. Rows are rebuilt only when both
     * fields hold text and the total is positive, so 0 and 0 leaves the current rows alone.
     */
    private void textDidChange(@NonNull EditText editText) {
        final int MAX_SET = 14;

        int totalSet = getTotalSet();
        if (totalSet > MAX_SET) {
            editText.setText("");
            showMessage(getString(R.string.max_number_of_total_sets_warning));
        } else if (!StringUtil.isEmpty(mOurSetEt.getText().toString())
                && !StringUtil.isEmpty(mTheirSetEt.getText().toString())
                && totalSet > 0) {
            rebuildGameResults();
        }
    }

    /**
     * Fills the form from the fetched event while updatingUi is still true, so none of these
     * setText calls trigger textDidChange. Missing set counts show "0" and switch count record on.
     */
    @UiThread
    private void updateUI() {
        mCountRecordTgl.setChecked(event.isCountRecord());
        mNoteEt.setText(event.getScoreNote());
        gameResults = event.getGameResults();
        // League submission defaults to "0" and becomes "1" only for events that can be submitted.
        // Such events with event type "1" also hide the toggle and force count record on.
        event.setSubmitToLeague("0");

        if (StringUtil.isNotEmptyString(event.getOurScore())) {
            mOurSetEt.setText(event.getOurScore());
        } else {
            mOurSetEt.setText("0");
            mCountRecordTgl.setChecked(true);
        }

        if (StringUtil.isNotEmptyString(event.getTheirScore()))
            mTheirSetEt.setText(event.getTheirScore());
        else
            mTheirSetEt.setText("0");

        if (event.getCanSubmitToLeague()) {
            event.setSubmitToLeague("1");
            if (event.getEventTypeId().equalsIgnoreCase("1")) {
                mCountRecordLayout.setVisibility(View.GONE);
                event.setCountRecord(true);
                mCountRecordTgl.setChecked(true);
            }
        } else {
            event.setSubmitToLeague("0");
        }

        teamNameTv.setText(team.getName());
        opponentNameTv.setText(event.getOpponentName());
        gameResultsTeamNameTv.setText(team.getName());
        gameResultsOpponentNameTv.setText(event.getOpponentName());
        setGamesheetView();
        // Clearing the flag afterwards means only later user edits reach textDidChange. The
        // loading dialog from onFirstResume is closed here.
        adapter.refreshDatas(gameResults);
        updatingUi = false;
        dismissDialog();
    }

    /**
     * Requires both set fields and at least one set row. Each row needs both scores non-empty and
     * not both "0", so 25–0 passes while 0–0 is rejected.
     */
    private boolean validateForm() {
        if (StringUtil.isEmpty(mOurSetEt.getText().toString().trim()) ||
                StringUtil.isEmpty(mTheirSetEt.getText().toString().trim())) {
            showMessage(getResources().getString(R.string.please_enter_a_final_set));
            return false;
        }

        if (gameResults.size() == 0) {
            showMessage(getResources().getString(R.string.common_please_enter_scores_for_sets));
            return false;
        }

        for (int i = 0; i < gameResults.size(); i++) {
            GameResultBean gameResultBean = gameResults.get(i);
            if (StringUtil.isEmpty(gameResultBean.getUsScore())
            || StringUtil.isEmpty(gameResultBean.getTheirScore())
            || gameResultBean.getTheirScore().equalsIgnoreCase("0") && gameResultBean.getUsScore().equalsIgnoreCase("0")) {
                showMessage(getResources().getString(R.string.common_please_enter_scores_for_sets));
                return false;
            }
        }

        return true;
    }

    /**
     * Runs the setup once. updatingUi is raised before the watchers exist and stays raised until
     * updateUI ends, so the initial fill rebuilds nothing.
     */
    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.event_final_score);
        saveTv.setText(R.string.common_save);

        // The intent copies supply the event id for the fetch. The fetched copies replace them.
        event = (EventBean) getIntent().getSerializableExtra("eventBean");
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        mEventModelImpl = new EventModelImpl();
        mScoreModelImpl = new ScoreModelImpl();

        mLayoutManager = new LinearLayoutManager(this);
        gameResultsLv.setLayoutManager(mLayoutManager);
        DisplayUtil.dip2px(this, 0);
        gameResultsLv.setNestedScrollingEnabled(false);
        updatingUi = true;
        OverScrollDecoratorHelper.setUpOverScroll(gameResultsLv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // The team argument "us" updates our score. Any other value updates the opponent's score
        // in the row at that position.
        adapter = new GameResultAdapter(gameResults, this, R.layout.game_result_cell, new GameResultAdapter.EventListener() {
            @Override
            public void doneEditing(String value, String team, int position) {
                if (team.equalsIgnoreCase("us"))
                    gameResults.get(position).setUsScore(value);
                else
                    gameResults.get(position).setTheirScore(value);
            }
        });

        gameResultsLv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapter.refreshDatas(gameResults);

        mOurSetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!updatingUi)
                    textDidChange(mOurSetEt);
            }
        });

        mTheirSetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!updatingUi)
                    textDidChange(mTheirSetEt);
            }
        });

        // This loading dialog stays up until updateUI or the fetch failure dismisses it.
        showWaitDialog(getString(R.string.common_loading), true, VIEW_GAMESHEET, false);
        getScoreData();
    }

    @Override
    protected final void onImageCropped() {
        // The dialogDismissed flag makes a repeated crop callback start the upload only once; the
        // upload's end (setGamesheetUrl or showMessage) clears it.
        if (!dialogDismissed) {
            dialogDismissed = true;
            showSaveDialog(getString(R.string.common_uploading), true, VIEW_GAMESHEET);
            // The upload file name comes from getCacheFileName, so event id 42 uploads
            // "Gamesheet_42.png".
            getPresenter().uploadGameSheet(event.getId(), getCacheFileName(), this);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.rlyt_view_gamesheet, R.id.rlyt_add_gamesheet, R.id.iv_remove_gamesheet})
    public void onClick(View view) {
        // The keyboard is hidden first so an open set editor does not stay over the dialogs.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                // Events that can be submitted to the league go through the confirmation dialog,
                // whose Yes button saves. Other events save straight away.
                if (validateForm()) {
                    if (event.getCanSubmitToLeague()) {
                        showSubmitLeagueConfirmation(true);
                    } else {
                        saveScore();
                    }
                }

                break;
            case R.id.rlyt_view_gamesheet:
                // A cached copy opens at once, and the download is then delayed by 1000 ms.
                // Without a cached copy a loading dialog shows and the download starts
                // immediately. Either way the presenter downloads the event URL into the same
                // cached file.
                long delayTime = 0;
                // The view cache is named from the event id plus ".png", which differs from the
                // upload name built by getCacheFileName.
                final File gamesheetFile = Global.getInstance().getGamesheetFile(event.getId() + ".png");
                if (gamesheetFile.exists()) {
                    openGamesheet(gamesheetFile);
                    delayTime = 1000;
                } else {
                    showWaitDialog(getString(R.string.common_loading), true, VIEW_GAMESHEET);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().downloadGameSheet(gamesheetFile, event.getGamesheetUrl(), VolleyballScoreActivity.this, true);
                    }
                }, delayTime);

                break;
            case R.id.rlyt_add_gamesheet:
                cropForAvatar = true;
                changeImage(3);
                break;
            case R.id.iv_remove_gamesheet:
                // The deleting dialog shows while the presenter removes the gamesheet for this
                // event id.
                showSaveDialog(getString(R.string.common_deleting), true, VIEW_GAMESHEET);
                getPresenter().removeGameSheet(event.getId());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.volleyball_score_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removal in onDestroy for the same notification id.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SCORE_SUBMITTED, this);
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SCORE_SUBMITTED, this);
        super.onDestroy();
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case SCORE_SUBMITTED:
                // A league submission reported elsewhere closes this screen. This activity's
                // current event is then rebroadcast as SCORE_UPDATE.
                goBack();
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SCORE_UPDATE, event);
                break;
        }
    }

    @Override
    protected final String getCacheFileName() {
        return "Gamesheet_" + event.getId() + ".png";
    }

    @Override
    public void setGamesheetUrl(@NonNull String gamesheetUrl) {
        // Clearing the flag lets a later crop start a new upload. The tiles are then refreshed for
        // the new URL.
        dialogDismissed = false;
        event.setGamesheetUrl(gamesheetUrl);
        setGamesheetView();
    }

    @Override
    public void showMessage(@NonNull String msg) {
        // Any alert also clears the upload guard, so a failed upload can be retried.
        dialogDismissed = false;
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * The dialog text depends on whether the association score is already flagged as submitted.
     * Yes marks the event for league submission and saves, while Not now only closes the dialog
     * without saving.
     */
    @Override
    public void showSubmitLeagueConfirmation(boolean show) {
        final Dialog dialog = new Dialog(VolleyballScoreActivity.this);
        dialog.setContentView(R.layout.submit_score_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        String message = getString(R.string.submit_to_league_dialog_message);
        if (event.getAssociationScore().isAlreadySubmitted()) {
            message = getString(R.string.edit_score_confirm_submit_to_league_again);
        }

        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        TextView tvYes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tvNotNow = (TextView) dialog.findViewById(R.id.tv_not_now);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.setSubmitToLeague("1");
                saveScore();
                dialog.dismiss();
            }
        });

        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public VolleyballScorePresenter createPresenter() {
        return new VolleyballScorePresenter(this);
    }

    public void getScoreData() {
        // On success, team and event are replaced before updateUI reads them. On failure, the
        // loading dialog is closed and the message is shown.
        mEventModelImpl.getScoreData(event.getId(), false, true, new OnEventListener() {
            @Override
            public void onSuccess(@NonNull EventBean eventBean, @NonNull TeamBean teamBean) {
                OnEventListener.super.onSuccess(event, teamBean);
                team = teamBean;
                event = eventBean;
                updateUI();
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                showMessage(msg);
            }
        });
    }

    @Override
    public void openGamesheet(@NonNull File gamesheetFile) {
        final File file = gamesheetFile;
        // Opening the viewer is posted to the UI thread, so the dismiss and startActivityForResult
        // run there whatever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                Intent i = new Intent(VolleyballScoreActivity.this, ViewImageActivity.class);
                i.putExtra("fileName", file.getAbsolutePath());
                VolleyballScoreActivity.this.startActivityForResult(i, VIEW_GAMESHEET);
            }
        });
    }

    @Override
    public void showSavingSpinner() {
        // The saving dialog uses the same request code as the other gamesheet and score dialogs.
        showSaveDialog(getString(R.string.common_saving), true, VIEW_GAMESHEET);
    }
}
