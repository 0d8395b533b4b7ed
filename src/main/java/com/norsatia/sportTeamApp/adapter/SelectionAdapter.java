/*
 * Backs a ListView-style list for a selection dialog: callers add rows in display order with
 * addSectionHeaderItem and addItem, and getView inflates a header row or an item row depending on
 * whether that position was recorded as a header. Item rows forward taps to the SelectionListener,
 * and each report carries the adapter's public tag field.
 */
package com.norsatia.sportTeamApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * List of a section header followed by plain rows, shown in the selection dialog. The last row
 * is the cancel row: a tap on a row between the header and it reports the slot (row index minus
 * the header) through itemPressed; every tap closes the dialog.
 */
public class SelectionAdapter extends BaseAdapter {

    public interface SelectionListener {
        /**
         * tag is this adapter's tag field at the moment of the tap; slot is the row position minus
         * 1, so the first row after a header at position 0 gives slot 0.
         */
        void itemPressed(int tag, int slot);

        void dismissSelectionDialog();
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    protected Context context;
    protected SelectionListener listener;
    /**
     * Every row in display order, headers included; getView positions index this list.
     */
    protected List<String> mData = new ArrayList<>();
    /**
     * Parallel lists: the sub-header at index i belongs to the header text at index i.
     */
    protected List<String> sectionHeader = new ArrayList<>();
    protected List<String> sectionSubHeader = new ArrayList<>();
    /**
     * Positions in mData that hold headers; getItemViewType checks membership here.
     */
    private final TreeSet<Integer> sectionPositions = new TreeSet<>();
    /**
     * Passed back unchanged as the first argument of itemPressed, so it must be set before the
     * user taps.
     */
    public int tag;

    public SelectionAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItem(String item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(String header, String subHeader) {
        mData.add(header);
        sectionHeader.add(header);
        sectionSubHeader.add(subHeader);
        // The header's position is its index just after the add; for example, the first add into
        // an empty adapter records position 0.
        sectionPositions.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return sectionPositions.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, TYPE_ITEM (0) and TYPE_SEPARATOR (1); ListView requires every
        // getItemViewType result to stay below this count.
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The passed-in view is not reused: every call inflates a new row.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (getItemViewType(position) == TYPE_SEPARATOR) {
            view = inflater.inflate(R.layout.section_header, parent, false);
            ((TextView) view.findViewById(R.id.header)).setText(mData.get(position));
            TextView subHeader = view.findViewById(R.id.subheader);
            // The sub-header is found by the header's text, so two headers with the same text both
            // show the sub-header added with the first of them.
            String sub = sectionSubHeader.get(sectionHeader.indexOf(mData.get(position)));
            // A blank or whitespace-only sub-header hides its line; a null one throws
            // NullPointerException here.
            if (sub.trim().length() == 0) {
                subHeader.setVisibility(View.GONE);
            } else {
                subHeader.setText(sub);
            }
            return view;
        }
        view = inflater.inflate(R.layout.section_item, parent, false);
        ((TextView) view.findViewById(R.id.item)).setText(mData.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 (the header) and the last row report no slot; for example, with a header,
                // three items and a final row (size 5), taps on rows 1 to 3 give slots 0 to 2, and
                // a tap on row 4 only dismisses.
                if (position > 0 && position < mData.size() - 1 && listener != null) {
                    listener.itemPressed(tag, position - 1);
                }
                // Runs on every tap and comes after itemPressed, so the listener has the choice
                // before the dialog is closed.
                if (listener != null) {
                    listener.dismissSelectionDialog();
                }
            }
        });
        return view;
    }
}
