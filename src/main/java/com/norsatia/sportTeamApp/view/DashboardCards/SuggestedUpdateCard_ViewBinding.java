/*
 * Connects a SuggestedUpdateCard to its inflated layout. The constructor binds the title, body and
 * button views to the card's fields and attaches click listeners to the button and to the card's
 * root view. Both listeners call SuggestedUpdateCard.onClick, which tells them apart by view id.
 * unbind removes the fields and both listeners, and a second call throws.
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

public class SuggestedUpdateCard_ViewBinding implements Unbinder {
	private SuggestedUpdateCard target;

	private View tvCardBtnView;

	private View suggestedUpdateCardView;

	@UiThread
	public SuggestedUpdateCard_ViewBinding(final SuggestedUpdateCard target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails with an exception that names the field or method if its id is
		// missing or has the wrong view type.
		target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
		target.tv_card_body = Utils.findRequiredViewAsType(source, R.id.tv_card_body, "field 'tv_card_body'", TextView.class);
		// The button is both a field and a click target, so one lookup serves the cast field and
		// the stored listener view.
		view = Utils.findRequiredView(source, R.id.tv_card_btn, "field 'tv_card_btn' and method 'onClick'");
		target.tv_card_btn = Utils.castView(view, R.id.tv_card_btn, "field 'tv_card_btn'", TextView.class);
		tvCardBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The card root is wired only for clicks and has no field. A tap on the button is handled
		// by the button's own listener, and taps elsewhere on the card reach this one.
		view = Utils.findRequiredView(source, R.id.suggested_update_card, "method 'onClick'");
		suggestedUpdateCardView = view;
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
		SuggestedUpdateCard target = this.target;
		// The null check makes unbind usable only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_card_title = null;
		target.tv_card_body = null;
		target.tv_card_btn = null;

		// Both click views are cleared, so no tap reaches the card after unbind.
		tvCardBtnView.setOnClickListener(null);
		tvCardBtnView = null;
		suggestedUpdateCardView.setOnClickListener(null);
		suggestedUpdateCardView = null;
	}
}
