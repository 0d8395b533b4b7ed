/*
 * Shows one Bean's name in a single label: initView inflates the cell layout and binds statFieldTv
 * through ButterKnife, and refreshView stores the bean and writes its name into that label.
 */
package com.norsatia.sportTeamApp.view.Association.Standings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class StandingsCornerHeaderCell extends BaseHolder<Bean>
{
    @BindView(R.id.tv_stat_field)     TextView statFieldTv;

    Bean bean;

    public StandingsCornerHeaderCell(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View view = View.inflate(context, R.layout.standings_corner_header_cell, null);
        // Binding fills statFieldTv, which refreshView dereferences, so initView must run before
        // the first refresh.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void refreshView(Bean bean)
    {
        this.bean = bean;

        statFieldTv.setText(this.bean.getName());
    }
}
