/*
 * Holds one plan's settings as plain mutable fields: an availability flag, an owner email, a
 * photo-gallery flag and an integer storage limit. Each field has one getter and one setter, and
 * none of them checks the value.
 */
package com.norsatia.sportTeamApp.bean;

public class PlanBean extends Bean {
	protected boolean availability;
	protected String ownerEmail;
	protected boolean photoGallery;
	/**
	 * Reads 0 until it is set, and the setter stores any int it is given, including a negative
	 * one.
	 */
	protected int storageLimit;
	public String getOwnerEmail() {
		return ownerEmail;
	}
	public int getStorageLimit() {
		return storageLimit;
	}
	public boolean isAvailability() {
		return availability;
	}
	public boolean isPhotoGallery() {
		return photoGallery;
	}
	public void setAvailability(boolean availability) {
		this.availability = availability;
	}
	public void setOwnerEmail(String ownerEmail) {
		this.ownerEmail = ownerEmail;
	}
	public void setPhotoGallery(boolean photoGallery) {
		this.photoGallery = photoGallery;
	}
	public void setStorageLimit(int storageLimit) {
		this.storageLimit = storageLimit;
	}
	
}
