/*
 * Builds one reaction chip for a message. It inflates the emoji item layout, shows the emoji image
 * and count for the reaction, and highlights the chip when the current user has reacted. A tap
 * posts a ChangeReactionEvent on the default EventBus instead of calling a listener, so any
 * registered subscriber handles the change.
 */
package com.ralberia.chatsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.event.ChangeReactionEvent;
import com.ralberia.chatsdk.network.BFirebaseDefines;
import com.norsatia.common.utilities.Log;

import org.greenrobot.eventbus.EventBus;

public class EmojiView {
    private final String TAG = "EmojiView";
    protected Context context;
    protected View rootView;

    // views
    private ImageView mEmojiImageView;
    private TextView mEmojiTextView;
    private LinearLayout mEmojiLayout;

    private BMessage.BReactionEmoji mBReactionEmoji;
    private String mMessageEntityId;

    /**
     * The reaction and message id are stored before initView, which reads them to fill the views
     * and build the click handler.
     */
    public EmojiView(@NonNull Context context, BMessage.BReactionEmoji bReactionEmoji, String messageEntityId) {
        this.context = context;
        this.mBReactionEmoji = bReactionEmoji;
        this.mMessageEntityId = messageEntityId;

        // init row view
        rootView = initView();
        rootView.setTag(this);
    }

    public View initView() {
        View v = View.inflate(context, R.layout.emoji_view_item, null);

        // init button views
        mEmojiImageView = (ImageView) v.findViewById(R.id.iv_emoji);
        mEmojiTextView = (TextView) v.findViewById(R.id.text_emoji);
        mEmojiLayout = (LinearLayout) v.findViewById(R.id.rlyt_emoji);

        // The reaction's emoji key is looked up in BFirebaseDefines.emojiMapping to choose the
        // drawable shown.
        mEmojiImageView.setImageResource(BFirebaseDefines.emojiMapping.get(mBReactionEmoji.getEmojiKey()));
        mEmojiTextView.setText(mBReactionEmoji.getCount());

        // The selected or unselected background is chosen once here and does not follow later
        // changes to the reaction.
        if (mBReactionEmoji.isCurrentUserHasReacted()) {
            mEmojiLayout.setBackgroundResource(R.drawable.emoji_view_selected);
        } else {
            mEmojiLayout.setBackgroundResource(R.drawable.emoji_view_unselected);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick emoji view for message id " + mMessageEntityId);
                // The reacted flag is read at tap time and sent with the message id, emoji key and
                // context, so subscribers get the current user's reaction state at the moment of
                // the tap.
                EventBus.getDefault().post(new ChangeReactionEvent(mMessageEntityId, mBReactionEmoji.getEmojiKey(), mBReactionEmoji.isCurrentUserHasReacted(), context));
            }
        });

        return v;
    }

    public View getRootView() {
        return rootView;
    }
}
