/*
 * Dashboard card for one association shop. refreshView loads the shop image, shows the shop and
 * association names, and colours the card and text from hex strings in the bean. Tapping the
 * content layout logs an analytics event and opens the shop's store URL with an ACTION_VIEW
 * intent. refreshView must run before a tap, because onClick reads the stored shopBean.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.AssociationShopBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

public class AssociationShopCard extends BaseHolder<AssociationShopBean> {
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_association_name)
    TextView tv_association_name;
    @BindView(R.id.cv_shop_card)
    CardView cv_shop_card;
    @BindView(R.id.iv_store_image)
    ImageView iv_store_image;
    @BindView(R.id.tv_order_now)
    TextView tv_order_now;
    @BindView(R.id.card_content)
    LinearLayout card_content;
    /**
     * Holds the bean from the last refreshView. onClick reads its ids and store URL, so it must be
     * set before a tap.
     */
    AssociationShopBean shopBean;

    private FirebaseAnalytics mFirebaseAnalytics;

    public AssociationShopCard(Context context) {
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.association_shop_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView(AssociationShopBean shopBean1) {
        shopBean = shopBean1;
        // Picasso fetches the image asynchronously and sets it on iv_store_image when it arrives,
        // so this call returns before the image shows.
        Picasso.get().load(shopBean.getImageUrl()).into(iv_store_image);
        tv_shop_name.setText(shopBean.getName());
        tv_association_name.setText(shopBean.getAssociationName());
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
        // otherwise. For example, "#FF0000" gives opaque red, while a missing '#' would throw and
        // stop the refresh.
        cv_shop_card.setCardBackgroundColor(Color.parseColor(shopBean.getHeaderColor()));
        // The same text colour string is parsed for all three text views, so one bad value fails
        // at the first of them.
        tv_shop_name.setTextColor(Color.parseColor(shopBean.getTextColor()));
        tv_association_name.setTextColor(Color.parseColor(shopBean.getTextColor()));
        tv_order_now.setTextColor(Color.parseColor(shopBean.getTextColor()));

    }

    @OnClick(R.id.card_content)
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.card_content:

                Bundle bundle = new Bundle();
                bundle.putString("type", "AssociationShop");
                // This card has no TeamBean, so the team id comes from Global's selected team
                // instead.
                bundle.putString("team_id", Global.getInstance().selectTeam);
                bundle.putString("shop_id", shopBean.getId());
                bundle.putString("association_id", shopBean.getAssociationId());
                bundle.putString("source", "team_dashboard_page");
                // The logged URL is the same one opened below, so the event matches the page the
                // user reached.
                bundle.putString("url", shopBean.getStoreUrl());
                bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                mFirebaseAnalytics.logEvent("tl_dashboard_card", bundle);


                // ACTION_VIEW lets the system choose an app for the URL. startActivity throws
                // ActivityNotFoundException if nothing can handle it.
                Intent onlineorderIntent = new Intent(Intent.ACTION_VIEW);
                onlineorderIntent.setData(Uri.parse(shopBean.getStoreUrl()));
                context.startActivity(onlineorderIntent);
                break;

        }
    }
}
