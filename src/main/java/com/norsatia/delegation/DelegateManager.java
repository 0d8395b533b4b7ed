/*
 * Keeps one OnThreadNotificationSettingListener per thread-id string in a single process-wide
 * instance, which callers reach through getInstance and then add, look up or remove listeners on.
 * The map is a plain HashMap with no locking, and every public method that touches it is annotated
 * @UiThread. A later add for an id already present is refused unless force is set.
 */
package com.norsatia.delegation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.common.utilities.Log;
import com.norsatia.listener.OnThreadNotificationSettingListener;

import java.util.HashMap;
import java.util.Map;

public final class DelegateManager {
    @NonNull
    private static final String TAG = "DelegateManager";

    /**
     * The JVM initializes this holder, and so builds INSTANCE, on the first getInstance call, and
     * does it only once.
     */
    private static final class LazyLoader {
        @NonNull
        private static final DelegateManager INSTANCE = new DelegateManager();
    }

    /**
     * Use the Initialization on Demand Holder pattern.
     */
    private DelegateManager() {
        // Empty constructor.
    }

    @NonNull
    public static DelegateManager getInstance() {
        return LazyLoader.INSTANCE;
    }

    @NonNull
    private final Map<String, OnThreadNotificationSettingListener> mOnThreadNotificationSettingListenerMap = new HashMap<>();

    /**
     * With force false an existing entry is kept and the new listener dropped; with force true it
     * is replaced. So two adds for "t1" leave the second listener only if the second add passes
     * true.
     */
    @UiThread
    public final void addOnThreadNotificationSettingListener(@NonNull final String threadId, @NonNull final OnThreadNotificationSettingListener onThreadNotificationSettingListener, boolean force) {
        final OnThreadNotificationSettingListener listener = mOnThreadNotificationSettingListenerMap.get(threadId);
        if (listener != null && !force) {
            Log.e(TAG, "Fail to add a OnThreadNotificationSettingListener because there's already one for the thread id: " + threadId);
        } else {
            Log.i(TAG, "Add notification setting listener for: " + threadId);
            mOnThreadNotificationSettingListenerMap.put(threadId, onThreadNotificationSettingListener);
        }
    }

    /**
     * Returns null when no listener is registered for threadId.
     */
    @Nullable
    @UiThread
    public final OnThreadNotificationSettingListener getOnThreadNotificationSettingListener(@NonNull final String threadId) {
        return mOnThreadNotificationSettingListenerMap.get(threadId);
    }

    /**
     * An id with no entry leaves the map unchanged and logs nothing.
     */
    @UiThread
    public final void removeOnThreadNotificationSettingListener(@NonNull final String threadId, @NonNull final OnThreadNotificationSettingListener onThreadNotificationSettingListener) {
        final OnThreadNotificationSettingListener listener = mOnThreadNotificationSettingListenerMap.get(threadId);
        if (listener != null) {
            Log.i(TAG, "Remove notification setting listener for: " + threadId);
            mOnThreadNotificationSettingListenerMap.remove(threadId);
        }
    }
}
