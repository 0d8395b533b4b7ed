/*
 * Binds the connect menu list, where each row layout holds several alternative cell containers and
 * the bean's menu item code picks which one is shown. onBind first hides every container, and then
 * one branch turns on and fills its own. Code 7 gets the share cell with a looping asset GIF and a
 * two-colour subtitle, 9 gets the remove-ads card and its divider with another looping GIF, and 11
 * gets the fan membership container. Code 8 hides its title, dot and button on a transparent
 * background, and any other code becomes a normal white row with title, unread dot and new-feature
 * button. Holders and the list come from BaseRecycleAdapter, and setTeamBean only stores a team
 * and triggers a full rebind.
 */
package com.norsatia.sportTeamApp.connect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.ConnectMenuBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.List;

public class ConnectAdapter extends BaseRecycleAdapter<ConnectMenuBean> {

    @Nullable
    private TeamBean mTeamBean;

    /**
     * Stores the team, which may be null, and calls notifyDataSetChanged so every visible row is
     * bound again.
     */
    public void setTeamBean(@Nullable TeamBean mTeamBean) {
        this.mTeamBean = mTeamBean;
        notifyDataSetChanged();
    }

    /**
     * List, context and row layout id go straight to BaseRecycleAdapter. Every bind calls methods
     * on the containers it looks up, so the layout passed here needs those ids.
     */
    public ConnectAdapter(List<ConnectMenuBean> mList, Context mContext, int mLayoutId) {
        super(mList, mContext, mLayoutId);
    }


    @Override
    public void onBind(@NonNull BaseHolder baseholder,
                       @NonNull final ConnectMenuBean connectmenuBean, int position) {
        //获取viewholder中所有需要操作的view
        final RelativeLayout rlytBg = baseholder.getView(R.id.rlyt_item);
        final RelativeLayout rlytShareBg = baseholder.getView(R.id.rlyt_share_item);
        final RelativeLayout rlytReloadAdsBg = baseholder.getView(R.id.rlyt_remove_ads_item);
        final CardView cardViewReloadAds = baseholder.getView(R.id.remove_ads_card);
        final RelativeLayout rlytFanBg = baseholder.getView(R.id.rlyt_fan_item);
        final TextView tvTitle = baseholder.getView(R.id.tv_cell);
        final ImageView ivUnread = baseholder.getView(R.id.iv_unread);
        final Button btnNew = baseholder.getView(R.id.btn_new_feature);

        //share and remove-ads cell views
        final ImageView shareGif = baseholder.getView(R.id.iv_share_gif);
        final TextView share_sub_title = baseholder.getView(R.id.tv_share);
        final TextView remove_ads_title = baseholder.getView(R.id.tv_remove_ads_title);
        final TextView remove_ads_sub_title = baseholder.getView(R.id.tv_remove_ads_subtitle);
        final TextView learn_more = baseholder.getView(R.id.tv_remove_ads_learn_more);
        final ImageView reload_ads_gif = baseholder.getView(R.id.iv_remove_ads_gif);
        final View removeAdsLine = baseholder.getView(R.id.remove_ads_line);
        // Holders are recycled, so a row may still show the container its previous menu item
        // turned on. Hiding all five first means only the branch that matches the current code
        // makes anything visible, and code 11 relies on this because it switches on only its own
        // container.
        rlytFanBg.setVisibility(View.GONE);
        rlytBg.setVisibility(View.GONE);
        cardViewReloadAds.setVisibility(View.GONE);
        rlytShareBg.setVisibility(View.GONE);
        removeAdsLine.setVisibility(View.GONE);
        if (connectmenuBean.getMenuItem() == 7) {
            //Share item

            Uri share_gif_path = Uri.parse("file:///android_asset/gifs/share_norsatia.gif");

            // Loads the GIF from the APK assets into a CustomTarget rather than straight into the
            // ImageView, so the drawable is set by hand. The load is started again on every bind
            // of this row.
            Glide.with(context)
                    .asGif()
                    .load(share_gif_path)
                    .into(new CustomTarget<GifDrawable>() {

                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {

                            // A loop count of -1 is GifDrawable.LOOP_FOREVER, so the animation
                            // repeats without end.
                            resource.setLoopCount(-1);

                            shareGif.setImageDrawable(resource);

                            // A CustomTarget does not start an Animatable on its own, unlike
                            // Glide's ImageView targets, so start() is needed or the first frame
                            // would stay still.
                            resource.start();

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            //this is called when imageView is cleared on lifecycle call or for some other reason
                            //if you are referencing the bitmap somewhere else too other than this imageView
                            // clear it here as you can no longer have the bitmap
                        }
                    });

            rlytBg.setVisibility(View.GONE);
            cardViewReloadAds.setVisibility(View.GONE);
            rlytShareBg.setVisibility(View.VISIBLE);
            removeAdsLine.setVisibility(View.GONE);
            // The subtitle and the "free" phrase are built as separate SpannableStrings so each
            // can get its own colour span before they are joined.
            SpannableString shareSubtitle = new SpannableString(context.getString(R.string.share_norsatia_cell_subtitle));

            SpannableString shareFree = new SpannableString(context.getString(R.string.share_norsatia_cell_were_free));

            // The span runs from 0 to the full string length with flags 0, colouring the whole
            // subtitle dark grey. The string is fetched again only to measure it.
            shareSubtitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.norsatia_dark_grey_text_color)), 0, context.getString(R.string.share_norsatia_cell_subtitle).length(), 0);

            shareFree.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.norsatia_orange)), 0, context.getString(R.string.share_norsatia_cell_were_free).length(), 0);

            // TextUtils.concat keeps the spans of its CharSequence parts, giving the grey
            // subtitle, a plain space, then the orange phrase.
            share_sub_title.setText(TextUtils.concat(shareSubtitle, " ", shareFree));

        } else if (connectmenuBean.getMenuItem() == 9) {

            //remove ads item

            Uri reload_adsPath = Uri.parse("file:///android_asset/gifs/norsatia_hero.gif");

            // Same CustomTarget pattern as the share cell, with the hero GIF looping forever in
            // the remove-ads card.
            Glide.with(context)
                    .asGif()
                    .load(reload_adsPath)
                    .into(new CustomTarget<GifDrawable>() {

                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {

                            resource.setLoopCount(-1);

                            reload_ads_gif.setImageDrawable(resource);

                            resource.start();

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            //this is called when imageView is cleared on lifecycle call or for some other reason
                            //if you are referencing the bitmap somewhere else too other than this imageView
                            // clear it here as you can no longer have the bitmap
                        }
                    });

            rlytBg.setVisibility(View.GONE);
            cardViewReloadAds.setVisibility(View.VISIBLE);
            // Only this cell shows the divider line; every other branch leaves it GONE.
            removeAdsLine.setVisibility(View.VISIBLE);
            rlytShareBg.setVisibility(View.GONE);

        } else if (connectmenuBean.getMenuItem() == 11) {
            //Fan Membership item
            rlytFanBg.setVisibility(View.VISIBLE);
            // Only the fan container is switched on; everything else stays as the reset above left
            // it.
            removeAdsLine.setVisibility(View.GONE);
        } else {

            if (connectmenuBean.getMenuItem() == 8) {

                //hidden cell with transparent background
                tvTitle.setText(connectmenuBean.getName());
                // The name is still set, but the title is INVISIBLE, which keeps its measured
                // space, unlike GONE.
                tvTitle.setVisibility(View.INVISIBLE);
                rlytShareBg.setVisibility(View.GONE);
                removeAdsLine.setVisibility(View.GONE);
                cardViewReloadAds.setVisibility(View.GONE);
                // The colour is read through the application context from LocalApplication; a
                // colour lookup needs only resources.
                rlytBg.setBackgroundColor(ContextCompat.getColor(LocalApplication.getInstance().getApplicationContext(), R.color.blackTransparent));
                ivUnread.setVisibility(View.INVISIBLE);
                btnNew.setVisibility(View.GONE);

            } else {

                //Normal cells
                rlytShareBg.setVisibility(View.GONE);
                // Normal cells are the only branch that makes rlytBg visible.
                rlytBg.setVisibility(View.VISIBLE);
                cardViewReloadAds.setVisibility(View.GONE);
                removeAdsLine.setVisibility(View.GONE);
                tvTitle.setText(connectmenuBean.getName());
                tvTitle.setVisibility(View.VISIBLE);
                rlytBg.setBackgroundColor(ContextCompat.getColor(LocalApplication.getInstance().getApplicationContext(), R.color.white));
                // The unread dot goes INVISIBLE, so the row keeps room for it, while the
                // new-feature button goes GONE and frees its space. Both flags come straight from
                // the bean.
                ivUnread.setVisibility(connectmenuBean.isShowUnreadDot() ? View.VISIBLE : View.INVISIBLE);
                btnNew.setVisibility(connectmenuBean.isNewFeature() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
