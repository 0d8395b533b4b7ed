/*
 * Connects a TeamFundraisingCard to its inflated layout. The constructor binds the title, the
 * value text and the button to the card's fields, and sends button taps to
 * TeamFundraisingCard.onClick. unbind clears those fields and the listener, and may run only once.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class TeamFundraisingCard_ViewBinding implements Unbinder {
	private TeamFundraisingCard target;

	private View tvCardBtnView;

	@UiThread
	public TeamFundraisingCard_ViewBinding(final TeamFundraisingCard target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails with an exception that names the field if its id is missing
		// or has the wrong view type.
		target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
		target.tv_fundraising_value = Utils.findRequiredViewAsType(source, R.id.tv_fundraising_value, "field 'tv_fundraising_value'", TextView.class);
		// The button is looked up once and serves both as the tv_card_btn field and as the view
		// kept for removing its listener.
		view = Utils.findRequiredView(source, R.id.tv_card_btn, "field 'tv_card_btn' and method 'onClick'");
		target.tv_card_btn = Utils.castView(view, R.id.tv_card_btn, "field 'tv_card_btn'", TextView.class);
		tvCardBtnView = view;
		// The debounced listener ignores repeat taps in the same frame, so a double tap does not
		// start FundraisingActivity twice.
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
		TeamFundraisingCard target = this.target;
		// The null check makes unbind usable only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// With these fields null, refreshView would fail if it were called after unbind.
		target.tv_card_title = null;
		target.tv_fundraising_value = null;
		target.tv_card_btn = null;

		tvCardBtnView.setOnClickListener(null);
		tvCardBtnView = null;
	}
}
