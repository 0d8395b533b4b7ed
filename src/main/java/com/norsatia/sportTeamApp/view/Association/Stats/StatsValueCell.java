/*
 * Shows one stat value of the stats table. refreshView stores the bean, sets the divider
 * background, switching to the selected divider for a selected bean, and writes the bean's name as
 * the value. Clicks on the content view are routed to onClick.
 */
package com.norsatia.sportTeamApp.view.Association.Stats;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class StatsValueCell extends BaseHolder<Bean> {
    @BindView(R.id.tv_stat_value) TextView statValueTv;
    @BindView(R.id.content_llyt) LinearLayout contentLlyt;


    Bean bean;

    public StatsValueCell(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View view = View.inflate(context, R.layout.stats_value_cell, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.content_llyt)
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.content_llyt:

                break;
        }
    }

    @Override
    public void refreshView(Bean bean)
    {
        this.bean = bean;

        // Setting the plain divider on every refresh clears a selected background left from an
        // earlier bean when the holder is reused.
        contentLlyt.setBackground(context.getResources().getDrawable(R.drawable.cell_divider, null));

        if(this.bean.isSelected()) {
            contentLlyt.setBackground(context.getResources().getDrawable(R.drawable.cell_divider_selected, null));
        }

        // The value text comes from getName, so the bean carries the already formatted stat as its
        // name.
        statValueTv.setText(this.bean.getName());

    }
}
