/*
 * Collects a new team's details into a TeamBean, checks them and submits them through the team
 * model. The details are name, sport, team type, a city picked through Google Places autocomplete,
 * optional health-check and league choices, and, in "invite" mode, a coach name, coach email and
 * schedule choice. City entry runs as a chain of async steps. Typing starts an autocomplete
 * request, picking a row fetches place details, and those details are matched by name against
 * country and state lists that arrive through the CommonView callbacks showCountries and
 * showStates. The flags shouldShowCountryDialog and shouldShowStateDialog are set false before a
 * list load so that the matching callback carries on with the saved place. Coordinates from the
 * device or from an IP lookup bias the autocomplete search when they are known.
 */
package com.norsatia.sportTeamApp.team.addTeam;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.CountryBean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.StateBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamTypeBean;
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
import com.norsatia.sportTeamApp.common.CommonViewHelper;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.location.model.LocationModelImpl;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserListenerNotifier;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;
import com.norsatia.sportTeamApp.team.model.TeamListDispatcher;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the CommonView that the list presenter reports to, and as the receiver of Google API
 * client connection callbacks.
 */
public class CreateTeamActivity extends BaseActivity implements CommonView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.et_name)
    EditText nameEt;

    @BindView(R.id.et_city)
    AutoCompleteTextView cityEt;

    @BindView(R.id.et_sport)
    EditText sportEt;

    @BindView(R.id.et_team_type)
    EditText teamTypeEt;

    @BindView(R.id.et_health_check)
    EditText healthCheckEt;

    @BindView(R.id.et_league_name)
    EditText leagueNameEt;

    @BindView(R.id.et_setup_schedule)
    EditText setupScheduleEt;

    @BindView(R.id.et_coach_name)
    EditText coachNameEt;

    @BindView(R.id.et_coach_email)
    EditText coachEmailEt;

    @BindView(R.id.create_team_btn)
    Button createTeamBtn;

    @BindView(R.id.create_team_title)
    TextView createTeamTitle;

    /**
     * Shown only when the show_covid create-team setting is true; onFirstResume hides it
     * otherwise.
     */
    @BindView(R.id.llyt_health_checks)
    LinearLayout healthChecksLlyt;

    /**
     * Holds the coach and schedule fields; setLayoutFields shows it only when createType is
     * "invite".
     */
    @BindView(R.id.llyt_invite)
    LinearLayout inviteLlyt;

    @BindView(R.id.llyt_setup_schedule)
    LinearLayout setupScheduleLlyt;

    /**
     * Visible only when Global.askForLeagueName is set; onFirstResume decides this.
     */
    @BindView(R.id.llyt_league_name)
    LinearLayout leagueNameLlyt;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Created in onCreate with this activity as its view, so each load it starts comes back
     * through showSports, showCountries, showStates or showTeamTypeList; released in onDestroy.
     */
    private CommonPresenter mListPresenter;
    /**
     * Built once by buildGoogleApiClient; onStart connects it and onStop disconnects it while it
     * exists.
     */
    @Nullable
    private GoogleApiClient mGoogleApiClient;
    /**
     * Stays null until onConnected builds it; startLocationUpdates hands it to the fused location
     * client.
     */
    @Nullable
    private LocationRequest mLocationRequest;
    /**
     * Latest autocomplete results, in the same order as the drop-down rows, so a clicked row
     * position indexes straight into this list.
     */
    @Nullable
    private List<GooglePlaceBean> mGooglePlaceBeans;
    /**
     * Place whose details are being matched; kept across the async country and state loads so
     * showCountries and showStates can finish the match.
     */
    @Nullable
    private GooglePlaceBean mGooglePlaceBean;
    /**
     * Kept as strings and filled from the last known location, location updates or the IP lookup;
     * while either is empty, autocomplete runs without a location parameter.
     */
    @Nullable
    private String mLatitude;
    @Nullable
    private String mLongitude;
    /**
     * Both models are created in onCreate and set to null in onDestroy.
     */
    LocationModelImpl locationModel;
    TeamModelImpl teamModel;
    /**
     * Replaced with a new bean on each onFirstResume; form pickers write into it, and checkForm
     * and createTeam read it.
     */
    private TeamBean teamBean;

    /**
     * Raw lists filled by the presenter callbacks; a non-empty sportList or teamTypeList lets a
     * second tap open its picker without loading again.
     */
    List sportList = new ArrayList();
    List countryList = new ArrayList();
    List stateList = new ArrayList();
    List teamTypeList = new ArrayList();
    /**
     * Built on first use with two Bean options whose ids are "0" and "1".
     */
    List healthCheckList = new ArrayList();
    List scheduleOptionList = new ArrayList();
    /**
     * searchEnable follows the city field's focus, and searching is true from the start of an
     * autocomplete request until its result or an error alert, so only one request runs at a time.
     */
    private boolean searchEnable = false;
    private boolean searching = false;
    /**
     * When one of these is false, the next showCountries or showStates call continues place
     * matching; each is set back to true once that step ends.
     */
    private boolean shouldShowCountryDialog = true;
    private boolean shouldShowStateDialog = true;
    @NonNull
    private final Object synObj = new Object();
    /**
     * Coordinates of the picked place as strings; cleared whenever a fresh drop-down opens and
     * parsed to doubles in createTeam only when non-empty.
     */
    String placeLat = "";
    String placeLng = "";
    public String refer_code = "";
    /**
     * Empty means no choice yet; "0" is preset when the health-check row is hidden, otherwise it
     * holds the picked option id; sent as waivers_enabled.
     */
    public String usesCovidHealthCheck = "";
    /**
     * "invite" changes the title, the button, the visible fields, the validation and the
     * notification posted after creation; any other value takes the plain create path.
     */
    String createType = "create";
    /**
     * Holds "0" or "1" from showScheduleOptions and stays empty until a choice is made; checkForm
     * requires it only in invite mode.
     */
    String setupSchedule = "";
    /**
     * When it equals "StartTeamRoleActivity", ignoring case, the back button relaunches that
     * screen instead of calling goBack.
     */
    String previousPage = "";
    /**
     * Read from Global create-team settings in onFirstResume; a value that is not Boolean.TRUE
     * counts as false.
     */
    Boolean showCovidCheck = false;
    Boolean requireLeague = false;

    /**
     * Generated once per activity instance and appended to every autocomplete and place-details
     * URL built here.
     */
    String placesSessionToken = Global.getInstance().generateGooglePlacesSessionToken() ;

    @Override
    protected int getLayoutId() {
        return R.layout.create_team_activity;
    }

    /**
     * One-time setup runs in this order: read intent extras, apply settings, blank the location,
     * request the profile, wire keyboard actions, attach city listeners, connect the location
     * client and start list loads. It then logs the page view and applies the create-type layout
     * last, after createType has been read.
     */
    @Override
    protected void onFirstResume() {
        teamBean = new TeamBean();

        if (getIntent().getStringExtra("refer_code") != null)
            refer_code = getIntent().getStringExtra("refer_code");
        if (getIntent().getStringExtra("createType") != null)
            createType = getIntent().getStringExtra("createType");
        // A previousPage extra also switches the back icon to the grey arrow.
        if (getIntent().getStringExtra("previousPage") != null){
            previousPage = getIntent().getStringExtra("previousPage");
            this.backIv.setImageResource(R.mipmap.back_arrow_grey);
        }

        // The refer_code for this team comes from the intent extra read above; the deep-link entry
        // of the same name in Global is cleared here.
        Global.getInstance().setDeepLink("refer_code", null);

        this.usesCovidHealthCheck = "";
        // A setting that was never given (Global holds none until set) counts as off.
        this.showCovidCheck = Boolean.TRUE.equals(Global.getInstance().getCreateTeamSetting("show_covid"));
        this.requireLeague = Boolean.TRUE.equals(Global.getInstance().getCreateTeamSetting("require_league"));

        // With the check hidden, "0" is preset so that validation and the waivers_enabled
        // parameter get a value without asking the user.
        this.healthChecksLlyt.setVisibility(View.VISIBLE);
        if (!this.showCovidCheck) {
            this.usesCovidHealthCheck = "0";
            this.healthChecksLlyt.setVisibility(View.GONE);
        }

        // Location starts blank with zero ids, so checkForm rejects the form until the profile
        // prefill or a place pick fills it.
        teamBean.setCountry("");
        teamBean.setCountryId(0);
        teamBean.setState("");
        teamBean.setStateId(0);
        teamBean.setCity("");

        //get user info
        UserModelImpl userModel = new UserModelImpl();
        // Prefills the city from the user's profile only when city, state and country are all
        // non-empty; for example "Austin", "TX" and "USA" show as "Austin, TX USA" and copy their
        // ids into teamBean. Setting the text fires the city watcher, which searches only while
        // searchEnable is true. A failure leaves the form blank.
        userModel.getProfile(SharedPreferencesUtil.getInstance().getString("user_id"),
                true, true, new OnUserListener() {

            @Override
            public void onSuccess() {
                // Overloads this screen has no use for are handed to UserListenerNotifier.
                UserListenerNotifier.notifySuccess(this);
            }

            @Override
            public void onSuccess(UserBean bean) {
                if (!bean.getCity().isEmpty() && !bean.getState().isEmpty() && !bean.getCountry().isEmpty()) {
                    CreateTeamActivity.this.cityEt.setText(bean.getCity() + ", " + bean.getState() + " " + bean.getCountry());
                    teamBean.setCity(bean.getCity());
                    teamBean.setCountry(bean.getCountry());
                    teamBean.setCountryId(bean.getCountryId());
                    teamBean.setState(bean.getState());
                    teamBean.setStateId(bean.getStateId());
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onGetPartnerSuccess(PartnerBean bean) {
                UserListenerNotifier.notifyPartnerSuccess(this, bean);
            }

            @Override
            public void onSaveSuccess() {

            }

            @Override
            public void onSignInFailure(String message) {

            }

            @Override
            public void onFailureException(String message) {
                
            }
        });

        // Next, Done or Previous closes the keyboard and drops focus; losing focus sets
        // searchEnable false through the focus listener, so later text changes start no search.
        // Returning false for other actions leaves them to the default handling.
        this.cityEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        hideKeyboard();
                        cityEt.clearFocus();
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Unlike the other fields, Next or Done here moves focus to the coach email field instead
        // of closing the keyboard.
        this.coachNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        coachNameEt.clearFocus();
                        coachEmailEt.requestFocus();
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.coachEmailEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard();
                        coachEmailEt.clearFocus();
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.nameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard();
                        nameEt.clearFocus();
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.leagueNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard();
                        leagueNameEt.clearFocus();
                        return true;
                    default:
                        return false;
                }
            }
        });

        GarbageCollectionUtil gcUtil = new GarbageCollectionUtil();
        gcUtil.forceGC();

        // City listeners are attached before the API client connects and before the list loads
        // start.
        this.setUpAutoCompleteTextView();
        this.buildGoogleApiClient();
        this.getList();

        // No team exists yet, so team_id is sent empty.
        Bundle params = new Bundle();
        params.putString("type", "create_team_page_opened");
        params.putString("team_id", "");
        params.putString("source", "create_team_page");
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("create_team_page_opened", params);

        HashMap<String, String> intercomMap = new HashMap<>();
        intercomMap.put("type", "view_page");
        Global.getInstance().logIntercomEvent("ViewCreateTeamPage", intercomMap);

        // When the league row is hidden, requireLeague is forced false so that checkForm never
        // demands a field the user cannot see.
        if (Global.getInstance().askForLeagueName)
            this.leagueNameLlyt.setVisibility(View.VISIBLE);
        else {
            this.leagueNameLlyt.setVisibility(View.GONE);
            this.requireLeague = false;
        }

        // Must follow the intent read above, since the layout depends on createType.
        setLayoutFields();
    }

    /**
     * On the first start the client may still be null; buildGoogleApiClient connects it when it is
     * built.
     */
    @Override
    protected final void onStart() {
        super.onStart();
        if (this.mGoogleApiClient != null) {
            this.mGoogleApiClient.connect();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        if (this.mGoogleApiClient != null) {
            this.mGoogleApiClient.disconnect();
        }
    }

    /**
     * Presenter and models are created here because onFirstResume and the listeners it wires use
     * them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mListPresenter = new CommonPresenterImpl(this);
        this.locationModel = new LocationModelImpl();
        this.teamModel = new TeamModelImpl();
    }

    /**
     * Releases the presenter and drops the model references before the base class finishes
     * teardown.
     */
    @Override
    public void onDestroy() {
        this.mListPresenter.onDestroy();
        this.mListPresenter = null;
        this.locationModel = null;
        this.teamModel = null;
        super.onDestroy();
    }

    /**
     * Starts loads of sports, countries, states and team types through the model classes; the two
     * state loads pass fixed country ids as they stand.
     */
    private void getList() {
        SportModelImpl SportModelImpl = new SportModelImpl();
        CountryModelImpl countryModelImpl = new CountryModelImpl();
        StateModelImpl stateModelImpl = new StateModelImpl();
        TeamTypeModelImpl teamTypeModelImpl = new TeamTypeModelImpl();
        SportModelImpl.loadList();
        countryModelImpl.loadList();
        stateModelImpl.loadListWithId("38");
        stateModelImpl.loadListWithId("223");
        teamTypeModelImpl.loadList();
    }

    /**
     * Three city-field listeners work together: focus turns searching on or off, a text change
     * starts an autocomplete request, and a row click fetches that place's details.
     */
    @UiThread
    private void setUpAutoCompleteTextView() {
        this.cityEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @UiThread
            public final void onItemClick(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
                Log.i(TAG, "click on place, position" + position);
                // Clearing searching before the details request lets the next typed change start a
                // new search.
                searching = false;
                cityEt.dismissDropDown();
                hideSoftKeyboard();
                searchPlaceDetail(position);
            }
        });
        this.cityEt.addTextChangedListener(new TextWatcher() {
            @UiThread
            public final void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
            }

            @UiThread
            public final void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
            }

            @UiThread
            public final void afterTextChanged(@NonNull Editable s) {
                String text = cityEt.getEditableText().toString().trim();
                Log.i(TAG, "afterTextChanged, text = " + text);
                // isPerformingCompletion is true while the view writes a picked row into the
                // field, so that write does not start a search for the picked name. While a
                // request is open, further keystrokes are skipped: if "B" starts a search, then
                // "Bo" and "Bos" do nothing until results arrive, and the next change searches the
                // whole text.
                if (cityEt.isPerformingCompletion() || !searchEnable || searching) {
                    return;
                }
                searching = true;
                searchGooglePlayerForCity(text, mLatitude, mLongitude);
            }
        });
        this.cityEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @UiThread
            public final void onFocusChange(@NonNull View v, boolean hasFocus) {
                Log.i(TAG, "on focus, hasFocus = " + hasFocus);
                searchEnable = hasFocus;
            }
        });
    }

    /**
     * Below API 23 location permission is taken as granted; otherwise fine or coarse permission is
     * enough. With permission it reads the last known location once and then subscribes to updates
     * built from mLocationRequest, which onConnected must already have set. Without permission it
     * starts the IP lookup and requests both permissions.
     */
    private void startLocationUpdates() {
        boolean flag = false;
        if (Build.VERSION.SDK_INT < 23) {
            flag = true;
        } else if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some situations this can be null.
                            if (location != null) {
                                CreateTeamActivity.this.mLatitude = String.valueOf(location.getLatitude());
                                CreateTeamActivity.this.mLongitude = String.valueOf(location.getLongitude());
                            }
                        }
                    });

            mFusedLocationClient.requestLocationUpdates(this.mLocationRequest, new LocationCallback(){
                @Override
                public void onLocationResult(LocationResult locationResult){
                    // A batch may hold several fixes; each overwrites the last, so the newest one
                    // in the batch is kept.
                    for (Location location: locationResult.getLocations()) {
                        CreateTeamActivity.this.mLatitude = String.valueOf(location.getLatitude());
                        CreateTeamActivity.this.mLongitude = String.valueOf(location.getLongitude());
                    }
                }
            }, null);
        } else {
            // The IP lookup fills coordinates asynchronously whether or not the permission request
            // is later granted.
            convertIPToGeo();
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 305);
        }
    }

    /**
     * The keyboard is hidden before any action. For sport and team type, a cached list opens its
     * picker at once; otherwise the presenter loads it, and showSports or showTeamTypeList both
     * stores the list and opens the picker when it arrives.
     */
    @OnClick({R.id.iv_back, R.id.et_sport, R.id.llyt_sport, R.id.et_team_type, R.id.llyt_team_type,
            R.id.create_team_btn, R.id.llyt_health_checks, R.id.et_health_check, R.id.llyt_setup_schedule,
            R.id.et_setup_schedule})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.et_health_check:
            case R.id.llyt_health_checks:
                showHealthChecks();
                break;
            case R.id.et_setup_schedule:
            case R.id.llyt_setup_schedule:
                showScheduleOptions();
                break;
            case R.id.et_sport:
            case R.id.llyt_sport:
                Log.e("debug", "Sport Clicked");
                if (this.sportList.size()>0 ) {
                    showSports(this.sportList);
                }
                else{
                    mListPresenter.loadSports();
                }
                break;

            case R.id.et_team_type:
            case R.id.llyt_team_type:
                Log.e("debug", "Team Type Clicked");
                if (this.teamTypeList.size()>0 ) {
                    showTeamTypeList(this.teamTypeList);
                }
                else{
                    mListPresenter.loadTeamTypeList();
                }
                break;
            case R.id.create_team_btn:
                createTeam();
                break;
            case R.id.iv_back:
                // Relaunches the role screen with flags that bring an existing instance forward
                // and clear the activities above it, using the bottom slide-in animation, then
                // finishes this one.
                if (this.previousPage.equalsIgnoreCase("StartTeamRoleActivity")) {
                    Intent intent = new Intent(this, StartTeamRoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                    finish();
                }
                else
                    goBack();
                break;
        }
    }

    /**
     * Only builds the request: updates every 20 s, no faster than every 10 s, at high accuracy;
     * the updates start in startLocationUpdates.
     */
    @UiThread
    public void onConnected(@Nullable Bundle bundle) {
        this.mLocationRequest = LocationRequest.create();
        this.mLocationRequest.setInterval(20000);
        this.mLocationRequest.setFastestInterval(10000);
        this.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Suspension and connection failure both go back to buildGoogleApiClient, which keeps the
     * existing client and calls connect again.
     */
    @UiThread
    public void onConnectionSuspended(int i) {
        buildGoogleApiClient();
    }

    @UiThread
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        buildGoogleApiClient();
    }

    /**
     * Creates the client only on the first call; every call connects it.
     */
    public void buildGoogleApiClient() {
        if (this.mGoogleApiClient == null) {
            this.mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        }
        this.mGoogleApiClient.connect();
    }

    public final void convertIPToGeo() {
        Log.e(TAG , "contverIPToGeo");
        // The lookup runs on the io scheduler and reports on the main thread; a null result is
        // ignored and an error is shown as an alert.
        this.locationModel.convertIPToGeo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeoLocationBean>() {
            @UiThread
            public final void onNext(@Nullable GeoLocationBean geoLocationBean) {
                if (geoLocationBean != null) {
                    setGeoLocation(geoLocationBean);
                }
            }

            public final void onSubscribe(@NonNull Disposable d) {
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

    public void setGeoLocation(@NonNull GeoLocationBean geoLocationBean) {
        this.mLatitude = geoLocationBean.getLatitude();
        this.mLongitude = geoLocationBean.getLongitude();
    }

    /**
     * Without both coordinates the URL leaves out the location parameter and starts an IP lookup
     * so later searches can be biased. With coordinates, lat "40.7" and lng "-74.0" become
     * location=40.7,-74.0 inside a 50000 m radius. Results are limited to cities and carry the
     * screen's session token.
     */
    public final void searchGooglePlayerForCity(@NonNull String text, @Nullable String latitude, @Nullable String longitude) {
        Log.e(TAG, text);
        String url;
        if ( StringUtil.isEmpty(latitude) || StringUtil.isEmpty(longitude) ) {
            url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + text + "&radius=50000&key=" + Conf.getGooglePlaceKey() + "&types=(cities)&sessionToken=" +this.placesSessionToken;
            convertIPToGeo();
        }
        else {
            url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?location=" + latitude + "," + longitude + "&input=" + text + "&radius=50000&key=" + Conf.getGooglePlaceKey() + "&types=(cities)&sessionToken=" +this.placesSessionToken;
        }

        this.locationModel.performSearchPlace(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GooglePlaceBean>>() {
            @UiThread
            public void onNext(List<GooglePlaceBean> list) {
                mGooglePlaceBeans = list;
                if (list != null) {
                    // Names are copied index by index, so drop-down row i matches
                    // mGooglePlaceBeans.get(i), which searchPlaceDetail relies on.
                    String[] cities = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        cities[i] = ((GooglePlaceBean) list.get(i)).getName();
                    }
                    showGooglePlace(new ArrayAdapter(CreateTeamActivity.this, android.R.layout.simple_list_item_1, cities));
                }
            }

            public void onSubscribe(Disposable d) {
            }

            @UiThread
            public void onError(Throwable e) {
                showMessage(e.getMessage());
            }

            public void onComplete() {
            }
        });
    }

    /**
     * Clears searching so the next keystroke can search again, and a threshold of 1 lets the list
     * filter from one typed character. When the popup is not already open, opening it also wipes
     * the city, country, state and place coordinates, because new typing voids any earlier pick
     * until a row is chosen; an open popup just gets the new adapter.
     */
    public void showGooglePlace(@NonNull ArrayAdapter<String> adapter) {
        this.searching = false;
        this.cityEt.setAdapter(adapter);
        this.cityEt.setThreshold(1);
        if (!this.cityEt.isPopupShowing()) {
            this.cityEt.showDropDown();
            teamBean.setCity("");
            teamBean.setCountry("");
            teamBean.setCountryId(0);
            teamBean.setState("");
            teamBean.setStateId(0);
            this.placeLat = "";
            this.placeLng = "";
            this.searchEnable = true;
        }
    }

    /**
     * getCurrentFocus can return null, so a throwaway View supplies the window token in that case.
     */
    public void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void searchPlaceDetail(int position) {
        Log.e(TAG, Integer.toString(position));
        // Drops clicks whose position lies past the current result list, for example after the
        // list was replaced by a newer search.
        if (this.mGooglePlaceBeans == null || position >= this.mGooglePlaceBeans.size()) {
            return;
        }
        // Looks up the picked place by its id; the returned details are saved and passed on to
        // matching.
        this.locationModel.searchPlaceDetail("https://maps.googleapis.com/maps/api/place/details/json?placeid=" + ((GooglePlaceBean) this.mGooglePlaceBeans.get(position)).getId() + "&key=" + Conf.getGooglePlaceKey() + "&sessionToken=" +this.placesSessionToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GooglePlaceBean>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(GooglePlaceBean googlePlaceBean) {
                mGooglePlaceBean = googlePlaceBean;
                if (googlePlaceBean != null) {
                    didSelectGooglePlace(googlePlaceBean);
                }
            }

            @UiThread
            public void onError(Throwable e) {
                showMessage(e.getMessage());
            }

            public void onComplete() {
            }
        });
    }

    /**
     * Last step of place matching. countryFlag and stateFlag say which parts matched: false, false
     * clears country and state; true, false keeps the country and clears the state; true, true
     * keeps both. The city is always set, so a place with no matched country still fails checkForm
     * on the country rule. Both dialog flags are reset so later list deliveries do not resume
     * matching.
     */
    @UiThread
    private void didSelectGooglePlace(@NonNull GooglePlaceBean googlePlaceBean, boolean countryFlag, boolean stateFlag) {
        dismissDialog();
        if (!countryFlag) {
            teamBean.setCountry("");
            teamBean.setCountryId(0);
            teamBean.setState("");
            teamBean.setStateId(0);
        }
        if (!stateFlag) {
            teamBean.setState("");
            teamBean.setStateId(0);
        }
        this.teamBean.setCity(googlePlaceBean.getCity());
        this.cityEt.setText(googlePlaceBean.getCity() + ", " + googlePlaceBean.getState() + " " + googlePlaceBean.getCountry());
        this.placeLat = googlePlaceBean.getLat();
        this.placeLng = googlePlaceBean.getLng();
        this.cityEt.dismissDropDown();
        // Sends the new place coordinates once they are stored.
        this.getPOILocation();
        this.searchEnable = true;
        this.shouldShowCountryDialog = true;
        this.shouldShowStateDialog = true;
    }

    /**
     * Entry point after details arrive, with a loading dialog shown. A place with no country
     * finishes at once with nothing matched. With countries cached, matching runs now; otherwise
     * the countries are loaded with shouldShowCountryDialog false so that showCountries continues
     * with the saved place.
     */
    public void didSelectGooglePlace(@NonNull GooglePlaceBean googlePlaceBean) {
        showSaveDialog(getString(R.string.common_loading), true, 1);
        if (!StringUtil.isEmpty(googlePlaceBean.getCountry())) {
            if (countryList.size() > 0) {
                setGooglePlaceCountry(googlePlaceBean);
            } else {
                shouldShowCountryDialog = false;
                this.mGooglePlaceBean = googlePlaceBean;
                this.mListPresenter.loadCountries();
                this.searchEnable = true;
            }
        } else {
            didSelectGooglePlace(googlePlaceBean, false, false);
        }
    }

    /**
     * Matches the place's country name, ignoring case, against countryList; the local
     * mGooglePlaceBean holds that country name. On a match, for example a CountryBean named
     * "Canada" with id "7", countryId becomes 7. If the place also names a state, states for that
     * id are loaded with shouldShowStateDialog false so showStates finishes; otherwise matching
     * ends with the country only. No match ends with nothing kept.
     */
    private void setGooglePlaceCountry(@NonNull GooglePlaceBean googlePlaceBean) {
        String mGooglePlaceBean = googlePlaceBean.getCountry();
        String setState = googlePlaceBean.getState();
        this.searchEnable = false;
        boolean continueFlag = false;
        Iterator it = countryList.iterator();
        while (true) {
            if (it.hasNext()) {
                CountryBean country = (CountryBean) it.next();
                if (country.getName().equalsIgnoreCase(mGooglePlaceBean)) {
                    teamBean.setCountryId(Integer.parseInt(country.getId()));
                    teamBean.setCountry(country.getName());
                    if (!StringUtil.isEmpty(setState)) {
                        shouldShowStateDialog = false;
                        this.mListPresenter.loadStates("" + teamBean.getCountryId());
                        // The country step is done once the state load starts, so the country flag
                        // is reset here.
                        shouldShowCountryDialog = true;
                    } else
                        didSelectGooglePlace(googlePlaceBean, true, false);

                    continueFlag = true;
                    break;
                }
            } else {
                break;
            }
        }
        if ( !continueFlag )
            didSelectGooglePlace(googlePlaceBean, continueFlag, false);
    }

    @Override
    public void showListFailMessage(String msg) {
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Every delivery replaces the cached list; matching resumes only when a place pick asked for
     * this load.
     */
    @Override
    public void showCountries(List<CountryBean> countryBeanList) {
        this.countryList = countryBeanList;

        if (!this.shouldShowCountryDialog) {
            setGooglePlaceCountry(mGooglePlaceBean);
            this.shouldShowCountryDialog = true;
        }
    }

    /**
     * The picker's id argument is used as an index into teamTypeList, and that entry's own id
     * becomes the team type; for example, id 2 stores teamTypeList.get(2).getId().
     */
    @Override
    public void showTeamTypeList(List<TeamTypeBean> teamTypeList) {
        this.teamTypeList = teamTypeList;
        SelectionAdapterInstance.showList(this, this.selectionDialog, 11, teamTypeList, new SelectionAdapterInstance.ListListener() {
            public void selectItem(int position, String name, int id) {
                TeamTypeBean selectedTeamType = teamTypeList.get(id);
                CreateTeamActivity.this.teamTypeEt.setText(name);
                CreateTeamActivity.this.teamBean.setTeamType(selectedTeamType.getId());
            }
        });
    }

    @Override
    public void showSports(List<SportBean> sportList){
        this.sportList = sportList;

        // Unlike the team-type picker, the id argument is stored directly as the sport id.
        SelectionAdapterInstance.showList(this, selectionDialog, 0, sportList, new SelectionAdapterInstance.ListListener() {
            public void selectItem(int position, String value, int id) {
                CreateTeamActivity.this.sportEt.setText(value);
                teamBean.setSport(value);
                teamBean.setSportId(id);
            }
        });
    }

    @Override
    public void showEventTypes(List eventTypeList) {
        CommonViewHelper.showEventTypes(this, eventTypeList);
    }

    /**
     * Caches every delivery; when a place pick requested it, it matches the place's state name
     * ignoring case. A match finishes with country and state kept; no match finishes with the
     * country only.
     */
    @Override
    public void showStates(List<StateBean> stateBeanList) {
        this.stateList = stateBeanList;
        if (!this.shouldShowStateDialog) {

            boolean continueFlag = false;
            for (StateBean state : stateBeanList) {
                if (state.getName().equalsIgnoreCase(this.mGooglePlaceBean.getState())) {
                    teamBean.setStateId(Integer.valueOf(state.getId()));
                    teamBean.setState(state.getName());
                    didSelectGooglePlace(this.mGooglePlaceBean, true, true);

                    this.shouldShowStateDialog = true;
                    continueFlag = true;
                    break;
                }
            }
            if ( !continueFlag )
                didSelectGooglePlace(this.mGooglePlaceBean, true, continueFlag);
                // Runs on both paths, since only the call above falls under the if.
                this.shouldShowStateDialog = true;

        }
    }

    /**
     * The remaining CommonView callbacks are forwarded unchanged to CommonViewHelper.
     */
    @Override
    public void showHomeAway(List homeAwayList) {
        CommonViewHelper.showHomeAway(this, homeAwayList);
    }

    @Override
    public void showLocationList(List locationList) {
        CommonViewHelper.showLocationList(this, locationList);
    }

    @Override
    public void showOpponentList(List opponentList) {
        CommonViewHelper.showOpponentList(this, opponentList);
    }

    @Override
    public void showRelationships(List relationshipList) {
        CommonViewHelper.showRelationships(this, relationshipList);
    }

    @Override
    public void showTimezones(List timezonesList) {
        CommonViewHelper.showTimezones(this, timezonesList);
    }
    
    /**
     * Every alert also clears creatingTeam and searching, so any error from a network call or from
     * checkForm allows a new submit and a new city search.
     */
    public void showMessage(String msg) {
        this.creatingTeam = false;
        this.searching = false;
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Form values are copied into teamBean before validation, even when validation then fails.
     * creatingTeam blocks a second submit while a request is open. Coordinates are parsed only
     * when non-empty, because Double.valueOf("") throws NumberFormatException.
     */
    public void createTeam() {
        this.teamBean.setName(this.nameEt.getText().toString().trim());
        this.teamBean.setZip("");
        this.teamBean.setTimeZone("");
        this.teamBean.setTeamDescription("");
        this.teamBean.setShowTeamStats(true);
        this.teamBean.setChatEnabled(true);
        if (placeLat != null && !placeLat.isEmpty()){
            this.teamBean.setLat(Double.valueOf(placeLat));
        }
        if (placeLng != null && !placeLng.isEmpty()){
            this.teamBean.setLng(Double.valueOf(placeLng));
        }
        this.teamBean.setReferCode(refer_code);
        this.teamBean.setUsesCovidHealthCheck(this.usesCovidHealthCheck);
        this.teamBean.setCreateTeamLeagueName(this.leagueNameEt.getText().toString().trim());

        if(!this.creatingTeam && checkForm()) {

            HashMap<String, String> params = new HashMap();
            params.put("name", teamBean.getName());
            params.put("sport_id", String.valueOf(teamBean.getSportId()));
            // Null location and team-type values fall back to "0", "" or "adult"; coach and
            // schedule fields are sent only in invite mode.
            params.put("country", teamBean.getCountry() != null ? String.valueOf(teamBean.getCountryId()): "0");
            params.put("state", teamBean.getCountry() != null ? String.valueOf(teamBean.getStateId()) : "0");
            params.put("city", teamBean.getCity() != null ? teamBean.getCity() : "");
            params.put("team_type", teamBean.getTeamType() != null ? teamBean.getTeamType() : "adult");
            params.put("team_id", "");
            params.put("zip", "");
            params.put("timezone", "");
            params.put("description", "");
            params.put("team_stats", "1");
            params.put("team_chat", "1");
            params.put("refer_code", teamBean.getReferCode() != null ? teamBean.getReferCode() : "");
            params.put("lat", placeLat);
            params.put("lng", placeLng);
            params.put("waivers_enabled", teamBean.getUsesCovidHealthCheck() != null ? teamBean.getUsesCovidHealthCheck() : "0");
            params.put("create_team_league_name", teamBean.getCreateTeamLeagueName() != null ? teamBean.getCreateTeamLeagueName() : "0");
            params.put("create_type", this.createType);
            params.put("coach_name", this.createType.equalsIgnoreCase("invite") ? this.coachNameEt.getText().toString().trim() : "");
            params.put("coach_email", this.createType.equalsIgnoreCase("invite") ? this.coachEmailEt.getText().toString().trim() : "");
            params.put("setup_schedule", this.createType.equalsIgnoreCase("invite") ? this.setupSchedule.trim() : "");
            params.put("referrer_url", Global.getInstance().getDeepLink("referrer_url") != null && !Global.getInstance().getDeepLink("referrer_url").equalsIgnoreCase("") ? Global.getInstance().getDeepLink("referrer_url") : "");
            params.put("create_team_league_name", teamBean.getCreateTeamLeagueName() != null ? teamBean.getCreateTeamLeagueName() : "0");

            // The flag and loading dialog are set just before the request; success callbacks clear
            // the flag directly and failures clear it through showMessage.
            this.creatingTeam = true;
            showSaveDialog("Searching", true, 1);
            // Each of the three result overloads refreshes the team list, logs the creation event,
            // clears the flag and leaves the screen. Overloads unrelated to creation are forwarded
            // to TeamListDispatcher.
            this.teamModel.createTeam(params, "", new OnTeamListListener() {
                @Override
                public void onSuccess() {
                    TeamListDispatcher.notifySuccess(this);
                }

                @Override
                public void onSuccess(String result) {
                    updateTeamList();

                    Bundle params = new Bundle();
                    params.putString("type", "create_team_page_team_created");
                    params.putString("team_id", result);
                    params.putString("source", "create_team_page");
                    params.putString("is_new_user", Global.getInstance().firstTimeUser ? "1" : "0");
                    params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                    firebaseAnalytics.logEvent("create_team_page_team_created", params);

                    creatingTeam = false;
                    goBack();
                }

                @Override
                public void onSuccess(String result, String token, String type) {
                    updateTeamList();

                    Bundle params = new Bundle();
                    params.putString("type", "create_team_page_team_created");
                    params.putString("team_id", result);
                    params.putString("source", "create_team_page");
                    params.putString("is_new_user", Global.getInstance().firstTimeUser ? "1" : "0");
                    params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                    firebaseAnalytics.logEvent("create_team_page_team_created", params);

                    creatingTeam = false;
                    dismissDialog();
                    goBack();
                    // Posted after goBack with the new team id, the returned token as sponsorName
                    // and the team type; create mode posts TEAM_ADDED, and any other createType
                    // posts TEAM_START_COMPLETE.
                    HashMap map = new HashMap<>();
                    map.put("teamId", result);
                    map.put("sponsorName", token);
                    map.put("teamType", teamBean.getTeamType());
                    if (createType.equalsIgnoreCase("create")){
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_ADDED, map);
                    }
                    else{
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_START_COMPLETE, map);
                    }
                }

                @Override
                public void onSuccess(List<Bean> list, HashMap<String, List<PlayerBean>> map, int index) {
                    updateTeamList();

                    Bundle params = new Bundle();
                    params.putString("type", "create_team_page_team_created");
                    params.putString("team_id", "");
                    params.putString("source", "create_team_page");
                    params.putString("is_new_user", Global.getInstance().firstTimeUser ? "1" : "0");
                    params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                    firebaseAnalytics.logEvent("create_team_page_team_created", params);
                    
                    creatingTeam = false;
                    goBack();
                }

                @Override
                public void onSuccess(List teamList) {
                    TeamListDispatcher.notifySuccessWithBeans(this, teamList);
                }

                @Override
                public void onSuccess(HashMap hashMap) {
                    TeamListDispatcher.notifySuccessWithMap(this, hashMap);
                }

                @Override
                public void onSuccess(List members, List relationships, List roles) {
                    TeamListDispatcher.notifySuccessWithMembers(this, members, relationships, roles);
                }

                @Override
                public void onWaiverSaveSuccess() {
                    TeamListDispatcher.notifyWaiverSaveSuccess(this);
                }

                @Override
                public void onSuccess(EventWaiverBean eventWaiverBean) {
                    TeamListDispatcher.notifySuccessWithWaiver(this, eventWaiverBean);
                }

                @Override
                public void onUploadSuccess() {

                }

                @Override
                public void onSuccessGetTeams(List teamGuideList) {
                    TeamListDispatcher.notifySuccessWithTeamGuides(this, teamGuideList);
                }

                @Override
                public void onFailure(String result) {
                    creatingTeam = false;
                    showMessage(result);
                }

                @Override
                public void onFailureException(String result) {
                    creatingTeam = false;
                    showMessage(result);
                }
            });
        }
    }

    /**
     * Posts the user id to the team URL so the stored team list refreshes; the success callback
     * reads nothing and failures are only logged.
     */
    public void updateTeamList() {
        HttpManager.getInstance().asyncPost(Conf.TEAM_URL, false, true, null, true,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@androidx.annotation.Nullable String result, boolean finished) {
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@androidx.annotation.NonNull String error, boolean showErrorUI) {
                        Log.e("onFail", "result=" + error);
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Stops at the first failing rule, shows its message and returns false. The order is name,
     * team type, city, sport, country, state, health check, league, then the invite fields. For
     * example, a named team with a type and city but no sport gets the sport message even if
     * country is also empty.
     */
    public boolean checkForm() {
        boolean result = true;
        String name = teamBean.getName();
        String sport = teamBean.getSport();
        String city = this.teamBean.getCity();
        String country = this.teamBean.getCountry();
        String state = this.teamBean.getState();

        String teamType = teamBean.getTeamType();
        if (StringUtil.isEmpty(name)) {
            showMessage(Constants.TEAM_NAME_CHECK_TIP);
            result = false;
        } else if (StringUtil.isEmpty(teamType)) {
            showMessage(Constants.TEAM_TYPE_CHECK_TIP);
            result = false;
        } else if (StringUtil.isEmpty(city)) {
            showMessage(getString(R.string.constants_enter_your_location));
            result = false;
        } else if (StringUtil.isEmpty(sport)) {
            showMessage(Constants.SPORT_CHECK_TIP);
            result = false;
        } else if (StringUtil.isEmpty(country)) {
            showMessage(getString(R.string.constants_enter_your_location));
            result = false;
        } else if (StringUtil.isEmpty(state)) {
            showMessage(getString(R.string.constants_enter_your_location));
            result = false;
        } else if (this.showCovidCheck && StringUtil.isEmpty(this.usesCovidHealthCheck)) {
            showMessage(getString(R.string.covid_health_check_required_warning));
            result = false;
        } else if (StringUtil.isEmpty(this.leagueNameEt.getText()) && this.requireLeague) {
            showMessage(getString(R.string.common_please_enter_league_club_or_association_name));
            result = false;
        } else if (!this.createType.isEmpty() && this.createType.equalsIgnoreCase("invite")){
            if(this.coachNameEt.getText().toString().trim().isEmpty()) {
                showMessage(getString(R.string.please_enter_coach_manager_name));
                result = false;
            } else if(this.coachEmailEt.getText().toString().trim().isEmpty()) {
                showMessage(getString(R.string.please_enter_coach_manager_email));
                result = false;
            } else if(this.setupSchedule.trim().isEmpty()) {
                showMessage(getString(R.string.please_select_if_you_would_like_to_setup_the_schedule));
                result = false;
            }
        }
        return result;
    }

    public void setLayoutFields() {
        if (this.createType.equalsIgnoreCase("invite")) {
            this.createTeamTitle.setText(R.string.common_start_a_new_team);
            this.createTeamBtn.setText(R.string.common_create_and_invite);
            this.inviteLlyt.setVisibility(View.VISIBLE);
        } else {
            this.createTeamTitle.setText(R.string.create_team_page_title);
            this.createTeamBtn.setText(R.string.create_team_page_lets_go);
            this.inviteLlyt.setVisibility(View.GONE);
        }
    }

    /**
     * The two options are created on first use only, so repeat taps reuse them. The picker's id
     * indexes healthCheckList; picking the second row stores "1", the first stores "0".
     */
    public void showHealthChecks() {
        if (this.healthCheckList.size() == 0) {
            Bean optionNo = new Bean();
            optionNo.setId("0");
            optionNo.setName(getString(R.string.create_team_page_covid_health_check_do_not_require));
            this.healthCheckList.add(optionNo);

            Bean optionYes = new Bean();
            optionYes.setId("1");
            optionYes.setName(getString(R.string.create_team_page_covid_health_check_require));
            this.healthCheckList.add(optionYes);
        }

        SelectionAdapterInstance.showList(this, this.selectionDialog,
                21, this.healthCheckList, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String value, int id) {
                healthCheckEt.setText(value);
                usesCovidHealthCheck = ((Bean) healthCheckList.get(id)).getId();
            }
        });
    }

    /**
     * Same pattern as the health-check picker: the option list is built once, and the picked row's
     * id, "0" or "1", becomes setupSchedule.
     */
    public void showScheduleOptions() {
        if (this.scheduleOptionList.size() == 0) {
            Bean optionNo = new Bean();
            optionNo.setId("0");
            optionNo.setName(getString(R.string.common_no));
            this.scheduleOptionList.add(optionNo);

            Bean optionYes = new Bean();
            optionYes.setId("1");
            optionYes.setName(getString(R.string.common_yes));
            this.scheduleOptionList.add(optionYes);
        }

        SelectionAdapterInstance.showList(this, this.selectionDialog,
                26, this.scheduleOptionList, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String value, int id) {
                setupScheduleEt.setText(value);
                setupSchedule = ((Bean) scheduleOptionList.get(id)).getId();
            }
        });
    }

    /**
     * Sends the picked place's coordinates and the current sport id after each place pick; the
     * callbacks do nothing with the response.
     */
    public final void getPOILocation() {
        HttpManager.getInstance().asyncPost(Conf.GET_POI_LOCATION_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@androidx.annotation.Nullable String result, boolean finished) {
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@androidx.annotation.NonNull String error, boolean showErrorUI) {
                    }
                }, "api_key", Conf.API_KEY, "lat", placeLat, "lng", placeLng,
                "sport_id", Integer.toString(teamBean.getSportId()));

    }
}
