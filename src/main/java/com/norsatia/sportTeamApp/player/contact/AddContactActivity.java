/*
 * Drives a screen that adds, edits or only shows one contact of a player, reading its mode and the
 * contact from the launching intent's extras. onFirstResume builds the spinner's contact type
 * options from the owner/admin flag and the contact's role flags, then fills the fields from the
 * ContactBean that later steps edit in place. Saving runs validateData, then checkContactType,
 * which may ask for confirmation before saveData copies the fields and the chosen type into the
 * bean and hands it to ContactPresenter. Relationship options come through CommonPresenterImpl and
 * are cached, and a successful save or a profile update posts CONTACT_UPDATE through
 * NotificationCenter and calls goBack.
 */
package com.norsatia.sportTeamApp.player.contact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.ContactTypeBean;
import com.norsatia.sportTeamApp.bean.CountryBean;
import com.norsatia.sportTeamApp.bean.EventTypeBean;
import com.norsatia.sportTeamApp.bean.HomeAwayBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.bean.OpponentBean;
import com.norsatia.sportTeamApp.bean.RelationBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.StateBean;
import com.norsatia.sportTeamApp.bean.TeamTypeBean;
import com.norsatia.sportTeamApp.bean.TimezoneBean;
import com.norsatia.sportTeamApp.common.CommonPresenter;
import com.norsatia.sportTeamApp.common.CommonPresenterImpl;
import com.norsatia.sportTeamApp.common.CommonView;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.menu.profile.UserProfileActivity;
import com.norsatia.sportTeamApp.player.contact.contract.ContactContract;
import com.norsatia.sportTeamApp.player.contact.presenter.ContactPresenter;
import com.norsatia.sportTeamApp.team.fragment.adapter.ContactTypeSpinnerAdapter;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.PhontUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddContactActivity extends BaseActivity implements CommonView, ContactContract.View, NotificationCenter.Notifiable {

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.et_name)
    EditText nameEt;

    @BindView(R.id.et_phone)
    EditText phoneEt;

    @BindView(R.id.til_phone)
    TextInputLayout phoneTil;

    @BindView(R.id.et_email)
    EditText emailEt;

    @BindView(R.id.til_email)
    TextInputLayout emailTil;

    @BindView(R.id.et_relationship)
    EditText relationshipEt;

    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.iv_name_plus)
    ImageView plusIv;

    @BindView(R.id.iv_phone_visible)
    ImageView phoneVisibleIv;

    @BindView(R.id.llyt_instruction)
    LinearLayout instructionLy;
    @BindView(R.id.tv_instruction)
    TextView instructionTv;

    @BindView(R.id.llyt_send_email_invite)
    LinearLayout sendEmailInviteLy;

    @BindView(R.id.tgl_send_email_invite)
    ToggleButton sendEmailInviteTgl;

    /**
     * Player the contact belongs to, read from the "playerId" extra and passed to the presenter on
     * save.
     */
    private String playerId = "";
    /**
     * True when the screen creates a new contact; this decides the title, the extra "0"
     * placeholder type, the initial type selection and the fan warning text.
     */
    private boolean addContact = false;
    /**
     * Only read in edit mode; when true the fields are locked, the save button is hidden and
     * relationship taps are ignored.
     */
    private boolean viewOnlyMode = false;
    private boolean ownerOrAdmin = false;
    /**
     * Set in updateUI only for registered users whose contact login flag is true; it gates the
     * jump to the user profile screen.
     */
    private boolean instructionClickable = false;

    @BindView(R.id.bt_delete)
    Button deleteBt;
    @BindView(R.id.sp_contact_type)
    Spinner contactTypeSp;

    /**
     * Holds the contact being added or edited; relationship picks, saveData and delete all read or
     * write this same object.
     */
    private ContactBean contactBean;

    private CommonPresenter mListPresenter;
    private ContactContract.Presenter mPresenter;

    /**
     * Cache of relationships; empty until showRelationships stores a loaded list, after which taps
     * reuse it.
     */
    List relationships = new ArrayList<>();
    /**
     * Backing list for the spinner adapter; setContactTypeOptions clears and refills it, so its
     * order decides the spinner positions.
     */
    List contactTypes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    /**
     * Both presenters are created here and released in onDestroy, so every presenter call must
     * happen between these two points.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListPresenter = new CommonPresenterImpl(this);
        mPresenter = new ContactPresenter(this);
    }

    /**
     * Presenters are destroyed and nulled before the profile observer is removed, so no callback
     * should reach them after this.
     */
    @Override
    public void onDestroy() {
        mListPresenter.onDestroy();
        mListPresenter = null;

        mPresenter.onDestroy();
        mPresenter = null;

        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.PROFILE_UPDATE, this);

        super.onDestroy();
    }

    @OnClick({R.id.iv_back,
            R.id.tv_save,
            R.id.et_relationship,
            R.id.llyt_relationship,
            R.id.iv_name_plus,
            R.id.llyt_instruction,
            R.id.bt_delete})
    public void onClick(View v) {

        /* hide soft keyboard */
        hideSoftKeyboard();

        switch (v.getId()) {

            case R.id.iv_back:
                goBack();
                break;

            case R.id.bt_delete:

                // The trailing 1 is the dialog's param; onButtonClicked uses it to recognise this
                // delete confirmation.
                showAlertDialog(null, Constants.DELETE_CONTACT_CHECK_TIP,
                        new String[]{getString(R.string.common_cancel), getString(R.string.common_ok)}, true, true, 1);

                break;

            case R.id.iv_name_plus:
                selectFromContact();
                break;

            case R.id.tv_save:

                // Validation must pass before any fan confirmation or save is attempted; a failed
                // check has already shown its own alert.
                if (!validateData()) return;

                checkContactType();
                break;

            case R.id.et_relationship:
            case R.id.llyt_relationship:

                // In view-only mode the relationship cannot change, so the tap is dropped before
                // any loading starts.
                if (viewOnlyMode) return;

                // A cached list is shown at once; otherwise the list is requested through the
                // common presenter, and showRelationships caches what it receives.
                if (relationships.size() > 0) {
                    showRelationships(relationships);
                } else {
                    mListPresenter.loadRelations();
                }
                break;

            case R.id.llyt_instruction:

                if (instructionClickable) {
                    Intent intent = new Intent(this, UserProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The current user's id comes from shared preferences so the profile screen
                    // opens for the signed-in user, not the contact.
                    String user_id = SharedPreferencesUtil.getInstance().getString("user_id");
                    intent.putExtra("userId", user_id);
                    startActivityForResult(intent, PROFILE);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                    // The observer is added on each click (once at most) and removed in onDestroy;
                    // when the profile reports an update, this screen closes and tells contact
                    // lists to refresh.
                    NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.PROFILE_UPDATE, this);
                }

                break;

            default: {
                break;
            }
        }
    }

    /**
     * Handles the buttons of dialogs opened with showAlertDialog; param must be an Integer since
     * it is cast to int.
     */
    @Override
    public void onButtonClicked(Dialog dialog, int which, Object param) {
        // Only param 1, the delete confirmation, is acted on; which 1 is the second button, OK,
        // after Cancel at index 0.
        if (null != param)
            if (1 == ((int) param)) {
                if (1 == which) {
                    showSaveDialog(getString(R.string.common_deleting), true, 1);
                    // The deleting dialog is shown first so the user sees progress while the
                    // presenter removes the contact by its id.
                    mPresenter.deleteContact(contactBean.getId());
                }
            }
    }

    /**
     * Reads the extras, prepares contactBean, then builds the type options before updateUI,
     * because updateUI selects a type from that list.
     */
    @Override
    protected void onFirstResume() {

        // Guards against a null list, since setContactTypeOptions clears and fills it without a
        // check.
        if (null == contactTypes)
            contactTypes = new ArrayList<>();

        backIv.setImageResource(R.mipmap.close);
        phoneVisibleIv.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();

        if (null != extras) {

            playerId = extras.getString("playerId");
            addContact = extras.getBoolean("addContact");
            ownerOrAdmin = extras.getBoolean("ownerOrAdmin");

            // A new contact gets default values here so the spinner and relationship field start
            // filled before the user touches them.
            if (addContact) {
                titleTv.setText(R.string.common_add_contact);
                // The new bean starts with playAdmin true and teamFan false, which later keeps
                // option "4" out of the type list in setContactTypeOptions.
                contactBean = new ContactBean();

                /* set default relation */
                contactBean.setRelationshipId(8);
                contactBean.setRelationship("Other");
                relationshipEt.setText(contactBean.getRelationship());

                /* set default contact type */
                contactBean.setContactTypeId(3);
                contactBean.setTeamFan(false);
                contactBean.setPlayAdmin(true);
            } else {

                // The view-only flag and the contact itself are read only in edit mode; add mode
                // always stays editable.
                viewOnlyMode = extras.getBoolean("viewOnlyMode");

                contactBean = (ContactBean) getIntent().getSerializableExtra("contactBean");

                if (viewOnlyMode) {
                    titleTv.setText(R.string.common_contact);
                    setViewOnlyMode();
                    saveTv.setVisibility(View.GONE);

                } else {
                    titleTv.setText(R.string.common_edit_contact);
                    saveTv.setText(R.string.common_save);
                    instructionLy.setVisibility(View.VISIBLE);
                    deleteBt.setVisibility(View.VISIBLE);
                }

                // Email invites are only offered when adding, so in edit mode the toggle is
                // cleared and saveData sends "0".
                sendEmailInviteTgl.setChecked(false);
                sendEmailInviteLy.setVisibility(View.GONE);

                // Team owners never get a delete button, whatever the mode.
                if (contactBean.isTeamOwner()) {
                    deleteBt.setVisibility(View.GONE);
                }

                // In edit mode the delete button also needs isPlayerAdminEnable; in view-only mode
                // it was never made visible.
                if (!viewOnlyMode && !contactBean.isPlayerAdminEnable()) {
                    deleteBt.setVisibility(View.GONE);
                }
            }
        }

        // Uses ownerOrAdmin and the bean prepared above, so it must run after the extras are read.
        setContactTypeOptions(ownerOrAdmin, contactBean);

        // updateUI fills the phone field before the text watcher below is attached, so the stored
        // phone value is shown as is and not reformatted.
        updateUI();

        // Reformats the phone number while the user types.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or blank input is left alone so the field can be cleared.
                if (phoneEt.getEditableText().toString().trim().length() > 0) {
                    String text = phoneEt.getEditableText().toString().trim();
                    String value = PhontUtil.formatPhone(text);
                    // The text is only replaced when formatting changes it; setText fires
                    // afterTextChanged again, and this check stops that from looping, while
                    // setSelection keeps the cursor at the end.
                    if (!text.equalsIgnoreCase(value)) {
                        phoneEt.setText(value);
                        phoneEt.setSelection(value.length());
                    }
                }
            }
        });

        new GarbageCollectionUtil().forceGC();
    }

    /**
     * set view only mode
     *
     * 1. fields can NOT be edited
     * 2. contact picker and email invite are hidden
     * 3. contact type can NOT be changed
     */
    private void setViewOnlyMode() {

        nameEt.setFocusable(false);
        emailEt.setFocusable(false);
        phoneEt.setFocusable(false);

        plusIv.setVisibility(View.GONE);
        contactTypeSp.setEnabled(false);
        sendEmailInviteLy.setVisibility(View.GONE);
    }

    /**
     * set contact types
     */
    private void setContactTypeOptions(boolean isOwnerOrAdmin, ContactBean contact) {
        // Options are added in a fixed order, placeholder "0", "2", "3", "4", "15", with each one
        // kept or skipped by the flags. Example: editing a contact who is a player admin, not team
        // admin or owner, with isOwnerOrAdmin false gives "3" and "15", since "4" needs both
        // teamFan and playAdmin to be false. Editing a team owner with isOwnerOrAdmin true gives
        // only "2", because the inner block is skipped for owners.
        contactTypes.clear();

        if (addContact)
            contactTypes.add(new ContactTypeBean("0", getString(R.string.contact_add_choose_contact_type_title), getString(R.string.contact_add_choose_contact_type_message), 0));

        if (isOwnerOrAdmin || contact.getTeamAdmin() || contact.getTeamOwner())
            contactTypes.add(new ContactTypeBean("2", getString(R.string.contact_add_option_team_admin_title), getString(R.string.contact_add_option_team_admin_message), R.drawable.ic_team_admin));

        if (addContact || !contact.getTeamOwner()) {
            if (isOwnerOrAdmin || !contact.getTeamAdmin() || addContact) {
                contactTypes.add(new ContactTypeBean("3", getString(R.string.contact_add_option_player_admin_title), getString(R.string.contact_add_option_player_admin_message), R.drawable.ic_player_admin));

                if (!contact.isTeamFan() && !contact.getPlayAdmin())
                    contactTypes.add(new ContactTypeBean("4", getString(R.string.contact_add_option_player_guest_title), getString(R.string.contact_add_option_player_guest_message), R.drawable.ic_player_guest));

                contactTypes.add(new ContactTypeBean("15", getString(R.string.contact_add_option_fan_title), getString(R.string.contact_add_option_fan_message), R.drawable.ic_team_fan));
            }
        }

        if (null != contactTypeSp) {
            ContactTypeSpinnerAdapter adapter = new ContactTypeSpinnerAdapter(this, R.layout.item_image_left_two_lines, contactTypes);
            contactTypeSp.setAdapter(adapter);
        }
    }

    /**
     * select type to spinner
     *
     * @param typeID id of the contact type to select
     */
    private void selectContactType(String typeID) {
        /* validate adapter */
        if (null != contactTypeSp.getAdapter()) {

            // Scans the adapter for a matching id, ignoring case; if none matches, the spinner
            // keeps its current selection.
            for (int i = 0; i < contactTypeSp.getAdapter().getCount(); i++) {

                /* select type */
                if (((ContactTypeBean) contactTypeSp.getAdapter().getItem(i)).getId().equalsIgnoreCase(typeID)) {
                    contactTypeSp.setSelection(i);

                    /* return */
                    return;
                }
            }
        }
    }

    /**
     * update UI
     */
    private void updateUI() {

        /* set name */
        nameEt.setText(contactBean.getName());

        /* set email */
        emailEt.setText(contactBean.getEmail());

        /* set phone */
        phoneEt.setText(contactBean.getPhone());

        /* set relation ship */
        relationshipEt.setText(contactBean.getRelationship());

        /* updated selection of contact type */
        if (addContact) {
            // The first true branch wins: add mode picks "3", owners and team admins "2", player
            // admins "3", fans "15", and anything else falls back to the stored contactTypeId.
            selectContactType("3");
        } else if (contactBean.isTeamOwner()) {
            selectContactType("2");
        } else if (contactBean.getTeamAdmin()) {
            selectContactType("2");
        } else if (contactBean.getPlayAdmin()) {
            selectContactType("3");
        } else if (contactBean.isTeamFan()) {
            selectContactType("15");
        } else {
            selectContactType(String.valueOf(contactBean.getContactTypeId()));
        }


        // A registered user's details are locked here, after setViewOnlyMode may already have
        // locked them.
        if (contactBean.getRegisterUser()) {

            plusIv.setVisibility(View.GONE);

            nameEt.setFocusable(false);
            emailEt.setFocusable(false);
            phoneEt.setFocusable(false);

            // Without contact login the instruction only explains that the user edits these
            // details, and it stays unclickable.
            if (!contactBean.getContactLogin()) {
                instructionTv.setText(R.string.contact_details_can_only_be_edited_by_user);
            } else {
                instructionClickable = true;
                instructionTv.setText(R.string.edit_contact_instruction_text);
                // Outside view-only mode name and phone are unlocked again, while email stays
                // locked.
                if (!viewOnlyMode) {
                    nameEt.setFocusable(true);
                    nameEt.setFocusableInTouchMode(true);

                    phoneEt.setFocusable(true);
                    phoneEt.setFocusableInTouchMode(true);
                }
            }
        } else {
            // For unregistered contacts the instruction row is hidden, which also overrides the
            // visibility set for edit mode in onFirstResume.
            instructionLy.setVisibility(View.GONE);
        }
    }

    /**
     * Fills name, email and phone from the picked device contact before the superclass handles the
     * pick.
     */
    @Override
    protected void onContactSelected(HashMap item) {

        /* update UI with contact contact */
        updateUI(item);

        super.onContactSelected(item);
    }

    /**
     * Keys "name", "email" and "phone" are read from the map; relationship and contact type are
     * not changed by a pick.
     */
    private void updateUI(HashMap<String, String> item) {
        nameEt.setText(item.get("name"));
        emailEt.setText(item.get("email"));
        phoneEt.setText(item.get("phone"));
    }

    /**
     * Request code passed to startActivityForResult when opening the profile screen.
     */
    private final int PROFILE = 0;

    /**
     * Reacts to notifications registered for in onClick; only PROFILE_UPDATE does anything here.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {

        switch (notification.getId()) {

            case PROFILE_UPDATE:
                // The save guard is reset, other screens are told contacts changed, and this
                // screen closes.
                dialogDismissed = false;
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CONTACT_UPDATE, null);
                goBack();
                break;

            default:
                break;
        }
    }

    /**
     * The CommonView list callbacks before showRelationships have nothing to show on this screen
     * and are left empty.
     */
    @Override
    public void showTimezones(List<TimezoneBean> timezoneList) {

    }

    @Override
    public void showHomeAway(List<HomeAwayBean> homeAwayList) {

    }

    @Override
    public void showTeamTypeList(List<TeamTypeBean> teamTypeList) {

    }

    @Override
    public void showStates(List<StateBean> stateList) {

    }

    @Override
    public void showSports(List<SportBean> sportList) {

    }

    @Override
    public void showCountries(List<CountryBean> countryList) {

    }

    @Override
    public void showOpponentList(List<OpponentBean> opponentList) {

    }

    @Override
    public void showLocationList(List<LocationBean> locationList) {

    }

    @Override
    public void showEventTypes(List<EventTypeBean> eventTypeList) {

    }

    /**
     * Called with a cached or freshly loaded list; either way it shows the selection dialog and
     * updates the bean when an item is picked.
     */
    @Override
    public void showRelationships(List<RelationBean> relationshipList) {

        // Caching the list here is what makes later taps skip loadRelations.
        this.relationships = relationshipList;

        SelectionAdapterInstance.showList(this, selectionDialog, 4, relationshipList, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String value, int id) {
                relationshipEt.setText(value);
                contactBean.setRelationship(value);
                // Both name and id are stored so the saved bean matches what the field shows.
                contactBean.setRelationshipId(id);
            }
        });
    }

    /**
     * save data
     */
    public void saveData() {

        /* get type */
        ContactTypeBean selection = (ContactTypeBean) contactTypeSp.getSelectedItem();
        // Type ids are numeric strings, so the parseInt below succeeds for every option built in
        // setContactTypeOptions.
        String type = selection.getId();

        /* update bean */
        contactBean.setName(nameEt.getText().toString().trim());
        contactBean.setEmail(emailEt.getText().toString().trim());
        contactBean.setPhone(phoneEt.getText().toString().trim());
        // The invite flag is sent as "1" or "0" and only comes from the toggle, which is hidden
        // and cleared in edit mode.
        String sendInvite = sendEmailInviteTgl.isChecked() ? "1" : "0";

        // Role flags come from the type id alone. Example: "2" gives admin and playAdmin true; "3"
        // gives only playAdmin; "15" gives only teamFan; "4" leaves all three false.
        contactBean.setAdmin(type.equalsIgnoreCase("1") || type.equalsIgnoreCase("2"));
        contactBean.setPlayAdmin(type.equalsIgnoreCase("2") || type.equalsIgnoreCase("3"));
        contactBean.setTeamFan(type.equalsIgnoreCase("15"));
        contactBean.setContactTypeId(Integer.parseInt(type));

        // dialogDismissed blocks a second save while one is running; showMessage, saveSuccess and
        // a profile update set it back to false.
        if (!dialogDismissed) {
            dialogDismissed = true;
            showSaveDialog(getString(R.string.common_saving), true, 1);
            mPresenter.saveContact(contactBean, playerId, sendInvite, addContact);
        }
    }

    /**
     * validate data
     *
     * @return true if the entered data is valid
     */
    public boolean validateData() {

        /* contact type - required */
        ContactTypeBean selection = (ContactTypeBean) contactTypeSp.getSelectedItem();
        // The spinner is expected to always have a selection here, since the cast result is used
        // without a null check.
        String type = selection.getId();

        // "0" is the add-mode placeholder, so leaving it selected counts as no type chosen.
        if ("0".equalsIgnoreCase(type)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.common_missing_information);
            builder.setMessage(R.string.contact_add_choose_type);
            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();

            /* return false */
            return false;
        }

        /* name - required */
        if (nameEt.getText().toString().trim().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.common_missing_information);
            builder.setMessage(R.string.constants_please_enter_the_name);
            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();

            /* return false */
            return false;
        }

        /* email - required and must be valid */
        if (emailEt.getText().toString().trim().isEmpty() || !EmailValidationUtil.checkEmail(emailEt.getText().toString().trim())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.common_missing_information);
            builder.setMessage(R.string.constants_please_enter_valid_email);
            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();

            /* return false */
            return false;
        }

        // Reached only when a real type, a non-blank name and a valid email are present; checks
        // run in that order and the first failure stops the rest.
        return true;
    }

    @Override
    public void showMessage(String msg) {
        dialogDismissed = false;
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void showListFailMessage(String msg) {
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void saveSuccess() {
        dialogDismissed = false;
        dismissDialog();
        goBack();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CONTACT_UPDATE, null);
    }

    /**
     * check if alert is needed
     */
    public void checkContactType() {

        // The alert fields are filled in both modes but only used when showAlert ends up true.
        boolean showAlert = false;
        String message = "";
        String yesButtonTitle = "";
        String noButtonTitle = "";

        /* get type */
        ContactTypeBean selection = (ContactTypeBean) contactTypeSp.getSelectedItem();
        String type = selection.getId();

        // When adding, choosing fan ("15") always asks for confirmation.
        if (addContact) {
            message = getString(R.string.common_you_are_adding_a_fan);
            yesButtonTitle = getString(R.string.common_yes_add_as_fan);
            noButtonTitle = getString(R.string.common_no);

            if (type.equalsIgnoreCase("15")) {
                showAlert = true;
            }

        } else {
            message = getString(R.string.common_you_are_editing_a_fan);
            yesButtonTitle = getString(R.string.common_yes_make_a_fan);
            noButtonTitle = getString(R.string.common_no);

            // When editing, the warning appears only when an admin or player admin is being turned
            // into a fan.
            if (contactBean.getAdmin() || contactBean.getPlayAdmin()) {
                if (type.equalsIgnoreCase("15")) {
                    showAlert = true;
                }
            }
        }

        // With an alert, saving waits for the user's answer; otherwise saveData runs at once.
        if (showAlert) {
            DialogMaker.showButtonAlertDialog(this, null, message,
                    new String[]{yesButtonTitle, noButtonTitle}, new DialogMaker.DialogCallBack() {
                        @Override
                        public void onButtonClicked(Dialog dialog, int which, Object param) {

                            // Button 0 is the yes choice and saves; button 1 is no.
                            switch (which) {
                                case 0:
                                    saveData();
                                    break;
                                case 1:
                                    if (!addContact) {
                                        // On no while editing, the spinner goes back to the stored
                                        // contactTypeId, so a later save does not reuse the
                                        // rejected fan choice.
                                        selectContactType(String.valueOf(contactBean.getContactTypeId()));
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onCancelDialog(Dialog dialog, Object param) {

                        }
                    }, true, true, 1, false);
        } else {
            // No confirmation needed, so the bean is updated and sent right away.
            saveData();
        }
    }
}
