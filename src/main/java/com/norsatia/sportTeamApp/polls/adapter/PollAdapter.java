/*
 * Adapts a list of PollBean items through BaseRecycleAdapter, which receives the data, context and
 * row layout id; onBind is the per-item hook, given one holder, bean and position.
 */
package com.norsatia.sportTeamApp.polls.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.PollBean;

import java.util.List;

public class PollAdapter extends BaseRecycleAdapter<PollBean> {

    public PollAdapter(List<PollBean> data, Context mCtx, int layoutId) {
        super(data, mCtx, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, PollBean bean, int pos) {
        // Each child view is fetched from the holder by its id in the row layout and cast to a
        // widget type, so a different widget under one of these ids throws ClassCastException.
        RelativeLayout mRlytQuestion = (RelativeLayout) holder.getView(R.id.rlyt_question);
        ImageView mIvLogo = (ImageView) holder.getView(R.id.iv_status);
        TextView mTvQuestion = (TextView) holder.getView(R.id.tv_question);
        TextView mTvName = (TextView) holder.getView(R.id.tv_name);
        TextView mTvTime = (TextView) holder.getView(R.id.tv_time);
    }
}
