/*
 * Shows a suggested app update with its name and release notes, and sends the user to a store page
 * when the card or its button is tapped. refreshView fills the title and body from the bean. A tap
 * logs an analytics event with the team id and the stored user id, then opens the URL saved under
 * "store_url" in shared preferences. setTeamBean must be called before any tap, because the event
 * reads the team id.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.SuggestedUpdateBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

public class SuggestedUpdateCard extends BaseHolder<SuggestedUpdateBean> {

	@BindView(R.id.tv_card_title)
	TextView tv_card_title;

	@BindView(R.id.tv_card_body)
	TextView tv_card_body;

	@BindView(R.id.tv_card_btn)
	TextView tv_card_btn;
	
	/**
	 * Held after refreshView but not read by onClick; the store URL comes from preferences
	 * instead.
	 */
	SuggestedUpdateBean suggestedUpdate;
	TeamBean team;

	private FirebaseAnalytics mFirebaseAnalytics;
	
	public SuggestedUpdateCard(Context context) {
		super(context);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}
	
	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.suggested_update_card, null);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@OnClick({ R.id.tv_card_btn, R.id.suggested_update_card})
	public void onClick(View view) {
		switch (view.getId()) {
		// Both the whole card and its button fall through to one branch, so either tap logs the
		// same event and opens the same URL.
		case R.id.suggested_update_card:
		case R.id.tv_card_btn:
			Bundle bundle = new Bundle();
			bundle.putString("type","tl_suggested_update_clicked");
			bundle.putString("team_id",team.getId());
			bundle.putString("button","DashboardFragment");
			bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
			
			mFirebaseAnalytics.logEvent("tl_suggested_update_clicked", bundle);
			// The link is read from preferences at tap time, so a value saved after the card was
			// shown is still used.
			String url = SharedPreferencesUtil.getInstance().getString("store_url");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
			break;
		}
	}
	
	@Override
	public void refreshView(final SuggestedUpdateBean suggestedUpdate) {
		this.suggestedUpdate = suggestedUpdate;
		// The name fills the title and the release notes fill the body; the button text is left as
		// the layout defines it.
		tv_card_title.setText(suggestedUpdate.getName());
		tv_card_body.setText(this.suggestedUpdate.getReleaseNotes());
	}

	public void setTeamBean(TeamBean team) {
		this.team = team;
	}
}
