/*
 * Fills one checklist row from a ChecklistBean, showing the name, a status icon, a due-date line,
 * a fee block and an editor-only completion count. Each section first hides its views and then
 * shows them only when its condition holds, so a row's state comes only from the bean being bound.
 * Strings come from the adapter's context, and fee amounts are joined directly to the bean's
 * currency symbol.
 */
package com.norsatia.sportTeamApp.checklists.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.ChecklistBean;

import java.util.List;

public class AllChecklistsAdapter extends BaseRecycleAdapter<ChecklistBean> {
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, ChecklistBean bean, OnItemClickCallbackListener listener);
    }
    public interface OnItemClickCallbackListener {
        void onItemClickCompleteClick();
    }

    OnItemClickListener itemClickListener;

    public AllChecklistsAdapter(List<ChecklistBean> list, Context context, int cellLayoutResId, OnItemClickListener listener) {
        super(list, context, cellLayoutResId);

        itemClickListener = listener;
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable final ChecklistBean bean, final int position) {
        ImageView image = (ImageView) holder.getView(R.id.iv_status);
        TextView tvDescription = (TextView) holder.getView(R.id.tv_description);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvCollected = (TextView) holder.getView(R.id.tv_collected);
        TextView tvDueDate = (TextView) holder.getView(R.id.tv_due_date);
        TextView tvPriceLabel = (TextView)holder.getView(R.id.tv_price_label);
        RelativeLayout paymentLayout = (RelativeLayout)holder.getView(R.id.price_layout);
        LinearLayout adminLayout = (LinearLayout) holder.getView(R.id.admin_completed_layout);
        LinearLayout titleLayout = (LinearLayout) holder.getView(R.id.title_layout);

        tvName.setText(bean.getName());
        // The icon appears only when at least one of the user's players is connected. Completed
        // equal to connected shows the accepted icon, so 3 of 3 shows it and 2 of 3 shows
        // needs_action.
        if(bean.getUserConnectedPlayers() > 0) {
            image.setVisibility(View.VISIBLE);
            if (bean.getUserCompletedPlayers() == bean.getUserConnectedPlayers())
                image.setImageResource(R.mipmap.event_accepted);
            else
                image.setImageResource(R.mipmap.needs_action);
        }
        else
            image.setVisibility(View.GONE);

        // Starts from the no-due-date text and replaces it only when the bean has a raw due date
        // that also formats to a non-empty string.
        String dueDateStr = context.getString(R.string.common_no_due_date);
        if(!bean.getDueDate().isEmpty()) {
            String dateStr = bean.getFormattedDueDate("MMM d, yyyy");
            if(!dateStr.isEmpty())
            dueDateStr = context.getString(R.string.common_due_xs, dateStr);
        }
        // A second fallback covers the case where the chosen resource string itself came out
        // empty.
        if(dueDateStr.isEmpty())
            dueDateStr = context.getString(R.string.common_no_due_date);

        tvDueDate.setText(dueDateStr);
        // This overwrites the text set just above, adding the closed suffix once the due date has
        // passed.
        if(bean.isPassedDue())
            tvDueDate.setText(dueDateStr + " - " + context.getString(R.string.common_closed));

        // Hidden on every bind, so only checklists whose type is "fees" (in any letter case) show
        // the price block.
        paymentLayout.setVisibility(View.GONE);
        if(bean.getType().equalsIgnoreCase("fees")) {
            paymentLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the collected line's space in the layout for users
            // who can't edit.
            tvCollected.setVisibility(View.INVISIBLE);
            // The symbol and amount are joined with no separator, so "$" and an amount of 25 give
            // "$25".
            tvPriceLabel.setText(bean.getCurrencySymbol() + bean.getAmount());

            if(bean.isCanEdit()) {
                tvCollected.setVisibility(View.VISIBLE);
                tvCollected.setText(context.getString(R.string.checklists_xs_xs_collected, bean.getCurrencySymbol(), bean.getCollectedAmountFormatted()));
            }
        }

        // Only editors see the completion count; 4 of 10 complete reads "4/10 " followed by the
        // localized complete word.
        adminLayout.setVisibility(View.GONE);
        if(bean.isCanEdit()){
            adminLayout.setVisibility(View.VISIBLE);
            tvDescription.setText(bean.getTotalCompleted() + "/" + bean.getTotalPlayers() + " " + context.getString(R.string.common_complete));
        }
    }
}
