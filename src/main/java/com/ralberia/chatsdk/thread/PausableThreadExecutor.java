/*
 * Contract for an executor whose work can be paused and later resumed.
 */
package com.ralberia.chatsdk.thread;

public interface PausableThreadExecutor {

    public void pause();

    public void resume();
}
