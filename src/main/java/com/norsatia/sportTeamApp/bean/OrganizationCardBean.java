/*
 * Pairs one organization with its seasons for display on an OrganizationCard.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.List;

public class OrganizationCardBean extends Bean {
    /** Organization (association) */
    protected AssociationBean associationBean;

    /** Seasons for this organization */
    protected List seasons;

    public OrganizationCardBean() {
    }

    public AssociationBean getAssociationBean() {
        return this.associationBean;
    }

    /**
     * The field is a raw List, so the element type rests on callers using setSeasons.
     */
    public List<AssociationSeasonBean> getSeasons() {
        return this.seasons;
    }

    public void setAssociationBean(AssociationBean associationBean) {
        this.associationBean = associationBean;
    }

    public void setSeasons(List<AssociationSeasonBean> seasons) {
        this.seasons = seasons;
    }
}
