/*
 * Fling callback taking both MotionEvents and both velocities, and returning a boolean.
 */
package com.norsatia.sportTeamApp.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
