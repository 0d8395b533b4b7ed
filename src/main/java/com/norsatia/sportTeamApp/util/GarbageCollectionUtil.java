/*
 * Requests garbage collection twice, through Runtime and System; the virtual machine may ignore
 * both.
 */
package com.norsatia.sportTeamApp.util;

public class GarbageCollectionUtil {

	public void forceGC() {
		Runtime.getRuntime().gc(); 
		System.gc();
	}
	
}
