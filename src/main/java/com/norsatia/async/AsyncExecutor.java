/*
 * Provides one process-wide thread pool that adds threads before it queues work. Its queue accepts
 * a task only when an idle thread can take it; otherwise the executor starts a new thread. If a
 * thread cannot be started, the rejection handler queues the task anyway. Running tasks are
 * counted in beforeExecute and afterExecute, and the queue's offer check reads that count.
 * Subclasses reach the pool through getExecutor.
 */
package com.norsatia.async;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

abstract class AsyncExecutor {
    @IntRange(from = 0)
    private static final long sKeepAliveTime = 1000L; // 1 second
    @IntRange(from = 1)
    private static final int sMaxPoolSize = Integer.MAX_VALUE;
    @IntRange(from = 2)
    private static final int sCorePoolSize = Math.max(Runtime.getRuntime().availableProcessors(), 2) * 2;
    @NonNull
    private static final ScalingThreadPoolExecutor mExecutor = new ScalingThreadPoolExecutor(
            sCorePoolSize, sMaxPoolSize,
            sKeepAliveTime, TimeUnit.MILLISECONDS,
            new ScalingQueue<>(),
            new ForceQueuePolicy()
    );

    static {
        // Lets even core threads exit after the one-second keep-alive, so an idle pool shrinks to
        // zero threads.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    protected static Executor getExecutor() {
        return mExecutor;
    }

    private static final class ScalingQueue<T> extends LinkedBlockingQueue<T> {

        private ScalingQueue() {
            this(Integer.MAX_VALUE);
        }

        private ScalingQueue(@IntRange(from = 0) final int capacity) {
            super(capacity);
        }

        @Override
        public final boolean offer(@NonNull final T t) {
            // Accepts a task only if running plus queued tasks are fewer than existing threads,
            // meaning an idle thread will pick it up. For example, pool 8, active 8 and queued 0
            // gives 8 < 8, which is false, so the executor creates a ninth thread instead.
            return mExecutor.getActiveCount() + super.size() < mExecutor.getPoolSize() && super.offer(t);
        }
    }

    private static final class ForceQueuePolicy implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(@NonNull final Runnable runnable, @NonNull final ThreadPoolExecutor threadPoolExecutor) {
            try {
                // put waits until space is free and does not go through the scaling check in
                // offer, so the task still lands in the queue.
                threadPoolExecutor.getQueue().put(runnable);
            }
            catch ( final InterruptedException e ) {
                // An interrupted wait is reported as a rejection, the same exception execute
                // throws for refused tasks.
                throw new RejectedExecutionException( e );
            }
        }
    }

    private static final class ScalingThreadPoolExecutor extends ThreadPoolExecutor {
        /**
         * Number of tasks currently between beforeExecute and afterExecute; ScalingQueue.offer
         * reads it to decide between queuing and a new thread.
         */
        private final AtomicInteger mActiveCount = new AtomicInteger();

        private ScalingThreadPoolExecutor(
                @IntRange(from = 1) final int corePoolSize,
                @IntRange(from = 1) final int maximumPoolSize,
                @IntRange(from = 0) final long keepAliveTime,
                @NonNull final TimeUnit unit,
                @NonNull final BlockingQueue<Runnable> workQueue,
                @NonNull final RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        }

        @Override
        protected final void afterExecute(final Runnable runnable, final Throwable throwable) {
            mActiveCount.decrementAndGet();
        }

        @Override
        protected final void beforeExecute(final Thread thread, final Runnable runnable) {
            mActiveCount.incrementAndGet();
        }

        @Override
        @IntRange(from = 0)
        public final int getActiveCount() {
            return mActiveCount.get();
        }
    }
}
