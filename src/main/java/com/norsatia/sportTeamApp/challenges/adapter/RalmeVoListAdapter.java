/*
 * Binds RalmeVoBean rows with a name, a subtitle, a badge image and a status icon that reflects
 * how many of the user's players have completed the item. Tapping the status icon shows a progress
 * spinner and hands the row to the listener together with a callback. The listener must call
 * onItemClickCompleteClick when its work ends, which hides the spinner again.
 */
package com.norsatia.sportTeamApp.challenges.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

public class RalmeVoListAdapter extends BaseRecycleAdapter<RalmeVoBean> {
  OnItemClickListener listener;

  public RalmeVoListAdapter(List<RalmeVoBean> list, Context context, int layoutId, OnItemClickListener listener) {
    super(list, context, layoutId);
    this.listener = listener;
  }

  @Override
  public void onBind(@NonNull BaseHolder holder, @NonNull RalmeVoBean bean, int position) {
    ImageView imageView = holder.getView(R.id.iv_badge);
    ImageView iv_status = holder.getView(R.id.iv_status);
    TextView tv_description = holder.getView(R.id.tv_description);
    TextView tv_name = holder.getView(R.id.tv_name);
    ProgressBar pb_working = holder.getView(R.id.pb_working);
    tv_name.setText(bean.getName());
    tv_description.setText(bean.getSubtitle());
    // Both visibilities are reset on every bind because rows are reused, and a previous click or
    // bean may have left the spinner showing or the icon hidden.
    iv_status.setVisibility(View.VISIBLE);
    pb_working.setVisibility(View.GONE);
    // With a total of 0, or a complete item, the icon is hidden. Otherwise, with a total of 5,
    // completed 0 shows an empty box, completed 5 shows event_accepted and completed 2 shows a
    // grey box.
    if (bean.getUserTotalPlayerCount() == 0 || bean.isComplete()) {
      iv_status.setVisibility(View.GONE);
    } else if (bean.getUserCompletedPlayerCount() == 0) {
      iv_status.setImageResource(R.mipmap.empty_checkbox);
    } else if (bean.getUserCompletedPlayerCount() == bean.getUserTotalPlayerCount()) {
      iv_status.setImageResource(R.mipmap.event_accepted);
    } else {
      iv_status.setImageResource(R.mipmap.grey_checkbox);
    }
    iv_status.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        pb_working.setVisibility(View.VISIBLE);
        if (listener != null) {
          listener.onItemClick(view, position, bean, new OnItemClickCallbackListener() {
            @Override
            public void onItemClickCompleteClick() {
              pb_working.setVisibility(View.GONE);
            }
          });
        }
      }
    });
    if (bean.getBadgeBean() != null) {
      // The same greyscale placeholder is set in both branches, so the image is replaced only when
      // a badge exists and its download loads.
      imageView.setImageResource(R.mipmap.icon_180_greyscale);
      DownloadImageManager.getInstance().setChallengeBadgeImage(bean.getBadgeBean().getImageUrl(), "challenge_badge_" + bean.getBadgeBean().getId(), imageView,bean.getBadgeBean().getTimeStamp());
    } else {
      imageView.setImageResource(R.mipmap.icon_180_greyscale);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(View v, int p, RalmeVoBean item, OnItemClickCallbackListener callbackListener);
  }

  public interface OnItemClickCallbackListener {
    void onItemClickCompleteClick();
  }
}
