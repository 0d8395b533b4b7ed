/*
 * Binds StatsCornerHeaderCell's label, arrow and content views from the inflated layout, and
 * routes clicks on the content view to the cell's onClick. The content view is both a field and
 * the click source, so it is looked up once and reused for both. unbind clears the three fields,
 * removes the listener and drops the cell, and throws if called again.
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

public class StatsCornerHeaderCell_ViewBinding implements Unbinder
{
    private StatsCornerHeaderCell target;

    private View contentView;

    @UiThread
    public StatsCornerHeaderCell_ViewBinding(final StatsCornerHeaderCell target, View source)
    {
        this.target = target;

        target.headerFieldTv = Utils.findRequiredViewAsType(source, R.id.tv_header_field, "field 'headerFieldTv'", TextView.class);
        target.sortArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'sortArrowIv'", ImageView.class);
        View view;

        // The description names both uses so a missing view reports the field and the method
        // together.
        view = Utils.findRequiredView(source, R.id.content_llyt, "field 'contentLlyt' and method 'onClick'");
        // castView fails with a message naming the field if the found view is not a
        // RelativeLayout.
        target.contentLlyt = Utils.castView(view, R.id.content_llyt, "field 'contentLlyt'", RelativeLayout.class);
        contentView = view;
        // Clicks pass through a debouncing listener to target.onClick, which posts the sort
        // notification.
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
        StatsCornerHeaderCell target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerFieldTv = null;
        target.sortArrowIv = null;
        target.contentLlyt = null;


        // Detaching the listener drops the view's reference to the cell captured by the anonymous
        // listener.
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
