/*
 * Dashboard card that holds a list of association shops. On each refreshView it empties its inner
 * layout and adds one AssociationShopCard view per shop, in list order. The title and body layout
 * are bound but not changed by this code.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.AssociationShopBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.List;

public class AssociationShopWrapperCard extends BaseHolder<List<AssociationShopBean>> {
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.innerLlyt)
    LinearLayout innerLlyt;
    @BindView(R.id.llyt_body)
    LinearLayout bodyLlyt;

    /**
     * Holds the list passed to the last refreshView. Because it is a raw List, each element is
     * cast back to AssociationShopBean when read.
     */
    List shopBeans;

    public AssociationShopWrapperCard(Context context) {
        super(context);
    }

    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.association_shop_wrapper_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView(List<AssociationShopBean> shopBeans1) {
        shopBeans = shopBeans1;
        // Clearing first keeps repeated refreshes from piling up. Refreshing twice with three
        // shops leaves three child cards, not six.
        innerLlyt.removeAllViews();

        // An empty list leaves innerLlyt empty, and a null list throws on size().
        for (int i = 0; i < shopBeans.size(); i++) {
            AssociationShopBean shipBean = (AssociationShopBean) shopBeans.get(i);
            // Each shop gets a new AssociationShopCard. Its root view is added to innerLlyt, and
            // its own tap handling opens that shop's URL.
            AssociationShopCard shipCard = new AssociationShopCard(context);
            shipCard.refreshView(shipBean);
            innerLlyt.addView(shipCard.getRootView());

        }
    }

}
