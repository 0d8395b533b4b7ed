/*
 * Downloads an APK named in the start intent's extras to a path from FileUtil, then announces it
 * by posting an ApkDownloadEvent on the default EventBus. If a file already sits at that path, it
 * skips the download and posts the event on the main looper after a three-second delay. Otherwise
 * FileDownloader fetches the URL, and only its completed callback posts the event; errors are just
 * logged, so subscribers hear nothing on failure. As an IntentService, intents are handled one at
 * a time on its worker thread.
 */
package com.norsatia.sportTeamApp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.util.FileUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ApkDownloadService extends IntentService {

    public static final String FILE_NAME = "file_name";
    public static final String FILE_URL = "file_url";
    public static final String MESSAGE = "message";
    public static final String STORE_URL = "store_url";

    private static final String TAG = "ApkDownloadService";

    /**
     * If not initiate with a default constructor, the NoSuchMethodException Exception will
     * pop out.
     */
    public ApkDownloadService() {
        // The name given here labels the worker thread logged in onHandleIntent.
        super("ApkDownloadService");
    }

    /**
     * Will be executed in a background thread, implement with sync logic...
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "current thread = " + Thread.currentThread().getName());

        final String fileName = intent.getStringExtra(FILE_NAME);
        String fileUrl = intent.getStringExtra(FILE_URL);
        String msg = intent.getStringExtra(MESSAGE);
        String url = intent.getStringExtra(STORE_URL);
        // One path serves both the existence check and the download target, so a finished download
        // is reused on the next request with the same file name.
        String filePath = FileUtil.getApkFileUrl(fileName);
        File file = new File(filePath);

        // Any existing file counts as already downloaded; its size or contents are not checked.
        if(file.exists()) {
            // Posted through a main-looper Handler so the event fires on the main thread 3000 ms
            // later, after onHandleIntent has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(
                            new ApkDownloadEvent(filePath, msg, url, fileName));
                }
            }, 3000);
        } else {
            // The downloader is set up with this service's context before getImpl is used.
            FileDownloader.setup(this);
            FileDownloader.getImpl()
                    .create(fileUrl)
                    .setPath(filePath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Casting before dividing avoids integer division; 512 of 2048 bytes
                            // gives 25.0, logged as 25.
                            double percent = (double)soFarBytes / totalBytes * 100;
                            Log.i(TAG, "progress = " + (int)percent);
                        }

                        @Override
                        protected void blockComplete(BaseDownloadTask task) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            Log.i(TAG, "completed");
                            EventBus.getDefault().post(
                                    new ApkDownloadEvent(filePath, msg, url, fileName));
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // Failure is logged only; no event is posted, so listeners waiting for
                            // the APK never receive one.
                            Log.i(TAG, "error = " + e);
                        }

                        @Override
                        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }
}
