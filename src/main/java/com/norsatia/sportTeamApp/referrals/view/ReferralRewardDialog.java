/*
 * Full-screen dialog listing referral rewards, one ReferralRewardCard per bean, added in list
 * order to a container. showDialog inflates, binds, fills and shows in a single call. Outside taps
 * and back are disabled, so only the two close views dismiss it.
 */
package com.norsatia.sportTeamApp.referrals.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.ReferralRewardBean;

import java.util.List;

public  class ReferralRewardDialog extends Dialog {

    List rewards;

    @BindView(R.id.reward_cards_llyt)
    LinearLayout rewardCardsLLyt;


    private Context context;

    public ReferralRewardDialog( @NonNull Context context) {
        super(context, R.style.FullScreenDialogStyle);

        this.context = context;

    }

    @OnClick({R.id.btn_close, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * rewards must not be null; an empty list shows the dialog with no cards.
     */
    public void showDialog(List<ReferralRewardBean> rewards) {

        this.rewards = rewards;
        View view = getLayoutInflater().inflate(R.layout.dialog_referral_rewards, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        setTitle("");
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);




        rewardCardsLLyt.removeAllViewsInLayout();

        for(int i =0; i<this.rewards.size(); i++) {
            ReferralRewardBean reward = (ReferralRewardBean) this.rewards.get(i);
            ReferralRewardCard rewardCard = new ReferralRewardCard(context);
            rewardCard.refreshView(reward);
            // Each card's root view is appended in list order, so the first reward appears at the
            // top.
            rewardCardsLLyt.addView(rewardCard.getRootView());
        }

        show();

    }
}
