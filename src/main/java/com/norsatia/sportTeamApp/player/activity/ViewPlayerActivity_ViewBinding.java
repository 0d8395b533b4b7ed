/*
 * Wires 21 view fields of ViewPlayerActivity to views found by id under a source view, by default
 * the window's decor view. Seven views get debouncing click listeners: back, add contact, save,
 * delete, details, badges and the no-badges button. Every listener forwards the clicked view to
 * the activity's single onClick, so all seven share one handler. The clicked views are kept in
 * fields so unbind can detach their listeners after nulling each bound field. unbind may run once,
 * and a second call throws IllegalStateException.
 */
package com.norsatia.sportTeamApp.player.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ViewPlayerActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; a null here marks the bindings as already
     * cleared.
     */
    private ViewPlayerActivity target;

    /**
     * Each of these seven fields holds a clicked view solely so unbind can remove its listener;
     * they are assigned in the same order the listeners are attached.
     */
    private View backView;

    private View addContactView;

    private View saveView;

    private View deleteView;

    private View detailsView;

    private View badgesView;

    /**
     * The no-badges button is bound for its click only and has no activity field, so this is its
     * sole reference.
     */
    private View noBadgesEarnedView;

    @UiThread
    public ViewPlayerActivity_ViewBinding(ViewPlayerActivity target) {
        // The decor view is the lookup root here, so the activity's content view must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewPlayerActivity_ViewBinding(final ViewPlayerActivity target, View source) {
        this.target = target;

        View view;
        // A view that carries both a field and a click is found once, cast to the field's type,
        // stored, and then given a listener; the description text appears in the error if the id
        // is missing or the type does not match.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backView = view;
        // Debouncing drops a tap that arrives before the previous one has been dispatched, so
        // repeated quick taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The add-contact text view is both a bound field and a click source.
        view = Utils.findRequiredView(source, R.id.tv_add_contact, "field 'addContactTv' and method 'onClick'");
        target.addContactTv = Utils.castView(view, R.id.tv_add_contact, "field 'addContactTv'", TextView.class);
        addContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up and type-checked in one call.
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
        target.badgesEarnedTv = Utils.findRequiredViewAsType(source, R.id.tv_badges_earned, "field 'badgesEarnedTv'", TextView.class);
        target.badgeInspirationalMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_badge_inspirational_message, "field 'badgeInspirationalMessageTv'", TextView.class);
        target.noBadgesEarnedTv = Utils.findRequiredViewAsType(source, R.id.tv_no_badges_earned, "field 'noBadgesEarnedTv'", TextView.class);
        // These four frame layouts, and the badge and contact layouts after them, are bound as
        // fields only.
        target.profileImageFl = Utils.findRequiredViewAsType(source, R.id.fl_profile_image, "field 'profileImageFl'", FrameLayout.class);
        target.viewProfileFl = Utils.findRequiredViewAsType(source, R.id.fl_view_profile, "field 'viewProfileFl'", FrameLayout.class);
        target.editProfileFl = Utils.findRequiredViewAsType(source, R.id.fl_edit_profile, "field 'editProfileFl'", FrameLayout.class);
        target.contactListFl = Utils.findRequiredViewAsType(source, R.id.fl_contact_list, "field 'contactListFl'", FrameLayout.class);
        target.badgesLL = Utils.findRequiredViewAsType(source, R.id.ll_badges, "field 'badgesLL'", LinearLayout.class);
        target.contactLL = Utils.findRequiredViewAsType(source, R.id.llyt_contact, "field 'contactLL'", LinearLayout.class);
        // The delete, details and badges buttons follow the same find, cast, store and listen
        // sequence as back and save.
        view = Utils.findRequiredView(source, R.id.bt_delete, "field 'deleteBt' and method 'onClick'");
        target.deleteBt = Utils.castView(view, R.id.bt_delete, "field 'deleteBt'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_details, "field 'detailsBt' and method 'onClick'");
        target.detailsBt = Utils.castView(view, R.id.bt_details, "field 'detailsBt'", Button.class);
        detailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_badges, "field 'badgesBt' and method 'onClick'");
        target.badgesBt = Utils.castView(view, R.id.bt_badges, "field 'badgesBt'", Button.class);
        badgesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The content, empty-state, no-badges, header and badge list views are bound as fields
        // only.
        target.contentLy = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'contentLy'", LinearLayout.class);
        target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
        target.noBadgesEarnedLy = Utils.findRequiredViewAsType(source, R.id.ll_no_badges_earned, "field 'noBadgesEarnedLy'", LinearLayout.class);
        target.headerRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_header, "field 'headerRlyt'", RelativeLayout.class);
        target.badgesRv = Utils.findRequiredViewAsType(source, R.id.rv_badges, "field 'badgesRv'", RecyclerView.class);
        // Found by id for its click alone; this view is never cast or stored on the activity.
        view = Utils.findRequiredView(source, R.id.bt_no_badges_earned, "method 'onClick'");
        noBadgesEarnedView = view;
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
        ViewPlayerActivity target = this.target;
        // A second unbind throws rather than clearing the fields of an activity that has already
        // been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every one of the 21 bound fields is cleared, so the activity no longer references its
        // views.
        target.backIv = null;
        target.addContactTv = null;
        target.titleTv = null;
        target.saveTv = null;
        target.badgesEarnedTv = null;
        target.badgeInspirationalMessageTv = null;
        target.noBadgesEarnedTv = null;
        target.profileImageFl = null;
        target.viewProfileFl = null;
        target.editProfileFl = null;
        target.contactListFl = null;
        target.badgesLL = null;
        target.contactLL = null;
        target.deleteBt = null;
        target.detailsBt = null;
        target.badgesBt = null;
        target.contentLy = null;
        target.emptyState = null;
        target.noBadgesEarnedLy = null;
        target.headerRlyt = null;
        target.badgesRv = null;

        // Each of the seven clicked views loses its listener before its saved reference is
        // dropped; this step uses only these saved references, not the target's fields.
        backView.setOnClickListener(null);
        backView = null;
        addContactView.setOnClickListener(null);
        addContactView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        detailsView.setOnClickListener(null);
        detailsView = null;
        badgesView.setOnClickListener(null);
        badgesView = null;
        noBadgesEarnedView.setOnClickListener(null);
        noBadgesEarnedView = null;
    }
}
