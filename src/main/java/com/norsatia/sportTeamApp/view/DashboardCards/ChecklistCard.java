/*
 * Dashboard card for one checklist. refreshView sets the title, a due or reminder line, and, for
 * "fees" checklists, an amount and a pay label on the button. Tapping the button logs an analytics
 * event and then takes one of two paths: fees checklists open the first assignment's token URL
 * externally, and other types open ViewChecklistActivity. setTeamBean and refreshView must both
 * run before a tap, since onClick reads teamBean and checklistBean.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.ChecklistAssignmentBean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.checklists.activity.ViewChecklistActivity;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

public class ChecklistCard extends BaseHolder<ChecklistBean> {
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_checklist_amount)
    TextView tv_checklist_amount;
    @BindView(R.id.tv_checklist_due)
    TextView tv_checklist_due;
    @BindView(R.id.tv_card_btn)
    TextView tv_card_btn;
    ChecklistBean checklistBean;

    TeamBean teamBean;
    private FirebaseAnalytics mFirebaseAnalytics;

    public ChecklistCard(Context context) {
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.checklist_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView(ChecklistBean checklistBean) {
        this.checklistBean = checklistBean;
        // Defaults are reset on every refresh, so a holder reused for a non-fees checklist does
        // not keep the pay label or amount from an earlier fees one.
        tv_card_btn.setText(context.getString(R.string.common_view_details));
        tv_checklist_amount.setVisibility(View.INVISIBLE);
        // The type is compared case-insensitively, so "Fees" or "FEES" also takes this branch. A
        // null type would throw.
        if( this.checklistBean.getType().equalsIgnoreCase("fees") ) {
            tv_card_btn.setText(context.getString(R.string.common_pay_now));
            tv_checklist_amount.setVisibility(View.VISIBLE);
            // The symbol and amount are joined with no space. For example, a symbol "$" and amount
            // "25" show "$25".
            tv_checklist_amount.setText( this.checklistBean.getCurrencySymbol() + this.checklistBean.getAmount());
        }
        tv_checklist_due.setText(context.getString(R.string.common_reminder));
        // An empty due date keeps the reminder text. Otherwise the date is formatted with pattern
        // "MMM d", an abbreviated month name and day, and inserted into the common_due_xs string.
        if( ! this.checklistBean.getDueDate().isEmpty() ) {
            tv_checklist_due.setText(context.getString(R.string.common_due_xs, this.checklistBean.getFormattedDueDate("MMM d")));

        }
        tv_card_title.setText(this.checklistBean.getName());
    }

    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }

    @OnClick(R.id.tv_card_btn)
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_card_btn:

                Bundle bundle = new Bundle();
                bundle.putString("type", "checklist_card");
                bundle.putString("team_id", teamBean.getId());
                // The association id is an int on TeamBean and is converted to a string for the
                // analytics bundle.
                bundle.putString("association_id", Integer.toString(teamBean.getAssociationId()));
                bundle.putString("source", "team_dashboard_page");
                bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                mFirebaseAnalytics.logEvent("tl_dashboard_card", bundle);

                if( this.checklistBean.getType().equalsIgnoreCase("fees") ){
                    // URL_OPENED is posted before the browser launches, so any observers run
                    // before the app leaves the foreground.
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.URL_OPENED, null);
                    // Only the first assignment is used. An empty assignment list throws here, and
                    // the cast fails if the element is not a ChecklistAssignmentBean.
                    ChecklistAssignmentBean checklistassignmentBean = (ChecklistAssignmentBean)this.checklistBean.getChecklistAssignments().get( 0 );
                    Intent onlineorderIntent = new Intent(Intent.ACTION_VIEW);
                    onlineorderIntent.setData(Uri.parse(checklistassignmentBean.getTokenUrl()));
                    context.startActivity(onlineorderIntent);

                }else{
                    // Non-fees checklists open the in-app viewer with both beans as extras.
                    // CLEAR_TOP reuses an existing ViewChecklistActivity in the task instead of
                    // stacking a new one.
                    Intent intent = new Intent(context, ViewChecklistActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("teamBean", teamBean);
                    intent.putExtra("checklistBean", checklistBean);
                    context.startActivity(intent);

                }
                break;

        }
    }
}
