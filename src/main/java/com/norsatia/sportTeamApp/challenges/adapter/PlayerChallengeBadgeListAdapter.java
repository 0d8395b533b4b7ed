/*
 * Binds each RalmeVoBean to a row showing its name, subtitle, badge image and the number of badges
 * the player has earned, through the row hook of the shared BaseRecycleAdapter. The third
 * constructor argument is passed to the base unchanged.
 */
package com.norsatia.sportTeamApp.challenges.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

public class PlayerChallengeBadgeListAdapter extends BaseRecycleAdapter<RalmeVoBean> {
  public PlayerChallengeBadgeListAdapter(List<RalmeVoBean> list, Context context, int viewType) {
    super(list, context, viewType);
  }

  @Override
  public void onBind(@NonNull BaseHolder holder, @NonNull RalmeVoBean bean, int position) {
    ImageView iv_badge = holder.getView(R.id.iv_badge);
    TextView tv_description = holder.getView(R.id.tv_description);
    TextView tv_name = holder.getView(R.id.tv_name);
    TextView tv_badges_earned = holder.getView(R.id.tv_badges_earned);
    tv_name.setText(bean.getName());
    tv_description.setText(bean.getSubtitle());
    // The count fills the format string, and the line is hidden when the count is zero or less. A
    // count of 3 shows the earned text, and 0 shows nothing.
    tv_badges_earned.setText(context.getString(R.string.team_challenges_player_badge_xd_earned, bean.getPlayerBadgeCount()));
    tv_badges_earned.setVisibility(bean.getPlayerBadgeCount() <= 0 ? View.GONE : View.VISIBLE);
    // Without a badge the app logo is shown. With one, the image is cleared to transparent before
    // the download so a reused row shows no stale badge.
    if (bean.getBadgeBean() != null) {
      iv_badge.setImageResource(android.R.color.transparent);
      DownloadImageManager.getInstance().setChallengeBadgeImage(bean.getBadgeBean().getImageUrl(), "challenge_badge_" + bean.getBadgeBean().getId(), iv_badge,bean.getBadgeBean().getTimeStamp());
    } else {
      iv_badge.setImageResource(R.mipmap.logo);
    }
  }
}
