/*
 * Background thread that kills the whole process once the app has been idle longer than period
 * milliseconds, where idle means the time since the last touch call. It checks every two minutes
 * and measures the idle time before each sleep.
 */
package com.norsatia.sportTeamApp.application;

import com.norsatia.common.utilities.Log;

import java.util.Date;

public class Waiter extends Thread {

    private static final String TAG = Waiter.class.getName();

    private long period;
    private long lastUsed;
    private boolean stop;

    public Waiter(long period) {
        this.period = period;
        this.stop = false;
    }

    public synchronized void forceInterrupt(){
        this.interrupt();
    }

    public void run() {
        touch();
        do {
            long freeTime = (new Date().getTime() - lastUsed);
            Log.i(TAG, "Application is idle for " + freeTime + " ms");
            try {
                // Worked case with period 600000: if touch is never called after start, the
                // reading of 720000 taken at 12 minutes exceeds the period, and the kill follows
                // after that sleep, at about 14 minutes.
                Thread.sleep(2 * 60 * 1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "Waiter interrupted!");
            }
            // An interrupt during the sleep is only logged, so this check still runs with the idle
            // time measured before sleeping.
            if (freeTime > this.period) {
                this.stop = true;
                this.forceInterrupt();
                Log.i(TAG, "Waiter timeout, should kill the app!");

                Log.i(TAG, "current thread " + Thread.currentThread().getName());

                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        } while (!this.stop);
        Log.i(TAG, "Finishing Waiter thread");
    }

    public synchronized void setPeriod(long period) {
        this.period = period;
    }

    public synchronized void touch() {
        this.lastUsed = (new Date()).getTime();
        Log.i(TAG, "update lastUsed");
    }
}
