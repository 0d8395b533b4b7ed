/*
 * Fills each list row from an OfferBean with the partner name, the formatted total and an editable
 * amount that starts at the raw total.
 */
package com.norsatia.sportTeamApp.fundraising.adapter;

import android.content.Context;
import android.widget.EditText;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SimpleBaseAdapter;
import com.norsatia.sportTeamApp.adapter.ViewHolder;
import com.norsatia.sportTeamApp.bean.OfferBean;

import java.util.ArrayList;

/**
 * Rows of unassigned rewards on the assign page: partner, amount earned and an amount field
 * (et_unallocated_amount) that AssignActivity reads back row by row. The field starts at the full
 * amount earned.
 */
public class AssignRewardsAdapter extends SimpleBaseAdapter<OfferBean> {

    /**
     * The raw ArrayList is passed through unchecked; its elements must be OfferBean, or binding a
     * row fails with a cast error.
     */
    public AssignRewardsAdapter(ArrayList offers, Context context) {
        super(context, offers, R.layout.assign_rewards_cell);
    }

    @Override
    public void setViewValue(ViewHolder holder, OfferBean offer, int position) {
        holder.setText(R.id.tv_partner_name, offer.getPartnerName());
        holder.setText(R.id.tv_total, offer.getTotalDisplay());
        EditText amountEt = holder.getView(R.id.et_unallocated_amount);
        // Runs on every bind, so text typed into a row is replaced with the full amount whenever
        // that row is bound again.
        amountEt.setText(offer.getTotal());
    }
}
