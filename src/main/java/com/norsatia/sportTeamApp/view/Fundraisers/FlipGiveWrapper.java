/*
 * Builds a titled, horizontally scrolling row of FlipGive offers from a loosely typed map.
 * refreshView reads "title" and "subtitle" for the header, then walks the "data" list. For each
 * entry it unwraps the "FlipGiveSliderItem" map, renders it in a new FundraiserFlipGiveCard and
 * appends that card to innerLlyt. A tap on a card passes that item's map to the ItemClickListener
 * given at construction.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class FlipGiveWrapper extends BaseHolder<HashMap<String, Object>> {

    /**
     * Receives the inner slider item map of the tapped card, not the whole wrapper map.
     */
    public interface ItemClickListener {
        void onItemClicked(HashMap<String, Object> pageData);

    }

    @BindView(R.id.subtitle_tv)
    TextView subtitleTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.innerLlyt)
    LinearLayout innerLlyt;
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    HashMap item;
    ArrayList sliderItems;


    private ItemClickListener listener;
    public FlipGiveWrapper(Context context, ItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.flip_give_wrapper, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void refreshView(HashMap<String, Object> data) {
        this.item = data;

        // "data" must hold a list of maps. If the key is missing, sliderItems is null and the
        // size() call in the loop throws.
        sliderItems = (ArrayList) item.get("data");
        // Calling toString on a missing title or subtitle throws NullPointerException, so both
        // keys must be present.
        titleTv.setText(data.get("title").toString());
        subtitleTv.setText(data.get("subtitle").toString());
        // Old cards are removed first, so refreshing the same wrapper twice shows
        // every item once.
        innerLlyt.removeAllViews();
        for (int i = 0; i <sliderItems.size() ; i++) {

            // Each list entry wraps the real item under "FlipGiveSliderItem". That inner map is
            // what the card displays and what the click listener receives.
            HashMap sliderItem = (HashMap)((HashMap) sliderItems.get( i)).get("FlipGiveSliderItem");

                    Log.e("Testing", "testing");
                    // A new card is built for each item, so cards are never shared between
                    // refreshes.
                    FundraiserFlipGiveCard playerCard = new FundraiserFlipGiveCard(context);
                    playerCard.refreshView(sliderItem);
                    playerCard.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClicked(sliderItem);
                        }
                    });
                    innerLlyt.addView(playerCard.getRootView());
                }

    }
}
