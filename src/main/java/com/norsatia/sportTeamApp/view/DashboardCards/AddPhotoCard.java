/*
 * Dashboard card with no data to show. A tap asks Global to open the photos page for the card's
 * team and the current user. initView inflates and binds the layout, and refreshView ignores its
 * argument.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.HashMap;
import java.util.Map;

public class AddPhotoCard extends BaseHolder<String> {

    /**
     * Set through setTeamBean and passed on unchanged when the card is tapped. It is null if
     * setTeamBean was never called.
     */
    TeamBean teamBean;
    private FirebaseAnalytics mFirebaseAnalytics;

    public AddPhotoCard(Context context) {
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.add_photo_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView(String s) {

    }

    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }

    @OnClick(R.id.cv_add_photo)
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.cv_add_photo:
                // Builds the request handed to Global.openAppPage. It holds a "photos" destination
                // plus the team bean and the global user bean, keyed by name.
                Map<String, Object> launchDirectorFragment = new HashMap<String, Object>();

                launchDirectorFragment.put("destination", "photos");
                launchDirectorFragment.put("teamBean", teamBean);
                launchDirectorFragment.put("userBean", Global.getInstance().getUserBean());

                Global.getInstance().openAppPage(context, launchDirectorFragment);
                break;

        }
    }
}
