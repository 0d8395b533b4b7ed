/*
 * Runs the score screen's game-sheet and score actions. Model and helper calls return RxJava
 * observables that run on the io scheduler and deliver on the main thread, where each result or
 * error message goes to the ScoreView. An upload stores the returned URL in the view, posts an
 * EVENT_UPDATE notification, then downloads the sheet again to a local png through
 * downloadGameSheet. A download deletes any local copy first, then either posts a
 * GamesheetUpdateEvent or asks the view to open the file. saveScore and submitScore only hand back
 * the model's observables, and one ScoreModelImpl serves every call.
 */
package com.norsatia.sportTeamApp.score.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.score.GamesheetUpdateEvent;
import com.norsatia.sportTeamApp.score.model.ScoreModelImpl;
import com.norsatia.sportTeamApp.score.view.ScoreView;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

public final class ScorePresenter extends MvpBasePresenter<ScoreView> {
    /**
     * One model instance per presenter; every remove, upload, save and submit goes through it.
     */
    @NonNull
    private final ScoreModelImpl mModel = new ScoreModelImpl();

    public ScorePresenter(Context context) {
        super(context);
    }

    /**
     * exists is read before the delete so the listener can later tell a replaced sheet from a new
     * one; with an empty url the old file is still deleted and no download starts.
     */
    @UiThread
    public final void downloadGameSheet(@NonNull File file, @NonNull String url, @NonNull Context context, boolean openWhenDone) {
        boolean exists = file.exists();
        if (exists) {
            file.delete();
        }
        if (!StringUtil.isEmpty(url)) {
            // Set up with the application context on every call, so the download library is never
            // handed the caller's context.
            FileDownloader.setup(context.getApplicationContext());
            FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath()).setListener(new FileDownloadListener() {
                @Override
                protected void completed(BaseDownloadTask task) {
                    // When the file existed, openWhenDone is ignored and only the event is posted.
                    Log.i(ScorePresenter.this.TAG, "completed");
                    // a replaced sheet is announced, a new one is opened on request
                    if (exists) {
                        EventBus.getDefault().post(new GamesheetUpdateEvent(file));
                    } else if (openWhenDone) {
                        ScorePresenter.this.getView().openGamesheet(file);
                    }
                }

                @Override
                protected void blockComplete(BaseDownloadTask task) {}

                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {}

                // Download errors, like the other empty callbacks here, produce no log line and no
                // view update.
                @Override
                protected void error(BaseDownloadTask task, Throwable e) {}

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {}

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {}

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // The percentage is computed in double and truncated, e.g. 512 of 2048 bytes
                    // gives 25.
                    Log.i(ScorePresenter.this.TAG, "progress = " + (int) ((double) soFarBytes / totalBytes * 100.0));
                }

                @Override
                protected void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {}

                @Override
                protected void warn(BaseDownloadTask task) {}
            }).start();
        }
    }

    @UiThread
    public final void getTimerDirection(@Nonnull String path) {
        // The timer direction for path is fetched off the main thread and then used to open the
        // score editor.
        ChatUtil.getTimerDirection(path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onNext(@Nullable String direction) {
                // Null becomes "" because openEditScoreActivity takes a non-null string.
                getView().openEditScoreActivity(direction == null ? "" : direction);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable th) {
                getView().showMessage(th.getMessage());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    @AnyThread
    public final void removeGameSheet(@NonNull String id) {
        // The emitted url replaces the view's stored game-sheet URL, null mapped to "", before the
        // dialog closes and EVENT_UPDATE is posted with null arguments.
        this.mModel.removeGameSheet(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onNext(@Nullable String url) {
                getView().setGamesheetUrl(url == null ? "" : url);
                getView().dismissDialog();
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.EVENT_UPDATE, null);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable th) {
                getView().showMessage(th.getMessage());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    @AnyThread
    public final void uploadGameSheet(@NonNull String fileName, @NonNull String path, @NonNull Context context) {
        // Only the application context is kept in the callback, which runs after this method
        // returns.
        final Context appContext = context.getApplicationContext();
        this.mModel.uploadGameSheet(fileName, path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onNext(@Nullable String downloadUrl) {
                if (downloadUrl == null) {
                    downloadUrl = "";
                }
                getView().setGamesheetUrl(downloadUrl);
                getView().dismissDialog();
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.EVENT_UPDATE, null);
                // The local copy is named fileName plus ".png" and is deleted here, so
                // downloadGameSheet sees exists false; with openWhenDone false it then neither
                // posts GamesheetUpdateEvent nor opens the file, and it only refreshes the file on
                // disk.
                File file = Global.getInstance().getGamesheetFile(fileName + ".png");
                if (file.exists()) {
                    file.delete();
                }
                downloadGameSheet(file, downloadUrl, appContext, false);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable th) {
                // Upload failures show the throwable's message; no download is attempted.
                getView().showMessage(th.getMessage());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Returns the model's observable unsubscribed, so the caller picks schedulers and handles the
     * result.
     */
    public final Observable<EventBean> saveScore(@NonNull EventBean eventBean) {
        return this.mModel.saveScore(eventBean);
    }

    /**
     * Same as saveScore but for the model's submit call.
     */
    public final Observable<EventBean> submitScore(@NonNull EventBean eventBean) {
        return this.mModel.submitScore(eventBean);
    }


}
