/*
 * ItemTouchHelper callback for left swipes only. onChildDraw paints a red strip in the gap the row
 * leaves as it slides, and a subclass supplies onSwiped to act on the swiped row.
 */
package com.norsatia.sportTeamApp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;

/**
 * Swipe-to-delete for list rows: a row swiped to the left shows a red background behind it and
 * is handed to onSwiped, which the user of this class implements. Rows cannot be dragged.
 */
public abstract class SwipeUtil extends ItemTouchHelper.SimpleCallback {

    private final ColorDrawable background;

    public SwipeUtil(Context context) {
        // No drag directions, and LEFT as the only swipe direction.
        super(0, ItemTouchHelper.LEFT);
        background = new ColorDrawable(ContextCompat.getColor(context, R.color.norsatia_red));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses any move, since no drag is ever started.
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // dX is negative while the row slides left; the strip runs from the row's moved right edge
        // to its original one, so a row ending at 1080 with dX -300 gets red from 780 to 1080.
        if (dX < 0) {
            background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            background.draw(c);
        }
        // The super call comes after the background so the translated row is drawn over the red.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
