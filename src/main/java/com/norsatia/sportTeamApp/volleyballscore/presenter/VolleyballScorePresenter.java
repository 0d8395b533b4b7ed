/*
 * Checks and saves volleyball score input and manages the game sheet image for an event, reporting
 * results through a VolleyballScoreView. The score fields arrive as a flat list of EditTexts in
 * pairs, our score first and then theirs, one pair per set. validateForms checks them; saveScore
 * then sends the overall score, and saveGameResult sends the filled sets after it. mSavingData
 * links the two save steps: saveScore sets it when a save starts, and it is cleared only when a
 * step fails or the set results finish. uploadGameSheet and removeGameSheet change the sheet on
 * the server, and uploadGameSheet then fetches a fresh local copy through downloadGameSheet.
 */
package com.norsatia.sportTeamApp.volleyballscore.presenter;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.score.GamesheetUpdateEvent;
import com.norsatia.sportTeamApp.score.model.ScoreModelImpl;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.volleyballscore.view.VolleyballScoreView;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyballScorePresenter extends MvpBasePresenter<VolleyballScoreView> {


    /**
     * True from the start of saveScore until the save chain fails or the set results complete.
     * While it is true, saveScore does nothing, so repeated taps send only one save.
     */
    private boolean mSavingData = false;
    @NonNull
    private final ScoreModelImpl mModel = new ScoreModelImpl();

    public VolleyballScorePresenter(Context context) {
        super(context);
    }

    public final boolean validateForms(@NonNull String our_score,
                                       @NonNull String their_score,
                                       @NonNull List<EditText> scoreEditTextList) {

        if (StringUtil.isEmpty(our_score) || StringUtil.isEmpty(their_score)) {
            getView().showMessage(BaseApplication.getContext().getString(R.string.please_enter_a_final_set));
            return false;
        }

        // Fields are read in pairs (0,1), (2,3) and so on; with 5 fields count is 2 and the last
        // field is ignored.
        int count = scoreEditTextList.size() / 2;
        for (int i = 0; i < count; i ++) {
            int first_index = i * 2, second_index = first_index + 1;
            EditText et1 = scoreEditTextList.get(first_index);
            EditText et2 = scoreEditTextList.get(second_index);

            String s1 = et1.getText().toString();
            String s2 = et2.getText().toString();

            // A set is rejected only when exactly one of its two fields is filled; a pair with
            // both fields empty counts as a set not played.
            if ((StringUtil.isEmpty(s1) && ! StringUtil.isEmpty(s2)) || (!StringUtil.isEmpty(s1) && StringUtil.isEmpty(s2))) {
                getView().showMessage(BaseApplication.getContext().getString(R.string.please_enter_a_score));
                return false;
            }
        }

        return true;
    }

    /**
     * Called from saveScore's observer after the overall score is saved, and finishes the save: on
     * success it clears mSavingData, closes the dialog, calls goBack and posts SCORE_UPDATE with
     * the event.
     */
    private void saveGameResult(@NonNull final EventBean eventBean,
                                @NonNull List<EditText> scoreEditTextList) {

        JSONArray sets = new JSONArray();
        int count = scoreEditTextList.size() / 2;
        for (int i = 0; i < count; i ++) {
            int first_index = i * 2, second_index = first_index + 1;
            EditText et1 = scoreEditTextList.get(first_index);
            EditText et2 = scoreEditTextList.get(second_index);

            String s1 = et1.getText().toString();
            String s2 = et2.getText().toString();

            // Pairs that are empty or half filled are skipped here, not rejected, so validateForms
            // has to run beforehand to catch the half-filled ones.
            if (StringUtil.isEmpty(s1) || StringUtil.isEmpty(s2)) {
                continue;
            }

            try {
                JSONObject set = new JSONObject();
                // Values are kept as the entered text: fields 25 and 20 give
                // {"us":"25","them":"20"}, and the array of these objects is sent as one JSON
                // string.
                set.put("us", s1);
                set.put("them", s2);
                sets.put(set);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mModel.saveVolleyballGameResult(eventBean.getId(), sets.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String result) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getView().dismissDialog();
                        mSavingData = false;
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mSavingData = false;
                        getView().dismissDialog();
                        getView().goBack();
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SCORE_UPDATE, eventBean);
                    }
                });
    }

    /**
     * Fills eventBean with the final score, the score note, the count flag and a result, then
     * saves it; the set results follow in saveGameResult. A call made while a save is running is
     * dropped. our_score and their_score must parse as integers after trimming, or
     * Integer.parseInt throws.
     */
    public final void saveScore(@NonNull final EventBean eventBean,
                                @NonNull final TeamBean teamBean,
                                @NonNull final String our_score,
                                @NonNull final String their_score,
                                @NonNull final List<EditText> scoreEditTextList,
                                     @NonNull String path,
                                  boolean count_record) {
        if (! mSavingData) {
            getView().showSavingSpinner();
            mSavingData = true;
            eventBean.setOurScore(our_score);
            eventBean.setTheirScore(their_score);
            eventBean.setScoreNote(path);
            eventBean.setCountRecord(count_record);
            // The result starts as a tie and changes only when one score is strictly higher: 3 to
            // 1 gives a win, 1 to 3 a loss, and 2 to 2 stays a tie.
            eventBean.setResult(BaseApplication.getContext().getString(R.string.common_tie));
            if (Integer.parseInt(our_score.trim()) > Integer.parseInt(their_score.trim())) {
                eventBean.setResult(BaseApplication.getContext().getString(R.string.common_win));
            } else if (Integer.parseInt(our_score.trim()) < Integer.parseInt(their_score.trim())) {
                eventBean.setResult(BaseApplication.getContext().getString(R.string.common_loss));
            }

            // When the event is submitted to the league, its association score is marked as
            // submitted before the event is sent.
            if (eventBean.getSubmitToLeague().equalsIgnoreCase("1")){
                eventBean.getAssociationScore().setAlreadySubmitted(true);
            }


            mModel.saveScore(eventBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EventBean>() {
                        // A flag for this one subscription that tells onComplete whether onNext
                        // has already sent the set results.
                        private boolean mResultSaved = false;

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull EventBean eventBean) {
                            // onComplete calls saveGameResult only when onNext has not already
                            // done so, so the set results are sent once.
                            mResultSaved = true;
                            // Uses the event returned by the save, which shadows the outer
                            // eventBean.
                            saveGameResult(eventBean, scoreEditTextList);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            getView().dismissDialog();
                            // Clearing the flag lets the user try the save again.
                            mSavingData = false;
                            getView().showMessage(e.getMessage());
                            Log.e(logTag, "onError " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            // Runs whether or not onNext fired, and passes the entered scores to
                            // ChatUtil.updateScore along with the event's thread id.
                            ChatUtil.updateScore(eventBean.getThreadId(), our_score, their_score);
                            if (!mResultSaved) {
                                saveGameResult(eventBean, scoreEditTextList);
                            }
                        }
                    });
        }
    }


    @AnyThread
    public final void uploadGameSheet(@NonNull final String event_id,
                                      @NonNull String image_path,
                                      @NonNull  Context context) {

        // The application context is captured for the download that onNext starts after this
        // method has returned.
        final Context ctx = context.getApplicationContext();

        mModel.uploadGameSheet(event_id, image_path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@Nullable String url) {
                        // A null URL is shown as an empty one, and downloadGameSheet then returns
                        // without downloading anything.
                        if (url == null) {
                            url = "";
                        }

                        getView().setGamesheetUrl(url);
                        getView().dismissDialog();

                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.EVENT_UPDATE, null);

                        // The old local copy is deleted before downloadGameSheet runs. That call
                        // therefore sees no existing file, and with action_when_done false its
                        // completion neither posts an update nor opens the sheet.
                        File output_file = Global.getInstance().getGamesheetFile(event_id + ".png");
                        if (output_file.exists()) {
                            output_file.delete();
                        }

                        downloadGameSheet(output_file, url, ctx, false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().dismissDialog();
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes the sheet on the server and shows the URL the server returns, or an empty one when
     * it is null. Unlike uploadGameSheet, it leaves any local copy in place.
     */
    @AnyThread
    public final void removeGameSheet(@NonNull String event_id) {
        mModel.removeGameSheet(event_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@Nullable String url) {
                        if (url == null) {
                            url = "";
                        }

                        getView().setGamesheetUrl(url);
                        getView().dismissDialog();
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.EVENT_UPDATE, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().dismissDialog();
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Replaces output_file with the file at url. Whether the file existed beforehand decides what
     * completion does: a file that existed leads to a GamesheetUpdateEvent on the event bus;
     * otherwise action_when_done tells the view to open the sheet. An empty url only deletes the
     * old file.
     */
    @UiThread
    public final void downloadGameSheet(@NonNull final File output_file,
                                        @NonNull  String url,
                                        @NonNull Context ctx,
                                        final boolean action_when_done) {

        // Read before the delete below, because after it the file never exists.
        final boolean exists = output_file.exists();
        if (exists) {
            output_file.delete();
        }

        if (StringUtil.isEmpty(url)) {
            return;
        }

        // Setup runs again on every call, with the application context, before the task is
        // created.
        FileDownloader.setup(ctx.getApplicationContext());
        FileDownloader.getImpl().create(url)
                .setPath(output_file.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(final BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Logs the truncated percentage of bytes received: 512 of 2048 bytes logs
                        // 25.
                        Log.i(logTag, "progress = " + ((int)((double)soFarBytes / (double)totalBytes * 100.0)));
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.i(logTag, "completed");
                        if (exists) {
                            // 更新签到表
                            EventBus.getDefault().post(new GamesheetUpdateEvent(output_file));
                        } else if (action_when_done) {
                            getView().openGamesheet(output_file);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                    }
                })
                .start();
    }

}
