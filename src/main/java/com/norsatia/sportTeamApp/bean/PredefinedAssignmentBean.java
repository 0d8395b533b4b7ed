/*
 * Adds nothing to Bean and only gives it a separate type.
 */
package com.norsatia.sportTeamApp.bean;

public class PredefinedAssignmentBean extends Bean {
	
}
