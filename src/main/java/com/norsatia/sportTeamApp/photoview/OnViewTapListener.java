/*
 * Callback receiving the tapped View and the float x and y coordinates.
 */
package com.norsatia.sportTeamApp.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
