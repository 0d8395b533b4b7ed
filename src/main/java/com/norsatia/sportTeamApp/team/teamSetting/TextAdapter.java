/*
 * Fills each row of the settings list with one label string, setting the text's visibility and
 * colour from the label's content.
 */
package com.norsatia.sportTeamApp.team.teamSetting;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SimpleBaseAdapter;
import com.norsatia.sportTeamApp.adapter.ViewHolder;
import com.norsatia.sportTeamApp.application.LocalApplication;

import java.util.List;

public class TextAdapter extends SimpleBaseAdapter<String> {


    public TextAdapter(Context mContext, List<String> mDatas, int resId) {
        super(mContext, mDatas, resId);
    }


    /**
     * Visibility and colours are set in every branch, so a reused row view never keeps a previous
     * label's styling. A label equal to "Empty" in any case hides its text and gets the teamindex
     * background. A label containing "leave" or "delete" in any case, e.g. "Leave Team", is drawn
     * red. All others are dark grey.
     */
    @Override
    public void setViewValue(ViewHolder holder, String data, int position) {

        // setting viewHolder
        LinearLayout llyt = holder.getView(R.id.llyt_item);
		TextView textView = holder.getView(R.id.tv_cell);
        textView.setText(data);
        if (data.equalsIgnoreCase("Empty")) {
            textView.setVisibility(View.INVISIBLE);
            llyt.setBackgroundColor(ContextCompat.getColor(LocalApplication.getInstance().getApplicationContext(), R.color.teamindex));
        } else {
            textView.setVisibility(View.VISIBLE);
            llyt.setBackgroundColor(ContextCompat.getColor(LocalApplication.getInstance().getApplicationContext(), R.color.white ));
        }
        if (data.toLowerCase().contains("leave") || data.toLowerCase().contains("delete")) {
            textView.setTextColor(Color.RED);
        } else {
            textView.setTextColor(ContextCompat.getColor(LocalApplication.getInstance().getApplicationContext(), R.color.darkgrey));

        }
    }
}
