/*
 * Runs the screen that creates a new team or edits or views an existing one, with a single
 * TeamBean as the form model. Pickers for sport, team type, country, state and timezone write
 * straight into the bean. They get their lists through CommonPresenter callbacks, and the fetched
 * lists are cached in fields. The city field runs Google Places autocomplete, then a place-details
 * lookup, then matches the country and state by name across chained asynchronous loads. Saving
 * copies the text fields and toggles into the bean and hands it to the TeamPresenter. When a new
 * team has no sponsor code, the save is first routed through a sponsor lookup, and a SponsorEvent
 * from the event bus can complete it.
 */
package com.norsatia.sportTeamApp.team.addTeam;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.CountryBean;
import com.norsatia.sportTeamApp.bean.EventTypeBean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.HomeAwayBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.bean.OpponentBean;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.RelationBean;
import com.norsatia.sportTeamApp.bean.SponsorBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.StateBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamTypeBean;
import com.norsatia.sportTeamApp.bean.TimezoneBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.CommonPresenter;
import com.norsatia.sportTeamApp.common.CommonPresenterImpl;
import com.norsatia.sportTeamApp.common.CommonView;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.common.CountryModelImpl;
import com.norsatia.sportTeamApp.common.SportModelImpl;
import com.norsatia.sportTeamApp.common.StateModelImpl;
import com.norsatia.sportTeamApp.common.TeamTypeModelImpl;
import com.norsatia.sportTeamApp.common.TimezoneModelImpl;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.location.model.LocationModelImpl;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.login.model.UserListenerNotifier;
import com.norsatia.sportTeamApp.sponsorCode.FindSponsorCodeActivity;
import com.norsatia.sportTeamApp.sponsorCode.SelectSponsorCodeActivity;
import com.norsatia.sportTeamApp.sponsorCode.SponsorEvent;
import com.norsatia.sportTeamApp.sponsorCode.model.SponsorCodeModelImpl;
import com.norsatia.sportTeamApp.team.contract.TeamContract;
import com.norsatia.sportTeamApp.team.presenter.TeamPresenter;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import helpers.WaiverCallbackHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for two presenters: list callbacks arrive through CommonView and save results
 * arrive through TeamContract.View. It also receives the GoogleApiClient connection callbacks for
 * the location client it builds.
 */
public class AddTeamActivity extends BaseActivity implements CommonView, TeamContract.View
        , GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener {

    /**
     * The chat and keeps-score rows are hidden when a team is being added and shown when one is
     * being edited; their toggles are copied into the bean in sendAddTeamPost.
     */
    @BindView(R.id.tgl_team_chat)
    ToggleButton chatEnabledToggle;
    @BindView(R.id.llyt_team_chat)
    LinearLayout teamChatLlyt;
    @BindView(R.id.tgl_keeps_score)
    ToggleButton keepScoreToggle;
    @BindView(R.id.llyt_keeps_score)
    LinearLayout keepsScoreLlyt;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_sport)
    EditText sportEt;
    @BindView(R.id.tl_sponsor_code)
    TextInputLayout sponsorCodeTl;
    @BindView(R.id.et_city)
    AutoCompleteTextView cityEt;
    @BindView(R.id.et_country)
    EditText countryEt;
    @BindView(R.id.et_state)
    EditText stateEt;
    @BindView(R.id.stateTextLayout)
    TextInputLayout stateTextLayout;
    @BindView(R.id.et_timezone)
    EditText timezoneEt;
    @BindView(R.id.et_description)
    EditText descriptionEt;
    @BindView(R.id.et_sponsor_code)
    EditText sponsorCodeEt;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tv_sponsor_code)
    TextView sponsorCodeTv;
    @BindView(R.id.bt_find_sponsor)
    Button findSponsorBtn;
    @BindView(R.id.tv_new_team)
    TextView newTeamTV;
    @BindView(R.id.et_team_type)
    EditText teamTypeEt;
    @BindView(R.id.et_zip)
    EditText zipEt;
    @BindView(R.id.llyt_zip)
    LinearLayout zipLlyt;
    @BindView(R.id.zipTextLayout)
    TextInputLayout zipTextLayout;
    @BindView(R.id.llyt_county)
    LinearLayout countryLlyt;
    @BindView(R.id.tl_description)
    TextInputLayout descriptionCodeTl;
    /**
     * The stats row is shown in edit mode only when the team has scoring enabled, but its checked
     * state is always written to the bean on save.
     */
    @BindView(R.id.tgl_stats)
    ToggleButton mStatsToggle;
    @BindView(R.id.llyt_stats)
    LinearLayout mStatsLayout;

    /**
     * Created in onCreate and set to null in onDestroy; it serves the Places autocomplete, the
     * place-details lookup and the IP-based geolocation.
     */
    LocationModelImpl locationModel;

    /**
     * Device coordinates kept as strings; they stay null until the last known location, a location
     * update or the IP lookup fills them, and they bias the city autocomplete.
     */
    @Nullable
    private String mLongitude;
    @Nullable
    private String mLatitude;

    /**
     * Both presenters are created in onCreate and released and set to null in onDestroy, so no
     * callback may use them after destruction.
     */
    private CommonPresenter mListPresenter;
    private TeamContract.Presenter mPresenter;

    /**
     * Read from the intent extras in onFirstResume; false means an existing TeamBean from the
     * extras is being edited or viewed.
     */
    private boolean addTeam = false;
    /**
     * Only set in edit mode; when true, the save handler and every picker branch of onClick do
     * nothing.
     */
    private boolean viewOnlyMode = false;
    /**
     * Set when a sponsor code is chosen from a sponsor list rather than typed; saveSuccess then
     * reports an empty sponsor name.
     */
    private boolean partnerFromApi = false;

    /**
     * Caches filled by the presenter callbacks; an empty list makes the click handler load it
     * again, while states and timezones are reloaded on every click anyway.
     */
    List sports = new ArrayList<>();
    List countries = new ArrayList<>();
    List states = new ArrayList<>();
    List timezones = new ArrayList<>();
    List teamTypes = new ArrayList<>();

    /**
     * Request codes for the two sponsor screens; onActivityResult acts only on FIND_SPONSOR.
     */
    private final int SELEC_SPONSOR = 0;
    private final int FIND_SPONSOR = 1;

    /**
     * The form model: a fresh bean in add mode, the deserialized extra in edit mode; the pickers
     * write their fields immediately, and the text fields are copied into it only on save or
     * sponsor search.
     */
    private TeamBean teamBean;

    /**
     * The last place-details result; it also carries the chosen place across the asynchronous
     * country and state loads so that showCountries and showStates can resume the match.
     */
    @Nullable
    private GooglePlaceBean mGooglePlaceBean;

    /**
     * The latest autocomplete results, in dropdown order, so the position of a clicked suggestion
     * indexes straight into this list.
     */
    @Nullable
    private List<GooglePlaceBean> mGooglePlaceBeans;

    /**
     * searchEnable follows the city field's focus, and searching allows only one autocomplete
     * request at a time; showGooglePlace, showMessage and a suggestion click clear searching
     * again.
     */
    private boolean searchEnable = false;
    private boolean searching = false;

    /**
     * True when the user opened the picker; false when a place selection triggered the load, so
     * the list callback resolves the place instead of opening a dialog.
     */
    private boolean shouldShowCountryDialog = false;
    private boolean shouldShowStateDialog = false;

    @NonNull
    private final Object synObj = new Object();

    @Nullable
    private GoogleApiClient mGoogleApiClient;

    /**
     * Built in onConnected and null until then; it is read only by startLocationUpdates.
     */
    @Nullable
    private LocationRequest mLocationRequest;

    /**
     * Generated once per activity instance and appended to every autocomplete request this screen
     * sends.
     */
    String googlePlacesSessionToken = Global.getInstance().generateGooglePlacesSessionToken();

    /**
     * Single handler for every clickable field: it dispatches on the view id, and the picker
     * branches either show the cached list or ask the presenter to load it, after which the
     * matching show callback opens the dialog.
     */
    @OnClick({R.id.bt_find_sponsor, R.id.et_country, R.id.llyt_county
            , R.id.et_sport, R.id.llyt_sport
            , R.id.et_state, R.id.llyt_state
            , R.id.et_team_type, R.id.llyt_team_type
            , R.id.et_timezone, R.id.llyt_timezone
            , R.id.iv_back, R.id.tv_save
    })
    public void onClick(View view) {
        // Hides the keyboard first so that it does not cover the selection or alert dialog that
        // most branches open.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.tv_save:
                // Only the free-text fields need copying here; sport, team type, country, state
                // and timezone were already written to the bean when they were picked.
                if (!viewOnlyMode) {
                    teamBean.setName(nameEt.getText().toString().trim());
                    teamBean.setCity(cityEt.getText().toString().trim());
                    teamBean.setZip(zipEt.getText().toString().trim());
                    teamBean.setTeamDescription(descriptionEt.getText().toString().trim());

                    // dialogDismissed works as a re-entry guard: a second tap while a save is
                    // running is ignored until showMessage or saveSuccess resets the flag.
                    boolean ok = mPresenter.checkForm(teamBean);
                    if (!dialogDismissed && ok) {
                        dialogDismissed = true;
                        if (addTeam) {
                            // A new team with an empty sponsor code goes to the sponsor lookup
                            // first; the guard is released because the save itself is deferred
                            // until a sponsor is chosen or the lookup fails.
                            if (StringUtil.isEmpty(sponsorCodeEt.getEditableText().toString())) {
                                dialogDismissed = false;
                                getSponsorCode();
                            } else {
                                sendAddTeamPost();
                            }
                        }else{
                            sendAddTeamPost();
                        }
                    }
                }
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.et_team_type:
            case R.id.llyt_team_type:
                if (!viewOnlyMode) {
                    // Same pattern for every list: a non-empty cache is shown directly, otherwise
                    // the presenter loads it and showTeamTypeList opens the dialog.
                    if (teamTypes.size() > 0) {
                        showTeamTypeList(teamTypes);
                    } else {
                        mListPresenter.loadTeamTypeList();
                    }
                }
                break;
            case R.id.et_sport:
            case R.id.llyt_sport:
                if (!viewOnlyMode) {
                    if (sports.size() > 0) {
                        showSports(sports);
                    } else {
                        mListPresenter.loadSports();
                    }
                }
                break;
            case R.id.llyt_county:
            case R.id.et_country:
                if (!viewOnlyMode) {
                    // The country can be chosen only while adding a team; in edit mode the country
                    // field is also disabled in onFirstResume.
                    if (addTeam) {
                        // Must be set before the load starts so that showCountries opens the
                        // dialog rather than trying to resolve a Google place.
                        shouldShowCountryDialog = true;
                        if (countries.size() > 0) {
                            showCountries(countries);
                        } else {
                            mListPresenter.loadCountries();
                        }
                    }
                }

                break;
            case R.id.llyt_state:
            case R.id.et_state:
                if (!viewOnlyMode) {
                    shouldShowStateDialog = true;
                    // States are looked up by the country id, but the check uses the country name;
                    // with no country chosen the user gets a tip instead of a list.
                    if (teamBean.getCountry() != null && teamBean.getCountry().length() > 0) {
                        mListPresenter.loadStates(String.valueOf(teamBean.getCountryId()));
                    } else {
                        showAlertDialog(null, Constants.COUNTRY_CHECK_TIP, new String[]{getString(R.string.common_ok)}, true, true, null);
                    }

                }
                break;
            case R.id.llyt_timezone:
            case R.id.et_timezone:
                if (!viewOnlyMode) {
                    if (teamBean.getCountry() != null && teamBean.getCountry().length() > 0) {
                        // Timezones are reloaded on every click, filtered by the country id when a
                        // country is set and otherwise requested with an empty id.
                        mListPresenter.loadTimezones(String.valueOf(teamBean.getCountryId()));
                    } else {
                        mListPresenter.loadTimezones("");
                    }
                }
                break;
            case R.id.bt_find_sponsor:
                Log.e("Debug", "Find a Sponsor");
                findSponsorCode();
                break;
        }
    }


    /**
     * Shows the saving dialog, fills in the fields that come from toggles and from the selected
     * place, and passes the bean and the typed sponsor code to the presenter. In add mode the
     * hidden toggles are saved in whatever state they hold.
     */
    private void sendAddTeamPost(){
        showSaveDialog(getString(R.string.common_saving), true, 1);
        teamBean.setShowTeamStats(mStatsToggle.isChecked());
        teamBean.setChatEnabled(chatEnabledToggle.isChecked());
        teamBean.setKeepsScore(keepScoreToggle.isChecked());

        // The coordinates are set only after a Google place was picked, otherwise the bean keeps
        // its earlier values; Double.valueOf throws NumberFormatException if the stored text is
        // not numeric.
        if(placeLatitude!=null && !placeLatitude.isEmpty()){
            teamBean.setLat(Double.valueOf(placeLatitude));
        }
        if(placeLongitude!=null && !placeLongitude.isEmpty()){
            teamBean.setLng(Double.valueOf(placeLongitude));
        }

        mPresenter.saveTeam(addTeam, teamBean, sponsorCodeEt.getEditableText().toString());
    }
    /**
     * Copies city and zip into the bean, validates the location fields, then queries sponsors off
     * the main thread; the ids go out as strings, so sport id 5 becomes "5". The results open
     * FindSponsorCodeActivity, and the chosen code comes back through onActivityResult.
     */
    private void findSponsorCode(){
        teamBean.setCity(cityEt.getText().toString().trim());
        teamBean.setZip(zipEt.getText().toString().trim());

        if(validateSponsor(teamBean)) {
            showSaveDialog(getString(R.string.common_saving), true, 1);
            SponsorCodeModelImpl sponsorCodeModel = new SponsorCodeModelImpl();
            sponsorCodeModel.getSponsor(teamBean.getSportId() + "", teamBean.getCountryId() + "", teamBean.getStateId() + ""
                    , cityEt.getText().toString().trim(), zipEt.getText().toString().trim(), false).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<SponsorBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<SponsorBean> sponsors) {
                            dismissDialog();
                            Intent intent = new Intent(AddTeamActivity.this, FindSponsorCodeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The list is sent as a Serializable extra, so the list the model
                            // returns must itself be serializable.
                            intent.putExtra("sponsorList", (Serializable) sponsors);
                            AddTeamActivity.this.startActivityForResult(intent, FIND_SPONSOR);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG,""+e.toString());
                            dismissDialog();
                            showMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Checks sport, city, country and state in that order; the first empty one shows the message
     * and returns false, so at most one alert appears per call.
     */
    public boolean validateSponsor(TeamBean team){
        String sport = team.getSport();
        String city = team.getCity();
        String country = team.getCountry();
        String state = team.getState();
        final String errorMessage = getString(R.string.common_to_find_a_sponsor_please_enter_the_sport_city_country_and_state);
        final String errorMessageNotInUSA = getString(R.string.common_to_find_a_sponsor_please_enter_the_sport_city_country_and_province);
        // The message wording depends on the country name; a missing country gets the province
        // wording and is then reported by the emptiness check below.
        final String errorMssage = "United States".equalsIgnoreCase(team.getCountry())?errorMessage:errorMessageNotInUSA;
        if(StringUtil.isEmpty(sport)){
            showMessage(errorMssage);
            return false;
        }else if(StringUtil.isEmpty(city)){
            showMessage(errorMssage);
            return false;

        }else if(StringUtil.isEmpty(country)){
            showMessage(errorMssage);
            return false;

        }else if(StringUtil.isEmpty(state)){
            showMessage(errorMssage);
            return false;
        }
        return true;
    }

    /**
     * Runs the same sponsor query as findSponsorCode, but as a step of saving a new team: the
     * results open SelectSponsorCodeActivity under SELEC_SPONSOR. If the query fails, the team is
     * saved with its empty sponsor code, and sendAddTeamPost shows the saving dialog again.
     */
    private void getSponsorCode() {
        showSaveDialog(getString(R.string.common_saving), true, 1);

        SponsorCodeModelImpl sponsorCodeModel = new SponsorCodeModelImpl();
        sponsorCodeModel.getSponsor(teamBean.getSportId() + "", teamBean.getCountryId() + "", teamBean.getStateId() + "", cityEt.getText().toString().trim(), zipEt.getText().toString().trim(), false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SponsorBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SponsorBean> sponsors) {
                dismissDialog();
                Intent intent = new Intent(AddTeamActivity.this, SelectSponsorCodeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("sponsorList", (Serializable) sponsors);
                AddTeamActivity.this.startActivityForResult(intent, SELEC_SPONSOR);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG,""+e.toString());
                sendAddTeamPost();
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Only a successful FIND_SPONSOR result is handled; it fills in the code without saving, so
     * the user still taps save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FIND_SPONSOR:
                if (resultCode == RESULT_OK) {
                    sponsorPicked(data.getStringExtra("sponsor_code"));
                }
                break;
        }
    }

    /**
     * Marks the code as coming from a sponsor list so that saveSuccess reports an empty sponsor
     * name.
     */
    public void sponsorPicked(String code) {
        Log.e(TAG, "code = " + code);
        partnerFromApi = true;
        sponsorCodeEt.setText(code);
    }

    /**
     * Delivered on the main thread while the activity is registered, between onCreate and
     * onDestroy. It sets the code and saves at once, unlike sponsorPicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sponsorSelected(SponsorEvent event) {
        Log.i(TAG, "code = " + event.getCode());
        partnerFromApi = true;
        sponsorCodeEt.setText(event.getCode());
        sendAddTeamPost();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_team;
    }

    /**
     * Sets the screen up from the extras: add mode hides the sections that apply only to existing
     * teams and prefills the location from the user's profile, while edit mode shows the given
     * bean. In both cases it then wires the city autocomplete, connects the location client and
     * preloads the lists.
     */
    @Override
    protected void onFirstResume() {

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            addTeam = bundle.getBoolean("addTeam");
            if (addTeam) {
                titleTv.setText(getResources().getString(R.string.common_new_team));
                teamBean = new TeamBean();
                descriptionCodeTl.setVisibility(View.GONE);
                mStatsLayout.setVisibility(View.GONE);
                teamChatLlyt.setVisibility(View.GONE);
                keepsScoreLlyt.setVisibility(View.GONE);
                zipLlyt.setVisibility(View.GONE);
                findSponsorBtn.setVisibility(View.VISIBLE);
                newTeamTV.setVisibility(View.VISIBLE);


                // Loads the profile of the stored user id to use its city, country and state as
                // defaults; only onSuccess(UserBean) changes the form, and failures leave it
                // empty.
                UserModelImpl userModel = new UserModelImpl();
                final String pid = SharedPreferencesUtil.getInstance().getString("user_id");
                boolean loadDefaultInfo = true;
                userModel.getProfile(pid, loadDefaultInfo, loadDefaultInfo, new OnUserListener() {
                    @Override
                    public void onSuccess() {
                        UserListenerNotifier.notifySuccess(this);
                    }

                    @Override
                    public void onSuccess(UserBean userBean) {
                        cityEt.setText(userBean.getCity());
                        countryEt.setText(userBean.getCountry());
                        teamBean.setCountry(userBean.getCountry());
                        teamBean.setCountryId(userBean.getCountryId());
                        stateEt.setText(userBean.getState());
                        teamBean.setState(userBean.getState());
                        teamBean.setStateId(userBean.getStateId());
                        // Hint wording follows the country: "United States" gets zip and state, an
                        // empty country gets the combined zip/postal and state/province hints, and
                        // any other country gets postal code and province.
                        if(teamBean.getCountry().equalsIgnoreCase("United States")){
                            zipTextLayout.setHint(getString(R.string.common_zip));
                            stateTextLayout.setHint(getString(R.string.common_state));
                        }else if(teamBean.getCountry().equalsIgnoreCase("")){
                            zipTextLayout.setHint(getString(R.string.common_zip_postal));
                            stateTextLayout.setHint(getString(R.string.common_state_prov));
                        }else{
                            zipTextLayout.setHint(getString(R.string.common_postal_code));
                            stateTextLayout.setHint(getString(R.string.common_province));
                        }
                    }

                    @Override
                    public void onGetPartnerSuccess(PartnerBean partnerBean) {
                        UserListenerNotifier.notifyPartnerSuccess(this, partnerBean);
                    }

                    @Override
                    public void onSaveSuccess() {

                    }

                    @Override
                    public void onFailure(String errorMessage) {

                    }

                    @Override
                    public void onSignInFailure(String s) {

                    }

                    @Override
                    public void onFailureException(String message) {

                    }
                });

            } else {
                sponsorCodeTl.setVisibility(View.GONE);
                sponsorCodeTv.setVisibility(View.GONE);
                findSponsorBtn.setVisibility(View.GONE);
                newTeamTV.setVisibility(View.GONE);

                // Read only in this branch, so adding a team is never view-only.
                viewOnlyMode = bundle.getBoolean("viewOnlyMode");
                teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
                teamChatLlyt.setVisibility(View.VISIBLE);
                keepsScoreLlyt.setVisibility(View.VISIBLE);

                // Who can change the three toggles follows from the bean: they are enabled only
                // when the user is team admin or owner.
                mStatsLayout.setVisibility(teamBean.isScoreEnable() ? View.VISIBLE : View.GONE);
                mStatsToggle.setChecked(teamBean.isShowTeamStats());
                mStatsToggle.setEnabled(teamBean.isTeamAdmin() || teamBean.getTeamOwner());
                chatEnabledToggle.setEnabled(teamBean.isTeamAdmin() || teamBean.getTeamOwner());
                chatEnabledToggle.setChecked(teamBean.isChatEnabled());

                keepScoreToggle.setEnabled(teamBean.isTeamAdmin() || teamBean.getTeamOwner());
                keepScoreToggle.setChecked(teamBean.getKeepsScore());

                backIv.setImageResource(R.mipmap.back);
                if (viewOnlyMode) {
                    titleTv.setText(teamBean.getName());
                    setViewOnlyMode();
                    saveTv.setVisibility(View.GONE);
                } else {
                    titleTv.setText(getResources().getString(R.string.common_edit_team));
                    saveTv.setText(getString(R.string.common_save));
                }

                // Widens the city suggestion dropdown to the full screen width.
                cityEt.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
                // In edit mode the country is fixed; its row is greyed out and the country picker
                // branch is skipped because addTeam is false.
                countryEt.setEnabled(false);
                countryLlyt.setBackgroundColor(getResources().getColor(R.color.lighgreybackground));

                updateUI();
            }

        }

        GarbageCollectionUtil garbageCollectionUtil = new GarbageCollectionUtil();
        garbageCollectionUtil.forceGC();

        // The listeners are attached after updateUI has set the city text, and searchEnable is
        // still false, so the prefilled text triggers no search.
        setUpAutoCompleteTextView();

        // buildGoogleApiClient connects the client itself, because the first onStart runs before
        // the client exists.
        buildGoogleApiClient();
        getList();

    }

    /**
     * Starts loads of each list through standalone model instances, passing the fixed ids "38" and
     * "223" as well as an empty id for states and timezones. Nothing here reads the results, and
     * the pickers still load through mListPresenter and the field caches.
     */
    private void getList() {
        SportModelImpl sportListModel = new SportModelImpl();
        CountryModelImpl countryListModel = new CountryModelImpl();
        StateModelImpl stateModel = new StateModelImpl();
        TimezoneModelImpl timezoneModel = new TimezoneModelImpl();
        TeamTypeModelImpl teamTypeModel = new TeamTypeModelImpl();


        sportListModel.loadList();
        countryListModel.loadList();

        stateModel.loadListWithId("38");
        timezoneModel.loadListWithId("38");

        stateModel.loadListWithId("223");
        timezoneModel.loadListWithId("223");

        timezoneModel.loadListWithId("");

        teamTypeModel.loadList();
    }

    /**
     * Releases both presenters and unregisters from the event bus before the superclass teardown,
     * mirroring the registrations in onCreate.
     */
    @Override
    public void onDestroy() {
        mListPresenter.onDestroy();
        mListPresenter = null;

        locationModel = null;

        mPresenter.onDestroy();
        mPresenter = null;

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Creates the presenters and registers for SponsorEvent before onFirstResume runs, so every
     * click handler and callback that onFirstResume enables can rely on them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListPresenter = new CommonPresenterImpl(this);
        locationModel = new LocationModelImpl();
        mPresenter = new TeamPresenter(this);

        EventBus.getDefault().register(this);
    }

    /**
     * Caches the list and opens the selection dialog with list type 0; a pick writes both the
     * sport name and its id to the bean.
     */
    @Override
    public void showSports(List<SportBean> sportBeans) {
        sports = sportBeans;
        SelectionAdapterInstance.showList(this
                , selectionDialog
                , 0
                , sportBeans
                , new SelectionAdapterInstance.ListListener() {
                    @Override
                    public void selectItem(int index, String sportName, int sportId) {
                        sportEt.setText(sportName);
                        teamBean.setSport(sportName);
                        teamBean.setSportId(sportId);
                    }
                });
    }

    /**
     * The team type is stored in lower case, for example "Club" becomes "club", and updateUI
     * capitalizes the first character again for display; the type id is not kept.
     */
    @Override
    public void showTeamTypeList(List<TeamTypeBean> teamTypeBeans) {
        teamTypes = teamTypeBeans;
        SelectionAdapterInstance.showList(this
                , selectionDialog
                , 11
                , teamTypeBeans
                , new SelectionAdapterInstance.ListListener() {
                    @Override
                    public void selectItem(int index, String teamTypeName, int teamTypeId) {
                        teamTypeEt.setText(teamTypeName);
                        teamBean.setTeamType(teamTypeName.toLowerCase());
                    }
                });
    }

    /**
     * Has two roles: it opens the picker when the user asked for it, and otherwise continues
     * resolving the pending Google place against the newly loaded countries.
     */
    @Override
    public void showCountries(List<CountryBean> countryBeans) {

        countries = countryBeans;
        if (shouldShowCountryDialog) {
            SelectionAdapterInstance.showList(this
                    , selectionDialog
                    , 1
                    , countryBeans
                    , new SelectionAdapterInstance.ListListener() {
                        @Override
                        public void selectItem(int index, String countryName, int countryId) {
                            countryEt.setText(countryName);
                            // The same three-way hint rule as in onFirstResume and updateUI is
                            // applied to the picked country name.
                            if(countryName.equalsIgnoreCase("United States")){
                                zipTextLayout.setHint(getString(R.string.common_zip));
                                stateTextLayout.setHint(getString(R.string.common_state));
                            }else if(countryName.equalsIgnoreCase("")){
                                zipTextLayout.setHint(getString(R.string.common_zip_postal));
                                stateTextLayout.setHint(getString(R.string.common_state_prov));
                            }else{
                                zipTextLayout.setHint(getString(R.string.common_postal_code));
                                stateTextLayout.setHint(getString(R.string.common_province));
                            }

                            teamBean.setCountry(countryName);
                            teamBean.setCountryId(countryId);
                        }
                    });
        } else {
            // This branch is reached after didSelectGooglePlace loaded the countries, so
            // mGooglePlaceBean holds the place being resolved.
            setGooglePlaceCountry(mGooglePlaceBean);
        }

    }

    /**
     * Like showCountries, it either opens the state picker or finishes resolving a place whose
     * country has already matched.
     */
    @Override
    public void showStates(List<StateBean> stateBeans) {

        states = stateBeans;
        if (shouldShowStateDialog) {
            SelectionAdapterInstance.showList(this
                    , selectionDialog
                    , 2
                    , stateBeans
                    , new SelectionAdapterInstance.ListListener() {
                        @Override
                        public void selectItem(int index, String stateName, int stateId) {
                            stateEt.setText(stateName);
                            teamBean.setState(stateName);
                            teamBean.setStateId(stateId);
                        }
                    });

        } else {
            // Matches the place's state name case-insensitively against the loaded states; on a
            // match the id is parsed from the state's string id, and a non-numeric id throws
            // NumberFormatException. The place is finished exactly once in either case.
            boolean found = false;
            for (StateBean state : stateBeans) {
                if (state.getName().equalsIgnoreCase(mGooglePlaceBean.getState())) {
                    found = true;
                    teamBean.setStateId(Integer.valueOf(state.getId()));
                    teamBean.setState(state.getName());
                    didSelectGooglePlace(mGooglePlaceBean, true, found);
                    break;
                }
            }
            if (!found) {
                didSelectGooglePlace(mGooglePlaceBean, true, found);
            }
        }
    }

    /**
     * Always opens the dialog, because timezone loads come only from clicks; only the timezone
     * name is stored, not its id.
     */
    @Override
    public void showTimezones(List<TimezoneBean> timezoneBeans) {

        timezones = timezoneBeans;
        SelectionAdapterInstance.showList(this
                , selectionDialog
                , 3
                , timezoneBeans
                , new SelectionAdapterInstance.ListListener() {
                    @Override
                    public void selectItem(int index, String timezoneName, int timezoneId) {
                        timezoneEt.setText(timezoneName);
                        teamBean.setTimeZone(timezoneName);
                    }
                });
    }

    /**
     * Besides showing the alert, clears the save guard and the search flag so that a failed save
     * or search can be retried.
     */
    @Override
    public void showMessage(String message) {
        dialogDismissed = false;
        searching = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Unlike showMessage, leaves dialogDismissed and searching unchanged.
     */
    @Override
    public void showListFailMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Closes the screen and then posts a notification: a new team posts its id, sponsor name and
     * type, and an edited team posts the updated bean.
     */
    @Override
    public void saveSuccess(String teamId, String sponsorName, String teamType) {
        dialogDismissed = false;
        dismissDialog();
        goBack();
        if (addTeam) {
            // A sponsor chosen from a sponsor list is reported with an empty name.
            if (partnerFromApi) {
                sponsorName = "";
            }
            HashMap<String, String> data = new HashMap<>();
            data.put("teamId", teamId);
            data.put("sponsorName", sponsorName);
            data.put("teamType", teamType);
            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_ADDED, data);
        } else {
            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_UPDATED, teamBean);

        }
    }

    /**
     * Same as the three-argument overload, except that a new team is always reported with an empty
     * sponsor name and without a teamType entry.
     */
    @Override
    public void saveSuccess(String teamId) {
        dialogDismissed = false;
        dismissDialog();
        goBack();
        if (addTeam) {
            HashMap<String, String> data = new HashMap<>();
            data.put("teamId", teamId);
            data.put("sponsorName", "");
            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_ADDED, data);
        } else {
            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_UPDATED, teamBean);

        }
    }

    @Override
    public void uploadSuccess() {

    }

    /**
     * Only stops the text fields from taking focus; the pickers are blocked by the viewOnlyMode
     * checks in onClick, and the toggles by the admin and owner rule.
     */
    private void setViewOnlyMode() {
        nameEt.setFocusable(false);
        sportEt.setFocusable(false);
        cityEt.setFocusable(false);
        zipEt.setFocusable(false);
        descriptionEt.setFocusable(false);
        teamTypeEt.setFocusable(false);

    }

    /**
     * Fills the form from an existing bean. getCountry must not be null here, because
     * equalsIgnoreCase is called on it to choose the hints.
     */
    private void updateUI() {
        nameEt.setText(teamBean.getName());
        sportEt.setText(teamBean.getSport());
        cityEt.setText(teamBean.getCity());

        zipEt.setText(teamBean.getZip());

        countryEt.setText(teamBean.getCountry());
        if(teamBean.getCountry().equalsIgnoreCase("United States")){
            zipTextLayout.setHint(getString(R.string.common_zip));
            stateTextLayout.setHint(getString(R.string.common_state));
        }else if(teamBean.getCountry().equalsIgnoreCase("")){
            zipTextLayout.setHint(getString(R.string.common_zip_postal));
            stateTextLayout.setHint(getString(R.string.common_state_prov));
        }else{
            zipTextLayout.setHint(getString(R.string.common_postal_code));
            stateTextLayout.setHint(getString(R.string.common_province));
        }


        stateEt.setText(teamBean.getState());
        timezoneEt.setText(teamBean.getTimeZone());
        descriptionEt.setText(teamBean.getTeamDescription());
        teamTypeEt.setText(StringUtil.firstCharToUpperCase(teamBean.getTeamType()));
    }

    /**
     * Connects and disconnects the location client with the visible lifecycle; it is null on the
     * first onStart, which is why buildGoogleApiClient connects on its own.
     */
    @Override
    protected final void onStart() {
        super.onStart();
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

    /**
     * The client is built once and reused; connect is called on every invocation, which is also
     * how connection suspension is retried; after a failure the next onStart connects again.
     */
    public void buildGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        }
        // Called even when the client already exists, which lets onConnectionSuspended reconnect
        // through this method.
        mGoogleApiClient.connect();
    }

    /**
     * Prepares a high-accuracy request with updates every 20000 ms and no faster than every 10000
     * ms.
     */
    @UiThread
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(20000);
        mLocationRequest.setFastestInterval(10000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @UiThread
    @Override
    public void onConnectionSuspended(int i) {
        buildGoogleApiClient();
    }

    @UiThread
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "connection failed: " + connectionResult.getErrorCode());
    }

    /**
     * The name says fine location, but holding either the fine or the coarse permission is enough,
     * and below Android M the permissions count as granted. Without them it falls back to the IP
     * lookup and asks for both permissions with request code 305.
     */
    private void startLocationUpdates() {

        boolean accessFineLocation = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            accessFineLocation = false;
        }

        if (accessFineLocation) {
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
            // The last known location may be null, for example when the device has no fix yet; in
            // that case the coordinates keep their previous values.
            client.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (null != location) {
                                mLatitude = String.valueOf(location.getLatitude());
                                mLongitude = String.valueOf(location.getLongitude());
                            }
                        }
                    });

            client.requestLocationUpdates(mLocationRequest, new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // A batch can hold several locations; each one overwrites the last, so the
                    // final location in the batch is kept.
                    for (Location location : locationResult.getLocations()) {
                        mLatitude = String.valueOf(location.getLatitude());
                        mLongitude = String.valueOf(location.getLongitude());
                    }
                }

            }, null);

        } else {
            convertIPToGeo();
            ActivityCompat.requestPermissions(AddTeamActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    305);
        }

    }

    /**
     * Wires the city field so that typing runs an autocomplete search only while the field has
     * focus, and clicking a suggestion loads that place's details.
     */
    @UiThread
    private void setUpAutoCompleteTextView() {
        cityEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(@NonNull AdapterView adapterView, @NonNull View view, int i, long l) {
                Log.i(TAG, "click on place, position" + i);

                // Clearing searchEnable before didSelectGooglePlace sets the city text stops that
                // programmatic change from starting a new search; the next focus gain enables
                // searching again.
                searchEnable = false;
                searching = false;
                cityEt.dismissDropDown();
                hideSoftKeyboard();
                searchPlaceDetail(i);
            }
        });
        cityEt.addTextChangedListener(new TextWatcher() {
            @UiThread
            public final void afterTextChanged(@NonNull Editable s) {
                String text = cityEt.getEditableText().toString().trim();
                Log.i(TAG, "afterTextChanged, text = " + text);
                // Skips the text change caused by the dropdown writing the chosen suggestion, and
                // while a request is outstanding further keystrokes start no new search.
                if (!cityEt.isPerformingCompletion()) {
                    if (searchEnable && !searching) {
                        searching = true;
                        searchGooglePlayerForCity(text, mLatitude, mLongitude);
                    }
                }
            }

            @UiThread
            public final void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
            }

            @UiThread
            public final void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
            }
        });

        cityEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @UiThread
            public final void onFocusChange(@NonNull View view, boolean hasFocus) {
                Log.i(TAG, "on focus, hasFocus = " + hasFocus);
                // Losing focus disables searching, so text set while the field is unfocused, as in
                // updateUI and the profile prefill, triggers no search.
                searchEnable = hasFocus;
            }
        });
    }

    /**
     * Coordinates of the selected place as the place-details result gives them; sendAddTeamPost
     * reads them when saving.
     */
    @Nullable
    String placeLatitude;
    @Nullable
    String placeLongitude;
    /**
     * Final step of place resolution: it dismisses the loading dialog, clears the country or state
     * in the bean when no match was found, and shows the place's names. The text fields show the
     * place's country and state even when the bean's country and state were cleared.
     */
    @UiThread
    private void didSelectGooglePlace(@NonNull GooglePlaceBean placeBean, boolean hasCountry, boolean hasState) {
        dismissDialog();
        if (!hasCountry) {
            teamBean.setCountry("");
            teamBean.setCountryId(0);
            teamBean.setState("");
            teamBean.setStateId(0);
        }
        if (!hasState) {
            teamBean.setState("");
            teamBean.setStateId(0);
        }
        cityEt.setText(placeBean.getCity());
        countryEt.setText(placeBean.getCountry());
        stateEt.setText(placeBean.getState());
        placeLatitude = placeBean.getLat();
        placeLongitude = placeBean.getLng();
        cityEt.dismissDropDown();
    }

    @UiThread
    @Override
    public void didSelectGooglePlace(@NonNull GooglePlaceBean placeBean) {
        // The loading dialog shown here is dismissed only by the private didSelectGooglePlace,
        // which ends every path through the country and state matching.
        showSaveDialog(getString(R.string.common_loading), true, 1);
        boolean hasCountry = !StringUtil.isEmpty(placeBean.getCountry());
        if (hasCountry) {
            // With countries already cached, it matches them at once; otherwise it stores the
            // place, loads the countries with the dialog suppressed, and showCountries continues
            // the match.
            if (countries.size() > 0) {
                setGooglePlaceCountry(placeBean);
            } else {
                shouldShowCountryDialog = false;
                mGooglePlaceBean = placeBean;
                mListPresenter.loadCountries();
            }
        } else {
            didSelectGooglePlace(placeBean, hasCountry, false);
        }
    }

    /**
     * Matches the place's country name case-insensitively against the cached countries. On a match
     * with a state present it loads that country's states with the dialog suppressed, and
     * showStates finishes the resolution. For example, a place with country "Canada" and an empty
     * state finishes at once with hasState false.
     */
    private void setGooglePlaceCountry(@NonNull GooglePlaceBean placeBean) {
        String country = placeBean.getCountry();
        String state = placeBean.getState();

        boolean found = false;
        CountryBean countryBean;
        for (Iterator iterator = countries.iterator(); iterator.hasNext(); ) {
            countryBean = (CountryBean) iterator.next();
            if (countryBean.getName().equalsIgnoreCase(country)) {

                found = true;
                // Country ids are stored as strings in CountryBean; a non-numeric id would throw
                // NumberFormatException here.
                teamBean.setCountryId(Integer.parseInt(countryBean.getId()));
                teamBean.setCountry(countryBean.getName());
                if (!StringUtil.isEmpty(state)) {
                    shouldShowStateDialog = false;
                    mListPresenter.loadStates(String.valueOf(teamBean.getCountryId()));
                } else {
                    didSelectGooglePlace(placeBean, found, false);
                }
                break;
            }
        }

        if (!found) {
            didSelectGooglePlace(placeBean, found, false);
        }
    }

    /**
     * Called by convertIPToGeo with the IP-based coordinates, which later autocomplete searches
     * use for location bias.
     */
    @Override
    public void setGeoLocation(@NonNull GeoLocationBean geoLocationBean) {

        mLatitude = geoLocationBean.getLatitude();
        mLongitude = geoLocationBean.getLongitude();
    }

    @Override
    public void showGooglePlace(@NonNull ArrayAdapter<String> locationArrayAdapter) {
        // Clearing the flag here lets the next keystroke start a new search once results have
        // arrived.
        searching = false;
        cityEt.setAdapter(locationArrayAdapter);
        // With a threshold of 1 the dropdown filters from the first typed character.
        cityEt.setThreshold(1);
        if (!cityEt.isPopupShowing()) {
            cityEt.showDropDown();
        }
    }

    @Override
    public void onWaiverGetSuccess(EventWaiverBean eventWaiverBean) {
        WaiverCallbackHelper.onWaiverGetSuccess(this, eventWaiverBean);
    }

    @Override
    public void waiverSaveSuccess() {
        WaiverCallbackHelper.waiverSaveSuccess(this);
    }

    /**
     * No-op CommonView callbacks; the lists they carry are not used on this screen.
     */
    @Override
    public void showOpponentList(List<OpponentBean> opponentList) {

    }

    @Override
    public void showHomeAway(List<HomeAwayBean> homeAwayList) {

    }

    @Override
    public void showTeams(List<Bean> teamBeans, HashMap<String, List<PlayerBean>> athletes, int count) {

    }

    @Override
    public void showEventTypes(List<EventTypeBean> eventTypeList) {

    }

    @Override
    public void showLocationList(List<LocationBean> locationList) {

    }

    @Override
    public void showRelationships(List<RelationBean> relationBeans) {

    }

    /**
     * Builds a Places autocomplete request limited to cities within a 50000 m radius and to the
     * bean's two-letter country code, and shows the suggestions in the city dropdown. Without
     * device coordinates the request has no location bias, and an IP lookup starts so that later
     * searches can use coordinates.
     */
    public void searchGooglePlayerForCity(@NonNull String searchTerm, @Nullable String latitude, @Nullable String longitude) {
        Log.e(TAG, searchTerm);

        String url;
        if (StringUtil.isEmpty(latitude) || StringUtil.isEmpty(longitude)) {
            // The search term is appended to the URL exactly as typed.
            url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + searchTerm + "&radius=50000" + "&key=" + Conf.getGooglePlaceKey() + "&types=(cities)&components=country:" + teamBean.getCountryIsoCode2() + "&sessionToken=" + googlePlacesSessionToken;
            convertIPToGeo();
        } else {
            url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?location=" + latitude + "," + longitude + "&input=" + searchTerm + "&radius=50000" + "&key=" + Conf.getGooglePlaceKey() + "&types=(cities)&components=country:" + teamBean.getCountryIsoCode2() + "&sessionToken=" + googlePlacesSessionToken;
        }

        locationModel.performSearchPlace(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GooglePlaceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @UiThread
                    @Override
                    public void onNext(List<GooglePlaceBean> googlePlaceBeans) {
                        // The list is replaced before the null check, so a null response clears it
                        // and later suggestion clicks are ignored by searchPlaceDetail.
                        mGooglePlaceBeans = googlePlaceBeans;
                        if (googlePlaceBeans == null) {
                            return;
                        }

                        // Names are taken in list order, so dropdown position i matches bean i
                        // when a suggestion is clicked.
                        String[] placeNames = new String[googlePlaceBeans.size()];
                        for (int i = 0; i < googlePlaceBeans.size(); i++) {
                            placeNames[i] = googlePlaceBeans.get(i).getName();
                        }
                        ArrayAdapter<String> locationArrayAdapter = new ArrayAdapter<>(AddTeamActivity.this, android.R.layout.simple_list_item_1, placeNames);

                        showGooglePlace(locationArrayAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Loads the Google Place details of the suggestion at the given position.
     *
     * @param position index in the current suggestion list
     */
    public void searchPlaceDetail(int position) {
        Log.e(TAG, Integer.toString(position));
        // Ignores a position beyond the current results, which can happen if the list changed
        // after the dropdown was filled.
        if (mGooglePlaceBeans != null && position < mGooglePlaceBeans.size()) {
            String url = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + mGooglePlaceBeans.get(position).getId() + "&key=" + Conf.getGooglePlaceKey();
            locationModel.searchPlaceDetail(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GooglePlaceBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GooglePlaceBean googlePlaceBean) {
                            // Stored even when null, but only a non-null result starts the country
                            // and state matching.
                            mGooglePlaceBean = googlePlaceBean;
                            if (googlePlaceBean != null) {
                                didSelectGooglePlace(googlePlaceBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * location by IP
     */
    public final void convertIPToGeo() {
        Log.e(TAG, "contverIPToGeo");
        // Fills the device coordinates from the IP-based location; a failure is shown as an alert
        // through showMessage, which also clears the search flag.
        locationModel.convertIPToGeo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeoLocationBean>() {
                    public final void onSubscribe(@NonNull Disposable d) {

                    }

                    @UiThread
                    public final void onNext(@Nullable GeoLocationBean geoLocationBean) {
                        if (geoLocationBean != null) {
                            setGeoLocation(geoLocationBean);
                        }

                    }

                    @UiThread
                    public final void onError(@NonNull Throwable e) {
                        showMessage(e.getMessage());
                    }

                    @UiThread
                    public final void onComplete() {

                    }
                });
    }



}
