/*
 * Shows one title line. initView inflates the card layout and binds its text view, and refreshView
 * writes the given string into it.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class YourFundraiserCard extends BaseHolder<String> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @Override
    public View initView() {
        View root = View.inflate(context, R.layout.your_fundraiser_card, null);
        ButterKnife.bind(this, root);
        return root;
     }

    @Override
    public void refreshView(String content) {
        // Requires initView to have bound titleTv first, or this line throws a
        // NullPointerException.
        titleTv.setText(content);
    }

    public YourFundraiserCard(Context context) {
        super(context);
    }
}
