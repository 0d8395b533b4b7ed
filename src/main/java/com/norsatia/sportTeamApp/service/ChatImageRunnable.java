/*
 * Loads a chat image from a URL with Glide and passes the decoded bitmap to the messaging
 * service's chat image handler through a ChatImageTarget. The target also receives the message
 * details captured here. All fields are fixed at construction and only read back by that target,
 * and each instance carries a single notificationId.
 */
package com.norsatia.sportTeamApp.service;

import com.ralberia.chatsdk.dao.ThreadResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class ChatImageRunnable implements Runnable{
    final MyFirebaseMessagingService service;
    final String imageUrl;
    final int notificationId;
    final String threadId;
    final String senderId;
    final String senderName;
    final String messageText;
    final String chatType;
    final ThreadResult result;
    final String body;

    ChatImageRunnable(MyFirebaseMessagingService service, String imageUrl, int notificationId, String threadId,
                      String senderId, String senderName, String messageText, String chatType, ThreadResult result,
                      String body) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.notificationId = notificationId;
        this.threadId = threadId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.messageText = messageText;
        this.chatType = chatType;
        this.result = result;
        this.body = body;
    }

    @Override
    public void run() {
        // Disk and memory caches are both bypassed, so each run fetches the image again from
        // imageUrl.
        Glide.with(service)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ChatImageTarget(this));
    }
}
