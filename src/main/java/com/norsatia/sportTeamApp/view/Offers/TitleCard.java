/*
 * Shows a single title line: initView inflates the title_card layout and binds its text view, and
 * refreshView stores the given bean and shows its name. initView must run before refreshView,
 * because tvTitle is null until binding.
 */
package com.norsatia.sportTeamApp.view.Offers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class TitleCard extends BaseHolder<Bean> {
    Bean bean;
    @BindView(R.id.tv_title) TextView tvTitle;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.title_card, null);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void refreshView(Bean tempBean) {
        this.bean = tempBean;

        tvTitle.setText(bean.getName());

    }

    public TitleCard(Context context) {
        super(context);
    }
}
