/*
 * Wraps one RecyclerView row view: getView resolves a child by id on its first request and serves
 * later requests for that id from a SparseArray, and setText goes through the same cache.
 */
package com.norsatia.sportTeamApp.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that looks views up by id once and keeps them for the next bind.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child found under itemView; an id with no match is stored as null and
     * so is searched for again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong V fails with ClassCastException where the
        // caller assigns the result, not here.
        return (V) view;
    }

    public void setText(int id, String text) {
        // Throws NullPointerException if the row has no view with this id, and ClassCastException
        // if that view is not a TextView.
        TextView textView = getView(id);
        textView.setText(text);
    }
}
