// Stand-in for ReadMoreTextView (com.borjabravo:readmoretextview), which is not served: a TextView
// that shows the first 240 characters of a longer text with a "Read more" link, which expands it
// (and a "Read less" link folds it again).
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {
    private static final int TRIM_LENGTH = 240;

    private CharSequence fullText;
    private BufferType bufferType;
    private boolean expanded;

    public ReadMoreTextView(Context context) {
        super(context);
    }

    /**
     * The attributes reach only the TextView, so trim length, link texts and link colour stay
     * fixed here, while ReadMoreTextView reads them from its attributes.
     */
    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        show();
    }

    private void show() {
        if (fullText == null || fullText.length() <= TRIM_LENGTH) {
            super.setText(fullText, bufferType);
            return;
        }
        SpannableStringBuilder shown = expanded
                ? new SpannableStringBuilder(fullText).append(' ')
                : new SpannableStringBuilder(fullText, 0, TRIM_LENGTH).append("... ");
        int start = shown.length();
        shown.append(expanded ? "Read less" : "Read more");
        shown.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(shown, BufferType.SPANNABLE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
