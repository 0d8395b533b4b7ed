/*
 * Shows a hotel-request card driven by a string map and opens its link when tapped. refreshView
 * stores the map and fills the title and message from its "title" and "message" keys; the image
 * view is bound but never set here. A tap logs an analytics event with the team id from
 * setTeamBean and the stored user id, then launches ACTION_VIEW on the map's "url" value. Both
 * setTeamBean and refreshView therefore have to run before the first tap.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.HashMap;

public class HotelRequestCard extends BaseHolder<HashMap<String, String>> {
    @BindView(R.id.iv_merch_image)
    ImageView iv_merch_image;
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_message)
    TextView tv_card_message;
    @BindView(R.id.cv_hotel_request_card)
    CardView cv_hotel_request_card;
    TeamBean teamBean;
    /**
     * Declared as a raw HashMap, so values read from it must be cast back to String, as in
     * onClick.
     */
    HashMap cardData;
    private FirebaseAnalytics mFirebaseAnalytics;
    public HotelRequestCard(Context context){
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    @Override
    public View initView(){
        View view = View.inflate(context, R.layout.hotel_request_card, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void refreshView(HashMap<String, String> cardData){
        this.cardData = cardData;
        // A missing key makes get return null, and the text view then shows empty text.
        tv_card_title.setText(cardData.get("title"));
        tv_card_message.setText(cardData.get("message"));
    }
    @OnClick({R.id.cv_hotel_request_card})
    public void onClick(View view){
        int id = view.getId();
        switch (id) {
            case R.id.cv_hotel_request_card:
                Bundle bundle = new Bundle();
                bundle.putString("type", "hotel_request_card_clicked");
                bundle.putString("team_id", teamBean.getId());
                bundle.putString("source", "dashboard_page");
                // The user id comes from shared preferences, not from the team bean.
                bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                mFirebaseAnalytics.logEvent("hotel_request_card_clicked", bundle);
                String url = (String) cardData.get("url");
                // ACTION_VIEW with the parsed URI lets the system choose the app that handles the
                // link.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
                break;
        }
    }
    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }
}
