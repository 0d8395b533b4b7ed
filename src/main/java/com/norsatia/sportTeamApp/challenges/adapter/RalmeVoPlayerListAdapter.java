/*
 * Binds each player of a challenge to a row showing name, completion text, avatar and a status
 * icon, and lets a tap on the icon change that player's status through RalmeVoPlayerModelImpl. The
 * constructor takes the parent challenge and the current period's challenge, and the click handler
 * checks both before sending a request. On success the bean in dataList is updated in place and
 * the row is rebound through notifyItemChanged. The OnItemListener is then told of the new status.
 * Rows are inflated from the layout id given to the constructor and keep their views in
 * RalmeVoPlayerViewHolder.
 */
package com.norsatia.sportTeamApp.challenges.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.RalmeVoPlayerBean;
import com.norsatia.sportTeamApp.challenges.model.OnRalmeVoPlayerListener;
import com.norsatia.sportTeamApp.challenges.model.RalmeVoPlayerModelImpl;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

public class RalmeVoPlayerListAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, read by adapter position; getItemCount treats a null list as empty.
     */
    private List<RalmeVoPlayerBean> dataList;
    /**
     * Layout resource inflated for every row in onCreateViewHolder.
     */
    private int layoutId;
    Context context;
    OnItemListener mOnItemClickListener;
    /**
     * Set once in the constructor; when true the click handler skips the per-period "already
     * completed" checks.
     */
    boolean isAdmin = false;
    /**
     * Parent challenge: it supplies the recurring type and the once-completion flag, and a null
     * value blocks any status change with a toast.
     */
    RalmeVoBean parentRalmeVoBean;
    /**
     * Current period's challenge: its completion both blocks non-admins and turns un-completing
     * into "incomplete" rather than "in_progress".
     */
    RalmeVoBean currRalmeVoBean;

    /**
     * @param dataList 有数据的列表
     * @param context  上下文
     * @param layoutId item 布局 id
     */
    public RalmeVoPlayerListAdapter(List<RalmeVoPlayerBean> dataList, Context context, int layoutId, RalmeVoBean parentRalmeVoBean, RalmeVoBean currRalmeVoBean, OnItemListener mOnItemClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.layoutId = layoutId;
        this.parentRalmeVoBean = parentRalmeVoBean;
        this.currRalmeVoBean = currRalmeVoBean;
        // Admin rights come only from the parent challenge's edit flag; a null parent leaves
        // isAdmin false.
        if (parentRalmeVoBean != null && parentRalmeVoBean.isCanEdit()) {
            isAdmin = true;
        }
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final RalmeVoPlayerBean ralmeVoPlayerBean = dataList.get(position);
        // The cast holds because onCreateViewHolder returns only RalmeVoPlayerViewHolder.
        final RalmeVoPlayerViewHolder ralmeVoPlayerViewHolder = (RalmeVoPlayerViewHolder) holder;

        ralmeVoPlayerViewHolder.nameTv.setText(ralmeVoPlayerBean.getName());

        // The text is reset to empty on every bind so a recycled row never keeps the previous
        // player's date. It is filled only for a "completed" status that has a date, formatted
        // with the pattern "MMM d, yyyy".
        String text = "";
        if ("completed".equalsIgnoreCase(ralmeVoPlayerBean.getStatus()) && ralmeVoPlayerBean.getCompletedDate() != null) {
            text = context.getString(com.norsatia.sportTeamApp.R.string.common_completed_on) + ralmeVoPlayerBean.getCompletedDateAsString("MMM d, yyyy");
        }
        ralmeVoPlayerViewHolder.descriptionTV.setText(text);
        // The greyscale placeholder is set before the downloads start, so a recycled row does not
        // show the previous avatar while loading. Two requests are made: one with the image URL
        // and one with a key built from the player id.
        if (ralmeVoPlayerBean.getPlayerImageUrl() != null) {
            ralmeVoPlayerViewHolder.profileImageIv.setImageResource(android.R.color.transparent);
            ralmeVoPlayerViewHolder.profileImageIv.setImageResource(R.mipmap.icon_180_greyscale);
            DownloadImageManager.getInstance().setImage(ralmeVoPlayerBean, ralmeVoPlayerBean.getPlayerImageUrl(), ralmeVoPlayerViewHolder.profileImageIv);
            DownloadImageManager.getInstance().setImage(ralmeVoPlayerBean, "UserIcon_large_" + ralmeVoPlayerBean.getPlayerId(), ralmeVoPlayerViewHolder.profileImageIv);
        } else {
            ralmeVoPlayerViewHolder.profileImageIv.setImageResource(R.mipmap.icon_180_greyscale);
        }

        // Hidden on every bind, so the rebind after a successful change also clears the spinner
        // shown on click.
        ralmeVoPlayerViewHolder.workingPb.setVisibility(View.GONE);

        // Status comparison ignores case; any other status, including null, shows the empty
        // checkbox.
        if ("completed".equalsIgnoreCase(ralmeVoPlayerBean.getStatus())) {
            ralmeVoPlayerViewHolder.indicatorIv.setImageResource(R.mipmap.event_accepted);
        } else if ("incomplete".equalsIgnoreCase(ralmeVoPlayerBean.getStatus())) {
            ralmeVoPlayerViewHolder.indicatorIv.setImageResource(R.mipmap.event_declined);
        } else if ("pending_approval".equalsIgnoreCase(ralmeVoPlayerBean.getStatus())) {
            ralmeVoPlayerViewHolder.indicatorIv.setImageResource(R.mipmap.event_maybe);
        } else {
            ralmeVoPlayerViewHolder.indicatorIv.setImageResource(R.mipmap.empty_checkbox);
        }
        // The listener is replaced on every bind because rows are recycled. A player without edit
        // rights only gets a permission dialog.
        if (ralmeVoPlayerBean.isCanEdit()) {
            ralmeVoPlayerViewHolder.indicatorIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parent is checked before current, because the checks below read from both
                    // objects.
                    if (parentRalmeVoBean == null) {
                        Toast.makeText(context, context.getString(com.norsatia.sportTeamApp.R.string.common_parent_challenge_is_unavailable), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (currRalmeVoBean == null) {
                        Toast.makeText(context, context.getString(com.norsatia.sportTeamApp.R.string.common_curr_challenge_is_unavailable), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For non-admins, a "once" challenge is locked when the parent is complete.
                    // For daily, weekly and monthly challenges it is locked when the current
                    // period is complete, with a message matching the period.
                    if (!isAdmin) {
                        if ("once".equalsIgnoreCase(parentRalmeVoBean.getRecurringType()) && parentRalmeVoBean.isComplete()) {
                            new AlertDialog.Builder(context).setMessage(context.getString(com.norsatia.sportTeamApp.R.string.common_only_team_administrator_can_modify_completed_challenges)).setPositiveButton(context.getString(com.norsatia.sportTeamApp.R.string.common_ok), null).show();
                            return;
                        }
                        if ("daily".equalsIgnoreCase(parentRalmeVoBean.getRecurringType()) && currRalmeVoBean.isComplete()) {
                            new AlertDialog.Builder(context).setMessage(context.getString(com.norsatia.sportTeamApp.R.string.common_this_day_is_already_completed)).setPositiveButton(context.getString(com.norsatia.sportTeamApp.R.string.common_ok), null).show();
                            return;
                        }
                        if ("weekly".equalsIgnoreCase(parentRalmeVoBean.getRecurringType()) && currRalmeVoBean.isComplete()) {
                            new AlertDialog.Builder(context).setMessage(context.getString(com.norsatia.sportTeamApp.R.string.common_this_week_is_already_completed)).setPositiveButton(context.getString(com.norsatia.sportTeamApp.R.string.common_ok), null).show();
                            return;
                        }
                        if ("monthly".equalsIgnoreCase(parentRalmeVoBean.getRecurringType()) && currRalmeVoBean.isComplete()) {
                            new AlertDialog.Builder(context).setMessage(context.getString(com.norsatia.sportTeamApp.R.string.common_this_month_is_already_completed)).setPositiveButton(context.getString(com.norsatia.sportTeamApp.R.string.common_ok), null).show();
                            return;
                        }
                    }
                    // The spinner stays visible until success triggers a rebind or onFailure hides
                    // it.
                    ralmeVoPlayerViewHolder.workingPb.setVisibility(View.VISIBLE);
                    RalmeVoPlayerModelImpl ralmeVoPlayerModel = new RalmeVoPlayerModelImpl();
                    // The new status is chosen here. "completed" becomes "in_progress", or
                    // "incomplete" if the current period is already complete. Any other status,
                    // such as "incomplete" or "pending_approval", becomes "completed".
                    String status = "completed";
                    if ("completed".equalsIgnoreCase(ralmeVoPlayerBean.getStatus())) {
                        status = "in_progress";
                    }
                    if ("in_progress".equalsIgnoreCase(status)) {
                        if (currRalmeVoBean.isComplete()) {
                            status = "incomplete";
                        }

                    }

                    // The request is keyed by the player's challenge id and player id. Its result
                    // arrives through one of the two callbacks.
                    ralmeVoPlayerModel.setPlayerChallengeStatus(ralmeVoPlayerBean.getRalmeVoId(), ralmeVoPlayerBean.getPlayerId(), status, new OnRalmeVoPlayerListener() {
                        @Override
                        public void onSetStatusSuccess(RalmeVoPlayerBean resultRalmeVoPlayerBean) {
                            // The returned date and status are copied into the list's bean so the
                            // rebind from notifyItemChanged shows the server's values.
                            ralmeVoPlayerBean.setCompletedDate(resultRalmeVoPlayerBean.getCompletedDate());
                            ralmeVoPlayerBean.setStatus(resultRalmeVoPlayerBean.getStatus());
                            notifyItemChanged(position);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemStatusChanged(resultRalmeVoPlayerBean, position);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // On failure the bean is left unchanged; only the spinner is hidden
                            // and the message is shown in a dialog.
                            ralmeVoPlayerViewHolder.workingPb.setVisibility(View.GONE);
                            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(context.getString(com.norsatia.sportTeamApp.R.string.common_ok), null).show();
                        }
                    });
                }
            });
        } else {
            ralmeVoPlayerViewHolder.indicatorIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context).setMessage(context.getString(com.norsatia.sportTeamApp.R.string.common_team_challenge_missing_permission)).setPositiveButton(context.getString(com.norsatia.sportTeamApp.R.string.common_ok), null).show();

                }
            });
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RalmeVoPlayerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Looks up the row's five views once per inflated row so onBindViewHolder can reuse them.
     */
    class RalmeVoPlayerViewHolder extends RecyclerView.ViewHolder {

        public ImageView profileImageIv;
        public TextView descriptionTV;
        public TextView nameTv;
        public ImageView indicatorIv;
        public ProgressBar workingPb;


        public RalmeVoPlayerViewHolder(View itemView) {
            super(itemView);
            profileImageIv = itemView.findViewById(com.norsatia.sportTeamApp.R.id.iv_profile_image);
            descriptionTV = itemView.findViewById(com.norsatia.sportTeamApp.R.id.tv_description);
            nameTv = itemView.findViewById(com.norsatia.sportTeamApp.R.id.tv_name);
            indicatorIv = itemView.findViewById(com.norsatia.sportTeamApp.R.id.iv_indicator);
            workingPb = itemView.findViewById(com.norsatia.sportTeamApp.R.id.pb_working);
        }
    }


    /**
     * Callback for the host screen; onItemStatusChanged is called after the bean has been updated
     * and the row rebound.
     */
    public interface OnItemListener {
        void onItemClick(View view, RalmeVoPlayerBean dataBean, int position);

        void onItemStatusChanged(RalmeVoPlayerBean dataBean, int position);
    }

}
