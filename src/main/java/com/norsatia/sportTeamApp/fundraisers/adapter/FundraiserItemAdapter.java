/*
 * Binds each FundraiserItemBean into one row of a list built on BaseRecycleAdapter, which supplies
 * the views through BaseHolder and calls onBind per row. Each bind sets fixed labels, the item
 * name and its price in the team's currency. It shows the for-sale count only when the bean has
 * one. It also hands the edit and delete taps, with that row's bean and position, to the
 * FundraiserItemListener given at construction.
 */
package com.norsatia.sportTeamApp.fundraisers.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.FundraiserItemBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.List;

/***
 * Title: FundraiserItemAdapter.java
 * Abstract: Fundraiser Item list view.
 */

public class FundraiserItemAdapter extends BaseRecycleAdapter<FundraiserItemBean> {
    /**
     * Receives the edit and delete taps; it is called with no null check, so it must be set before
     * a row's button can be tapped.
     */
    public FundraiserItemListener itemListener;
    Context context2;
    /**
     * Supplies the currency symbol put before every price in this list.
     */
    TeamBean team;

    /**
     * Both callbacks get the bean and the adapter position captured when the row was last bound.
     */
    public interface FundraiserItemListener{
        void editItem(FundraiserItemBean bean, int position);
        void deleteItem(FundraiserItemBean bean, int position);
    }

    private Animation animation;

    /**
     * The list, context and layout id go to the base adapter; the context is also kept in context2
     * for the label string lookups in onBind.
     */
    public FundraiserItemAdapter(List<FundraiserItemBean> list, TeamBean team, Context context, int layoutId, FundraiserItemListener eventListener) {
        super(list, context, layoutId);
        this.context2 = context;
        this.itemListener = eventListener;
        this.team = team;

        // Loop animation
        animation = new AlphaAnimation(1f, .2f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable final FundraiserItemBean bean, final int position) {
        TextView labelTextView = (TextView)holder.getView(R.id.tv_available_label);
        TextView priceLabelTextView = (TextView)holder.getView(R.id.tv_price_label);
        TextView nameTextView = (TextView)holder.getView(R.id.item_name_tv);
        ImageView editTextView = (ImageView)holder.getView(R.id.edit_btn);
        ImageView deleteTextView = (ImageView)holder.getView(R.id.delete_btn);
        TextView priceTextView = (TextView)holder.getView(R.id.tv_price);
        TextView availableTextView = (TextView)holder.getView(R.id.tv_available);
        RelativeLayout availableForSaleContentView = (RelativeLayout) holder.getView(R.id.available_for_sale_view);

        labelTextView.setText(String.format("%s:", context2.getString(R.string.fundraiser_total_for_sale)));
        priceLabelTextView.setText(String.format("%s:", context2.getString(R.string.fundraiser_price)));
        nameTextView.setText(bean.getName());
        // The price always shows two decimals, so a symbol of "$" and a price of 5 gives "$5.00".
        priceTextView.setText(String.format("%s%.2f", team.getCurrencySymbol(), bean.getPrice()));

        // hide the available for sale section if we don't have available for sale amount
        availableForSaleContentView.setVisibility(View.GONE);
        // The section is hidden first because a recycled row may still be visible from an earlier
        // bind; a non-empty count string is shown as it stands, and an empty one keeps the section
        // hidden.
        if (!bean.getAvailableCount().isEmpty()) {
            availableForSaleContentView.setVisibility(View.VISIBLE);
            availableTextView.setText(bean.getAvailableCount());
        }

        // The click listeners are replaced on every bind, so a tap always reports the bean and
        // position of the row's current contents.
        editTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.editItem(bean, position);
            }
        });

        deleteTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.deleteItem(bean, position);
            }
        });
    }
}
