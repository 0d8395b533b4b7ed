/*
 * Displays a help article card built from a HelpArticleBean and opens Intercom help content when
 * the card or its button is tapped. initView inflates the layout and binds the three text views,
 * so it must run before refreshView. refreshView stores the bean and copies its title, body and
 * button text into those views. Both click targets lead to onClick, which reads the stored bean,
 * so a tap only works after refreshView has run.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.HelpArticleBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import io.intercom.android.sdk.Intercom;

public class HelpArticleCard extends BaseHolder<HelpArticleBean> {
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_body)
    TextView tv_card_body;
    @BindView(R.id.tv_card_btn)
    TextView tv_card_btn;
    HelpArticleBean articleBean;
    TeamBean teamBean;
    private FirebaseAnalytics mFirebaseAnalytics;
    public HelpArticleCard(Context context){
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    @Override
    public View initView(){
        View view = View.inflate(context, R.layout.help_article_card, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void refreshView(HelpArticleBean articleBean){
        this.articleBean = articleBean;
        tv_card_title.setText(this.articleBean.getTitle());
        tv_card_body.setText(this.articleBean.getBody());
        tv_card_btn.setText(this.articleBean.getButtonText());
    }
    @OnClick({R.id.tv_card_btn, R.id.help_article_card})
    public void onClick(View view){
        int id = view.getId();
        switch (id) {
            case R.id.help_article_card:
            // The card root and the button share one case. An empty article id opens the whole
            // Intercom help center, and any other id opens that single article.
            case R.id.tv_card_btn:
                if (articleBean.getArticleId().isEmpty()) {
                    Intercom.client().displayHelpCenter();
                } else {
                    Intercom.client().displayArticle(articleBean.getArticleId());
                }
        }
    }
    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }
}
