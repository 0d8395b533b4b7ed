// Stand-in for FixedHeaderTableLayout (com.github.Zardozz), which is not served: one table row, its
// cells side by side. The table sets the column widths and the row height so that rows line up.
package com.github.zardozz.FixedHeaderTableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixedHeaderTableRow extends ViewGroup {
    private int[] columnWidths;
    private int rowHeight = -1;

    public FixedHeaderTableRow(Context context) {
        super(context);
    }

    public FixedHeaderTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fixed sizes for the cells (null / -1: each cell's own size). */
    void setSizes(int[] columnWidths, int rowHeight) {
        this.columnWidths = columnWidths;
        this.rowHeight = rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            if (cell.getVisibility() == GONE) continue;
            int w = columnWidths != null && i < columnWidths.length
                    ? MeasureSpec.makeMeasureSpec(columnWidths[i], MeasureSpec.EXACTLY) : unspecified;
            int h = rowHeight >= 0 ? MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY) : unspecified;
            cell.measure(w, h);
            width += cell.getMeasuredWidth();
            height = Math.max(height, cell.getMeasuredHeight());
        }
        setMeasuredDimension(width, rowHeight >= 0 ? rowHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            if (cell.getVisibility() == GONE) continue;
            cell.layout(x, 0, x + cell.getMeasuredWidth(), cell.getMeasuredHeight());
            x += cell.getMeasuredWidth();
        }
    }
}
