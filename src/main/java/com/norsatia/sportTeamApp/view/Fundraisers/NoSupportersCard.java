/*
 * Shows a single message line. initView inflates the layout and binds the text view, and
 * refreshView sets the given string on that view.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class NoSupportersCard extends BaseHolder<String> {

    @BindView(R.id.tv_no_supporters)
    TextView noSupportersTv;

    @Override
    public View initView() {
        View root = View.inflate(context, R.layout.fundraiser_no_supporters_card, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void refreshView(String text) {
        // Writes the caller's string unchanged; no default text is supplied here.
        noSupportersTv.setText(text);
    }

    public NoSupportersCard(Context context) {
        super(context);
    }
}
