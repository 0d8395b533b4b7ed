/*
 * Builds a row of OrganizationCard views, one per bean, inside a horizontal scroll. Each
 * refreshView clears the row and rebuilds it from the given list. A tap on the card action only
 * toggles the body's visibility and label. It leaves the list untouched, so the row keeps its
 * content while hidden.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.OrganizationCard;
import com.norsatia.sportTeamApp.bean.OrganizationCardBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.List;

/**
 * Wrapper card for the team's organizations: one OrganizationCard per organization in a row that
 * scrolls sideways. The card action hides the row and shows it again.
 */
public class OrganizationWrapperCard extends BaseHolder<List<OrganizationCardBean>> {
    /**
     * Width of each organization card and the gap after it, in dp.
     */
    private static final int CARD_WIDTH = 150;
    /**
     * Passed to every card together with CARD_WIDTH.
     */
    private static final int CARD_MARGIN = 10;

    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.innerLlyt)
    LinearLayout innerLlyt;
    @BindView(R.id.llyt_body)
    LinearLayout bodyLlyt;

    /**
     * The list is raw, so each element is cast back when it is read.
     */
    List organizationBeans;

    public OrganizationWrapperCard(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.organization_wrapper_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only the card action is bound here; its label follows the body's state.
     */
    @OnClick(R.id.tv_card_action)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_card_action) {
            // Anything other than VISIBLE counts as hidden, so both GONE and INVISIBLE lead to
            // showing the body.
            boolean show = bodyLlyt.getVisibility() != View.VISIBLE;
            bodyLlyt.setVisibility(show ? View.VISIBLE : View.GONE);
            ((TextView) view).setText(show ? R.string.dashboard_hide : R.string.dashboard_show);
        }
    }

    @Override
    public void refreshView(List<OrganizationCardBean> organizationBeans) {
        this.organizationBeans = organizationBeans;
        tv_card_title.setText(R.string.dashboard_your_organizations);
        // Clearing first makes each refresh replace the row rather than append to it, so repeated
        // refreshes never duplicate cards.
        innerLlyt.removeAllViews();

        // An empty list leaves the row empty but keeps the title.
        for (int i = 0; i < this.organizationBeans.size(); i++) {
            OrganizationCard card = new OrganizationCard(context);
            card.refreshView((OrganizationCardBean) this.organizationBeans.get(i), CARD_WIDTH, CARD_MARGIN);
            // Each card's root view is added in list order, so the first bean shows at the left.
            innerLlyt.addView(card.getRootView());
        }
    }
}
