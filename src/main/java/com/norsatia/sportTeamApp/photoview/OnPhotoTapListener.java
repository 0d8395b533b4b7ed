/*
 * Callback receiving the tapped ImageView and the float x and y tap coordinates.
 */
package com.norsatia.sportTeamApp.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);

}
