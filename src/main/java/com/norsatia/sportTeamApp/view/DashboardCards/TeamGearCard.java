/*
 * Card for the team's gear store. Tapping the card opens the team store, tapping the settings icon
 * opens the store editor, and refreshView shows the icon only when the gear bean allows it. Each
 * tap builds a map with a destination name, the team and the current user from Global, and passes
 * it with the context to Global.openAppPage. setTeamBean must be called before a tap so that the
 * map carries the team.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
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
import com.norsatia.sportTeamApp.bean.TeamGearBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.HashMap;
import java.util.Map;

public class TeamGearCard extends BaseHolder<TeamGearBean> {
	
	TeamGearBean gear;
	@BindView(R.id.tv_card_title)
	TextView tv_card_title;
	@BindView(R.id.cv_team_gear_card)
	CardView cv_team_gear_card;
	TeamBean team;
	@BindView(R.id.iv_merch_image)
	ImageView iv_merch_image;
	@BindView(R.id.iv_settings)
	ImageView iv_settings;

	private FirebaseAnalytics mFirebaseAnalytics;
	
	public TeamGearCard(Context context) {
		super(context);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}
	
	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.team_gear_card, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@OnClick({R.id.cv_team_gear_card, R.id.iv_settings})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_settings:
			// The keys are destination, teamBean and userBean; only destination differs between
			// the two branches, "edit_store" here and "team_store" below.
			Map<String, Object> itemMap = new HashMap<String, Object>();
			itemMap.put("destination", "edit_store");
			itemMap.put("teamBean", team);
			// The user is read from Global at tap time, not stored on the card.
			itemMap.put("userBean", Global.getInstance().getUserBean());
			Global.getInstance().openAppPage(context, itemMap);

			break;
		case R.id.cv_team_gear_card:
			// itemMap, declared in the first case, is still in scope here because all cases share
			// one switch block, so it is assigned again rather than declared again.
			itemMap = new HashMap<String, Object>();
			itemMap.put("destination", "team_store");
			itemMap.put("teamBean", team);
			itemMap.put("userBean", Global.getInstance().getUserBean());
			Global.getInstance().openAppPage(context, itemMap);

			break;
		}
	}
	
	@Override
	public void refreshView(final TeamGearBean gear) {
		this.gear = gear;
		// The icon is reset to GONE first so that a reused card drops it unless the new bean asks
		// for it; GONE, unlike INVISIBLE, frees the icon's space.
		iv_settings.setVisibility(View.GONE);
		if (this.gear.isShowSettings()){
			iv_settings.setVisibility(View.VISIBLE);
		}
	}

	public void setTeamBean(TeamBean team) {
		this.team = team;
	}
}
