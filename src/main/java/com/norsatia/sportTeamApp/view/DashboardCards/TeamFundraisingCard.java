/*
 * Shows a fundraising tile and opens the team's fundraising screen from its button. refreshView
 * copies the "tile_label" string of a JSON object into the value view. A tap logs a "button_click"
 * analytics event, then starts FundraisingActivity with the team attached under "teamBean".
 * setTeamBean must be called before a tap, because both the event and the launch use the team.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraising.activity.FundraisingActivity;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamFundraisingCard extends BaseHolder<JSONObject> {
	
	@BindView(R.id.tv_card_title)
	TextView tv_card_title;
	@BindView(R.id.tv_fundraising_value)
	TextView tv_fundraising_value;
	@BindView(R.id.tv_card_btn)
	TextView tv_card_btn;
	
	/**
	 * Set through setTeamBean; onClick sends both its id and the whole object.
	 */
	TeamBean team;
	
	private FirebaseAnalytics mFirebaseAnalytics;
	
	public TeamFundraisingCard(Context context) {
		super(context);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.team_fundraising_card,
				null);
		ButterKnife.bind(this, view);

		return view;
	}

	@OnClick({R.id.tv_card_btn})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_card_btn:
			Bundle bundle = new Bundle();
			// The type and button values are both "Fundraising", which tells this tap apart within
			// the shared button_click event.
			bundle.putString("type","Fundraising");
			bundle.putString("team_id",team.getId());
			bundle.putString("button","Fundraising");
			bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
			
			mFirebaseAnalytics.logEvent("button_click", bundle);
			
			Log.i("Fundraising Clicked", "Fundraising Clicked");
			Intent intent = new Intent(context , FundraisingActivity.class);
			// BROUGHT_TO_FRONT together with CLEAR_TOP reuses a FundraisingActivity already in the
			// task and closes the activities above it, instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// TeamBean goes through putExtra, so FundraisingActivity reads it back from its intent
			// under the key "teamBean".
			intent.putExtra("teamBean", team);
			context.startActivity(intent);
			break;
		}
	}

	@Override
	public void refreshView(JSONObject object) {
		try {
			// JSONObject.getString turns non-string values into text, so a tile_label of 250 shows
			// "250". A missing key throws JSONException, and the empty catch leaves the previous
			// text in place.
			tv_fundraising_value.setText(object.getString("tile_label"));
		} catch (JSONException e) {
		}
	}

	public void setTeamBean(TeamBean team) {
		this.team = team;
	}
}
