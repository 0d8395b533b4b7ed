/*
 * Binds each ProgramBean to a list row showing its name, description and expiry text, with a
 * header shown above the first row only. The row whose id matches currentProgramId, ignoring case,
 * gets a white-on-dark-blue "selected" button, and every other row gets a grey "choose" button.
 * Clicking a button on a row that is not selected calls selectProgram on the hosting activity, so
 * the context passed in must be a SelectProgramActivity.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.selectProgram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.ProgramBean;

import java.util.List;

public class ProgramAdapter extends BaseRecycleAdapter<ProgramBean> {
    /**
     * Compared case-insensitively with each row's id. A null value matches no row, so every button
     * then shows "choose".
     */
    private String currentProgramId;

    public ProgramAdapter(List<ProgramBean> datas, Context context, int resItem, String currentProgramId) {
        super(datas, context, resItem);
        this.currentProgramId = currentProgramId;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable ProgramBean bean, int position) {
        TextView headerTv = (TextView) holder.getView(R.id.tv_header);
        // Only position 0 shows the header, so it appears once, at the top of the list.
        if (position == 0) {
            headerTv.setVisibility(View.VISIBLE);
        } else {
            headerTv.setVisibility(View.GONE);
        }
        TextView programNameTv = (TextView) holder.getView(R.id.tv_program_name);
        TextView programDescriptionTv = (TextView) holder.getView(R.id.tv_program_description);
        TextView expiryTimeTv = (TextView) holder.getView(R.id.tv_expire_time);
        Button selectButton = (Button) holder.getView(R.id.bt_select);


        programNameTv.setText(bean.getName());
        programDescriptionTv.setText(bean.getDescription());
        expiryTimeTv.setText(bean.getExpireStr());
        // Requires bean and its id to be non-null, since the id is dereferenced here and again in
        // the click handler.
        if (bean.getId().equalsIgnoreCase(currentProgramId)) {
            selectButton.setTextColor(Color.WHITE);
            selectButton.setText(R.string.common_selected);
            selectButton.setBackgroundResource(R.drawable.rounded_corner_darkblue);
        } else {
            selectButton.setTextColor(Color.parseColor("#D3D3D3"));
            selectButton.setText(R.string.common_choose);
            selectButton.setBackgroundResource(R.drawable.rounded_corner_light_button);
        }
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks the id at click time, so tapping the row that is already selected does
                // nothing. The position passed is the one captured when the row was bound.
                if (!bean.getId().equalsIgnoreCase(currentProgramId))
                    ((SelectProgramActivity) context).selectProgram(bean, position);
            }
        });
    }

    /**
     * Only updates the field. Rows redraw with the new id once the data is refreshed, which
     * SelectProgramActivity.updateUI does right after calling this.
     */
    public void setCurrentProgramId(String currentProgramId) {
        this.currentProgramId = currentProgramId;
    }
}
