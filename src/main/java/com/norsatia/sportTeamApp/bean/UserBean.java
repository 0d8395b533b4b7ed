/*
 * Holds one user's profile, login token, subscription and offer counters, and flags for ads, icon
 * and a Zoom account, as protected fields with plain getters and setters that store and return
 * values unchanged. Numeric and flag fields are primitives, so an unset value reads as 0 or false
 * rather than null.
 */
package com.norsatia.sportTeamApp.bean;

public class UserBean extends Bean {

	/*
	 * Members
	 */

	protected String loginToken;
	protected String firstName;
	protected String lastName;
	protected String email;
	protected String phone;
	protected String address;
	protected String city;
	protected String zip;
	protected String country;
	/**
	 * Defaults to 0 when never set, which cannot be told apart from a stored id of 0; country and
	 * countryId are set independently, so nothing keeps the name and id matching.
	 */
	protected int countryId;
	protected String state;
	/**
	 * Same as countryId: 0 when unset and not kept in step with state.
	 */
	protected int stateId;
	protected String teamSubscriptionsUrl;
	protected int activeSubscriptions;
	protected String accountType;
	protected boolean allowUserRemoveAds;
	protected String firebaseUid;
	protected String largeImageUrl;
	protected String zoomConnectUrl;
	protected boolean zoomAccount;
	
	protected boolean initialsIcon;
	/**
	 * The explicit 0 matches the default for int; the count is only changed through
	 * setNewOfferCount, not incremented here.
	 */
	protected int newOfferCount = 0;
	/**
	 * Kept as text, not a date type; no parsing or format check happens in this class, so readers
	 * must agree on its format.
	 */
	protected String lastOfferAccessDate;

	
	public String getAccountType() {
		return accountType;
	}

	public int getActiveSubscriptions() {
		return activeSubscriptions;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Boolean flag read with a get prefix rather than is; it returns false until
	 * setAllowUserRemoveAds is called.
	 */
	public boolean getAllowUserRemoveAds() {
		return allowUserRemoveAds;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public int getCountryId() {
		return countryId;
	}

	public String getEmail() {
		return email;
	}

	public String getFirebaseUid() {
		return firebaseUid;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLargeImageUrl() {
	    return largeImageUrl;
	}
	
	public String getLastName() {
		return lastName;
	}

    public String getLastOfferAccessDate() {
        return lastOfferAccessDate;
    }

    public String getLoginToken() {
		return loginToken;
	}

    public int getNewOfferCount() {
        return newOfferCount;
    }
	
	public String getPhone() {
		return phone;
	}

	public String getState() {
		return state;
	}

	public int getStateId() {
		return stateId;
	}

	/**
	 * Property name uses URL while the field uses Url, so the getter and setter pair as
	 * TeamSubscriptionsURL.
	 */
	public String getTeamSubscriptionsURL() {
		return teamSubscriptionsUrl;
	}

	public String getZip() {
		return zip;
	}

	public String getZoomConnectUrl() {
		return zoomConnectUrl;
	}

	/**
	 * Read with hasZoomAccount and written with setHasZoomAccount, so the accessor names differ
	 * from the field name zoomAccount.
	 */
	public boolean hasZoomAccount() {
		return zoomAccount;
	}

	public boolean isInitialsIcon() {
		return initialsIcon;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setActiveSubscriptions(int activeSubscriptions) {
		this.activeSubscriptions = activeSubscriptions;
	}

	public void setAddress(String address) {
		this.address = address;
	}

    public void setAllowUserRemoveAds(boolean allowUserRemoveAds) {
		this.allowUserRemoveAds = allowUserRemoveAds;
	}

	public void setCity(String city) {
		this.city = city;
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

	public void setFirebaseUid(String firebaseUid) {
		this.firebaseUid = firebaseUid;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setHasZoomAccount(boolean zoomAccount) {
	   this.zoomAccount = zoomAccount;
	}
	
	public void setInitialsIcon(boolean initialsIcon) {
		this.initialsIcon = initialsIcon;
	}

	public void setLargeImageUrl(String largeImageUrl) {
	    this.largeImageUrl = largeImageUrl;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLastOfferAccessDate(String lastOfferAccessDate) {
        this.lastOfferAccessDate = lastOfferAccessDate;
    }

    public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

    public void setNewOfferCount(int newOfferCount) {
        this.newOfferCount = newOfferCount;
    }

    public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public void setTeamSubscriptionsURL(String teamSubscriptionsUrl) {
		this.teamSubscriptionsUrl = teamSubscriptionsUrl;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setZoomConnectUrl(String zoomConnectUrl) {
	    this.zoomConnectUrl = zoomConnectUrl;
    }
	
	

}
