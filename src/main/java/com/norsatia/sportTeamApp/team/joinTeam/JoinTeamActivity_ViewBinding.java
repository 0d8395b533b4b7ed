/*
 * Wires JoinTeamActivity's annotated fields to views found under a root view and routes clicks on
 * the continue and back buttons to its onClick. unbind reverses all of it and may run only once.
 */
package com.norsatia.sportTeamApp.team.joinTeam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class JoinTeamActivity_ViewBinding implements Unbinder {
    private JoinTeamActivity target;

    private View continueBtnView;
    private View backBtnView;

    @UiThread
    public JoinTeamActivity_ViewBinding(JoinTeamActivity target) {
        // The one-argument form uses the activity window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinTeamActivity_ViewBinding(final JoinTeamActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a missing view or one of the wrong type fails here instead
        // of leaving the field null.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
        target.joinCodeEt1 = Utils.findRequiredViewAsType(source, R.id.join_code_et_1, "field 'joinCodeEt1'", EditText.class);
        target.joinCodeEt2 = Utils.findRequiredViewAsType(source, R.id.join_code_et_2, "field 'joinCodeEt2'", EditText.class);
        target.teamTextLayout = Utils.findRequiredViewAsType(source, R.id.team_text_layout, "field 'teamTextLayout'", LinearLayout.class);
        target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'teamNameTv'", TextView.class);
        // The continue button is looked up once and used both for the continueButton field and for
        // the click listener; the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueButton' and method 'onClick'");
        target.continueButton = Utils.castView(view, R.id.continue_btn, "field 'continueButton'", Button.class);
        continueBtnView = view;
        // The debouncing listener suppresses rapid repeat clicks before delegating to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The back button is wired only for clicks; the backIv field is bound to a different id,
        // R.id.back.
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
        backBtnView = view;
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
        JoinTeamActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.joinCodeEt1 = null;
        target.joinCodeEt2 = null;
        target.teamTextLayout = null;
        target.teamNameTv = null;
        target.continueButton = null;

        // Removing the listeners stops the views from holding a reference to the activity.
        continueBtnView.setOnClickListener(null);
        continueBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
