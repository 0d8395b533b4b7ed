/*
 * Binds the OrganizationCard view fields to views found in an inflated layout and routes taps on
 * the card content to its onClick handler. The constructor fills the fields, and unbind clears
 * them and removes the click listener. A second unbind throws, because the target has already been
 * cleared.
 */
package com.norsatia.sportTeamApp.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class OrganizationCard_ViewBinding implements Unbinder {

    private OrganizationCard target;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View cardContentView;

    @UiThread
    public OrganizationCard_ViewBinding(OrganizationCard target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has another type, so a layout
        // lacking any of these views fails at bind time.
        target.iv_organization_image = Utils.findRequiredViewAsType(source, R.id.iv_organization_image, "field 'iv_organization_image'", ImageView.class);
        target.tv_organization_name = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tv_organization_name'", TextView.class);
        target.cv_organization_card = Utils.findRequiredViewAsType(source, R.id.cv_organization_card, "field 'cv_organization_card'", CardView.class);

        View view;
        // The card content is looked up once and used both as a field and as the click source.
        view = Utils.findRequiredView(source, R.id.card_content, "field 'card_content' and method 'onClick'");
        target.card_content = Utils.castView(view, R.id.card_content, "field 'card_content'", LinearLayout.class);
        cardContentView = view;
        // The debouncing listener passes a tap on to target.onClick but drops taps that follow too
        // closely on one already handled.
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
        OrganizationCard target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of clearing
        // anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_organization_image = null;
        target.tv_organization_name = null;
        target.cv_organization_card = null;
        target.card_content = null;

        // Removing the listener stops the view from calling back into a target whose fields are
        // now null.
        cardContentView.setOnClickListener(null);
        cardContentView = null;
    }
}
