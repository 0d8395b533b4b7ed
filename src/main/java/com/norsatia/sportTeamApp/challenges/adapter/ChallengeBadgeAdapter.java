/*
 * Shows challenge badges as images in a RecyclerView and reports a tap on a badge to a listener.
 * Each row is inflated from the layout id given to the constructor and held by a BadgeViewHolder.
 * Binding shows a greyscale placeholder, asks DownloadImageManager to load the badge image into
 * it, and attaches the row's bean and position to the click.
 */
package com.norsatia.sportTeamApp.challenges.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.ChallengeBadgeBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

public class ChallengeBadgeAdapter extends RecyclerView.Adapter {
  private int layoutId;
  private OnItemClickListener mOnItemClickListener;
  // 数据源
  private List<ChallengeBadgeBean> dataList;
  private Context context;

  public ChallengeBadgeAdapter(List<ChallengeBadgeBean> dataList, Context context, int layoutId, OnItemClickListener mOnItemClickListener) {
    this.dataList = dataList;
    this.context = context;
    this.mOnItemClickListener = mOnItemClickListener;
    this.layoutId = layoutId;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    ChallengeBadgeBean bean = dataList.get(position);
    // The cast holds because onCreateViewHolder only ever creates BadgeViewHolder.
    BadgeViewHolder badgeHolder = (BadgeViewHolder) holder;
    // The placeholder is set in both branches so a recycled row never keeps the previous badge.
    // With a URL, the download gets a name built from the id, so id 7 gives challenge_badge_7.
    if (bean.getImageUrl() != null) {
      badgeHolder.badgeIv.setImageResource(R.mipmap.icon_180_greyscale);
      DownloadImageManager.getInstance().setChallengeBadgeImage(bean.getImageUrl(), "challenge_badge_" + bean.getId(),badgeHolder.badgeIv,bean.getTimeStamp());
    } else {
      badgeHolder.badgeIv.setImageResource(R.mipmap.icon_180_greyscale);
    }
    // The clicked bean is read back from this tag. The position passed on is the one captured at
    // bind time.
    badgeHolder.badgeIv.setTag(bean);
    badgeHolder.badgeIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mOnItemClickListener.onItemClick(view, (ChallengeBadgeBean) view.getTag(), position);
      }
    });
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // layoutId must contain an ImageView with id iv_badge. Otherwise badgeIv is null and binding
    // fails.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    return new BadgeViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return dataList == null ? 0 : dataList.size();
  }

  public interface OnItemClickListener {
    void onItemClick(View view, ChallengeBadgeBean bean, int position);
  }

  class BadgeViewHolder extends RecyclerView.ViewHolder {
    public ImageView badgeIv;

    public BadgeViewHolder(View view) {
      super(view);
      badgeIv = view.findViewById(R.id.iv_badge);
    }
  }
}
