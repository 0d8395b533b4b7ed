// Stand-in for FixedHeaderTableLayout (com.github.Zardozz), which is not served: a table of four
// parts, the corner at the top left, the column header right of it, the row header under it and the
// values at the bottom right. Columns and rows line up across the parts; dragging scrolls the values
// with the headers following along their own axis, and pinching zooms between the min and max scale.
package com.github.zardozz.FixedHeaderTableLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;

public class FixedHeaderTableLayout extends ViewGroup {
    private FixedHeaderSubTableLayout mainTable;
    private FixedHeaderSubTableLayout columnHeaderTable;
    private FixedHeaderSubTableLayout rowHeaderTable;
    private FixedHeaderSubTableLayout cornerTable;

    private float minScale = 0.5f;
    private float maxScale = 2.0f;
    private float scale = 1.0f;
    private int cornerWidth;
    private int cornerHeight;
    private float panX;
    private float panY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private final ScaleGestureDetector scaleDetector;

    public FixedHeaderTableLayout(Context context) {
        this(context, null);
    }

    public FixedHeaderTableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedHeaderTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                requestLayout();
                return true;
            }
        });
    }

    public void addViews(FixedHeaderSubTableLayout mainTable, FixedHeaderSubTableLayout columnHeaderTable,
                         FixedHeaderSubTableLayout rowHeaderTable, FixedHeaderSubTableLayout cornerTable) {
        this.mainTable = mainTable;
        this.columnHeaderTable = columnHeaderTable;
        this.rowHeaderTable = rowHeaderTable;
        this.cornerTable = cornerTable;
        panX = 0;
        panY = 0;
        // drawn in this order, so the headers cover the values and the corner covers all
        addView(mainTable);
        addView(rowHeaderTable);
        addView(columnHeaderTable);
        addView(cornerTable);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        scale = Math.max(scale, minScale);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        scale = Math.min(scale, maxScale);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mainTable = columnHeaderTable = rowHeaderTable = cornerTable = null;
    }

    private boolean hasTables() {
        return mainTable != null && columnHeaderTable != null && rowHeaderTable != null && cornerTable != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!hasTables()) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        FixedHeaderSubTableLayout[] parts = {mainTable, columnHeaderTable, rowHeaderTable, cornerTable};
        for (FixedHeaderSubTableLayout part : parts) {
            for (FixedHeaderTableRow row : part.rows()) row.setSizes(null, -1);
            part.measure(unspecified, unspecified);
        }
        int[] valueColumns = columnWidths(mainTable, columnHeaderTable);
        int[] headerColumns = columnWidths(rowHeaderTable, cornerTable);
        int[] valueRows = rowHeights(mainTable, rowHeaderTable);
        int[] headerRows = rowHeights(columnHeaderTable, cornerTable);
        applySizes(mainTable, valueColumns, valueRows);
        applySizes(columnHeaderTable, valueColumns, headerRows);
        applySizes(rowHeaderTable, headerColumns, valueRows);
        applySizes(cornerTable, headerColumns, headerRows);
        for (FixedHeaderSubTableLayout part : parts) part.measure(unspecified, unspecified);

        cornerWidth = Math.max(rowHeaderTable.getMeasuredWidth(), cornerTable.getMeasuredWidth());
        cornerHeight = Math.max(columnHeaderTable.getMeasuredHeight(), cornerTable.getMeasuredHeight());
        int contentWidth = (int) ((cornerWidth + mainTable.getMeasuredWidth()) * scale);
        int contentHeight = (int) ((cornerHeight + mainTable.getMeasuredHeight()) * scale);
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    private static int[] columnWidths(FixedHeaderSubTableLayout a, FixedHeaderSubTableLayout b) {
        int columns = 0;
        for (FixedHeaderSubTableLayout part : new FixedHeaderSubTableLayout[]{a, b}) {
            for (FixedHeaderTableRow row : part.rows()) columns = Math.max(columns, row.getChildCount());
        }
        int[] widths = new int[columns];
        for (FixedHeaderSubTableLayout part : new FixedHeaderSubTableLayout[]{a, b}) {
            for (FixedHeaderTableRow row : part.rows()) {
                for (int i = 0; i < row.getChildCount(); i++) {
                    widths[i] = Math.max(widths[i], row.getChildAt(i).getMeasuredWidth());
                }
            }
        }
        return widths;
    }

    private static int[] rowHeights(FixedHeaderSubTableLayout a, FixedHeaderSubTableLayout b) {
        List<FixedHeaderTableRow> rowsA = a.rows();
        List<FixedHeaderTableRow> rowsB = b.rows();
        int[] heights = new int[Math.max(rowsA.size(), rowsB.size())];
        for (int i = 0; i < rowsA.size(); i++) heights[i] = Math.max(heights[i], rowsA.get(i).getMeasuredHeight());
        for (int i = 0; i < rowsB.size(); i++) heights[i] = Math.max(heights[i], rowsB.get(i).getMeasuredHeight());
        return heights;
    }

    private static void applySizes(FixedHeaderSubTableLayout part, int[] columns, int[] rows) {
        List<FixedHeaderTableRow> list = part.rows();
        for (int i = 0; i < list.size(); i++) list.get(i).setSizes(columns, rows[i]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!hasTables()) return;
        clampPan();
        float headerRight = cornerWidth * scale;
        float headerBottom = cornerHeight * scale;
        place(cornerTable, 0, 0);
        place(columnHeaderTable, headerRight - panX, 0);
        place(rowHeaderTable, 0, headerBottom - panY);
        place(mainTable, headerRight - panX, headerBottom - panY);
    }

    private void place(View part, float x, float y) {
        part.layout(0, 0, part.getMeasuredWidth(), part.getMeasuredHeight());
        part.setPivotX(0);
        part.setPivotY(0);
        part.setScaleX(scale);
        part.setScaleY(scale);
        part.setTranslationX(x);
        part.setTranslationY(y);
    }

    private void clampPan() {
        float maxX = Math.max(0, (cornerWidth + mainTable.getMeasuredWidth()) * scale - getWidth());
        float maxY = Math.max(0, (cornerHeight + mainTable.getMeasuredHeight()) * scale - getHeight());
        panX = Math.max(0, Math.min(maxX, panX));
        panY = Math.max(0, Math.min(maxY, panY));
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // each part shows only in its own quarter, so scrolled values pass under the headers
        float right = cornerWidth * scale;
        float bottom = cornerHeight * scale;
        canvas.save();
        if (child == mainTable) canvas.clipRect(right, bottom, getWidth(), getHeight());
        else if (child == columnHeaderTable) canvas.clipRect(right, 0, getWidth(), bottom);
        else if (child == rowHeaderTable) canvas.clipRect(0, bottom, right, getHeight());
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1 || Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    panX += lastX - ev.getX();
                    panY += lastY - ev.getY();
                    requestLayout();
                }
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return true;
    }
}
