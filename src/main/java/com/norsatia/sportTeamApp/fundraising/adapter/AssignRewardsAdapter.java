package com.norsatia.sportTeamApp.fundraising.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SimpleBaseAdapter;
import com.norsatia.sportTeamApp.adapter.ViewHolder;
import com.norsatia.sportTeamApp.bean.OfferBean;

import java.util.ArrayList;

/**
 * Rows of unassigned rewards on the assign page: partner, amount earned and an amount field
 * (et_unallocated_amount) whose text is kept per offer, so AssignActivity reads each offer's amount
 * through getAmount whether its row is shown or not. The field starts at the full amount earned.
 */
public class AssignRewardsAdapter extends SimpleBaseAdapter<OfferBean> {

    private final String[] amounts;

    public AssignRewardsAdapter(ArrayList offers, Context context) {
        super(context, offers, R.layout.assign_rewards_cell);
        amounts = new String[offers.size()];
    }

    public String getAmount(int position) {
        return amounts[position] != null ? amounts[position] : getItem(position).getTotal();
    }

    @Override
    public void setViewValue(ViewHolder holder, OfferBean offer, int position) {
        holder.setText(R.id.tv_partner_name, offer.getPartnerName());
        holder.setText(R.id.tv_total, offer.getTotalDisplay());
        EditText amountEt = holder.getView(R.id.et_unallocated_amount);
        // A reused row drops the watcher of the offer it showed before.
        Object oldWatcher = amountEt.getTag(R.id.et_unallocated_amount);
        if (oldWatcher instanceof TextWatcher) {
            amountEt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        amountEt.setText(getAmount(position));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                amounts[position] = s.toString();
            }
        };
        amountEt.addTextChangedListener(watcher);
        amountEt.setTag(R.id.et_unallocated_amount, watcher);
    }
}
