/*
 * Binds player rows and opens a full-screen image preview when a player's photo is tapped. onBind
 * sets the name, a grey or white background by connection state, a notification badge, and a
 * verified marker with a details dialog. It also sets the position or invite-pending text, the
 * avatar and the non-player icon. Tapping the avatar calls openLargeImage, which loads the image
 * URL with Picasso into a Target. Once the bitmap arrives, the Target shows a dialog with a
 * zoomable image.
 */
package com.norsatia.sportTeamApp.team;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.common.TouchImageView;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.util.StringUtil;

import java.util.List;

public class PlayersAdapter extends BaseRecycleAdapter<PlayerBean> {

    // the preview's Target, held here while Picasso loads it (Picasso holds it weakly)
    private Target largeImageTarget;

    public PlayersAdapter(List<PlayerBean> playerBeen, Context context, int item) {
        super(playerBeen, context, item);
    }

    /**
     * Returns at once when the player has no image URL. anchor supplies the Context for the
     * dialog. Each call replaces largeImageTarget, so only the latest preview load is held.
     */
    public void openLargeImage(final PlayerBean playerBean, final View anchor) {
        if (StringUtil.isEmptyString(playerBean.getImageUrl()))
            return;

        // Picasso holds Target only weakly, so largeImageTarget keeps it until the load finishes.
        Target target = new Target() {

            // A failed load shows nothing and gives no feedback.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // A null bitmap is skipped so no empty dialog opens.
                if (bitmap == null)
                    return;
                final Dialog dialog = new Dialog(anchor.getContext(), android.R.style.Theme_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.image_preview_notitle);
                TouchImageView imageView = (TouchImageView) dialog.findViewById(R.id.iv_large_image);
                // A single confirmed tap closes the preview. Double-tap handlers do nothing extra,
                // and all three return false.
                imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        dialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }
                });
                imageView.setImageBitmap(bitmap);
                imageView.setZoom(0.99f);
                imageView.setZoom(1);
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(R.color.blackTransparent);
            }
        };
        Picasso.get()
            .load(playerBean.getImageUrl())
            .into(largeImageTarget = target);

    }


    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull final PlayerBean playerBean, int position) {
        holder.setText(R.id.tv_player, playerBean.getName());
        LinearLayout lytPlayerCell = (LinearLayout) holder.getView(R.id.player_cell);

        // A getContactsConnected value of 0 gives the grey background, and the same check adds the
        // invite-pending position text below; any other value gives white.
        if (playerBean.getContactsConnected() == 0) {
            lytPlayerCell.setBackgroundColor(this.context.getResources().getColor(R.color.norsatia_light_grey_background));
        } else {
            lytPlayerCell.setBackgroundColor(this.context.getResources().getColor(android.R.color.white));
        }

        RelativeLayout lytNotis = (RelativeLayout) holder.getView(R.id.rl_badge);
        // The displayed count is capped: 7 shows "7" and 150 shows "99+". A count of zero or less
        // hides the badge area.
        if (playerBean.getBadgeCount() > 0) {
            lytNotis.setVisibility(View.VISIBLE);
            TextView txtBadge = (TextView) holder.getView(R.id.tv_badge_count);
            // txtBadge is null-checked, so a layout without tv_badge_count still shows the badge
            // area without text.
            if (txtBadge != null) {
                txtBadge.setText(playerBean.getBadgeCount() > 99 ? "99+" : String.valueOf(playerBean.getBadgeCount()));
            }
        } else {
            lytNotis.setVisibility(View.GONE);
        }

        RelativeLayout lytVerified = (RelativeLayout) holder.getView(R.id.rl_verified);
        if (playerBean.isVerified()) {
            lytVerified.setVisibility(View.VISIBLE);
            // A new listener is set on every bind of a verified row. The dialog message fills the
            // verifier's user name and the verification date into the format string.
            lytVerified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("");
                    builder.setMessage(context.getString(R.string.verified_by_xs_xs, playerBean.getVerifiedByUserName(), playerBean.getVerifiedDt()));
                    builder.setPositiveButton(context.getString(R.string.common_ok), null);
                    builder.show();
                }
            });
        } else {
            lytVerified.setVisibility(View.GONE);
        }

        TextView playerPosition = (TextView) holder.getView(R.id.tv_position);
        // There are four cases. An empty description with a connected player hides the text, and
        // an empty description with an unconnected player shows only the invite-pending text. A
        // description with a connected player shows it as is, and a description with an
        // unconnected player shows it inside the invite-pending format.
        if (StringUtil.isEmpty(playerBean.getPositionDescription())) {
            playerPosition.setVisibility(View.GONE);
            // The text is cleared so a reused row does not keep an earlier player's position.
            playerPosition.setText("");
            if (playerBean.getContactsConnected() == 0) {
                playerPosition.setText(R.string.players_invite_pending);
                playerPosition.setVisibility(View.VISIBLE);
            }
        } else {
            playerPosition.setVisibility(View.VISIBLE);
            playerPosition.setText(playerBean.getPositionDescription());
            if (playerBean.getContactsConnected() == 0) {
                playerPosition.setText(context.getString(R.string.players_xs_invite_pending, playerBean.getPositionDescription()));
            }
        }

        final ImageView playerImage = (ImageView) holder.getView(R.id.iv_player);
        // The image key is built from the player id: id 42 gives "UserIcon_large_42". When
        // setImage returns false, the placeholder is shown instead.
        if (!DownloadImageManager.getInstance().setImage(playerBean, "UserIcon_large_" + playerBean.getId(), playerImage)) {
            playerImage.setImageResource(R.mipmap.profile_placeholder);
        }

        // The tapped view becomes the anchor, and openLargeImage returns early when no URL is set,
        // so tapping a placeholder does nothing.
        playerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLargeImage(playerBean, v);
            }
        });

        ImageView iconIsPlayer = (ImageView) holder.getView(R.id.iv_is_player);
        // Players hide the icon with INVISIBLE, which keeps its space in the layout; non-players
        // show it.
        if (playerBean.getIsPlayer()) {
            iconIsPlayer.setVisibility(View.INVISIBLE);
        } else {
            iconIsPlayer.setVisibility(View.VISIBLE);
        }

    }
}
