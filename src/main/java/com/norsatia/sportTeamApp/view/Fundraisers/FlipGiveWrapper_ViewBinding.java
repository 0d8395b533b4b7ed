/*
 * Binds the FlipGiveWrapper header texts, the scroll view and the inner row that holds the item
 * cards, and clears those fields again in unbind.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FlipGiveWrapper_ViewBinding implements Unbinder {
    private FlipGiveWrapper target;

    @UiThread
    public FlipGiveWrapper_ViewBinding(FlipGiveWrapper target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
        target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
        // innerLlyt must exist in the layout, because FlipGiveWrapper.refreshView clears it and
        // fills it with cards.
        target.innerLlyt = Utils.findRequiredViewAsType(source, R.id.innerLlyt, "field 'innerLlyt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlipGiveWrapper target = this.target;
        // Calling unbind twice throws, because target is nulled before the fields are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.subtitleTv = null;
        target.hsv = null;
        target.innerLlyt = null;
    }
}
