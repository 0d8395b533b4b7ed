/*
 * Shows a team's recent photos as a horizontal strip of tiles. Each refreshView call rebuilds the
 * inner layout from a RecentPhotosBean: one PhotoCard per photo, plus an AddPhotoCard before or
 * after them when the bean asks for one. The action text opens the photos page through Global.
 * Call setTeamBean before refreshView, because each child tile receives the team when it is built,
 * and tiles that already exist keep the team they were given.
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
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.JsonUtils.RecentPhotosBean;

import java.util.HashMap;
import java.util.Map;

public class RecentPhotosCard extends BaseHolder<RecentPhotosBean> {

    @BindView(R.id.tv_card_title)
    TextView tv_card_title;

    @BindView(R.id.hsv)
    HorizontalScrollView hsv;

    @BindView(R.id.innerLlyt)
    LinearLayout innerLlyt;


    RecentPhotosBean recentPhotosBean;

    TeamBean teamBean;

    public RecentPhotosCard(Context context) {
        super(context);
    }


    @Override
    public View initView() {

        View view = View.inflate(context,R.layout.recent_photos_card, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick({R.id.tv_card_action})
    public void onClick(View view){
        if (view.getId() == R.id.tv_card_action){

            Map<String, Object> map = new HashMap<>();
            map.put("destination", "photos");
            map.put("teamBean", this.teamBean);
            map.put("userBean", Global.getInstance().getUserBean());
            Global.getInstance().openAppPage(context, map);

        }
    }


    @Override
    public void refreshView(RecentPhotosBean data) {

        this.recentPhotosBean = data;
        // Removing the old children first stops a repeated refresh from stacking a second set of
        // tiles.
        innerLlyt.removeAllViews();

        // The location match ignores case, so "Front" counts. A location other than front or back
        // adds no add tile, even when the button is enabled.
        if (recentPhotosBean.isShowAddButton() && recentPhotosBean.getAddButtonLocation().equalsIgnoreCase("front")){
            AddPhotoCard addPhotoCard = new AddPhotoCard(context);
            addPhotoCard.setTeamBean(this.teamBean);
            addPhotoCard.refreshView("Add");
            innerLlyt.addView(addPhotoCard.getRootView());
        }

        // Photo tiles are appended after any front add tile.
        for (int i=0; i<this.recentPhotosBean.getRecentPhotos().size(); i++){
            // Elements are cast to MediaBean, so an element of any other type throws
            // ClassCastException here.
            MediaBean media = (MediaBean) this.recentPhotosBean.getRecentPhotos().get(i);

            // Tiles are created fresh each time. For example, three photos with location "back"
            // produce four children: the three photos, then the add tile.
            PhotoCard cell = new PhotoCard(context);
            cell.setTeamBean(this.teamBean);
            cell.refreshView(media);

            innerLlyt.addView(cell.getRootView());
        }


        // The back add tile is checked only after the loop, so it always comes after every photo.
        if (recentPhotosBean.isShowAddButton() && recentPhotosBean.getAddButtonLocation().equalsIgnoreCase("back")){
            AddPhotoCard addPhotoCard = new AddPhotoCard(context);
            addPhotoCard.setTeamBean(this.teamBean);
            addPhotoCard.refreshView("Add");
            innerLlyt.addView(addPhotoCard.getRootView());
        }


    }

    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }
}
