/*
 * Shows one Bean's name in a single value label: initView inflates the header cell layout and
 * binds statValueTv through ButterKnife, then refreshView stores the bean and sets the label text.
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

public class StandingsHeaderCell extends BaseHolder<Bean>
{
    @BindView(R.id.tv_stat_value)     TextView statValueTv;

    Bean bean;

    public StandingsHeaderCell(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View view = View.inflate(context, R.layout.standings_header_cell, null);
        // Fills statValueTv; refreshView reads it, so initView must have run first.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void refreshView(Bean bean)
    {
        this.bean = bean;

        statValueTv.setText(this.bean.getName());
    }
}
