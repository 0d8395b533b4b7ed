/*
 * Draws one sortable column header of the stats table and reports taps on it. refreshView resets
 * to the unselected look, with the arrow hidden, a plain column background and centred text, then
 * for a selected bean shows the arrow, a selected background and start-aligned text. The arrow
 * points up for "asc" and down otherwise. A tap posts SORT_STATS through NotificationCenter with
 * the bean's sort column, so the tap needs a bean stored by refreshView.
 */
package com.norsatia.sportTeamApp.view.Association.Stats;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.util.HashMap;

public class StatsHeaderCell extends BaseHolder<Bean> {
    @BindView(R.id.tv_header_field)
    TextView headerFieldTv;
    @BindView(R.id.iv_sort_arrow)
    ImageView sortArrowIv;
    @BindView(R.id.content_llyt)
    RelativeLayout contentLlyt;

    Bean bean;

    public StatsHeaderCell(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View view = View.inflate(context, R.layout.stats_header_cell, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.content_llyt)
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.content_llyt:
                HashMap userInfo = new HashMap();
                // The column is sent as a string under "sort_column"; for example column 5 is
                // posted as "5".
                userInfo.put("sort_column", String.valueOf(bean.getSortColumn()));
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.SORT_STATS, userInfo);
                break;

        }

    }

    @Override
    public void refreshView(Bean bean)
    {
        this.bean = bean;

        // These three resets undo a previous selected state when a reused holder is refreshed with
        // an unselected bean.
        sortArrowIv.setVisibility(View.INVISIBLE);
        contentLlyt.setBackground(context.getResources().getDrawable(R.drawable.column_header, null));
        headerFieldTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        if(this.bean.isSelected()) {

            sortArrowIv.setVisibility(View.VISIBLE);
            contentLlyt.setBackground(context.getResources().getDrawable(R.drawable.column_header_selected, null));
            // Start alignment leaves room beside the now visible arrow; unselected headers stay
            // centred.
            headerFieldTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

            // Case is ignored, so "Asc" gives the up arrow; every other value gives the down
            // arrow.
            if (this.bean.getSortDirection().equalsIgnoreCase("asc")) {
                sortArrowIv.setImageResource(R.mipmap.sort_arrow_up_grey);
            } else {
                sortArrowIv.setImageResource(R.mipmap.sort_arrow_down_grey);
            }
        }

        headerFieldTv.setText(this.bean.getName());
    }
}
