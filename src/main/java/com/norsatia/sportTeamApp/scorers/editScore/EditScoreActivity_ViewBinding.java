/*
 * Connects EditScoreActivity's view fields and click handler to its layout. The constructor looks
 * up each required view by id, casts it and assigns it onto the activity, and gives the five
 * clickable views a debouncing listener that forwards to target.onClick. Those five views are kept
 * here so unbind can detach their listeners after clearing the activity's fields, and unbind works
 * only once.
 */
package com.norsatia.sportTeamApp.scorers.editScore;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class EditScoreActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private EditScoreActivity target;

    @UiThread
    public EditScoreActivity_ViewBinding(EditScoreActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditScoreActivity_ViewBinding(EditScoreActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // description string names the field in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        View view;
        // tv_save is both a field and a click target, so it is found once and the same view serves
        // both.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onClick'");
        target.mSaveTv = Utils.castView(view, R.id.tv_save, "field 'mSaveTv'", TextView.class);
        saveView = view;
        // Rapid repeated clicks are filtered before the call reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPeriodTv = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mPeriodTv'", TextView.class);
        target.mTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTimerTv'", TextView.class);
        target.mGoalTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_goal_type, "field 'mGoalTypeTv'", TextView.class);
        target.mPeriodPickerFl = Utils.findRequiredViewAsType(source, R.id.fl_period_picker, "field 'mPeriodPickerFl'", FrameLayout.class);
        target.mTimePickerFl = Utils.findRequiredViewAsType(source, R.id.fl_time_picker, "field 'mTimePickerFl'", FrameLayout.class);
        target.mGoalTypePickerFl = Utils.findRequiredViewAsType(source, R.id.fl_goal_type_picker, "field 'mGoalTypePickerFl'", FrameLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        // The back, period, timer and goal-type rows are click-only: no activity field is set, and
        // the view is kept only for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_period, "method 'onClick'");
        periodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_timer, "method 'onClick'");
        timerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_goal_type, "method 'onClick'");
        goalTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        EditScoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mSaveTv = null;
        target.mPeriodTv = null;
        target.mTimerTv = null;
        target.mGoalTypeTv = null;
        target.mPeriodPickerFl = null;
        target.mTimePickerFl = null;
        target.mGoalTypePickerFl = null;
        target.mRecycleView = null;

        // Removing the listeners drops each view's reference to the listener that calls into the
        // activity.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
        periodView.setOnClickListener(null);
        periodView = null;
        timerView.setOnClickListener(null);
        timerView = null;
        goalTypeView.setOnClickListener(null);
        goalTypeView = null;
    }

    /**
     * The clickable views kept from construction so unbind can detach their listeners.
     */
    private View saveView;
    private View backView;
    private View periodView;
    private View timerView;
    private View goalTypeView;
}
