/*
 * Sets up an activity's built-in ActionBar to show one inflated header layout with left, center
 * and right icon and text slots. The helper holds the action bar taken at construction and a
 * single inflated view. All methods except the two setView overloads and the getters return the
 * helper, so calls can be chained. A typical order is readyActionBarToCustomView,
 * inflateActionBarView, adjusting slots and background, then a setView call to attach the view.
 * Every slot, background or attach call reads the inflated view, so inflateActionBarView must run
 * first or those calls throw NullPointerException.
 */
package com.ralberia.chatsdk.Utils.helper;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberia.chatsdk.R;

public class ChatSDKActionBarHelper
{
    private Activity activity;

    private ActionBar actionBar;

    /**
     * Null until inflateActionBarView runs; every slot accessor reads it.
     */
    private View actionBarView;

    public ChatSDKActionBarHelper(Activity activity)
    {
        this.activity = activity;

        // Activity.getActionBar returns null when the theme has no action bar, and every later
        // call on actionBar would then throw.
        actionBar = activity.getActionBar();
    }

    public ChatSDKActionBarHelper hideUpIndicator(){
        // Setting a transparent indicator as well as turning off up display keeps no arrow drawn.
        actionBar.setHomeAsUpIndicator(android.R.color.transparent);
        actionBar.setDisplayHomeAsUpEnabled(false);
        return this;
    }

    public ChatSDKActionBarHelper inflateActionBarView(int layout)
    {
        // Inflates again only when no view exists yet or its id differs from the given value;
        // otherwise the same view and its current slot states are kept. With a null parent, the
        // layout's root layout params are not applied.
        if (actionBarView == null || actionBarView.getId() != layout)
            actionBarView = LayoutInflater.from(activity).inflate(layout, null);

       return this;
    }

    /* Hide the app icon and the title*/
    public ChatSDKActionBarHelper readyActionBarToCustomView()
    {
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // Without custom display enabled, a view passed to setCustomView is not shown.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(false);
        return this;
    }

    /*
    To use this function make sure the action bar view contains a view with the id chat_sdk_content.
    * */
    public ChatSDKActionBarHelper setBackground(int id)
    {
        // If the layout lacks chat_sdk_content, findViewById returns null and this line throws
        // NullPointerException.
        actionBarView.findViewById(R.id.chat_sdk_content).setBackgroundResource(id);
        return this;
    }

    /*
   To use this function make sure the action bar view contains a view with the id chat_sdk_content.
    * */
    @TargetApi(16)
    public ChatSDKActionBarHelper setBackground(Drawable drawable)
    {
        // View.setBackground exists only from API level 16, as the annotation marks; the resource
        // overload works on older levels.
        actionBarView.findViewById(R.id.chat_sdk_content).setBackground(drawable);
        return this;
    }

    public enum CenterViewOption
    {
        ICON, TEXT;
    }

    public ChatSDKActionBarHelper setCenter(CenterViewOption option)
    {
        // INVISIBLE rather than GONE keeps the hidden slot's space, so the layout does not shift
        // when switching. A null option throws NullPointerException here.
        switch (option)
        {
            case ICON:
                actionBarView.findViewById(R.id.chat_sdk_txt_header_center).setVisibility(View.INVISIBLE);
                actionBarView.findViewById(R.id.chat_sdk_center_icon).setVisibility(View.VISIBLE);
                break;

            case TEXT:
                actionBarView.findViewById(R.id.chat_sdk_center_icon).setVisibility(View.INVISIBLE);
                actionBarView.findViewById(R.id.chat_sdk_txt_header_center).setVisibility(View.VISIBLE);
                break;
        }

        return this;
    }


    public void setView()
    {
        actionBar.setCustomView(actionBarView);
    }

    public ChatSDKActionBarHelper setViewWithDefaultParams(){
      // MATCH_PARENT in both directions makes the view fill the bar, since inflating with a null
      // parent dropped the layout's own params.
      setView(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
              ActionBar.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void setView(ActionBar.LayoutParams params){
        actionBar.setCustomView(actionBarView, params);
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public View getActionBarView() {
        return actionBarView;
    }

    public ImageView getCenterIcon(){
      // Each slot getter returns null when the id is absent and throws ClassCastException when the
      // view there has another type.
      return (ImageView) actionBarView.findViewById(R.id.chat_sdk_center_icon);
    }

    public TextView getCenterTextView(){
        return (TextView) actionBarView.findViewById(R.id.chat_sdk_txt_header_center);
    }

    public ImageView getLeftIcon(){
        return (ImageView) actionBarView.findViewById(R.id.chat_sdk_left_icon);
    }

    public TextView getLeftTextView(){
        return (TextView) actionBarView.findViewById(R.id.chat_sdk_txt_header_left);
    }

    public ImageView getRightIcon(){
        return (ImageView) actionBarView.findViewById(R.id.chat_sdk_right_icon);
    }

    public TextView getRightTextView(){
        return (TextView) actionBarView.findViewById(R.id.chat_sdk_txt_header_right);
    }

    public ChatSDKActionBarHelper setActionBar(ActionBar actionBar) {
        // Only the bar is replaced; the inflated view stays and is attached to the new bar on the
        // next setView.
        this.actionBar = actionBar;
        return this;
    }


    /**
     * The same null and cast rules as the slot getters apply to all three icon setters.
     */
    public ChatSDKActionBarHelper setCenterIcon(int resource){
       ((ImageView) actionBarView.findViewById(R.id.chat_sdk_center_icon)).setImageResource(resource);
        return this;
    }

    public ChatSDKActionBarHelper setLeftIcon(int resource){
        ((ImageView) actionBarView.findViewById(R.id.chat_sdk_left_icon)).setImageResource(resource);
        return this;
    }    

    public ChatSDKActionBarHelper setRightIcon(int resource){
        ((ImageView) actionBarView.findViewById(R.id.chat_sdk_right_icon)).setImageResource(resource);
        return this;
    }

}
