/*
 * Feeds a list of beans to an auto image slider, loading each bean's image URL into a page with
 * Glide. URLs containing .gif or .GIF load as animated GIFs that loop forever; other URLs load as
 * static images fitted to the view. addItem, deleteItem and renewItems each change the list and
 * then notify the slider so pages are rebuilt.
 */
package com.norsatia.sportTeamApp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.Bean;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends
		SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

	private List<Bean> mSliderItems = new ArrayList<>();
	private Context context;

	public SliderAdapter(Context context) {
		this.context = context;
	}

	public void addItem(Bean sliderItem) {
		mSliderItems.add(sliderItem);
		notifyDataSetChanged();
	}

	public void deleteItem(int position) {
		mSliderItems.remove(position);
		notifyDataSetChanged();
	}

	public void renewItems(List<Bean> sliderItems) {
		// The caller's list is kept as is, so later addItem and deleteItem calls change that same
		// list.
		this.mSliderItems = sliderItems;
		notifyDataSetChanged();
	}

	@Override
	public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
		// Inflated without a parent, so layout params on the item's root view are not applied from
		// a parent.
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
		return new SliderAdapterVH(inflate);
	}

	@Override
	public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

		final Bean sliderItem = mSliderItems.get(position);

		// The test is a substring match anywhere in the URL and only for these two spellings, so
		// a.gif?x=1 counts as a GIF while a.Gif loads as a static image.
		boolean isGif = sliderItem.getImageUrl().contains(".gif") || sliderItem.getImageUrl().contains(".GIF");

		if (isGif) {
			// A CustomTarget is used so the GifDrawable can be set to loop, placed in the image
			// view and started by hand.
			Glide.with(viewHolder.itemView)
					.asGif()
					.load(sliderItem.getImageUrl())
					.into(new CustomTarget<GifDrawable>() {
						@Override
						public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
							resource.setLoopCount(GifDrawable.LOOP_FOREVER);
							viewHolder.imageView.setImageDrawable(resource);
							resource.start();
						}

						// Left empty, so the image view keeps its last drawable when the request
						// is cleared.
						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {
						}
					});
		} else {
			Glide.with(viewHolder.itemView)
					.load(sliderItem.getImageUrl())
					.fitCenter()
					.into(viewHolder.imageView);
		}
	}

	@Override
	public int getCount() {
		//slider view count could be dynamic size
		return mSliderItems.size();
	}

	class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

		View itemView;
		ImageView imageView;

		public SliderAdapterVH(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.iv_auto_image_slider);
			this.itemView = itemView;
		}
	}

}
