package com.ralberia.chatsdk.activities.abstracted;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdSize;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.event.DataChangeEvent;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.wrappers.BThreadWrapper;
import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.Utils.ImageUtils;
import com.ralberia.chatsdk.adapter.ChatSDKMessagesListAdapter;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.event.ShowGifImagesEvent;
import com.ralberia.chatsdk.network.AbstractNetworkAdapter;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.ralberia.chatsdk.view.MyEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Part of the small replacement for the chat SDK core: the base of the chat screens. It opens the
 * thread named by the extra "Thread_Entity_ID" (or the stored row "thread_id"), follows it in the
 * database, lists its messages (layout ids chat_sdk_list_messages and chat_sdk_message_box, bound
 * by initViews() after the subclass set its content view) and sends what is typed, a picked photo
 * or a GIF. Extras: "chat_type" (the kind of chat sent with messages), "prefilled_text".
 */
public abstract class ChatSDKAbstractChatActivity extends Activity {

    private static final int PICK_PHOTO = 7001;

    protected BThread thread;
    protected ChatHelper chatHelper;
    protected MessageBoxView messageBoxView;
    protected ChatSDKMessagesListAdapter messagesAdapter;
    protected final ChatConfig chatConfig = new ChatConfig();

    private String currentThreadId;
    private int filterLevel = Integer.MAX_VALUE;
    private ListView listView;
    private Intent pendingShare;

    /** Told when the user confirmed sending an image shown by showImageMessageFromPasteboard. */
    public interface ConfirmSendImageInterface {
        void onConfirmedSend(boolean fromExternal, String url);
    }

    /** The kind of chat ("group_chat", "event_chat", "live_game_chat"), sent with each message. */
    public static class ChatConfig {
        private String chatType;

        public String getChatType() {
            return chatType;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }
    }

    /** Reloads the list when the messages of the thread changed (a public class, for EventBus). */
    public class MessagesChange {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDataChange(DataChangeEvent event) {
            if (event.getThreadId() != null && event.getThreadId().equals(currentThreadId)) reloadMessages();
        }
    }

    private final MessagesChange changes = new MessagesChange();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatHelper = new ChatHelper();
        chatConfig.setChatType(getIntent().hasExtra("chat_type") ? getIntent().getStringExtra("chat_type") : "group_chat");
        loadThread(getIntent());
        EventBus.getDefault().register(changes);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadThread(intent);
        reloadMessages();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(changes);
        super.onDestroy();
    }

    private void loadThread(Intent intent) {
        String entityId = intent.getStringExtra("Thread_Entity_ID");
        if (entityId != null) thread = new BThreadWrapper(entityId).getModel();
        else if (intent.hasExtra("thread_id")) thread = DaoCore.fetchEntityWithId(BThread.class, intent.getLongExtra("thread_id", 0));
        if (thread == null) return;
        currentThreadId = thread.getEntityID();
        BThreadWrapper wrapper = new BThreadWrapper(currentThreadId);
        wrapper.on();
        wrapper.messagesOn();
        wrapper.usersOn();
    }

    /** Binds the message list and the message box of the content view. */
    protected void initViews() {
        listView = findViewById(R.id.chat_sdk_list_messages);
        messagesAdapter = new ChatSDKMessagesListAdapter(this);
        messagesAdapter.setFilterLevel(filterLevel);
        listView.setAdapter(messagesAdapter);
        messageBoxView = new MessageBoxView(findViewById(R.id.chat_sdk_message_box));
        if (getIntent().hasExtra("prefilled_text")) messageBoxView.presetText(getIntent().getStringExtra("prefilled_text"));
        if (pendingShare != null) chatHelper.checkIfWantToShare(pendingShare);
        reloadMessages();
    }

    protected void setCurrentThreadId(String threadId) {
        currentThreadId = threadId;
        if (threadId != null && (thread == null || !threadId.equals(thread.getEntityID()))) {
            thread = new BThreadWrapper(threadId).getModel();
        }
        reloadMessages();
    }

    /** Messages of a type above the level are not shown. */
    protected void setFilterLevel(int level) {
        filterLevel = level;
        if (messagesAdapter != null) messagesAdapter.setFilterLevel(level);
        reloadMessages();
    }

    protected AdSize getAdSize() {
        return AdSize.BANNER;
    }

    private void reloadMessages() {
        if (messagesAdapter == null || thread == null) return;
        BUser user = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
        boolean atEnd = listView.getLastVisiblePosition() >= messagesAdapter.getCount() - 1;
        messagesAdapter.setMessages(thread.getMessagesWithOrder(DaoCore.ORDER_ASC), user == null ? null : user.getEntityID());
        if (atEnd) chatHelper.scrollListTo(-1, false);
    }

    /**
     * Shows the image and asks whether to send it. An external image is sent by its url; a local
     * file is copied to the chat's images and sent by that copy.
     */
    public void showImageMessageFromPasteboard(final File file, final boolean fromExternal, final String url,
                                               final ConfirmSendImageInterface confirm) {
        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        new AlertDialog.Builder(this)
                .setTitle(R.string.chat_sdk_send_image)
                .setView(preview)
                .setPositiveButton(R.string.chat_sdk_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String payload = url;
                        if (!fromExternal) {
                            try {
                                payload = Uri.fromFile(saveChatImage(new FileInputStream(file))).toString();
                            } catch (FileNotFoundException e) {
                                return;
                            }
                        }
                        chatHelper.sendMessageWithText(payload, false, ChatSDKMessagesListAdapter.TYPE_IMAGE, chatConfig.getChatType());
                        if (confirm != null) confirm.onConfirmedSend(fromExternal, url);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private File saveChatImage(InputStream in) {
        File file = new File(new File(getFilesDir(), "chat_images"), UUID.randomUUID() + ".jpg");
        return ImageUtils.saveImageData(file, in) ? file : null;
    }

    private void confirmPickedImage(Uri uri) {
        try {
            File file = saveChatImage(getContentResolver().openInputStream(uri));
            if (file != null) showImageMessageFromPasteboard(file, false, Uri.fromFile(file).toString(), null);
        } catch (FileNotFoundException e) {
            // the picked image is gone: nothing to send
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            confirmPickedImage(data.getData());
        }
    }

    /** The message list and sending. */
    public class ChatHelper {

        public ListView getListView() {
            return listView;
        }

        /** Scrolls to a row; -1 is the last one. */
        public void scrollListTo(int position, boolean animated) {
            if (listView == null || messagesAdapter.getCount() == 0) return;
            int row = position < 0 ? messagesAdapter.getCount() - 1 : position;
            if (animated) listView.smoothScrollToPosition(row);
            else listView.setSelection(row);
        }

        /** Takes over text or an image shared to the app with ACTION_SEND. */
        public void checkIfWantToShare(Intent intent) {
            if (!Intent.ACTION_SEND.equals(intent.getAction())) return;
            if (messageBoxView == null) {
                pendingShare = intent;
                return;
            }
            pendingShare = null;
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream != null && intent.getType() != null && intent.getType().startsWith("image/")) confirmPickedImage(stream);
            else if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) messageBoxView.presetText(intent.getStringExtra(Intent.EXTRA_TEXT));
        }

        /** Sends text of a message type to the thread; clearBox empties the message box. */
        public void sendMessageWithText(String text, boolean clearBox, int type, String chatType) {
            AbstractNetworkAdapter adapter = BNetworkManager.sharedManager().getNetworkAdapter();
            if (thread == null || text == null || text.trim().isEmpty()) return;
            adapter.sendMessage(thread, text, type, chatType);
            if (clearBox && messageBoxView != null) messageBoxView.presetText("");
        }
    }

    /** The box under the messages: text, send, photo and GIF buttons. */
    public class MessageBoxView {

        private final EditText editText;

        MessageBoxView(View box) {
            editText = box.findViewById(R.id.chat_sdk_et_message_to_send);
            box.findViewById(R.id.chat_sdk_btn_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatHelper.sendMessageWithText(editText.getText().toString().trim(), true, 0, chatConfig.getChatType());
                }
            });
            box.findViewById(R.id.chat_sdk_btn_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
                }
            });
            box.findViewById(R.id.chat_sdk_btn_gif).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShowGifImagesEvent());
                }
            });
            if (editText instanceof MyEditText) {
                ((MyEditText) editText).setKeyBoardInputCallbackListener(new MyEditText.KeyBoardInputCallbackListener() {
                    @Override
                    public void onCommitContent(androidx.core.view.inputmethod.InputContentInfoCompat info, int flags, Bundle opts) {
                        confirmPickedImage(info.getContentUri());
                    }
                });
            }
        }

        public void presetText(String text) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
    }
}
