/*
 * Row view for one ReferralRewardBean, built on BaseHolder: initView inflates and binds the card
 * layout, and refreshView fills its three text views from the bean. The activated date and the
 * reward are each placed into a format string.
 */
package com.norsatia.sportTeamApp.referrals.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.ReferralRewardBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class ReferralRewardCard extends BaseHolder<ReferralRewardBean> {

    @BindView(R.id.tv_activated)
    TextView activatedTv;

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.tv_reward)
    TextView rewardTv;

    ReferralRewardBean reward;


    public ReferralRewardCard(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // Inflated with no parent; the caller adds the returned view to its own container.
        View view = View.inflate(context, R.layout.referral_reward_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView(ReferralRewardBean data) {
        reward = data;
        nameTv.setText(reward.getName());
        activatedTv.setText(context.getString(R.string.date_activated_xs, reward.getFormattedActivatedDate()));
        rewardTv.setText(context.getString(R.string.reward_xs, reward.getReward()));

    }
}
