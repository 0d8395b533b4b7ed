/*
 * A SwipeRefreshLayout whose touch interception can be forced on. While the flag is set, it claims
 * every touch stream from its children, who then get a cancel, and the refresh gesture logic
 * handles the events. When the flag is clear, the default behaviour applies.
 */
package com.norsatia.sportTeamApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class InterceptSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean intercept;

    public InterceptSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public InterceptSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A set flag intercepts from the very first event of a gesture, so children never see the
        // down event.
        if (intercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
