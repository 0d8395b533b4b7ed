/*
 * Binds each FacebookPageBean to one row of the page list. The name goes into the text view, and
 * the image is loaded through Picasso with a RoundedTransformation when a URL is present. A tap on
 * the row is passed, with its position, to the item click listener held by BaseRecycleAdapter.
 */
package com.norsatia.sportTeamApp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.FacebookPageBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;
import com.norsatia.util.StringUtil;

import java.util.List;

public final class FacebookPageAdapter extends BaseRecycleAdapter<FacebookPageBean> {
    public FacebookPageAdapter(List<FacebookPageBean> lst, @NonNull Context context, int itemLayoutId) {
        super(lst, context, itemLayoutId);
    }

    @Override
    public void onBind(@NonNull BaseHolder baseHolder, @NonNull FacebookPageBean bean, final int position) {
        baseHolder.setText(R.id.tv_page, bean.getName());
        // A bean with an empty image URL skips the load, and the row's image view keeps whatever
        // it already shows.
        if (StringUtil.isNotEmptyString(bean.getImageUrl())) {
            ImageView pageIv = baseHolder.itemView.findViewById(R.id.iv_page_image);
            Picasso.get()
                    .load(bean.getImageUrl())
                    .transform(new RoundedTransformation(25, 0))
                    .into(pageIv);
        }
        // The listener field is read at tap time, so a listener set after binding still gets
        // clicks; the position is the one captured when this row was bound.
        baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
