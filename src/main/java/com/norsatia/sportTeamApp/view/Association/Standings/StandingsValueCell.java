/*
 * Shows one Bean's name as a standings value and marks the selected entry in bold. initView
 * inflates the layout and binds statValueTv; refreshView stores the bean, sets the text and then
 * picks the typeface from isSelected.
 */
package com.norsatia.sportTeamApp.view.Association.Standings;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class StandingsValueCell extends BaseHolder<Bean>
{
    @BindView(R.id.tv_stat_value)     TextView statValueTv;

    Bean bean;

    public StandingsValueCell(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View view = View.inflate(context, R.layout.standings_value_cell, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void refreshView(Bean bean)
    {
        this.bean = bean;

        statValueTv.setText(this.bean.getName());
        // The typeface is set in both cases, so refreshing a reused cell with an unselected bean
        // clears a previous bold.
        if(this.bean.isSelected()) { statValueTv.setTypeface(Typeface.DEFAULT_BOLD); } else { statValueTv.setTypeface(Typeface.DEFAULT); }
    }
}
