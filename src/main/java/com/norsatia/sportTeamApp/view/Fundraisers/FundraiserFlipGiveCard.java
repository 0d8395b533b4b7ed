/*
 * Renders one FlipGive offer map as a card: title and subtitle text, plus a logo that Picasso
 * loads asynchronously from the "image_url" entry. FlipGiveWrapper creates one of these for each
 * slider item.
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
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.HashMap;

public class FundraiserFlipGiveCard extends BaseHolder<HashMap<String, Object>> {
    HashMap item;

    public FundraiserFlipGiveCard(Context context) {
        super(context);
    }

    @BindView(R.id.logo_iv)
    ImageView logo_iv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.subtitle_tv)
    TextView subtitleTv;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.suggested_content_card,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView(HashMap<String, Object> data) {
        item = data;

        // The "title", "subtitle" and "image_url" keys must all be present, because calling
        // toString on a missing value throws NullPointerException.
        titleTv.setText(data.get("title").toString());
        subtitleTv.setText(data.get("subtitle").toString());

        // Picasso fetches the image off the main thread and sets it into logo_iv when it arrives.
        Picasso.get().load(this.item.get("image_url").toString()).into(logo_iv);

    }
}
