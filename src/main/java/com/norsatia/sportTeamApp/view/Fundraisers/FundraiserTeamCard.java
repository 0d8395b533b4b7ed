/*
 * Shows one team's fundraising: the team image loaded by Picasso, the team name, the division
 * names text, and the amount raised with the team's currency symbol. The amount uses the same
 * whole-versus-fractional formatting as FundraiserPlayerCard and FundraiserListCard.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.FundraiserTeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class FundraiserTeamCard extends BaseHolder<FundraiserTeamBean> {

    @BindView(R.id.team_image_iv)
    ImageView teamImageIV;
    @BindView(R.id.tv_team)
    TextView teamNameTV;
    @BindView(R.id.tv_divisions)
    TextView divisionsTV;
    @BindView(R.id.amount_raised_tv)
    TextView amountRaisedTv;

    public FundraiserTeamCard(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fundraiser_team_card,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void refreshView(FundraiserTeamBean data) {
        // Loading starts before any text is set, and Picasso fills teamImageIV once the image
        // arrives.
        Picasso.get().load(data.getLargeImageUrl()).into(this.teamImageIV);
        this.teamNameTV.setText(data.getName());
        this.divisionsTV.setText(data.getDivisionNames());

        float amountRaised = data.getAmountRaised();
        String currencySymbol = data.getCurrencySymbol();

        String displayText;

        // Comparing the value with its int cast detects a whole amount: 1200.0 prints as "$1200"
        // and 1200.75 as "$1200.75". No thousands separator is added.
        if (amountRaised == (int) amountRaised) {
            displayText = String.format("%s%.0f", currencySymbol, amountRaised);
        } else {
            displayText = String.format("%s%.2f", currencySymbol, amountRaised);
        }

        this.amountRaisedTv.setText(displayText);
    }

}
