/*
 * Binds StandingsHeaderCell's value label: the constructor finds the TextView in the inflated
 * source and sets it on the cell. unbind nulls that field and drops the cell, and may run only
 * once.
 */
package com.norsatia.sportTeamApp.view.Association.Standings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StandingsHeaderCell_ViewBinding implements Unbinder
{
    private StandingsHeaderCell target;

    @UiThread
    public StandingsHeaderCell_ViewBinding(StandingsHeaderCell target, View source)
    {
        this.target = target;

        // Throws, naming the field, when the id is missing or not a TextView.
        target.statValueTv = Utils.findRequiredViewAsType(source, R.id.tv_stat_value, "field 'statValueTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        StandingsHeaderCell target = this.target;
        // Nulling target after this check makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statValueTv = null;
    }
}
