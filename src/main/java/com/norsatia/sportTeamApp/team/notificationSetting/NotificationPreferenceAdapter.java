/*
 * Binds notification-setting rows in one of two forms, chosen by each SettingBean's item type: a
 * row with email and push toggles, or a row with a push toggle only. When a toggle changes, it
 * calls changeSetting on the hosting NotificationSettingActivity with the row's id and both flags.
 * The changed flag comes from the toggle and the other flag from the bean. The adapter's context
 * must be that activity, because each listener casts it.
 */
package com.norsatia.sportTeamApp.team.notificationSetting;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.MultiLayoutsBaseAdapter;
import com.norsatia.sportTeamApp.bean.SettingBean;

import java.util.List;

public class NotificationPreferenceAdapter extends MultiLayoutsBaseAdapter<SettingBean> {

    public NotificationPreferenceAdapter(List<SettingBean> datas, Context context, int[] layoutIds) {
        super(datas, context, layoutIds);
    }

    /**
     * Item types that onBinds compares with layoutId. Any other value binds nothing.
     */
    public static final int EMAIL_AND_PUSH_NOTIFICATION = 0;
    public static final int PUSH_NOTIFICATION = 1;

    @Override
    public int getItemType(int position) {
        // Reads from the base adapter's items, so the bean's own item type decides which row form
        // is used.
        return items.get(position).getItemType();
    }

    @Override
    public void onBinds(BaseHolder holder, final SettingBean setting, int position, int layoutId) {
        if (layoutId == EMAIL_AND_PUSH_NOTIFICATION) {
            TextView titleTxt = (TextView) holder.getView(R.id.tv);
            ToggleButton pushBtn = (ToggleButton) holder.getView(R.id.tgl_push);
            ToggleButton emailPushBtn = (ToggleButton) holder.getView(R.id.tgl_email);

            titleTxt.setText(setting.getName());
            // A reused row still holds the listeners of the row it showed before; they are
            // dropped first so that setChecked does not report a change of that other row.
            emailPushBtn.setOnCheckedChangeListener(null);
            pushBtn.setOnCheckedChangeListener(null);
            emailPushBtn.setChecked(setting.isEmailNotification());
            pushBtn.setChecked(setting.isPushNotification());

            // For example, a row with email on and push off that has its email toggle turned off
            // calls changeSetting(id, false, false). The push flag is read from the bean at the
            // moment of the change, not when the row was bound.
            emailPushBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Throws ClassCastException if the adapter was created with any other context.
                    NotificationSettingActivity act = (NotificationSettingActivity) context;
                    act.changeSetting(setting.getId(), isChecked, setting.isPushNotification());
                }
            });
            pushBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    NotificationSettingActivity act = (NotificationSettingActivity) context;
                    act.changeSetting(setting.getId(), setting.isEmailNotification(), isChecked);
                }
            });
        } else if (layoutId == PUSH_NOTIFICATION) {
            TextView titleTxt = (TextView) holder.getView(R.id.tv);
            ToggleButton pushBtn = (ToggleButton) holder.getView(R.id.tgl);

            titleTxt.setText(setting.getName());
            // Cleared before setChecked for the same reason as in the two-toggle row.
            pushBtn.setOnCheckedChangeListener(null);
            pushBtn.setChecked(setting.isPushNotification());

            pushBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    NotificationSettingActivity act = (NotificationSettingActivity) context;
                    // The push-only row passes the bean's email flag unchanged, so a preference
                    // the row does not show is kept as it was.
                    act.changeSetting(setting.getId(), setting.isEmailNotification(), isChecked);
                }
            });
        }
    }
}
