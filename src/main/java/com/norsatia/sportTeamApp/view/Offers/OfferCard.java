/*
 * Shows one offer as a card: initView inflates the offer_card layout and binds its views,
 * refreshView fills them from a NorsatiaOfferBean and chooses between the button and the redeemed
 * label, and onClick handles taps on the card or its button. onClick reads the bean that
 * refreshView stores, so refreshView must run first. If the redemption status is "completed", in
 * any letter case, a tap shows an alert; any other status opens the offer details page through
 * Global. setWidth can narrow the card to 80% of the screen width.
 */
package com.norsatia.sportTeamApp.view.Offers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.HashMap;
import java.util.Map;

public class OfferCard extends BaseHolder<NorsatiaOfferBean> {
    /**
     * Set only by refreshView and read by onClick; it stays null until the first refresh.
     */
    NorsatiaOfferBean offerBean;
    @BindView(R.id.card_wrapper) LinearLayout cardWrapper;
    @BindView(R.id.offer_card) CardView offerCard;
    @BindView(R.id.iv_offer_image) ImageView offerImageIV;
    @BindView(R.id.iv_partner_image) ImageView partnerImageIV;
    @BindView(R.id.tv_partner_name) TextView partnerNameTV;
    @BindView(R.id.tv_offer_type) TextView offerTypeTV;
    @BindView(R.id.tv_offer_details) TextView offerDetailsTV;
    @BindView(R.id.offer_title_tv) TextView offerTitleTV;
    @BindView(R.id.view_offer_btn) Button viewOfferBtn;
    @BindView(R.id.tv_offer_redeemed) TextView offerRedeemedTV;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.offer_card, null);
        // Binding assigns every @BindView field above and wires taps on the card and the button to
        // onClick, so refreshView and setWidth need initView to have run first.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick({R.id.offer_card, R.id.view_offer_btn})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.offer_card:
            case R.id.view_offer_btn:
                // Uses the same case-insensitive "completed" test as refreshView, so a redeemed
                // card shows the alert instead of opening the details page.
                if (offerBean.getNorsatiaOfferConnectionBean().getRedemptionStatus().equalsIgnoreCase("completed")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("");
                    builder.setMessage(context.getString(R.string.common_offer_already_redeemed));
                    // The listener body is empty: the positive button only closes the dialog.
                    builder.setPositiveButton(context.getString(R.string.common_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                    builder.show();
                } else{
                    // The map tells openAppPage which page to open and passes the bean for that
                    // page under the key offerBean.
                    Map<String, Object> map = new HashMap<>();
                    map.put("destination", "offer_details");
                    map.put("offerBean", offerBean);

                    Global.getInstance().openAppPage(context, map);
                }

                break;
        }

    }

    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    public void setWidth(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // For example, a display 1080 pixels wide gives 864 pixels, and the int cast drops any
        // fraction.
        int device_width = (int) (displaymetrics.widthPixels * .8F);

        cardWrapper.setLayoutParams(new LinearLayout.LayoutParams(device_width, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void refreshView(NorsatiaOfferBean tempBean) {
        this.offerBean = tempBean;

        Picasso.get()
                .load(offerBean.getImageUrl())
                .into(offerImageIV);

        Picasso.get()
                .load(offerBean.getNorsatiaOfferPartnerBean().getImageUrl())
                .into(partnerImageIV);

        partnerNameTV.setText(offerBean.getNorsatiaOfferPartnerBean().getName());

        offerTypeTV.setText(offerBean.getSubtitle());

        offerDetailsTV.setText(offerBean.getOfferDescription());

        offerTitleTV.setText(offerBean.getName());

        // Each branch sets both views, so refreshing with a bean of another status leaves no stale
        // visibility behind.
        if (tempBean.getNorsatiaOfferConnectionBean().getRedemptionStatus().equalsIgnoreCase("completed")) {
            viewOfferBtn.setVisibility(View.GONE);

            offerRedeemedTV.setVisibility(View.VISIBLE);
        }
        else {
            viewOfferBtn.setVisibility(View.VISIBLE);
            offerRedeemedTV.setVisibility(View.GONE);
        }

    }

    public OfferCard(Context context) {
        super(context);
    }
}
