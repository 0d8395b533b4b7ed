/*
 * Connects the supporter name, date and amount text views of a FundraiserSupporterCard to its
 * fields, and nulls them again in unbind.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraiserSupporterCard_ViewBinding implements Unbinder {
    private FundraiserSupporterCard target;

    @UiThread
    public FundraiserSupporterCard_ViewBinding(FundraiserSupporterCard target, View source) {
        this.target = target;

        target.supporterNameTv = Utils.findRequiredViewAsType(source, R.id.tv_supporter_name, "field 'supporterNameTv'", TextView.class);
        // dateTv must be a TextView in the supporter layout. The card writes either the plain date
        // or the supportee-and-date text into it.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
        target.amountRaisedTv = Utils.findRequiredViewAsType(source, R.id.amount_raised_tv, "field 'amountRaisedTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FundraiserSupporterCard target = this.target;
        // Unbinding twice throws, because target is reset before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.supporterNameTv = null;
        target.dateTv = null;
        target.amountRaisedTv = null;
    }
}
