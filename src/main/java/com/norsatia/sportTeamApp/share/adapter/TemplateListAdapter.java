/*
 * Shows media templates in a RecyclerView as fixed 100dp square cells. Each cell loads its
 * thumbnail with Picasso, and a blue card stroke marks the selected template. Taps are passed to
 * the listener with the adapter position. refreshDatas swaps in a new list, turns the scale-in
 * animation on or off for the binds that follow, and redraws the whole list.
 */
package com.norsatia.sportTeamApp.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.MediaTemplateBean;
import com.norsatia.util.DisplayUtil;

import java.util.List;

public class TemplateListAdapter extends RecyclerView.Adapter {
    protected LayoutInflater inflater;
    /**
     * A raw list whose entries are cast to MediaTemplateBean on bind, so it must hold only that
     * type and must not be null, because getItemCount calls size() on it.
     */
    protected List items;
    protected Context context;
    private int layoutResID;
    private OnItemClickListener mOnItemClickListener = null;
    private boolean showAnimation = false;
    public int animationDuration = 500;

    /**
     * The 100dp cell size is turned into pixels once, here in the constructor, and applied to
     * every inflated cell.
     */
    private int width;
    private int height;



    public TemplateListAdapter(Context context, List<MediaTemplateBean> items, int layoutResID, OnItemClickListener onItemClickListener) {
        this.context =context;
        this.items         = items;
        this.layoutResID   = layoutResID;
        this.inflater      = LayoutInflater.from(context);
        this.mOnItemClickListener=onItemClickListener;
        width =    DisplayUtil.dip2px(context ,100);
        height =   DisplayUtil.dip2px(context ,100);
    }
    class TemplateItemViewHolder extends RecyclerView.ViewHolder {
        public MaterialCardView selectedCV;
        public ImageView templateIv;
        public TemplateItemViewHolder(View itemView) {
            super(itemView);
            selectedCV = itemView.findViewById(R.id.cv_selected);
            templateIv = itemView.findViewById(R.id.iv_template);
        }
    }

    /**
     * Scales the view from zero to full size around its own centre over animationDuration
     * milliseconds, which is 500 unless changed.
     */
    protected void playEntryAnimation(View view, int position) {
        Animation scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(animationDuration);
        view.startAnimation(scaleAnimation);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // While showAnimation is true, every bind animates, including rebinding recycled cells
        // while scrolling.
        if(showAnimation) {
            playEntryAnimation(holder.itemView, position);
        }

        MediaTemplateBean mediaTemplateBean = (MediaTemplateBean) items.get(position);

        TemplateItemViewHolder templateItemViewHolder = (TemplateItemViewHolder) holder;

        ImageView imageView = templateItemViewHolder.templateIv;
        MaterialCardView selectedCV = templateItemViewHolder.selectedCV;
        Picasso.get().load(mediaTemplateBean.getTemplateStaticUrl()).into(imageView);
        imageView.setClipToOutline(true);


        // Both branches set the stroke colour and width, because a recycled holder would otherwise
        // keep the highlight from its last template.
        if(mediaTemplateBean.isSelected()) {
            selectedCV.setStrokeColor(context.getResources().getColor(R.color.norsatia_blue));
            // setStrokeWidth takes pixels, so this is a 3px border whatever the screen density.
            selectedCV.setStrokeWidth(3);
        } else {
            selectedCV.setStrokeColor(context.getResources().getColor(R.color.white));
            selectedCV.setStrokeWidth(0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mOnItemClickListener != null) {
                    // Reports the position captured when this cell was bound.
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResID, viewGroup, false);
        // The cast needs RecyclerView layout params, which the inflate call gets by being given
        // the parent with attachToRoot false.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
        
        
        RecyclerView.ViewHolder vh = new TemplateItemViewHolder(v);


        return vh;
    }

    /**
     * The animation flag applies to all later binds until it is set again here.
     */
    public void refreshDatas(List<MediaTemplateBean> items,boolean showAnimation) {
        this.showAnimation = showAnimation;
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
