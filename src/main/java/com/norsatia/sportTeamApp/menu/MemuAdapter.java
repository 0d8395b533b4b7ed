/*
 * Binds the side-menu list and picks a row type from each item's menu number. Item 5 shows a
 * game-day banner built from the GameDayBean held in Global, item 7 shows social-media icons, and
 * every other item is a text row with an unread marker. Every click handler first logs a Firebase
 * "button_click" event carrying the stored user_id. It then opens a URL with an ACTION_VIEW
 * intent, which the game-day buttons skip when their URL is empty. getItemType and onBinds switch
 * on the same menu numbers, so the two must change together.
 */
package com.norsatia.sportTeamApp.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.MultiLayoutsBaseAdapter;
import com.norsatia.sportTeamApp.bean.GameDayBean;
import com.norsatia.sportTeamApp.bean.NorsatiaMenuBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.util.List;

public class MemuAdapter extends MultiLayoutsBaseAdapter<NorsatiaMenuBean> {

    /**
     * These are the row-type values returned by getItemType.
     */
    private final int MENU = 0;
    private final int GAME_DAY = 1;
    private final int SOCIAL_MEDIA = 2;
    /**
     * One analytics instance, created in the constructor and shared by every click handler.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public MemuAdapter(List<NorsatiaMenuBean> items, Context context, int[] layoutLayoutIds) {
        super(items, context, layoutLayoutIds);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public int getItemType(int position) {
        // For example, menu item 5 gives GAME_DAY (1), 7 gives SOCIAL_MEDIA (2), and 3 falls to
        // MENU (0).
        switch (items.get(position).getMenuItem()) {
            case 5:
                return GAME_DAY;
            case 7:
                return SOCIAL_MEDIA;
            default:
                return MENU;
        }
    }

    @Override
    public void onBinds(BaseHolder holder, @NonNull final NorsatiaMenuBean item, int DataIndex, int layoutNeedIn) {
        switch (item.getMenuItem()) {
            case 5: {//GameDayAlert
                final GameDayBean gameDayBean = Global.getInstance().getGameDayBean();
                // With no game-day data, the method returns before touching any view of the row.
                if (gameDayBean == null){
                    return;
                }
                // Color.parseColor throws IllegalArgumentException on an unparseable string, so
                // every color field of the bean must be a valid color such as "#FF0000". The
                // header is painted with the title text color, not a background color.
                holder.getView(R.id.header).setBackgroundColor(Color.parseColor(gameDayBean.getTitleTextColor()));
                ((RelativeLayout)holder.getView(R.id.title_view)).setBackgroundColor(Color.parseColor(gameDayBean.getTitleBackgroundColor()));
                TextView title =  (TextView)holder.getView(R.id.title_textview);
                title.setText(gameDayBean.getTitleText());
                title.setTextColor(Color.parseColor(gameDayBean.getTitleTextColor()));
                View leftView =  (RelativeLayout)holder.getView(R.id.left_button_view);
                View line =  holder.getView(R.id.separator_view);
                View rightView =  (RelativeLayout)holder.getView(R.id.right_button_view);
                View fullView =  (RelativeLayout)holder.getView(R.id.full_button_view);
                // Empty button-two text gives a single full-width button that uses button one's
                // text and colors. Otherwise left and right buttons are shown with a separator.
                // Both branches set all four visibilities, so the row's state depends only on this
                // bean.
                if (StringUtil.isEmpty(gameDayBean.getButtonTwoText())) {
                    leftView.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                    fullView.setVisibility(View.VISIBLE);
                    fullView.setBackgroundColor(Color.parseColor(gameDayBean.getButtonOneBackgroundColor()));
                    TextView fullTextView =  (TextView)holder.getView(R.id.full_textview);
                    fullTextView.setText(gameDayBean.getButtonOneText());
                    fullTextView.setTextColor(Color.parseColor(gameDayBean.getButtonOneTextColor()));
                }else{
                    leftView.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.VISIBLE);
                    fullView.setVisibility(View.GONE);
                    leftView.setBackgroundColor(Color.parseColor(gameDayBean.getButtonOneBackgroundColor()));
                    TextView leftTextView =  (TextView)holder.getView(R.id.left_textview);
                    leftTextView.setText(gameDayBean.getButtonOneText());
                    leftTextView.setTextColor(Color.parseColor(gameDayBean.getButtonOneTextColor()));
                    rightView.setBackgroundColor(Color.parseColor(gameDayBean.getButtonTwoBackgroundColor()));
                    TextView rightTextView =  (TextView)holder.getView(R.id.right_textview);
                    rightTextView.setText(gameDayBean.getButtonTwoText());
                    rightTextView.setTextColor(Color.parseColor(gameDayBean.getButtonTwoTextColor()));
                }
                ImageView logoImageView = (ImageView) holder.getView(R.id.logo_imageview);
                // The banner is read from a local file keyed by the game-day id. If the file is
                // missing or no bitmap comes back, the image view is left unchanged.
                File bannerFile = Global.getInstance().getGameDayBannaerFile(gameDayBean.getId());
                if (bannerFile.exists()) {
                    Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(bannerFile);
                    if (bitmap != null) {
                        logoImageView.setImageBitmap(bitmap);
                    }
                }

                // Listeners are set on all three buttons whatever their visibility. The left
                // button and the full-width button both lead to button one.
                leftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonOneClick(gameDayBean);
                    }
                });
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonTwoClick(gameDayBean);
                    }
                });
                fullView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonOneClick(gameDayBean);
                    }
                });
                break;
            }
            case 7: {//SOCIAL MEDIA ICONS
                // The three icon views only get click listeners, and their images come from the
                // layout.
                ImageView facebookButton = (ImageView)holder.getView(R.id.iv_facebook);
                ImageView instagramButton = (ImageView)holder.getView(R.id.iv_instagram);
                ImageView twitterButton = (ImageView)holder.getView(R.id.iv_twitter);

                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        facebookClicked();
                    }
                });

                instagramButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        instagramClicked();
                    }
                });

                twitterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        twitterClicked();
                    }
                });
                break;
            }
            default: {
                LinearLayout layoutItem = (LinearLayout) holder.getView(R.id.llyt_item);
                TextView tvCell = (TextView) holder.getView(R.id.tv_cell);
                tvCell.setText(item.getName());
                final ImageView ivUnread = (ImageView) holder.getView(R.id.iv_unread);
                // The marker is reset first, so that only items 3, 9 and 2 below can turn it on.
                ivUnread.setVisibility(View.INVISIBLE);
                if (item.getMenuItem() == 3) {
                    // Item 3 shows the marker when news was last modified at or after the last
                    // open. Both values default to 0, so with neither stored, 0 >= 0 shows it.
                    // Modified 200 and opened 150 also shows it, while modified 100 and opened 150
                    // hides it.
                    ivUnread.setVisibility(SharedPreferencesUtil.getInstance().getLong("norsatia_news_last_modified", 0l) >= SharedPreferencesUtil.getInstance().getLong("norsatia_news_last_opened", 0l) ? View.VISIBLE : View.INVISIBLE);
                }
                if(item.getMenuItem() == 9){
                    // Item 9 shows the marker only when a user bean exists and has at least one
                    // new offer.
                    ivUnread.setVisibility(Global.getInstance().getUserBean() != null && Global.getInstance().getUserBean().getNewOfferCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
                if (item.getMenuItem() == 2) {
                    // Item 2 shows the marker when Intercom reports unread conversations.
                    // Otherwise it stays hidden from the reset above.
                    if (Intercom.client().getUnreadConversationCount() > 0) {
                        ivUnread.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The URL logged to analytics is a fixed string, but the page opened comes from
     * Global.getFacebookPageURL, so the two can differ.
     */
    private void facebookClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "SocialMediaIcons");
        bundle.putString("url", "https://www.facebook.com/exampleteamapp/");
        bundle.putString("button", "FacebookIcon");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", bundle);
        final String facebookPageURL = Global.getInstance().getFacebookPageURL(context);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookPageURL));
        context.startActivity(likeIng);
    }

    /**
     * Unlike the Facebook handler, this one logs and opens the same fixed URL.
     */
    private void instagramClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "SocialMediaIcons");
        bundle.putString("url", "https://www.instagram.com/exampleteamapp/");
        bundle.putString("button", "InstagramIcon");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", bundle);
        final String igUrl = "https://www.instagram.com/exampleteamapp/";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(igUrl));
        context.startActivity(intent);
    }

    /**
     * Logs and opens the same fixed URL, as the Instagram handler does.
     */
    private void twitterClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "SocialMediaIcons");
        bundle.putString("url", "https://twitter.com/exampleteamapp");
        bundle.putString("button", "TwitterIcon");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", bundle);
        final String twitterUrl = "https://twitter.com/exampleteamapp";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl));
        context.startActivity(intent);
    }

    /**
     * Taps on both the left and the full-width button land here, and both are logged as
     * "GamedayLeftButton".
     */
    private void onButtonOneClick(@NonNull GameDayBean gameDayBean){

        Bundle bundle = new Bundle();
        bundle.putString("type", "Gameday");
        bundle.putString("gameday_id", gameDayBean.getId());
        bundle.putString("gameday_event_id", gameDayBean.getEventId());
        bundle.putString("button", "GamedayLeftButton");
        bundle.putString("url", gameDayBean.getButtonOneUrl());
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", bundle);

        // The analytics event has already been logged, so a tap with an empty URL records a click
        // without navigating.
        if (!StringUtil.isEmpty(gameDayBean.getButtonOneUrl())) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(gameDayBean.getButtonOneUrl()));
            context.startActivity(myIntent);
        }
    }

    /**
     * Mirrors onButtonOneClick, using button two's URL and the "GamedayRightButton" label.
     */
    private void onButtonTwoClick(@NonNull GameDayBean gameDayBean){

        Bundle bundle = new Bundle();
        bundle.putString("type", "Gameday");
        bundle.putString("gameday_id", gameDayBean.getId());
        bundle.putString("gameday_event_id", gameDayBean.getEventId());
        bundle.putString("button", "GamedayRightButton");
        bundle.putString("url", gameDayBean.getButtonTwoUrl());
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", bundle);

        // With an empty button-two URL, only the analytics event is sent.
        if (!StringUtil.isEmpty(gameDayBean.getButtonTwoUrl())) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(gameDayBean.getButtonTwoUrl()));
            context.startActivity(myIntent);
        }
    }
}
