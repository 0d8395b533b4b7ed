/*
 * Mutable column descriptor with an abbreviation, an int sort order and a column type string.
 * Nothing here sorts by sortOrder, which defaults to 0 until set.
 */
package com.norsatia.sportTeamApp.bean;

public class StandingColumnBean extends Bean
{
    protected String abbreviation;
    protected int sortOrder;
    protected String columnType;

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getColumnType() {
        return columnType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
