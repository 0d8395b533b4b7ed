/*
 * Holds one row for team management: a show flag, a delete permission, owner and admin flags, a
 * subtitle and an int type.
 */
package com.norsatia.sportTeamApp.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ManageTeamBean extends Bean {
    protected boolean show;
    protected boolean canDelete;
    /**
     * The constants below give 0 for TEAM and 1 for REGISTRATION. An int field starts at 0, so a
     * new instance reads as TEAM until setType(REGISTRATION) is called.
     */
    protected int type;
    public static final int REGISTRATION = 1;
    public static final int TEAM = 0;
    protected boolean teamOwner;
    protected boolean teamAdmin;
    protected String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isTeamAdmin() {
        return teamAdmin;
    }

    public boolean isTeamOwner() {
        return teamOwner;
    }

    public void setCanDelete( boolean aCanDelete ) {
        canDelete = aCanDelete;
    }

    public void setShow( boolean aShow ) {
        show = aShow;
    }

    public void setSubtitle( String aSubtitle ) {
        subtitle = aSubtitle;
    }

    public void setTeamAdmin( boolean aTeamAdmin ) {
        teamAdmin = aTeamAdmin;
    }

    public void setTeamOwner( boolean aTeamOwner ) {
        teamOwner = aTeamOwner;
    }

    /**
     * Any int is accepted, and values other than 0 and 1 are stored as they are.
     */
    public void setType( int aType ) {
        type = aType;
    }

    /**
     * Source retention means the compiler drops this annotation, so it cannot be seen through
     * reflection at runtime.
     */
    @Retention( RetentionPolicy.SOURCE )
    public @interface TYPE {
    }
}
