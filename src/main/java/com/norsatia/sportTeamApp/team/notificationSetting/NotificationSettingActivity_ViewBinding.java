/*
 * Butter Knife binding for NotificationSettingActivity. The constructor looks up the RecyclerView
 * into settingLv and attaches click listeners to the back view and the two save views, each
 * routing to onClick. unbind undoes both steps and may run only once.
 */
package com.norsatia.sportTeamApp.team.notificationSetting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private NotificationSettingActivity target;

    /**
     * Views kept so that unbind can remove their click listeners.
     */
    private View ivBackView;
    private View tvSaveView;
    private View rlytSaveView;

    @UiThread
    public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
        // Binds against the window's decor view, so the content layout must already be set.
        // Utils.findRequiredView throws if a required id is missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target, View source) {
        this.target = target;

        target.settingLv = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'settingLv'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before doClick forwards to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlyt_save, "method 'onClick'");
        rlytSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NotificationSettingActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingLv = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        rlytSaveView.setOnClickListener(null);
        rlytSaveView = null;
    }
}
