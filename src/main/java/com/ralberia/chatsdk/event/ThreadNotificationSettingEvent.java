/*
 * Holds a non-null thread id and a boolean isCurrentOn, both final and read through final getters.
 */
package com.ralberia.chatsdk.event;

import androidx.annotation.NonNull;

public class ThreadNotificationSettingEvent {

  @NonNull
  private final String threadId;
  /**
   * Captures the flag's value when the event is built; being final, it does not follow any later
   * change.
   */
  private final boolean isCurrentOn;

  /**
   * @param isCurrentOn if this is on
   */
  public ThreadNotificationSettingEvent(@NonNull String threadId, boolean isCurrentOn) {
    this.threadId = threadId;
    this.isCurrentOn = isCurrentOn;
  }

  @NonNull
  public final String getThreadId() {
    return threadId;
  }

  public final boolean isCurrentOn() {
    return isCurrentOn;
  }
}
