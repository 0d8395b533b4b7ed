/*
 * Lets swipes between photo pages coexist with pinch zoom inside a page.
 */
package com.norsatia.sportTeamApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable photo pages. ViewPager's intercept can fail with "pointerIndex out of
 * range" when a pinch on a page ends; such an event is then simply not intercepted.
 */
public class PhotoBrowserViewPage extends ViewPager {

    public PhotoBrowserViewPage(Context context) {
        super(context);
    }

    public PhotoBrowserViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture with the child page, so the zoom ends normally
            // and the next swipe still reaches the pager.
            return false;
        }
    }
}
