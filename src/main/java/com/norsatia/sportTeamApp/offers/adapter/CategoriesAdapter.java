/*
 * Binds offer categories to RecyclerView rows, each showing the category name on a TextView whose
 * background marks the bean's selected flag, and sends taps and long presses to one listener. The
 * adapter keeps the caller's list object rather than a copy, so the caller must notify the adapter
 * after editing entries or selected flags for visible rows to redraw.
 */
package com.norsatia.sportTeamApp.offers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferCategoryBean;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter{

   protected   Context context;
    private   LayoutInflater layoutInflater;
    /**
     * Row layout inflated for each holder; it must contain a TextView with id tv_name, which
     * binding writes to.
     */
    private   int layoutResID;
    /**
     * Raw list. Entries are cast to NorsatiaOfferCategoryBean on bind and on click, so any other
     * element type throws ClassCastException.
     */
    protected ArrayList categories;
    /**
     * Both callbacks receive the pressed view, its adapter position at press time and the category
     * id at that position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position,String id);
        void onLongClick(View view, int position,String id);
    }

    /**
     * May be null; presses are then ignored, though long presses are still consumed.
     */
    private OnItemClickListener mOnItemClickListener;


    public  CategoriesAdapter(Context context, ArrayList<NorsatiaOfferCategoryBean> categoryBeanArrayList, int layoutResID,OnItemClickListener onItemClickListener) {
        this.context=context;
        this.categories=categoryBeanArrayList;
        this.layoutResID=layoutResID;
        layoutInflater= LayoutInflater.from(context);
        this.mOnItemClickListener=onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final Bean bean=(NorsatiaOfferCategoryBean)categories.get(position);
        CategoryItemViewHolder itemViewHolder = (CategoryItemViewHolder) holder;
        itemViewHolder.nameTv.setText(bean.getName());

        // Both branches set a background because holders are recycled; a reused row would
        // otherwise keep a previous category's highlight.
        if (bean.isSelected()){
            itemViewHolder.nameTv.setBackgroundResource(R.drawable.category_selected_background);
        }else {
            itemViewHolder.nameTv.setBackgroundResource(R.drawable.category_default_background);
        }
        // Listeners read the holder's current adapter position when the click happens. The id is
        // read from the list at that time too.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder no longer maps to an entry, for example after
                // removal before the next layout, so the press is dropped.
                if (mOnItemClickListener!=null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(view, pos,((NorsatiaOfferCategoryBean)categories.get(pos)).getId());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener!=null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onLongClick(view, pos,((NorsatiaOfferCategoryBean)categories.get(pos)).getId());
                }

                // Returning true marks the long press handled, so the plain click listener does
                // not also fire for it.
                return true;
            }
        });

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent because RecyclerView adds the row itself; the parent still
        // supplies layout parameters.
        return new CategoryItemViewHolder(
                layoutInflater.inflate(
                        layoutResID,
                        parent,
                        false
                )
        );
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryItemViewHolder extends RecyclerView.ViewHolder{

        public TextView nameTv;

        public CategoryItemViewHolder(View itemView) {
            super(itemView);
            nameTv=(TextView)itemView.findViewById(R.id.tv_name);

        }
    }
}
