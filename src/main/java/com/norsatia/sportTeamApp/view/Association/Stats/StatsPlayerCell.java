/*
 * Shows one player row header of the stats table. refreshView stores the PlayerBean, picks the row
 * background by selection, and writes the player's name and position description. Clicks on the
 * content view reach onClick through the binding class.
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
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class StatsPlayerCell extends BaseHolder<PlayerBean> {
    @BindView(R.id.tv_player_name) TextView playerNameTv;
    @BindView(R.id.tv_position_number) TextView positionNumberTv;
    @BindView(R.id.content_llyt) LinearLayout contentLlyt;


    PlayerBean playerBean;

    public StatsPlayerCell(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View view = View.inflate(context, R.layout.stats_player_cell, null);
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
    public void refreshView(PlayerBean playerBeans)
    {
        playerBean = playerBeans;

        // The plain background is set on every refresh so a reused holder loses the selected
        // background when the new player is not selected.
        contentLlyt.setBackground(context.getResources().getDrawable(R.drawable.row_header, null));

        // Selected rows replace the plain background just set, so exactly one of the two drawables
        // is shown.
        if(playerBean.isSelected()) {
            contentLlyt.setBackground(context.getResources().getDrawable(R.drawable.row_header_selected, null));
        }

        playerNameTv.setText(playerBean.getName());
        // The position label shows getPositionDescription, not a numeric field.
        positionNumberTv.setText(playerBean.getPositionDescription());
    }
}
