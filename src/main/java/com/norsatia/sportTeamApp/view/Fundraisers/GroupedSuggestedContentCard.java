/*
 * Shows a titled group of suggested items. refreshView reads a title, a subtitle and a "data" list
 * from a map, builds one SuggestedContentCard per list element, and appends each card's root view
 * to a horizontally scrolling row. Clicking a child card passes that element's map to the
 * ItemClickListener supplied at construction. The views bound in initView must exist before
 * refreshView uses them.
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

public class GroupedSuggestedContentCard extends BaseHolder<HashMap<String,Object>> {
    /**
     * Called without a null check from every child card's click handler.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClicked(HashMap<String,Object> item);
    }
    public GroupedSuggestedContentCard(Context context, ItemClickListener listener) {
        super(context);
        this.listener=listener;
    }
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.subtitle_tv)
    TextView subtitleTv;

    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R.id.innerLlyt)
    LinearLayout innerLlyt;
    /**
     * Holds the map from the latest refreshView call; items holds that map's "data" list.
     */
    HashMap content;
    ArrayList items;
    @Override
    public View initView() {
        View root = View.inflate(context, R.layout.grouped_suggested_content_card, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void refreshView(HashMap<String,Object> content) {
        this.content=content;
        // "data" must hold an ArrayList; if the key is missing, items is null and the loop below
        // throws.
        items = (ArrayList) content.get("data");
       // A missing "title" or "subtitle" key makes toString throw a NullPointerException.
       titleTv.setText(content.get("title").toString());
       subtitleTv.setText(content.get("subtitle").toString());
        // Views from an earlier refresh are cleared before the current items are added.
        innerLlyt.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Each element must be a HashMap, or the cast throws ClassCastException.
            HashMap item = (HashMap) items.get(i);
            Log.e("Testing","testing");
            // A new child card is built per element, so three elements give three cards, laid out
            // in list order.
            SuggestedContentCard suggestedContentCard=new SuggestedContentCard(context);
            suggestedContentCard.refreshView(item);
            suggestedContentCard.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is a fresh variable on each pass, so each card reports its own element
                    // rather than the last one.
                    listener.onItemClicked(item);
                }
            });
            innerLlyt.addView(suggestedContentCard.getRootView());
        }
    }


}
