/*
 * Builds a new location for a team from a form, using two helpers. The screen's presenter runs
 * place search, place details and saving. A CommonPresenterImpl supplies the country and state
 * lists. Suggestions come back through showGooglePlace, and a picked place comes back through
 * didSelectGooglePlace, which fills the form and matches country and state by name against the
 * loaded lists. The chosen ids are kept in countryId and stateId, and saveLocation copies the
 * whole form into a LocationBean.
 */
package com.norsatia.sportTeamApp.location;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.CountryBean;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.bean.StateBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.CommonPresenter;
import com.norsatia.sportTeamApp.common.CommonPresenterImpl;
import com.norsatia.sportTeamApp.common.CommonView;
import com.norsatia.sportTeamApp.location.presenter.LocationPresenter;
import com.norsatia.sportTeamApp.location.view.AddLocationView;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Adds a location to the team in the "teamBean" extra. Typing in the address field searches Google
 * places; picking one fills address, city, zip, country and state. The saved location is announced
 * by the presenter (LOCATION_ADDED) before this screen closes.
 */
public class AddLocationActivity extends MvpActivity<AddLocationView, LocationPresenter> implements AddLocationView, View.OnClickListener {

    TextView titleTv;
    TextView saveTv;
    EditText nameEt;
    AutoCompleteTextView addressEt;
    EditText cityEt;
    EditText stateEt;
    EditText zipEt;
    EditText countryEt;
    EditText descriptionEt;

    /**
     * Read from the "teamBean" extra in onFirstResume; saveLocation takes its id, so the screen
     * depends on that extra.
     */
    TeamBean team;
    /**
     * Loads countries once at start and states on every country change; its callbacks replace
     * countries and states and settle pendingPlace.
     */
    private CommonPresenter mListPresenter;
    /**
     * Empty until the country list arrives, and until then a picked place cannot match any
     * country.
     */
    private List<CountryBean> countries = new ArrayList<>();
    /**
     * Emptied on every country change, so the state picker never offers the previous country's
     * states.
     */
    private List<StateBean> states = new ArrayList<>();
    /**
     * Ids of the picked country and state, "0" until one is chosen; choosing a new country puts
     * stateId back to "0".
     */
    private String countryId = "0";
    private String stateId = "0";
    /**
     * A picked place whose state still waits for the state list of its country.
     */
    private GooglePlaceBean pendingPlace;
    /**
     * Sent with every place search; both stay null until setGeoLocation is called.
     */
    private String latitude;
    private String longitude;
    /**
     * True from the start of a place search until showGooglePlace or showMessage answers, so only
     * one search runs at a time. Keystrokes made meanwhile start no search; the first edit after
     * the answer does.
     */
    private boolean searching = false;
    /**
     * One token for the searches and the detail request of this screen.
     */
    private final String sessionToken = UUID.randomUUID().toString();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_location;
    }

    @Override
    public LocationPresenter createPresenter() {
        return new LocationPresenter(this);
    }

    @Override
    protected void onFirstResume() {
        // This screen has no generated view binding, so its views are looked up here.
        titleTv = findViewById(R.id.tv_title);
        saveTv = findViewById(R.id.tv_save);
        nameEt = findViewById(R.id.et_name);
        addressEt = findViewById(R.id.et_address);
        cityEt = findViewById(R.id.et_city);
        stateEt = findViewById(R.id.et_state);
        zipEt = findViewById(R.id.et_zip);
        countryEt = findViewById(R.id.et_country);
        descriptionEt = findViewById(R.id.et_description);
        findViewById(R.id.iv_back).setOnClickListener(this);
        saveTv.setOnClickListener(this);
        countryEt.setOnClickListener(this);
        stateEt.setOnClickListener(this);

        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        titleTv.setText(R.string.common_new_location);
        saveTv.setText(R.string.common_add);

        addressEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row's position is passed, along with the same session token the
                // searches used.
                addressEt.dismissDropDown();
                hideSoftKeyboard();
                getPresenter().searchPlaceDetail(position, sessionToken);
            }
        });
        addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field holding only spaces starts no search.
                String text = s.toString().trim();
                // Text set by picking a suggestion, or set by this screen, starts no search.
                if (addressEt.hasFocus() && !addressEt.isPerformingCompletion() && !searching && text.length() > 0) {
                    // Set before the request so further edits are ignored until the answer comes
                    // back.
                    searching = true;
                    getPresenter().performSearchPlace(AddLocationActivity.this, text, latitude, longitude, sessionToken);
                }
            }
        });

        mListPresenter = new CommonPresenterImpl(new CommonView.CommonViewImpl() {
            @Override
            public void showCountries(@NonNull List<CountryBean> countryBeans) {
                // The whole list is replaced; both the country picker and didSelectGooglePlace
                // read it.
                countries = countryBeans;
            }

            @Override
            public void showStates(@NonNull List<StateBean> stateBeans) {
                states = stateBeans;
                // A place picked earlier has its state matched only now that this country's states
                // exist, and it is then cleared so a later state load does not apply it again.
                if (pendingPlace != null) {
                    selectState(pendingPlace.getState());
                    pendingPlace = null;
                }
            }

            @Override
            public void showListFailMessage(@NonNull String message) {
                // A failed list load drops the waiting place, so its state is never matched and
                // the state field stays empty.
                pendingPlace = null;
            }
        });
        mListPresenter.loadCountries();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before every action, including opening the pickers.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                saveLocation();
                break;
            case R.id.et_country:
                // Picking a country goes through setCountry, which also clears the state and
                // reloads the state list.
                SelectionAdapterInstance.showList(this, selectionDialog, 1, countries, new SelectionAdapterInstance.ListListener() {
                    @Override
                    public void selectItem(int position, String name, int id) {
                        setCountry(String.valueOf(id), name);
                    }
                });
                break;
            case R.id.et_state:
                // Before a country is picked, or while its states are loading, states is empty.
                SelectionAdapterInstance.showList(this, selectionDialog, 2, states, new SelectionAdapterInstance.ListListener() {
                    @Override
                    public void selectItem(int position, String name, int id) {
                        // Unlike a country, picking a state loads nothing; it only sets stateId
                        // and the shown name.
                        stateId = String.valueOf(id);
                        stateEt.setText(name);
                    }
                });
                break;
        }
    }

    /**
     * A new country clears the state and loads that country's states.
     */
    private void setCountry(@NonNull String id, @NonNull String name) {
        countryId = id;
        countryEt.setText(name);
        stateId = "0";
        stateEt.setText("");
        // Emptied right away, so neither the picker nor selectState sees stale entries while the
        // new list loads.
        states = new ArrayList<>();
        mListPresenter.loadStates(countryId);
    }

    /**
     * Takes the first state whose name equals the given one ignoring case; for example "ontario"
     * matches "Ontario", and the field then shows the list's spelling. With no match, stateId and
     * the field keep their values, which are "0" and empty after setCountry.
     */
    private void selectState(String name) {
        for (StateBean state : states) {
            if (state.getName() != null && state.getName().equalsIgnoreCase(name)) {
                stateId = state.getId();
                stateEt.setText(state.getName());
                return;
            }
        }
    }

    private void saveLocation() {
        // dialogDismissed acts as a save-in-progress flag here. It is set below before the request
        // and cleared by saveSuccess or showMessage, so a second tap on save while a save is
        // running does nothing.
        if (dialogDismissed) {
            return;
        }
        LocationBean location = new LocationBean();
        location.setTeamId(team.getId());
        location.setLocationName(nameEt.getText().toString().trim());
        location.setAddress(addressEt.getText().toString().trim());
        location.setCity(cityEt.getText().toString().trim());
        location.setZip(zipEt.getText().toString().trim());
        location.setCountryId(countryId);
        // Country and state are stored as their text stands, beside the ids picked from the lists.
        location.setCountry(countryEt.getText().toString());
        location.setStateId(stateId);
        location.setState(stateEt.getText().toString());
        location.setDescription(descriptionEt.getText().toString().trim());
        dialogDismissed = true;
        showSaveDialog(getString(R.string.common_saving), true, 1);
        // The presenter refuses a location without a name through showMessage.
        getPresenter().saveLocation(location);
    }

    @Override
    public void showGooglePlace(@NonNull ArrayAdapter<String> adapter) {
        // The search is over, so the next edit may start another one. The dropdown opens only if
        // the field still has focus, so an answer that arrives after the user left the field stays
        // hidden.
        searching = false;
        addressEt.setAdapter(adapter);
        if (addressEt.hasFocus()) {
            addressEt.showDropDown();
        }
    }

    @Override
    public void didSelectGooglePlace(@NonNull GooglePlaceBean place) {
        // searching is forced true around setText so the TextWatcher ignores the text set here. It
        // is then restored, so a search still waiting for its answer keeps blocking new ones.
        boolean wasSearching = searching;
        searching = true;
        // The short address is preferred, and the full address is used when the short one is
        // empty.
        addressEt.setText(StringUtil.isNotEmptyString(place.getAddress()) ? place.getAddress() : place.getFullAddress());
        searching = wasSearching;
        addressEt.dismissDropDown();
        cityEt.setText(place.getCity());
        zipEt.setText(place.getZip());
        // The place's country and state are matched by name with the server's lists.
        for (CountryBean country : countries) {
            // A place with country "canada" matches the list's "Canada". If no name matches, or
            // the list has not loaded yet, country and state stay as they were and only address,
            // city and zip change.
            if (country.getName() != null && country.getName().equalsIgnoreCase(place.getCountry())) {
                setCountry(country.getId(), country.getName());
                // The place is kept only when it names a state; showStates matches that state once
                // this country's list comes in.
                if (StringUtil.isNotEmptyString(place.getState())) {
                    pendingPlace = place;
                }
                break;
            }
        }
    }

    @Override
    public void setGeoLocation(@NonNull GeoLocationBean geoLocationBean) {
        // Only stored here; the next place search sends them.
        latitude = geoLocationBean.getLatitude();
        longitude = geoLocationBean.getLongitude();
    }

    @Override
    public void saveSuccess() {
        // Only the save guard is cleared, so another save becomes possible.
        dialogDismissed = false;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Any message, whether a failed search or a refused save, ends both the pending search and
        // the save guard, so the user can retry either one.
        searching = false;
        dialogDismissed = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    protected void onDestroy() {
        // The null check and reset make a repeated call harmless and cover the case where
        // onFirstResume never created the list presenter.
        if (mListPresenter != null) {
            mListPresenter.onDestroy();
            mListPresenter = null;
        }
        super.onDestroy();
    }
}
