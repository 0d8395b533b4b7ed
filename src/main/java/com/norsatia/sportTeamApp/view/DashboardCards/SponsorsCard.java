/*
 * Builds a horizontal strip of sponsor images. refreshView shows or hides the manage button, can
 * shuffle the sponsors, then clears the inner layout and adds one new SponsorImageCard per
 * sponsor. Each child gets the team that setTeamBean stored earlier, so setTeamBean must be called
 * before refreshView. Tapping the manage button only opens an information dialog with a close
 * button.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamSponsorBean;
import com.norsatia.sportTeamApp.bean.TeamSponsorsCardBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;

public class SponsorsCard extends BaseHolder<TeamSponsorsCardBean> {
	
	TeamSponsorsCardBean sponsorsCard;
	@BindView(R.id.hsv)
	HorizontalScrollView hsv;
	@BindView(R.id.tv_card_title)
	TextView tv_card_title;

	@BindView(R.id.tv_card_action)
	TextView tv_card_action;

	@BindView(R.id.innerLlyt)
	LinearLayout innerLlyt;

	/**
	 * Copied into every child image card during refreshView; a later setTeamBean call does not
	 * reach children that already exist.
	 */
	TeamBean team;
	
	public SponsorsCard(Context context) {
		super(context);
	}
	
	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.sponsors_card, null);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@OnClick({R.id.tv_card_action})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_card_action:
			// The close button is given a null listener, and an AlertDialog button dismisses the
			// dialog by itself, so the tap only closes it.
			new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.manage_sponsors_title))
					.setMessage(context.getString(R.string.manage_sponsors_details))
					.setNegativeButton(context.getString(R.string.common_close), null)
					.show();
			break;
		}
	}
	
	@Override
	public void refreshView(final TeamSponsorsCardBean sponsorsCard) {
		this.sponsorsCard = sponsorsCard;
		// The button is reset to INVISIBLE first so that a reused card does not keep it from an
		// earlier bean. INVISIBLE, unlike GONE, keeps the button's space in the header.
		tv_card_action.setVisibility(View.INVISIBLE);
		if (this.sponsorsCard.isShowManageButton()){
			tv_card_action.setVisibility(View.VISIBLE);
		}
		if (this.sponsorsCard.isShuffleData()){
			// The shuffle runs before the loop reads getSponsors, so any reordering it makes is
			// the order shown in the strip.
			this.sponsorsCard.shuffleSponsors();
		}

		// Views from an earlier refresh are cleared before the sponsors are added.
		innerLlyt.removeAllViews();
		// A new child holder is created for each sponsor on every refresh. For example, three
		// sponsors give three image cards, added left to right in list order.
		for (int i = 0; i < this.sponsorsCard.getSponsors().size(); i++) {
			// The cast fails with ClassCastException if the list holds anything other than
			// TeamSponsorBean.
			TeamSponsorBean sponsor = (TeamSponsorBean) this.sponsorsCard.getSponsors().get(i);
			SponsorImageCard adapter = new SponsorImageCard(context);
			adapter.setTeamBean(team);
			adapter.refreshView(sponsor);
			innerLlyt.addView(adapter.getRootView());
		}
	}

	public void setTeamBean(TeamBean team) {
		this.team = team;
	}
}
