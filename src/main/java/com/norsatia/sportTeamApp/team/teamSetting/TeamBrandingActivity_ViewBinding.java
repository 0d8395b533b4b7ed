/*
 * Connects TeamBrandingActivity to its layout. It looks up each annotated view in a source view,
 * assigns it to the matching field, and routes clicks on eight views to the activity's single
 * onClick. The one-argument constructor uses the window's decor view as the source, so it must run
 * after the activity's content view is set. unbind undoes all of this, clearing the fields and
 * listeners; a second call throws.
 */
package com.norsatia.sportTeamApp.team.teamSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.norsatia.sportTeamApp.R;

public class TeamBrandingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private TeamBrandingActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners; iv_back and
     * tv_save have no activity field of their own.
     */
    private View viewIvBack;
    private View viewLlytChangeLogo;
    private View viewChangeLogoBtn;
    private View viewCvPrimaryColor;
    private View viewCvSecondaryColor;
    private View viewTvPrimaryColor;
    private View viewTvSave;
    private View viewTvSecondaryColor;

    @UiThread
    public TeamBrandingActivity_ViewBinding(TeamBrandingActivity target) {
        // The decor view holds the whole window hierarchy, so every id in the activity's layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamBrandingActivity_ViewBinding(final TeamBrandingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.teamImage = Utils.findRequiredViewAsType(source, R.id.iv_team, "field 'teamImage'", ImageView.class);
        target.teamText = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'teamText'", TextView.class);
        // The lookup and the cast are done separately so the same View can feed both the field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.llyt_change_logo, "field 'changeLogoLlyt' and method 'onClick'");
        target.changeLogoLlyt = Utils.castView(view, R.id.llyt_change_logo, "field 'changeLogoLlyt'", LinearLayout.class);
        viewLlytChangeLogo = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run the
        // re-enable it posts after each click, so a fast double tap gives one doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_logo_btn, "field 'changeLogoBtn' and method 'onClick'");
        target.changeLogoBtn = Utils.castView(view, R.id.change_logo_btn, "field 'changeLogoBtn'", TextView.class);
        viewChangeLogoBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_primary_color, "field 'primaryColorTV' and method 'onClick'");
        target.primaryColorTV = Utils.castView(view, R.id.tv_primary_color, "field 'primaryColorTV'", TextView.class);
        viewTvPrimaryColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_secondary_color, "field 'secondaryColorTV' and method 'onClick'");
        target.secondaryColorTV = Utils.castView(view, R.id.tv_secondary_color, "field 'secondaryColorTV'", TextView.class);
        viewTvSecondaryColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_primary_color, "field 'primaryColorCV' and method 'onClick'");
        target.primaryColorCV = Utils.castView(view, R.id.cv_primary_color, "field 'primaryColorCV'", MaterialCardView.class);
        viewCvPrimaryColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_secondary_color, "field 'secondaryColorCV' and method 'onClick'");
        target.secondaryColorCV = Utils.castView(view, R.id.cv_secondary_color, "field 'secondaryColorCV'", MaterialCardView.class);
        viewCvSecondaryColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a listener is attached here, since no activity field is bound to this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        viewTvSave = view;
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
        TeamBrandingActivity target = this.target;
        // Stops a second unbind, which would otherwise reach the listener views below after they
        // were set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so this guard trips on any later call.
        this.target = null;

        // Nulls the view fields so the activity no longer holds the views once unbound.
        target.teamImage = null;
        target.teamText = null;
        target.changeLogoLlyt = null;
        target.changeLogoBtn = null;
        target.primaryColorTV = null;
        target.secondaryColorTV = null;
        target.primaryColorCV = null;
        target.secondaryColorCV = null;

        // Each listener is removed before its reference is dropped, so the view can no longer call
        // into the activity.
        viewLlytChangeLogo.setOnClickListener(null);
        viewLlytChangeLogo = null;
        viewChangeLogoBtn.setOnClickListener(null);
        viewChangeLogoBtn = null;
        viewTvPrimaryColor.setOnClickListener(null);
        viewTvPrimaryColor = null;
        viewTvSecondaryColor.setOnClickListener(null);
        viewTvSecondaryColor = null;
        viewCvPrimaryColor.setOnClickListener(null);
        viewCvPrimaryColor = null;
        viewCvSecondaryColor.setOnClickListener(null);
        viewCvSecondaryColor = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
