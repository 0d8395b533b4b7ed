/*
 * Callback that receives a RectF whenever a matrix change is reported.
 */
package com.norsatia.sportTeamApp.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
