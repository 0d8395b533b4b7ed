/*
 * Receives the drawable Glide loaded for a ChatImageRunnable and reduces it to a Bitmap. It then
 * forwards that bitmap, with the runnable's stored message fields, to processChatImageMessage on
 * the service.
 */
package com.norsatia.sportTeamApp.service;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class ChatImageTarget extends CustomTarget<Drawable> {
    final ChatImageRunnable outer;

    ChatImageTarget(ChatImageRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        if (resource != null) {
            // An animated GIF is represented only by its first frame; if that frame is null, no
            // call is made and no image message is processed from here.
            if (resource instanceof GifDrawable) {
                Bitmap b = ((GifDrawable) resource).getFirstFrame();
                if (b != null) {
                    outer.service.processChatImageMessage(b, outer.notificationId, outer.threadId, outer.senderId,
                            outer.senderName, outer.messageText, outer.chatType, outer.result, outer.body);
                }
            } else {
                // Any drawable that is not a GIF must be a BitmapDrawable, otherwise this cast
                // throws ClassCastException.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                outer.service.processChatImageMessage(bitmapDrawable.getBitmap(), outer.notificationId, outer.threadId,
                        outer.senderId, outer.senderName, outer.messageText, outer.chatType, outer.result, outer.body);
            }
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
