package com.norsatia.sportTeamApp.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked for tapping outside photo
 */
public interface OnOutsidePhotoTapListener {

    /**
     * Fires for taps that land outside the drawable's displayed bounds.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
