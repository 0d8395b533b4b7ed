/*
 * Connects a TeamGearCard to its inflated layout. The constructor binds the settings icon,
 * merchandise image, title and card view to the card's fields, and attaches click listeners to the
 * settings icon and the card view. Both listeners call TeamGearCard.onClick, which chooses the
 * destination by view id. unbind clears the four fields and both listeners, and may run only once.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class TeamGearCard_ViewBinding implements Unbinder {
	private TeamGearCard target;

	private View ivSettingsView;

	private View cvTeamGearCardView;

	@UiThread
	public TeamGearCard_ViewBinding(final TeamGearCard target, View source) {
		this.target = target;

		View view;
		// The settings icon is looked up once and used both for the cast field and as the view
		// kept for removing its listener.
		view = Utils.findRequiredView(source, R.id.iv_settings, "field 'iv_settings' and method 'onClick'");
		target.iv_settings = Utils.castView(view, R.id.iv_settings, "field 'iv_settings'", ImageView.class);
		ivSettingsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Each required lookup fails with an exception that names the field if its id is missing
		// or has the wrong view type.
		target.iv_merch_image = Utils.findRequiredViewAsType(source, R.id.iv_merch_image, "field 'iv_merch_image'", ImageView.class);
		target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
		// The card view is also both a field and a click target, handled the same way as the
		// settings icon.
		view = Utils.findRequiredView(source, R.id.cv_team_gear_card, "field 'cv_team_gear_card' and method 'onClick'");
		target.cv_team_gear_card = Utils.castView(view, R.id.cv_team_gear_card, "field 'cv_team_gear_card'", CardView.class);
		cvTeamGearCardView = view;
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
		TeamGearCard target = this.target;
		// The null check makes unbind usable only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// With these fields null, refreshView would fail on iv_settings if it were called after
		// unbind.
		target.iv_settings = null;
		target.iv_merch_image = null;
		target.tv_card_title = null;
		target.cv_team_gear_card = null;

		// Both listeners are removed, so no tap reaches the card after unbind.
		ivSettingsView.setOnClickListener(null);
		ivSettingsView = null;
		cvTeamGearCardView.setOnClickListener(null);
		cvTeamGearCardView = null;
	}
}
