package com.norsatia.sportTeamApp.bean;

import java.util.HashMap;
import java.util.Map;

public class PartnerBean extends Bean {
	private String messageLong;
	private String messageShort;
	private String subject;
	private String shareUrl;
	private String splashImageUrl;
	/**
	 * Boxed Boolean, so this can be null when unset; unboxing it into a boolean throws
	 * NullPointerException.
	 */
	private Boolean isPrivate;
	/**
	 * Boxed like isPrivate, so null is possible and must be checked before unboxing.
	 */
	private Boolean isNorsatiaPartner;
	private String loyaltyProgramStatus;
	
	/**
	 * Builds a map with snake_case keys for the id, name, image URL, timestamp, both message
	 * texts, share URL and subject. Private flag, partner flag, loyalty status and splash image
	 * are never included. Values may be null, which HashMap accepts.
	 */
	public Map<String, Object> toDictionary(){
        Map<String, Object> dictionary = new HashMap<>();
        dictionary.put("id", this.getId());
        dictionary.put("name", this.getName());
        dictionary.put("image_url", this.getImageUrl());
        dictionary.put("timestamp", this.getTimeStamp());
        dictionary.put("message_content_long", this.getMessageLong());
        dictionary.put("message_content_short", this.getMessageShort());
        dictionary.put("share_url", this.getShareUrl());
        dictionary.put("subject", this.getSubject());
        return dictionary;
    }

	/**
	 * @return the isPrivate
	 */
	public Boolean getIsPrivate() {
		return isPrivate;
	}
	/**
	 * @return the isNorsatiaPartner
	 */
	public Boolean getIsNorsatiaPartner() {
		return isNorsatiaPartner;
	}
	/**
	 * @return the loyaltyProgramStatus
	 */
	public String getLoyaltyProgramStatus() {
		return loyaltyProgramStatus;
	}
	/**
	 * @return the messageLong
	 */
	public String getMessageLong() {
		return messageLong;
	}
	/**
	 * @return the messageShort
	 */
	public String getMessageShort() {
		return messageShort;
	}
	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}
	/**
	 * @return the splashImageUrl
	 */
	public String getSplashImageUrl() {
		return splashImageUrl;
	}
	/**
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}
	/**
	 * @param isPrivate the isPrivate to set
	 */
	public void setIsPrivate(Boolean isPrivate) {
		this.isPrivate = isPrivate;
	}
	/**
	 * @param isNorsatiaPartner the isNorsatiaPartner to set
	 */
	public void setIsNorsatiaPartner(Boolean isNorsatiaPartner) {
		this.isNorsatiaPartner = isNorsatiaPartner;
	}
	/**
	 * @param loyaltyProgramStatus the loyaltyProgramStatus to set
	 */
	public void setLoyaltyProgramStatus(String loyaltyProgramStatus) {
		this.loyaltyProgramStatus = loyaltyProgramStatus;
	}
	/**
	 * @param messageLong the messageLong to set
	 */
	public void setMessageLong(String messageLong) {
		this.messageLong = messageLong;
	}
	/**
	 * @param messageShort the messageShort to set
	 */
	public void setMessageShort(String messageShort) {
		this.messageShort = messageShort;
	}
	/**
	 * @param shareUrl the shareUrl to set
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	/**
	 * @param splashImageUrl the splashImageUrl to set
	 */
	public void setSplashImageUrl(String splashImageUrl) {
		this.splashImageUrl = splashImageUrl;
	}
	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}
}
