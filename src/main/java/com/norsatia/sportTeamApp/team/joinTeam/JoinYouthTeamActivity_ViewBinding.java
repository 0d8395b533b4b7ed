/*
 * Wires JoinYouthTeamActivity's recycler and team name fields to views under a root view and
 * routes clicks on four buttons (back, continue, info and add roster member) to the same onClick.
 * The activity tells the buttons apart by view id. unbind clears the fields and listeners and may
 * run only once.
 */
package com.norsatia.sportTeamApp.team.joinTeam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class JoinYouthTeamActivity_ViewBinding implements Unbinder {
    private JoinYouthTeamActivity target;

    private View backBtnView;
    private View continueBtnView;
    private View infoBtnView;
    private View addRosterMemberBtnView;

    @UiThread
    public JoinYouthTeamActivity_ViewBinding(JoinYouthTeamActivity target) {
        // The one-argument form searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinYouthTeamActivity_ViewBinding(final JoinYouthTeamActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail immediately if the layout lacks the id or the view has the wrong
        // type.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.team_members_rv, "field 'recycleView'", RecyclerView.class);
        target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'teamNameTv'", TextView.class);
        // These buttons have no fields; only their views are kept here so unbind can detach the
        // listeners.
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onClick'");
        continueBtnView = view;
        // Each listener is debounced so rapid repeat taps are suppressed before onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_btn, "method 'onClick'");
        infoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_roster_member_btn, "method 'onClick'");
        addRosterMemberBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinYouthTeamActivity target = this.target;
        // A null target means unbind already ran, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.teamNameTv = null;

        // Detaching every click listener drops the views' references to the activity after
        // unbinding.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        continueBtnView.setOnClickListener(null);
        continueBtnView = null;
        infoBtnView.setOnClickListener(null);
        infoBtnView = null;
        addRosterMemberBtnView.setOnClickListener(null);
        addRosterMemberBtnView = null;
    }
}
