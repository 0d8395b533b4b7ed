/*
 * Watches drags over a stats table and asks for more rows when the user nears the end of the
 * loaded data. dispatchTouchEvent lets the table handle each event, then adds the vertical finger
 * travel to amountScrolled. When that total reaches a threshold and fewer rows are loaded than
 * totalRecords, it posts STATS_LOAD_MORE and sets gettingData so no second request goes out.
 * addViews must run before any touch, since dispatchTouchEvent reads the main table; calling it
 * again with new tables clears gettingData.
 */
package com.norsatia.sportTeamApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zardozz.FixedHeaderTableLayout.FixedHeaderSubTableLayout;
import com.github.zardozz.FixedHeaderTableLayout.FixedHeaderTableLayout;
import com.norsatia.sportTeamApp.util.NotificationCenter;

public class StatsFixedHeaderTableLayout extends FixedHeaderTableLayout {

    private FixedHeaderSubTableLayout mMainTable;
    private FixedHeaderSubTableLayout mColumnHeaderTable;
    private FixedHeaderSubTableLayout mRowHeaderTable;
    private FixedHeaderSubTableLayout mCornerTable;
    /**
     * The sum of finger travel in pixels since creation, growing while the finger moves up the
     * screen.
     */
    public float amountScrolled = 0.0f;
    public boolean gettingData = false;
    /**
     * Set by the caller to the total number of rows available; compared with the number of rows
     * currently loaded.
     */
    public int totalRecords;
    public boolean scrollingDown = false;
    private float mFirstTouchX;
    private float mFirstTouchY;
    private float mLastTouchX;
    private float mLastTouchY;
    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID;
    private int mTouchSlop;
    private boolean isScrolling = false;

    public StatsFixedHeaderTableLayout(Context context) {
        super(context);
    }

    @Override
    public void addViews(FixedHeaderSubTableLayout mainTable,
                         FixedHeaderSubTableLayout columnHeaderTable, FixedHeaderSubTableLayout rowHeaderTable,
                         FixedHeaderSubTableLayout cornerTable) {
        super.addViews(mainTable, columnHeaderTable, rowHeaderTable,
                cornerTable);
        this.mMainTable = mainTable;
        this.mColumnHeaderTable = columnHeaderTable;
        this.mRowHeaderTable = rowHeaderTable;
        this.mCornerTable = cornerTable;
        // New tables mean the requested data has arrived, so another load may be posted.
        this.gettingData = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The table receives the event first. Returning true whatever super returns keeps this
        // view receiving the rest of every gesture.
        super.dispatchTouchEvent(ev);

        final int action = ev.getAction();
        int rowsYet = mMainTable.getChildCount();
        int height = mMainTable.getHeight();
        // Average row height. An empty main table gives a row count of 0, and the average is then
        // taken as 0.
        int average = rowsYet > 0 ? height / rowsYet : 0;

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                mLastTouchX = x;
                mLastTouchY = y;
                mFirstTouchX = x;
                mFirstTouchY = y;
                mActivePointerId = ev.getPointerId(0);
                // Marks each new gesture as a downward scroll.
                scrollingDown = true;
                break;
            }

            // A move and a lift share the same handling through the fall-through.
            case MotionEvent.ACTION_MOVE:

            case MotionEvent.ACTION_UP: {
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);

                // Calculate how much we've scrolled before an ACTION_UP.
                final float diffX = Math.abs(x - mFirstTouchX);
                final float diffY = Math.abs(y - mFirstTouchY);

                // Only if we've moved a certain amount,
                // and we can assume we've scrolled.
                if ((!isScrolling) && (diffX > mTouchSlop || diffY > mTouchSlop))
                    isScrolling = true;

                // Positive when the finger has moved up since the last event, which scrolls the
                // content downward.
                final float dy = mLastTouchY - y;

                // Remember where we are, and only
                // count the difference next time.
                mLastTouchX = x;
                mLastTouchY = y;

                if (scrollingDown) {
                    amountScrolled += dy;
                } else {
                    amountScrolled -= dy;
                }
                // All three must hold: rows loaded is below totalRecords, no load is pending, and
                // the scrolled total has reached the threshold. Example: with the 4000 px
                // threshold and 40 of 120 records loaded, the notification fires on the first
                // event that brings amountScrolled to 4000 px.
                if ((scrollingDown && rowsYet < totalRecords) && (!gettingData) && ((amountScrolled) >= (height - (average * 10)))) {
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.STATS_LOAD_MORE, null);
                    gettingData = true;
                }
                break;
            }
        }
        return true;
    }

    public StatsFixedHeaderTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatsFixedHeaderTableLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
