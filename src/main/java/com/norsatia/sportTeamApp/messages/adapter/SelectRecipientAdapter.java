/*
 * Binds a mixed recipient list where each bean's item type picks a header, group or user row.
 * Group and user rows have a checkbox whose changes are written back into the bean. Toggling a
 * bean of type 0, 1 or 2 also posts a RecipientEvent on the default EventBus for a subscriber
 * elsewhere to react. While the bean's everyone, all-player or all-non-player flags are set, the
 * rows they cover are forced unchecked and locked.
 */
package com.norsatia.sportTeamApp.messages.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.MultiLayoutsBaseAdapter;
import com.norsatia.sportTeamApp.bean.RecipientBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectRecipientAdapter extends MultiLayoutsBaseAdapter<RecipientBean> {

    /**
     * getItemType returns these values from each bean, and onBinds switches on them.
     */
    public static final int HEADER = 0;
    public static final int GROUP = 1;
    public static final int USER = 2;

    public SelectRecipientAdapter(List<RecipientBean> items, Context context, int[] layoutIds) {
        super(items, context, layoutIds);
    }

    @Override
    public int getItemType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public void onBinds(BaseHolder holder, RecipientBean bean, int position, int itemType) {
        switch (itemType){
            case HEADER:
                TextView tv_header = holder.getView(R.id.tv_header);
                tv_header.setText(bean.getName());
                break;
            case GROUP:
                TextView tv_group = holder.getView(R.id.tv_group);
                tv_group.setText(bean.getName());
                final CheckBox cb_select = holder.getView(R.id.cb_select);
                // The old listener from a recycled view is detached before the checkbox is set,
                // so it cannot fire with the previous bean.
                cb_select.setOnCheckedChangeListener(null);
                cb_select.setChecked(bean.isSelected());
                cb_select.setClickable(true);
                // With the everyone flag set, any group of type other than 0 is unselected and
                // locked. Because the listener was detached, this setChecked(false) posts no
                // event.
                if (bean.isEveryoneSelected()) {
                    if (bean.getType()!=0) {
                        bean.setSelected(false);
                        cb_select.setChecked(false);
                        cb_select.setClickable(false);
                    }
                }
                // Attached last so none of the programmatic changes above reach the bean listener
                // or the EventBus.
                cb_select.setOnCheckedChangeListener(new checkListener(bean));
                break;
            case USER:
                TextView tv_user = holder.getView(R.id.tv_user);
                tv_user.setText(bean.getName());
                TextView tv_contact = holder.getView(R.id.tv_contact);
                // The string resource formats the bean's contact count into the line under the
                // user's name.
                tv_contact.setText(context.getString(R.string.email_recipient_and_xd_contacts, bean.getContactCount()));

                CheckBox cb_user = holder.getView(R.id.cb_select);
                cb_user.setOnCheckedChangeListener(null);
                cb_user.setChecked(bean.isSelected());
                cb_user.setClickable(true);
                if (bean.isEveryoneSelected()) {
                    if (bean.getType()!=0) {
                        bean.setSelected(false);
                        cb_user.setChecked(false);
                        cb_user.setClickable(false);
                    }
                }
                // Type 3 users are locked unchecked while the all-player flag is set, type 4 users
                // while the all-non-player flag is set.
                if (bean.isAllPlayerSelected()) {
                    if (bean.getType()==3) {
                        bean.setSelected(false);
                        cb_user.setChecked(false);
                        cb_user.setClickable(false);
                    }
                }
                if (bean.isAllNonPlayerSelected()) {
                    if (bean.getType()==4) {
                        bean.setSelected(false);
                        cb_user.setChecked(false);
                        cb_user.setClickable(false);
                    }
                }
                ImageView iv_user = holder.getView(R.id.iv_user);
                String type = "UserIcon_" + bean.getId();
                // A false return means no icon was applied, so the placeholder is shown instead of
                // a recycled row's old image.
                if (!DownloadImageManager.getInstance().setImage(bean, type, iv_user)) {
                    iv_user.setImageResource(R.mipmap.profile_placeholder);
                }
                cb_user.setOnCheckedChangeListener(new checkListener(bean));
                break;
        }
    }

    /**
     * Holds the bean of the row it was created for, so a check change updates that bean.
     */
    public class checkListener implements CompoundButton.OnCheckedChangeListener {
        private RecipientBean recipientBean;

        public checkListener(RecipientBean bean) {
            this.recipientBean = bean;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            recipientBean.setSelected(isChecked);
            int type = recipientBean.getType();
            // Only types 0, 1 and 2 post an event, e.g. toggling a type 3 user changes only its
            // bean.
            if (type==0||type==1||type==2) {
                EventBus.getDefault().post(new RecipientEvent(recipientBean.getType(), isChecked));
            }
        }
    }
}
