/*
 * Wires AddMessageActivity's widgets and click handling: the constructor looks up each view by id,
 * stores it in the activity's matching field and attaches click listeners, and unbind reverses
 * this. Lookups go through findRequiredView, which throws if an id is absent from the layout, with
 * the description string naming the field or method in the error. Five views (save, reply notify
 * row, notify field, recipient field and back) get a DebouncingOnClickListener that forwards to
 * target.onClick, and each is also held here so unbind can detach it. Binding must happen after
 * the activity's layout exists, and unbind may run only once.
 */
package com.norsatia.sportTeamApp.messages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AddMessageActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private AddMessageActivity target;

    /**
     * Clicked views kept only so unbind can remove their listeners; the back button has no
     * activity field and is referenced solely here.
     */
    private View view7f0a0d46;
    private View view7f0a07a2;
    private View view7f0a038b;
    private View view7f0a03b2;
    private View view7f0a05ba;

    @UiThread
    public AddMessageActivity_ViewBinding(AddMessageActivity target) {
        // Searches from the window's decor view, so the whole activity layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMessageActivity_ViewBinding(final AddMessageActivity target, View source) {
        this.target = target;

        View view;
        // Plain fields are found and cast in one step; clickable ones are looked up first and then
        // cast, so the same view instance can also receive a listener.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
        target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
        view7f0a0d46 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before passing the view to the
        // activity's onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.originalTv = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'originalTv'", TextView.class);
        target.replyLy = Utils.findRequiredViewAsType(source, R.id.llyt_reply, "field 'replyLy'", LinearLayoutCompat.class);
        target.pinLy = Utils.findRequiredViewAsType(source, R.id.llyt_pin, "field 'pinLy'", LinearLayout.class);
        target.notifyTeamLy = Utils.findRequiredViewAsType(source, R.id.llyt_notify_team, "field 'notifyTeamLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llyt_reply_notify_team, "field 'replyeNotifyTeamLy' and method 'onClick'");
        target.replyeNotifyTeamLy = Utils.castView(view, R.id.llyt_reply_notify_team, "field 'replyeNotifyTeamLy'", LinearLayout.class);
        view7f0a07a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.notifyTeamTg = Utils.findRequiredViewAsType(source, R.id.tgl_notify_team, "field 'notifyTeamTg'", ToggleButton.class);
        target.pinTg = Utils.findRequiredViewAsType(source, R.id.tgl_pin_to_top, "field 'pinTg'", ToggleButton.class);
        target.subjectEt = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'subjectEt'", EditText.class);
        target.messageEt = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEt'", EditText.class);
        target.replyEt = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'replyEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_notify_team, "field 'notifyTeamEt' and method 'onClick'");
        target.notifyTeamEt = Utils.castView(view, R.id.et_notify_team, "field 'notifyTeamEt'", EditText.class);
        view7f0a038b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_recipient, "field 'recipientEt' and method 'onClick'");
        target.recipientEt = Utils.castView(view, R.id.et_recipient, "field 'recipientEt'", EditText.class);
        view7f0a03b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button is bound for clicks only, with no field set on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0a05ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMessageActivity target = this.target;
        // A second unbind throws instead of quietly succeeding, because target was cleared the
        // first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.saveTv = null;
        target.originalTv = null;
        target.replyLy = null;
        target.pinLy = null;
        target.notifyTeamLy = null;
        target.replyeNotifyTeamLy = null;
        target.notifyTeamTg = null;
        target.pinTg = null;
        target.subjectEt = null;
        target.messageEt = null;
        target.replyEt = null;
        target.notifyTeamEt = null;
        target.recipientEt = null;

        // Listeners are detached so the views no longer reach the activity through the anonymous
        // listener classes.
        view7f0a0d46.setOnClickListener(null);
        view7f0a0d46 = null;
        view7f0a07a2.setOnClickListener(null);
        view7f0a07a2 = null;
        view7f0a038b.setOnClickListener(null);
        view7f0a038b = null;
        view7f0a03b2.setOnClickListener(null);
        view7f0a03b2 = null;
        view7f0a05ba.setOnClickListener(null);
        view7f0a05ba = null;
    }
}
