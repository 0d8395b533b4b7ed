/*
 * Lists the people who liked a photo, each row showing the owner's name, the like's formatted date
 * and a rounded profile picture. Rows are inflated from one layout as LikeViewHolder and filled in
 * onBindViewHolder from MediaLikeBean items. refreshDatas replaces the list and turns the scale-in
 * animation on or off for later binds. Profile images load through Picasso, with a bundled default
 * icon when the bean has no URL.
 */
package com.norsatia.sportTeamApp.connect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.MediaLikeBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;
import com.norsatia.sportTeamApp.util.DateUtil;

import java.util.List;

public class PhotoLikesAdapter extends Adapter {
    protected List items;
    protected Context context;
    private int layoutResID;
    protected LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private boolean showAnimation = false;
    private int width, height;
    public int animationDuration = 500;

    public PhotoLikesAdapter(final Context context, List<MediaLikeBean> objects, int layoutResID, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.items = objects;
        this.layoutResID = layoutResID;
        layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    protected void animateItem(View view, int position) {
        ScaleAnimation anim = new ScaleAnimation(0.00f, 1.00f, 0.00f, 1.00f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(animationDuration);
        view.startAnimation(anim);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {

        // A LoadingItemViewHolder has no bean to show, so binding stops before the cast to
        // LikeViewHolder.
        if (holder instanceof LoadingItemViewHolder) {
            return;
        }

        // Same centre-pivot scale-in as animateItem, played only when refreshDatas asked for it.
        if (showAnimation)
            animateItem(holder.itemView, pos);

        final LikeViewHolder tempHolder = (LikeViewHolder) holder;
        final MediaLikeBean bean = (MediaLikeBean) items.get(pos);
        // The name view may be absent, since findViewById returns null when the layout has no
        // tv_user, and a null name falls back to the shared "unknown" string. detailsTV and
        // ownerProfileIv get no such check.
        if (tempHolder.ownerNameTv != null) {
            if (bean.getOwnerFullName() == null) {
                tempHolder.ownerNameTv.setText(R.string.common_unknown);
            } else {
                tempHolder.ownerNameTv.setText(bean.getOwnerFullName());
            }
        }
        // DateUtil.formatCommentDate turns the bean's modified date string into the display text.
        tempHolder.detailsTV.setText(DateUtil.formatCommentDate(bean.getModifiedDateTimeString()));

        ImageView profileIV = tempHolder.ownerProfileIv;

        // Picasso rejects an empty path, so both null and "" go to the default icon. Loading an
        // image in every case also replaces a picture left on a recycled row.
        if (bean.getOwnerProfileImageURL() != null && bean.getOwnerProfileImageURL().length() > 0) {
            Picasso.get()
                    .load(bean.getOwnerProfileImageURL())
                    .transform(new RoundedTransformation(80, 0))
                    .into(profileIV);
        } else {
            // Same rounded transformation as the remote picture, so default and real avatars match
            // in shape.
            Picasso.get()
                    .load(R.drawable.profile_default_icon)
                    .transform(new RoundedTransformation(80, 0))
                    .into(profileIV);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResID, parent, false);
        return new LikeViewHolder(view);
    }

    /**
     * Keeps the given list itself rather than a copy and rebinds every row.
     */
    public void refreshDatas(List<MediaLikeBean> datas, boolean showAnimation) {
        this.showAnimation = showAnimation;
        this.items = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LikeViewHolder extends ViewHolder {

        public TextView ownerNameTv;
        public ImageView ownerProfileIv;
        public TextView detailsTV;

        /**
         * Looks up its three views once at creation, so binding does no view searches.
         */
        public LikeViewHolder(View v) {
            super(v);
            ownerNameTv = (TextView) v.findViewById(R.id.tv_user);
            ownerProfileIv = (ImageView) v.findViewById(R.id.iv_user);
            detailsTV = (TextView) v.findViewById(R.id.tv_details);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);

        public void onItemsUpdated();
    }

    class LoadingItemViewHolder extends ViewHolder {
        ProgressBar progressBar;

        public LoadingItemViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

}
