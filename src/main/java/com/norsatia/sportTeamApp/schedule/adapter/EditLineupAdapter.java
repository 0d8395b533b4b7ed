/*
 * Backs an editable lineup list in a RecyclerView where each row shows a player's name, position,
 * photo and availability, and rows can be dragged to reorder. Data arrives through refreshDatas or
 * setPlayerList. A touch on a row's reorder handle starts a drag through the ItemTouchHelper given
 * to setTouchHelper, onItemDrag moves the rows on screen, and onViewMoved then reorders playerList
 * and reports it to the PositionListener. Touches on a row's name or position report that row's
 * index to the same listener, so both setters must be called before rows are touched.
 */
package com.norsatia.sportTeamApp.schedule.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.LineupPlayerBean;
import com.norsatia.sportTeamApp.bean.PositionBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;
import com.norsatia.sportTeamApp.schedule.SwipeAndDragHelper;

import java.util.List;

/**
 * Adapter for editing the players of a lineup, with drag-to-reorder support.
 */
public class EditLineupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    private static final int USER_TYPE = 1;
    /**
     * Row data in display order; a drop rewrites it in place, and while it is null the list shows
     * no rows.
     */
    private List<LineupPlayerBean> playerList;
    /**
     * Kept only for refreshDatas, setPositionList and getPositionList; binding never reads it.
     */
    private List<PositionBean> positionList;
    /**
     * Must be set through setPositionListener before any row is touched or dropped, since the row
     * listeners and onViewMoved call it directly.
     */
    PositionListener positionListener;
    /**
     * Must be set through setTouchHelper before a reorder handle is touched, since the handle's
     * listener calls it directly.
     */
    private ItemTouchHelper touchHelper;
    private View view;

    /**
     * Callbacks to the screen hosting the list: playerMoved receives the reordered list after a
     * drop, positionPressed the adapter index of the touched row.
     */
    public interface PositionListener{
        public void playerMoved(List<LineupPlayerBean> lineupPlayerBeanList);
        public void positionAdded(List<PositionBean> positionList);
        public void positionPressed(int index);
    }

    /**
     * Instantiates a new lineup adapter.
     */
    public EditLineupAdapter() {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Rows are looked up by the position given at bind time; after a drag the list order
        // changes without rebinding, so the touch listeners read the holder's current position.
        final LineupPlayerBean lineupPlayerBean = playerList.get(position);
        final LineupPlayerViewHolder lineupPlayerViewHolder = (LineupPlayerViewHolder) holder;
        lineupPlayerViewHolder.playerNameView.setText(lineupPlayerBean.getName());
        // Setting the stored text first, then replacing an empty position with a prompt to add
        // one, means a recycled row never keeps the previous player's position.
        lineupPlayerViewHolder.positionView.setText(lineupPlayerBean.getPosition());
        if(lineupPlayerBean.getPosition().isEmpty()){
            lineupPlayerViewHolder.positionView.setText(R.string.lineup_add_position);
        }
        String url = lineupPlayerBean.getImageUrl();
        // Picasso loads the photo asynchronously, scales it to 60 by 60 with a center crop and
        // rounds it before placing it in the row.
        Picasso.get().load(url)
                .transform(new RoundedTransformation(60, 4))
                .resize(60, 60)
                .centerCrop()
                .into(lineupPlayerViewHolder.playerImage);
        // Statuses are compared exactly, so any other value, including other capitalisation such
        // as "Accepted", shows the unknown icon.
        switch (lineupPlayerBean.getStatus()) {
            case "accepted":
                lineupPlayerViewHolder.availabilityIcon.setImageResource(R.mipmap.event_accepted);
                break;
            case "declined":
                lineupPlayerViewHolder.availabilityIcon.setImageResource(R.mipmap.event_declined);
                break;
            case "tentative":
                lineupPlayerViewHolder.availabilityIcon.setImageResource(R.mipmap.event_maybe);
                break;
            default:
                lineupPlayerViewHolder.availabilityIcon.setImageResource(R.mipmap.event_unknown);
                break;
        }

        lineupPlayerViewHolder.reorderHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first finger going down starts the drag; returning false leaves the
                // event to other handlers.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holder);
                }
                return false;
            }
        });
        lineupPlayerViewHolder.playerNameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires for every touch event on the name, not only a tap, and reports the
                // holder's index at that moment.
                positionListener.positionPressed(lineupPlayerViewHolder.getAdapterPosition());
                return false;
            }
        });
        lineupPlayerViewHolder.positionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                positionListener.positionPressed(lineupPlayerViewHolder.getAdapterPosition());
                return false;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_lineup_player, parent, false);
        return new LineupPlayerViewHolder(view);
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // Example: with [A, B, C] and a move from 0 to 2, A is removed giving [B, C], then
        // inserted at index 2, giving [B, C, A].
        LineupPlayerBean targetPlayer = playerList.get(oldPosition);
        Log.i("moving player", targetPlayer.getName());
        playerList.remove(oldPosition);
        playerList.add(newPosition, targetPlayer);
        // The rows were already moved step by step by onItemDrag, so they are not moved again.
        // The listener receives the adapter's own list, not a copy.
        positionListener.playerMoved(playerList);
    }

    /**
     * Refresh datas.
     *
     * @param playerList   the player list
     * @param positionList the position list
     */
    public void refreshDatas(List<LineupPlayerBean> playerList,List<PositionBean> positionList) {
        // Both lists are kept by reference, not copied, and notifyDataSetChanged rebinds every
        // visible row.
        this.playerList = playerList;
        this.positionList = positionList;
        notifyDataSetChanged();
    }
    public void setPlayerList(List<LineupPlayerBean> playerList)
    {
        this.playerList = playerList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any data is set.
        return playerList==null?0:playerList.size();
    }

    /**
     * Gets player list.
     *
     * @return the player list
     */
    public List<LineupPlayerBean> getPlayerList() {
        // Returns the same list a drop reorders, so it reflects the order after the last drop.
        return playerList;
    }

    /**
     * Gets position list.
     *
     * @return the position list
     */
    public List<PositionBean> getPositionList() {
        return positionList;
    }

    @Override
    public void onItemDrag(int oldPosition, int newPosition) {
        // Moves only the rows on screen; playerList keeps its old order until onViewMoved.
        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onViewSwiped(int position) {

    }

    /**
     * Sets position list.
     *
     * @param positionList the position list
     */
    public void setPositionList(List<PositionBean> positionList) {
        // No redraw follows, which is enough because binding does not use the position list.
        this.positionList = positionList;
    }

    /**
     * Sets position listener.
     *
     * @param positionListener the position listener
     */
    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Sets touch helper.
     *
     * @param touchHelper the touch helper
     */
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }
}
