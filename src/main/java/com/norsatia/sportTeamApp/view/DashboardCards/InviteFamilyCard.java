/*
 * Shows an invite-family card and, when its button is tapped, lets the user add contacts for one
 * of their players. refreshView fills the image, title, body and button label from an
 * InviteFamilyBean. setTeamBean supplies the team for analytics and setPlayerBeans supplies the
 * players to choose from, and both must be called before a tap. onClick logs an analytics event,
 * then branches on the player count: none shows a toast, one opens AddContactActivity directly,
 * and two or more open a dialog of player names whose chosen row opens the same activity for that
 * player.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.InviteFamilyBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.player.contact.AddContactActivity;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.List;

public class InviteFamilyCard extends BaseHolder<InviteFamilyBean> {
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_body)
    TextView tv_card_body;
    @BindView(R.id.card_action_btn)
    Button card_action_btn;
    @BindView(R.id.iv_card_image)
    ImageView iv_card_image;
    InviteFamilyBean inviteFamilyBean;
    TeamBean teamBean;
    /**
     * Raw List filled by setPlayerBeans, so elements are cast to PlayerBean when read.
     */
    List playerBeans;
    private FirebaseAnalytics mFirebaseAnalytics;
    public InviteFamilyCard(Context context){
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    @Override
    public View initView(){
        // Inflates the same invite_members_card layout as InviteMembersCard, so both cards bind
        // the same view ids.
        View view = View.inflate(context, R.layout.invite_members_card, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void refreshView(InviteFamilyBean inviteFamilyBean){
        this.inviteFamilyBean = inviteFamilyBean;
        // Picasso loads the image from the bean's URL asynchronously and sets it on the view when
        // the image is ready.
        Picasso.get().load(this.inviteFamilyBean.getImageUrl()).into(iv_card_image);
        tv_card_title.setText(this.inviteFamilyBean.getTitle());
        tv_card_body.setText(this.inviteFamilyBean.getBody());
        card_action_btn.setText(this.inviteFamilyBean.getButtonText());
    }
    @OnClick({R.id.card_action_btn})
    public void onClick(View view){
        int id = view.getId();
        switch (id) {
            case R.id.card_action_btn:
                Bundle bundle = new Bundle();
                bundle.putString("type", "tl_invite_family_button");
                bundle.putString("team_id", teamBean.getId());
                bundle.putString("source", "team_dashboard_page");
                bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                mFirebaseAnalytics.logEvent("tl_invite_family_button_clicked", bundle);

                // With zero players there is nobody to add a contact for, so the user only sees a
                // toast and no screen opens.
                if (playerBeans.size() == 0) {
                    Toast.makeText(context, context.getString(R.string.common_could_not_find_any_attached_players), Toast.LENGTH_LONG).show();
                    return;
                } else if (playerBeans.size() == 1) {
                    Intent intent = new Intent(context, AddContactActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("addContact",true);
                    intent.putExtra("ownerOrAdmin",((PlayerBean)playerBeans.get(0)).getOwnerOrAdmin());
                    intent.putExtra("playerId",((PlayerBean)playerBeans.get(0)).getId());
                    context.startActivity(intent);
                    return;
                }
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
                builderSingle.setTitle(context.getString(R.string.common_invite_contacts_for_players));
                // The adapter wraps playerBeans as given, so row positions match list indexes, and
                // that is what lets the dialog's which value pick the right player below.
                final ArrayAdapter<PlayerBean> arrayAdapter = new ArrayAdapter<PlayerBean>(
                        context, android.R.layout.simple_list_item_1, playerBeans) {

                    // The inflater is fetched once, from the card's context, when the adapter is
                    // created.
                    final LayoutInflater inflater = (LayoutInflater) InviteFamilyCard.this.context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    int layoutId = android.R.layout.simple_list_item_1;

                    class ViewHolder {
                        TextView textView;
                    }
                    // A single holder field is reassigned on every getView call and only carries
                    // the holder within one call.
                    ViewHolder holder;
                    @Override
                    @NonNull
                    public View getView(final int position,
                                        @Nullable View convertView, @NonNull final ViewGroup parent) {

                        if (inflater == null) return null;

                        // A recycled row already holds its ViewHolder in the tag, so only new rows
                        // are inflated and searched with findViewById; this avoids repeating those
                        // steps while the list scrolls.
                        if (convertView == null) {
                            convertView = inflater.inflate(layoutId, null);

                            holder = new ViewHolder();
                            holder.textView = convertView.findViewById(android.R.id.text1);

                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }
                        // Rows show the player's name rather than the toString text that
                        // ArrayAdapter would use by default.
                        holder.textView.setText(getItem(position).getName());

                        return convertView;
                    }
                };

                // which is the tapped row's position. For example, tapping the third row gives
                // which 2, so playerBeans.get(2) is the player whose contacts are added.
                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, AddContactActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("addContact",true);
                        intent.putExtra("ownerOrAdmin",((PlayerBean)playerBeans.get(which)).getOwnerOrAdmin());
                        intent.putExtra("playerId",((PlayerBean)playerBeans.get(which)).getId());
                        context.startActivity(intent);

                    }
                });
                // The dialog has no buttons of its own, so choosing a row is the only way to start
                // AddContactActivity from it.
                builderSingle.create().show();
                break;
        }
    }
    public void setPlayerBeans(List<PlayerBean> playerBeans){
        this.playerBeans = playerBeans;
    }
    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }
}
