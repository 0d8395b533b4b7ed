/*
 * Shows one draft fundraiser as a list card: initView inflates the draft card layout and binds its
 * views through DraftFundraiserListCard_ViewBinding, and refreshView then writes the fundraiser's
 * name and close date into them. Unlike FundraiserListCard, it shows no goal, amount or progress.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class DraftFundraiserListCard extends BaseHolder<FundraiserBean> {
    /**
     * Holds the bean from the most recent refreshView call; each refresh replaces it.
     */
    FundraiserBean fundraiser;

    @BindView(R.id.fundraiser_closes_tv)
    TextView fundraiserClosesTv;
    @BindView(R.id.fundraiser_title_tv)
    TextView fundraiserTitleTv;
    @BindView(R.id.card_content)
    LinearLayout cardContent;

    private FirebaseAnalytics mFirebaseAnalytics;

    public DraftFundraiserListCard(Context context) {
        super(context);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {


        View view = View.inflate(context, R.layout.draft_fundraiser_list_card,null);

        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void refreshView(FundraiserBean data) {
        this.fundraiser = data;

        fundraiserTitleTv.setText(fundraiser.getName());
        // The close date is put into the common_ends_xs format string, so the words around the
        // date come from the string resources.
        fundraiserClosesTv.setText(context.getString(R.string.common_ends_xs, this.fundraiser.getCloseDate()));

    }

}
