/*
 * Binds StandingsValueCell's value label: the constructor looks it up in the inflated source and
 * sets it on the cell, and unbind nulls it and drops the cell, once per binding.
 */
package com.norsatia.sportTeamApp.view.Association.Standings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StandingsValueCell_ViewBinding implements Unbinder
{
    private StandingsValueCell target;

    @UiThread
    public StandingsValueCell_ViewBinding(StandingsValueCell target, View source)
    {
        this.target = target;

        // Fails with a message naming the field if the id is missing or not a TextView.
        target.statValueTv = Utils.findRequiredViewAsType(source, R.id.tv_stat_value, "field 'statValueTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        StandingsValueCell target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statValueTv = null;
    }
}
