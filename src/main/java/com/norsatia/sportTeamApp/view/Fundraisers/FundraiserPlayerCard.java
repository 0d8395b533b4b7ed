/*
 * Shows one player's fundraising: the name, an image that Picasso loads from the large image URL,
 * and the amount raised with the player's currency symbol. The card keeps no copy of the bean, and
 * each refreshView call writes straight into the bound views.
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
import com.norsatia.sportTeamApp.bean.FundraiserPlayerBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class FundraiserPlayerCard extends BaseHolder<FundraiserPlayerBean> {

    @BindView(R.id.player_name_tv)
    TextView playerNameTv;
    @BindView(R.id.amount_raised_tv)
    TextView amountRaisedTv;
    @BindView(R.id.player_image_iv)
    ImageView playerImageIv;

    public FundraiserPlayerCard(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fundraiser_player_card,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void refreshView(FundraiserPlayerBean data) {
        playerNameTv.setText(data.getName());
        // The image arrives asynchronously, so the text below may appear before it does.
        Picasso.get().load(data.getLargeImageUrl()).into(this.playerImageIv);

        float amountRaised = data.getAmountRaised();
        String currencySymbol = data.getCurrencySymbol();

        String displayText;

        // Amounts with no fraction drop the decimals: 40.0 becomes "$40" and 40.5 becomes
        // "$40.50". Formatting follows the default locale.
        if (amountRaised == (int) amountRaised) {
            displayText = String.format("%s%.0f", currencySymbol, amountRaised);
        } else {
            displayText = String.format("%s%.2f", currencySymbol, amountRaised);
        }

        this.amountRaisedTv.setText(displayText);
    }

}
