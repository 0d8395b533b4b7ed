/*
 * Builds pop-up choosers in code, without layouts. The bottom-sheet chooser shows a plain list of
 * strings and reports the tapped row through OnItemClickListener after the sheet has closed.
 */
package com.norsatia.sportTeamApp.util;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Pop-up choosers built in code.
 */
public class PopupUtil {

    public interface OnItemClickListener {
        /**
         * position and item come from the shown list, and with an ArrayAdapter id equals position.
         */
        void onItemClick(int position, String item, int id);
    }

    /** Shows the texts as rows of a bottom sheet; tapping a row closes it and reports the row. */
    public static void showBottomSheetDialogWithString(Activity activity, final List<String> data,
                                                       final OnItemClickListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the listener runs, so a listener that opens
                // another dialog does not stack it on this one.
                dialog.dismiss();
                // A null listener is allowed; the tap then only closes the sheet.
                if (listener != null) {
                    listener.onItemClick(position, data.get(position), (int) id);
                }
            }
        });
        dialog.setContentView(listView);
        dialog.show();
    }
}
