/*
 * Shows one league registration read-only: onFirstResume blanks the title and save labels, takes
 * the LeagueRegistrationBean passed in the intent, and updateUI then shows the league logo, season
 * name and HTML details. The bean must be set before updateUI runs; without the extra it is null
 * and the first getter call in updateUI throws a NullPointerException.
 */
package com.norsatia.sportTeamApp.team.activity;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.LeagueRegistrationBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

public class ViewRegistrationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.league_icon)
    ImageView leagueIcon;

    @BindView(R.id.league_name_tv)
    TextView leagueNameTv;
    @BindView(R.id.season_name_tv)
    TextView seasonNameTv;

    @BindView(R.id.wv_message)
    WebView messageWV;

    private LeagueRegistrationBean registrationBean;

    @Override
    protected int getLayoutId() {
        return R.layout.view_registration_activity;
    }


    @Override
    protected void onFirstResume() {
        titleTv.setText("");
        saveTv.setText("");

        registrationBean = (LeagueRegistrationBean) getIntent().getSerializableExtra("registrationBean");
        updateUI();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon is the only click this screen binds.
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    public void updateUI() {
        // The key is built per association, so an association id of 42 gives LeagueIcon_42 and
        // every registration of that association uses the same cache key.
        String cacheKey = "LeagueIcon_" + registrationBean.getAssociationId();

        // setImage takes a Bean, so the association id and logo URL are copied into a new one.
        Bean leagueBean = new Bean();
        leagueBean.setId(registrationBean.getAssociationId());
        leagueBean.setImageUrl(registrationBean.getAssociationLogoUrl());

        DownloadImageManager.getInstance().setImage(leagueBean, cacheKey, leagueIcon);

        seasonNameTv.setText(registrationBean.getSeasonName());

        // Allows images referenced by URL inside the HTML to be fetched.
        messageWV.getSettings().setBlockNetworkImage(false);
        // loadDataWithBaseURL takes the HTML as raw UTF-8 text, so '#' or '%' in the HTML are
        // shown as written.
        messageWV.loadDataWithBaseURL(null, registrationBean.getMoreInfo(), "text/html", "UTF-8", null);
        // A transparent background lets the screen behind show through around the HTML.
        messageWV.setBackgroundColor(Color.TRANSPARENT);
    }
}
