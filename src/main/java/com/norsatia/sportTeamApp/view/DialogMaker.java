/*
 * Builds, styles and shows modal Android dialogs through static helpers. The alert builders
 * inflate a layout and add one Button per label to its btn_layout container, tagging each with its
 * index. They then fill the title and content TextViews, wire cancel handling, size the window
 * from the application's screenWidth and show the dialog; the Activity-based builders show it only
 * while the activity is still alive. Button taps and cancels go back through DialogCallBack
 * together with the caller's tag. The wait, loading and save helpers all go through
 * showCommonDialog, and every builder returns its Dialog so the caller can dismiss it later.
 */
package com.norsatia.sportTeamApp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;

/**
 * Holds only static helpers and keeps no state of its own; the only outside value they share is
 * LocalApplication's screenWidth, read each time a dialog's window width is set.
 */
public class DialogMaker {

    /**
     * Puts msg into tv as centered plain text. Nothing happens when tv is null or msg is null or
     * empty, so the view keeps whatever text its layout gave it.
     */
    public static void setDialogTextViewContent(Context context, String msg, TextView tv) {
        if (tv != null) {
            if (!TextUtils.isEmpty(msg)) {
                System.getProperty("line.separator");
                tv.setGravity(Gravity.CENTER);
                tv.setText(msg);
            }
        }
    }

    /**
     * Parses msg as HTML into tv, using FROM_HTML_MODE_LEGACY on API 24 and later and the
     * one-argument fromHtml on older devices. A null tv or an empty msg leaves the view unchanged,
     * and unlike the plain variant it does not touch gravity. Anchors in the markup respond to
     * taps only once a LinkMovementMethod is set on the view, which each alert builder does after
     * calling this.
     */
    public static void setDialogTextViewContentHtml(Context context, String msg, TextView tv) {
        if (tv != null) {
            if (!TextUtils.isEmpty(msg)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv.setText(Html.fromHtml(msg,Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv.setText(Html.fromHtml(msg));
                }
            }
        }
    }

    /**
     * Sets the window width to screen width minus extrapadding pixels and centers it, then returns
     * the same dialog so calls can be chained. For example, a screenWidth of 1080 with
     * extrapadding 150 gives a 930 px wide window, the same width the alert builders set inline.
     */
    public static Dialog setMargins(Dialog dlg, int extrapadding)
    {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = LocalApplication.getInstance().screenWidth - extrapadding;
        wlp.gravity = Gravity.CENTER;

        // The attributes object is only a copy of the window's state, so edits to it have no
        // effect until it is handed back through setAttributes.
        window.setAttributes(wlp);
        return dlg;
    }

    /**
     * Builds an alert with the animated translucent style, adds full-width buttons with 1 px tall
     * separators between them, and shows it at once. title and msg decide which TextViews appear,
     * isHtml picks HTML parsing over Linkify for the content, and dismissDialog decides whether a
     * button tap also closes the dialog.
     */
    public static Dialog showButtonAlertDialog(final Context context, final String title, final String msg, final String[] bmsg,
                                               final DialogCallBack callback, final boolean cancelable, final boolean dismissDialog, final Object tag, final boolean isHtml) {

        final Dialog dialog = new Dialog(context, R.style.DialogNoTitleStyleTranslucentBgAnimation);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the dialog root's own layout attributes are not applied
        // here; the view is attached later through setContentView.
        View dialog_view = inflater.inflate(R.layout.dialog_alert_button_layout, null);
        final TextView msgtv = (TextView) dialog_view.findViewById(R.id.dialog_content_tv);
        final TextView titletv = (TextView) dialog_view.findViewById(R.id.dialog_title_tv);


        // One listener serves every button and tells them apart by the Integer tag each button
        // gets in the loop below. The callback runs before the optional dismiss, so it sees the
        // dialog still open.
        View.OnClickListener dialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onButtonClicked(dialog, (Integer) v.getTag(), tag);
                }
                if (dismissDialog) {
                    dialog.dismiss();
                }
            }
        };

        if (bmsg != null) {
            int len = bmsg.length;
            if (len > 0) {
                Button btn;
                LinearLayout btnLayout = (LinearLayout)dialog_view.findViewById(R.id.btn_layout);
                // One LayoutParams object is shared by every button added below, so all buttons
                // get the same full width, wrapped height and margins.
                LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = DisplayUtil.dip2px(context, 5);
                for (int i = 0; i < len; i++) {
                    btn = new Button(context);
                    btn.setText(bmsg[i]);
                    btn.setTag(Integer.valueOf(i));
                    btn.setSingleLine(true);
                    btn.setEllipsize(TextUtils.TruncateAt.END);

                    btn.setOnClickListener(dialogClickListener);
                    // The size is given in COMPLEX_UNIT_PX, so the pixel value from dip2px is used
                    // as is and is not scaled again by the user's font size setting.
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(context,16));
                    btn.setTextColor(0xFF007CFF);

                    btn.setGravity(Gravity.CENTER);

                    btn.setBackgroundColor(Color.TRANSPARENT);
                    btn_param.setMargins(margin, margin, margin, margin);
                    btnLayout.addView(btn, btn_param);

                    // A separator view is made for every button but added only between neighbours,
                    // because i < len - 1 skips the last one. With three labels the layout holds
                    // button, line, button, line, button.
                    View spilt_line_view = new View(context);
                    spilt_line_view.setBackgroundColor(Color.parseColor("#b2b2b2"));
                    if (i < len -1 && len > 1) {
                        LinearLayout.LayoutParams spilt_line_param = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT, 1);
                        btnLayout.addView(spilt_line_view, spilt_line_param);
                    }
                }
            }
        }

        // with only one text given, it is shown in the title view and the content view stays hidden
        String contentMsg = msg;
        // A non-blank title always takes the title view and leaves msg for the content view
        // further down. When both texts are blank, both views are hidden and the margin step below
        // changes nothing.
        if (StringUtil.isNotBlank(title)) {
            setDialogTextViewContent(context, title, titletv);
            titletv.setVisibility(View.VISIBLE);
        } else if (StringUtil.isNotBlank(msg)) {
            setDialogTextViewContent(context, msg, titletv);
            titletv.setVisibility(View.VISIBLE);
            contentMsg = null;
        }else{
            msgtv.setVisibility(View.GONE);
            titletv.setVisibility(View.GONE);
        }

        // These are the title view's margin params, so only the title's spacing is adjusted; the
        // content view keeps its layout margins.
        ViewGroup.MarginLayoutParams msgtvmp = (ViewGroup.MarginLayoutParams) titletv.getLayoutParams();
        // When content follows, the title gets a 21.33 dp top margin and no bottom margin, so the
        // content sits right under it. When only one text shows, the title gets 38.67 dp both
        // above and below.
        if (StringUtil.isNotBlank(contentMsg)) {
            msgtvmp.topMargin = DisplayUtil.dip2px(context, (float) 21.33);
            msgtvmp.bottomMargin = 0;
            titletv.setLayoutParams(msgtvmp);
            // HTML content keeps the anchor links from its markup, while plain content is run
            // through Linkify.ALL, which turns web addresses, email addresses, phone numbers and
            // map addresses into link spans. In both cases LinkMovementMethod is what makes those
            // spans react to taps.
            if(isHtml == true){
                setDialogTextViewContentHtml(context, contentMsg, msgtv);
                msgtv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                setDialogTextViewContent(context, contentMsg, msgtv);
                Linkify.addLinks(msgtv, Linkify.ALL);
                msgtv.setMovementMethod(LinkMovementMethod.getInstance());

            }
            msgtv.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.isNotBlank(title) || StringUtil.isNotBlank(msg)) {
                msgtvmp.bottomMargin = msgtvmp.topMargin = DisplayUtil.dip2px(
                        context, (float) 38.67);
                titletv.setLayoutParams(msgtvmp);
                msgtv.setVisibility(View.GONE);
            }
        }
        dialog_view.requestLayout();

        // Runs when the dialog is cancelled, for example by the back key, and reports through
        // onCancelDialog with the same tag. A plain dismiss after a button tap does not count as a
        // cancel, so it does not reach this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface di) {
                if (callback != null) {
                    callback.onCancelDialog((Dialog) di, tag);
                }
            }
        });

        // The order matters: setCanceledOnTouchOutside(true) also turns cancelable on, so
        // setCancelable has to come after it for a false value to hold. With cancelable false,
        // neither the back key nor an outside touch closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(cancelable);
        dialog.setContentView(dialog_view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Window width is screen width minus a fixed 150 px; for example, a 1080 px screen gives a
        // 930 px dialog.
        wlp.width = LocalApplication.getInstance().screenWidth - 150;
        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);
        dialog.show();
        return dialog;
    }

    /**
     * Works like showButtonAlertDialog but also takes disable, which is read at every button
     * index, so it must be non-null and at least as long as bmsg. It also sets fixed colours for
     * the title and the content.
     */
    public static Dialog showButtonAlertDialogDisableButtons(final Context context, final String title, final String msg, final String[] bmsg, final boolean[] disable,
                                                             final DialogCallBack callback, final boolean cancelable, final boolean dismissDialog, final Object tag, final boolean isHtml) {

        final Dialog dialog = new Dialog(context, R.style.DialogNoTitleStyleTranslucentBgAnimation);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog_view = inflater.inflate(R.layout.dialog_alert_button_layout, null);
        final TextView msgtv = (TextView) dialog_view.findViewById(R.id.dialog_content_tv);
        final TextView titletv = (TextView) dialog_view.findViewById(R.id.dialog_title_tv);


        View.OnClickListener dialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onButtonClicked(dialog, (Integer) v.getTag(), tag);
                }
                if (dismissDialog) {
                    dialog.dismiss();
                }
            }

        };

        if (bmsg != null) {
            int len = bmsg.length;
            if (len > 0) {
                Button btn;
                LinearLayout btnLayout = (LinearLayout) dialog_view.findViewById(R.id.btn_layout);
                LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = DisplayUtil.dip2px(context, 5);
                for (int i = 0; i < len; i++) {
                    btn = new Button(context);
                    btn.setText(bmsg[i]);
                    btn.setTag(Integer.valueOf(i));
                    btn.setSingleLine(true);
                    btn.setEllipsize(TextUtils.TruncateAt.END);

                    btn.setOnClickListener(dialogClickListener);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(context,16));
                    btn.setTextColor(0xFF007CFF);

                    btn.setGravity(Gravity.CENTER);

                    btn.setBackgroundColor(Color.TRANSPARENT);
                    btn_param.setMargins(margin, margin, margin, margin);
                    btnLayout.addView(btn, btn_param);

                    View spilt_line_view = new View(context);
                    spilt_line_view.setBackgroundColor(Color.parseColor("#b2b2b2"));
                    // A disabled button keeps the shared listener, but a disabled view does not
                    // perform clicks, so the callback never receives that index. The grey text
                    // colour replaces the one set earlier to show the state.
                    if (disable[i]==true) {
                        btn.setEnabled(false);
                        btn.setTextColor(ContextCompat.getColor(context,R.color.textlighgrey));
                    }
                    if (i < len -1 && len > 1) {
                        LinearLayout.LayoutParams spilt_line_param = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT, 1);
                        btnLayout.addView(spilt_line_view, spilt_line_param);
                    }
                }
            }
        }

        // with only one text given, it is shown in the title view and the content view stays hidden
        String contentMsg = msg;
        if (StringUtil.isNotBlank(title)) {
            setDialogTextViewContent(context, title, titletv);
            titletv.setVisibility(View.VISIBLE);
        } else if (StringUtil.isNotBlank(msg)) {
            setDialogTextViewContent(context, msg, titletv);
            titletv.setVisibility(View.VISIBLE);
            contentMsg = null;
        } else {
            msgtv.setVisibility(View.GONE);
            titletv.setVisibility(View.GONE);
        }
        // Colour is applied whether or not the title view ends up visible.
        titletv.setTextColor(ContextCompat.getColor(context, R.color.norsatia_dark_grey_text_color));
        ViewGroup.MarginLayoutParams msgtvmp = (ViewGroup.MarginLayoutParams) titletv.getLayoutParams();
        if (StringUtil.isNotBlank(contentMsg)) {
            msgtvmp.topMargin = DisplayUtil.dip2px(context, (float) 21.33);
            msgtvmp.bottomMargin = 0;
            titletv.setLayoutParams(msgtvmp);
            if (isHtml == true) {
                setDialogTextViewContentHtml(context, contentMsg, msgtv);
                msgtv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                setDialogTextViewContent(context, contentMsg, msgtv);
                Linkify.addLinks(msgtv, Linkify.ALL);
                msgtv.setMovementMethod(LinkMovementMethod.getInstance());

            }
            // Content text gets a colour resource separate from the title's; it is set after the
            // text so it is not overwritten by the text setters above.
            msgtv.setTextColor(ContextCompat.getColor(context, R.color.norsatia_red));
            msgtv.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.isNotBlank(title) || StringUtil.isNotBlank(msg)) {
                msgtvmp.bottomMargin = msgtvmp.topMargin = DisplayUtil.dip2px(
                        context, (float) 38.67);
                titletv.setLayoutParams(msgtvmp);
                msgtv.setVisibility(View.GONE);
            }
        }
        dialog_view.requestLayout();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface di) {
                if (callback != null) {
                    callback.onCancelDialog((Dialog) di, tag);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(cancelable);
        dialog.setContentView(dialog_view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = LocalApplication.getInstance().screenWidth - 150;
        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);
        dialog.show();
        return dialog;
    }

    /**
     * @param bmsg button text array
     * @param cancelable whether the dialog can be canceled
     * @param dismissDialog whether need to dismiss the dialog when clicked its button
     * @param tag passed back to the callback
     * @return Dialog
     */
    public static Dialog showCommonAlertDialog(final Activity activity, final String title, final String msg,
                                               final String[] bmsg, final DialogCallBack callback, final boolean cancelable, final boolean dismissDialog, final Object tag ) {
        // Delegates to the full builder with the common alert layout and isHtml false, so the
        // content goes through Linkify instead of HTML parsing.
        return showCommonAlertDialog( activity, title,  msg, bmsg,  callback,  cancelable,  dismissDialog, tag,R.layout.dialog_alert_common_layout, false);
    }

    /**
     * Context-based builder for a caller-chosen layout that must hold dialog_content_tv,
     * dialog_title_tv and a LinearLayout btn_layout. Buttons are 44 dp high, share the width
     * through equal weights, take a background chosen by their position and have 1 px wide
     * separators between them. The dialog uses the translucent style without animation and is
     * shown without checking any activity state.
     */
    public static Dialog showCommonAlertDialogWithLink(final Context context, final String title, final String msg,
                                               final String[] bmsg, final DialogCallBack callback, final boolean cancelable, final boolean dismissDialog, final Object tag, final int layoutId, final boolean isHtml ) {

        final Dialog dialog = new Dialog(context, R.style.DialogNoTitleStyleTranslucentBg);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog_view = inflater.inflate(layoutId, null);
        final TextView msgtv = (TextView) dialog_view.findViewById(R.id.dialog_content_tv);
        final TextView titletv = (TextView) dialog_view.findViewById(R.id.dialog_title_tv);


        View.OnClickListener dialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.onButtonClicked(dialog, ((Integer)v.getTag()).intValue(), tag);
                }
                if(dismissDialog){
                    dialog.dismiss();
                }
            }
        };

        if(bmsg!=null){
            int len = bmsg.length;
            if(len>0){
                Button btn;
                LinearLayout btnLayout = (LinearLayout)dialog_view.findViewById(R.id.btn_layout);
                // Width 0 with weight 1 splits the row evenly; with three buttons each one gets
                // about a third of the row, minus the separators.
                LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 44));
                btn_param.weight=1;
                for(int i=0;i<len;i++){
                    btn = new Button(context);
                    btn.setText(bmsg[i]);
                    btn.setTag(Integer.valueOf(i));
                    btn.setSingleLine(true);
                    btn.setEllipsize(TextUtils.TruncateAt.END);

                    btn.setOnClickListener(dialogClickListener);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(context,16));
                    btn.setTextColor(0xFF007CFF);

                    btn.setGravity(Gravity.CENTER);
                    // The first matching case sets the background. A single button gets the
                    // single-button drawable and the first of several gets the left one. Later
                    // buttons get the middle drawable when there are more than two, otherwise the
                    // right one. With two labels this gives left then right; with three it gives
                    // left, mid, mid, because the middle test comes before the last-index test.
                    if(i==0&&1==len){
                        btn.setBackgroundResource(R.drawable.alert_single_btn_selector);
                    }else if(i==0){
                        btn.setBackgroundResource(R.drawable.alert_left_btn_selector);
                    }else if(i>0&&len>2){
                        btn.setBackgroundResource(R.drawable.alert_mid_btn_selector);
                    }else if(len-1 == i){
                        btn.setBackgroundResource(R.drawable.alert_right_btn_selector);
                    }
                    // Padding is 10 raw pixels on each side, not converted from dp.
                    btn.setPadding(10, 10, 10, 10);
                    btnLayout.addView(btn, btn_param);

                    View spilt_line_view = new View(context);
                    spilt_line_view.setBackgroundColor(Color.parseColor("#b2b2b2"));
                    if(i < len -1&&len>1){
                        LinearLayout.LayoutParams spilt_line_param = new LinearLayout.LayoutParams(
                                1, ViewGroup.LayoutParams.FILL_PARENT);
                        btnLayout.addView(spilt_line_view, spilt_line_param);
                    }
                }
            }
        }

        // with only one text given, it is shown in the title view and the content view stays hidden
        String contentMsg = msg;
        if (StringUtil.isNotBlank(title)) {
            setDialogTextViewContent(context, title, titletv);
            titletv.setVisibility(View.VISIBLE);
        } else if (StringUtil.isNotBlank(msg)) {
            setDialogTextViewContent(context, msg, titletv);
            titletv.setVisibility(View.VISIBLE);
            // When msg is shown in the title view, that view is also linkified and given a
            // movement method, so links in a message-only dialog can still be tapped.
            titletv.setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks(titletv, Linkify.ALL);
            contentMsg = null;
        }else{
            msgtv.setVisibility(View.GONE);
            titletv.setVisibility(View.GONE);
        }

        ViewGroup.MarginLayoutParams msgtvmp = (ViewGroup.MarginLayoutParams) titletv.getLayoutParams();
        if(StringUtil.isNotBlank(contentMsg)){
            msgtvmp.topMargin = DisplayUtil.dip2px(context, (float)21.33);
            msgtvmp.bottomMargin = 0;
            titletv.setLayoutParams(msgtvmp);
            if(isHtml) {
                setDialogTextViewContentHtml(context, contentMsg, msgtv);
            }else {
                setDialogTextViewContent(context, contentMsg, msgtv);
                Linkify.addLinks(msgtv, Linkify.ALL);
            }
            msgtv.setVisibility(View.VISIBLE);
            // Set for both HTML and plain content, because either kind of link span needs
            // LinkMovementMethod to handle taps.
            msgtv.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            if(StringUtil.isNotBlank(title) || StringUtil.isNotBlank(msg)){
                msgtvmp.bottomMargin = msgtvmp.topMargin = DisplayUtil.dip2px(context, (float)38.67);
                titletv.setLayoutParams(msgtvmp);
                msgtv.setVisibility(View.GONE);
            }
        }
        dialog_view.requestLayout();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface di) {
                if(callback!=null){
                    callback.onCancelDialog((Dialog) di, tag);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(cancelable);
        dialog.setContentView(dialog_view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = LocalApplication.getInstance().screenWidth - 150;
        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);
        dialog.show();
        return dialog;
    }

    /**
     * Activity-based builder used by the short overload. It follows the orientation of btn_layout
     * in the given layout: a horizontal row gets weighted 44 dp buttons with positional
     * backgrounds and 1 px wide separators, while a vertical column gets full-width 44 dp buttons,
     * all with the single-button background, and 1 px tall separators. The dialog is shown only if
     * the activity is neither finishing nor destroyed, but it is returned either way.
     */
    public static Dialog showCommonAlertDialog(final Activity activity, final String title, final String msg,
                                               final String[] bmsg, final DialogCallBack callback, final boolean cancelable, final boolean dismissDialog, final Object tag,final int layoutId, final boolean isHtml ) {

        final Dialog dialog = new Dialog(activity, R.style.DialogNoTitleStyleTranslucentBg);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialog_view = inflater.inflate(layoutId, null);
        final TextView msgtv = (TextView) dialog_view.findViewById(R.id.dialog_content_tv);
        final TextView titletv = (TextView) dialog_view.findViewById(R.id.dialog_title_tv);


        View.OnClickListener dialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.onButtonClicked(dialog, ((Integer)v.getTag()).intValue(), tag);
                }
                if(dismissDialog){
                    dialog.dismiss();
                }
            }
        };

        if(bmsg!=null){
            int len = bmsg.length;
            if(len>0){
                Button btn;
                LinearLayout btnLayout = (LinearLayout)dialog_view.findViewById(R.id.btn_layout);

                // Horizontal parameters are the default; for a vertical container they are
                // replaced by full-width ones before the weight is set, so every button ends up
                // with the same weight.
                LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(activity, 44));
                if(btnLayout.getOrientation() == LinearLayout.VERTICAL ){
                    btn_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 44));
                }
                btn_param.weight=1;
                for(int i=0;i<len;i++){
                    btn = new Button(activity);
                    btn.setText(bmsg[i]);
                    btn.setTag(Integer.valueOf(i));
                    btn.setSingleLine(true);
                    btn.setEllipsize(TextUtils.TruncateAt.END);

                    btn.setOnClickListener(dialogClickListener);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(activity,16));
                    btn.setTextColor(0xFF007CFF);

                    btn.setGravity(Gravity.CENTER);
                    // Same positional background choice as in showCommonAlertDialogWithLink,
                    // applied only to a horizontal row.
                    if( btnLayout.getOrientation() == LinearLayout.HORIZONTAL){
                        if(i==0&&1==len){
                            btn.setBackgroundResource(R.drawable.alert_single_btn_selector);
                        }else if(i==0){
                            btn.setBackgroundResource(R.drawable.alert_left_btn_selector);
                        }else if(i>0&&len>2){
                            btn.setBackgroundResource(R.drawable.alert_mid_btn_selector);
                        }else if(len-1 == i){
                            btn.setBackgroundResource(R.drawable.alert_right_btn_selector);
                        }
                    }

                    if( btnLayout.getOrientation() == LinearLayout.VERTICAL){
                        btn.setBackgroundResource(R.drawable.alert_single_btn_selector);
                    }
                    btn.setPadding(10, 10, 10, 10);
                    btnLayout.addView(btn, btn_param);

                    // Separators match the row direction: a 1 px wide, full-height line between
                    // buttons in a row, and a full-width, 1 px tall line between buttons in a
                    // column.
                    View spilt_line_view = new View(activity);
                    spilt_line_view.setBackgroundColor(Color.parseColor("#b2b2b2"));

                    if( btnLayout.getOrientation() == LinearLayout.HORIZONTAL){
                        if(i < len -1&&len>1){
                            LinearLayout.LayoutParams spilt_line_param = new LinearLayout.LayoutParams(
                                    1, ViewGroup.LayoutParams.FILL_PARENT);
                            btnLayout.addView(spilt_line_view, spilt_line_param);
                        }
                    }
                    if( btnLayout.getOrientation() == LinearLayout.VERTICAL){
                        if(i < len -1&&len>1){
                            LinearLayout.LayoutParams spilt_line_param = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.FILL_PARENT,  1);
                            btnLayout.addView(spilt_line_view, spilt_line_param);
                        }
                    }
                }
            }
        }

        // with only one text given, it is shown in the title view and the content view stays hidden
        String contentMsg = msg;
        if (StringUtil.isNotBlank(title)) {
            setDialogTextViewContent(activity, title, titletv);
            titletv.setVisibility(View.VISIBLE);
        } else if (StringUtil.isNotBlank(msg)) {
            setDialogTextViewContent(activity, msg, titletv);
            titletv.setVisibility(View.VISIBLE);
            // When msg takes the title view it is made linkable there, so links stay tappable
            // without the content view.
            titletv.setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks(titletv, Linkify.ALL);
            contentMsg = null;
        }else{
            msgtv.setVisibility(View.GONE);
            titletv.setVisibility(View.GONE);
        }

        ViewGroup.MarginLayoutParams msgtvmp = (ViewGroup.MarginLayoutParams) titletv.getLayoutParams();
        if(StringUtil.isNotBlank(contentMsg)){
            msgtvmp.topMargin = DisplayUtil.dip2px(activity, (float)21.33);
            msgtvmp.bottomMargin = 0;
            titletv.setLayoutParams(msgtvmp);
            if(isHtml == true){
                setDialogTextViewContentHtml(activity, contentMsg, msgtv);
            } else {
                setDialogTextViewContent(activity, contentMsg, msgtv);
            }
            msgtv.setVisibility(View.VISIBLE);
            msgtv.setMovementMethod(LinkMovementMethod.getInstance());
            // Linkify runs after the text is set, for plain text only. In the HTML case it would
            // remove the anchor spans from the parsed markup.
            if(!isHtml) {
                Linkify.addLinks(msgtv, Linkify.ALL);
            }
        }else{
            if(StringUtil.isNotBlank(title) || StringUtil.isNotBlank(msg)){
                msgtvmp.bottomMargin = msgtvmp.topMargin = DisplayUtil.dip2px(activity, (float)38.67);
                titletv.setLayoutParams(msgtvmp);
                msgtv.setVisibility(View.GONE);
            }
        }
        dialog_view.requestLayout();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface di) {
                if(callback!=null){
                    callback.onCancelDialog((Dialog) di, tag);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(cancelable);
        dialog.setContentView(dialog_view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = LocalApplication.getInstance().screenWidth - 150;
        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);
        // Showing a dialog tied to an activity that is finishing or destroyed fails with a window
        // token error, so show is skipped then. The caller still gets the dialog back, and in that
        // case it was never shown.
        if(!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Full-screen style with dialog_save_common_layout.
     */
    public static Dialog showCommonWaitDialog(final Activity activity, final String msg,final DialogCallBack callback, final boolean cancelable, final Object tag){
        return showCommonDialog(activity, msg, callback, cancelable, tag, R.style.FullScreenDialogStyle, R.layout.dialog_save_common_layout);
    }


    /**
     * Full-screen style with dialog_loading_common_layout.
     */
    public static Dialog showCommonLoadingDialog(final Activity activity, final String msg,final DialogCallBack callback, final boolean cancelable, final Object tag){
        return showCommonDialog(activity, msg, callback, cancelable, tag, R.style.FullScreenDialogStyle, R.layout.dialog_loading_common_layout);
    }

    /**
     * Plain DialogStyle with dialog_wait_common_layout.
     */
    public static Dialog showCommonSaveDialog(final Activity activity, final String msg, final DialogCallBack callback, final boolean cancelable, final Object tag){
        return showCommonDialog(activity, msg, callback, cancelable, tag, R.style.DialogStyle, R.layout.dialog_wait_common_layout);
    }

    /**
     * Shows a message-only dialog with no buttons, using the given style and a layout that must
     * contain dialog_content_tv and a RelativeLayout with id rlyt_dialog. The owner activity is
     * recorded on the dialog, and a cancel is reported to the callback with tag.
     */
    public static Dialog showCommonDialog(final Activity activity,
                                          final String msg, final DialogCallBack callback, final boolean cancelable,
                                          final Object tag,int styleId,int layoutId){

        final Dialog dialog = new Dialog(activity,styleId);
        dialog.setOwnerActivity(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialog_view = inflater.inflate(layoutId, null);
        TextView msgTv = (TextView)dialog_view.findViewById(R.id.dialog_content_tv);
        RelativeLayout rlyt_dialog = (RelativeLayout)dialog_view.findViewById(R.id.rlyt_dialog);

        // A blank msg keeps the layout's own placeholder text instead of clearing it.
        if(StringUtil.isNotBlank(msg)){
            msgTv.setText(msg);
        }

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface cancelledDialog) {
                if(callback!=null){
                    callback.onCancelDialog((Dialog)cancelledDialog, tag);
                }
            }
        });
        // When cancelable, a tap on rlyt_dialog closes the dialog through dismiss rather than
        // cancel, so onCancelDialog is not called for that tap. When not cancelable no listener is
        // set, and the same ordering rule as in the alert builders stops outside touches too.
        if(cancelable){
            rlyt_dialog.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(cancelable);
        dialog.setContentView(dialog_view);
        // not focusable while showing, so the dialog keeps the activity's system UI visibility
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
            // After show, the dialog's decor view takes the activity's current system UI flags.
            // Focus is allowed again only after that, so the dialog can then receive key events
            // such as back.
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        return dialog;
    }


    /**
     * onButtonClicked gets the dialog, the zero-based position of the tapped label in bmsg, and
     * the caller's tag. onCancelDialog gets the dialog and the tag when the dialog is cancelled;
     * it is not called when the dialog is only dismissed.
     */
    public interface DialogCallBack{
        void onButtonClicked(Dialog dialog, int index,Object tag);

        void onCancelDialog(Dialog dialog,Object tag);

    }
}
