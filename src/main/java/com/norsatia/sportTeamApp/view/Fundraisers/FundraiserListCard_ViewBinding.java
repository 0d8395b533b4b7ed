/*
 * Assigns the six views of a FundraiserListCard, from the progress bar to the card container, by
 * looking up each id in the inflated card. unbind nulls all six.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraiserListCard_ViewBinding implements Unbinder {
    private FundraiserListCard target;

    @UiThread
    public FundraiserListCard_ViewBinding(FundraiserListCard target, View source) {
        this.target = target;

        // Every lookup is required and checked against the expected class. The quoted name
        // identifies the field in the error raised when the layout lacks that id or holds another
        // view type there.
        target.teamProgressBar = Utils.findRequiredViewAsType(source, R.id.team_progress_view, "field 'teamProgressBar'", ProgressBar.class);
        target.teamGoalTv = Utils.findRequiredViewAsType(source, R.id.team_goal_tv, "field 'teamGoalTv'", TextView.class);
        target.amountRaisedTv = Utils.findRequiredViewAsType(source, R.id.amount_raised_tv, "field 'amountRaisedTv'", TextView.class);
        target.fundraiserClosesTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_closes_tv, "field 'fundraiserClosesTv'", TextView.class);
        target.fundraiserTitleTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_title_tv, "field 'fundraiserTitleTv'", TextView.class);
        target.cardContent = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'cardContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FundraiserListCard target = this.target;
        // A repeated unbind throws: target is cleared first, so only the first call reaches the
        // field resets.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamProgressBar = null;
        target.teamGoalTv = null;
        target.amountRaisedTv = null;
        target.fundraiserClosesTv = null;
        target.fundraiserTitleTv = null;
        target.cardContent = null;
    }
}
