/*
 * Holds one non-null thread id in a final field, and the getter is final so subclasses cannot
 * override it.
 */
package com.ralberia.chatsdk.event;

import androidx.annotation.NonNull;

public class ReadThreadNotificationSettingEvent {

  @NonNull
  private final String threadId;

  public ReadThreadNotificationSettingEvent(@NonNull String threadId) {
    this.threadId = threadId;
  }

  @NonNull
  public final String getThreadId() {
    return threadId;
  }
}
