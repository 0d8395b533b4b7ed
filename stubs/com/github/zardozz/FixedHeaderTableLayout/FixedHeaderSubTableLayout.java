// Stand-in for FixedHeaderTableLayout (com.github.Zardozz), which is not served: one of the four
// parts of a table (values, column header, row header, corner), its rows one under another.
package com.github.zardozz.FixedHeaderTableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FixedHeaderSubTableLayout extends ViewGroup {

    public FixedHeaderSubTableLayout(Context context) {
        super(context);
    }

    public FixedHeaderSubTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    List<FixedHeaderTableRow> rows() {
        List<FixedHeaderTableRow> rows = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FixedHeaderTableRow) rows.add((FixedHeaderTableRow) getChildAt(i));
        }
        return rows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row.getVisibility() == GONE) continue;
            row.measure(unspecified, unspecified);
            width = Math.max(width, row.getMeasuredWidth());
            height += row.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row.getVisibility() == GONE) continue;
            row.layout(0, y, row.getMeasuredWidth(), y + row.getMeasuredHeight());
            y += row.getMeasuredHeight();
        }
    }
}
