/*
 * Describes an association season, with its sport id, start and end dates and owning
 * AssociationBean, and can turn itself into a key-value map.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.HashMap;
import java.util.Map;

public class AssociationSeasonBean extends Bean {

    protected String sportId;
    protected String startDate;
    protected String endDate;
    protected AssociationBean associationBean;

    /**
     * Builds a map with id, name, sport_id and a nested Association map, leaving the dates out.
     * associationBean must be set first, or the call throws NullPointerException.
     */
    public Map<String, Object> toDictionary() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", getId());
        map.put("name", getName());
        map.put("sport_id", getSportId());
        map.put("Association", associationBean.toDictionary());
        return map;
    }

    public AssociationBean getAssociationBean() {
        return associationBean;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSportId() {
        return sportId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAssociationBean(AssociationBean associationBean) {
        this.associationBean = associationBean;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
