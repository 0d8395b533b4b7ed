/*
 * Shows one statistic leader as a card, with the player's name, position and large photo beside a
 * stat abbreviation and value. initView inflates the layout and binds the views, so it must come
 * before refreshView. refreshView copies the bean's player and statistic fields into those views
 * and keeps the bean on the card.
 */
package com.norsatia.sportTeamApp.view.Association;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.StatLeaderBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class StatLeaderCard extends BaseHolder<StatLeaderBean> {

    @BindView(R.id.tv_player)
    TextView playerTv;

    @BindView(R.id.tv_position)
    TextView positionTv;

    @BindView(R.id.player_image_iv)
    ImageView playerIv;

    @BindView(R.id.stat_name_tv)
    TextView statNameTv;

    @BindView(R.id.stat_value_tv)
    TextView statValueTv;

    /**
     * Last bean given to refreshView.
     */
    StatLeaderBean statLeaderBean;

    private FirebaseAnalytics mFirebaseAnalytics;


    public StatLeaderCard(Context context) {
        super(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.stat_leader_card, null);
        // Binds the @BindView fields and the click listener; refreshView would otherwise write
        // into null views.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void refreshView(StatLeaderBean data) {

        statLeaderBean = data;

        // The bean must hold both a player and a statistic, since each is dereferenced without a
        // check.
        playerTv.setText(statLeaderBean.getPlayerBean().getName());
        positionTv.setText(statLeaderBean.getPlayerBean().getPositionDescription());
        // Picasso loads the photo asynchronously and replaces any pending load into this view when
        // the card is reused.
        Picasso.get().load(statLeaderBean.getPlayerBean().getLargeImageUrl()).into(playerIv);
        statNameTv.setText(statLeaderBean.getStatisticBean().getAbbreviation());
        statValueTv.setText(statLeaderBean.getStatisticBean().getValue());

    }

    @OnClick({ R.id.llyt_card_content })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_card_content:
                break;
        }
    }




}
