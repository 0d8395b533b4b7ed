/*
 * Connects an AllChecklistsActivity's view fields to views found by id in its layout, sends clicks
 * on three of those views to the activity's onClick, and undoes both on unbind. The constructor
 * looks up each view with Butter Knife's Utils, which throws if a required id is absent or has the
 * wrong type, and stores it in the activity's fields. It keeps the three clickable views in its
 * own fields so their listeners can be removed later. unbind may run only once; it nulls the
 * activity's fields and detaches every listener.
 */
package com.norsatia.sportTeamApp.checklists.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norsatia.sportTeamApp.R;

public class AllChecklistsActivity_ViewBinding implements Unbinder {
    private AllChecklistsActivity target;
    /**
     * These hold the clickable views only so that unbind can clear their listeners. The back view
     * has no field on the activity, so this is the only reference to it.
     */
    private View viewBalance;
    private View viewSave;
    private View viewBack;

    @UiThread
    public AllChecklistsActivity_ViewBinding(AllChecklistsActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllChecklistsActivity_ViewBinding(final AllChecklistsActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // The view is fetched once as a plain View so that one instance serves both the typed
        // saveIv field and the listener. The description string is used in the error message if
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'saveIv' and method 'onClick'");
        target.saveIv = Utils.castView(view, R.id.iv_save, "field 'saveIv'", ImageView.class);
        viewSave = view;
        // A debouncing listener makes a quick double tap run onClick once. All three listeners
        // call the same onClick, so the activity has to tell the views apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.balanceTextTv = Utils.findRequiredViewAsType(source, R.id.tv_balance_text, "field 'balanceTextTv'", TextView.class);
        target.checklistSwipe = Utils.findRequiredViewAsType(source, R.id.checklists_swipe, "field 'checklistSwipe'", SwipeRefreshLayout.class);
        target.checklistsRV = Utils.findRequiredViewAsType(source, R.id.rv_checklists, "field 'checklistsRV'", RecyclerView.class);
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.balance_view, "field 'balanceView' and method 'onClick'");
        target.balanceView = Utils.castView(view, R.id.balance_view, "field 'balanceView'", LinearLayout.class);
        viewBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LinearLayout.class);
        target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
        target.empty_state_title = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'empty_state_title'", TextView.class);
        target.empty_state_message = Utils.findRequiredViewAsType(source, R.id.empty_state_message, "field 'empty_state_message'", TextView.class);
        target.empty_state_button_text = Utils.findRequiredViewAsType(source, R.id.empty_state_button_text, "field 'empty_state_button_text'", TextView.class);
        target.empty_state_button = Utils.findRequiredViewAsType(source, R.id.empty_state_button, "field 'empty_state_button'", CardView.class);
        target.empty_state_refresh = Utils.findRequiredViewAsType(source, R.id.empty_state_refresh, "field 'empty_state_refresh'", TextView.class);
        target.lottieBackground = Utils.findRequiredViewAsType(source, R.id.lottie_backgroup, "field 'lottieBackground'", LottieAnimationView.class);
        target.lottieIcon = Utils.findRequiredViewAsType(source, R.id.lottie_icon, "field 'lottieIcon'", LottieAnimationView.class);
        // Fetched only for its click listener, since the activity declares no field for the back
        // view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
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
        AllChecklistsActivity target = this.target;
        // A second unbind throws instead of repeating the work, because target is cleared just
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other steps keeps the guard above effective even if a later
        // step throws.
        this.target = null;

        target.titleTv = null;
        target.saveIv = null;
        target.balanceTextTv = null;
        target.checklistSwipe = null;
        target.checklistsRV = null;
        target.emptyState = null;
        target.balanceView = null;
        target.listView = null;
        target.mBannerLayout = null;
        target.empty_state_title = null;
        target.empty_state_message = null;
        target.empty_state_button_text = null;
        target.empty_state_button = null;
        target.empty_state_refresh = null;
        target.lottieBackground = null;
        target.lottieIcon = null;

        // The anonymous listeners hold the activity as target. Removing them stops views that
        // outlive the activity from keeping it reachable.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBalance.setOnClickListener(null);
        viewBalance = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
