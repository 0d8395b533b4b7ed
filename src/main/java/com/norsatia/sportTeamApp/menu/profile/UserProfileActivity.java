/*
 * Shows one user's profile and, for the signed-in user, lets it be edited and saved. onFirstResume
 * compares the intent's userId with the stored signed-in id to choose editable or read-only mode,
 * then asks the presenter for the profile; showProfile stores the bean and updateUI copies it into
 * the fields. Save copies the fields back into the bean and hands it to the presenter, and
 * saveSuccess refreshes the cached profile and chat name. Typing a city runs a Google Places
 * autocomplete query biased by device or IP-derived coordinates; picking a suggestion fetches
 * place details, matches the country and then the state against lists loaded through the common
 * presenter, and ends in applyGooglePlaceDetails. shouldShowCountryDialog and
 * shouldShowStateDialog decide whether a loaded list opens a picker or continues that place flow.
 */
package com.norsatia.sportTeamApp.menu.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.installations.FirebaseInstallations;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.CountryBean;
import com.norsatia.sportTeamApp.bean.EventTypeBean;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.HomeAwayBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.bean.OpponentBean;
import com.norsatia.sportTeamApp.bean.RelationBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.StateBean;
import com.norsatia.sportTeamApp.bean.TeamTypeBean;
import com.norsatia.sportTeamApp.bean.NorsatiaNewsOpenedEvent;
import com.norsatia.sportTeamApp.bean.TimezoneBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.CommonPresenter;
import com.norsatia.sportTeamApp.common.CommonPresenterImpl;
import com.norsatia.sportTeamApp.common.CommonView;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.common.CountryModelImpl;
import com.norsatia.sportTeamApp.common.StateModelImpl;
import com.norsatia.sportTeamApp.common.TouchImageView;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.location.model.LocationModelImpl;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.menu.profile.contract.UserContract;
import com.norsatia.sportTeamApp.menu.profile.presenter.UserPresenter;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.PhontUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.sportTeamApp.view.ToastMaker;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserProfileActivity extends BaseActivity implements CommonView, UserContract.View, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Profile being shown; null until showProfile runs, so updateUI returns early before that. The
     * selection and place handlers write country and state into it directly, and the save handler
     * writes the text fields, before it is passed to saveProfile.
     */
    private UserBean userBean;
    private CommonPresenter mListPresenter;
    private UserContract.Presenter mPresenter;
    /**
     * Cached country list filled by showCountries; when it is non-empty, a country tap and
     * didSelectGooglePlace reuse it instead of loading it again.
     */
    List countries = new ArrayList<CountryBean>();
    List states = new ArrayList<StateBean>();

    /**
     * Current coordinates as strings, written by fused location updates or the IP lookup and used
     * to bias city autocomplete; null until one of them succeeds.
     */
    @Nullable
    private String mLatitude;
    @Nullable
    private String mLongitude;
    @Nullable
    private LocationRequest mLocationRequest;
    LocationModelImpl locationModel;
    /**
     * Latest autocomplete results, in the same order as the dropdown entries, so a dropdown
     * position indexes straight into this list.
     */
    @Nullable
    private List<GooglePlaceBean> mGooglePlaceBeans;
    /**
     * Place whose details are being applied; showCountries and showStates read it back when their
     * dialog flags are false.
     */
    @Nullable
    private GooglePlaceBean mGooglePlaceBean;
    /**
     * Coordinates of the chosen place, written by applyGooglePlaceDetails.
     */
    String placeLatitude;
    String placeLongitude;
    @Nullable
    private GoogleApiClient mGoogleApiClient;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.et_first_name)
    EditText firstNameEt;

    @BindView(R.id.et_last_name)
    EditText lastNameEt;

    @BindView(R.id.et_email)
    EditText emailEt;

    @BindView(R.id.et_phone)
    EditText phoneEt;

    @BindView(R.id.et_address)
    EditText addressEt;

    @BindView(R.id.et_city)
    AutoCompleteTextView cityEt;

    @BindView(R.id.et_country)
    EditText countryEt;

    @BindView(R.id.et_state)
    EditText stateEt;

    @BindView(R.id.et_zip)
    EditText zipEt;

    @BindView(R.id.iv_player_image)
    ImageView profileImage;

    @BindView(R.id.iv_camera)
    ImageView cameraIv;

    @BindView(R.id.iv_country_arrow)
    ImageView countryArrowIv;

    @BindView(R.id.iv_state_arrow)
    ImageView stateArrowIv;

    @BindView(R.id.llyt_content)
    LinearLayout contentLy;

    @BindView(R.id.ty_zip)
    TextInputLayout zipTextLayout;

    @BindView(R.id.ty_state)
    TextInputLayout stateTextLayout;

    @BindView(R.id.clear_notifications_view)
    RelativeLayout clear_notifications_view;

    @BindView(R.id.delete_account_view)
    RelativeLayout delete_account_view;

    /**
     * When true the text fields are focusable and the save button saves; when false the same
     * button switches into edit mode.
     */
    boolean editMode = false;
    String targetUserId;
    /**
     * Passed to ChatUtil.updateUserProfile after a save; a text save clears it and a cropped image
     * sets it.
     */
    boolean imageUpdated = false;
    /**
     * Set together with isViewingActiveUser when the target user is the signed-in user; goBack
     * reads isViewingActiveUser.
     */
    boolean ownProfile = false;
    private boolean isViewingActiveUser = false;
    /**
     * Mirrors whether the city field has focus and, with searching, gates autocomplete:
     * afterTextChanged clears it when a request starts, so more typing sends no new request until
     * focus changes again or didSelectGooglePlace sets it back.
     */
    private boolean searchEnable = false;
    private boolean searching = false;
    /**
     * True when the user tapped the country or state field, so the loaded list opens a picker;
     * false when the list is loaded to match a Google place.
     */
    private boolean shouldShowCountryDialog = false;
    private boolean shouldShowStateDialog = false;
    @NonNull
    private final Object synObj = new Object();
    /**
     * One token per activity instance, sent with every autocomplete and detail query from this
     * screen.
     */
    String sessionToken = Global.getInstance().generateGooglePlacesSessionToken();
    /**
     * When true, the next saveSuccess stays on this screen instead of calling goBack;
     * onImageCropped sets it and saveSuccess clears it.
     */
    boolean returnAfterSave = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_profile_new;
    }

    /**
     * Needs userBean to be loaded; for id 42 this gives "UserIcon_42.png".
     */
    @Override
    protected  String getCacheFileName(){
        return "UserIcon_" + userBean.getId() + ".png";
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.common_profile);
        saveTv.setText(R.string.common_save);
        // The target user comes from the "userId" intent extra and is compared case-insensitively
        // with the stored "user_id".
        targetUserId = this.getIntent().getStringExtra("userId");
        final String activeUserId = SharedPreferencesUtil.getInstance().getString("user_id");
        com.norsatia.common.utilities.Log.e(TAG, String.format("Signed in user: %s, target user: %s", activeUserId, targetUserId));
        // Own profile: editable from the start, with save, clear notifications and delete account
        // shown.
        if(targetUserId.equalsIgnoreCase(activeUserId)) {
            this.isViewingActiveUser = true;
            this.ownProfile = true;
            this.editMode = true;
            this.clear_notifications_view.setVisibility(View.VISIBLE);
            this.delete_account_view.setVisibility(View.VISIBLE);
        }
        else
        {
            this.saveTv.setVisibility(View.GONE);
            this.clear_notifications_view.setVisibility(View.GONE);
            this.delete_account_view.setVisibility(View.GONE);
            // Another user's profile: with editMode still false this makes every text field
            // non-focusable and hides the edit icons.
            setEditMode();
        }
        // Shows any cached icon at once, before the profile request returns.
        String cachedFileName = "UserIcon_" + targetUserId;
        DownloadImageManager.getInstance().setLocalImage(cachedFileName, this.profileImage);
        mPresenter.getProfile(targetUserId, true, true);
        // Reformats the phone number while typing. setText fires this watcher again; the
        // inequality check ends that recursion once formatPhone returns the text unchanged, and
        // the cursor is moved to the end.
        this.phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(phoneEt.getEditableText().toString().trim().length() > 0)
                {
                    String curPhone = phoneEt.getEditableText().toString().trim();
                    String formatedPhone = PhontUtil.formatPhone(curPhone);
                    if(!curPhone.equalsIgnoreCase(formatedPhone))
                    {
                        phoneEt.setText(formatedPhone);
                        phoneEt.setSelection(formatedPhone.length());
                    }
                }
            }
        });
        // The city suggestion dropdown is made as wide as the screen in pixels.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        cityEt.setDropDownWidth(width);
        // In edit mode a long press copies the Firebase Installation ID to the clipboard and
        // consumes the event; otherwise it returns false and leaves the event unconsumed.
        profileImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (editMode)
                {
                    FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            String firebaseId = task.getResult();
                            if (!StringUtil.isEmpty(firebaseId)) {
                                ClipboardManager cpm = (ClipboardManager) UserProfileActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                cpm.setPrimaryClip(ClipData.newPlainText("Firebase Installation ID", firebaseId));

                                ToastMaker.showShortToast("Firebase Installation ID copied to clipboard: " + firebaseId
                                );
                            } else {
                                ToastMaker.showShortToast("Firebase Installation ID not found");
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        new ChatUtil().exportDB(this);
        // Does nothing until the profile has arrived; showProfile calls it again then.
        updateUI();
    }

    @OnClick({R.id.iv_back,
            R.id.iv_player_image,
            R.id.tv_save,
            R.id.llyt_county,
            R.id.et_country,
            R.id.llyt_state,
            R.id.et_state,
            R.id.clear_notifications_btn,
            R.id.clear_notifications_view,
            R.id.delete_account_view,
            R.id.delete_account_btn})
    public void onClick(View view) {
        // The keyboard is hidden first for every handled view.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back: {
                goBack();
            }
            break;
            case R.id.iv_player_image: {
                // When checkDemoMode returns true the image tap does nothing.
                if(checkDemoMode())
                    return;
                // In edit mode the inherited changeImage(1) is used; otherwise the photo opens
                // full screen.
                if(editMode)
                    changeImage(1);
                else
                    openLargeImage();
            }
            break;
            case R.id.tv_save: {
                // Only the seven text fields are copied here; country and state are already on the
                // bean, set by the selection callbacks or the place flow.
                if(editMode){
                    userBean.setFirstName(firstNameEt.getText().toString());
                    userBean.setLastName(lastNameEt.getText().toString());
                    userBean.setEmail(emailEt.getText().toString());
                    userBean.setPhone(phoneEt.getText().toString());
                    userBean.setAddress(addressEt.getText().toString());
                    userBean.setCity(cityEt.getText().toString());
                    userBean.setZip(zipEt.getText().toString());

                    // saveInProgress blocks a second request while one is pending; saveSuccess and
                    // showMessage clear it.
                    if(!saveInProgress) {
                        saveInProgress = true;
                        // A save from this button is text-only, so the chat profile update is told
                        // no new image.
                        imageUpdated = false;
                        showSaveDialog(getString(R.string.common_saving), true, 1);
                        mPresenter.saveProfile(userBean);
                    }
                }
                else
                {
                    // The save button reads "Edit" outside edit mode; tapping it switches modes
                    // and redraws.
                    editMode = true;
                    updateUI();
                }
            }
            break;
            case R.id.llyt_county:
            case R.id.et_country: {
                if(editMode)
                {
                    // Setting the flag makes showCountries open the picker; a cached list is shown
                    // directly, otherwise showCountries runs when the load finishes.
                    shouldShowCountryDialog = true;
                    if(countries.size() > 0)
                        showCountries(countries);
                    else
                        mListPresenter.loadCountries();
                }
            }
            break;
            case R.id.llyt_state:
            case R.id.et_state: {
                if(editMode)
                {
                    shouldShowStateDialog = true;
                    // States need a chosen country and are loaded by its id on every tap; with no
                    // country an alert asks for one first.
                    if(userBean.getCountry() != null && userBean.getCountry().length() > 0)
                        mListPresenter.loadStates(String.valueOf(userBean.getCountryId()));
                    else
                    {
                        showAlertDialog(null, Constants.COUNTRY_CHECK_TIP, new String[] {getString(R.string.common_ok)}, true, true, null);
                    }
                }
            }
            break;
            case R.id.clear_notifications_btn:
            case R.id.clear_notifications_view: {
                clearNotifications();
            }
            break;
            case R.id.delete_account_btn:
            case R.id.delete_account_view:
            {
                deleteAccountClicked();
            }
            break;
        }
    }

    private void clearUserNotifications()
    {
        showWaitDialog(getString(R.string.common_loading), false, 1);
        // The request uses the signed-in user from Global, not targetUserId. Both success
        // overloads dismiss the wait dialog, post NorsatiaNewsOpenedEvent and show the
        // confirmation; only the bean variant also replaces the global user and stores the clear
        // time.
        new UserModelImpl().clearUserNotifications(Global.getInstance().getUserBean().getId(), new OnUserListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                dismissDialog();
                OnUserListener.super.onSuccess(userBean);
                Global.getInstance().setUserBean(userBean);
                EventBus.getDefault().post(new NorsatiaNewsOpenedEvent());
                // The clear time is stored locally so news items before this moment count as read.
                // NorsatiaNewsOpenedEvent is posted both before and after storing it.
                SharedPreferencesUtil.getInstance().putLong("norsatia_news_last_opened", Calendar.getInstance().getTimeInMillis());
                EventBus.getDefault().post(new NorsatiaNewsOpenedEvent());
                showAlertDialog(null, getString(R.string.common_notifications_clears), new String[] {getString(R.string.common_ok)}, null, true, true, null);
            }

            @Override
            public void onSuccess() {
                dismissDialog();
                EventBus.getDefault().post(new NorsatiaNewsOpenedEvent());
                OnUserListener.super.onSuccess();
                showAlertDialog(null, getString(R.string.common_notifications_clears), new String[] {getString(R.string.common_ok)}, null, true, true, null);
            }
        });
    }

    public void deleteAccountClicked() {
        Intent deleteAccountIntent = new Intent(this, DeleteAccountActivity.class);
        // CLEAR_TOP makes an existing DeleteAccountActivity in the task come forward with the
        // activities above it removed, instead of stacking a new one.
        deleteAccountIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        deleteAccountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(deleteAccountIntent);
    }

    private void clearNotifications()
    {
        // Logs a "button_click" analytics event with type, button and user id before asking for
        // confirmation.
        Bundle bundle = new Bundle();
        String type = "clearNotifications";
        String button = "clearNotifications";
        bundle.putString("type", type);
        bundle.putString("button", button);
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("button_click", bundle);

        String message = getString(R.string.clear_notification_message);
        this.showAlertDialog("",message, new String[] {getString(R.string.common_no), getString(R.string.common_clear_notifications)}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int buttonIndex, Object obj) {
                // Index 1 is the second button, the clear action; "No" at index 0 and cancelling
                // do nothing.
                if(buttonIndex == 1) {
                    clearUserNotifications();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object obj) {
            }
        }, true, true, null);
    }

    @Override
    protected void onImageCropped() {
        // Makes the saveSuccess that follows skip goBack, so the user stays on the profile after
        // changing the photo.
        returnAfterSave = true;
        updateUI();
        // Set before the upload so the saveSuccess that follows passes true to the chat profile
        // update.
        imageUpdated = true;
        mPresenter.uploadImage(userBean.getId());
    }

    private void setEditMode()
    {
        // Both focusable flags are set because touch input follows focusableInTouchMode. Country
        // and state fields are not toggled because they open pickers through onClick, which checks
        // editMode itself.
        firstNameEt.setFocusable(editMode);
        lastNameEt.setFocusable(editMode);
        emailEt.setFocusable(editMode);
        phoneEt.setFocusable(editMode);
        addressEt.setFocusable(editMode);
        cityEt.setFocusable(editMode);
        zipEt.setFocusable(editMode);
        firstNameEt.setFocusableInTouchMode(editMode);
        lastNameEt.setFocusableInTouchMode(editMode);
        emailEt.setFocusableInTouchMode(editMode);
        phoneEt.setFocusableInTouchMode(editMode);
        addressEt.setFocusableInTouchMode(editMode);
        cityEt.setFocusableInTouchMode(editMode);
        zipEt.setFocusableInTouchMode(editMode);
        // INVISIBLE keeps the icons' layout space, so fields do not shift when the mode changes.
        cameraIv.setVisibility(editMode?View.VISIBLE:View.INVISIBLE);
        countryArrowIv.setVisibility(editMode?View.VISIBLE:View.INVISIBLE);
        stateArrowIv.setVisibility(editMode?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Rewrites every field from the bean, so unsaved typing in the text fields is lost whenever
     * this runs, for example when goBack leaves edit mode.
     */
    private void updateUI() {
        if(userBean==null)
            return;
        firstNameEt.setText(userBean.getFirstName());
        lastNameEt.setText(userBean.getLastName());
        emailEt.setText(userBean.getEmail());
        phoneEt.setText(userBean.getPhone());
        addressEt.setText(userBean.getAddress());
        cityEt.setText(userBean.getCity());
        countryEt.setText(userBean.getCountry());
        stateEt.setText(userBean.getState());
        zipEt.setText(userBean.getZip());
        // The case-insensitive check on the country name picks the hints: "united states" gives
        // zip and state labels, and any other country, including an empty one, gives postal code
        // and province.
        if(userBean.getCountry().equalsIgnoreCase("United States"))
        {
            zipTextLayout.setHint(this.getString(R.string.common_zip_code));
            stateTextLayout.setHint(this.getString(R.string.common_state));
        }
        else
        {
            zipTextLayout.setHint(this.getString(R.string.common_postal_code));
            stateTextLayout.setHint(this.getString(R.string.common_province));
        }

        // Unlike getCacheFileName, this cache key has no ".png" suffix.
        String cachedFileName = "UserIcon_" + userBean.getId();
        DownloadImageManager.getInstance().setImage(userBean, cachedFileName, this.profileImage);
        new GarbageCollectionUtil().forceGC();
        if(editMode) {
            saveTv.setText(R.string.common_save);
            backIv.setImageResource(R.mipmap.back);
        } else {
            saveTv.setText(R.string.common_edit);
            backIv.setImageResource(R.mipmap.close);
        }
        // Called after the button update so focus and icons follow the current mode; the final
        // dismissDialog closes any loading or save dialog once data is shown.
        setEditMode();
        dismissDialog();
    }

    @Override
    public void showProfile(UserBean userBean) {
        Log.i(TAG, "showProfile");
        this.userBean = userBean;
        updateUI();
    }

    @Override
    public void saveSuccess() {
        // Both stored values are cleared after each successful save.
        SharedPreferencesUtil.getInstance().putString("norsatia_logo", "");
        SharedPreferencesUtil.getInstance().putString("splash_partner_id", "");
        saveInProgress = false;
        dismissDialog();
        // goBack returns normally, so the notification, profile reload and chat update below still
        // run afterwards.
        if(!returnAfterSave)
            goBack();
        returnAfterSave = false;
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PROFILE_UPDATE, null);
        // Reloads the saved profile; its showProfile then redraws the fields.
        mPresenter.getProfile(targetUserId, false, true);
        // The chat name is built from the fields, e.g. "Ana" and "Ruiz" give "Ana Ruiz".
        final String fullName = firstNameEt.getText().toString() + " " + lastNameEt.getText().toString();
        ChatUtil.updateUserProfile(fullName, imageUpdated);
    }

    @Override
    public void showMessage(String message) {
        // Also receives Rx and presenter errors; clearing the flag lets a failed save be retried.
        saveInProgress = false;
        showAlertDialog(null, message, new String[] {getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * This screen uses only the country and state lists; the other list callbacks of CommonView
     * are left empty.
     */
    @Override
    public void showEventTypes(List<EventTypeBean> eventTypeList) {

    }

    @Override
    public void showListFailMessage(String message) {

    }

    @Override
    public void showSports(List<SportBean> sportList) {

    }

    @Override
    public void showTeamTypeList(List<TeamTypeBean> teamTypeBeanArrayList) {

    }

    @Override
    public void showRelationships(List<RelationBean> relationList) {

    }

    @Override
    public void showTimezones(List<TimezoneBean> timezoneList) {

    }

    @Override
    public void showHomeAway(List<HomeAwayBean> homeAwayList) {

    }

    @Override
    public void showCountries(List<CountryBean> countryList) {
        // The list is cached on every load, whether it came from a tap or the place flow.
        this.countries = countryList;
        if(shouldShowCountryDialog) {
            SelectionAdapterInstance.ListListener listListener = new SelectionAdapterInstance.ListListener() {
                @Override
                public void selectItem(int selectedIndex, String selectedName, int selectedId) {
                    countryEt.setText(selectedName);
                    userBean.setCountry(selectedName);
                    userBean.setCountryId(selectedId);
                }
            };
            // Picker type 1 is used for countries; choosing an entry sets the field and the bean's
            // country name and id but leaves the state untouched.
            SelectionAdapterInstance.showList(this, selectionDialog, 1, countryList, listListener);
        }
        else
        {
            // Flag false means the list was loaded for a Google place, so matching continues with
            // it.
            setGooglePlaceCountry(mGooglePlaceBean);
        }
    }

    @Override
    public void showStates(List<StateBean> stateList) {
        this.states = stateList;
        if(shouldShowStateDialog) {
            SelectionAdapterInstance.ListListener listListener = new SelectionAdapterInstance.ListListener() {
                @Override
                public void selectItem(int selectedIndex, String selectedName, int selectedId) {
                    stateEt.setText(selectedName);
                    userBean.setState(selectedName);
                    userBean.setStateId(selectedId);
                }
            };
            // Picker type 2 is used for states; the choice goes straight into the field and the
            // bean.
            SelectionAdapterInstance.showList(this, selectionDialog, 2, stateList, listListener);
        }
        else {
            // Place flow: the first state whose name matches the place's state case-insensitively
            // is written to the bean; e.g. place state "ontario" matches list entry "Ontario" and
            // the bean gets "Ontario" with that entry's id.
            boolean isStateSetFromGoogle = false;
            final String googleSearchState = this.mGooglePlaceBean.getState();
            for (Iterator<StateBean> iterator = stateList.iterator(); iterator.hasNext(); ) {
                StateBean stateBean = (StateBean)iterator.next();
                if(stateBean.getName().equalsIgnoreCase(googleSearchState)) {
                    userBean.setStateId(Integer.valueOf(stateBean.getId()));
                    userBean.setState(stateBean.getName());
                    isStateSetFromGoogle = true;
                    break;
                }
            }
            // This branch is only reached after a country match, so the country is passed as set.
            applyGooglePlaceDetails(mGooglePlaceBean, true, isStateSetFromGoogle);
        }
    }

    @Override
    public void showLocationList(List<LocationBean> locationList) {

    }

    @Override
    public void showOpponentList(List<OpponentBean> opponentBeanArrayList) {
    }

    /**
     * Builds the client once and connects on every call; onConnectionSuspended and
     * onConnectionFailed call this again to reconnect.
     */
    public void buildGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        mGoogleApiClient.connect();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // The presenters are created here and released in onDestroy, so onFirstResume can use
        // them.
        mListPresenter = new CommonPresenterImpl(this);
        mPresenter = new UserPresenter(this);
        locationModel = new LocationModelImpl();
    }

    @Override
    public void onDestroy(){
        // Each presenter is told to stop before its reference is dropped, ahead of
        // super.onDestroy.
        mListPresenter.onDestroy();
        mListPresenter = null;
        mPresenter.onDestroy();
        mPresenter = null;
        locationModel = null;
        super.onDestroy();
    }

    @Override
    public void clearImage() {
        // Runs only after the user confirms; the wait dialog shown on success stays up until the
        // reloaded profile reaches updateUI, which dismisses it.
        new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.common_clear_user_photo_warning))
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The clear request targets the user whose profile is on screen.
                        // Failures are ignored without any message.
                        HttpManager.getInstance().asyncPost(Conf.CLEAR_IMAGE_URL, new HttpManager.SuccessCallback(){
                            @Override
                            public Observable<String> onSuccess(@Nullable final String s, boolean isCacheData) {
                                showWaitDialog(getString(R.string.common_loading), true, 1,false);
                                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PROFILE_UPDATE, null);
                                mPresenter.getProfile(targetUserId, false, true);
                                return null;
                            }
                        }, new HttpManager.FailCallback(){
                            @Override
                            public void onFail(@NonNull final String s, boolean isCacheData) {
                            }
                        }, "api_key", Conf.API_KEY, "type","user", "type_id", targetUserId);
                    }
                })
                .setNegativeButton(getString(R.string.common_cancel), null)
                .show();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Only reconnects a client that buildGoogleApiClient has already created; onStop
        // disconnects it the same way.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        // The request must exist before startLocationUpdates uses it: updates every 20 s, at most
        // every 10 s, high accuracy.
        this.mLocationRequest = LocationRequest.create();
        this.mLocationRequest.setInterval(20000L);
        this.mLocationRequest.setFastestInterval(10000L);
        this.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(final int n) {
        this.buildGoogleApiClient();
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        this.buildGoogleApiClient();
    }

    @SuppressLint({"MissingPermission"})
    private void startLocationUpdates() {
        // Below API 23 permissions are granted at install, so updates start directly; above that
        // updates are refused only when both fine and coarse location are denied.
        boolean b = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0 && this.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
                b = false;
            } else {
                b = true;
            }
        }
        if (b) {
            // The last known fix fills the coordinates at once, then continuous updates overwrite
            // them, the last location in each batch winning; with a null Looper the callback runs
            // on the calling thread's looper.
            final FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient((Activity)this);
            fusedLocationClient.getLastLocation().addOnSuccessListener((Activity)this, (OnSuccessListener)new OnSuccessListener<Location>() {
                public void onSuccess(Location location) {
                    if (location != null) {
                        UserProfileActivity.this.mLatitude = String.valueOf(location.getLatitude());
                        UserProfileActivity.this.mLongitude = String.valueOf(location.getLongitude());
                    }
                }
            });
            fusedLocationClient.requestLocationUpdates(this.mLocationRequest, (LocationCallback)new LocationCallback() {
                public void onLocationResult(final LocationResult locationResult) {
                    for (final Location location : locationResult.getLocations()) {
                        UserProfileActivity.this.mLatitude = String.valueOf(location.getLatitude());
                        UserProfileActivity.this.mLongitude = String.valueOf(location.getLongitude());
                    }
                }
            }, (Looper)null);
        } else {
            // Without permission the coordinates come from the IP lookup while the permission
            // request, with request code 305, is shown.
            convertIPToGeo();
            ActivityCompat.requestPermissions((Activity)this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 305);

        }
    }

    /**
     * Send get request with ip address to get geo location from backend
     */
    public final void convertIPToGeo(){
        com.norsatia.common.utilities.Log.e(TAG, "contverIPToGeo");
        // The lookup runs on the io scheduler and is observed on the main thread; a null bean is
        // ignored and an error is shown through showMessage.
        locationModel.convertIPToGeo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeoLocationBean>() {

                    public final void onSubscribe(@NonNull Disposable disposable){
                    }

                    @UiThread
                    public final void onNext(@Nullable GeoLocationBean geoLocationBean) {
                        if(geoLocationBean != null)
                            setGeoLocation(geoLocationBean);
                    }

                    @UiThread
                    public final void onError(@NonNull Throwable throwable){
                        UserProfileActivity.this.showMessage(throwable.getMessage());
                    }

                    @UiThread
                    public final void onComplete(){
                    }
                });
    }

    /**
     * Set GeoLocation
     *
     * @param geoLocationBean the data bean GeoLocationBean
     */
    public void setGeoLocation(@NonNull GeoLocationBean geoLocationBean){
        // Overwrites any fix from the fused provider with the IP-based coordinates.
        mLatitude = geoLocationBean.getLatitude();
        mLongitude = geoLocationBean.getLongitude();
    }

    @UiThread
    private void setUpAutoCompleteTextView() {
        cityEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @UiThread
            public final void onItemClick(@NonNull AdapterView<?> adapterView, @NonNull View view, int position, long id){
                // Choosing a suggestion ends the current search and fetches details for the same
                // position in mGooglePlaceBeans.
                com.norsatia.common.utilities.Log.i(TAG, "click on place, position" + position);
                searching = false;
                cityEt.dismissDropDown();
                hideSoftKeyboard();
                searchPlaceDetail(position);
            }
        });
        cityEt.addTextChangedListener(new TextWatcher() {
            @Override
            @UiThread
            public final void beforeTextChanged(@NonNull CharSequence charSequence, int i, int j, int k) {
            }

            @Override
            @UiThread
            public final void onTextChanged(@NonNull CharSequence charSequence, int i, int j, int k) {
            }

            @Override
            @UiThread
            public final void afterTextChanged(@NonNull Editable editable) {
                String address = cityEt.getEditableText().toString().trim();
                com.norsatia.common.utilities.Log.i(TAG, "afterTextChanged, text = " + address);
                // isPerformingCompletion is true while the field is filled from a chosen
                // suggestion, so that text does not start another search.
                if (!cityEt.isPerformingCompletion() && searchEnable)
                {
                    if (!searching && searchEnable) {
                        searching = true;
                        searchEnable = false;
                        searchGooglePlayerForCity(address, mLatitude, mLongitude);
                    }
                }
            }
        });
        cityEt.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @UiThread
            public final void onFocusChange(@NonNull View view, boolean isFocus){
                com.norsatia.common.utilities.Log.i(TAG, "on focus, hasFocus = " + isFocus);
                // Focus alone enables searching; losing focus stops new requests.
                searchEnable = isFocus;
            }
        });
    }

    /**
     * Search Google places for city
     *
     * @param address the String address
     * @param latitude the String latitude
     * @param longitude the String longitude
     */
    public final void searchGooglePlayerForCity(@NonNull String address, @Nullable String latitude, @Nullable String longitude){
        com.norsatia.common.utilities.Log.e(TAG, address);
        String query;
       // Without coordinates the query has no location bias and starts an IP lookup so later
       // searches can be biased; with coordinates the location is added. Both limit results to
       // cities within radius 50000 and carry the session token.
       if (StringUtil.isEmpty(latitude) || StringUtil.isEmpty(longitude)) {
            query =  "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + address + "&radius=50000&key=" + Conf.getGooglePlaceKey() + "&types=(cities)&sessionToken=" + sessionToken;
            convertIPToGeo();
        } else {
            query =  "https://maps.googleapis.com/maps/api/place/autocomplete/json?location=" + latitude + "," + longitude + "&input=" + address + "&radius=50000&key=" + Conf.getGooglePlaceKey() + "&types=(cities)&sessionToken=" + sessionToken;
        }
        // The address is put into the query unchanged.
        locationModel.performSearchPlace(query)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<GooglePlaceBean>>() {
                    @UiThread
                    public void onNext(List<GooglePlaceBean> googlePlaceBeanList) {
                        // A null result also clears the previous results, but the dropdown is left
                        // as it was.
                        mGooglePlaceBeans = googlePlaceBeanList;
                        if(googlePlaceBeanList != null) {
                            String[] nameAL = new String[googlePlaceBeanList.size()];
                            for (int i = 0; i < googlePlaceBeanList.size(); i++)
                                nameAL[i] = (googlePlaceBeanList.get(i)).getName();
                            showGooglePlace(new ArrayAdapter<String>(UserProfileActivity.this, android.R.layout.simple_list_item_1, nameAL));
                        }
                    }

                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onError(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    public void showGooglePlace(@NonNull ArrayAdapter<String> arrayAdapter){
        // Clears searching so the next focused edit can query again; threshold 1 lets the dropdown
        // show after one character.
        searching = false;
        cityEt.setAdapter(arrayAdapter);
        cityEt.setThreshold(1);
        if (!cityEt.isPopupShowing()) {
            cityEt.showDropDown();
        }
    }

    /**
     * Search for Place Detail
     *
     * @param position the int position
     */
    public void searchPlaceDetail(int position){
        com.norsatia.common.utilities.Log.e(TAG, Integer.toString(position));
        // A position past the current results, for example after a newer search returned fewer
        // places, is ignored.
        if(mGooglePlaceBeans != null && position < mGooglePlaceBeans.size()) {
            String query = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + mGooglePlaceBeans.get(position).getId() + "&key=" + Conf.getGooglePlaceKey() + "&sessionToken=" + this.sessionToken;
            locationModel.searchPlaceDetail(query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GooglePlaceBean>() {

                        public void onSubscribe(Disposable disposable) {
                        }

                        public void onNext(GooglePlaceBean googlePlaceBean) {
                            mGooglePlaceBean = googlePlaceBean;
                            if(!(mGooglePlaceBean == null))
                            {
                                didSelectGooglePlace(mGooglePlaceBean);
                            }
                        }

                        public void onError(Throwable throwable) {
                            showMessage(throwable.getMessage());
                        }

                        public void onComplete() {
                        }
                    });
        }
    }

    public void didSelectGooglePlace(@NonNull GooglePlaceBean googlePlaceBean){
        // The loading dialog opened here is closed by applyGooglePlaceDetails, which every branch
        // reaches.
        this.showSaveDialog(this.getString(R.string.common_loading), true, 1);
        if(!StringUtil.isEmpty(googlePlaceBean.getCountry()))
        {
            if(this.countries.size() > 0)
                this.setGooglePlaceCountry(googlePlaceBean);
            else
            {
                // The country list is loaded with the dialog flag off, so showCountries continues
                // with setGooglePlaceCountry for the place stored here.
                this.shouldShowCountryDialog = false;
                this.mGooglePlaceBean = googlePlaceBean;
                this.mListPresenter.loadCountries();

                // Turns autocomplete back on for the city field.
                this.searchEnable = true;
            }
        }
        else
        {
            // A place with no country clears country and state on the bean.
            applyGooglePlaceDetails(googlePlaceBean, false, false);
        }
    }

    private void applyGooglePlaceDetails(@NonNull GooglePlaceBean googlePlaceBean, boolean isCountrySet, boolean isStateSet)
    {
        this.dismissDialog();
        // The bean's country and state are cleared when no list entry matched, yet the fields
        // below still show Google's names; the bean's city is not set here because the save
        // handler reads it from cityEt.
        if(!isCountrySet) {
            this.userBean.setCountry("");
            this.userBean.setCountryId(0);
            this.userBean.setState("");
            this.userBean.setStateId(0);
        }
        if(!isStateSet) {
            this.userBean.setState("");
            this.userBean.setStateId(0);
        }
        this.cityEt.setText(googlePlaceBean.getCity());
        this.countryEt.setText(googlePlaceBean.getCountry());
        this.stateEt.setText(googlePlaceBean.getState());
        this.placeLatitude = googlePlaceBean.getLat();
        this.placeLongitude = googlePlaceBean.getLng();

        this.cityEt.dismissDropDown();
    }

    /**
     * Matches the place's country case-insensitively against the cached list and stops at the
     * first match. With a state it loads that country's states and lets showStates finish; without
     * one, or with no match, it applies the place directly with the state unset.
     */
    private void setGooglePlaceCountry(@NonNull GooglePlaceBean googlePlaceBean)
    {
        boolean isCountrySet = false;
        final String searchResultCountry = googlePlaceBean.getCountry();
        final String googlePlaceState = googlePlaceBean.getState();
        for (Iterator<CountryBean> iterator = this.countries.iterator(); iterator.hasNext(); ) {
            CountryBean countryBean = (CountryBean)iterator.next();
            if(countryBean.getName().equalsIgnoreCase(searchResultCountry)) {
                // Country ids are strings in the list and parsed to int for the bean.
                this.userBean.setCountryId(Integer.parseInt(countryBean.getId()));
                this.userBean.setCountry(countryBean.getName());
                isCountrySet = true;
                if(!StringUtil.isEmpty(googlePlaceState))
                {
                    this.shouldShowStateDialog = false;
                    this.mListPresenter.loadStates(String.valueOf(this.userBean.getCountryId()));
                }
                else
                {
                    applyGooglePlaceDetails(googlePlaceBean, isCountrySet, false);
                }
                break;
            }
        }

        if(!isCountrySet)
        {
            applyGooglePlaceDetails(googlePlaceBean, isCountrySet, false);
        }
    }

    public void goBack()
    {
        // Leaving edit mode on another user's profile only switches back to read-only and redraws;
        // on one's own profile or in read-only mode the screen closes.
        if(this.editMode && !this.isViewingActiveUser) {
            this.editMode = false;
            this.updateUI();
        }
        else
            super.goBack();
    }

    private void getList()
    {
        // Uses fresh local models: loads the country list and the state lists for ids "38" and
        // "223".
        CountryModelImpl countryModel = new CountryModelImpl();
        StateModelImpl stateModel = new StateModelImpl();
        countryModel.loadList();
        stateModel.loadListWithId("38");
        stateModel.loadListWithId("223");
    }

    public void openLargeImage() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the back icon closes the preview.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.image_preview);

        ImageView iv_back = (ImageView) dialog.findViewById(R.id.iv_back);
        TouchImageView iv_large_image = (TouchImageView) dialog.findViewById(R.id.iv_large_image);
        // Picasso loads the large image URL into the zoomable TouchImageView.
        Picasso.get().load(userBean.getLargeImageUrl()).into(iv_large_image);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
