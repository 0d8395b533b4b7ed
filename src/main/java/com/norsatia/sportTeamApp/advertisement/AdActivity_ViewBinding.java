/*
 * Wires AdActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id and casts it into the matching activity field. It gives
 * every clickable view a debouncing listener that forwards to AdActivity.onClick, and unbind
 * reverses all of this exactly once. The binding keeps its own references to the clickable views
 * so their listeners can still be removed after the activity fields are cleared.
 */
package com.norsatia.sportTeamApp.advertisement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    private View adIvView;

    private View visitBtnView;

    private View saveBtnView;

    private View shareBtnView;

    private View backView;

    @UiThread
    public AdActivity_ViewBinding(AdActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdActivity_ViewBinding(final AdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception quoting this description when the id is missing
        // from the layout, so a layout change that drops a bound view fails at bind time rather
        // than on first use.
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'adIv' and method 'onClick'");
        target.adIv = Utils.castView(view, R.id.iv_ad, "field 'adIv'", ImageView.class);
        adIvView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, which prevents a double tap from starting two shares or two browser
        // launches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title and save-label views get no listener; they are assigned only so AdActivity can
        // set their text and visibility.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_visit, "field 'visitBtn' and method 'onClick'");
        target.visitBtn = Utils.castView(view, R.id.bt_visit, "field 'visitBtn'", Button.class);
        visitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save_photo, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = Utils.castView(view, R.id.bt_save_photo, "field 'saveBtn'", Button.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = Utils.castView(view, R.id.bt_share, "field 'shareBtn'", Button.class);
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon has no field in AdActivity, only a click route, so backView is the only
        // reference kept for unbinding it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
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
        AdActivity target = this.target;
        // A second unbind throws instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adIv = null;
        target.titleTv = null;
        target.saveTv = null;
        target.visitBtn = null;
        target.saveBtn = null;
        target.shareBtn = null;

        // Detaching the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        adIvView.setOnClickListener(null);
        adIvView = null;
        visitBtnView.setOnClickListener(null);
        visitBtnView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
