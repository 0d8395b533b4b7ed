/*
 * Shows a list of Quicklink items in a RecyclerView, inflating one given row layout per item with
 * its title and an unread marker. The marker always shows for the "new_offers" key. For
 * "flip_give" it shows only when the item's lastUpdated is later than the time stored in shared
 * preferences under "flip_give_last_clicked". Taps and long presses go to the listener with the
 * row position and the item's key. The list is held by reference, so changes to it appear only
 * after the adapter is notified.
 */
package com.norsatia.sportTeamApp.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.dashboard.model.Quicklink;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.List;

public class QuicklinksAdapter extends RecyclerView.Adapter {

    protected Context context;
    private LayoutInflater layoutInflater;
    private int layoutResID;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Raw list, and each read casts to Quicklink, so it must hold only Quicklink items.
     */
    protected List quicklinks;

    public QuicklinksAdapter(Context context, List<Quicklink> quicklinks, int resource, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.quicklinks = quicklinks;
        this.layoutResID = resource;
        this.layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Quicklink quicklink = (Quicklink) quicklinks.get(position);
        QuicklinkItemViewHolder quicklinkHolder = (QuicklinkItemViewHolder) holder;
        quicklinkHolder.nameTv.setText(quicklink.getTitle());
        // Reset on every bind because holders are recycled. Without it, a row reusing a marked
        // item's holder would keep the marker.
        quicklinkHolder.unreadIv.setVisibility(View.GONE);

        // Keys match ignoring case, and each item's key must be non-null for this call.
        if (quicklink.getKey().equalsIgnoreCase("new_offers")) {
            quicklinkHolder.unreadIv.setVisibility(View.VISIBLE);
        }

        if (quicklink.getKey().equalsIgnoreCase("flip_give")) {
            // Defaults to 0 when nothing is stored, so any lastUpdated above 0 shows the marker.
            // With a stored 1000, a lastUpdated of 900 stays hidden and 1200 shows it.
            long lastClicked = SharedPreferencesUtil.getInstance().getLong("flip_give_last_clicked", 0L);
            // set if last updated api time is greater than last clicked on the button
            if (quicklink.getLastUpdated() > lastClicked) {
                quicklinkHolder.unreadIv.setVisibility(View.VISIBLE);
            }
        }

        // Uses the position captured at bind time and reads the item's key from the list again
        // when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position, ((Quicklink) quicklinks.get(position)).getKey());
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLongClick(view, position, ((Quicklink) quicklinks.get(position)).getKey());
                }
                // Returning true consumes the long press, so an ordinary click is not also
                // delivered.
                return true;
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent supplies the layout params, and attachToRoot is false because RecyclerView adds
        // the row view itself.
        View view = layoutInflater.inflate(layoutResID, parent, false);
        return new QuicklinkItemViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return quicklinks.size();
    }

    /**
     * The link argument receives the Quicklink's key, such as "flip_give".
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, String link);
        void onLongClick(View v, int position, String link);
    }

    class QuicklinkItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTv;
        public ImageView unreadIv;

        public QuicklinkItemViewHolder(View v) {
            super(v);
            // The row layout must contain tv_name and iv_unread, or these stay null and binding
            // fails.
            nameTv = (TextView) v.findViewById(R.id.tv_name);
            unreadIv = (ImageView) v.findViewById(R.id.iv_unread);
        }
    }
}
