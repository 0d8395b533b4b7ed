/*
 * Describes one contact type: id and name go into fields inherited from Bean, while description
 * and an int drawable resource id are kept here.
 */
package com.norsatia.sportTeamApp.bean;

public class ContactTypeBean extends Bean {

	private String description;
	private int drawableResourceId;

	/**
	 * The only constructor, so each instance starts with all four values supplied.
	 */
	public ContactTypeBean(
			String id,
			String name,
			String description,
			int drawableResourceId) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.drawableResourceId = drawableResourceId;
	}

	public String getDescription() {
		return description;
	}

	public int getDrawableResourceId() {
		return drawableResourceId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDrawableResourceId(int drawableResourceId) {
		this.drawableResourceId = drawableResourceId;
	}
}
