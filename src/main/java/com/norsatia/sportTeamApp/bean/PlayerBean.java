/*
 * Holds one team member's profile, contact details, visibility flags, team role and permission
 * flags, and verification data as plain mutable fields, each with one getter and one setter. No
 * accessor validates, converts or derives anything, so each getter returns the field exactly as it
 * was last stored. A field that has never been set reads 0 if it is a number, false if it is a
 * flag, and null if it is a string or the challenge list.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.List;

public class PlayerBean extends Bean {
	protected String address;
	/**
	 * Kept apart from address: getAddress returns the address whatever this flag says, so any
	 * hiding must be done by the caller. The same holds for emailVisible and phoneVisible.
	 */
	protected boolean addressVisible;
	/**
	 * A plain stored count that reads 0 until it is set; nothing here raises or lowers it.
	 */
	protected int badgeCount;
	/**
	 * Raw List field exposed as List<RalmeVoBean>; the getter's cast is unchecked, so any
	 * other element type put here only fails when an element is read.
	 */
	protected List teamChallenges;
	/**
	 * The five permission flags, canAdd through canView, are independent booleans. None of them
	 * implies another, and all read false until they are set.
	 */
	protected boolean canAdd;
	protected boolean canDelete;
	protected boolean canEdit;
	protected boolean canSendInvite;
	protected boolean canView;
	protected boolean checkedIn;
	protected String city;
	protected String contactName;
	/**
	 * Stored separately from totalContacts, and nothing here keeps contactsConnected at or below
	 * that total.
	 */
	protected int contactsConnected;
	/**
	 * The name and the numeric id are set separately and never checked against each other. An
	 * unset countryId reads 0 even when country holds a name, and state and stateId work the same
	 * way.
	 */
	protected String country;
	protected int countryId;
	protected String email;
	protected boolean emailVisible;
	protected boolean initialsIcon;
	/**
	 * Read and written through getIsPlayer and setIsPlayer, names that follow the field rather
	 * than the is-prefix used by flags such as isCheckedIn.
	 */
	protected boolean isPlayer;
	protected String jersey;
	protected String largeImageUrl;
	/**
	 * A stored flag, not computed from teamOwner, playerIsTeamOwner or playerIsTeamAdmin. A caller
	 * that changes one of these must set the others itself to keep them in agreement.
	 */
	protected boolean ownerOrAdmin;
	protected String phone;
	protected boolean phoneVisible;
	protected String playerContactId;
	protected boolean playerIsTeamAdmin;
	protected boolean playerIsTeamOwner;
	protected String position;
	protected String positionDescription;
	/**
	 * Position data is held as strings, including the id, and no accessor links sportPositionId to
	 * position or positionDescription.
	 */
	protected String sportPositionId;
	protected String starterSportPosition;
	protected String state;
	protected int stateId;
	/**
	 * The team id is a String in this class, so code that mixes it with beans holding int ids must
	 * convert it.
	 */
	protected String teamId;
	protected boolean teamOwner;
	protected boolean temporary;
	protected int totalContacts;
	protected boolean user;
	protected String userId;
	protected boolean verified;
	protected String verifiedByUserId;
	protected String verifiedByUserName;
	/**
	 * The verification time is kept as raw text and is never parsed, so its format is whatever the
	 * caller stored.
	 */
	protected String verifiedDt;
	protected String zip;

	public String getAddress() {
		return this.address;
	}

	public boolean getAddressVisible() {
		return this.addressVisible;
	}

	public int getBadgeCount() {
		return this.badgeCount;
	}

	public boolean getCanAdd() {
		return this.canAdd;
	}

	public boolean getCanDelete() {
		return this.canDelete;
	}

	public boolean getCanEdit() {
		return this.canEdit;
	}

	public boolean getCanSendInvite() {
		return this.canSendInvite;
	}

	public boolean getCanView() {
		return this.canView;
	}

	public String getCity() {
		return this.city;
	}

	public String getContactName() {
		return this.contactName;
	}

	public int getContactsConnected() {
		return this.contactsConnected;
	}

	public String getCountry() {
		return this.country;
	}

	public int getCountryId() {
		return this.countryId;
	}

	public String getEmail() {
		return this.email;
	}

	public boolean getEmailVisible() {
		return this.emailVisible;
	}

	public boolean getIsPlayer() {
		return this.isPlayer;
	}

	public String getJersey() {
		return this.jersey;
	}

	public String getLargeImageUrl() {
		return this.largeImageUrl;
	}

	public boolean getOwnerOrAdmin() {
		return this.ownerOrAdmin;
	}

	public String getPhone() {
		return this.phone;
	}

	public boolean getPhoneVisible() {
		return this.phoneVisible;
	}

	public String getPlayerContactId() {
		return this.playerContactId;
	}

	public String getPosition() {
		return this.position;
	}

	public String getPositionDescription() {
		return this.positionDescription;
	}

	public String getSportPositionId() {
		return this.sportPositionId;
	}

	public String getStarterSportPosition() {
		return this.starterSportPosition;
	}

	public String getState() {
		return this.state;
	}

	public int getStateId() {
		return this.stateId;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from the result changes
	 * this bean's challenges.
	 */
	public List<RalmeVoBean> getTeamChallenges() {
		return this.teamChallenges;
	}

	public String getTeamId() {
		return this.teamId;
	}

	public boolean getTeamOwner() {
		return this.teamOwner;
	}

	public int getTotalContacts() {
		return this.totalContacts;
	}

	public String getUserId() {
		return this.userId;
	}

	public String getVerifiedByUserId() {
		return this.verifiedByUserId;
	}

	public String getVerifiedByUserName() {
		return this.verifiedByUserName;
	}

	public String getVerifiedDt() {
		return this.verifiedDt;
	}

	public String getZip() {
		return this.zip;
	}

	public boolean isCheckedIn() {
		return this.checkedIn;
	}

	public boolean isInitialsIcon() {
		return this.initialsIcon;
	}

	public boolean isPlayerIsTeamAdmin() {
		return this.playerIsTeamAdmin;
	}

	public boolean isPlayerIsTeamOwner() {
		return this.playerIsTeamOwner;
	}

	public boolean isTemporary() {
		return this.temporary;
	}

	public boolean isUser() {
		return this.user;
	}

	public boolean isVerified() {
		return this.verified;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressVisible(boolean addressVisible) {
		this.addressVisible = addressVisible;
	}

	public void setBadgeCount(int badgeCount) {
		this.badgeCount = badgeCount;
	}

	public void setCanAdd(boolean canAdd) {
		this.canAdd = canAdd;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	public void setCanSendInvite(boolean canSendInvite) {
		this.canSendInvite = canSendInvite;
	}

	public void setCanView(boolean canView) {
		this.canView = canView;
	}

	public void setCheckedIn(boolean checkedIn) {
		this.checkedIn = checkedIn;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactsConnected(int contactsConnected) {
		this.contactsConnected = contactsConnected;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailVisible(boolean emailVisible) {
		this.emailVisible = emailVisible;
	}

	public void setInitialsIcon(boolean initialsIcon) {
		this.initialsIcon = initialsIcon;
	}

	public void setIsPlayer(boolean isPlayer) {
		this.isPlayer = isPlayer;
	}

	public void setJersey(String jersey) {
		this.jersey = jersey;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public void setOwnerOrAdmin(boolean ownerOrAdmin) {
		this.ownerOrAdmin = ownerOrAdmin;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneVisible(boolean phoneVisible) {
		this.phoneVisible = phoneVisible;
	}

	public void setPlayerContactId(String playerContactId) {
		this.playerContactId = playerContactId;
	}

	public void setPlayerIsTeamAdmin(boolean playerIsTeamAdmin) {
		this.playerIsTeamAdmin = playerIsTeamAdmin;
	}

	public void setPlayerIsTeamOwner(boolean playerIsTeamOwner) {
		this.playerIsTeamOwner = playerIsTeamOwner;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPositionDescription(String positionDescription) {
		this.positionDescription = positionDescription;
	}

	public void setSportPositionId(String sportPositionId) {
		this.sportPositionId = sportPositionId;
	}

	public void setStarterSportPosition(String starterSportPosition) {
		this.starterSportPosition = starterSportPosition;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	/**
	 * Stores the reference it is given. Later changes to the caller's list show up here, and
	 * passing null makes getTeamChallenges return null.
	 */
	public void setTeamChallenges(List<RalmeVoBean> teamChallenges) {
		this.teamChallenges = teamChallenges;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setTeamOwner(boolean teamOwner) {
		this.teamOwner = teamOwner;
	}

	public void setTemporary(boolean temporary) {
		this.temporary = temporary;
	}

	public void setTotalContacts(int totalContacts) {
		this.totalContacts = totalContacts;
	}

	/**
	 * Writes the same user field that isUser reads, even though the two method names differ.
	 */
	public void setIsUser(boolean user) {
		this.user = user;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public void setVerifiedByUserId(String verifiedByUserId) {
		this.verifiedByUserId = verifiedByUserId;
	}

	public void setVerifiedByUserName(String verifiedByUserName) {
		this.verifiedByUserName = verifiedByUserName;
	}

	public void setVerifiedDt(String verifiedDt) {
		this.verifiedDt = verifiedDt;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
