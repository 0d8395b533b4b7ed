/*
 * Builds a plain text list inside a PopupWindow, dropped under the anchor passed to show. show
 * lowers the whole window's alpha to the dim amount. The dismiss listener always restores alpha to
 * 1, however the menu closes. Item taps go straight to the caller's listener, which is responsible
 * for dismissing.
 */
package com.norsatia.sportTeamApp.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Menu that drops down under an anchor (the screen's top-bar icon). Its width is the screen
 * width divided by type; with a dim amount below 1 the screen behind is dimmed to that alpha
 * while the menu shows. A tap outside closes it.
 */
public class TopPopup extends PopupWindow {

    /**
     * The window whose alpha is changed; the popup holds it for its whole lifetime.
     */
    private final Activity activity;
    private final float dimAmount;

    public TopPopup(Activity activity, int width, int height, AdapterView.OnItemClickListener onItemClickListener,
                    ArrayList<String> items, int type) {
        // A dim amount of 1 keeps the window fully opaque, so this form does not dim.
        this(activity, width, height, onItemClickListener, items, type, 1D);
    }

    public TopPopup(Activity activity, int width, int height, AdapterView.OnItemClickListener onItemClickListener,
                    ArrayList<String> items, int type, double dimAmount) {
        super(activity);
        this.activity = activity;
        // Stored as a float because WindowManager.LayoutParams.alpha is a float.
        this.dimAmount = (float) dimAmount;
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(onItemClickListener);
        setContentView(listView);
        // Integer division, so type must not be zero. For example, width 1080 with type 3 gives a
        // 360-pixel menu.
        setWidth(width / type);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable plus outside touchable lets a tap outside close the popup and trigger the
        // dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismiss, whether from an outside tap or from the
                // caller.
                setBackgroundAlpha(1f);
            }
        });
    }

    public void show(View anchor) {
        // The popup is shown before the dim is applied, so the menu itself is drawn above the
        // dimmed window.
        showAsDropDown(anchor);
        setBackgroundAlpha(dimAmount);
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
