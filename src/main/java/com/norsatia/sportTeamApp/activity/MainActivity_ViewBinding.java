/*
 * Binds four MainActivity view fields to views looked up by id in its layout and clears them on
 * unbind, following ButterKnife's generated binding pattern. findRequiredViewAsType fails when a
 * view is missing or of another type.
 */
package com.norsatia.sportTeamApp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target){
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source){
        this.target = target;
        target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'backgroundIv'", ImageView.class);
        target.proudlyCanadianView = Utils.findRequiredViewAsType(source, R.id.llyt_proudly_canadian, "field 'proudlyCanadianView'", LinearLayout.class);
        target.partnerSplashLogo = Utils.findRequiredViewAsType(source, R.id.iv_splash_logo, "field 'partnerSplashLogo'", ImageView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        MainActivity target = this.target;
        // Bindings can be cleared once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundIv = null;
        target.proudlyCanadianView = null;
        target.partnerSplashLogo = null;
        target.versionTv = null;
    }
}
