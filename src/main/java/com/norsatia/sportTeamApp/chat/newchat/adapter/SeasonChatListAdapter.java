/*
 * Binds a mixed list in which each TeamBean becomes a team header and every other Bean is treated
 * as a GroupMemberBean player row. A team header shows an up or down arrow based on isExpanded and
 * reports taps by team id. A player row shows a name, an avatar and a checkbox, and it reports the
 * new checked state on each tap. The adapter leaves updating the beans' expanded and selected
 * flags to the OnItemClickListener.
 */
package com.norsatia.sportTeamApp.chat.newchat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.MultiLayoutsBaseAdapter;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

import javax.annotation.Nonnull;

public class SeasonChatListAdapter extends MultiLayoutsBaseAdapter<Bean> {

  /**
   * View type codes that getItemType returns and onBinds receives back.
   */
  public static final int TEAM = 0;
  public static final int PLAYER = 1;

  public interface OnItemClickListener {
    void onTeamClick(@NonNull String teamId);

    void onCheckBoxClick(@NonNull GroupMemberBean bean, boolean isSelected);
  }

  @Nonnull
  private final OnItemClickListener onItemClickListener;

  /**
   * The listener may be null despite the field's annotation, so every callback site checks for
   * null before calling it.
   */
  public SeasonChatListAdapter(@Nonnull List<Bean> lists, @Nonnull Context context, @Nonnull int[] layoutIDs,
                               @Nullable OnItemClickListener onItemClickListener) {
    super(lists, context, layoutIDs);
    this.onItemClickListener = onItemClickListener;
  }

  @UiThread
  @Override
  public final int getItemType(int position) {
    // Any item that is not a TeamBean is classed as PLAYER and later cast to GroupMemberBean, so a
    // Bean of any other type would throw ClassCastException on bind.
    final Bean Bean = items.get(position);
    return Bean instanceof TeamBean ? TEAM : PLAYER;
  }

  @UiThread
  @Override
  public void onBinds(@Nonnull BaseHolder holder, @Nonnull final Bean Bean, int position, final int viewType) {
    switch (viewType) {
      case TEAM: {
        final TeamBean team = (TeamBean) Bean;
        ((TextView) holder.getView(R.id.tv_team_name)).setText(team.getName());
        ImageView teamArrow = holder.getView(R.id.iv_team_arrow);
        final LinearLayout linearLayout = holder.getView(R.id.llyt_item_view);
        RelativeLayout rlytTeam = holder.getView(R.id.rlyt_team_name);
        if (team.isExpanded()) {
          teamArrow.setImageResource(R.mipmap.arrow_up);
        } else {
          teamArrow.setImageResource(R.mipmap.arrow_down);
        }
        // Only the team name area reacts to taps; it reports the id and leaves expanding or
        // collapsing to the listener.
        rlytTeam.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (SeasonChatListAdapter.this.onItemClickListener != null) {
              SeasonChatListAdapter.this.onItemClickListener.onTeamClick(team.getId());
            }
          }
        });

        break;
      }
      case PLAYER: {
        final GroupMemberBean player = (GroupMemberBean) Bean;
        holder.setText(R.id.tv_user, player.getName());
        ImageView imageView = holder.getView(R.id.iv_user);
        String key = "UserIcon_" + player.getId();
        boolean isExistImage = DownloadImageManager.getInstance().setImage(player, key, imageView);
        if (!isExistImage) {
          imageView.setImageResource(R.mipmap.profile_placeholder);
        }
        final CheckBox checkBox = holder.getView(R.id.cb_select);
        // Cleared before setChecked so that restoring state on a recycled row does not fire a
        // change listener left from an earlier bind.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(View.VISIBLE);
        Log.e("name:", player.getName());
        Log.e("isSelected: ", player.isSelected() ? "YES" : "NO");
        checkBox.setChecked(player.isSelected());
        checkBox.setClickable(true);

        // When a click listener runs, the checkbox has already toggled itself, so isChecked gives
        // the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (SeasonChatListAdapter.this.onItemClickListener != null) {
              SeasonChatListAdapter.this.onItemClickListener.onCheckBoxClick(player, checkBox.isChecked());
            }
          }
        });

        final RelativeLayout rlytItem = holder.getView(R.id.rlyt_cell);
        rlytItem.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A tap elsewhere on the row toggles the box in code. setChecked does not fire the
            // checkbox's click listener, so the listener hears about the change only once.
            checkBox.setChecked(!checkBox.isChecked());
            if (SeasonChatListAdapter.this.onItemClickListener != null) {
              SeasonChatListAdapter.this.onItemClickListener.onCheckBoxClick(player, checkBox.isChecked());
            }
          }
        });

        break;
      }
    }

  }
}
