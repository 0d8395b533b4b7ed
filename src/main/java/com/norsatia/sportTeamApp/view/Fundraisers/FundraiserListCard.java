/*
 * Fills a fundraiser list card with the name, close date, goal, amount raised and a progress bar.
 * refreshView picks the goal according to the fundraiser model and formats the goal and amount
 * with the currency symbol. It then animates the bar to the percentage raised. The views are bound
 * in initView through FundraiserListCard_ViewBinding, so initView must run before refreshView.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class FundraiserListCard extends BaseHolder<FundraiserBean> {
    FundraiserBean fundraiser;

    @BindView(R.id.team_progress_view)
    ProgressBar teamProgressBar;
    @BindView(R.id.team_goal_tv)
    TextView teamGoalTv;
    @BindView(R.id.amount_raised_tv)
    TextView amountRaisedTv;
    @BindView(R.id.fundraiser_closes_tv)
    TextView fundraiserClosesTv;
    @BindView(R.id.fundraiser_title_tv)
    TextView fundraiserTitleTv;
    @BindView(R.id.card_content)
    LinearLayout cardContent;

    private FirebaseAnalytics mFirebaseAnalytics;

    public FundraiserListCard(Context context) {
        super(context);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {


        View view = View.inflate(context,R.layout.fundraiser_list_card,null);

        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void refreshView(FundraiserBean data) {
        this.fundraiser = data;

        fundraiserTitleTv.setText(fundraiser.getName());
        fundraiserClosesTv.setText(context.getString(R.string.common_ends_xs, fundraiser.getCloseDate()));

        float teamGoal = 0;
        float amountRaised = 0;

        // A model of "team", in any letter case, uses the team goal. Any other value, including an
        // empty one, uses the association goal, and a null model throws. The amount raised is read
        // the same way in both branches.
        if (this.fundraiser.getModel().equalsIgnoreCase("team")) {
            teamGoal = this.fundraiser.getTeamGoal();
            amountRaised = this.fundraiser.getAmountRaised();
        } else {
            teamGoal = this.fundraiser.getAssociationGoal();
            amountRaised = this.fundraiser.getAmountRaised();
        }

        String currencySymbol = this.fundraiser.getCurrencySymbol();

        String displayText = "";

        // Whole amounts drop the decimals: a goal of 250.0 shows as "$250", while 250.5 shows as
        // "$250.50". Formatting follows the default locale.
        if (teamGoal == (int) teamGoal) {
            displayText = String.format("%s%.0f", currencySymbol, teamGoal);
        } else {
            displayText = String.format("%s%.2f", currencySymbol, teamGoal);
        }

        this.teamGoalTv.setText(displayText);

        if (amountRaised == (int) amountRaised) {
            displayText = String.format("%s%.0f", currencySymbol, amountRaised);
        } else {
            displayText = String.format("%s%.2f", currencySymbol, amountRaised);
        }

        this.amountRaisedTv.setText(displayText);

        int progressValue = 0;

        // A zero goal would divide by zero, so progress stays 0 unless both values are positive.
        // For example, 75 raised of a 300 goal gives 0.25 * 100 = 25, and the int cast truncates,
        // so 1 of 3 gives 33.
        if (teamGoal > 0 && amountRaised > 0) {
            progressValue = (int) ((amountRaised / teamGoal) * 100);
        }

        // The animator moves the bar from its current progress to the new value over 300 ms.
        ObjectAnimator animation = ObjectAnimator.ofInt(teamProgressBar, "progress", progressValue);
        animation.setDuration(300);
        animation.start();
    }

}
