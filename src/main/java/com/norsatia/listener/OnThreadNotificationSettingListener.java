/*
 * Callback taking a thread id and an on/off flag, annotated to run on the UI thread.
 */
package com.norsatia.listener;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface OnThreadNotificationSettingListener {
    @UiThread
    void onThreadNotificationSettingChange(@NonNull final String threadId, final boolean isOn);
}
