/*
 * Immutable carrier for one sponsor code string, set in the constructor and read back by
 * subscribers through getCode.
 */
package com.norsatia.sportTeamApp.sponsorCode;

/**
 * EventBus event posted when a sponsor is picked on the select sponsor screen; it carries the
 * sponsor code the new team is saved with (empty when the user goes on without a sponsor).
 */
public final class SponsorEvent {

    private final String code;

    public SponsorEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
