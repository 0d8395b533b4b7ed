/*
 * Binds StatsPlayerCell's content, name and position views from the inflated layout and sends
 * clicks on the content view to the cell's onClick. The content view is looked up once and kept
 * both as the contentLlyt field and as the click source. unbind nulls all three fields, removes
 * the listener and drops the cell, and throws if called again.
 */
package com.norsatia.sportTeamApp.view.Association.Stats;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StatsPlayerCell_ViewBinding implements Unbinder
{
    private StatsPlayerCell target;

    private View contentView;

    @UiThread
    public StatsPlayerCell_ViewBinding(final StatsPlayerCell target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.content_llyt, "field 'contentLlyt' and method 'onClick'");
        // castView fails with a message naming the field if the view is not a LinearLayout.
        target.contentLlyt = Utils.castView(view, R.id.content_llyt, "field 'contentLlyt'", LinearLayout.class);
        // Stored so unbind can remove the listener from this exact view.
        contentView = view;
        // Clicks are debounced before reaching target.onClick, so a rapid double tap calls it
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Throws, naming the field, if either label id is missing or not a TextView.
        target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'playerNameTv'", TextView.class);
        target.positionNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_position_number, "field 'positionNumberTv'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind()
    {
        StatsPlayerCell target = this.target;
        // A null target means unbind already ran; throwing here stops a second clearing pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLlyt = null;

        target.playerNameTv = null;
        target.positionNumberTv = null;


        // Detaching the listener drops the view's reference to the cell captured by the anonymous
        // listener.
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
