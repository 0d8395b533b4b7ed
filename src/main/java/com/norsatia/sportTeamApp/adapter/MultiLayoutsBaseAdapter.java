/*
 * Base for RecyclerView adapters whose rows use different layouts: RecyclerView asks
 * getItemViewType, which defers to the subclass's getItemType, then creates a holder from the
 * layoutIds entry at that index and binds it through onBinds. refreshDatas replaces the list
 * reference and redraws everything.
 */
package com.norsatia.sportTeamApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter with several row layouts: getItemType returns an index into layoutIds,
 * and onBinds receives that index as itemType.
 */
public abstract class MultiLayoutsBaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    protected Context context;
    protected List<T> items;
    private final int[] layoutIds;

    public MultiLayoutsBaseAdapter(List<T> items, Context context, int[] layoutIds) {
        this.items = items;
        this.context = context;
        this.layoutIds = layoutIds;
    }

    /**
     * Must return an index from 0 to layoutIds.length - 1 for the item at position; any other
     * value makes onCreateViewHolder throw ArrayIndexOutOfBoundsException.
     */
    public abstract int getItemType(int position);

    public abstract void onBinds(BaseHolder holder, T item, int position, int itemType);

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the getItemType index, and RecyclerView reuses a holder only for rows of the
        // same view type, so each holder keeps one layout for its whole life.
        return new BaseHolder(LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // The type is asked for again here instead of being read from the holder, so getItemType
        // must give the same answer for a position between create and bind.
        onBinds(holder, items.get(position), position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void refreshDatas(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
