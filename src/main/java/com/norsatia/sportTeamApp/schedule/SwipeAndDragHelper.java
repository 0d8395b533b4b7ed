/*
 * Turns on long-press drag reordering for a RecyclerView. Each step of a drag is reported through
 * onItemDrag. When the drag is released, onViewMoved is reported once with the original start
 * position and the last target position. Swiping is turned off, and onSwiped does nothing.
 */
package com.norsatia.sportTeamApp.schedule;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeAndDragHelper extends ItemTouchHelper.Callback {

    private ActionCompletionContract contract;
    /**
     * mOrderChanged is set by any move, so a long press that never moves reports nothing on
     * release.
     */
    private boolean mOrderChanged;
    /**
     * A value of -1 means no position has been recorded for the current drag.
     */
    int fromPosition = -1, toPosition = -1;

    public SwipeAndDragHelper(ActionCompletionContract contract) {
        this.contract = contract;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls as the row moves sideways. A dX of half the list width gives an alpha
            // of 0.5, and a full width gives 0.
            final float alpha = 1 - Math.abs(dX) / (float) recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mOrderChanged = true;
        // The first recorded start is kept across several moves, so dragging from 2 to 3 and then
        // to 4 reports 2 to 4 on release.
        if (fromPosition == -1) {
            fromPosition = source.getAdapterPosition();
        }
        toPosition = target.getAdapterPosition();
        // onItemDrag gets each single step so the adapter can move the item right away, while
        // onViewMoved waits for the drop.
        contract.onItemDrag(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // The start position is recorded as soon as the drag begins, before any onMove call.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            fromPosition = viewHolder.getAdapterPosition();

        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && mOrderChanged) {
            // A drag that ends where it started reports nothing; either way the state is cleared
            // for the next drag.
            if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition) {
                contract.onViewMoved(fromPosition, toPosition);
            }
            toPosition = fromPosition = -1;
            mOrderChanged = false;
        }
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows can be dragged only up or down.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    public interface ActionCompletionContract {
        void onViewMoved(int oldPosition, int newPosition);

        void onItemDrag(int oldPosition, int newPosition);

        void onViewSwiped(int position);
    }

}
