/*
 * Holds a sponsor's code next to the fields inherited from Bean, with a plain getter and setter
 * and no checks.
 */
package com.norsatia.sportTeamApp.bean;

/**
 * A sponsor that can be linked to a team; id and name come from Bean, code is what the team
 * applies to take the sponsor's plan.
 */
public class SponsorBean extends Bean {

    protected String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
