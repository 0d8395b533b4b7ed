/*
 * Shows one offer location as a card and turns its contact details into actions. initView inflates
 * and binds the layout, then adds long-press handlers that copy the email or the phone number to
 * the clipboard. refreshView stores the bean in location and shows or hides each row according to
 * what the bean holds. onClick and openWebsite then read that stored bean to open the dialer, an
 * email chooser, a browser or a map. For that reason refreshView must run before any tap.
 */
package com.norsatia.sportTeamApp.view.Offers;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferLocationBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.MapUtil;
import com.norsatia.sportTeamApp.view.ToastMaker;

public class LocationCard extends BaseHolder<NorsatiaOfferLocationBean> {
    @BindView(R.id.street_address_layout)
    LinearLayout streetAddressLayout;
    @BindView(R.id.tv_street_address)
    TextView streetAddressTV;
    @BindView(R.id.state_country_layout)
    LinearLayout stateCountryLayout;
    @BindView(R.id.tv_state_country)
    TextView stateCountryTV;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.tv_phone)
    TextView phoneTV;
    @BindView(R.id.email_layout)
    LinearLayout emailLayout;
    @BindView(R.id.tv_email)
    TextView emailTV;
    @BindView(R.id.padding_rlyt)
    RelativeLayout paddingView;
    @BindView(R.id.button_rlyt)
    RelativeLayout buttonView;
    @BindView(R.id.website_layout)
    LinearLayout websiteLayout;
    @BindView(R.id.website_tv)
    TextView websiteTV;

    /**
     * Bean from the last refreshView call. It is null until then, and the long-press handlers
     * check for that.
     */
    NorsatiaOfferLocationBean location;
    public LocationCard(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.location_card, null);
        ButterKnife.bind(this, view);

        emailTV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Nothing is copied when there is no bean yet or the email is null or empty.
                if (location == null || location.getEmail() == null || location.getEmail().isEmpty())
                    return false;

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is built from the location name, for example "Main Street Gym's
                // Email"; the clip content is the address alone.
                ClipData clip = ClipData.newPlainText(location.getName() + "'s Email", location.getEmail());
                clipboard.setPrimaryClip(clip);

                ToastMaker.showShortToast(context.getString(R.string.common_email_copied));
                return false;
            }
        });

        phoneTV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (location == null || location.getPhone() == null || location.getPhone().isEmpty())
                    return false;

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(location.getName() + "'s Phone Number", location.getPhone());
                clipboard.setPrimaryClip(clip);

                ToastMaker.showShortToast(context.getString(R.string.common_phone_copied));
                return false;
            }
        });


        return view;
    }

    @OnClick({R.id.directions_btn, R.id.email_layout, R.id.tv_email, R.id.website_layout, R.id.website_tv, R.id.phone_layout, R.id.tv_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_layout:
            case R.id.tv_phone:
                // A phone of "555-0100" gives the URI tel:555-0100. ACTION_DIAL opens the dialer
                // with that number filled in but does not place the call.
                Uri number = Uri.parse("tel:" + location.getPhone());
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                context.startActivity(callIntent);
                break;
            case R.id.email_layout:
            case R.id.tv_email:
                Log.e("Email code goes here", "");
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                String email = location.getEmail();
                String[] to = { email };
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);

                // startActivity throws ActivityNotFoundException when no app can take the intent.
                // That case is caught and shown as a toast instead.
                try {
                    context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.common_send_email)));
                } catch (ActivityNotFoundException e) {
                    ToastMaker.showShortToast(context.getString(R.string.common_there_are_no_email_clients_installed));
                }
                break;
            case R.id.website_layout:
            case R.id.website_tv:
                openWebsite();
                break;
            case R.id.directions_btn:
                // Coordinates are used when both are present. Otherwise the map is searched by the
                // full address text.
                if(location.getLng() != null && location.getLat() != null)
                MapUtil.openMapLatLng(location.getName(), location.getLng(), location.getLat(), 1, context);
                else
                    MapUtil.openMap(location.getFullAddress(), 1, context);
                break;
        }
    }

    public void openWebsite(){
        // An empty website string returns early, so no browser is opened.
        if(location.getWebsite().isEmpty())
            return;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(location.getWebsite()));
        context.startActivity(browserIntent);
    }

    @Override
    public void refreshView(NorsatiaOfferLocationBean data) {
        location = data;

        // All rows are first made visible and the padding hidden. Each call then decides
        // visibility from this bean alone, undoing anything an earlier bean hid.
        emailLayout.setVisibility(View.VISIBLE);
        stateCountryLayout.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.VISIBLE);
        websiteLayout.setVisibility(View.VISIBLE);
        buttonView.setVisibility(View.VISIBLE);
        paddingView.setVisibility(View.GONE);

        // An online location shows its name in place of the street address. It hides the state and
        // country row and the directions button, and shows padding in the button's place.
        if(data.isOnlineLocation()){
            websiteTV.setText(data.getWebsite());
            stateCountryLayout.setVisibility(View.GONE);
            streetAddressTV.setText(data.getName());
            buttonView.setVisibility(View.GONE);
            paddingView.setVisibility(View.VISIBLE);
        } else {
            streetAddressTV.setText(data.getAddress());
            // For example, city "Austin", state "TX", country "US" and zip "78701" give "Austin,
            // TX US 78701".
            stateCountryTV.setText(data.getCity() + ", " + data.getStateAbr() + " " + data.getCountryAbr() + " " + data.getZip());
        }

        // A null or empty phone, email or website hides only its row. The text is still set, so a
        // hidden row holds that null or empty value.
        if(data.getPhone() == null || data.getPhone().isEmpty())
            phoneLayout.setVisibility(View.GONE);
        phoneTV.setText(data.getPhone());

        if(data.getEmail() == null || data.getEmail().isEmpty())
            emailLayout.setVisibility(View.GONE);
        emailTV.setText(data.getEmail());

        if(data.getWebsite() == null || data.getWebsite().isEmpty())
            websiteLayout.setVisibility(View.GONE);
        websiteTV.setText(data.getWebsite());
    }
}
