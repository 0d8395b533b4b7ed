/*
 * Connects NewSeasonChatActivity to its layout. The constructor looks up each required view under
 * the source root, assigns it to the matching activity field, and wires five clickable views to
 * the activity's onClick through debouncing listeners. It keeps those five views so that unbind
 * can detach their listeners and clear the activity's fields. unbind may run only once per
 * binding.
 */
package com.norsatia.sportTeamApp.chat.newchat.view;

import android.view.View;
import android.widget.EditText;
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

public class NewSeasonChatActivity_ViewBinding implements Unbinder {
    private NewSeasonChatActivity target;

    /**
     * Each field keeps one clickable view so that unbind can remove its listener.
     */
    private View view7f0a05ba;
    private View view7f0a05bb;
    private View view7f0a0d46;
    private View view7f0a0c62;
    private View view7f0a0a36;

    @UiThread
    public NewSeasonChatActivity_ViewBinding(NewSeasonChatActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSeasonChatActivity_ViewBinding(final NewSeasonChatActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        // tv_save is both a bound field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onClick'");
        target.mSaveTv = Utils.castView(view, R.id.tv_save, "field 'mSaveTv'", TextView.class);
        view7f0a0d46 = view;
        // The debouncing listener from ButterKnife ignores a repeat click that arrives too soon
        // after the last one, then calls the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPlayerRecylerView = Utils.findRequiredViewAsType(source, R.id.recycleView_player, "field 'mPlayerRecylerView'", RecyclerView.class);
        target.mSelectUserLayout = Utils.findRequiredViewAsType(source, R.id.llyt_select_user, "field 'mSelectUserLayout'", LinearLayout.class);
        target.mEditGroupLayout = Utils.findRequiredViewAsType(source, R.id.llyt_edit_group, "field 'mEditGroupLayout'", LinearLayout.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rlyt_season_dropdown, "field 'seasonDropdownRlyt' and method 'onClick'");
        target.seasonDropdownRlyt = Utils.castView(view, R.id.rlyt_season_dropdown, "field 'seasonDropdownRlyt'", RelativeLayout.class);
        view7f0a0a36 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seasonNameTv = Utils.findRequiredViewAsType(source, R.id.tv_season_name, "field 'seasonNameTv'", TextView.class);
        target.ivSeasonArrow = Utils.findRequiredViewAsType(source, R.id.iv_date_arrow, "field 'ivSeasonArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0a05ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_user, "method 'onClick'");
        view7f0a05bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
        view7f0a0c62 = view;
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
        NewSeasonChatActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so that it no longer refers to the views after
        // unbinding.
        target.mTitleTv = null;
        target.mSaveTv = null;
        target.mPlayerRecylerView = null;
        target.mSelectUserLayout = null;
        target.mEditGroupLayout = null;
        target.nameEt = null;
        target.seasonDropdownRlyt = null;
        target.seasonNameTv = null;
        target.ivSeasonArrow = null;

        // Removes each click listener so the views no longer call back into the activity.
        view7f0a0d46.setOnClickListener(null);
        view7f0a0d46 = null;
        view7f0a0a36.setOnClickListener(null);
        view7f0a0a36 = null;
        view7f0a05ba.setOnClickListener(null);
        view7f0a05ba = null;
        view7f0a05bb.setOnClickListener(null);
        view7f0a05bb = null;
        view7f0a0c62.setOnClickListener(null);
        view7f0a0c62 = null;
    }
}
