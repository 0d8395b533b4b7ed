/*
 * Runs posted messages and runnables on a dedicated looper thread that the constructor starts.
 * Nothing here ever quits that thread.
 */
package com.norsatia.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

/**A {@link Handler} bound to its own background {@link HandlerThread}, so posted and delayed
 * work never runs on (or waits for) the UI thread.*/
public final class BackgroundHandler extends Handler {

    public BackgroundHandler() {
        super(startLooper());
    }

    @NonNull
    private static Looper startLooper() {
        final HandlerThread thread = new HandlerThread("BackgroundHandler");
        // The thread has to be started before getLooper, which blocks until its looper exists, so
        // super always receives a ready looper.
        thread.start();
        return thread.getLooper();
    }
}
