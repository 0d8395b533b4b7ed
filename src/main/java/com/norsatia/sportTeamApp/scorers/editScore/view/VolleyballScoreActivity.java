/*
 * Lets the user enter a volleyball match's set totals and per-set scores, attach or view a
 * gamesheet image, and save the score or submit it to the league. On first resume it gathers the
 * fourteen per-set rows into parallel lists, reads the event and team from the intent, and fetches
 * score data through EventModelImpl. The success callback replaces event and team and calls
 * updateUI to fill the form. Watchers on the two set-count fields keep the number of visible set
 * rows equal to ourSets + theirSets, while validation, saving and gamesheet upload, download and
 * removal go to the presenter.
 */
package com.norsatia.sportTeamApp.scorers.editScore.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GameResultBean;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.RosterCheckInEventDetailsBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.ViewImageActivity;
import com.norsatia.sportTeamApp.schedule.model.EventDetailResult;
import com.norsatia.sportTeamApp.schedule.model.EventModelImpl;
import com.norsatia.sportTeamApp.schedule.model.OnEventListener;
import com.norsatia.sportTeamApp.schedule.model.EventNotifier;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.volleyballscore.presenter.VolleyballScorePresenter;
import com.norsatia.sportTeamApp.volleyballscore.view.VolleyballScoreView;
import com.norsatia.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for SCORE_UPDATE's trigger, SCORE_SUBMITTED, only between onCreate and onDestroy, where
 * it registers and unregisters itself as an observer.
 */
public final class VolleyballScoreActivity extends MvpActivity<VolleyballScoreView, VolleyballScorePresenter> implements VolleyballScoreView, NotificationCenter.Notifiable{
    @BindView(R.id.llyt_content)
    LinearLayout mResultLayout;
    @BindView(R.id.llyt_game_result)
    LinearLayout mGameResultLayout;
    @BindView(R.id.bt_result)
    Button mResultBt;
    @BindView(R.id.bt_game_result)
    Button mGameResultBt;
    @BindView(R.id.et_our_set)
    EditText mOurSetEt;
    @BindView(R.id.et_their_set)
    EditText mTheirSetEt;

    /**
     * Each set has the same three bindings: the "our" score field, the "their" score field and the
     * row layout that holds both. initVariables collects them in order for sets 1 to 14.
     */
    @BindView(R.id.et_our_set1)
    EditText mOurScoreEt1;
    @BindView(R.id.et_their_set1)
    EditText mTheirScoreEt1;
    @BindView(R.id.llyt_score1)
    LinearLayout mScoreView1;

    @BindView(R.id.et_our_set2)
    EditText mOurScoreEt2;
    @BindView(R.id.et_their_set2)
    EditText mTheirScoreEt2;
    @BindView(R.id.llyt_score2)
    LinearLayout mScoreView2;

    @BindView(R.id.et_our_set3)
    EditText mOurScoreEt3;
    @BindView(R.id.et_their_set3)
    EditText mTheirScoreEt3;
    @BindView(R.id.llyt_score3)
    LinearLayout mScoreView3;

    @BindView(R.id.et_our_set4)
    EditText mOurScoreEt4;
    @BindView(R.id.et_their_set4)
    EditText mTheirScoreEt4;
    @BindView(R.id.llyt_score4)
    LinearLayout mScoreView4;

    @BindView(R.id.et_our_set5)
    EditText mOurScoreEt5;
    @BindView(R.id.et_their_set5)
    EditText mTheirScoreEt5;
    @BindView(R.id.llyt_score5)
    LinearLayout mScoreView5;

    @BindView(R.id.et_our_set6)
    EditText mOurScoreEt6;
    @BindView(R.id.et_their_set6)
    EditText mTheirScoreEt6;
    @BindView(R.id.llyt_score6)
    LinearLayout mScoreView6;

    @BindView(R.id.et_our_set7)
    EditText mOurScoreEt7;
    @BindView(R.id.et_their_set7)
    EditText mTheirScoreEt7;
    @BindView(R.id.llyt_score7)
    LinearLayout mScoreView7;

    @BindView(R.id.et_our_set8)
    EditText mOurScoreEt8;
    @BindView(R.id.et_their_set8)
    EditText mTheirScoreEt8;
    @BindView(R.id.llyt_score8)
    LinearLayout mScoreView8;

    @BindView(R.id.et_our_set9)
    EditText mOurScoreEt9;
    @BindView(R.id.et_their_set9)
    EditText mTheirScoreEt9;
    @BindView(R.id.llyt_score9)
    LinearLayout mScoreView9;

    @BindView(R.id.et_our_set10)
    EditText mOurScoreEt10;
    @BindView(R.id.et_their_set10)
    EditText mTheirScoreEt10;
    @BindView(R.id.llyt_score10)
    LinearLayout mScoreView10;

    @BindView(R.id.et_our_set11)
    EditText mOurScoreEt11;
    @BindView(R.id.et_their_set11)
    EditText mTheirScoreEt11;
    @BindView(R.id.llyt_score11)
    LinearLayout mScoreView11;

    @BindView(R.id.et_our_set12)
    EditText mOurScoreEt12;
    @BindView(R.id.et_their_set12)
    EditText mTheirScoreEt12;
    @BindView(R.id.llyt_score12)
    LinearLayout mScoreView12;

    @BindView(R.id.et_our_set13)
    EditText mOurScoreEt13;
    @BindView(R.id.et_their_set13)
    EditText mTheirScoreEt13;
    @BindView(R.id.llyt_score13)
    LinearLayout mScoreView13;

    @BindView(R.id.et_our_set14)
    EditText mOurScoreEt14;
    @BindView(R.id.et_their_set14)
    EditText mTheirScoreEt14;
    @BindView(R.id.llyt_score14)
    LinearLayout mScoreView14;

    @BindView(R.id.et_note)
    EditText mNoteEt;

    @BindView(R.id.tgl_count_record)
    ToggleButton mCountRecordTgl;

    @BindView(R.id.llyt_count_record)
    LinearLayout mCountRecordLayout;
    @BindView(R.id.rlyt_submit_score)
    RelativeLayout mViewSubmitScore;

    @BindView(R.id.rlyt_add_gamesheet)
    RelativeLayout mAddGamesheetRl;
    @BindView(R.id.rlyt_view_gamesheet)
    RelativeLayout mViewGamesheetLayout;
    @BindView(R.id.iv_remove_gamesheet)
    ImageView mRemoveGamesheetIv;

    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tv_title)
    TextView titleTv;

    /**
     * Set first from the intent extras in onFirstResume, then replaced by the objects returned
     * from getScoreData. Most handlers dereference both, so they must be non-null before any click
     * or callback runs.
     */
    EventBean event;
    TeamBean team;

    /**
     * Raw lists filled by initVariables: scoreEditTexts holds 28 fields ordered our1, their1,
     * our2, their2 and so on, so set i (0-based) uses indices 2i and 2i+1. scoreViews holds the 14
     * row layouts, with set i at index i.
     */
    final List scoreEditTexts = new ArrayList();
    final List scoreViews = new ArrayList();

    /**
     * Used as the request code when starting ViewImageActivity and passed to the wait and save
     * dialog helpers.
     */
    private final int VIEW_GAMESHEET = 1;
    /**
     * Created in onFirstResume, before getScoreData uses it; it stays null until then.
     */
    @NonNull
    private EventModelImpl mEventModelImpl;

    @Override
    public VolleyballScorePresenter createPresenter() {
        return new VolleyballScorePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volleyball_score;
    }

    /**
     * Derives the cached crop file's name from the event id, so event id 42 gives
     * "Gamesheet_42.png". The event must already be loaded.
     */
    @Override
    protected final String getCacheFileName() {
        return "Gamesheet_" + event.getId() + ".png";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SCORE_SUBMITTED, this);
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SCORE_SUBMITTED, this);
        super.onDestroy();
    }

    /**
     * Only SCORE_SUBMITTED is handled. The screen closes first, then SCORE_UPDATE is posted with
     * the current event so other observers can refresh their copy.
     */
    @Override
    public void onNotification(final NotificationCenter.Notification pNotification) {
        switch (pNotification.getId()) {
            case SCORE_SUBMITTED:
                goBack();
                NotificationCenter.singelton().postNotification(null,
                        NotificationCenter.NotificationID.SCORE_UPDATE, event);
                break;
        }
    }

    /**
     * Order matters here: the lists must be filled before any row logic runs, and the event must
     * be read before getScoreData uses its id. The watchers are attached before data arrives, so
     * the setText calls in updateUI also fire textDidChange.
     */
    @Override
    protected void onFirstResume() {
        initVariables();
        titleTv.setText(R.string.event_final_score);
        saveTv.setText(R.string.common_save);
        event = (EventBean) getIntent().getSerializableExtra("eventBean");
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        mEventModelImpl = new EventModelImpl();
        mOurSetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textDidChange(mOurSetEt);
            }
        });
        mTheirSetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textDidChange(mTheirSetEt);
            }
        });
        // The loading dialog opened here is closed by updateUI on success or by onFailure in
        // getScoreData.
        showWaitDialog(getString(R.string.common_loading), true, VIEW_GAMESHEET, false);
        getScoreData();
    }

    /**
     * The inherited dialogDismissed flag is checked and set before uploading, so a repeated call
     * with the flag already true starts no second upload.
     */
    @Override
    protected final void onImageCropped() {
        if (!dialogDismissed) {
            dialogDismissed = true;
            showSaveDialog(getString(R.string.common_uploading), true, VIEW_GAMESHEET);
            getPresenter().uploadGameSheet(event.getId(), getCacheFileName(), this);
        }
    }


    /**
     * Copies the loaded event into the form. submitToLeague is reset to "0" and set to "1" only
     * when the event can be submitted to the league.
     */
    @UiThread
    private void updateUI() {
        mCountRecordTgl.setChecked(event.isCountRecord());
        mNoteEt.setText(event.getScoreNote());
        event.setSubmitToLeague("0");
        // An empty our-score shows "0" and turns count-record on. With "0"/"0" the total is 0, so
        // the watcher skips setScoreView and the final setScoreView(true) hides every set row.
        if(StringUtil.isNotEmptyString(event.getOurScore())) {
            mOurSetEt.setText(event.getOurScore());
        } else{
            mOurSetEt.setText("0");
            mCountRecordTgl.setChecked(true);
        }
        if(StringUtil.isNotEmptyString(event.getTheirScore())) {
            mTheirSetEt.setText(event.getTheirScore());
        } else{
            mTheirSetEt.setText("0");
        }
        if (event.getCanSubmitToLeague()) {
            event.setSubmitToLeague("1");
            mViewSubmitScore.setVisibility(View.GONE);
            // For event type "1" that can be submitted, the count-record row is hidden and both
            // the event flag and the toggle are forced to true.
            if (event.getEventTypeId().equalsIgnoreCase("1")) {
                mCountRecordLayout.setVisibility(View.GONE);
                event.setCountRecord(true);
                mCountRecordTgl.setChecked(true);
            }
        } else {
            mViewSubmitScore.setVisibility(View.GONE);
            event.setSubmitToLeague("0");
        }


        // setScoreView(true) runs last because it reads the set totals just written above, then
        // fills the visible rows from event.getGameResults().
        setGamesheetView();
        setScoreView(true);
        dismissDialog();
    }

    /**
     * The keyboard is hidden before any action, so a dialog or tab switch is not covered by it.
     */
    @OnClick({R.id.iv_back, R.id.bt_result, R.id.bt_game_result, R.id.tv_save, R.id.rlyt_add_gamesheet,
            R.id.rlyt_view_gamesheet, R.id.rlyt_submit_score, R.id.iv_remove_gamesheet, R.id.bt_submit})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            // The two tab buttons are mutually exclusive: the chosen one gets bold text and the
            // blue bottom border, and only its layout stays visible.
            case R.id.bt_result:
                mResultBt.setTypeface(Typeface.DEFAULT_BOLD);
                mGameResultBt.setTypeface(Typeface.DEFAULT);
                mResultBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
                mGameResultBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                mResultLayout.setVisibility(View.VISIBLE);
                mGameResultLayout.setVisibility(View.GONE);
                break;
            case R.id.bt_game_result:
                mResultBt.setTypeface(Typeface.DEFAULT);
                mGameResultBt.setTypeface(Typeface.DEFAULT_BOLD);
                mGameResultBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
                mResultBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                mResultLayout.setVisibility(View.GONE);
                mGameResultLayout.setVisibility(View.VISIBLE);
                break;
            // Nothing happens unless the presenter validates the form. Events that can go to the
            // league always pass through the confirmation dialog, where "Not now" closes it
            // without saving.
            case R.id.tv_save:
                if (validateForm()) {
                    if (!event.getCanSubmitToLeague()) {
                        saveScore();
                    } else {
                        showSubmitLeagueConfirmation(true);
                    }
                }
                break;
            case R.id.rlyt_add_gamesheet:
                cropForAvatar = true;
                changeImage(3);
                break;
            // If a local copy exists, it opens at once and a fresh download is scheduled 1000 ms
            // later. Otherwise a spinner is shown and the download is posted with no delay.
            case R.id.rlyt_view_gamesheet:
                long delay = 0;
                final File gamesheetFile = Global.getInstance().getGamesheetFile(event.getId() + ".png");
                if (gamesheetFile.exists()) {
                    delay = 1000;
                    openGamesheet(gamesheetFile);
                } else {
                    showWaitDialog(getString(R.string.common_loading), true, VIEW_GAMESHEET);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().downloadGameSheet(gamesheetFile,event.getGamesheetUrl(), VolleyballScoreActivity.this, true);
                    }
                }, delay);
                break;
            // Both submit controls share one path: validate, then ask for confirmation without the
            // save-first flag.
            case R.id.bt_submit:
            case R.id.rlyt_submit_score:
                if (validateForm()) {
                    showSubmitLeagueConfirmation(false);
                }
                break;
            // Shows a deleting dialog and asks the presenter to remove the gamesheet for this
            // event id.
            case R.id.iv_remove_gamesheet:
                showSaveDialog(getString(R.string.common_deleting), true, VIEW_GAMESHEET);
                getPresenter().removeGameSheet(event.getId());
                break;
        }
    }

    @Override
    public void showSavingSpinner() {
        showSaveDialog(getString(R.string.common_saving), true, VIEW_GAMESHEET);
    }

    @Override
    @UiThread
    public final void showMessage( @NonNull String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok) }, true, true, null);
    }

    /**
     * Stores the new URL on the event and refreshes the add/view gamesheet rows to match.
     */
    @Override
    @UiThread
    public final void setGamesheetUrl(@NonNull final String gamesheetUrl) {
        event.setGamesheetUrl(gamesheetUrl);
        setGamesheetView();
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread. It closes any
     * open dialog, then opens the image viewer with the file's absolute path.
     */
    @AnyThread
    @Override
    public final void openGamesheet(@NonNull final File gamesheetFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                Intent intent = new Intent(VolleyballScoreActivity.this, ViewImageActivity.class);
                intent.putExtra("fileName", gamesheetFile.getAbsolutePath());
                startActivityForResult(intent, VIEW_GAMESHEET);
            }
        });
    }

    /**
     * Appends in a fixed our, their, row order that the 2i / 2i+1 indexing in setScoreView depends
     * on. It must run only once, because a second call would append duplicates and shift every
     * index.
     */
    private void initVariables() {
        scoreEditTexts.add(mOurScoreEt1);
        scoreEditTexts.add(mTheirScoreEt1);
        scoreViews.add(mScoreView1);

        scoreEditTexts.add(mOurScoreEt2);
        scoreEditTexts.add(mTheirScoreEt2);
        scoreViews.add(mScoreView2);

        scoreEditTexts.add(mOurScoreEt3);
        scoreEditTexts.add(mTheirScoreEt3);
        scoreViews.add(mScoreView3);

        scoreEditTexts.add(mOurScoreEt4);
        scoreEditTexts.add(mTheirScoreEt4);
        scoreViews.add(mScoreView4);

        scoreEditTexts.add(mOurScoreEt5);
        scoreEditTexts.add(mTheirScoreEt5);
        scoreViews.add(mScoreView5);

        scoreEditTexts.add(mOurScoreEt6);
        scoreEditTexts.add(mTheirScoreEt6);
        scoreViews.add(mScoreView6);

        scoreEditTexts.add(mOurScoreEt7);
        scoreEditTexts.add(mTheirScoreEt7);
        scoreViews.add(mScoreView7);

        scoreEditTexts.add(mOurScoreEt8);
        scoreEditTexts.add(mTheirScoreEt8);
        scoreViews.add(mScoreView8);

        scoreEditTexts.add(mOurScoreEt9);
        scoreEditTexts.add(mTheirScoreEt9);
        scoreViews.add(mScoreView9);

        scoreEditTexts.add(mOurScoreEt10);
        scoreEditTexts.add(mTheirScoreEt10);
        scoreViews.add(mScoreView10);

        scoreEditTexts.add(mOurScoreEt11);
        scoreEditTexts.add(mTheirScoreEt11);
        scoreViews.add(mScoreView11);

        scoreEditTexts.add(mOurScoreEt12);
        scoreEditTexts.add(mTheirScoreEt12);
        scoreViews.add(mScoreView12);

        scoreEditTexts.add(mOurScoreEt13);
        scoreEditTexts.add(mTheirScoreEt13);
        scoreViews.add(mScoreView13);

        scoreEditTexts.add(mOurScoreEt14);
        scoreEditTexts.add(mTheirScoreEt14);
        scoreViews.add(mScoreView14);
    }

    /**
     * Caps the total at the 14 available rows. With our 8 and their 7 the total is 15, so the
     * field just edited is cleared and a warning is shown; clearing re-fires the watcher with a
     * valid total. Otherwise rows are resized without overwriting typed scores, but only when both
     * fields are non-empty and the total is above 0.
     */
    private void textDidChange(@NonNull EditText editText) {
        int totalSets =  getTotalSet();
        if (totalSets > 14) {
            editText.setText("");
            showMessage(getString(R.string.max_number_of_total_sets_warning));
        } else {
            if (!StringUtil.isEmpty(mOurSetEt.getText().toString()) && !StringUtil.isEmpty(mTheirSetEt.getText().toString()) && totalSets > 0) {
                setScoreView(false);
            }
        }
    }

    /**
     * An empty field counts as 0 and text is trimmed before parsing. For example, "3" and "" give
     * 3.
     */
    private int getTotalSet() {
        int ourSets = !StringUtil.isEmpty(mOurSetEt.getText().toString()) ? Integer.parseInt(mOurSetEt.getText().toString().trim()) : 0;
        int theirSets = !StringUtil.isEmpty(mTheirSetEt.getText().toString()) ? Integer.parseInt(mTheirSetEt.getText().toString().trim()) : 0;
        return  ourSets + theirSets;
    }

    /**
     * The add row shows only when the event has no gamesheet URL, and the view row only when it
     * has one. The remove icon depends only on the team being admin- or owner-managed, not on
     * whether a URL exists.
     */
    private void setGamesheetView() {
        if (StringUtil.isEmpty(event.getGamesheetUrl())) {
            mAddGamesheetRl.setVisibility(View.VISIBLE);
            mViewGamesheetLayout.setVisibility(View.GONE);
        } else {
            mAddGamesheetRl.setVisibility(View.GONE);
            mViewGamesheetLayout.setVisibility(View.VISIBLE);
        }
        if (team.isTeamAdmin() || team.getTeamOwner()) {
            mRemoveGamesheetIv.setVisibility(View.VISIBLE);
        } else {
            mRemoveGamesheetIv.setVisibility(View.GONE);
        }
    }

    /**
     * maxIndex is the smallest of the result count, the 14 rows and the set total. With totals 3
     * and 1 and five results, rows 0 to 3 are shown and, from data, filled; rows 4 to 13 are
     * cleared and hidden. With only two results, rows 2 and 3 are shown but keep their text.
     */
    private void setScoreView(boolean isFromResult) {
        int totalSets = getTotalSet();
        List<GameResultBean> gameResultBeanList = event.getGameResults();
        int maxIndex = Math.min(gameResultBeanList.size(), scoreEditTexts.size()/2);
        maxIndex = Math.min(totalSets, maxIndex);
        for (int i = 0; i < maxIndex; i++) {
            if (isFromResult) {
                GameResultBean gameResultBean = gameResultBeanList.get(i);
                TextView ourEt = (EditText) scoreEditTexts.get(i*2);
                TextView theirEt = (EditText) scoreEditTexts.get(i*2 + 1);
                ourEt.setText(gameResultBean.getUsScore());
                theirEt.setText(gameResultBean.getTheirScore());
            }
            ((View) scoreViews.get(i)).setVisibility(View.VISIBLE);
        }
        // Rows past the available results but still within the total stay visible with their
        // current text. Every row at or past the total is emptied, so validation and saving see ""
        // for it.
        for (int i = maxIndex; i < scoreViews.size(); i++) {
            View view = (View) scoreViews.get(i);
            if (i < totalSets) {
                view.setVisibility(View.VISIBLE);
            } else {
                TextView ourEt = (EditText) scoreEditTexts.get(i*2);
                TextView theirEt = (EditText) scoreEditTexts.get(i*2 + 1);
                ourEt.setText("");
                theirEt.setText("");
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The message changes when the association score was already submitted. "Yes" marks the event
     * for league submission before saving; "Not now" only closes the dialog.
     */
    @Override
    public void showSubmitLeagueConfirmation(final boolean isNeedSave) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.submit_score_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String message = getString(R.string.submit_to_league_dialog_message);
        if (event.getAssociationScore().isAlreadySubmitted()) {
            // Score was submitted before: ask to submit it again
            message = getString(R.string.edit_score_confirm_submit_to_league_again);
        }
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        TextView yesTv = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView notNowTv = (TextView) dialog.findViewById(R.id.tv_not_now);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event.setSubmitToLeague("1");
                saveScore();
                dialog.dismiss();
            }
        });
        notNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The set counts are passed as raw strings, and all 28 fields are included, hidden ones among
     * them, which setScoreView has emptied.
     */
    private boolean validateForm() {
        return getPresenter().validateForms(mOurSetEt.getText().toString(), mTheirSetEt.getText().toString(), scoreEditTexts);
    }

    /**
     * League submission travels on the event's submitToLeague flag, set earlier by updateUI or the
     * confirmation dialog, rather than as a separate argument.
     */
    private void saveScore() {
        getPresenter().saveScore(event, team, mOurSetEt.getText().toString(), mTheirSetEt.getText().toString(), scoreEditTexts, mNoteEt.getText().toString(), mCountRecordTgl.isChecked());
    }

    /**
     * Requires event (for its id) and mEventModelImpl to be set, so it must run after
     * onFirstResume reads the intent.
     */
    public void getScoreData() {
        // Only the event/team result and a failure are handled here; the other callbacks keep the listener's default handling
        mEventModelImpl.getScoreData(event.getId(), false, true, new OnEventListener() {
            @Override
            public void onSuccess() {
                EventNotifier.notifySuccess(this);
            }

            @Override
            public void onSuccess(EventBean event, TeamBean team) {
                // The notifier receives the old event field together with the new team, because
                // the fields are only replaced afterward. updateUI then reads the new values.
                EventNotifier.notifyEventTeamSuccess(this, VolleyballScoreActivity.this.event, team);
                VolleyballScoreActivity.this.team = team;
                VolleyballScoreActivity.this.event = event;
                updateUI();
            }

            @Override
            public void onSuccess(RosterCheckInEventDetailsBean eventBeanCheckIn, List availableList, List notAvailableList) {
                EventNotifier.notifyRosterCheckInSuccess(this, eventBeanCheckIn, availableList, notAvailableList);
            }

            @Override
            public void onSuccess(List teamBeanList, HashMap eventBeanList, HashMap planBeanList) {
                EventNotifier.notifyUpcomingEventsSuccess(this, teamBeanList, eventBeanList, planBeanList);
            }

            @Override
            public void onAllEventSuccess(HashMap eventMap) {
                EventNotifier.notifyAllEventSuccess(this, eventMap);
            }

            @Override
            public void onDetailSuccess(EventDetailResult eventDetailResult) {
                EventNotifier.notifyDetailSuccess(this, eventDetailResult);
            }

            @Override
            public void onSaveSuccess() {
                EventNotifier.notifySaveSuccess(this);
            }

            @Override
            public void onPastEventSuccess(HashMap eventMap) {
                EventNotifier.notifyPastEventSuccess(this, eventMap);
            }

            @Override
            public void onSuccess(AssociationNonTeamEventBean associationNonTeamEventBean) {
                EventNotifier.notifyNonTeamEventSuccess(this, associationNonTeamEventBean);
            }

            @Override
            public void onAvailabilityNoteChange() {
                EventNotifier.notifyAvailabilityNoteChange(this);
            }

            @Override
            public void onFailChangeAvailability(String message) {
                EventNotifier.notifyFailChangeAvailability(this, message);
            }

            @Override
            public void onChangeGlobalAvailabilitySuccess(EventDetailResult eventDetailResult) {
                EventNotifier.notifyChangeGlobalAvailabilitySuccess(this, eventDetailResult);
            }

            @Override
            public void onDeleteSuccess() {
                EventNotifier.notifyDeleteSuccess(this);
            }

            @Override
            public void onGamedayMatchupSuccess(GamedayMatchupBean gamedayMatchupBean) {
                EventNotifier.notifyGamedayMatchupSuccess(this, gamedayMatchupBean);
            }

            @Override
            public void onFailureException(String message) {
                EventNotifier.notifyFailureException(this, message);
            }

            // Closes the loading dialog opened in onFirstResume, then shows the failure message in
            // an alert.
            @Override
            public void onFailure(String message) {
                EventNotifier.notifyFailure(this, message);
                dismissDialog();
                showMessage(message);
            }
        });
    }
}
