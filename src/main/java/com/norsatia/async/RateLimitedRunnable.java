package com.norsatia.async;

import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.norsatia.common.utilities.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**Wraps around an existing task with rate-limiting controls. The minimum interval between runs
 * is measured according to the specified {@link DelayMode}.
 * @see Runnable
 * @see HandlerHelper#runOnBackgroundThread(Runnable)
 * @see HandlerHelper#runOnUiThread(Runnable)*/
public final class RateLimitedRunnable {
    @NonNull static final String TAG = RateLimitedRunnable.class.getSimpleName();

    /**
     * Submits the target run and, once it finishes, drives the state machine forward.
     */
    @NonNull final Runnable mConsumerRunnable;
    @NonNull final Executor mTargetExecutor;
    @NonNull final Object mStateLock = new Object();
    /**
     * Waiters released by the run now in progress. mOnNotifyNext holds waiters for the queued run.
     */
    @NonNull List<Runnable> mOnNotify = new LinkedList<>();

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            MODE_LEADING_EDGE,
            MODE_TRAILING_EDGE,
    })
    public @interface DelayMode {}

    /**The interval is measured from the time a run was started; tasks will begin at the
     * earliest possible time conforming to the specified interval.*/
    public static final int MODE_LEADING_EDGE = 0;

    /**The implementation will wait for any ongoing tasks to complete and then delay the
     * specified interval period before allowing the task to be run again.*/
    public static final int MODE_TRAILING_EDGE = 1;

    /**
     * WAITING: idle. RUNNING: one run in flight. RUNNING_AND_QUEUED: one run in flight plus
     * exactly one pending run; further requests merge into it.
     */
    private static final int STATE_WAITING = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_RUNNING_AND_QUEUED = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            STATE_WAITING,
            STATE_RUNNING,
            STATE_RUNNING_AND_QUEUED})
    public @interface State {}

    /**Timestamp of the last run's start ({@link #MODE_LEADING_EDGE}) or finish ({@link #MODE_TRAILING_EDGE}).
     * Used to calculate the delay before executing any next run.*/
    long mLastRunMsRealtime;

    @NonNull List<Runnable> mOnNotifyNext = new LinkedList<>();

    /**The internal state machine. Volatile to allow direct reads from outside synchronized blocks and executors;
     * cannot modify without synchronized(mStateLock) { }*/
    @State volatile int mState = STATE_WAITING;
    @IntRange(from=0) final long mMinimumIntervalMs;
    /**
     * Set when any merged request asked for immediacy. It is read and cleared only when the queued
     * run starts.
     */
    volatile boolean mRunImmediately;

    public RateLimitedRunnable(@NonNull final Runnable target) {
        this(target, 0, TimeUnit.MILLISECONDS); }

    public RateLimitedRunnable(@NonNull final Runnable target, @IntRange(from = 0) final long intervalAmount, @NonNull final TimeUnit intervalTimeUnits) {
        this(HandlerHelper.getBackgroundThreadExecutor(), target, intervalAmount, intervalTimeUnits); }

    public RateLimitedRunnable(@NonNull final Runnable target, @IntRange(from = 0) final long intervalAmount, @NonNull final TimeUnit intervalTimeUnits, @DelayMode int delayMode) {
        this(HandlerHelper.getBackgroundThreadExecutor(), target, intervalAmount, intervalTimeUnits, delayMode); }

    public RateLimitedRunnable(@NonNull final Executor targetExecutor, @NonNull final Runnable target) {
        this(targetExecutor, target, 0, TimeUnit.MILLISECONDS, MODE_LEADING_EDGE); }

    public RateLimitedRunnable(@NonNull final Executor targetExecutor, @NonNull final Runnable target, @IntRange(from = 0) final long intervalAmount, @NonNull final TimeUnit intervalTimeUnits) {
        this(targetExecutor, target, intervalAmount, intervalTimeUnits, MODE_LEADING_EDGE); }

    public RateLimitedRunnable(@NonNull final Executor targetExecutor, @NonNull final Runnable target, @IntRange(from = 0) final long intervalAmount, @NonNull final TimeUnit intervalTimeUnits, @DelayMode int delayMode) {
        mTargetExecutor = targetExecutor;
        // The interval is stored in milliseconds whatever unit was given.
        mMinimumIntervalMs = TimeUnit.MILLISECONDS.convert(intervalAmount, intervalTimeUnits);
        mConsumerRunnable = new Runnable() {
            @NonNull
            final Runnable mOnRunFinish = new Runnable() {
                @Override
                @AnyThread
                public final void run() {
                    // In trailing mode the finish time is stamped before the state changes, so the
                    // next delay counts from the finish.
                    if(delayMode == RateLimitedRunnable.MODE_TRAILING_EDGE)
                        mLastRunMsRealtime = SystemClock.elapsedRealtime();
                    synchronized(mStateLock) {
                        // Waiters are released before the state changes. This run's waiters go
                        // first, then the queued run's waiters move up.
                        notifyWaiters();
                        switch(mState) {
                            // Reached when resetState ran while a run was in flight.
                            case RateLimitedRunnable.STATE_WAITING:
                                Log.i(TAG, "Entered bad state; runnable may not have run within specifications");
                                //Probably from a reset
                                if(!mOnNotify.isEmpty()) {
                                    mState = STATE_RUNNING;
                                    final boolean now = mRunImmediately;
                                    mRunImmediately = false;
                                    HandlerHelper.runOnBackgroundThread(
                                            mConsumerRunnable,
                                            now ? 0 : Math.max(0, mLastRunMsRealtime - SystemClock.elapsedRealtime() + mMinimumIntervalMs) ); }
                                break;
                            case RateLimitedRunnable.STATE_RUNNING:
                                mState = STATE_WAITING;
                                break;
                            case RateLimitedRunnable.STATE_RUNNING_AND_QUEUED:
                                // The queued run becomes the current run; no new request is needed
                                // to start it.
                                mState = STATE_RUNNING;
                                if(mRunImmediately) {
                                    mRunImmediately = false;
                                    HandlerHelper.runOnBackgroundThread(mConsumerRunnable); }
                                else
                                    HandlerHelper.runOnBackgroundThread(
                                            mConsumerRunnable,
                                            Math.max(0, mLastRunMsRealtime - SystemClock.elapsedRealtime() + mMinimumIntervalMs) );
                                break;
                            default:
                                throw new IllegalStateException("Unhandled state: " + mState);
                        }}}};

            @NonNull
            private final Runnable mTargetRunnable = new Runnable() {
                @Override
                @AnyThread
                public final void run() {
                    try {
                        target.run(); }
                    finally {
                        // Completion is handled on a background thread, whatever executor ran the
                        // target.
                        HandlerHelper.runOnBackgroundThread(mOnRunFinish); } }};

            @Override
            @WorkerThread
            public final void run() {
                mTargetExecutor.execute(mTargetRunnable);
                // Leading mode stamps the time the run was handed to the executor, not the time
                // the target actually starts.
                if(delayMode == RateLimitedRunnable.MODE_LEADING_EDGE)
                    mLastRunMsRealtime = SystemClock.elapsedRealtime(); }

            @AnyThread
            final void notifyWaiters() {
                synchronized(mStateLock) {
                    for(final Runnable notifyTarget : mOnNotify)
                        HandlerHelper.runOnBackgroundThread(notifyTarget);
                    mOnNotify.clear();
                    // The lists are swapped rather than reallocated, so the emptied list becomes
                    // the next queue.
                    final List<Runnable> temp = mOnNotify;
                    mOnNotify = mOnNotifyNext;
                    mOnNotifyNext = temp;
                }
            }};
    }

    /**Schedules the {@link RateLimitedRunnable} to run as soon it is eligible/per the specifications for the
     * {@link #mMinimumIntervalMs} and (if one was specified) the {@link DelayMode}.
     * To run immediately, use {@link #requestRunNow()}.
     * To wait for the run, see {@link #requestRunAndWait(boolean)}.*/
    @AnyThread
    public final boolean requestRun() {
        return requestRun(false); }

    /**Requests the {@link RateLimitedRunnable} to run; it will be scheduled for completion
     * as soon as per the specifications for the {@link #mMinimumIntervalMs} and (if one was specified) the
     * {@link DelayMode}. If a run is currently in progress, another run is queued after it.
     * Specify the {@param immediate} arg as {@code true} to waive the runnable of its rate limiting
     * capabilities and instruct that the wrapped task runs as soon as possible after
     * any current run (if any).
     * @param immediate true to run now and do not rate limit (this executes, in turn, the runnable);
     *                  false to be eligible to run right away if possible but to rate limit as per the specs
     * @return {@code true} if a new run was scheduled; {@code false} if it was queued behind a current run*/
    @AnyThread
    public final boolean requestRun(final boolean immediate) {
        return requestRun(immediate, null); }

    /**Same as {@link #requestRun(boolean)} except that it will wait until the requested run has finished
     * before returning.
     * @param immediate true to run now and do not rate limit (this executes, in turn, the runnable);
     *                  false to be eligible to run right away if possible but to rate limit as per the specs
     * @return always {@code true}
     * @throws InterruptedException If the thread is interrupted while waiting*/
    @WorkerThread
    public final boolean requestRunAndWait(final boolean immediate) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        requestRun(
                immediate,
                new Runnable() {
                    @Override
                    @WorkerThread
                    public final void run() {
                        latch.countDown(); }});
        // Released when the run that serves this request finishes, whether that run was new or
        // queued.
        latch.await();
        return true;
    }

    /**Resets the state machine to waiting, so that the next request schedules a new run.*/
    @AnyThread
    public final void resetState() {
        // Scheduled or running work is not cancelled. Its finish later sees WAITING and logs it.
        synchronized(mStateLock) {
            mState = STATE_WAITING; }}

    /**Requests the {@link RateLimitedRunnable} to run; it will be scheduled for completion
     * as soon as per the specifications for the {@link #mMinimumIntervalMs} and (if one was specified) the
     * {@link DelayMode}. If a run is currently in progress, another run is queued after it.
     * Specify the {@param immediate} arg as {@code true} to waive the runnable of its rate limiting
     * capabilities and instruct that the wrapped task runs as soon as possible after
     * any current run (if any).
     * @param immediate true to run now and do not rate limit (this executes, in turn, the runnable);
     *                  false to be eligible to run right away if possible but to rate limit as per the specs
     * @param onCompleteToNotify Runnable to run on a background thread once the requested run finished. Optional
     * @return {@code true} if a new run was scheduled; {@code false} if it was queued behind a current run*/
    @AnyThread
    private boolean requestRun(
            final boolean immediate,
            @Nullable final Runnable onCompleteToNotify) {
        synchronized(mStateLock) {
            switch(mState) {
                case STATE_WAITING:
                    mState = STATE_RUNNING;
                    if(onCompleteToNotify != null)
                        mOnNotify.add(onCompleteToNotify);
                    HandlerHelper.runOnBackgroundThread(
                            mConsumerRunnable,
                            immediate ? 0 : Math.max(0, mLastRunMsRealtime - SystemClock.elapsedRealtime() + mMinimumIntervalMs) );
                    return true;
                case STATE_RUNNING:
                    // Falls through on purpose: the first extra request queues a run, and later
                    // ones share it.
                    mState = STATE_RUNNING_AND_QUEUED;
                    //fall through
                case STATE_RUNNING_AND_QUEUED:
                    if(onCompleteToNotify != null) {
                        mOnNotifyNext.add(onCompleteToNotify); }
                    // Sticky OR: one immediate request makes the whole merged queued run
                    // immediate.
                    mRunImmediately = mRunImmediately | immediate;
                    break;
                default:
                    throw new IllegalStateException("Unhandled state: " + mState); }
        // Reached only when the request was merged into a queued run.
        return false;
        }
    }

    /**Requests a run that is not rate limited.
     * @return always {@code true}*/
    @AnyThread
    public final boolean requestRunNow() {
        // Can also return false from the inner call; that value is dropped.
        requestRun(true);
        return true;
    }

    @Override
    @AnyThread
    @NonNull
    public final String toString() {
        // mState is volatile, so it is read here without the lock.
        return super.toString() + (" :: State: " + mState); } }
