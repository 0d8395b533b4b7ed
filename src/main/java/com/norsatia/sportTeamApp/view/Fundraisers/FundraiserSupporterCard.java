/*
 * Shows one supporter entry: the supporter name, amount and date. When the bean asks for it, the
 * supportee's name is placed in front of the date.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.FundraiserSupporterBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class FundraiserSupporterCard extends BaseHolder<FundraiserSupporterBean> {

    @BindView(R.id.tv_supporter_name)
    TextView supporterNameTv;
    @BindView(R.id.tv_date)
    TextView dateTv;
    @BindView(R.id.amount_raised_tv)
    TextView amountRaisedTv;

    public FundraiserSupporterCard(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fundraiser_supporter_card,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void refreshView(FundraiserSupporterBean data) {
        this.supporterNameTv.setText(data.getSupporterName());
        // The amount is shown exactly as the bean returns it. Unlike the other fundraiser cards,
        // no currency formatting is applied here.
        this.amountRaisedTv.setText(data.getAmount());
        this.dateTv.setText(data.getFormattedDate());

        // The plain date set above stays unless both checks pass, in which case the text becomes
        // "<supportee> - <date>". An empty supportee name keeps just the date even when inclusion
        // is switched on.
        if (data.getIncludeSupporteeName()) {
            if (!data.getSupporteeName().isEmpty()) {
                String fullDate = data.getSupporteeName()+" - "+data.getFormattedDate();
                this.dateTv.setText(fullDate);
            }
        }

    }

}
