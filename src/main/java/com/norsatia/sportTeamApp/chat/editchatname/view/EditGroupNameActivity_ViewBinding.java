/*
 * Connects the activity to its layout: it finds the name field and the save and back views under
 * the given root, and routes clicks on both views to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the root. References to the clickable views are kept
 * so that unbind can detach their listeners and clear every field.
 */
package com.norsatia.sportTeamApp.chat.editchatname.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class EditGroupNameActivity_ViewBinding implements Unbinder {
    private EditGroupNameActivity target;
    private View tvSaveView;
    private View ivBackUserView;

    @UiThread
    public EditGroupNameActivity_ViewBinding(EditGroupNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditGroupNameActivity_ViewBinding(
            final EditGroupNameActivity target, View source) {
        this.target = target;

        // The required lookups fail with the quoted description if an id is missing, so the layout
        // must contain all three ids.
        target.nameEt = Utils.findRequiredViewAsType(
                source, R.id.et_name, "field 'nameEt'", EditText.class);
        View view = Utils.findRequiredView(
                source, R.id.tv_save, "method 'onClick'");

        tvSaveView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that follow the previous one too
        // quickly, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(
                source, R.id.iv_back_user, "method 'onClick'");
        ivBackUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        EditGroupNameActivity actor = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (actor == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        actor.nameEt = null;
        this.tvSaveView.setOnClickListener((View.OnClickListener) null);
        this.tvSaveView = null;
        this.ivBackUserView.setOnClickListener((View.OnClickListener) null);
        this.ivBackUserView = null;
    }

}
