/*
 * Fills a selection dialog's list with a header row chosen by tag, one row per bean name and a
 * final cancel row, then shows the dialog. The dialog must already hold views with the ids
 * listItems and rlyt_dialog. A row press reaches the SelectionListener built here, which maps the
 * slot back to a bean and calls ListListener.selectItem with the tag, the bean's name and an
 * integer id; dismissSelectionDialog closes the dialog.
 */
package com.norsatia.sportTeamApp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;

import java.util.List;

public class SelectionAdapterInstance {

	/**
	 * values is read only for tag 10, where values[0] becomes the header text.
	 */
	public static void showList(final Context context, final Dialog dialog, final int tag,
								final List<? extends Bean> beans, final ListListener listener,
								String... values) {
		com.norsatia.common.utilities.Log.i(
				"SelectionAdapterInstance", "showList");

		// Dialog Size ---------------------------------------------
		ListView listOfSelectionItenms;
		listOfSelectionItenms = dialog.findViewById(R.id.listItems);

		listOfSelectionItenms.getLayoutParams();
		// The cast requires rlyt_dialog to be a LinearLayout; its layout params are changed in
		// place, before the dialog is shown.
		ViewGroup.LayoutParams layoutParams = ((LinearLayout) dialog.findViewById(R.id.rlyt_dialog)).getLayoutParams();

		// With more than five beans the container gets the fixed common_selector_300 height, so
		// six beans are capped while five or fewer keep the layout's own height.
		if (beans.size() > 5) {
			layoutParams.height = (int) context.getResources().getDimensionPixelSize(R.dimen.common_selector_300);
		}

		// Dialog Size end ------------------------------------------

		SelectionAdapter adapter = new SelectionAdapter(context,
				new SelectionAdapter.SelectionListener() {

					@Override
					public void itemPressed(int tag, int slot) {
						com.norsatia.common.utilities.Log.i("itemPressed", "true");
						// A slot at or past beans.size() is ignored, so no bean lookup happens for
						// rows beyond the beans.
						if (slot < beans.size()) {
							int id = -1;
							try {
								// Bean ids are strings: a numeric id such as "12" gives 12, while
								// a non-numeric one falls back to the slot, so slot 3 gives id 3.
								id = Integer.parseInt(beans.get(slot).getId());
							} catch (NumberFormatException e) {
								e.printStackTrace();
								id = slot;
							}

							listener.selectItem(tag, beans.get(slot).getName(), id);
						}
					}
					@Override
					public void dismissSelectionDialog() {
						dialog.dismiss();
					}

				});

		// Tags 9, 14, 22 to 25, 28 and any unlisted tag, including 26 and 27, get an empty header
		// text; tag 19 is the only case passing an empty rather than a single-space second
		// argument.
		switch (tag) {
			case 0:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_sport), " ");
				break;
			case 1:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_country), " ");
				break;
			case 2:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_state), " ");
				break;
			case 3:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_timezone), " ");
				break;
			case 4:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_relationship), " ");
				break;
			case 5:
				adapter.addSectionHeaderItem(context.getString(R.string.event_edit_select_event_type), " ");
				break;
			case 6:
				adapter.addSectionHeaderItem(context.getString(R.string.common_please_select), " ");
				break;
			case 7:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_opponent), " ");
				break;
			case 8:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_location), " ");
				break;
			case 9:
				adapter.addSectionHeaderItem("", " ");
				break;
			case 10:
				// the header text is passed in as the first extra value
				if (values != null && values.length > 0) {
					adapter.addSectionHeaderItem(values[0], " ");
				}
				break;
			case 11:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_team_type), " ");
				break;
			case 12:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_a_position), " ");
				break;
			case 13:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_a_recipient), " ");
				break;
			case 14:
				adapter.addSectionHeaderItem("", " ");
				break;
			case 15:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_contact_type), " ");
				break;
			case 16:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_a_frequency), " ");
				break;
			case 17:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_a_validation_type), " ");
				break;
			case 18:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_a_type), " ");
				break;
			case 19:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_a_player), "");
				break;
			case 20:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_a_season), " ");
				break;
			case 21:
				adapter.addSectionHeaderItem(context.getString(R.string.create_team_page_covid_health_check), " ");
				break;
			case 22:
				adapter.addSectionHeaderItem("", " ");
				break;
			case 23:
				adapter.addSectionHeaderItem("", " ");
				break;
			case 24:
				adapter.addSectionHeaderItem("", " ");
				break;
			case 25:
				adapter.addSectionHeaderItem("", " ");
				break;
			case 28:
				adapter.addSectionHeaderItem("", " ");
				break;
			case 29:
				adapter.addSectionHeaderItem(context.getString(R.string.common_select_structure), " ");
				break;
			default:
				adapter.addSectionHeaderItem("", " ");
				break;

		}
		for (Bean bean : beans) {

			adapter.addItem(bean.getName());
		}
		// The cancel label is read through BaseApplication.applicationContext rather than the
		// context argument and is added after all bean rows, so it is always the last item.
		adapter.addItem(BaseApplication.applicationContext.getString(R.string.common_cancel) );
		adapter.tag = tag;
		listOfSelectionItenms.setAdapter(adapter);
		listOfSelectionItenms.setDivider(null);
		listOfSelectionItenms.setDividerHeight(0);

		dialog.show();

		GarbageCollectionUtil
				gc = new GarbageCollectionUtil();
		gc.forceGC();
	}

	/**
	 * Receives the dialog's tag, the chosen bean's name and its parsed id or the slot fallback.
	 */
	public interface ListListener {
		public void selectItem(int tag, String name, int id);
	}
}
