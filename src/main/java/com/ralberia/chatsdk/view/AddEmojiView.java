/*
 * Builds the tappable "add emoji" item for one message list item. The constructor inflates the
 * layout, tags the root view with this wrapper, and forwards taps to the supplied listener
 * together with the message item.
 */
package com.ralberia.chatsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.adapter.ChatSDKMessagesListAdapter;
import com.norsatia.common.utilities.Log;

public class AddEmojiView {
    private final String TAG = "EmojiView";
    protected Context context;
    protected View rootView;

    // views
    private FrameLayout mEmojiLayout;

    private OnClickAddEmojiView mOnClickListener;

    private ChatSDKMessagesListAdapter.MessageListItem mMessageListItem;


    /**
     * Stores the listener and item before initView runs, because the click handler built there
     * reads both fields.
     */
    public AddEmojiView(@NonNull Context context, ChatSDKMessagesListAdapter.MessageListItem mMessageListItem, OnClickAddEmojiView clickListener) {
        this.context = context;
        this.mOnClickListener = clickListener;
        this.mMessageListItem = mMessageListItem;

        // init row view
        rootView = initView();
        // Tagging lets code that holds only the view get back to this wrapper through getTag.
        rootView.setTag(this);
    }

    public View initView() {
        View v = View.inflate(context, R.layout.emoji_add_view_item, null);

        // init button views
        mEmojiLayout = (FrameLayout) v.findViewById(R.id.rlyt_add_emoji);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick add emoji view for message id " + mMessageListItem.entityId);
                // The listener may be null; a tap then only logs the message id.
                if (mOnClickListener != null) {
                    mOnClickListener.onClickAddEmojiView(mMessageListItem);
                }
            }
        });

        return v;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Callback told which message item's add-emoji view was tapped.
     */
    public interface OnClickAddEmojiView {
        public void onClickAddEmojiView(ChatSDKMessagesListAdapter.MessageListItem mMessageListItem);
    }
}
