/*
 * Connects the template-list screen's layout to AllChallengeTemplatesActivity. The constructor
 * looks up each required view by id and stores it in the activity's fields. It puts a debounced
 * click listener on the two filter labels and the back button, and all three forward to the
 * activity's single onClick. Views that get a listener are also kept in this object's own fields,
 * so unbind can detach the listeners after it has cleared the activity's references. Build the
 * binding after the layout is inflated, and call unbind once.
 */
package com.norsatia.sportTeamApp.challenges.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AllChallengeTemplatesActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value here marks the binding as spent and makes a second
     * unbind throw.
     */
    private AllChallengeTemplatesActivity target;

    /**
     * These are kept here because unbind nulls the activity's fields before it detaches listeners.
     * backView has no activity field, so this is its only reference.
     */
    private View filterAgeView;
    private View backView;
    private View filterSportView;

    @UiThread
    public AllChallengeTemplatesActivity_ViewBinding(AllChallengeTemplatesActivity target) {
        // The window's decor view is the lookup root, so setContentView must already have run or
        // every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllChallengeTemplatesActivity_ViewBinding(final AllChallengeTemplatesActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws IllegalStateException naming the quoted field,
        // rather than leaving the field null.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_filter_age, "field 'filterAgeTv' and method 'onClick'");
        target.filterAgeTv = Utils.castView(view, R.id.tv_filter_age, "field 'filterAgeTv'", TextView.class);
        filterAgeView = view;
        // Every handler here calls the same onClick, so the activity must branch on v's id; the
        // debouncing wrapper drops a repeat click that arrives before the previous one is
        // released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_sport, "field 'filterSportTv' and method 'onClick'");
        target.filterSportTv = Utils.castView(view, R.id.tv_filter_sport, "field 'filterSportTv'", TextView.class);
        filterSportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.saveIv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveIv'", ImageView.class);
        target.listSwipe = Utils.findRequiredViewAsType(source, R.id.list_swipe, "field 'listSwipe'", SwipeRefreshLayout.class);
        target.listRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listRv'", RecyclerView.class);
        target.filtersLy = Utils.findRequiredViewAsType(source, R.id.llyt_filters, "field 'filtersLy'", LinearLayout.class);
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
        target.headerRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_header, "field 'headerRlyt'", RelativeLayout.class);
        // Back needs only a click handler, so its view is found but not cast or stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllChallengeTemplatesActivity target = this.target;
        // The target is copied to a local and the field nulled first, so a second call sees null
        // and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.filterAgeTv = null;
        target.filterSportTv = null;
        target.saveIv = null;
        target.listSwipe = null;
        target.listRv = null;
        target.filtersLy = null;
        target.emptyState = null;
        target.headerRlyt = null;

        // Listeners are removed through the saved views so the handlers, which capture the
        // activity, no longer hang off the views.
        filterAgeView.setOnClickListener(null);
        filterAgeView = null;
        filterSportView.setOnClickListener(null);
        filterSportView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
