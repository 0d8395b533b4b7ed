/*
 * View binding for ManageMembersActivity, matching its @BindView fields and @OnClick method. The
 * constructor finds each required view under a root view and assigns it to the activity's fields.
 * It also attaches click listeners to the save and back views that forward to the activity's
 * onClick. unbind undoes all of this and may be called only once.
 */
package com.norsatia.sportTeamApp.chat.managemembers.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public final class ManageMembersActivity_ViewBinding implements Unbinder {
    private ManageMembersActivity target;
    private View backView;
    private View saveView;

    @Override
    public void unbind() {
        ManageMembersActivity boundTarget = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            boundTarget.mTitleTv = null;
            boundTarget.mSaveTv = null;
            boundTarget.mPlayerRecylerView = null;
            // The listeners are removed so the views no longer keep a reference to the activity.
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }

    @UiThread
    public ManageMembersActivity_ViewBinding(ManageMembersActivity target) {
        // When no root is given, the window's decor view is used.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageMembersActivity_ViewBinding(final ManageMembersActivity target, View source) {
        this.target = target;
        target.mTitleTv = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        // One lookup serves both the mSaveTv field and the click handler. The description string
        // appears in the error if the view is missing.
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onClick'");
        target.mSaveTv = (TextView) Utils.castView(view, R.id.tv_save, "field 'mSaveTv'", TextView.class);
        this.saveView = view;
        // A DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mPlayerRecylerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycleView_player, "field 'mPlayerRecylerView'", RecyclerView.class);
        // The back view is only given a click handler; no field holds it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }
}
