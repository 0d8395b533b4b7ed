/*
 * Base list adapter that binds a list of items to one row layout: getView obtains a reused or new
 * ViewHolder for layoutResID and hands it, with the item at that position, to the subclass's
 * setViewValue. A null list shows zero rows and getItem returns null.
 */
package com.norsatia.sportTeamApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A simple base adapter.
 *
 * @param <T> the item type
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    private int layoutResID;
    /**
     * Stored as a raw List, so getItem casts each element to T without a check.
     */
    protected List items;
    protected LayoutInflater inflater;

    public SimpleBaseAdapter(Context context, List<T> items, int layoutResID) {
        super();
        this.context = context;
        this.items = items;
        this.layoutResID = layoutResID;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(context, convertView,
                parent, layoutResID, position);
        setViewValue(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Set the item's value.
     *
     * @param holder   ViewHolder
     * @param item     item bean
     * @param position The position of list
     */
    public abstract void setViewValue(ViewHolder holder, T item, int position);

    /**
     * Refresh item list
     *
     * @param items List
     */
    public void refreshDatas(List<T> items) {
        // Replaces the list reference rather than copying it, then asks the attached view to
        // redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items != null ? (T) items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when it moves in the list.
        return position;
    }

}
