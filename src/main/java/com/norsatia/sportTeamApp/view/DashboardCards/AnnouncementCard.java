/*
 * Dashboard card that shows an announcement's title and body. initView inflates and binds the
 * layout. refreshView stores the bean and copies its text into the two TextViews. The card has no
 * click handling, and setTeamBean only stores the team.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.AnnouncementBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class AnnouncementCard extends BaseHolder<AnnouncementBean> {
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_body)
    TextView tv_card_body;
    /**
     * Holds the bean from the last refreshView call. It is null before the first refresh.
     */
    AnnouncementBean announcementBean;

    TeamBean teamBean;
    private FirebaseAnalytics mFirebaseAnalytics;

    public AnnouncementCard(Context context) {
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.announcement_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView(AnnouncementBean announcementBean) {
        this.announcementBean = announcementBean;
        // The message goes to the body view and the title to the title view. Both are read from
        // the stored bean, so a null bean throws here.
        tv_card_body.setText(this.announcementBean.getMessage());
        tv_card_title.setText(this.announcementBean.getTitle());
    }

    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }
}
