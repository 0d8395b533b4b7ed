/*
 * Lets the user pick which players a checklist is assigned to, from a list received through the
 * launching Intent, and returns the choice as the activity result. init reads the extras
 * "available_players", "player_ids" and "everyone_selected" and shows the players in a
 * RecyclerView through AssignToAdapter. Checkbox changes come back through playerCheckboxClicked,
 * which updates selectedPlayerIds, selectedCount, everyoneSelected and each PlayerBean's selected
 * flag together, then refreshes the adapter. The code relies on an entry named "everyone" at index
 * 0 that stands for all other players. Done returns the same three extras, while back returns no
 * data.
 */
package com.norsatia.sportTeamApp.checklists.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.checklists.adapter.AssignToAdapter;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SelectAssignToActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.iv_back)
    ImageView backIV;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Raw lists: availablePlayers holds PlayerBean objects and selectedPlayerIds holds their
     * String ids; both are replaced by the Intent extras in init.
     */
    List availablePlayers = new ArrayList<>();
    List selectedPlayerIds = new ArrayList<>();
    boolean everyoneSelected = false;
    private AssignToAdapter adapter;
    /**
     * Kept equal to selectedPlayerIds.size() by every update path, and compared with the number of
     * non-everyone players to decide everyoneSelected.
     */
    int selectedCount = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycle_view;
    }

    /**
     * init reads the Intent and builds the list, so the fields above hold only their defaults
     * until the first resume.
     */
    @Override
    protected void onFirstResume() {
       
        init();
    }



    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back: {
                // Result code 0 is Activity.RESULT_CANCELED, and no Intent is returned.
                setResult(0,null);
                goBack();
                break;
            }

            case R.id.tv_save: {
                // Done is refused while no player is selected; the user gets an alert instead of a
                // result.
                if (selectedPlayerIds.size() == 0){
                    showMessage(getString(R.string.please_select_players));
                }
                else {
                    Intent returnIntent = new Intent();
                    // The lists go back under the same keys they came in with, including each
                    // PlayerBean's updated selected flag, so the caller can pass the result
                    // straight back in on the next launch.
                    returnIntent.putExtra("available_players", (Serializable) availablePlayers);
                    returnIntent.putExtra("player_ids", (Serializable) selectedPlayerIds);
                    returnIntent.putExtra("everyone_selected", Boolean.valueOf(everyoneSelected));
                    setResult(Activity.RESULT_OK, returnIntent);
                    goBack();
                }
                break;
            }
        }
    }


    private void init() {
        titleTv.setText(R.string.common_select_players);
        saveTv.setText(R.string.common_done);

        availablePlayers = (List) getIntent().getSerializableExtra("available_players");
        selectedPlayerIds = (List) getIntent().getSerializableExtra("player_ids");
        everyoneSelected = getIntent().getBooleanExtra("everyone_selected", false);
        // A missing "player_ids" extra gives a count of 0 here rather than an exception.
        selectedCount = selectedPlayerIds == null ? 0 : selectedPlayerIds.size();

        mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);
        // 0 dp of spacing with one column, so the decoration leaves the rows flush.
        int spacing = DisplayUtil.dip2px(SelectAssignToActivity.this, 0);
        recycleView.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));
        OverScrollDecoratorHelper.setUpOverScroll(recycleView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        adapter = new AssignToAdapter(availablePlayers, this, R.layout.assign_players_cell);
        recycleView.setAdapter(adapter);
    }


    /**
     * The row whose name equals "everyone", ignoring case, toggles all players; any other row
     * toggles only that player.
     */
    public void playerCheckboxClicked(PlayerBean playerBean, boolean isChecked) {
        if (playerBean.getName().equalsIgnoreCase("everyone")) {
            allPlayersSelected(playerBean, isChecked);
        } else {
            playerSelected(playerBean, isChecked);

        }
    }


    /**
     * The everyone entry itself gets the selected flag but is never added to the ids or the count.
     * Example: with "everyone" plus three players, checking gives selectedCount 3 and three ids,
     * and unchecking leaves both empty with every flag false.
     */
    public void allPlayersSelected(PlayerBean playerBean, boolean isChecked) {
        if (isChecked) {
            everyoneSelected = true;
            // The count and ids are rebuilt in the loop below, so both are reset first.
            selectedPlayerIds.clear();
            selectedCount = 0;
        } else {
            everyoneSelected = false;
            selectedPlayerIds.clear();
            selectedCount = 0;
        }
        for (int i = 0; i < availablePlayers.size(); i++) {

            ((PlayerBean) availablePlayers.get(i)).setSelected(isChecked);
            if (!(((PlayerBean) availablePlayers.get(i)).getName().equalsIgnoreCase("everyone"))) {
                if (isChecked) {
                    selectedCount++;
                    selectedPlayerIds.add(((PlayerBean) availablePlayers.get(i)).getId());
                }
            }
        }
        adapter.refreshDatas(availablePlayers);
    }

    /**
     * The contains checks make a repeated check or uncheck of the same player harmless, so the
     * count cannot drift from the id list.
     */
    public void playerSelected(PlayerBean playerBean, boolean isChecked) {
        String playerid = playerBean.getId();
        if (isChecked) {
            if (!selectedPlayerIds.contains(playerid)) {
                selectedCount++;
                selectedPlayerIds.add(playerid);
            }
        } else {
            if (selectedPlayerIds.contains(playerid)) {
                selectedCount--;
                selectedPlayerIds.remove(playerid);
            }
        }
        for (int i = 0; i < availablePlayers.size(); i++) {
            if (((PlayerBean) availablePlayers.get(i)).getId().equalsIgnoreCase(playerid)) {
                ((PlayerBean) availablePlayers.get(i)).setSelected(isChecked);
            }
        }
        // Example: availablePlayers holds "everyone" and four players. Once the fourth player is
        // checked, selectedCount is 4 == 5 - 1, so everyoneSelected becomes true and the entry at
        // index 0 is ticked; unchecking any one drops the count to 3 and clears it.
        if (selectedCount == availablePlayers.size() - 1) {
            everyoneSelected = true;
        } else {
            everyoneSelected = false;
        }
        if (everyoneSelected) {
            ((PlayerBean) availablePlayers.get(0)).setSelected(true);
        } else {
            ((PlayerBean) availablePlayers.get(0)).setSelected(false);
        }

        adapter.refreshDatas(availablePlayers);
    }



    /**
     * Resets the inherited dialogDismissed flag, then shows the text in an alert with a single OK
     * button.
     */
    public void showMessage(String message) {
        dialogDismissed = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)},
                true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
