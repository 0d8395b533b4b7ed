/*
 * Binds the invite screen's views by id from a root view, fills the activity's three annotated
 * fields and sends clicks on four views to the activity's single onClick. A required lookup
 * throws, naming the field or method, if the layout lacks that id. The clickable views are kept so
 * unbind can detach their listeners and clear every reference, and unbind may run only once.
 */
package com.norsatia.sportTeamApp.dashboard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class LeagueInviteActivity_ViewBinding implements Unbinder {
    private LeagueInviteActivity target;

    /**
     * These four references exist only so unbind can remove the click listeners.
     */
    private View ivBackView;
    private View btnBackView;
    private View maybeLaterView;
    private View getConnectedView;

    @UiThread
    public LeagueInviteActivity_ViewBinding(LeagueInviteActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeagueInviteActivity_ViewBinding(final LeagueInviteActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops a second tap that arrives before the first one is handled,
        // then forwards the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = Utils.castView(view, R.id.btn_back, "field 'backBtn'", Button.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The league label has no click handler, so it is fetched as a typed view and not kept for
        // unbinding.
        target.leagueNameTV = Utils.findRequiredViewAsType(source, R.id.league_name_tv, "field 'leagueNameTV'", TextView.class);
        // These two views have a click handler but no field, so nothing on the activity is
        // assigned for them.
        view = Utils.findRequiredView(source, R.id.maybe_later_tv, "method 'onClick'");
        maybeLaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.get_connected_btn, "method 'onClick'");
        getConnectedView = view;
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
        LeagueInviteActivity target = this.target;
        // target is nulled on the first call, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.backBtn = null;
        target.leagueNameTV = null;

        // Detaching the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        maybeLaterView.setOnClickListener(null);
        maybeLaterView = null;
        getConnectedView.setOnClickListener(null);
        getConnectedView = null;
    }
}
