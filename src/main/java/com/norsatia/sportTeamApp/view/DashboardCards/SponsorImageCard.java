/*
 * Shows one sponsor's image on a card and, on tap, logs an analytics event and opens the sponsor's
 * website. refreshView stores the sponsor and loads its image URL with Picasso into the bound
 * image view. setTeamBean supplies the team whose id goes into the event. onClick reads both the
 * sponsor and the team, so refreshView and setTeamBean must both run before the card can be
 * tapped.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamSponsorBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

public class SponsorImageCard extends BaseHolder<TeamSponsorBean> {

	/**
	 * The sponsor from the last refreshView call; onClick reads its website URL, association id
	 * and id from it.
	 */
	TeamSponsorBean sponsor;
	/**
	 * Set only through setTeamBean; onClick reads its id for the analytics event.
	 */
	TeamBean team;
	@BindView(R.id.iv_card_image)
	ImageView iv_card_image;
	private FirebaseAnalytics mFirebaseAnalytics;

	public SponsorImageCard(Context context) {
		super(context);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.sponsor_image_card, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@OnClick({ R.id.cv_view_photo })
	public void onClick(View view) {
		switch (view.getId()) { 
		case R.id.cv_view_photo:
			// An empty website URL ends the tap here, so nothing is logged and no app is launched.
			if (this.sponsor.getWebsiteUrl().isEmpty()){ // The sponsor's website is empty
				return;
			}
			// Firebase event
			Bundle bundle_1 = new Bundle();
			bundle_1.putString("type","sponsor_image_clicked");
			bundle_1.putString("team_id",this.team.getId());
			bundle_1.putString("source", "team_dashboard_page");
			bundle_1.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
			// An association id of "0" marks the team's own sponsor, and its id is logged under
			// team_sponsor_id; any other value logs it under association_sponsor_id. For example,
			// association id "12" with sponsor id "7" gives association_sponsor_id = "7".
			if (this.sponsor.getAssociationId().equalsIgnoreCase("0")){
				bundle_1.putString("team_sponsor_id", this.sponsor.getId());
			} else {
				bundle_1.putString("association_sponsor_id", this.sponsor.getId());
			}
			mFirebaseAnalytics.logEvent("tl_invite_family_button_clicked", bundle_1);

			// ACTION_VIEW hands the URL to whatever app handles it; if no app can, the click
			// does nothing.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(this.sponsor.getWebsiteUrl()));
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app can open this URL
			}

			break;
		}
	}

	@Override
	public void refreshView(final TeamSponsorBean bean) {
		this.sponsor = bean;
		// Picasso loads the image in the background and sets it on the image view once the
		// download finishes, so refreshView returns before the picture appears.
		Picasso.get().load(this.sponsor.getImageUrl()).into(iv_card_image);
	}

	public void setTeamBean(TeamBean team) {
		this.team = team;
	}
}
