/*
 * Wires TeamGuideActivity to its views. The constructor finds required views under a root, stores
 * three in the activity's fields, and routes clicks on the back icon, launch button and launch
 * layout to target.onClick. unbind reverses this once, nulling the fields and listeners; a second
 * call throws.
 */
package com.norsatia.sportTeamApp.team.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class TeamGuideActivity_ViewBinding implements Unbinder {
    private TeamGuideActivity target;

    /**
     * Clicked views are kept here so unbind can detach their listeners.
     */
    private View view2131230786;

    private View view2131231039;

    private View view2131231042;

    @UiThread
    public TeamGuideActivity_ViewBinding(TeamGuideActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // contain these views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamGuideActivity_ViewBinding(final TeamGuideActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names what needs the view and appears in the exception thrown when the
        // id is absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        view2131231039 = view;
        // The debouncing listener suppresses rapid repeat clicks; all three listeners call the
        // same onClick, which must tell the views apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subtitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_launch_team, "method 'onClick'");
        view2131230786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlyt_launch_team, "method 'onClick'");
        view2131231042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamGuideActivity target = this.target;
        // Reading, then clearing target makes a second unbind throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.subtitleTv = null;

        // Removing the listeners drops the anonymous classes, which capture the activity, from the
        // views.
        view2131231039.setOnClickListener(null);
        view2131231039 = null;
        view2131230786.setOnClickListener(null);
        view2131230786 = null;
        view2131231042.setOnClickListener(null);
        view2131231042 = null;
    }
}
