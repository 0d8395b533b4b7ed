/*
 * Draws an indeterminate progress bar: a track with a short rounded bar in the primary colour that
 * sweeps across it again and again. init builds the bar as a child view parked just left of the
 * track. startAnimation makes the view visible and starts an endless translation animator.
 * stopAnimation hides the view and cancels that animator. Detaching from the window stops the
 * animation and drops the bar reference.
 */
package com.norsatia.sportTeamApp.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.util.DisplayUtil;

public final class InfiniteRunningProgressBar extends LinearLayout {
    @Nullable
    private View mBarView;
    /**
     * The bar width in pixels, converted from 50 dp; it also sets how far left the bar starts so
     * that it enters from fully outside.
     */
    private int mBarViewWidth;
    /**
     * The sweep time in milliseconds, 1500 by default; a new value applies only from the next
     * startAnimation.
     */
    private int mDurationMs;
    @Nullable
    private ObjectAnimator mAnimator;

    public InfiniteRunningProgressBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(@NonNull Context context) {
        mBarView = new View(context);
        mBarViewWidth = DisplayUtil.dip2px(context, 50);
        LayoutParams layoutParams = new LayoutParams(mBarViewWidth, LayoutParams.MATCH_PARENT);
        mBarView.setLayoutParams(layoutParams);
        // Placing the bar at minus its own width hides it to the left before the first sweep.
        mBarView.setX(-mBarViewWidth);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(getResources().getColor(R.color.colorprimary));
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(context, 2));
        mBarView.setBackground(gradientDrawable);

        addView(mBarView);

        // A second, plain rectangle in the progress bar colour becomes this layout's own
        // background and serves as the track.
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(getResources().getColor(R.color.color_progress_bar));
        setBackground(gradientDrawable);

        mDurationMs = 1500;
    }

    public InfiniteRunningProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InfiniteRunningProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public InfiniteRunningProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        // With the bar reference cleared, a later startAnimation only changes visibility and
        // creates no animator.
        mBarView = null;
    }

    public final void setDurationMs(int durationMs) {
        this.mDurationMs = durationMs;
    }

    public final void startAnimation() {
        setVisibility(View.VISIBLE);
        if (null != mBarView) {
            mBarView.clearAnimation();
            mBarView.setX(-mBarViewWidth);
            // With a single target value, the animator starts from the bar's current translationX.
            // Example: at density 2 the bar is 100 px wide, so on a 1080 px screen it moves from
            // -100 to 1080, covering 1180 px every 1500 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBarView,
                    "translationX", LocalApplication.getInstance().screenWidth);
            objectAnimator.setDuration(mDurationMs);
            objectAnimator.setInterpolator(new LinearInterpolator());
            // INFINITE with RESTART jumps the bar back to its start value after each cycle, so it
            // always sweeps left to right.
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            objectAnimator.start();
            mAnimator = objectAnimator;
        }
    }

    public final void stopAnimation() {
        // INVISIBLE, not GONE, keeps the bar's space in the layout so surrounding views do not
        // shift.
        setVisibility(View.INVISIBLE);
        if (null != mAnimator) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (null != mBarView) {
            mBarView.clearAnimation();
        }
    }
}
