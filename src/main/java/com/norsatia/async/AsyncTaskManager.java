/*
 * Runs AsyncTasks on the shared scaling executor rather than AsyncTask's default ones. A rejected
 * start or an OutOfMemoryError is logged instead of thrown.
 */
package com.norsatia.async;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.norsatia.common.utilities.Log;

import java.util.concurrent.RejectedExecutionException;

public final class AsyncTaskManager extends AsyncExecutor {
    @NonNull
    private static final String TAG = "AsyncTaskManager";

    private AsyncTaskManager() {
    }

    @SafeVarargs
    @NonNull
    public static <P> AsyncTask<P, ?, ?> execute(@NonNull final AsyncTask<P, ?, ?> task, final P... params) {
        try {
            task.executeOnExecutor(
                    getExecutor(),
                    params
            );
        }
        catch ( final RejectedExecutionException | OutOfMemoryError e ) {
            Log.e(TAG, "Could not execute task: " + e);
        }

        // The task is returned even when it never started, so callers should not assume it is
        // running.
        return task;
    }
}
