/*
 * Wires AddPlayerActivity's view fields to views found by id under a source view, which defaults
 * to the window's decor view. Back, save and the name-plus icon each get a debouncing click
 * listener that forwards the clicked view to the activity's onClick. The three clicked views are
 * kept so unbind can detach their listeners after it nulls every bound field. unbind works once
 * and throws on a second call.
 */
package com.norsatia.sportTeamApp.player.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;

public class AddPlayerActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
     * call.
     */
    private AddPlayerActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back button.
     */
    private View backView;

    private View saveView;

    /**
     * The name-plus icon has no field on the activity, so this is its only reference.
     */
    private View namePlusView;

    @UiThread
    public AddPlayerActivity_ViewBinding(AddPlayerActivity target) {
        // Uses the decor view as the search root, so the layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPlayerActivity_ViewBinding(final AddPlayerActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the bound field and method, and appears in the error raised
        // if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backView = view;
        // Debouncing drops a tap that arrives before the previous one has been dispatched, so
        // repeated quick taps on back reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
        target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
        target.contactNameEt = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'contactNameEt'", EditText.class);
        target.emailEt = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
        target.nameTil = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'nameTil'", TextInputLayout.class);
        target.emailTil = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'emailTil'", TextInputLayout.class);
        target.contactNameTil = Utils.findRequiredViewAsType(source, R.id.til_contact_name, "field 'contactNameTil'", TextInputLayout.class);
        target.teamAdminTgl = Utils.findRequiredViewAsType(source, R.id.tgl_team_admin, "field 'teamAdminTgl'", ToggleButton.class);
        target.playerAdminTgl = Utils.findRequiredViewAsType(source, R.id.tgl_player_admin, "field 'playerAdminTgl'", ToggleButton.class);
        target.sendEmailInviteTgl = Utils.findRequiredViewAsType(source, R.id.tgl_send_email_invite, "field 'sendEmailInviteTgl'", ToggleButton.class);
        target.contactNameLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_contact_name, "field 'contactNameLlyt'", LinearLayout.class);
        // Bound for its click only; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.iv_name_plus, "method 'onClick'");
        namePlusView = view;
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
        AddPlayerActivity target = this.target;
        // Reading and then nulling target first makes a second unbind fail fast instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.saveTv = null;
        target.nameEt = null;
        target.contactNameEt = null;
        target.emailEt = null;
        target.phoneEt = null;
        target.nameTil = null;
        target.emailTil = null;
        target.contactNameTil = null;
        target.teamAdminTgl = null;
        target.playerAdminTgl = null;
        target.sendEmailInviteTgl = null;
        target.contactNameLlyt = null;

        // Removing the listeners stops further clicks from reaching the cleared activity.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        namePlusView.setOnClickListener(null);
        namePlusView = null;
    }
}
