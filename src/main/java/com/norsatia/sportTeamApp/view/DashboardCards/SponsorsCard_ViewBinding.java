/*
 * Connects a SponsorsCard to its inflated layout. The constructor looks up the scroll view, title,
 * action button and inner layout by id and stores them in the card's fields. It also sends taps on
 * the action button to SponsorsCard.onClick. unbind clears the fields and the listener, and a
 * second call throws.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class SponsorsCard_ViewBinding implements Unbinder {
	private SponsorsCard target;

	private View tvCardActionView;

	@UiThread
	public SponsorsCard_ViewBinding(final SponsorsCard target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails with an exception that names the field if its id is missing
		// or has the wrong view type.
		target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
		target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
		// The action button is both a field and a click target, so it is looked up once, then cast
		// to TextView for the field and kept in tvCardActionView for unbind.
		view = Utils.findRequiredView(source, R.id.tv_card_action, "field 'tv_card_action' and method 'onClick'");
		target.tv_card_action = Utils.castView(view, R.id.tv_card_action, "field 'tv_card_action'", TextView.class);
		tvCardActionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// refreshView adds the sponsor image cards to this layout, so it must be bound before the
		// first refresh.
		target.innerLlyt = Utils.findRequiredViewAsType(source, R.id.innerLlyt, "field 'innerLlyt'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SponsorsCard target = this.target;
		// The null check makes unbind usable only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this point the card's view fields are null, so calling refreshView on it again
		// would fail.
		target.hsv = null;
		target.tv_card_title = null;
		target.tv_card_action = null;
		target.innerLlyt = null;

		// With the listener removed, a tap on the action button no longer reaches the card.
		tvCardActionView.setOnClickListener(null);
		tvCardActionView = null;
	}
}
