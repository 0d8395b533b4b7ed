/*
 * Callback receiving a drag's dx and dy offsets as floats.
 */
package com.norsatia.sportTeamApp.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
