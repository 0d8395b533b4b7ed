/*
 * Binds each grid tile from an OfferBean. Invite and add-business tiles show their name, an empty
 * subtitle and a fixed icon, while partner offers show partner name, short subtitle and a
 * Picasso-loaded rounded 60x60 logo. Placeholder images stand in when there is no URL.
 */
package com.norsatia.sportTeamApp.fundraising.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SimpleBaseAdapter;
import com.norsatia.sportTeamApp.adapter.ViewHolder;
import com.norsatia.sportTeamApp.bean.OfferBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;

import java.util.ArrayList;

/**
 * Grid tiles of the team fundraising screen: one per partner offer (logo, partner and short
 * subtitle), then the invite and add-business tiles, which carry only a name.
 */
public class OffersAdapter extends SimpleBaseAdapter<OfferBean> {

    public OffersAdapter(Context context, ArrayList offers) {
        super(context, offers, R.layout.fundraising_offer_cell);
    }

    @Override
    public void setViewValue(ViewHolder holder, OfferBean offer, int position) {
        ImageView logoIv = holder.getView(R.id.iv_offer_logo);
        // Special tiles are checked first and return early, so their getName is used instead of
        // any partner fields.
        if (offer.isInvite() || offer.isAddBusiness()) {
            holder.setText(R.id.tv_partner_name, offer.getName());
            // Cleared explicitly because a recycled tile may still hold an offer's subtitle.
            holder.setText(R.id.tv_offer_subtitle, "");
            // A bean flagged as both invite and add-business gets the invite icon.
            logoIv.setImageResource(offer.isInvite() ? R.drawable.ic_message_circle : R.drawable.placeholder_image);
            return;
        }
        holder.setText(R.id.tv_partner_name, offer.getPartnerName());
        holder.setText(R.id.tv_offer_subtitle, offer.getShortSubTitle());
        // Null or empty URL shows the placeholder, so the logo of a recycled tile is always
        // replaced.
        if (offer.getImageUrl() != null && !offer.getImageUrl().isEmpty()) {
            Picasso.get()
                    .load(offer.getImageUrl())
                    .transform(new RoundedTransformation(60, 4))
                    .resize(60, 60)
                    .centerCrop()
                    .into(logoIv);
        } else {
            logoIv.setImageResource(R.drawable.placeholder_image);
        }
    }
}
