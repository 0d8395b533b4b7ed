/*
 * Shows a dashboard card whose header, image, title, body and two button labels all come from a
 * string map. The left button opens an in-app web page and the right button opens a link in an
 * outside app. refreshView stores the map and fills the views, and onClick reads that same map
 * again, so refreshView must run before any click. setTeamBean and setUserBean supply the ids that
 * are logged to Firebase analytics and passed to Global.openAppPage.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.HashMap;
import java.util.Map;

public class FlipGiveCard extends BaseHolder<HashMap<String, String>> {

    /**
     * Raw HashMap holding the last map given to refreshView; values are cast back to String where
     * they are read.
     */
    HashMap cardData;

    @BindView(R.id.tv_card_header)
    TextView tv_card_header;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_body)
    TextView tv_card_body;
    @BindView(R.id.iv_card_image)
    ImageView iv_card_image;
    @BindView(R.id.card_left_btn)
    Button card_left_btn;
    @BindView(R.id.card_right_btn)
    Button card_right_btn;

    TeamBean teamBean;
    UserBean userBean;

    private FirebaseAnalytics mFirebaseAnalytics;

    public FlipGiveCard(Context context) {
        super(context);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.flip_give_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.card_left_btn, R.id.card_right_btn})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.card_left_btn:
                // Left button: log the action, then open the web view page.
                Bundle bundle = new Bundle();
                bundle.putString("type", "dashboard_card");
                bundle.putString("team_id", teamBean.getId());
                bundle.putString("user_id", userBean.getId());
                bundle.putString("source", "android");
                this.mFirebaseAnalytics.logEvent("flip_give_action", bundle);

                Map<String, Object> dataMap = new HashMap();
                dataMap.put("destination", "flip_give_webview");
                dataMap.put("teamBean", this.teamBean);
                dataMap.put("userBean", this.userBean);
                // The card's source and utms values pass through unchanged; a key absent from the
                // map puts null into the page map.
                dataMap.put("source", this.cardData.get("source"));
                dataMap.put("utms", this.cardData.get("utms"));
                Global.getInstance().openAppPage(this.context, dataMap);
                break;
            case R.id.card_right_btn:
                // An empty url leaves the right button doing nothing.
                if (((String)this.cardData.get("right_button_url")).isEmpty()) {
                    break;
                }

                // ACTION_VIEW with the parsed URI lets the system choose an app that handles the
                // link, such as a browser. Control then falls into default, which only breaks.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse((String)this.cardData.get("right_button_url")));
                context.startActivity(browserIntent);
            default:
                break;
        }
    }

    @Override
    public void refreshView(HashMap<String, String> this_cardData) {
        // Stored before the views are filled because onClick reads the url, source and utms from
        // this field later.
        cardData = this_cardData;
        tv_card_header.setText(this_cardData.get("header"));
        // Picasso loads the image asynchronously, while the text fields are set directly.
        Picasso.get().load(((String)this.cardData.get("image_url"))).into(this.iv_card_image);
        tv_card_title.setText(((String)this.cardData.get("title")));
        tv_card_body.setText(((String)this.cardData.get("body")));
        card_left_btn.setText(((String)this.cardData.get("left_button_text")));
        card_right_btn.setText(((String)this.cardData.get("right_button_text")));
    }

    public void setTeamBean(TeamBean teamBean) {
        this.teamBean = teamBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
