/*
 * Shows one tile with a media item's thumbnail. Tapping the tile asks Global to open the photo
 * viewer page for that item. refreshView has to run before any click, because onClick reads media.
 * setTeamBean supplies the team that is passed on; if it was never called, the team is null.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.HashMap;
import java.util.Map;

public class PhotoCard extends BaseHolder<MediaBean> {

    @BindView(R.id.iv_card_image)
    ImageView iv_card_image;

    MediaBean media;

    TeamBean teamBean;

    public PhotoCard(Context context) {
        super(context);
    }


    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.photo_card,null);
        // Binding through PhotoCard_ViewBinding fills iv_card_image and attaches the debounced
        // click on cv_view_photo.
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick({R.id.cv_view_photo})
    public void onClick(View view){
        if (view.getId() == R.id.cv_view_photo){

            // openAppPage reads these keys: "view_photo" picks the page, and the album id plus
            // file id pick the photo inside it.
            Map<String, Object> map = new HashMap<>();
            map.put("destination", "view_photo");
            map.put("album_id", this.media.getAlbumId());
            map.put("album_file_id", this.media.getId());
            map.put("teamBean", this.teamBean);
            map.put("userBean", Global.getInstance().getUserBean());
            Global.getInstance().openAppPage(context, map);

        }
    }


    @Override
    public void refreshView(MediaBean data) {

        this.media = data;

        // Picasso loads the thumbnail asynchronously into the image view, so the image can appear
        // after refreshView has returned.
        Picasso.get().load(this.media.getThumbUrl()).into(iv_card_image);


    }

    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }
}
