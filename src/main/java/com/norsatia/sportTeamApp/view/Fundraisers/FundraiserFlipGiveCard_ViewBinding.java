/*
 * Looks up the logo image and the two text views of a FundraiserFlipGiveCard in its inflated
 * layout and assigns them to the card's fields. unbind releases them again.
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

public class FundraiserFlipGiveCard_ViewBinding implements Unbinder {
    private FundraiserFlipGiveCard target;

    @UiThread
    public FundraiserFlipGiveCard_ViewBinding(FundraiserFlipGiveCard target, View source) {
        this.target = target;

        // The card inflates suggested_content_card, so these ids must exist in that layout or the
        // required lookup fails.
        target.logo_iv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FundraiserFlipGiveCard target = this.target;
        // A second call throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo_iv = null;
        target.titleTv = null;
        target.subtitleTv = null;
    }
}
