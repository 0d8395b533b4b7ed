/*
 * Describes a program tied to a partner: its goal, description and status, how progress is counted
 * (type) and how it expires (expireType and expireStr). The int constants name the allowed values,
 * and the two IntDef annotations group them so lint can check annotated ints. Both annotations
 * have SOURCE retention and are gone after compilation.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProgramBean extends Bean {

    private String partnerId;
    private String goal;
    private String status;
    private int type;
    private String description;
    private int expireType;
    private String expireStr;

    public String getDescription() {
        return description;
    }

    public String getExpireStr() {
        return expireStr;
    }

    public int getExpireType() {
        return expireType;
    }

    public String getGoal() {
        return goal;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpireStr(String expireStr) {
        this.expireStr = expireStr;
    }

    public void setExpireType(int expireType) {
        this.expireType = expireType;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Neither type nor expireType, nor their setters, carries these annotations, so the setters
     * accept any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DaysType, DateType})
    public @interface ExpireTYPE {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Points, Visits})
    public @interface TYPE {
    }

    /**
     * The two groups reuse the same numbers: Points and DateType are both 0, and Visits and
     * DaysType are both 1. A bare int therefore does not show which group it belongs to.
     */
    public static final int Points = 0;
    public static final int Visits = 1;
    public static final int DaysType = 1;
    public static final int DateType = 0;

}
