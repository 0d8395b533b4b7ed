/*
 * Binds each RecyclerView row from an OfferBean. The logo is loaded with Picasso as a 60x60
 * rounded, center-cropped image, or a placeholder when there is no URL. The redeem button is shown
 * or hidden for every row by the single teamId given at construction.
 */
package com.norsatia.sportTeamApp.fundraising.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.OfferBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;
import com.norsatia.sportTeamApp.fundraising.activity.OfferBreakdownActivity;

import java.util.ArrayList;

/**
 * Rows of a cashback or credit breakdown: partner logo and name, the row label and the amount
 * earned at that partner. Like the offer details screen, the redeem button is offered only for a
 * real team (id other than "0"); it hands the offer back to OfferBreakdownActivity.
 */
public class OfferBreakdownAdapter extends BaseRecycleAdapter<OfferBean> {

    /**
     * Fixed for the adapter's life, so every row gets the same redeem visibility.
     */
    private final String teamId;

    public OfferBreakdownAdapter(ArrayList offers, String teamId, Context context, int layoutId) {
        super(offers, context, layoutId);
        this.teamId = teamId;
    }

    @Override
    public void onBind(BaseHolder holder, final OfferBean offer, int position) {
        holder.setText(R.id.tv_partner_name, offer.getPartnerName());
        holder.setText(R.id.tv_label, offer.getLabel());
        holder.setText(R.id.tv_total, offer.getTotalDisplay());

        ImageView logoIv = holder.getView(R.id.iv_offer_logo);
        // A null or empty URL falls back to the placeholder, so a recycled row never keeps the
        // previous offer's logo.
        if (offer.getImageUrl() != null && !offer.getImageUrl().isEmpty()) {
            // resize and centerCrop run before the transformation, so the rounding works on a
            // 60x60 bitmap with a 4-pixel transparent border.
            Picasso.get()
                    .load(offer.getImageUrl())
                    .transform(new RoundedTransformation(60, 4))
                    .resize(60, 60)
                    .centerCrop()
                    .into(logoIv);
        } else {
            logoIv.setImageResource(R.drawable.placeholder_image);
        }

        Button redeemBt = holder.getView(R.id.bt_redeem);
        // Case-insensitive: "0", null and any equal string hide the button. Both branches set
        // visibility because recycled rows keep their last state.
        if (teamId == null || teamId.equalsIgnoreCase("0")) {
            redeemBt.setVisibility(View.GONE);
        } else {
            redeemBt.setVisibility(View.VISIBLE);
            // The cast needs the adapter's context to be an OfferBreakdownActivity; any other
            // context throws on tap.
            redeemBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OfferBreakdownActivity) context).redeemClicked(offer);
                }
            });
        }
    }
}
