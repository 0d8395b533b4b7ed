/*
 * Connects a TeamRecordCard to its inflated layout. The constructor finds the three count
 * TextViews and the share icon by id and assigns them to the card's fields. It also attaches click
 * listeners to the share icon and the card action view, and both listeners forward to the card's
 * onClick. unbind undoes all of this, and it may run only once for each binding.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class TeamRecordCard_ViewBinding implements Unbinder {
    private TeamRecordCard target;

    private View shareIvView;
    private View tvCardActionView;

    @UiThread
    public TeamRecordCard_ViewBinding(final TeamRecordCard target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws an exception that names the field, so a
        // layout without these views fails at binding time.
        target.tv_wins_count = Utils.findRequiredViewAsType(source, R.id.tv_wins_count, "field 'tv_wins_count'", TextView.class);
        target.tv_losses_count = Utils.findRequiredViewAsType(source, R.id.tv_losses_count, "field 'tv_losses_count'", TextView.class);
        target.tv_ties_count = Utils.findRequiredViewAsType(source, R.id.tv_ties_count, "field 'tv_ties_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onClick'");
        target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
        shareIvView = view;
        // The debouncing listener drops a click that follows another before it has been handled,
        // so a double tap gives one share modal or one logged event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The card has no field for the action view, so it is held here only so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_card_action, "method 'onClick'");
        tvCardActionView = view;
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
        TeamRecordCard target = this.target;
        // target also serves as the bound flag: a second call to unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_wins_count = null;
        target.tv_losses_count = null;
        target.tv_ties_count = null;
        target.shareIv = null;

        // Clearing the listeners means the views no longer hold a reference to the card after
        // unbinding.
        shareIvView.setOnClickListener(null);
        shareIvView = null;
        tvCardActionView.setOnClickListener(null);
        tvCardActionView = null;
    }
}
