/*
 * Input methods read EditorInfo.hintText, for example to label a fullscreen editor. When this view
 * sits inside a TextInputLayout, the layout shows the hint itself. onCreateInputConnection
 * therefore copies the layout's hint into the editor info after the superclass has filled it in.
 */
package com.norsatia.sportTeamApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An auto complete text view that passes the hint of its parent TextInputLayout to the
 * input method when no hint text is set on the editor info.
 */
public final class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public TextInputAutoCompleteTextView(@NonNull Context context) {
        super(context);
    }

    public TextInputAutoCompleteTextView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputAutoCompleteTextView(@NonNull Context context, @NonNull AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The hint is filled in only when a connection exists and the superclass left hintText null,
     * so a hint already set on the editor info wins. Only the direct parent is checked; for any
     * other parent, hintText stays null.
     */
    @Override
    public final InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        if (inputConnection != null && outAttrs.hintText == null) {
            ViewParent parent = getParent();
            if (parent instanceof TextInputLayout) {
                outAttrs.hintText = ((TextInputLayout) parent).getHint();
            }
        }
        return inputConnection;
    }
}
