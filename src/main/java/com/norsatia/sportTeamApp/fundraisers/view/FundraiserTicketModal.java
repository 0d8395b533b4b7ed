/*
 * Shows a full-screen dialog in which a fundraiser ticket is created or edited, then hands the
 * filled bean to a listener. The constructor sets up a Places client and one autocomplete session
 * token. showDialog must run next: it inflates the layout, binds the views, fills the fields from
 * an existing bean or makes a new one, and wires the location autocomplete. Typing in the location
 * field asks Places for predictions limited to the team's country and to a box around the team,
 * and picking a prediction fetches its address. The continue button runs validateForm, then
 * updateTicket copies the fields into the bean, calls continueClicked and closes the dialog.
 */
package com.norsatia.sportTeamApp.fundraisers.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.maps.android.SphericalUtil;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.FundraiserEventBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.view.CustomDateTimePicker;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Uses R.style.FullScreenDialogStyle, and its content view is set only in showDialog, so every
 * bound field is null until showDialog has run.
 */
public class FundraiserTicketModal extends Dialog {

    /**
     * Receives the bean once validation passes, just before the dialog is dismissed.
     */
    private FundraiserTicketModalListener listener;
    @BindView(R.id.btn_continue)
    Button btn_continue;

    @BindView(R.id.et_ticket_name)
    EditText et_ticket_name;

    @BindView(R.id.et_ticket_description)
    EditText et_ticket_description;

    @BindView(R.id.et_fundraiser_ticket_datetime)
    EditText et_fundraiser_ticket_datetime;

    @BindView(R.id.currency_symbol_tv)
    TextView currency_symbol_tv;

    @BindView(R.id.et_ticket_available_count)
    EditText et_ticket_available_count;

    @BindView(R.id.et_fundraiser_ticket_location)
    AutoCompleteTextView et_fundraiser_ticket_location;

    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * The activity hosts CustomDateTimePicker, while context supplies strings and the warning
     * dialog.
     */
    Activity activity;
    private Context context;
    CustomDateTimePicker dateTimePicker;
    /**
     * Holds the predictions from the latest successful autocomplete response, and the item click
     * handler searches it by full text to find a place id; it stays null until the first response
     * arrives.
     */
    public List<AutocompletePrediction> mPredictions;
    private PlacesClient placesClient;
    /**
     * Made once in the constructor and sent with each prediction request for the life of the
     * dialog.
     */
    AutocompleteSessionToken sessionToken;
    boolean dirty = false;

    @BindView(R.id.et_fundraiser_ticket_price)
    EditText et_fundraiser_ticket_price;

    /**
     * The ticket being edited, replaced by a new bean in showDialog when null is passed; the date
     * picker, the place fetch and updateTicket all write into it.
     */
    private FundraiserEventBean fundraiserEventBean;

    /**
     * Stored by showDialog and copied into the bean only when a new one is created.
     */
    int index;
    private TeamBean teamBean;

    /**
     * Accepts an edit only if the whole text after it would be digits with at most one dot and at
     * most two digits after the dot. For example, with "12.3" typing "4" gives "12.34", which is
     * kept, while a further "5" would give "12.345" and is dropped. Empty text and a lone "." both
     * match the pattern, so validateForm checks for them itself.
     */
    InputFilter priceFilter = new InputFilter() {
        private final Pattern pattern = Pattern.compile("^\\d*\\.?\\d{0,2}$");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = dest.toString();

            // Combine the current and the new input
            String resultingText = destText.subSequence(0, dstart)
                    + sourceText
                    + destText.subSequence(dend, destText.length());

            // If the resulting text does not match the pattern, return an empty string to discard this input.
            if (!pattern.matcher(resultingText).matches()) {
                return "";
            }

            // Otherwise, return null to indicate no changes.
            return null;
        }
    };
    /**
     * Places.initialize with the configured key has to come before Places.createClient. No views
     * are bound here, so showDialog must be called before any field is touched.
     */
    public FundraiserTicketModal(@NonNull Context context, FundraiserTicketModalListener listener, Activity activity) {
        super(context, R.style.FullScreenDialogStyle);
        this.listener = listener;
        this.context = context;
        this.activity = activity;

        sessionToken =  AutocompleteSessionToken.newInstance();
        Places.initialize(context, Conf.getGooglePlaceKey());
        this.placesClient = Places.createClient(context);

    }

    /**
     * Both close controls only dismiss the dialog, so they do not undo a date or address that the
     * picker or a place fetch has already written into the bean.
     */
    @OnClick({R.id.btn_continue, R.id.et_fundraiser_ticket_datetime,
            R.id.btn_close,
            R.id.iv_close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_continue:
                updateTicket();
                break;
            case R.id.et_fundraiser_ticket_datetime:
                showDateTimePicker();
                break;
            case R.id.btn_close:
            case R.id.iv_close:
                dismiss();
        }
    }

    /**
     * Opens the picker at 18:00 seven days from now when the bean has no date. Otherwise it opens
     * at the time shown in the text field, parsed in the same "yyyy-MM-dd h:mma" form that onSet
     * writes there.
     */
    public void showDateTimePicker(){
        Calendar currDateTimeCalendar = Calendar.getInstance();
        if (fundraiserEventBean.getEventDateTime() == null || fundraiserEventBean.getEventDateTime().isEmpty()){
            currDateTimeCalendar.add(Calendar.DAY_OF_MONTH, 7);
            currDateTimeCalendar.set(Calendar.HOUR_OF_DAY, 18);
            currDateTimeCalendar.set(Calendar.MINUTE, 0);
        }
        else {
            // Reads the text field rather than the bean, so the display format here and in onSet
            // must stay the same.
            currDateTimeCalendar = DateUtil.getCalendarByDateTimeString(et_fundraiser_ticket_datetime.getEditableText().toString() , "yyyy-MM-dd h:mma");
        }
        dateTimePicker = new CustomDateTimePicker(activity, new CustomDateTimePicker.ICustomDateTimeListener() {

            @Override
            public void onSet(Dialog v, Calendar calendarSelected,
                              Date dateSelected, int year, String monthFullName,
                              String monthShortName, int monthNumber, int date,
                              String weekDayFullName, String weekDayShortName,
                              int hour24, int hour12, int min, int sec, String AM_PM) {
                // Writes two forms of the chosen moment: the 12-hour text for display and a
                // 24-hour form with ":00" appended for the bean. For example, 6:30 PM shows as
                // "6:30PM" after the date and is stored as "18:30:00" after the date.
                DateFormat requiredFormat1 = new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH);
                String formatTime = requiredFormat1.format(dateSelected);
                et_fundraiser_ticket_datetime.setText(formatTime);
                DateFormat requiredFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                formatTime = requiredFormat2.format(dateSelected)+":00";
                // This stored form matches "yyyy-MM-dd HH:mm:ss", which showDialog parses when a
                // ticket is edited.
                fundraiserEventBean.setEventDateTime(formatTime);
            }


            @Override
            public void onCancel() {
            }
        });
        // The minimum is midnight of the current day, not the current moment; only the hour and
        // minute are reset.
        Calendar minDateTimeCalendar = Calendar.getInstance();
        minDateTimeCalendar.set(Calendar.HOUR_OF_DAY, 0);
        minDateTimeCalendar.set(Calendar.MINUTE, 0);
        dateTimePicker.setDate(currDateTimeCalendar);
        // Calendar.HOUR runs from 0 to 11, so the default 18:00 is passed as hour 6 with the AM
        // flag false.
        dateTimePicker.setTimeIn12HourFormat(currDateTimeCalendar.get(Calendar.HOUR),
                currDateTimeCalendar.get(Calendar.MINUTE), currDateTimeCalendar.get(Calendar.AM_PM) == Calendar.AM
        );
        dateTimePicker.set24HourFormat(false);
        dateTimePicker.setMinDate(minDateTimeCalendar);
        dateTimePicker.showDialog();
    }

    /**
     * A null bean means a new ticket; otherwise the bean's fields fill the form. teamBean must not
     * be null, because its currency symbol is read here and its country and coordinates are read
     * by the location lookup. Each call inflates and binds a fresh layout and attaches the
     * listeners to it.
     */
    public void showDialog(FundraiserEventBean fundraiserEventBean, TeamBean teamBean, int index){
        this.teamBean  = teamBean;
        this.fundraiserEventBean = fundraiserEventBean;
        View view = getLayoutInflater().inflate(R.layout.fundraiser_ticket_modal, null);
        setContentView(view);
        // Binding has to follow setContentView, because every bound field used below is null
        // before it.
        ButterKnife.bind(this, view);
        currency_symbol_tv.setText(teamBean.getCurrencySymbol());
        // With cancelling turned off for outside touches and the back key, the dialog closes
        // through the close controls or after a valid continue.
        this.setCanceledOnTouchOutside(false);
        this.setTitle("");
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(false);
        this.index = index;

        et_fundraiser_ticket_price.setFilters(new InputFilter[] { priceFilter });
        // A threshold of 1 lets the drop-down open after a single character, in line with the
        // watcher below, which queries on any non-empty text.
        et_fundraiser_ticket_location.setThreshold(1);


        if(this.fundraiserEventBean == null) {
            this.fundraiserEventBean = new FundraiserEventBean();
            // Only a new bean gets the index; an edited bean keeps its own.
            this.fundraiserEventBean.setIndex(index);
            btn_continue.setText(context.getString(R.string.fundraiser_add_ticket));
            title_tv.setText(context.getString(R.string.fundraiser_new_ticket));
        }
        else {
            title_tv.setText(context.getString(R.string.fundraiser_edit_ticket));
            btn_continue.setText(context.getString(R.string.fundraiser_update));
            et_ticket_name.setText(fundraiserEventBean.getName());
            et_ticket_description.setText(fundraiserEventBean.getEventDescription());
            // Shows the stored price with two decimals so it already satisfies priceFilter.
            // Locale.US keeps the decimal separator a dot, which the filter accepts.
            et_fundraiser_ticket_price.setText(String.format(Locale.US, "%.2f", fundraiserEventBean.getPrice()));
            et_ticket_available_count.setText(fundraiserEventBean.getAvailableCount());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            ParsePosition pos = new ParsePosition(0);
            // The stored 24-hour value is reshown in the 12-hour form that showDateTimePicker
            // later parses back.
            Date datetime = sdf.parse(fundraiserEventBean.getEventDateTime(), pos);
            DateFormat requiredFormat2 = new SimpleDateFormat("yyyy-MM-dd h:mma", Locale.ENGLISH);
            String formatTime = requiredFormat2.format(datetime);
            et_fundraiser_ticket_datetime.setText(formatTime);
            et_fundraiser_ticket_location.setText(fundraiserEventBean.getEventLocation());
        }

        et_fundraiser_ticket_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The shown item at position i may be filtered, so the prediction is looked up in
                // mPredictions by its full text.
                String selected = String.valueOf(adapterView.getItemAtPosition(i));
                // If no prediction's text matches the chosen item, nothing is fetched and the
                // field keeps the chosen text.
                String placeId = null;
                for (AutocompletePrediction prediction : mPredictions) {
                    if (prediction.getFullText(null).toString().equals(selected)) {
                        placeId = prediction.getPlaceId();
                        break;
                    }
                }
                if (placeId == null) {
                    return;
                }
                String key = Conf.getGooglePlaceKey();
                String sessionToken_ = Objects.toString(sessionToken);
                List<Place.Field> placeFields = new ArrayList<>();
                // Only the id, address and name are requested, and the address becomes both the
                // shown text and the bean's location.
                placeFields.add( Place.Field.ID);
                placeFields.add( Place.Field.ADDRESS);
                placeFields.add( Place.Field.NAME);
                final FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).build();
                placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                    @Override
                    public void onSuccess(FetchPlaceResponse response) {
                        Place place = response.getPlace();
                        String name = place.getName();
                        String address = place.getAddress();
                        // Setting the text here fires the TextWatcher again, which starts a new
                        // prediction request for the address.
                        et_fundraiser_ticket_location.setText(address);
                        FundraiserTicketModal.this.fundraiserEventBean.setEventLocation(address);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            }
        });

        et_fundraiser_ticket_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text sends no request, so clearing the field leaves the previous adapter
                // in place.
                if (charSequence.length() > 0) {
                    List<String> countries = new ArrayList<>();
                    countries.add(teamBean.getCountryIsoCode2());
                    String key = charSequence.toString();
                    String key2 = Conf.getGooglePlaceKey();
                    String sessionToken_ = Objects.toString(sessionToken);
                    new ArrayList<String>();
                    // Results are limited both to the team's two-letter country code and to the
                    // box that getLatLngBounds builds.
                    final FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                            .setSessionToken(sessionToken)
                            .setQuery(charSequence.toString())
                            .setCountries(countries)
                            .setLocationRestriction(getLatLngBounds())
                            .build();
                    placesClient.findAutocompletePredictions(request)
                            .addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                                @Override
                                public void onSuccess(FindAutocompletePredictionsResponse response) {
                                    List<AutocompletePrediction> predictionList = response.getAutocompletePredictions();
                                    List<String> addressList = new ArrayList<>();
                                    // The predictions and the adapter are replaced together, so
                                    // the click handler matches against the same list the
                                    // drop-down shows.
                                    mPredictions = predictionList;
                                    for (AutocompletePrediction prediction : predictionList) {
                                        addressList.add(prediction.getFullText(null).toString());
                                    }
                                    ArrayAdapter modAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, addressList);
                                    et_fundraiser_ticket_location.setAdapter(modAdapter);
                                    // Shifts the drop-down up by the field's height plus 40
                                    // pixels, which puts its top 40 pixels above the field's top
                                    // edge.
                                    et_fundraiser_ticket_location.setDropDownVerticalOffset(-(40 + et_fundraiser_ticket_location.getHeight()));
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // A failed request is only logged, and the drop-down keeps its
                                    // previous suggestions.
                                    Log.e("places error: ", e.getMessage());
                                }
                            });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        this.show();
    }

    /**
     * Builds a square box centred on the team's coordinates. A corner offset of 500 km times √2
     * (about 707 km) at bearings 225 and 45 degrees puts the southwest and northeast corners about
     * 500 km from the centre along each axis, so the box is roughly 1000 km across.
     */
    private RectangularBounds getLatLngBounds() {
        final Double FILTER_DISTANCE_TEAM_MEMBERS_MAX = 500000.0;
        double distanceFromCenterToCorner = FILTER_DISTANCE_TEAM_MEMBERS_MAX * Math.sqrt(2.0);
        LatLng southwestCorner = SphericalUtil.computeOffset(new LatLng(teamBean.getLat(), teamBean.getLng()), distanceFromCenterToCorner, 225.0);
        LatLng northeastCorner = SphericalUtil.computeOffset(new LatLng(teamBean.getLat(), teamBean.getLng()), distanceFromCenterToCorner, 45.0);
        return RectangularBounds.newInstance(southwestCorner, northeastCorner);
    }

    /**
     * Shows a centred warning dialog with one OK button and no title, with a width 150 less than
     * LocalApplication's screenWidth. It does not block, so validateForm returns false right after
     * starting it.
     */
    public void showMessage(String message){
        final Dialog alertDialog = new Dialog(context, R.style.DialogNoTitleStyleTranslucentBg);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_warning_alert_layout, null);

        TextView messageTv = (TextView) view.findViewById(R.id.dialog_content_tv);
        TextView eventTitleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        Button okBtn = (Button) view.findViewById(R.id.dialog_ok_btn);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        };
        eventTitleTv.setVisibility(View.GONE);
        messageTv.setText(message);
        okBtn.setText(context.getString(R.string.common_ok));
        okBtn.setOnClickListener(onClickListener);

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(false);
        alertDialog.setContentView(view);

        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LocalApplication.getInstance().screenWidth - 150;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        alertDialog.show();

    }

    /**
     * Copies the trimmed fields into the bean only after validateForm passes, then calls the
     * listener before dismissing. The date is not read here, because the picker already wrote it
     * into the bean. The location text replaces any address a place fetch stored.
     */
    public void updateTicket(){
            if (!validateForm()){
                return;
            }
            fundraiserEventBean.setName(et_ticket_name.getEditableText().toString().trim());
            fundraiserEventBean.setEventDescription(et_ticket_description.getEditableText().toString().trim());
            // A count that fails Global.isNumeric is stored as an empty string.
            String availableCount = Global.isNumeric(et_ticket_available_count.getEditableText().toString().trim()) ? et_ticket_available_count.getEditableText().toString().trim() : "";
            fundraiserEventBean.setAvailableCount(availableCount);
            // parseFloat cannot throw here: validateForm has already rejected an empty price and a
            // lone dot, and priceFilter allows only digits and one dot.
            float priceNum = Float.parseFloat(et_fundraiser_ticket_price.getEditableText().toString().trim());
            fundraiserEventBean.setPrice(priceNum);
            fundraiserEventBean.setEventLocation(et_fundraiser_ticket_location.getEditableText().toString().trim());
            listener.continueClicked(fundraiserEventBean);
            dismiss();
    }

    /**
     * Checks the fields in form order and stops at the first failure, showing its message and
     * giving that field a red border. Each field that passes is reset to grey, so a field
     * corrected after a failed attempt loses its red border on the next run.
     */
    public boolean validateForm(){
        if (et_ticket_name.getEditableText().toString().trim().isEmpty()){
            showMessage(context.getString(R.string.fundraiser_name_error_message));
            et_ticket_name.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        else {
            et_ticket_name.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        if (et_ticket_description.getEditableText().toString().trim().isEmpty()){
            showMessage(context.getString(R.string.fundraiser_item_description_error_message));
            et_ticket_description.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        else {
            et_ticket_description.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        // An empty price or a lone "." is checked before parsing so that parseFloat never sees
        // either. A value of zero is rejected as well.
        if (et_fundraiser_ticket_price.getEditableText().toString().trim().isEmpty() || et_fundraiser_ticket_price.getEditableText().toString().trim().equals(".") || Float.parseFloat(et_fundraiser_ticket_price.getEditableText().toString().trim()) == 0){
            showMessage(context.getString(R.string.fundraiser_item_price_error_message));
            et_fundraiser_ticket_price.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        else {
            et_fundraiser_ticket_price.setBackgroundResource(R.drawable.border_grey_white_background);
            if (!Global.isValidFloat(et_fundraiser_ticket_price.getEditableText().toString().trim())){
                showMessage(context.getString(R.string.fundraiser_invalid_price_error_message));
                et_fundraiser_ticket_price.setBackgroundResource(R.drawable.border_red_white_background);
                return false;
            }
            else {
                et_fundraiser_ticket_price.setBackgroundResource(R.drawable.border_grey_white_background);
            }
        }

        // The available count is optional; only a non-empty value must pass Global.isNumeric.
        if (!et_ticket_available_count.getEditableText().toString().trim().isEmpty()){
            if (!Global.isNumeric(et_ticket_available_count.getEditableText().toString().trim())){
                showMessage(context.getString(R.string.fundraiser_invalid_available_count_error_message));
                et_ticket_available_count.setBackgroundResource(R.drawable.border_red_white_background);
                return false;
            }
            else {
                et_ticket_available_count.setBackgroundResource(R.drawable.border_grey_white_background);
            }
        }
        else {
            et_ticket_available_count.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        // Checks the text field, not the bean, even though the bean's value is what gets saved.
        if (et_fundraiser_ticket_datetime.getEditableText().toString().trim().isEmpty()){
            showMessage(context.getString(R.string.fundraiser_event_date_error_message));
            et_fundraiser_ticket_datetime.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        else {
            et_fundraiser_ticket_datetime.setBackgroundResource(R.drawable.border_grey_white_background);
        }

        if (et_fundraiser_ticket_location.getEditableText().toString().trim().isEmpty()){
            showMessage(context.getString(R.string.fundraiser_event_location_error_message));
            et_fundraiser_ticket_location.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        }
        else {
            et_fundraiser_ticket_location.setBackgroundResource(R.drawable.border_grey_white_background);
        }
        return true;
    }

    /**
     * Implemented by the caller to receive the validated bean when continue succeeds.
     */
    public interface FundraiserTicketModalListener {
        void continueClicked(FundraiserEventBean fundraiserEventBean);
    }
}
