/*
 * Vertical LinearLayoutManager that refuses vertical scrolling, so an enclosing scroll view gets
 * the gesture.
 */
package com.norsatia.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list that does not scroll by itself, so a wrap_content RecyclerView inside a scroll
 * view grows to show every row.
 */
public class ExpandedLinearLayoutManager extends LinearLayoutManager {

    public ExpandedLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
