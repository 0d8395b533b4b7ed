/*
 * Connects the views of a DraftFundraiserListCard to its fields. The constructor looks up each id
 * in the inflated card and assigns the typed view, and unbind later sets those fields back to null
 * so the card no longer holds them.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class DraftFundraiserListCard_ViewBinding implements Unbinder {
    private DraftFundraiserListCard target;

    @UiThread
    public DraftFundraiserListCard_ViewBinding(DraftFundraiserListCard target, View source) {
        this.target = target;

        // Each lookup is required. The quoted field name labels the error raised when an id is
        // missing or holds a different view type.
        target.fundraiserClosesTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_closes_tv, "field 'fundraiserClosesTv'", TextView.class);
        target.fundraiserTitleTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_title_tv, "field 'fundraiserTitleTv'", TextView.class);
        target.cardContent = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'cardContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DraftFundraiserListCard target = this.target;
        // A second unbind finds target already null and throws, because the reference is cleared
        // before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fundraiserClosesTv = null;
        target.fundraiserTitleTv = null;
        target.cardContent = null;
    }
}
