/*
 * Binds StandingsTeamDataCell to its inflated layout: the constructor stores the image and name
 * views on the cell and attaches a click listener to the cell content that forwards to the cell's
 * onClick. unbind clears both fields, detaches the listener and drops the cell, and throws if run
 * a second time.
 */
package com.norsatia.sportTeamApp.view.Association.Standings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StandingsTeamDataCell_ViewBinding implements Unbinder {
    private StandingsTeamDataCell target;

    private View cellContentView;

    @UiThread
    public StandingsTeamDataCell_ViewBinding(final StandingsTeamDataCell target, View source)
    {
        this.target = target;

        target.teamImageIv = Utils.findRequiredViewAsType(source, R.id.team_image_iv, "field 'teamImageIv'", ImageView.class);
        target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'teamNameTv'", TextView.class);


        View view;
        view = Utils.findRequiredView(source, R.id.cell_content, "method 'onClick'");
        // Kept here because the cell has no field for this view, yet unbind must reach it to
        // remove the listener.
        cellContentView = view;
        // The debouncing listener ignores further clicks until the main thread moves on, so a
        // quick double tap calls onClick once.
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
        StandingsTeamDataCell target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamImageIv = null;
        target.teamNameTv = null;



        // Removing the listener drops the view's reference to the cell, which the anonymous
        // listener captured.
        cellContentView.setOnClickListener(null);
        cellContentView = null;




    }

}
