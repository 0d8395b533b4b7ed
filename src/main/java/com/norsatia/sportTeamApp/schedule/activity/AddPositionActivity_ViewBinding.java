/*
 * Binds AddPositionActivity's title, save, abbreviation and description fields to layout views.
 * Save and back taps go through debouncing listeners to target.onClick. unbind clears those
 * fields, detaches both listeners, and throws if it is called twice.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AddPositionActivity_ViewBinding implements Unbinder {
    private AddPositionActivity target;

    private View viewSave;
    private View viewBack;

    @UiThread
    public AddPositionActivity_ViewBinding(AddPositionActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPositionActivity_ViewBinding(final AddPositionActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // The save view is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
        target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.abbreviationEt = Utils.findRequiredViewAsType(source, R.id.et_abbreviation, "field 'abbreviationEt'", EditText.class);
        target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'descriptionEt'", EditText.class);
        // Back has no activity field; it is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPositionActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.saveTv = null;
        target.abbreviationEt = null;
        target.descriptionEt = null;

        // Removing the listeners drops the references to the activity that they hold.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
