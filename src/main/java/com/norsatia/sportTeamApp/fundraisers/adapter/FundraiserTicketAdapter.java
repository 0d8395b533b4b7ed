/*
 * Binds each FundraiserEventBean into one ticket row of a list built on BaseRecycleAdapter, which
 * calls onBind per row with views from BaseHolder. Each bind sets fixed labels, the event date
 * formatted by DateUtil.fundraiserTicketTime, the ticket name and its price in the team's
 * currency. It shows the for-sale count only when the event has one. Edit and delete taps go to
 * the FundraiserEventListener given at construction, with the row's event and position.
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
import com.norsatia.sportTeamApp.bean.FundraiserEventBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.util.DateUtil;

import java.util.List;

/***
 * Title: FundraiserTicketAdapter.java
 * Abstract: Fundraiser ticket list view.
 */

public class FundraiserTicketAdapter extends BaseRecycleAdapter<FundraiserEventBean> {
    /**
     * Called on edit and delete taps with no null check, so it must be set before a row's button
     * can be tapped.
     */
    public FundraiserEventListener eventListener;
    Context context3;
    /**
     * Supplies the currency symbol used for every ticket price.
     */
    TeamBean team;

    /**
     * Both callbacks get the event and the adapter position captured when the row was last bound.
     */
    public interface FundraiserEventListener{
        void editEvent(FundraiserEventBean bean, int position);
        void deleteEvent(FundraiserEventBean bean, int position);
    }

    private Animation animation;

    /**
     * The list, context and layout id go to the base adapter; the context is also kept in context3
     * for the label string lookups in onBind.
     */
    public FundraiserTicketAdapter(List<FundraiserEventBean> list, TeamBean team, Context context, int layoutId, FundraiserEventListener eventListener) {
        super(list, context, layoutId);
        this.context3 = context;
        this.eventListener = eventListener;
        this.team = team;

        // Loop animation
        animation = new AlphaAnimation(1f, .2f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable final FundraiserEventBean event, final int position) {
        TextView labelTextView = (TextView)holder.getView(R.id.tv_available_label);
        TextView priceLabelTextView = (TextView)holder.getView(R.id.tv_price_label);
        TextView dateTextView = (TextView)holder.getView(R.id.event_date_tv);
        TextView nameTextView = (TextView)holder.getView(R.id.ticket_name_tv);
        ImageView editTextView = (ImageView)holder.getView(R.id.edit_btn);
        ImageView deleteTextView = (ImageView)holder.getView(R.id.delete_btn);
        TextView priceTextView = (TextView)holder.getView(R.id.tv_price);
        TextView availableTextView = (TextView)holder.getView(R.id.tv_available);
        RelativeLayout availableForSaleContentView = (RelativeLayout) holder.getView(R.id.available_for_sale_view);

        labelTextView.setText(String.format("%s:", context3.getString(R.string.fundraiser_total_for_sale)));
        priceLabelTextView.setText(String.format("%s:", context3.getString(R.string.fundraiser_price)));
        // The event date and time go through DateUtil.fundraiserTicketTime for display before
        // being set on the row.
        dateTextView.setText(DateUtil.fundraiserTicketTime(event.getEventDateTime()));
        nameTextView.setText(event.getName());
        // Prices always show two decimals, so "$" and 12.5 give "$12.50".
        priceTextView.setText(String.format("%s%.2f", team.getCurrencySymbol(), event.getPrice()));

        // hide the available for sale section if we don't have available for sale amount
        availableForSaleContentView.setVisibility(View.GONE);
        // The section is hidden first because a recycled row may still be visible from an earlier
        // bind; a non-empty count string is shown as it stands, and an empty one keeps it hidden.
        if (!event.getAvailableCount().isEmpty()) {
            availableForSaleContentView.setVisibility(View.VISIBLE);
            availableTextView.setText(event.getAvailableCount());
        }

        // Listeners are replaced on every bind, so a tap reports the event and position of the
        // row's current contents.
        editTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.editEvent(event, position);
            }
        });

        deleteTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventListener.deleteEvent(event, position);
            }
        });
    }
}
