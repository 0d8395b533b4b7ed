/*
 * A subclass of TouchImageView that adds nothing of its own: both constructors only pass their
 * arguments to the parent, so all zoom, pan and click behaviour comes from TouchImageView.
 */
package com.norsatia.sportTeamApp.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.norsatia.sportTeamApp.common.TouchImageView;

/**
 * The photo browser's zoomable page: pinch or double tap to zoom, drag to pan, tap to click.
 */
public class PhotoView extends TouchImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
