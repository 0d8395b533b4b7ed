/*
 * Binds the name text, amount text and image view of a FundraiserPlayerCard from its inflated
 * layout to the card's fields. unbind clears those fields so the card drops its references to
 * them.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraiserPlayerCard_ViewBinding implements Unbinder {
    private FundraiserPlayerCard target;

    @UiThread
    public FundraiserPlayerCard_ViewBinding(FundraiserPlayerCard target, View source) {
        this.target = target;

        // All three ids must exist in fundraiser_player_card, the layout the card inflates.
        target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'playerNameTv'", TextView.class);
        target.amountRaisedTv = Utils.findRequiredViewAsType(source, R.id.amount_raised_tv, "field 'amountRaisedTv'", TextView.class);
        target.playerImageIv = Utils.findRequiredViewAsType(source, R.id.player_image_iv, "field 'playerImageIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FundraiserPlayerCard target = this.target;
        // A second unbind throws, because the first one already cleared target before resetting
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerNameTv = null;
        target.amountRaisedTv = null;
        target.playerImageIv = null;
    }
}
