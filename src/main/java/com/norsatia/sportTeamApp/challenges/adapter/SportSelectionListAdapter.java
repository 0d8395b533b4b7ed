/*
 * Lists sports by name and draws the selected ones in bold.
 */
package com.norsatia.sportTeamApp.challenges.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.SportBean;

import java.util.List;

public class SportSelectionListAdapter extends BaseRecycleAdapter<SportBean> {
  public SportSelectionListAdapter(List<SportBean> list, Context context, int layoutId) {
    super(list, context, layoutId);
  }

  @Override
  public void onBind(@NonNull BaseHolder holder, @NonNull SportBean bean, int position) {
    // The row layout must contain a TextView with the platform id text1.
    TextView textView = holder.getView(android.R.id.text1);
    textView.setText(bean.getName());
    // Both styles are set explicitly because a reused row may still be bold from the previous
    // sport. A null typeface applies the style to the default font.
    if (bean.isSelected()) {
      textView.setTypeface(null, Typeface.BOLD);
    } else {
      textView.setTypeface(null, Typeface.NORMAL);
    }
  }
}
