/*
 * Lets a caller force this NestedScrollView to take over touch handling. While the flag is set,
 * every touch stream is intercepted, so child views get a cancel and the scroll view handles the
 * rest itself. When the flag is clear, the default interception rules apply.
 */
package com.norsatia.sportTeamApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class InterceptNestedScrollView extends NestedScrollView {

    private boolean intercept;

    public InterceptNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public InterceptNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims the gesture at whatever event the flag is seen set, including the initial down.
        if(intercept){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The flag is read on each intercept check, so a change affects the next touch event.
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
