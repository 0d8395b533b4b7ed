/*
 * Shows a title and subtitle read from a map. initView binds the two text views, and refreshView
 * sets them from the map's "title" and "subtitle" entries.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.HashMap;

public class SuggestedContentMessageCard extends BaseHolder<HashMap<String,Object>> {
    public SuggestedContentMessageCard(Context context) {
        super(context);
    }

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.subtitle_tv)
    TextView subtitleTv;
    @Override
    public View initView() {
        View root = View.inflate(context, R.layout.suggested_content_message_card, null);

        ButterKnife.bind(this, root);

       return  root;
    }

    @Override
    public void refreshView(HashMap<String,Object> content) {
        // A cast is used here instead of toString, so a missing key gives null without an
        // exception, while a non-String value throws ClassCastException.
        titleTv.setText((String) content.get("title"));
        subtitleTv.setText((String) content.get("subtitle"));
    }


}
