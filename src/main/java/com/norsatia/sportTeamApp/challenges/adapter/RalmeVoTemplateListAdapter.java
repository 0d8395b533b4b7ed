/*
 * Fills each challenge-template row with the template's name, subtitle and badge. It uses
 * BaseRecycleAdapter's onBind hook and looks the views up by id through BaseHolder.
 */
package com.norsatia.sportTeamApp.challenges.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.ChallengeTemplateBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

public class RalmeVoTemplateListAdapter extends BaseRecycleAdapter<ChallengeTemplateBean> {

    /**
     * @param dataList 有数据的列表
     * @param context  上下文
     * @param layoutId item 布局 id
     */
    public RalmeVoTemplateListAdapter(List<ChallengeTemplateBean> dataList, Context context, int layoutId) {
        super(dataList, context, layoutId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull ChallengeTemplateBean bean, int position) {
        ImageView badgeIv = (ImageView) holder.getView(R.id.iv_badge);
        TextView descriptionTV = (TextView) holder.getView(R.id.tv_description);
        TextView nameTv = (TextView) holder.getView(R.id.tv_name);
        nameTv.setText(bean.getName());
        descriptionTV.setText(bean.getSubtitle());
        // The greyscale icon is set in both branches so a recycled row drops the previous badge.
        // When a badge exists, the download is given its URL, a key built from the badge id, and
        // the badge timestamp.
        if (bean.getBadgeBean() != null) {
            badgeIv.setImageResource(R.mipmap.icon_180_greyscale);
            DownloadImageManager.getInstance().setChallengeBadgeImage(bean.getBadgeBean().getImageUrl(), "challenge_badge_" + bean.getBadgeBean().getId(), badgeIv, bean.getBadgeBean().getTimeStamp());
        } else {
            badgeIv.setImageResource(R.mipmap.icon_180_greyscale);
        }
    }

}
