/*
 * Four states ending with None; their declared order fixes ordinal() and the order of values().
 */
package com.norsatia.sportTeamApp.bean;

public enum StatusType
{
    Going,
    Maybe,
    NotGoing,
    None
}
