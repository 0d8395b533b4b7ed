/*
 * Binds a list of beans into three row kinds: a team points summary at position 0, a header at
 * position 1 and player point rows after that. getItemType chooses the kind purely from position,
 * and onBinds fills that row's views. Each item is cast only after an instanceof check, so a bean
 * of the wrong class leaves the row's text unset. Header and player rows each hold both a header
 * section and a player section, and binding shows one and hides the other.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.MultiLayoutsBaseAdapter;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PlayerPointBean;
import com.norsatia.sportTeamApp.bean.TeamPointBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

public class PlayerPointAdapter extends MultiLayoutsBaseAdapter<Bean> {
	/**
	 * These values are what getItemType returns and what onBinds switches on, so the two must stay
	 * in step.
	 */
	private final int SUMMARY     = 0;
	private final int HEADER      = 1;
	private final int PLAYER_POINT= 2;
	
	public PlayerPointAdapter(List<Bean> items, Context context, int[] layoutIds) {
		super(items, context, layoutIds);
	}
	
	@Override
	public void onBinds(BaseHolder holder, Bean item, int position, int type) {
		switch (type) {
		case SUMMARY:
			TextView    tvTeamName  = (TextView)holder.getView(R.id.tv_team_name);
			TextView    tvPoint  = (TextView)holder.getView(R.id.tv_point);
			TextView    tvDescription  = (TextView)holder.getView(R.id.tv_descripion);
			
			if (item instanceof TeamPointBean) {
				TeamPointBean bean = (TeamPointBean)item;
				tvTeamName.setText(bean.getTeamName());
				tvPoint.setText(bean.getPointEarned());
				
				// The sentence is built from the progress and goal strings, then parts of it are
				// styled by locating those strings inside it.
				String str = context.getString(R.string.common_thats_xs_of_your_goal_of_xs, bean.getProgress(), bean.getGoaldPoint());
				SpannableString spannableString = new SpannableString(str);
				// Only the first occurrence is found. For example, with progress "40" at index 7,
				// all three spans cover characters 7 to 9.
				int index = str.indexOf(bean.getProgress());
				spannableString.setSpan(new RelativeSizeSpan(1.5f), index, index+bean.getProgress().length(), 0);
				spannableString.setSpan(new UnderlineSpan(), index, index+bean.getProgress().length(), 0);
				spannableString.setSpan(new ForegroundColorSpan(Color.RED), index, index+bean.getProgress().length(), 0);
				
				index = str.indexOf(bean.getGoaldPoint());
				// This span runs from the goal text to the end of the string, so any template text
				// after the goal is enlarged too.
				spannableString.setSpan(new RelativeSizeSpan(1.3f), index, str.length(), 0);
				
				tvDescription.setText(spannableString);
			}
			break;
			
		case HEADER:
			LinearLayout llytHeader     = (LinearLayout)holder.getView(R.id.llyt_header);
			RelativeLayout rlytPlayer 	= (RelativeLayout)holder.getView(R.id.rlyt_player);
			
			// Both sections must be set on every bind, because a recycled player row would
			// otherwise keep its player section visible.
			llytHeader.setVisibility(View.VISIBLE);
			rlytPlayer.setVisibility(View.GONE);
			break;
			
		case PLAYER_POINT:
			// Case labels share one switch scope, so these variables declared under HEADER are
			// reused here but must be assigned again, since that case did not run.
			llytHeader     	= (LinearLayout)holder.getView(R.id.llyt_header);
			rlytPlayer 		= (RelativeLayout)holder.getView(R.id.rlyt_player);
			
			llytHeader.setVisibility(View.GONE);
			rlytPlayer.setVisibility(View.VISIBLE);
			
			ImageView 	ivPlayer = (ImageView)holder.getView(R.id.iv_player);
			TextView    tvPlayer = (TextView)holder.getView(R.id.tv_player);
			tvPoint = (TextView)holder.getView(R.id.tv_point);
			
			if (item instanceof PlayerPointBean) {
				PlayerPointBean bean = (PlayerPointBean)item;
				tvPlayer.setText(bean.getName());
				tvPoint.setText(bean.getPoint());
				
				// The image key is derived from the player id, for example id 12 gives
				// "UserIcon_12".
				String imageKey = "UserIcon_"+bean.getId();
				DownloadImageManager.getInstance().setImage(bean, imageKey, ivPlayer);
			}
			break;
		}
	}
	
	
	
	/**
	 * The type depends only on position, so the list must hold the team bean first and the header
	 * item second, or rows get mismatched layouts.
	 */
	@Override
	public int getItemType(int pos) {
		if (pos==0) {
			return SUMMARY;
		} else if (pos==1) {
			return HEADER;
		} else {
			return PLAYER_POINT;
		}
	}
	
}
