/*
 * Base for single-layout RecyclerView adapters: onCreateViewHolder inflates layoutId into a
 * BaseHolder, and onBindViewHolder installs the row's click listener and then calls the subclass's
 * onBind with the item at that position. The list is held by reference, not copied, and
 * refreshDatas swaps in a new one and redraws every row.
 */
package com.norsatia.sportTeamApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One-layout RecyclerView adapter: every row is inflated from layoutId and filled by onBind.
 * A row click goes to the OnItemClickListener read at click time; onBind may set its own.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    protected Context context;
    protected List<T> items;
    protected OnItemClickListener onItemClickListener;
    private final int layoutId;

    public BaseRecycleAdapter(List<T> items, Context context, int layoutId) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Runs on every bind, after the click listener is set; a recycled holder keeps whatever its
     * previous item left in its views, so onBind must set every view it touches.
     */
    public abstract void onBind(BaseHolder holder, T item, int position);

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseHolder holder, final int position) {
        // A new listener replaces the old one on each bind, so a recycled row never reports the
        // row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not captured at bind, so inserts
                    // or moves since the bind still report the right row; it can be
                    // RecyclerView.NO_POSITION (-1) while a layout is pending.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        onBind(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and since no row is bound at count 0, onBindViewHolder
        // never reads a null list.
        return items == null ? 0 : items.size();
    }

    public void refreshDatas(List<T> items) {
        this.items = items;
        // Rebinds every row and drops item animations; passing null empties the list.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
