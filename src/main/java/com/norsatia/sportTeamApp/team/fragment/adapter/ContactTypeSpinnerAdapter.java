/*
 * Fills a spinner with ContactTypeBean items, using the same row layout for the closed spinner and
 * for its dropdown list. Both view methods inflate the layout passed to the constructor only when
 * no recycled row is given. They cache the row's three child views in a ViewHolder stored as the
 * row's tag, then fill the name, the description and an optional image from the bean at the
 * requested position. The layout must contain tv_name, tv_description and iv_image.
 */
package com.norsatia.sportTeamApp.team.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.ContactTypeBean;

import java.util.List;

public class ContactTypeSpinnerAdapter extends ArrayAdapter<ContactTypeBean> {

    private final Context context;
    private final int layoutId;
    private final LayoutInflater inflater;

    public ContactTypeSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<ContactTypeBean> contacts) {
        super(context, resource, contacts);

        this.context = context;
        this.layoutId = resource;
        // The inflater comes from the system service lookup, and both view methods return null
        // when it is missing.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (inflater == null) {
            return null;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the root's XML layout params are not
            // resolved against the spinner.
            convertView = inflater.inflate(layoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        }else {
            // A recycled row already carries the holder set when it was first inflated, so the
            // child lookups are skipped.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        ContactTypeBean contactTypeBean = getItem(position);
        viewHolder.nameView.setText(contactTypeBean.getName());
        viewHolder.descriptionView.setText(contactTypeBean.getDescription());
        int imageDrawableResourceId = contactTypeBean.getDrawableResourceId();
        // A resource id of 0 or below means the bean has no image. A recycled row may still show
        // an earlier image, so the image is hidden explicitly. INVISIBLE keeps its space, so the
        // text lines up with rows that do have images.
        if (imageDrawableResourceId > 0) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setImageResource(imageDrawableResourceId);

        }else {
            viewHolder.imageView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (inflater == null) {
            return null;
        }
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
                viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            ContactTypeBean contactTypeBean = getItem(position);
            viewHolder.nameView.setText(contactTypeBean.getName());
            viewHolder.descriptionView.setText(contactTypeBean.getDescription());
            int imageDrawableResourceId = contactTypeBean.getDrawableResourceId();
            if (imageDrawableResourceId > 0) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageResource(imageDrawableResourceId);
            }else {
                viewHolder.imageView.setVisibility(View.INVISIBLE);
            }
            return convertView;
    }

    /**
     * Holds a row's child views so repeated binds avoid findViewById on recycled rows.
     */
    static class ViewHolder {
        TextView nameView;
        TextView descriptionView;
        ImageView imageView;
    }
}
