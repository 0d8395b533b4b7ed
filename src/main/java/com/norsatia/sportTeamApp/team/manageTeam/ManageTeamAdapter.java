/*
 * Binds each team or registration bean to a list row and reports the row's visibility toggle and
 * its delete or leave icon through one listener. The icon's image depends on whether the user owns
 * the team, and type 1 rows hide it. A toggle click flips the bean's show flag in the adapter's
 * items, then tells the listener.
 */
package com.norsatia.sportTeamApp.team.manageTeam;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.ManageTeamBean;

import java.util.List;

public class ManageTeamAdapter extends BaseRecycleAdapter<ManageTeamBean> {

    /**
     * May be null until setListener is called. Both click handlers check it before calling it.
     */
    private OnDeleteListener listener;


    public ManageTeamAdapter(List<ManageTeamBean> beans, Context context, int layoutId){
        super(beans,context,layoutId);
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull final ManageTeamBean bean, final int position) {
        TextView nameTv = (TextView) holder.getView(R.id.tv_team_name);
        ToggleButton toggleButton = (ToggleButton) holder.getView(R.id.tgl_show);
        ImageView deleteIv = (ImageView) holder.getView(R.id.iv_delete);
        TextView subtitleTv = (TextView) holder.getView(R.id.tv_subtitle);
        nameTv.setText(bean.getName());
        subtitleTv.setText(bean.getSubtitle());
        // An owned team shows a trash icon and any other row a leave icon. The activity uses the
        // same owner flag to choose between its delete and leave dialogs.
        if (bean.isTeamOwner()){
            deleteIv.setImageResource(R.mipmap.trash_bin);
        }else {
            deleteIv.setImageResource(R.mipmap.leave_rounded);
        }
        // Registrations (type 1) cannot be deleted or left, so the icon is hidden but keeps its
        // space. Other rows set it back to visible, since a recycled row may have hidden it.
        if (bean.getType()==1){
            deleteIv.setVisibility(View.INVISIBLE);
        }else {
            deleteIv.setVisibility(View.VISIBLE);
        }
        toggleButton.setChecked(bean.isShow());
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound. If the list has since
                // become shorter, the click is ignored rather than writing past the end of items.
                if (position<items.size()){
                    // The bean's flag is flipped here instead of being read from the ToggleButton,
                    // so the stored value and the reported value stay the same. For example,
                    // show=true becomes false, and onCheck(false, position) is sent.
                    boolean isShow = !bean.isShow();
                    bean.setShow(isShow);
                    items.set(position,bean);
                    if (listener != null){
                        listener.onCheck(isShow,position);
                    }
                }
            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onDelete(bean);
                }
            }
        });
    }

    /**
     * onCheck reports a visibility toggle with the row index. onDelete hands over the whole bean
     * so the receiver can read its id and owner flag.
     */
    public interface OnDeleteListener{
        void onCheck(boolean show , int position);
        void onDelete(ManageTeamBean bean);
    }
}
