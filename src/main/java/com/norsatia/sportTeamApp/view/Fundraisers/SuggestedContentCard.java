/*
 * Shows one suggested item with a logo, a title and a subtitle taken from a map. initView binds
 * the three views. refreshView fills the two texts and has Picasso load the image from "image_url"
 * into the logo.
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

public class SuggestedContentCard extends BaseHolder<HashMap<String,Object>> {
    public SuggestedContentCard(Context context) {
        super(context);
    }
    @BindView(R.id.logo_iv)
    ImageView logo_iv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.subtitle_tv)
    TextView subtitleTv;
    /**
     * Keeps the last map passed to refreshView.
     */
    HashMap content;
    @Override
    public View initView() {
        View root = View.inflate(context, R.layout.suggested_content_card, null);

        ButterKnife.bind(this, root);

       return  root;
    }

    @Override
    public void refreshView(HashMap<String,Object> content) {
        this.content=content;
        // title, subtitle and image_url must all be present, since toString on a missing value
        // throws.
        titleTv.setText(content.get("title").toString());
        subtitleTv.setText(content.get("subtitle").toString());
        // Picasso fetches the image asynchronously, so the logo may update after refreshView has
        // returned.
        Picasso.get().load(content.get("image_url").toString()).into(logo_iv);

    }


}
