/*
 * Binds StatsHeaderCell's label, arrow and content views from the inflated layout and forwards
 * clicks on the content view to the cell's onClick. The content view is found once and used both
 * as the contentLlyt field and as the click source. unbind clears the fields, removes the listener
 * and drops the cell, and throws on a second call.
 */
package com.norsatia.sportTeamApp.view.Association.Stats;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StatsHeaderCell_ViewBinding implements Unbinder
{
    private StatsHeaderCell target;

    private View contentView;

    @UiThread
    public StatsHeaderCell_ViewBinding(final StatsHeaderCell target, View source)
    {
        this.target = target;

        target.headerFieldTv = Utils.findRequiredViewAsType(source, R.id.tv_header_field, "field 'headerFieldTv'", TextView.class);
        target.sortArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'sortArrowIv'", ImageView.class);
        View view;

        view = Utils.findRequiredView(source, R.id.content_llyt, "field 'contentLlyt' and method 'onClick'");
        // Checks that the view already found is a RelativeLayout, failing with the field named if
        // not.
        target.contentLlyt = Utils.castView(view, R.id.content_llyt, "field 'contentLlyt'", RelativeLayout.class);
        // Kept so unbind can detach the listener from the same view.
        contentView = view;
        // The debouncing listener ignores repeat clicks until the main thread moves on, so one tap
        // posts one sort request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind()
    {
        StatsHeaderCell target = this.target;
        // Guards against a second unbind, which would otherwise operate on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerFieldTv = null;
        target.sortArrowIv = null;
        target.contentLlyt = null;


        // Removing the listener lets the view stop referencing the cell through the anonymous
        // listener.
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
