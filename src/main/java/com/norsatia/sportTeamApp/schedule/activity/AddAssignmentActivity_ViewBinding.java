/*
 * Connects AddAssignmentActivity's annotated fields and its onClick handler to views in a layout.
 * The constructor looks up each id in the source view and casts it to the field's type. For
 * clickable ids it also attaches a debouncing listener that forwards the tap to target.onClick.
 * Each clickable view is kept in its own field so unbind can detach its listener later. unbind
 * clears the activity's fields as well and may run only once.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AddAssignmentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private AddAssignmentActivity target;

    /**
     * Views that were given click listeners, kept only so unbind can remove those listeners.
     */
    private View viewSave;
    private View viewAssignmentType;
    private View viewPlayer;
    private View viewAssignmentTypeLayout;
    private View viewDelete;
    private View viewBack;
    private View viewPlayerLayout;

    @UiThread
    public AddAssignmentActivity_ViewBinding(AddAssignmentActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set;
        // otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAssignmentActivity_ViewBinding(final AddAssignmentActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from source, and the quoted text names the
        // field in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // One lookup serves both needs: the view is cast for the field and also receives the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
        target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
        viewSave = view;
        // The debouncing listener ignores rapid repeat taps before passing the view to the
        // activity's switch on view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_assignment_type, "field 'assignmentTypeEt' and method 'onClick'");
        target.assignmentTypeEt = Utils.castView(view, R.id.et_assignment_type, "field 'assignmentTypeEt'", EditText.class);
        viewAssignmentType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The name field gets no listener because the activity's onClick does not list
        // et_assignment_name.
        target.assignmentNameEt = Utils.findRequiredViewAsType(source, R.id.et_assignment_name, "field 'assignmentNameEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_player, "field 'playerEt' and method 'onClick'");
        target.playerEt = Utils.castView(view, R.id.et_player, "field 'playerEt'", EditText.class);
        viewPlayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_assignment_type, "field 'assignmentTypeLy' and method 'onClick'");
        target.assignmentTypeLy = Utils.castView(view, R.id.llyt_assignment_type, "field 'assignmentTypeLy'", LinearLayout.class);
        viewAssignmentTypeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.assignmentNameLy = Utils.findRequiredViewAsType(source, R.id.llyt_assignment_name, "field 'assignmentNameLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llyt_delete, "field 'deleteLy' and method 'onClick'");
        target.deleteLy = Utils.castView(view, R.id.llyt_delete, "field 'deleteLy'", LinearLayout.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_back and llyt_player have no matching activity field, so they are looked up only to
        // attach listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_player, "method 'onClick'");
        viewPlayerLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the activity fields, then removes each listener so the views no longer reach the
     * activity through the anonymous listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddAssignmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.saveTv = null;
        target.assignmentTypeEt = null;
        target.assignmentNameEt = null;
        target.playerEt = null;
        target.assignmentTypeLy = null;
        target.assignmentNameLy = null;
        target.deleteLy = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
        viewAssignmentType.setOnClickListener(null);
        viewAssignmentType = null;
        viewPlayer.setOnClickListener(null);
        viewPlayer = null;
        viewAssignmentTypeLayout.setOnClickListener(null);
        viewAssignmentTypeLayout = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPlayerLayout.setOnClickListener(null);
        viewPlayerLayout = null;
    }
}
