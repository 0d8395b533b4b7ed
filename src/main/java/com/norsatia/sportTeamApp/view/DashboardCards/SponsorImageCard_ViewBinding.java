/*
 * Connects a SponsorImageCard to its inflated layout. The constructor looks up the image view and
 * the tappable card view by id, stores the image view in the card's field, and sends taps on the
 * card view to SponsorImageCard.onClick. unbind undoes this and may be called only once.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class SponsorImageCard_ViewBinding implements Unbinder {
	private SponsorImageCard target;

	private View cvViewPhotoView;

	@UiThread
	public SponsorImageCard_ViewBinding(final SponsorImageCard target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails with an exception that names the field if the layout lacks
		// this id or the view is not an ImageView.
		target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.cv_view_photo, "method 'onClick'");
		// The card view is kept only so that unbind can remove its listener; SponsorImageCard has
		// no field for it.
		cvViewPhotoView = view;
		// DebouncingOnClickListener ignores repeat taps that arrive in the same frame as one it
		// has accepted, so a double tap opens the website once.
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
		SponsorImageCard target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_card_image = null;

		cvViewPhotoView.setOnClickListener(null);
		cvViewPhotoView = null;
	}
}
