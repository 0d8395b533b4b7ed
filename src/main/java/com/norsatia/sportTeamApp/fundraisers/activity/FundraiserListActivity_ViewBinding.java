/*
 * Connects FundraiserListActivity's annotated fields and its onClick method to the views in the
 * activity's layout, and later removes that link. The constructor looks up each required id in the
 * source view, casts it to the field's type and assigns it. It gives each clickable view a
 * debouncing listener that forwards to target.onClick. unbind may run only once; it clears the
 * activity's fields and every listener this class set.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.view.View;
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

public class FundraiserListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    private FundraiserListActivity target;

    /**
     * Each clickable view is kept so that unbind can remove its listener.
     */
    private View ivBackView;

    private View ivSaveView;

    private View learnMoreBtnView;

    private View emptyStateRefreshView;

    private View getStartedBtnView;

    @UiThread
    public FundraiserListActivity_ViewBinding(FundraiserListActivity target) {
        // Binds against the window's decor view, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FundraiserListActivity_ViewBinding(final FundraiserListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is missing; the description string names the field or
        // method in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // iv_save is both a field and a click target, so it is looked up once, then cast and
        // stored, then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'saveIv' and method 'onClick'");
        target.saveIv = Utils.castView(view, R.id.iv_save, "field 'saveIv'", ImageView.class);
        ivSaveView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive within the same short
        // window, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.fundraiserWalletIV = Utils.findRequiredViewAsType(source, R.id.fundraiser_wallet_iv, "field 'fundraiserWalletIV'", ImageView.class);
        target.fundraiserSwipe = Utils.findRequiredViewAsType(source, R.id.fundraiser_swipe, "field 'fundraiserSwipe'", SwipeRefreshLayout.class);
        target.fundraisersRV = Utils.findRequiredViewAsType(source, R.id.rv_fundraisers, "field 'fundraisersRV'", RecyclerView.class);
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LinearLayout.class);
        // iv_back, learn_more_btn, empty_state_refresh and get_started_btn have no field; only
        // their views are kept, for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.learn_more_btn, "method 'onClick'");
        learnMoreBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_state_refresh, "method 'onClick'");
        emptyStateRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.get_started_btn, "method 'onClick'");
        getStartedBtnView = view;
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
        FundraiserListActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.saveIv = null;
        target.fundraiserWalletIV = null;
        target.fundraiserSwipe = null;
        target.fundraisersRV = null;
        target.emptyState = null;
        target.listView = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // click handlers.
        ivSaveView.setOnClickListener(null);
        ivSaveView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        learnMoreBtnView.setOnClickListener(null);
        learnMoreBtnView = null;
        emptyStateRefreshView.setOnClickListener(null);
        emptyStateRefreshView = null;
        getStartedBtnView.setOnClickListener(null);
        getStartedBtnView = null;
    }
}
