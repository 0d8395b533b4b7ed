/*
 * Specialises WebViewActivity by overriding only its two hooks, which its onFirstResume reads
 * once: the title from a string resource and the page address from an intent extra.
 */
package com.norsatia.sportTeamApp.dashboard;

import com.norsatia.sportTeamApp.R;

/**
 * Shows the group (hotel) booking page of a team or an event, given by the "groupBookingUrL"
 * extra, in the in-app page frame. Without a URL it shows a message instead.
 */
public class GroupBookingActivity extends WebViewActivity {
    @Override
    protected String pageTitle() {
        return getString(R.string.common_book_hotel);
    }

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("groupBookingUrL");
    }
}
