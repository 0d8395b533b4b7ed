/*
 * Wires AllChallengesActivity to its layout and assigns the found views to the activity's fields:
 * title, save icon, in-progress and completed tabs, two swipe-refresh containers with their lists,
 * empty state and banner. Save, the two tab buttons and back get debounced click listeners that
 * all forward to the activity's onClick, which must tell them apart by view id. Each view with a
 * listener is also held here, so unbind can detach it after the activity's fields are nulled.
 * Create the binding once, after the content view is set, and unbind it once.
 */
package com.norsatia.sportTeamApp.challenges.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AllChallengesActivity_ViewBinding implements Unbinder {
    private AllChallengesActivity target;

    /**
     * Holds one field per view that has a listener; unbind detaches and nulls all four together.
     */
    private View saveView;
    private View inProgressView;
    private View completedView;
    private View backView;

    @UiThread
    public AllChallengesActivity_ViewBinding(AllChallengesActivity target) {
        // The lookup root is the decor view, so the activity's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllChallengesActivity_ViewBinding(final AllChallengesActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // The description string goes into the exception message if the id is absent, so a missing
        // iv_save names both the field and the method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'saveIv' and method 'onClick'");
        target.saveIv = Utils.castView(view, R.id.iv_save, "field 'saveIv'", ImageView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tab buttons share onClick with save and back; for example, a tap on bt_in_progress
        // reaches onClick with v.getId() equal to R.id.bt_in_progress.
        view = Utils.findRequiredView(source, R.id.bt_in_progress, "field 'inProgressBt' and method 'onClick'");
        target.inProgressBt = Utils.castView(view, R.id.bt_in_progress, "field 'inProgressBt'", Button.class);
        inProgressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_completed, "field 'completedBt' and method 'onClick'");
        target.completedBt = Utils.castView(view, R.id.bt_completed, "field 'completedBt'", Button.class);
        completedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These containers are only looked up and get no listener, so unbind simply nulls the
        // activity fields and keeps no extra reference here.
        target.inProgressSwipe = Utils.findRequiredViewAsType(source, R.id.in_progress_swipe, "field 'inProgressSwipe'", SwipeRefreshLayout.class);
        target.completedSwipe = Utils.findRequiredViewAsType(source, R.id.completed_swipe, "field 'completedSwipe'", SwipeRefreshLayout.class);
        target.inProgressRV = Utils.findRequiredViewAsType(source, R.id.rv_in_progress, "field 'inProgressRV'", RecyclerView.class);
        target.completedRV = Utils.findRequiredViewAsType(source, R.id.rv_completed, "field 'completedRV'", RecyclerView.class);
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
        target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
        // Back is bound for its click only; the activity gets no field for it.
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
        AllChallengesActivity target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.saveIv = null;
        target.inProgressBt = null;
        target.completedBt = null;
        target.inProgressSwipe = null;
        target.completedSwipe = null;
        target.inProgressRV = null;
        target.completedRV = null;
        target.emptyState = null;
        target.mBannerLayout = null;

        // The views with listeners are reached through this object's fields, since the activity's
        // matching fields were already nulled above.
        saveView.setOnClickListener(null);
        saveView = null;
        inProgressView.setOnClickListener(null);
        inProgressView = null;
        completedView.setOnClickListener(null);
        completedView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
