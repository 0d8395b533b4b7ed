/*
 * Adds only a toString that returns the inherited name, so anything rendering this object as text
 * shows the name.
 */
package com.norsatia.sportTeamApp.bean;

public class SportBean extends Bean
{
    @Override
    public String toString() {
        return name;
    }
}
