/*
 * Holds one inflated row and caches its child views by id, so repeated lookups skip findViewById.
 * The holder is stored as the row's tag, which getViewHolder reads back when a recycled row is
 * passed in. Each setter fetches a child through getView, updates it and returns the holder, so
 * calls can be chained.
 */
package com.norsatia.sportTeamApp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> views;
    private int position;
    private View convertView;

    public ViewHolder(Context context, ViewGroup parent, int layoutResID, int position) {
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutResID, parent, false);
        this.position = position;
        // Tagging the row with its holder is what lets getViewHolder recover it when the row is
        // recycled.
        convertView.setTag(this);
    }

    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutResID, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutResID, position);
        } else {
            // Precondition: a non-null convertView must have been created by this class, or the
            // cast fails.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Update position
            holder.position = position;
            return holder;
        }
    }

    /**
     * Get the view by view id. Implement a mini container.
     *
     * @param viewId android view id
     * @return T The view subclass
     * @see android.util.SparseArray
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A child that is not found is cached as null and searched for again on the next call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resourceId) {
        ImageView view = getView(viewId);
        view.setImageResource(resourceId);

        return this;
    }

    public ViewHolder setText(int viewId, String value) {
        TextView text = getView(viewId);
        text.setText(value);
        return this;
    }


    public ViewHolder setImageDrawable(int viewId, String value) {
        ImageView view = getView(viewId);
        return this;
    }


    public View getConvertView() {
        return convertView;
    }
}
