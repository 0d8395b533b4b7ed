package com.norsatia.async;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.ValueCallback;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.norsatia.model.Holder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**A helper class for running things on main thread, background thread, and
 * various timed things like delays.
 * <p/>All methods in this class are threadsafe.
 * */
public final class HandlerHelper extends AsyncExecutor {
    //<editor-fold desc="Static Fields">

    @NonNull private static final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**Pre-made {@link Executor} which always posts the work to the UI-thread handler*/
    @NonNull private static final Executor mUIExecutor = new Executor() {
        // Every call posts, even from the UI thread, so work never runs inline inside the caller's
        // frame.
        @Override
        @AnyThread
        public final void execute(@NonNull Runnable command) {
            mUIHandler.post(command);
        }
    };

    /**
     * Only times delayed background work; when the delay is up, the work itself is handed to the
     * background executor.
     */
    @NonNull private static final BackgroundHandler mDelayHandler = new BackgroundHandler();


    @NonNull private static final Function<Throwable, TaskException> sTaskExceptionFactory =
            new Function<Throwable, TaskException>() {
                @Override
                @Nullable
                public final TaskException apply(@Nullable final Throwable e) {
                    // A null throwable maps to null. A non-null cause is kept only as message
                    // text, because the TaskException(Throwable) constructor passes
                    // String.valueOf(cause) rather than chaining it.
                    return e == null ? null : new TaskException(e); }};

    @NonNull private static final Function<Exception, RuntimeException> sRuntimeExceptionFactory =
            new Function<Exception, RuntimeException>() {
                @Override
                @Nullable
                public final RuntimeException apply(@Nullable final Exception e) {
                    // RuntimeExceptions are rethrown as they are; checked exceptions are wrapped
                    // so callers need no throws clause.
                    return e instanceof RuntimeException ? ((RuntimeException) e) : new RuntimeException(e); }};

    //</editor-fold Static Fields>

    //<editor-fold desc="Static Getters">

    /**Returns a {@link Handler} associated with the UI thread
     * @return the UI Thread handler.*/
    @AnyThread
    @NonNull
    public static Handler getUIThreadHandler() {
        return mUIHandler;}

    @AnyThread
    @NonNull
    public static Executor getUIThreadExecutor() {
        return mUIExecutor;}

    /**Returns the {@link Executor} used for background work, the same one used by
     * {@link #runOnBackgroundThread(Runnable)}.
     * @return The background work executor.*/
    @AnyThread
    @NonNull
    public static Executor getBackgroundThreadExecutor() {
        //noinspection ConstantConditions
        return AsyncExecutor.getExecutor();}

    /**Tells whether the current thread is the main thread.
     * @return true if on the UI-thread; false if on some background thread.*/
    @AnyThread
    public static boolean isUiThread() {
        // Compares loopers, so any thread whose Looper is the main looper counts as the UI thread.
        return Looper.myLooper() == mUIHandler.getLooper();}

    //</editor-fold Static Getters>

    //<editor-fold desc="On-UI-Thread Tasks">

    /**A variation of {@link #runOnUiThread(Runnable)} which will wait until it has been executed before returning
     * For the inverse, use {@link #runOnBackgroundThreadBlocking(Runnable)}
     * @param runnable the work to perform at a later time on the UI-Thread. No null
     * @throws NullPointerException if the specified runnable is null
     * @throws InterruptedException if a signal is received before the runnable can finish*/
    @AnyThread
    public static void runOnUiThreadBlocking(@NonNull final Runnable runnable)
            throws InterruptedException {
        // Already on the UI thread, the runnable runs inline. Posting and then awaiting here would
        // block the UI thread on work it can never reach.
        if(isUiThread()) {
            runnable.run();
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            runOnUiThread(new Runnable() {
                @Override
                @UiThread
                public final void run() {
                    runnable.run();
                    // The latch is counted down only after run() returns normally.
                    latch.countDown();
                }
            });
            // Blocks the calling thread until the posted runnable has finished on the UI thread.
            latch.await();
        }
    }

    /**A variation of {@link #runOnUiThread(Runnable)} which will return a result (from is inner {@link Callable#call()}))
     * and will wait until it has been executed before returning. If the specified Callable throws an exception,
     * it will be wrapped inside of a {@link RuntimeException} before throwing it to the caller. This method
     * is the UI-thread counterpart of {@link #callWorkInBackground(Callable[])}.
     * @param callable Work to perform on the UI thread, and any value to pass back to the calling {@link Thread}. No null
     * @return The result of the specified {@link Callable#call()}
     * @throws NullPointerException If the specified {@link Callable} is null
     * @throws RuntimeException The exception thrown inside the {@link Callable} or others significant issues*/
    @AnyThread
    @CheckResult
    public static <T> T callOnUiThread(@NonNull final Callable<T> callable)
            throws RuntimeException {
        if(isUiThread()) {
            try {
                return callable.call();
            } catch(Exception e) {
                // The inline path wraps every exception, including RuntimeExceptions. The posted
                // path below rethrows RuntimeExceptions unwrapped through
                // sRuntimeExceptionFactory.
                throw new RuntimeException(e);
            }
        } else {
            final Holder<T> result = new Holder<>();
            final Holder.ThrowableHolder<Exception> error = new Holder.ThrowableHolder<>();
            try {
                runOnUiThreadBlocking(
                        new Runnable() {
                            @Override
                            @UiThread
                            public void run() {
                                // The exception is captured on the UI thread and rethrown on the
                                // calling thread once the blocking post returns.
                                try {result.set(callable.call()); }
                                catch(Exception e) {error.set(e); }
                            }});
            } catch(InterruptedException e) {
                // Interruption is surfaced as a RuntimeException, so result is never read in that
                // case.
                error.set(new RuntimeException(e)); }
            error.throwAsTypeIfSet(sRuntimeExceptionFactory);
            return result.get();
        }
    }

    /**Schedules (or executes immediately) the specified runnable on the UI-thread. Either way,
     * the runnable will eventually complete it's work on the UI-Thread.
     * @param runnable the work to perform on the UI-Thread. No null
     * @throws NullPointerException if the specified runnable is null*/
    @AnyThread
    public static void runOnUiThread(@NonNull final Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    //</editor-fold On-UI-Thread Tasks>

    //<editor-fold desc="On-Background-Thread Tasks">

    /**A variation of {@link #runOnBackgroundThread(Runnable)} which will wait until it has been executed before returning
     * For the inverse, use {@link #runOnUiThreadBlocking(Runnable)}
     * @param runnable the work to perform at a later time on one of the application's background threads. No null
     * @throws NullPointerException if the specified runnable is null
     * @throws InterruptedException if a signal is received before the runnable can finish*/
    @AnyThread
    public static void runOnBackgroundThreadBlocking(@NonNull final Runnable runnable)
            throws InterruptedException {
        // Unlike the UI variant, there is no inline shortcut; the caller always blocks, even on a
        // background thread.
        final CountDownLatch latch = new CountDownLatch(1);
        runOnBackgroundThread(new Runnable() {
            @Override
            @WorkerThread
            public final void run() {
                try {
                    runnable.run();
                } finally {
                    latch.countDown();
                }
            }});
        latch.await();
    }

    /**Schedules the specified runnable on one of the application's
     * dynamic thread pools.
     * @param runnable the work to perform at a later time on one of the application's background threads. No null
     * @throws NullPointerException if the specified runnable is null*/
    @AnyThread
    public static void runOnBackgroundThread(@NonNull final Runnable runnable) {
        runOnBackgroundThread(runnable, 0);
    }

    /**A variation of {@link #doWorkInBackground(Runnable...)} taking a collection of runnables;
     * it will not return until all background work has completed.
     * @param runnable the work to perform on the application's background threads. No null
     * @throws NullPointerException If the specified collection is null
     * @throws TaskException If a signal is received before the runnables complete*/
    @WorkerThread
    public static void doWorkInBackground(
            @NonNull final Collection<Runnable> runnable)
            throws TaskException {
        // The collection is copied to an array in its iteration order before the varargs overload
        // runs.
        doWorkInBackground(runnable.toArray(new Runnable[runnable.size()]));}

    /**Executes the specified runnable on a background thread. If the specified delay is 0 then
     * the runnable is handed to the background executor immediately; otherwise it is handed
     * over after the delay.
     * @param delayMilliseconds A delay in milliseconds to wait before running. Must be >= 0
     * @param runnable The work to perform at a later time on a background thread. No null
     * @throws NullPointerException If the specified runnable is null*/
    @AnyThread
    public static void runOnBackgroundThread(
            @NonNull final Runnable runnable,
            @IntRange(from = 0) final long delayMilliseconds) {
        // A zero delay skips the delay handler and goes straight to the executor.
        if(delayMilliseconds == 0) {
            //noinspection ConstantConditions
            AsyncExecutor
                    .getExecutor()
                    .execute(runnable);
        } else {
            //noinspection ConstantConditions
            mDelayHandler.postDelayed(
                    new Runnable() {
                        @Override
                        @AnyThread
                        public final void run() {
                            // Only the hand-off runs on the delay handler's thread, so long work
                            // never holds up other delayed posts.
                            AsyncExecutor
                                    .getExecutor()
                                    .execute(runnable); }},
                    delayMilliseconds);}}

    //</editor-fold On-Background-Thread Tasks>

    //<editor-fold desc="Mixed Thread Tasks">

    /**A variation of {@link #doWorkInBackground(Collection)} which will return a collection of results
     * (as returned from each specified {@link Callable#call()})
     * in the order in which the specified {@link Callable}s were given and will wait until all of them have finished.
     * This method is otherwise equivalent to {@link #doWorkInBackground(Collection)}.
     * @param callables Work to perform in the background, each returning a value which will be returned back to the calling thread. No null
     * @return The result of all specified {@link Callable#call()}s; in order in which they are specified.
     * @throws NullPointerException If the specified {@link Callable} is null
     * @throws TaskException The exception thrown inside any of the {@link Callable}s or others significant issues*/
    @CheckResult
    @WorkerThread
    public static <T> ArrayList<T> callWorkInBackground(
            @NonNull final Callable<T> ... callables)
            throws TaskException {
        return callWorkInBackground(Arrays.asList(callables));}

    /**Runs the specified runnables on the application's background threads and
     * <b>will not return until all background work has completed or the wait was interrupted</b>.
     * @param runnables the work to perform on the application's background threads. No null
     * @throws NullPointerException If the specified runnables are null
     * @throws TaskException If a signal is received before the runnables complete. If an interruption occurs, some
     * runnables may or may not have run*/
    @WorkerThread
    public static void doWorkInBackground(
            @NonNull final Runnable... runnables)
            throws TaskException {
        // A count of one is enough: either the finish runnable or the error callback releases the
        // waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final Holder.ThrowableHolder<Throwable> error = new Holder.ThrowableHolder<>(null);
        doWorkInBackground(
                new Runnable() {
                    @Override
                    @UiThread
                    public final void run() {
                        latch.countDown(); }},
                new ValueCallback<Throwable>() {
                    @Override
                    @UiThread
                    public final void onReceiveValue(@Nullable final Throwable e) {
                        error.set(e);
                        latch.countDown();
                    }},
                runnables);
        try {
            latch.await();
        } catch(InterruptedException e) {
            error.set(e);
        }
        error.throwAsTypeIfSet(sTaskExceptionFactory);
    }

    /**Executes the specified runnables on the application's background threads and
     * reports back on the UI-Thread once all of them have finished.
     * <b>If waiting for the runnables is interrupted and an error callback was given, the
     * error is passed to the callback and the finish runnable does not run.</b>
     *
     * @param onFinishUIRunnable A runnable which will run on the UI-Thread after all work has been completed. No null
     * @param onErrorCallback A {@link ValueCallback} which will be executed on the UI-Thread with an error if any occurs. Optional; may be null
     * @param runnables the work to perform at a later time on the application's background threads. Null entries are skipped
     * @throws NullPointerException If the specified runnables are null*/
    @AnyThread
    public static void doWorkInBackground(
            @NonNull final Runnable onFinishUIRunnable,
            @Nullable final ValueCallback<Throwable> onErrorCallback,
            @NonNull final Runnable... runnables) {
        // The waiting happens on a background thread, so the caller of this overload never blocks.
        runOnBackgroundThread(new Runnable() {
            @Override
            @WorkerThread
            public final void run() {
                // The latch is sized to every slot, nulls included. With an empty array the count
                // is 0, await returns at once and the finish runnable is posted.
                final CountDownLatch latch = new CountDownLatch(runnables.length);
                for(Runnable runnable : runnables) {
                    if(runnable == null) {
                        // Null slots are counted down straight away so the latch can still reach
                        // zero.
                        latch.countDown();
                        continue;
                    } else {
                        runOnBackgroundThread(new Runnable() {
                            @Override
                            @WorkerThread
                            public final void run() {
                                try {
                                    runnable.run();
                                } finally {
                                    latch.countDown();
                                }
                            }});
                    }
                }
                try {
                    latch.await();
                } catch(InterruptedException e) {
                    // Without an error callback, an interruption falls through and the finish
                    // runnable is posted as if all work had completed.
                    if(onErrorCallback != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            @UiThread
                            public void run() {
                                onErrorCallback.onReceiveValue(e); }});
                        return;
                    }
                } catch(Throwable e) {
                    // Any other throwable still posts the finish runnable before it is rethrown.
                    runOnUiThread(onFinishUIRunnable);
                    throw e;
                }
                runOnUiThread(onFinishUIRunnable); }});}

    /**A variation of {@link #doWorkInBackground(Collection)} which will return a collection of results
     * (as returned from each specified {@link Callable#call()})
     * in the order in which the specified {@link Callable}s were given and will wait until all of them have finished.
     * This method is otherwise equivalent to {@link #doWorkInBackground(Collection)}.
     * @param callables Work to perform in the background, each returning a value which will be returned back to the calling thread. No null
     * @return The result of all specified {@link Callable#call()}s; in order in which they are specified.
     * @throws NullPointerException If the specified {@link Callable} is null
     * @throws TaskException The exception thrown inside any of the {@link Callable}s or others significant issues*/
    @CheckResult
    @WorkerThread
    public static <T> ArrayList<T> callWorkInBackground(
            @NonNull final Collection<Callable<T>> callables)
            throws TaskException {
        //noinspection ConstantConditions
        final CountDownLatch latch = new CountDownLatch(callables.size());
        final Holder.ThrowableHolder<Throwable> error = new Holder.ThrowableHolder<>(null);
        // Results are keyed by submission index, so values() comes back in input order whatever
        // order the callables finish in.
        final NavigableMap<Integer, T> results = new TreeMap<>();
        int i = 0;
        for(final Callable<T> callable : callables) {
            // Each task needs its own final copy of the loop index.
            final int index = i;
            runOnBackgroundThread(new Runnable() {
                @Override
                @WorkerThread
                public final void run() {
                    try {
                        final T value = callable.call();
                        synchronized(results) {
                            results.put(index, value); }}
                    catch(Exception e) {
                        error.set(e); }
                    finally {
                        // The countdown is in finally, so a throwing callable still releases the
                        // waiter.
                        latch.countDown(); }}});
            i++;
        }
        try {
            latch.await(); }
        catch(InterruptedException e) {
            error.set(e); }
        error.throwAsTypeIfSet(sTaskExceptionFactory);
        // A callable that threw leaves no entry, but in that case the error has already been
        // thrown above.
        return new ArrayList<>(results.values());}

    //</editor-fold Mixed Thread Tasks>

    //<editor-fold desc="Internal Implementation/Specifics">

    private HandlerHelper() { }

    //</editor-fold Internal Implementation/Specifics>

    //<editor-fold desc="Future & Deferred Tasks">

    /**Executes (in-line or scheduled on UI-Thread per params) the specified runnable on the UI-Thread.
     * If called on the UI-Thread without forcing a post then the runnable is
     * executed in-line without delay. Otherwise the runnable is posted to run at the earliest time.
     * @param runnable the work to perform at a later time on the application's UI-Thread. No null
     * @param forcePost true to always post the runnable, even when already on the UI-Thread
     * @throws NullPointerException If the specified runnable is null*/
    @AnyThread
    public static void runOnUiThread(
            @NonNull final Runnable runnable,
            final boolean forcePost) {
        runOnUiThread(runnable, forcePost, 0);
    }

    /**Executes (in-line or scheduled on UI-Thread per params) the specified runnable on the UI-Thread.
     * If called on the UI-Thread without forcing a post and without a delay then the runnable is
     * executed in-line. Otherwise the runnable is posted to run after the delay.
     * @param runnable the work to perform at a later time on the application's UI-Thread. No null
     * @throws NullPointerException If the specified runnable is null*/
    @AnyThread
    public static void runOnUiThread(
            @NonNull final Runnable runnable,
            final boolean forcePost,
            @IntRange(from=0) final long delayMilliseconds) {
        // Runs inline only when there is no forced post, no delay, and the caller is already on
        // the UI thread.
        if(!forcePost && delayMilliseconds == 0 && isUiThread()) {
            runnable.run();
            return; }
        // A zero delay still posts the runnable, to run at the earliest time.
        mUIHandler.postDelayed(runnable, delayMilliseconds);}

    //</editor-fold Future & Deferred Tasks>



    //<editor-fold desc="Timed Scheduling">
    /**Removes any pending posts of the specified {@link Runnable} from the {@link #getUIThreadHandler()}.
     * @param runnable The runnable to remove*/
    @AnyThread
    public static void removeUiCallbacks(@NonNull final Runnable runnable) {
        mUIHandler.removeCallbacks(runnable); }

    /**
     * Keyed by the caller's runnable, so one runnable can hold only one fixed-rate schedule at a
     * time. Every access is made under synchronized(mFixedRateMap).
     */
    @NonNull private static final Map<Runnable, ScheduledRunnable> mFixedRateMap = new HashMap<>();

    /**Schedules the specified runnable to execute on a specific interval/rate on the UI thread.
     * Uses {@link SystemClock#uptimeMillis()} under the hood.
     * @param runnable The runnable to execute on the ui at fixed rate schedule
     * @param delayMilliseconds The delay before the first execution, in the given time unit
     * @param intervalMilliseconds The time to wait between executions, in the given time unit
     * @param timeUnit The time unit to interpret all time durations in
     * @return true if successfully scheduled at a fixed rate; false if already scheduled
     * */
    @AnyThread
    public static boolean scheduleOnUiThreadAtFixedRate(
            @NonNull final Runnable runnable,
            @IntRange(from=0) final long delayMilliseconds,
            @IntRange(from=1) final long intervalMilliseconds,
            @NonNull final TimeUnit timeUnit) {
        synchronized(mFixedRateMap) {
            if(mFixedRateMap.get(runnable) != null) {
                return false; }
            // Despite their "Milliseconds" names, both durations are read in timeUnit and
            // converted here.
            final ScheduledRunnable scheduledRunnable = new ScheduledRunnable(
                    runnable,
                    TimeUnit.MILLISECONDS.convert(delayMilliseconds, timeUnit),
                    TimeUnit.MILLISECONDS.convert(intervalMilliseconds, timeUnit));
            mFixedRateMap.put(runnable, scheduledRunnable);
            // The first run is posted at uptime + delay. Each later run reposts itself from
            // ScheduledRunnable.run().
            return mUIHandler.postAtTime(scheduledRunnable, scheduledRunnable.mNextTargetRuntime); }}

    /**Unschedules the specified runnable from the recurring fixed-rate schedule on the UI thread.
     * Uses {@link SystemClock#uptimeMillis()} under the hood.
     * @return true if successfully unscheduled; false if was not scheduled yet*/
    @AnyThread
    public static boolean unscheduledOnUiThreadAtFixedRate(@NonNull final Runnable runnable) {
        synchronized(mFixedRateMap) {
            final ScheduledRunnable scheduledRunnable = mFixedRateMap.remove(runnable);
            if(scheduledRunnable == null) {
                return false; }
            // Removing the pending post alone is not enough: a run already executing would repost
            // itself, so the cancel flag also stops that.
            mUIHandler.removeCallbacks(scheduledRunnable);
            scheduledRunnable.cancel();
            return true; }}

    //</editor-fold Timed Scheduling>



    //<editor-fold desc="Class Definitions">

    private static final class ScheduledRunnable implements Runnable {
        @NonNull private final Runnable mTarget;
        @IntRange(from=0) private long mNextTargetRuntime = 0;
        @IntRange(from=1) private final long mIntervalMs;
        private boolean mCancelled = false;

        @UiThread
        @Override
        public final void run() {
            // A cancelled wrapper still sitting in the queue does nothing.
            if(mCancelled) {
                return; }
            final long now = SystemClock.uptimeMillis();
            // Advances at least one interval and skips any missed slots instead of replaying them.
            // Example: next=1000, interval=100, now=1350 gives 1100, 1200, 1300, 1400, so the next
            // run is at 1400.
            do {
                mNextTargetRuntime += mIntervalMs;
            } while(mNextTargetRuntime < now);
            mTarget.run();
            // Checked again so the target can unschedule itself from inside its own run.
            if(mCancelled) {
                return; }
            mUIHandler.postAtTime(this, mNextTargetRuntime);
        }

        private ScheduledRunnable(
                @NonNull final Runnable target,
                @IntRange(from=0) final long delayMs,
                @IntRange(from=1) final long intervalMs) {
            mTarget = target;
            // Times use uptimeMillis, the same clock that postAtTime uses.
            mNextTargetRuntime = SystemClock.uptimeMillis() + delayMs;
            mIntervalMs = intervalMs;
        }

        @AnyThread
        private void cancel() {
            mCancelled = true;
        }
    }

    /**{@link InterruptedException} implementation signifying that background work failed or was interrupted.*/
    @SuppressWarnings("unused")
    public static final class TaskException extends InterruptedException {
        public TaskException() { super(); }
        public TaskException(@Nullable final String message) {
            super(message); }
        public TaskException(@Nullable final Throwable cause) {
            // The cause becomes the message text only; it is not set as the exception's cause.
            this(String.valueOf(cause)); }
        public TaskException(@Nullable final String message, @Nullable final Throwable cause) {
            // A null message or cause shows up as the text "null".
            this(message + ": " + cause); }
    }

    //</editor-fold Class Definitions>
}
