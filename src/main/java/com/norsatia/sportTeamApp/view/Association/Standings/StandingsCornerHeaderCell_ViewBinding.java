/*
 * Binds StandingsCornerHeaderCell's label to its view: the constructor finds the label in the
 * inflated source and stores it on the cell. unbind clears the field and forgets the cell, and is
 * allowed once per binding.
 */
package com.norsatia.sportTeamApp.view.Association.Standings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StandingsCornerHeaderCell_ViewBinding implements Unbinder
{
    private StandingsCornerHeaderCell target;

    @UiThread
    public StandingsCornerHeaderCell_ViewBinding(StandingsCornerHeaderCell target, View source)
    {
        this.target = target;

        // Throws with a message naming the field if the id is absent from source or the view is
        // not a TextView.
        target.statFieldTv = Utils.findRequiredViewAsType(source, R.id.tv_stat_field, "field 'statFieldTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        StandingsCornerHeaderCell target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statFieldTv = null;
    }
}
