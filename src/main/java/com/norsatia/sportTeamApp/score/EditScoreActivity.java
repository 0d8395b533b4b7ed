/*
 * Lets a team member set the final score, result type, note and count-record choice for one event,
 * and manage that event's gamesheet image. onFirstResume reads the event and team passed in the
 * intent and starts getScoreData. When that load succeeds, it replaces both and runs updateUI,
 * which fills the form, loads the per-period score list through getScores, sets up the gamesheet
 * rows and uses getShowScorer to decide whether the result/scoring tab bar appears. Saving goes
 * from onClick through an optional league-submission dialog into saveScore, which sends the event
 * through the presenter and posts SCORE_UPDATE. The shared busy flag dialogDismissed keeps a
 * second save or upload from starting while one is pending, and the error and success callbacks
 * clear it.
 */
package com.norsatia.sportTeamApp.score;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralberia.chatsdk.dao.ThreadResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.RosterCheckInEventDetailsBean;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.ViewImageActivity;
import com.norsatia.sportTeamApp.schedule.model.EventDetailResult;
import com.norsatia.sportTeamApp.schedule.model.EventModelImpl;
import com.norsatia.sportTeamApp.schedule.model.OnEventListener;
import com.norsatia.sportTeamApp.schedule.model.EventNotifier;
import com.norsatia.sportTeamApp.score.presenter.ScorePresenter;
import com.norsatia.sportTeamApp.score.view.ScoreView;
import com.norsatia.sportTeamApp.scorers.viewScore.ScoreChangeEvent;
import com.norsatia.sportTeamApp.scorers.viewScore.ViewScorerAdapter;
import com.norsatia.sportTeamApp.scorers.viewScore.model.ViewScorerModelImpl;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ScoreView so the presenter can call back into the overridden view methods, among them
 * openEditScoreActivity, openGamesheet, setGamesheetUrl and showMessage. Implements Notifiable so
 * that SCORE_SUBMITTED posts reach onNotification.
 */
public class EditScoreActivity extends MvpActivity<ScoreView, ScorePresenter> implements ScoreView, NotificationCenter.Notifiable {
    @BindView(R.id.rlyt_add_gamesheet) RelativeLayout addGamesheetRl;
    @BindView(R.id.empty_state_view) LinearLayout emptyState;
    @BindView(R.id.empty_state_iv) ImageView emptyStateIv;
    @BindView(R.id.et_result) EditText resultEt;
    @BindView(R.id.tgl_count_record) ToggleButton countRecordTgl;
    @BindView(R.id.et_note) EditText noteEt;
    @BindView(R.id.et_our_scrore) EditText ourScoreEt;
    @BindView(R.id.et_their_score) EditText theirScoreEt;
    @BindView(R.id.tv_save) TextView saveTv;
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.llyt_count_record) LinearLayout countRecordLy;
    /**
     * Holds the result and scoring tab buttons. updateUI hides it, and getShowScorer shows it
     * again only when the chat thread reports that scorers should be shown.
     */
    @BindView(R.id.llyt_bt) LinearLayout mBtLy;
    @BindView(R.id.recycleView) RecyclerView mRecycleView;
    /**
     * mResultBt and mScoringBt switch between two views in onClick: the score form inside
     * scrollView, and the period list in mRecycleView.
     */
    @BindView(R.id.bt_result) Button mResultBt;
    @BindView(R.id.bt_scoring) Button mScoringBt;
    @BindView(R.id.iv_remove_gamesheet) ImageView removeGamesheetIv;
    @BindView(R.id.team_name_tv) TextView teamNameTv;
    @BindView(R.id.opponent_name_tv) TextView opponentNameTv;
    @BindView(R.id.scrollView_event_detail) NestedScrollView scrollView;
    @BindView(R.id.rlyt_view_gamesheet) RelativeLayout viewGamesheetRL;

    /**
     * Loads the per-period score list for getScores; it is created in onFirstResume before the
     * first load can reach getScores.
     */
    private @NonNull ViewScorerModelImpl mModel;
    /**
     * Fetches the event and its team in getScoreData, so it must exist before getScoreData runs at
     * the end of onFirstResume.
     */
    private @NonNull EventModelImpl mEventModelImpl;
    /**
     * Created in onFirstResume with an empty list; every non-null getScores result refills it
     * through refreshDatas.
     */
    private @Nonnull ViewScorerAdapter mAdapter;
    /**
     * Null until the first getScores result arrives; onItemEdit and the scoring tab both treat
     * null as having no rows. It is wrapped read-only so the adapter and the click handler share
     * one snapshot that neither can change.
     */
    private @Nullable List<ScorerBean> mUnmodifiableScoreList;
    /**
     * The row picked in onItemEdit, kept so that openEditScoreActivity, which the presenter calls
     * later after getTimerDirection, can stamp it with the timer direction and pass it on.
     */
    private @NonNull ScorerBean mScorerBean;
    /**
     * Starts as the intent's bean, then is replaced by getScoreData's result and by any EventBean
     * carried in a SCORE_SUBMITTED notification; saveScore writes the form values into it before
     * sending.
     */
    EventBean event;
    TeamBean team;
    /**
     * Filled lazily on the first result-field click with three Bean entries whose ids are "1", "2"
     * and "3"; later clicks reuse the same list.
     */
    List resultOptions = new ArrayList<>();
    /**
     * Request code given to startActivityForResult when openEditScoreActivity opens the per-period
     * score editor.
     */
    private final int EDIT_SCORE = 0;
    /**
     * Passed as the last argument to showSaveDialog in onItemEdit and onImageCropped.
     */
    private final int VIEW_GAMESHEET = 1;
    private final int SUBMIT_SCORE = 2;

    /**
     * Requests the period scores for the current event on the IO scheduler and handles them on the
     * main thread. A non-null result replaces the snapshot and the adapter data; a null result
     * keeps the previous list. It runs from updateUI and again on each ScoreChangeEvent, so edits
     * made in the score editor show up here.
     */
    private void getScores(){
        mModel.getScores(event.getId(), true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ViewScorerModelImpl.ScorerResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(@Nullable ViewScorerModelImpl.ScorerResult result) {
                        if(result != null){
                            mUnmodifiableScoreList = Collections.unmodifiableList(result.getScoreList());
                            mAdapter.refreshDatas(mUnmodifiableScoreList);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // showMessage also clears the busy flag, so a failed reload never blocks a
                        // later save.
                        showMessage(e.getMessage());
                    }
                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Asks ChatUtil for the data of the event's chat thread. The tab bar is shown only when a
     * non-null result has isShowScorer true; any other result hides it.
     */
    private void getShowScorer() {
        ChatUtil.getPeriodList(event.getThreadId(), true, true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreadResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}
                    @Override
                    public void onNext(@Nullable ThreadResult threadResult) {
                        if(threadResult != null && threadResult.isShowScorer()){
                            mBtLy.setVisibility(View.VISIBLE);
                        }else {
                            mBtLy.setVisibility(View.GONE);
                        }
                    }
                    // Errors are ignored, so mBtLy keeps the GONE state that updateUI set.
                    @Override
                    public void onError(Throwable e) { }
                    @Override
                    public void onComplete() {  }
                });
    }

    /**
     * Exactly one of the add and view rows is visible: the add row when the event has no gamesheet
     * URL, the view row otherwise. The remove icon depends only on whether the team member is an
     * admin or owner, not on whether a sheet exists. Called from updateUI and after an upload in
     * setGamesheetUrl.
     */
    private void setGamesheetView(){
        if (StringUtil.isEmpty(event.getGamesheetUrl())){
            addGamesheetRl.setVisibility(View.VISIBLE);
            viewGamesheetRL.setVisibility(View.GONE);
        }
        else {
            addGamesheetRl.setVisibility(View.GONE);
            viewGamesheetRL.setVisibility(View.VISIBLE);
        }

        if (team.isTeamAdmin() || team.getTeamOwner()){
            removeGamesheetIv.setVisibility(View.VISIBLE);
        }
        else {
            removeGamesheetIv.setVisibility(View.GONE);
        }
    }

    /**
     * For an event id of 42 this returns "Gamesheet_42.png". onImageCropped hands this name to
     * uploadGameSheet.
     */
    @Override
    protected final String getCacheFileName() {
        return "Gamesheet_" + event.getId() + ".png";
    }

    /**
     * The order of the steps matters. Both models are created before getScoreData starts, because
     * getScoreData uses mEventModelImpl and its success path reaches getScores, which uses mModel.
     * The adapter is attached before any scores can arrive.
     */
    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.event_final_score);
        saveTv.setText(R.string.common_save);

        // The empty-state GIF comes from the app's assets. It is loaded into a CustomTarget so
        // that its loop count can be set before it is shown.
        final Uri gif = Uri.parse("file:///android_asset/gifs/no_data_found.gif");
        Glide.with(this).asGif()
                .load(gif).into(new CustomTarget<GifDrawable>() {
            @Override
            public void onResourceReady(@NonNull GifDrawable resource,
                                        @Nullable Transition<? super GifDrawable> transition) {
                // LOOP_FOREVER keeps the empty-state animation running. A CustomTarget does not
                // start the drawable by itself, so start() is called by hand after it is set on
                // the ImageView.
                resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                emptyStateIv.setImageDrawable(resource);
                resource.start();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });

        // getScoreData uses event.getId() right away, so the caller must supply "eventBean". Both
        // beans are replaced once getScoreData succeeds.
        event = (EventBean) getIntent().getSerializableExtra("eventBean");
        team =  (TeamBean) getIntent() .getSerializableExtra("teamBean");

        this.mAdapter = new ViewScorerAdapter(new ArrayList<>(), this,R.layout.item_score, false,
                new ViewScorerAdapter.OnItemEdit() {
                    @Override
                    public void onItemEdit(@NonNull String periodName, int position) {
                        // Edits are ignored until a score list has loaded and the event has a team
                        // id. The bounds check drops a position outside the current snapshot: with
                        // three rows, position 3 returns without doing anything.
                        if (mUnmodifiableScoreList != null && event.getTeamId() != null) {
                            if(position >= mUnmodifiableScoreList.size()){
                                return;
                            }
                            mScorerBean = mUnmodifiableScoreList.get(position);
                            // This loading dialog stays up until openEditScoreActivity dismisses
                            // it, once the presenter returns the thread's timer direction.
                            EditScoreActivity.this.showSaveDialog(getString(R.string.common_loading), true, VIEW_GAMESHEET);
                            getPresenter().getTimerDirection(event.getThreadId());
                        }
                    }
                });

        // The 1dp gap is converted to pixels for a single-column spacing decoration, and vertical
        // dividers are added between rows.
        int viewSpace = DisplayUtil.dip2px(this, 1);
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(1, viewSpace, false));
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycleView.setAdapter(mAdapter);
        this.mModel = new ViewScorerModelImpl();
        mEventModelImpl = new EventModelImpl();

        // This wait dialog stays up until updateUI, or a failed load, dismisses it at the end of
        // the first data load.
        EditScoreActivity.this.showWaitDialog(getString(R.string.common_loading), true, Integer.valueOf(1), false);

        getScoreData();
    }

    @Override
    protected final void onImageCropped() {
        // Same guard as saveScore. It stops a second crop callback from starting a second upload
        // while the first is pending; the upload's end (setGamesheetUrl or showMessage) clears it.
        if (!dialogDismissed) {
            dialogDismissed = true;
            showSaveDialog(getString(R.string.common_uploading), true, VIEW_GAMESHEET);
            // The presenter receives this activity as the view it reports back to, along with the
            // event id and the cached file name.
            getPresenter().uploadGameSheet(event.getId(), getCacheFileName(), this);
        }
    }

    @OnClick({R.id.rlyt_add_gamesheet, R.id.rlyt_view_gamesheet, R.id.iv_remove_gamesheet, R.id.bt_result, R.id.bt_scoring, R.id.et_result, R.id.iv_back, R.id.llyt_result, R.id.tv_save})
    public void onClick(View view) {
        // The keyboard is hidden before every click is dispatched, so score or note typing never
        // stays open over a dialog or another screen.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.tv_save:
                // Only emptiness of both score fields is checked here. When the event can be
                // submitted to the league, the confirmation dialog decides whether to save;
                // otherwise the score is saved directly.
                if (!StringUtil.isEmpty(ourScoreEt.getText().toString()) && !StringUtil.isEmpty(theirScoreEt.getText().toString())) {
                    if (event.getCanSubmitToLeague()) {
                        updateScoreConfirmation();
                    } else {
                        saveScore();
                    }
                } else {
                    showMessage(getString(R.string.common_please_enter_a_score));
                }
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.llyt_result:
            case R.id.et_result:
                // The options are built only once. Their names come from string resources, and the
                // ids "1", "2" and "3" go with regulation, overtime and shootout in that order.
                if(resultOptions.size() == 0){
                    Bean bean = new Bean();
                    bean.setId("1");
                    bean.setName(getString(R.string.common_regulation));
                    resultOptions.add(bean);
                    bean = new Bean();
                    bean.setId("2");
                    bean.setName(getString(R.string.common_overtime));
                    resultOptions.add(bean);
                    bean = new Bean();
                    bean.setId("3");
                    bean.setName(getString(R.string.common_shootout));
                    resultOptions.add(bean);
                }
                // Picking an option writes its display name both into the field and into the
                // event's result type, which saveScore then sends.
                SelectionAdapterInstance.showList(this, selectionDialog, 10, resultOptions, new SelectionAdapterInstance.ListListener() {
                    @Override
                    public void selectItem(int i, String s, int position) {
                            resultEt.setText(s);
                            event.setResultType(s);
                    }
                }, getString(R.string.common_game_decided_in));
                break;
            case R.id.bt_result:
                // Result tab: bold text and a blue underline on this button, the form and Save
                // shown, and the list and empty state hidden.
                mResultBt.setTypeface(Typeface.DEFAULT_BOLD);
                mScoringBt.setTypeface(Typeface.DEFAULT);
                mResultBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
                mScoringBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                scrollView.setVisibility(View.VISIBLE);
                mRecycleView.setVisibility(View.GONE);
                emptyState.setVisibility(View.GONE);
                saveTv.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_scoring:
                // Scoring tab: the form and Save are hidden. The list shows only when the snapshot
                // has at least one row; otherwise the empty-state GIF shows instead.
                mResultBt.setTypeface(Typeface.DEFAULT);
                mScoringBt.setTypeface(Typeface.DEFAULT_BOLD);
                mScoringBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
                mResultBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                scrollView.setVisibility(View.GONE);
                if (mUnmodifiableScoreList != null && mUnmodifiableScoreList.size()>0){
                    mRecycleView.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                }else {
                    mRecycleView.setVisibility(View.GONE);
                    emptyState.setVisibility(View.VISIBLE);
                }

                saveTv.setVisibility(View.GONE);
                break;
            case R.id.rlyt_view_gamesheet:
                // In demo mode checkDemoMode returns true and the click ends before any gamesheet
                // work; the same guard is used for remove and add.
                if (checkDemoMode()) { return; }

                // The local copy is named after the event id, for example "42.png" for event 42.
                final File gamesheetFile = Global.getInstance().getGamesheetFile(event.getId() + ".png");
                long delayMillis = 0;

                // If a local copy exists, it opens at once and the refresh download waits 1000 ms.
                // Without a copy, a wait dialog shows and the download starts after a 0 ms delay.
                if (gamesheetFile.exists()) {
                    openGamesheet(gamesheetFile);
                    delayMillis = 1000L;
                } else {
                    showWaitDialog(getString(R.string.common_loading), true, 1);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The download receives the local file and the event's gamesheet URL, with
                        // this activity as the view to call back.
                        getPresenter().downloadGameSheet(gamesheetFile, event.getGamesheetUrl(), EditScoreActivity.this, true);
                    }
                }, delayMillis);
                break;
            case R.id.iv_remove_gamesheet:
                if (checkDemoMode()) { return; }

                // A deleting dialog shows while the presenter removes the gamesheet by event id.
                showSaveDialog(getString(R.string.common_deleting), true, 1);
                getPresenter().removeGameSheet(event.getId());
                break;
            case R.id.rlyt_add_gamesheet:
                if (checkDemoMode()) { return; }

                // Sets the base class's crop flag and calls changeImage(3) to pick an image; the
                // flow continues in onImageCropped once the crop is done.
                cropForAvatar = true;
                changeImage(3);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_score;
    }

    @Override
    public ScorePresenter createPresenter() {
        return new ScorePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for EventBus, which delivers to scoreHasBeenChange, and for SCORE_SUBMITTED.
        // onDestroy removes both before super.onDestroy, so no callback reaches a destroyed
        // screen.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.SCORE_SUBMITTED, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.SCORE_SUBMITTED, this);
        super.onDestroy();
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        // SCORE_SUBMITTED refills the form much as updateUI does, closes the screen, rebroadcasts
        // the event as SCORE_UPDATE, and then pushes the trimmed scores to the chat thread.
        switch (notification.getId()) {
            case SCORE_SUBMITTED:
                // Null info keeps the current event, so the form is refilled from the values
                // already held.
                if (notification.getInfo() != null) {
                    event = (EventBean) notification.getInfo();
                }

                resultEt.setText(event.getResult());
                countRecordTgl.setChecked(event.isCountRecord());
                noteEt.setText(event.getScoreNote());
                mBtLy.setVisibility(View.GONE);

                if (StringUtil.isNotEmptyString(event.getOurScore())) {
                    ourScoreEt.setText(event.getOurScore());
                }
                else {
                    // A missing score of ours shows "0" and also turns count-record on; a missing
                    // opponent score only shows "0".
                    ourScoreEt.setText("0");
                    countRecordTgl.setChecked(true);
                }
                if (StringUtil.isNotEmptyString(event.getTheirScore())) {
                    theirScoreEt.setText(event.getTheirScore());
                } else {
                    theirScoreEt.setText("0");
                }
                goBack();
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SCORE_UPDATE, event);
                ChatUtil.updateScore(event.getThreadId(), event.getOurScore().trim(), event.getTheirScore().trim());
                break;
            // A deleted event closes this screen.
            case EVENT_DELETED:
                goBack();
                break;
            default:
                break;
        }
    }

    @UiThread
    @Override
    public final void openEditScoreActivity(@NonNull String timerDirection) {
        dismissDialog();
        mScorerBean.setTimerDirection(timerDirection);

        Intent intent = new Intent(this, com.norsatia.sportTeamApp.scorers.editScore.EditScoreActivity.class);
        intent.putExtra("mScorerBean", mScorerBean);
        intent.putExtra("teamId", event.getTeamId());
        intent.putExtra("eventId", event.getId());
        intent.putExtra("threaId", event.getThreadId());
        intent.putExtra("complete",true);
        // The editor is started for a result with request code EDIT_SCORE and slides in from the
        // bottom.
        startActivityForResult(intent, EDIT_SCORE);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Copies the form into the event, derives the result, and sends it through the presenter. The
     * dialogDismissed guard makes a second call do nothing while a save is pending.
     */
    public void saveScore() {
        if (!dialogDismissed) {
            dialogDismissed = true;
            //Update event details
            event.setOurScore(ourScoreEt.getText().toString().trim());
            event.setTheirScore(theirScoreEt.getText().toString().trim());
            event.setScoreNote(noteEt.getText().toString().trim());
            event.setCountRecord(countRecordTgl.isChecked());

            // The result starts as a tie and is overwritten when the parsed scores differ. For
            // example, our "3" against their "1" gives a win, "2" against "2" stays a tie, and "0"
            // against "4" gives a loss.
            event.setResult(getString(R.string.common_tie));

            if (Integer.parseInt(ourScoreEt.getText().toString().trim()) > Integer.parseInt(theirScoreEt.getText().toString().trim())) {
                event.setResult(getString(R.string.common_win));
            }
            else if (Integer.parseInt(ourScoreEt.getText().toString().trim()) < Integer.parseInt(theirScoreEt.getText().toString().trim())) {
                event.setResult(getString(R.string.common_loss));
            }

            //Submitting to the league marks the association score as already submitted
            if (event.getSubmitToLeague().equalsIgnoreCase("1") && event.getAssociationScore() != null) {
                event.getAssociationScore().setAlreadySubmitted(true);
            }

            // The presenter returns an Observable of the saved EventBean, which is subscribed on
            // IO and observed on the main thread.
            showSaveDialog(getString(R.string.common_saving), true, 1);
            getPresenter().saveScore(event)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EventBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {}

                        @Override
                        public void onNext(@NonNull EventBean eventBean) {
                            // On success the dialog is closed and the screen finishes,
                            // SCORE_UPDATE carries the bean the server returned, and the busy flag
                            // is cleared.
                            dismissDialog();
                            goBack();
                            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SCORE_UPDATE, eventBean);
                            dialogDismissed = false;
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            // Clearing the flag lets the user try the save again after the alert.
                            dialogDismissed = false;
                            showMessage(throwable.getMessage());
                            Log.e(TAG, "onError " + throwable.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            // Runs only after a successful completion, and sends the trimmed field
                            // text, not the returned bean, to the chat thread.
                            ChatUtil.updateScore(event.getThreadId(), ourScoreEt.getText().toString().trim(), theirScoreEt.getText().toString().trim());
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scoreHasBeenChange(@NonNull ScoreChangeEvent scoreChangeEvent){
        Log.i(TAG,"scoreHasBeenChange");
        getScores();
    }

    @Override
    @AnyThread
    public final void openGamesheet(@NonNull File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                {
                    Intent intent = new Intent(EditScoreActivity.this, ViewImageActivity.class);
                    intent.putExtra("fileName", file.getAbsolutePath());
                    EditScoreActivity.this.startActivityForResult(intent, 1);
                }
            }
        });

    }

    @Override
    @UiThread
    public final void setGamesheetUrl(@NonNull String url) {
        dialogDismissed = false;
        event.setGamesheetUrl(url);
        setGamesheetView();
    }

    @Override
    public void showMessage(String msg) {
        dialogDismissed = false;
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Builds a custom dialog with a transparent window background. The message changes to the
     * "submit again" text when the association score is already marked as submitted. Yes sets
     * submitToLeague to "1" and saves; not-now sets it to "0" and only closes the dialog.
     */
    public void submitScoreConfirmation() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.submit_score_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String msg = getString(R.string.edit_score_confirm_submit_to_league);

        //If this is already submitted
        if(event.getAssociationScore() != null && event.getAssociationScore().isAlreadySubmitted()){
            msg = getString(R.string.edit_score_confirm_submit_to_league_again);
        }

        TextView message = (TextView)dialog.findViewById(R.id.tv_message);
        message.setText(msg);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialog.findViewById(R.id.tv_not_now);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.setSubmitToLeague("1");
                saveScore();
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.setSubmitToLeague("0");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The dialog tv_save opens when the event can be submitted to the league. It uses the same
     * layout as submitScoreConfirmation but a different first message. Not-now only closes the
     * dialog, leaving submitToLeague as updateUI set it, which is "1" for a submittable event.
     */
    public void updateScoreConfirmation() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.submit_score_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String msg = getString(R.string.submit_to_league_dialog_message);

        //If this is already submitted
        if(event.getAssociationScore() != null && event.getAssociationScore().isAlreadySubmitted()){
            msg = getString(R.string.edit_score_confirm_submit_to_league_again);
        }

        TextView message = (TextView)dialog.findViewById(R.id.tv_message);
        message.setText(msg);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialog.findViewById(R.id.tv_not_now);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.setSubmitToLeague("1");
                // saveScore runs before the dialog closes, and its busy flag makes a second tap on
                // yes do nothing while the save is pending.
                saveScore();
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs when getScoreData delivers the event and team. It fills the form, then starts the
     * period-list load, the gamesheet rows and the scorer-tab check, and finally dismisses the
     * wait dialog that onFirstResume opened.
     */
    public void updateUI() {
        //Default to regulation as result type if it hasn't already been set
        if(event.getResultType().isEmpty())
        {
            event.setResultType("regulation");
        }

        // The switch matches lowercase keys. A value matching none of them leaves resultEt as it
        // was.
        switch(event.getResultType().toLowerCase())
        {
            case "regulation":
                resultEt.setText(R.string.common_regulation);
                break;
            case "overtime":
                resultEt.setText(R.string.common_overtime);
                break;
            case "shootout":
                resultEt.setText(R.string.common_shootout);
                break;
        }
        countRecordTgl.setChecked(event.isCountRecord());
        noteEt.setText(event.getScoreNote());
        mBtLy.setVisibility(View.GONE);
        event.setSubmitToLeague("0");
        if(StringUtil.isNotEmptyString(event.getOurScore())) {
            ourScoreEt.setText(event.getOurScore());
        }
        else {
            // As in onNotification, a missing score of ours shows "0" and turns count-record on,
            // while a missing opponent score only shows "0".
            ourScoreEt.setText("0");
            countRecordTgl.setChecked(true);
        }

        if(StringUtil.isNotEmptyString(event.getTheirScore())) {
            theirScoreEt.setText(event.getTheirScore());
        }
        else {
            theirScoreEt.setText("0");
        }

        //Show if the score submit to league can be done
        if(event.getCanSubmitToLeague())
        {
            event.setSubmitToLeague("1");
            // For a submittable event whose type id is "1", the count-record row is hidden and
            // count-record is forced on, so the user cannot turn it off.
            if(event.getEventTypeId().equalsIgnoreCase("1"))
            {
                countRecordLy.setVisibility(View.GONE);
                event.setCountRecord(true);
                countRecordTgl.setChecked(true);
            }
        }
        else
        {
            event.setSubmitToLeague("0");
        }
        teamNameTv.setText(team.getName());
        opponentNameTv.setText(event.getOpponentName());
        // These three loads run after the form is filled; getShowScorer may then show mBtLy again,
        // after it was hidden above.
        getScores();
        setGamesheetView();
        getShowScorer();

        dismissDialog();
    }

    /**
     * Only onSuccess(EventBean, TeamBean), onFailure and onFailureException update this screen.
     * The other callbacks are only forwarded to EventNotifier.
     */
    public void getScoreData() {
        // Called only from onFirstResume, so event must already hold the intent's bean when it
        // runs. Each callback passes the listener itself to EventNotifier as the source.
        mEventModelImpl.getScoreData(event.getId(), false, true, new OnEventListener() {
            @Override
            public void onSuccess() {
                EventNotifier.notifySuccess(this);
            }

            @Override
            public void onSuccess(AssociationNonTeamEventBean bean) {
                EventNotifier.notifyNonTeamEventSuccess(this, bean);
            }

            @Override
            public void onSuccess(RosterCheckInEventDetailsBean bean, List staffList, List playerList) {
                EventNotifier.notifyRosterCheckInSuccess(this, bean, staffList, playerList);
            }

            @Override
            public void onSuccess(List teamBeanList, HashMap eventBeanList, HashMap planBeanList) {
                EventNotifier.notifyUpcomingEventsSuccess(this, teamBeanList, eventBeanList, planBeanList);
            }

            @Override
            public void onSuccess(EventBean event, TeamBean teamBean) {
                // The parameter shadows the field, so the field is set through
                // EditScoreActivity.this. Team and event are replaced before updateUI reads them.
                EventNotifier.notifyEventTeamSuccess(this, event, teamBean);
                team = teamBean;
                EditScoreActivity.this.event = event;
                updateUI();
            }

            @Override
            public void onPastEventSuccess(HashMap weeklyMap) {
                EventNotifier.notifyPastEventSuccess(this, weeklyMap);
            }

            @Override
            public void onAllEventSuccess(HashMap weeklyMap) {
                EventNotifier.notifyAllEventSuccess(this, weeklyMap);
            }

            @Override
            public void onDetailSuccess(EventDetailResult result) {
                EventNotifier.notifyDetailSuccess(this, result);
            }

            @Override
            public void onGamedayMatchupSuccess(GamedayMatchupBean matchupBean) {
                EventNotifier.notifyGamedayMatchupSuccess(this, matchupBean);
            }

            @Override
            public void onDeleteSuccess() {
                EventNotifier.notifyDeleteSuccess(this);
            }

            @Override
            public void onChangeGlobalAvailabilitySuccess(EventDetailResult result) {
                EventNotifier.notifyChangeGlobalAvailabilitySuccess(this, result);
            }

            @Override
            public void onFailChangeAvailability(String msg) {
                EventNotifier.notifyFailChangeAvailability(this, msg);
            }

            @Override
            public void onFailureException(String errorMsg) {
                EventNotifier.notifyFailureException(this, errorMsg);
                // On failure, the wait dialog from onFirstResume closes and the error shows in an
                // alert; the form keeps its empty layout values because updateUI never ran.
                dismissDialog();
                showMessage(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                EventNotifier.notifyFailure(this, errorMsg);
                dismissDialog();
                showMessage(errorMsg);
            }

            @Override
            public void onSaveSuccess() {
                EventNotifier.notifySaveSuccess(this);
            }

            @Override
            public void onAvailabilityNoteChange() {
                EventNotifier.notifyAvailabilityNoteChange(this);
            }
        });
    }
}
