/*
 * Builds row views for a team selection list on top of SelectionAdapter's data: item rows pick a
 * special layout for the create and join entries, and the header row shows the first section
 * header. Each call inflates a fresh row instead of reusing the view passed in. A press on an
 * inner row reports its slot to the listener, and every press then asks the listener to dismiss
 * the dialog.
 */
package com.norsatia.sportTeamApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;

public class TeamSelectionAdapter extends SelectionAdapter {


    public TeamSelectionAdapter(Context context, SelectionAdapter.SelectionListener listener) {
        super(context, listener);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View vi=view;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int rowType = getItemViewType(position);

        switch (rowType) {

            // item row
            case 0:

                // Labels are matched case-insensitively against fixed English text, so a
                // translated or reworded label falls back to section_item.
                if(mData.get(position).equalsIgnoreCase("+ Create a New Team"))
                    vi = inflater.inflate(R.layout.team_selection_item, null);
                else if(mData.get(position).equalsIgnoreCase("+ Join a Team")){
                    vi = inflater.inflate(R.layout.join_team_selection_item, null);
                }
                else
                    vi = inflater.inflate(R.layout.section_item, null);

                TextView item = (TextView)vi.findViewById(R.id.item);

                item.setText(mData.get(position));

                vi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View p1) {
                        // Only rows strictly between the first and the last report a press,
                        // shifted down by one: with five entries, positions 1 to 3 report slots 0
                        // to 2, while positions 0 and 4 only dismiss.
                        if(position>0 && position<mData.size()-1) {
                            if (listener != null)
                                listener.itemPressed(tag, position - 1);
                        }
                        if(listener!=null)
                            listener.dismissSelectionDialog();
                    }});

                break;
            // section header row
            case 1:
                vi = inflater.inflate(R.layout.section_header, null);

                TextView header = (TextView)vi.findViewById(R.id.header);
                TextView subHeader = (TextView)vi.findViewById(R.id.subheader);
                // Always reads index 0 of the header lists; a blank or spaces-only sub header
                // hides the sub header view.
                if(sectionSubHeader.get(0).trim().length()==0)
                {
                    subHeader.setVisibility(View.GONE);
                }
                header.setText(sectionHeader.get(0));

                break;
        }

        return vi;
    }
}
