/*
 * Holds one checklist's display data in plain fields that are filled through setters and read back
 * through getters, with no validation or cross-field checks. The only computed output is
 * getFormattedDueDate, which parses the stored dueDate string again on each call and reformats it.
 * Every other accessor returns exactly what was last set. Counts, amounts and the past-due flag
 * are stored as given, so whoever fills the bean must keep related fields consistent.
 */
package com.norsatia.sportTeamApp.bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChecklistBean extends Bean {

	protected String amount;

	/**
	 * Declared as a raw List, and getChecklistAssignments returns it as
	 * List<ChecklistAssignmentBean> through an unchecked conversion, so only the typed setter
	 * constrains what the elements are.
	 */
	protected List checklistAssignments;

	/**
	 * Numeric amount kept apart from collectedAmountFormatted; setting one never updates the
	 * other.
	 */
	protected float collectedAmount;

	protected String collectedAmountFormatted;

	protected String created;

	protected String createdBy;

	protected String currency;

	protected String currencySymbol;

	protected String description;

	protected String dueDate;

	protected String groups;

	protected String modified;

	protected String modifiedBy;

	/**
	 * A stored flag set by callers, not derived from dueDate; getFormattedDueDate does not consult
	 * it.
	 */
	protected boolean passedDue;

	protected String paymentType;

	protected String players;

	/**
	 * Exposed through isPublic and setPublic, so JavaBeans introspection sees a property named
	 * public rather than publicAccess.
	 */
	protected boolean publicAccess;

	protected String status;

	protected String teamId;

	/**
	 * Stored as set; nothing here checks that it stays within totalPlayers.
	 */
	protected int totalCompleted;

	protected int totalPlayers;

	protected String type;

	protected boolean canEdit;

	protected int userConnectedPlayers;

	protected int userCompletedPlayers;

	public ChecklistBean() {
	}

	/**
	 * @param pattern output date pattern
	 * @return the due date ("yyyy-MM-dd") formatted with the given pattern.
	 * For a due date that cannot be parsed it returns an empty string.
	 */
	public String getFormattedDueDate(String pattern) {
		// Both formatters are created on each call, so no SimpleDateFormat state is shared between
		// calls or threads. An invalid pattern makes the output formatter's constructor throw
		// IllegalArgumentException, which is not caught here.
		DateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		String formattedDate = "";
		try {
			// SimpleDateFormat is lenient by default and parses only a leading match. An
			// out-of-range month or day therefore rolls over into a later date, and text after the
			// date is ignored rather than rejected.
			date = inputFormatter.parse(dueDate);
			DateFormat outputFormatter = new SimpleDateFormat(pattern);
			formattedDate = outputFormatter.format(date);
		} catch (ParseException e) {
			// On a parse failure the trace is printed, and formattedDate keeps its empty-string
			// starting value, which the method then returns.
			e.printStackTrace();
		}
		return formattedDate;
	}

	public String getAmount() {
		return amount;
	}

	public List<ChecklistAssignmentBean> getChecklistAssignments() {
		return checklistAssignments;
	}

	public float getCollectedAmount() {
		return collectedAmount;
	}

	public String getCollectedAmountFormatted() {
		return collectedAmountFormatted;
	}

	@Override
	public String getCreated() {
		return created;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public String getDescription() {
		return description;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getGroups() {
		return groups;
	}

	@Override
	public String getModified() {
		return modified;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getPlayers() {
		return players;
	}

	public String getStatus() {
		return status;
	}

	public String getTeamId() {
		return teamId;
	}

	public int getTotalCompleted() {
		return totalCompleted;
	}

	public int getTotalPlayers() {
		return totalPlayers;
	}

	public String getType() {
		return type;
	}

	public int getUserCompletedPlayers() {
		return userCompletedPlayers;
	}

	public int getUserConnectedPlayers() {
		return userConnectedPlayers;
	}

	public boolean isCanEdit() {
		return canEdit;
	}

	public boolean isPassedDue() {
		return passedDue;
	}

	public boolean isPublic() {
		return publicAccess;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	public void setChecklistAssignments(List<ChecklistAssignmentBean> checklistAssignments) {
		this.checklistAssignments = checklistAssignments;
	}

	public void setCollectedAmount(float collectedAmount) {
		this.collectedAmount = collectedAmount;
	}

	public void setCollectedAmountFormatted(String collectedAmountFormatted) {
		this.collectedAmountFormatted = collectedAmountFormatted;
	}

	@Override
	public void setCreated(String created) {
		this.created = created;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	@Override
	public void setModified(String modified) {
		this.modified = modified;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setPassedDue(boolean passedDue) {
		this.passedDue = passedDue;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setPlayers(String players) {
		this.players = players;
	}

	public void setPublic(boolean publicAccess) {
		this.publicAccess = publicAccess;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setTotalCompleted(int totalCompleted) {
		this.totalCompleted = totalCompleted;
	}

	public void setTotalPlayers(int totalPlayers) {
		this.totalPlayers = totalPlayers;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserCompletedPlayers(int userCompletedPlayers) {
		this.userCompletedPlayers = userCompletedPlayers;
	}

	public void setUserConnectedPlayers(int userConnectedPlayers) {
		this.userConnectedPlayers = userConnectedPlayers;
	}
}
