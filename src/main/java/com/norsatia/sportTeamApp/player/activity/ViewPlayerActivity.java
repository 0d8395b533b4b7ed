/*
 * Shows one player's profile, contacts and badges, and lets the user edit or delete that player
 * when the loaded player allows it. onFirstResume reads the extras, builds both adapters, selects
 * the Details tab and calls loadPlayer. The presenter answers through showPlayer, showMessage,
 * editSuccess and deleteSuccess. A CONTACT_UPDATE notification, a saved edit and an added
 * recommended contact all go back through loadPlayer, so the screen is always rebuilt from the
 * server's reply. The editMode flag is shared by the header button, showDetails, updateUI and the
 * contact row clicks, and onDestroy unregisters the observer before it clears mPresenter.
 */
package com.norsatia.sportTeamApp.player.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.challenges.activity.AllChallengesActivity;
import com.norsatia.sportTeamApp.challenges.adapter.PlayerChallengeBadgeListAdapter;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.player.contact.AddContactActivity;
import com.norsatia.sportTeamApp.player.contact.ContactAdapter;
import com.norsatia.sportTeamApp.player.contract.PlayerContract;
import com.norsatia.sportTeamApp.player.presenter.PlayerPresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * A player of the roster: profile, contacts (family and fans) and challenge badges. Players the
 * user may edit get an edit mode for the profile and the contacts, and may be deleted. Started
 * with the "playerBean" and "teamBean" extras; the player is loaded again from the server by id.
 */
public class ViewPlayerActivity extends BaseActivity implements PlayerContract.View, NotificationCenter.Notifiable {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_add_contact)
    TextView addContactTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tv_badges_earned)
    TextView badgesEarnedTv;
    @BindView(R.id.tv_badge_inspirational_message)
    TextView badgeInspirationalMessageTv;
    @BindView(R.id.tv_no_badges_earned)
    TextView noBadgesEarnedTv;
    @BindView(R.id.fl_profile_image)
    FrameLayout profileImageFl;
    @BindView(R.id.fl_view_profile)
    FrameLayout viewProfileFl;
    @BindView(R.id.fl_edit_profile)
    FrameLayout editProfileFl;
    @BindView(R.id.fl_contact_list)
    FrameLayout contactListFl;
    @BindView(R.id.ll_badges)
    LinearLayout badgesLL;
    @BindView(R.id.llyt_contact)
    LinearLayout contactLL;
    @BindView(R.id.bt_delete)
    Button deleteBt;
    @BindView(R.id.bt_details)
    Button detailsBt;
    @BindView(R.id.bt_badges)
    Button badgesBt;
    @BindView(R.id.llyt_content)
    LinearLayout contentLy;
    @BindView(R.id.empty_state_view)
    LinearLayout emptyState;
    @BindView(R.id.ll_no_badges_earned)
    LinearLayout noBadgesEarnedLy;
    @BindView(R.id.rlyt_header)
    RelativeLayout headerRlyt;
    @BindView(R.id.rv_badges)
    RecyclerView badgesRv;

    /**
     * Tag of the delete confirmation, handed back in onButtonClicked.
     */
    private static final int DELETE_PLAYER = 1;

    /**
     * Created in onCreate and set to null in onDestroy; the recommended-contact callback checks
     * for null so a reply that arrives after destroy does nothing.
     */
    private PlayerContract.Presenter mPresenter;

    /**
     * Starts as the intent extra, is replaced by every showPlayer, and is written to by savePlayer
     * just before it is sent to editPlayer.
     */
    private PlayerBean playerBean;
    private TeamBean teamBean;
    /**
     * Replaced as a whole in showPlayer and handed to the adapter in updateUI, so the row click
     * listener can index it by the same position the list shows.
     */
    private List<ContactBean> contactList = new ArrayList<>();
    private ContactAdapter contactAdapter;
    private PlayerChallengeBadgeListAdapter badgeAdapter;

    /**
     * Read by showDetails to choose the profile frame, by updateUI for the header label, and by
     * the row click listener to choose between editing and read-only.
     */
    private boolean editMode = false;
    /**
     * Stays false until the player has been shown once; a failure before that leaves the empty
     * state on screen.
     */
    private boolean playerLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so a contact saved on AddContactActivity
        // reloads this player while the screen exists.
        mPresenter = new PlayerPresenter(this);
        // Contacts are added, edited and deleted on AddContactActivity, which posts CONTACT_UPDATE.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CONTACT_UPDATE, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_player;
    }

    @Override
    protected void onFirstResume() {
        // The "playerBean" extra is required: without it, getName on the next line throws before
        // anything is shown.
        playerBean = (PlayerBean) getIntent().getSerializableExtra("playerBean");
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");

        titleTv.setText(playerBean.getName());
        // The permission-driven buttons stay hidden until updateUI has a loaded player to read
        // them from.
        saveTv.setVisibility(View.GONE);
        addContactTv.setVisibility(View.GONE);
        deleteBt.setVisibility(View.GONE);
        // Content and empty state are both hidden until the first reply: showPlayer reveals the
        // content, and a failure before any load reveals the empty state.
        contentLy.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);

        contactAdapter = new ContactAdapter(this, contactList, R.layout.contact_list_item);
        ListView contactLv = contactListFl.findViewById(R.id.lv_contact);
        contactLv.setAdapter(contactAdapter);
        // A tapped contact opens for editing in edit mode and read-only otherwise; recommended
        // contacts are added with their own button.
        contactLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes contactList, which is the same list the adapter was last
                // refreshed with.
                ContactBean contact = contactList.get(position);
                if (contact.isRecommended()) {
                    return;
                }
                if (editMode) {
                    didSelectContact(contact, true);
                } else {
                    didClickContact(contact);
                }
            }
        });

        badgesRv.setLayoutManager(new LinearLayoutManager(this));
        badgeAdapter = new PlayerChallengeBadgeListAdapter(new ArrayList<RalmeVoBean>(), this, R.layout.player_challenge_badge_item);
        badgesRv.setAdapter(badgeAdapter);

        // Selects the Details tab before the load, so the tab buttons are in a known state when
        // the content appears.
        showDetails();
        loadPlayer();
    }

    private void loadPlayer() {
        showWaitDialog(getString(R.string.common_loading), true, 1);
        // No dialog from the HTTP layer and no cached reply, so an edit shows at once.
        mPresenter.loadPlayerDetail(playerBean.getId(), false, false);
    }

    @OnClick({R.id.iv_back, R.id.tv_add_contact, R.id.tv_save, R.id.bt_delete, R.id.bt_details, R.id.bt_badges, R.id.bt_no_badges_earned})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_add_contact:
                openContact(null, false);
                break;
            case R.id.tv_save:
                // The header button works in two steps: the first tap opens the form and the
                // second saves it. Edit mode ends only in editSuccess, so a failed save leaves the
                // form open with the typed values.
                if (editMode) {
                    savePlayer();
                } else {
                    setEditMode(true);
                }
                break;
            case R.id.bt_delete:
                // DELETE_PLAYER is passed as the dialog's param and comes back in onButtonClicked,
                // which tells this dialog apart from the OK-only alerts.
                showAlertDialog(null, Constants.DELETE_PLAYER_CHECK_TIP,
                        new String[]{getString(R.string.common_cancel), getString(R.string.common_delete)}, true, true, DELETE_PLAYER);
                break;
            case R.id.bt_details:
                showDetails();
                break;
            case R.id.bt_badges:
                showBadges();
                break;
            case R.id.bt_no_badges_earned:
                Intent intent = new Intent(this, AllChallengesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("teamBean", teamBean);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                break;
        }
    }

    /**
     * Button 1 of the delete confirmation is "delete", button 0 is "cancel".
     */
    @Override
    public void onButtonClicked(Dialog dialog, int which, Object param) {
        // The null check is needed because showMessage opens its alert with a null param, and
        // casting null to int would throw when it is unboxed.
        if (param != null && DELETE_PLAYER == (int) param && which == 1) {
            showSaveDialog(getString(R.string.common_deleting), true, 1);
            mPresenter.deletePlayer(playerBean.getId());
        }
    }

    private void showDetails() {
        detailsBt.setSelected(true);
        badgesBt.setSelected(false);
        // In the Details tab, only one of the view frame and the edit frame is visible, as chosen
        // by editMode.
        viewProfileFl.setVisibility(editMode ? View.GONE : View.VISIBLE);
        editProfileFl.setVisibility(editMode ? View.VISIBLE : View.GONE);
        contactLL.setVisibility(View.VISIBLE);
        badgesLL.setVisibility(View.GONE);
    }

    private void showBadges() {
        detailsBt.setSelected(false);
        badgesBt.setSelected(true);
        viewProfileFl.setVisibility(View.GONE);
        editProfileFl.setVisibility(View.GONE);
        contactLL.setVisibility(View.GONE);
        badgesLL.setVisibility(View.VISIBLE);
    }

    /**
     * Edit mode shows the profile form in place of the profile and lets each contact row be
     * opened for editing; the header button turns from edit into save.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        saveTv.setText(editMode ? R.string.common_save : R.string.common_edit);
        // The form is filled from the current bean only when edit mode starts, so each edit begins
        // from the last loaded values, not from text left in the form earlier.
        if (editMode) {
            ((EditText) editProfileFl.findViewById(R.id.et_name)).setText(playerBean.getName());
            ((EditText) editProfileFl.findViewById(R.id.et_email)).setText(playerBean.getEmail());
            ((EditText) editProfileFl.findViewById(R.id.et_phone)).setText(playerBean.getPhone());
            ((EditText) editProfileFl.findViewById(R.id.et_position)).setText(playerBean.getPosition());
            ((EditText) editProfileFl.findViewById(R.id.et_jersey_number)).setText(playerBean.getJersey());
        }
        contactAdapter.setEditMode(editMode);
        // Switches back to the Details tab, so entering or leaving edit mode from the Badges tab
        // also shows the profile.
        showDetails();
    }

    /**
     * The form's fields go into the player bean; the other profile fields are sent as loaded.
     */
    private void savePlayer() {
        // Each value is trimmed and stored as typed. Nothing is validated here, so a cleared field
        // is sent as an empty string.
        playerBean.setName(((EditText) editProfileFl.findViewById(R.id.et_name)).getText().toString().trim());
        playerBean.setEmail(((EditText) editProfileFl.findViewById(R.id.et_email)).getText().toString().trim());
        playerBean.setPhone(((EditText) editProfileFl.findViewById(R.id.et_phone)).getText().toString().trim());
        playerBean.setPosition(((EditText) editProfileFl.findViewById(R.id.et_position)).getText().toString().trim());
        playerBean.setJersey(((EditText) editProfileFl.findViewById(R.id.et_jersey_number)).getText().toString().trim());
        showSaveDialog(getString(R.string.common_saving), true, 1);
        // The bean is changed before the server answers. If the save fails, the screen keeps these
        // values until the next loadPlayer replaces the bean.
        mPresenter.editPlayer(playerBean);
    }

    /**
     * contact null opens an empty contact form for this player; otherwise the contact opens for
     * editing or, with viewOnly, read-only.
     */
    private void openContact(@Nullable ContactBean contact, boolean viewOnly) {
        Intent intent = new Intent(this, AddContactActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("playerId", playerBean.getId());
        intent.putExtra("ownerOrAdmin", playerBean.getOwnerOrAdmin());
        // addContact is true exactly when there is no contact, and only then are the contact and
        // viewOnlyMode extras left out.
        intent.putExtra("addContact", contact == null);
        if (contact != null) {
            intent.putExtra("contactBean", contact);
            intent.putExtra("viewOnlyMode", viewOnly);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Called by ContactAdapter for a row tapped in edit mode.
     */
    public void didSelectContact(ContactBean contact, boolean editMode) {
        // With editMode true, viewOnly becomes false and the contact opens for editing.
        openContact(contact, !editMode);
    }

    /**
     * Called by ContactAdapter for a row tapped outside edit mode.
     */
    public void didClickContact(ContactBean contact) {
        openContact(contact, true);
    }

    /**
     * Adds a contact the server recommends for this player (a contact the player has on another
     * team), then loads the player again.
     */
    public void addRecommendedContact(ContactBean contact) {
        showSaveDialog(getString(R.string.common_saving), true, 1);
        // The request parameters follow the callbacks as alternating name and value arguments.
        HttpManager.getInstance().asyncPost(Conf.ADD_SUGGESTED_CONTACT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                // Once onDestroy has run, the reply is dropped without touching the dialog or
                // reloading.
                if (mPresenter == null) {
                    return null;
                }
                dismissDialog();
                // The reload brings back the contact list, with the recommended contact now stored
                // on this player.
                loadPlayer();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                // The failure goes through showMessage, which also closes the saving dialog.
                showMessage(result);
            }
        }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "player_id", playerBean.getId(),
                "contact_id", contact.getId());
    }

    @Override
    public void showPlayer(PlayerBean bean, List<ContactBean> contactBeans) {
        dismissDialog();
        // From now on, a failure keeps the content on screen instead of switching to the empty
        // state.
        playerLoaded = true;
        playerBean = bean;
        contactList = contactBeans;
        updateUI();
    }

    private void updateUI() {
        contentLy.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);
        titleTv.setText(playerBean.getName());

        // The cached icon of the player, the one the roster shows.
        DownloadImageManager.getInstance().setImage(playerBean, "UserIcon_" + playerBean.getId(),
                (ImageView) profileImageFl.findViewById(R.id.iv_player));

        ((TextView) viewProfileFl.findViewById(R.id.tv_player_name)).setText(playerBean.getName());
        ((TextView) viewProfileFl.findViewById(R.id.tv_player_email)).setText(playerBean.getEmail());
        ((TextView) viewProfileFl.findViewById(R.id.tv_player_phone)).setText(playerBean.getPhone());
        ((TextView) viewProfileFl.findViewById(R.id.tv_player_position)).setText(playerBean.getPosition());
        ((TextView) viewProfileFl.findViewById(R.id.tv_player_jersey_number)).setText(playerBean.getJersey());

        // What the user may do comes with the player: edit, add contacts, delete.
        saveTv.setVisibility(playerBean.getCanEdit() ? View.VISIBLE : View.GONE);
        // Edit mode is kept across reloads, so the label follows the flag rather than being reset
        // to edit.
        saveTv.setText(editMode ? R.string.common_save : R.string.common_edit);
        addContactTv.setVisibility(playerBean.getCanAdd() ? View.VISIBLE : View.GONE);
        deleteBt.setVisibility(playerBean.getCanDelete() ? View.VISIBLE : View.GONE);

        contactAdapter.refreshDatas(contactList);

        // A player with no challenge list is treated as having none. For example, null gives an
        // empty list, which shows the no-badges panel and hides the badge list.
        List<RalmeVoBean> challenges = playerBean.getTeamChallenges();
        if (challenges == null) {
            challenges = new ArrayList<>();
        }
        // The count comes from getBadgeCount on the bean, not from the size of the challenge list.
        badgesEarnedTv.setText(getString(R.string.view_player_badges_earned_xd, playerBean.getBadgeCount()));
        badgeInspirationalMessageTv.setText(R.string.view_player_badge_inspirational_message);
        noBadgesEarnedTv.setText(R.string.view_player_no_badges_earned);
        noBadgesEarnedLy.setVisibility(challenges.isEmpty() ? View.VISIBLE : View.GONE);
        badgesRv.setVisibility(challenges.isEmpty() ? View.GONE : View.VISIBLE);
        badgeAdapter.refreshDatas(challenges);
    }

    @Override
    public void showMessage(String info) {
        dialogDismissed = false;
        dismissDialog();
        // Before the first load, a failure replaces the hidden content with the empty state. After
        // a load, a failed save or delete leaves the player on screen.
        if (!playerLoaded) {
            contentLy.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        }
        // The param is null, so onButtonClicked ignores the OK tap.
        showAlertDialog(null, info, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void addSuccess() {
        // No Action
    }

    /**
     * The roster is told, edit mode ends and the player is loaded again, so the saved values show.
     */
    @Override
    public void editSuccess() {
        dismissDialog();
        // Other screens hear of the change through PLAYER_UPDATED before this one reloads.
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PLAYER_UPDATED, null);
        // Leaving edit mode first means updateUI shows the Edit label and the view frame with the
        // reloaded values.
        setEditMode(false);
        loadPlayer();
    }

    @Override
    public void deleteSuccess() {
        dismissDialog();
        // The screen leaves first, and then PLAYER_UPDATED lets other screens refresh without the
        // deleted player.
        goBack();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PLAYER_UPDATED, null);
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case CONTACT_UPDATE:
                // Any change to a contact is shown by loading the whole player again.
                loadPlayer();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The observer is removed before mPresenter is cleared, so no notification can reach
        // loadPlayer with a null presenter.
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CONTACT_UPDATE, this);
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }
}
