/*
 * Extends the platform text field so the keyboard can commit images into it, not just text. Each
 * new input connection advertises the accepted image MIME types. It is also wrapped so committed
 * content reaches an internal listener, which requests read permission when flagged, checks the
 * type, and passes accepted content to the optional callback. The accepted types start as PNG, GIF
 * and JPEG and can be replaced through the setter.
 */
package com.ralberia.chatsdk.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.os.BuildCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class MyEditText extends EditText {

    /**
     * Accepted MIME types; read both when advertising types to the keyboard and when checking each
     * commit, so a replacement set later applies from then on.
     */
    private String[] imgTypeString;
    private KeyBoardInputCallbackListener keyBoardInputCallbackListener;

    public MyEditText(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor calls this, so each instance starts with the three default types.
     */
    private void initView() {
        // Filter for PNG, GIF, JPG image types only.
        imgTypeString = new String[] {"image/png", "image/gif", "image/jpeg"};
    }
    /**
     *  Accepts content committed by the keyboard when its MIME type is one of imgTypeString.
     */
    final InputConnectionCompat.OnCommitContentListener commitContentListener =
            new InputConnectionCompat.OnCommitContentListener() {
                // Returning false tells the keyboard the content was not taken. With the default
                // types, a commit of image/webp returns false without reaching the callback, while
                // image/gif with no callback set still returns true.
                @Override
                public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
                    // Read permission on the content URI is requested only on API 25 and above and
                    // only when the keyboard set the grant flag; a failed request rejects the
                    // commit.
                    if (BuildCompat.isAtLeastNMR1() && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                        try {
                            inputContentInfo.requestPermission();
                        } catch (Exception e) {
                            return false; // return false indicates that sharing content was unsuccessful
                        }
                    }
                    // check whether inputContentInfo is an image
                    boolean isImage = false;
                    for (String s : imgTypeString) {
                        if (inputContentInfo.getDescription().hasMimeType(s)) {
                            isImage = true;
                            break;
                        }
                    }

                    if (!isImage)
                        return false;

                    if (keyBoardInputCallbackListener != null)
                        keyBoardInputCallbackListener.onCommitContent(inputContentInfo, flags, opts);
                    return true;  // return true if sharing was successful
                }
            };

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {

        final InputConnection ic = super.onCreateInputConnection(editorInfo);
        // Declares the accepted types so the keyboard offers only matching content to this field.
        EditorInfoCompat.setContentMimeTypes(editorInfo,  imgTypeString);

        // The wrapper routes commitContent calls to commitContentListener and passes other calls
        // through to the base connection.
        final InputConnection wrappedInputConnection = InputConnectionCompat
                .createWrapper(ic, editorInfo, commitContentListener);

        return wrappedInputConnection;
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public String[] getImgTypeString() {
        return imgTypeString;
    }

    public void setImgTypeString(String[] imgTypeString) {
        this.imgTypeString = imgTypeString;
    }

    public void setKeyBoardInputCallbackListener(KeyBoardInputCallbackListener keyBoardInputCallbackListener) {
        this.keyBoardInputCallbackListener = keyBoardInputCallbackListener;
    }

    public interface KeyBoardInputCallbackListener {

        void onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
    }
}
