/*
 * Holds a poll's question, its closing date and time, its voting and visibility rules, its vote
 * tallies, and the current user's vote and rights, plus two nested lists: the options and the
 * per-player result groups. The constructor starts the option list empty, but the player list
 * stays null until setPollUserPlayerBeans is called. Created and modified values go through
 * overrides of the Bean accessors into this class's own fields. Tallies such as totalVotes and
 * topVoteCount are stored as given and are not counted from the options.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.ArrayList;

public class PollBean extends Bean {
	protected String question;
	protected String closeDate;
	protected String closeDateFull;
	protected String closeTime;
	/**
	 * A stored flag, not computed from closeDate or closeTime: the poll keeps reading open until
	 * setOpen(false) is called.
	 */
	protected boolean open;
	protected String whoCanVote;
	protected String resultVisibility;
	protected int topVote;
	/**
	 * Both user and team ids are ints here and read 0 when unset.
	 */
	protected int userId;
	protected int teamId;
	protected int userVote;
	protected boolean allowAddingOptions;
	protected boolean allowMultipleSelection;
	protected int topVoteCount;
	/**
	 * Set directly and never recalculated from the options' resultCount values, so the two can
	 * differ if only one is updated.
	 */
	protected int totalVotes;
	protected boolean userCanVote;
	
	protected String userName;
	protected int userPlayerCount;
	protected boolean canDelete;
					
	protected String status;
	
	/**
	 * Raw lists are exposed through typed getters, which makes those casts unchecked. An element
	 * of the wrong type only fails when code reads it as a PollOptionBean or PollUserPlayerBean.
	 */
	protected ArrayList pollUserPlayerBeans;
	protected ArrayList  pollOptionBeans;
	protected String created4;
	protected String modified4;
	
	/**
	 * Starting with an empty option list lets callers iterate over it or add to it at once. A
	 * later setPollOptionBeans(null) replaces it with null.
	 */
	public PollBean(){
        pollOptionBeans = new ArrayList<PollOptionBean>();
	}

	public String getCloseDate() {
		return closeDate;
	}

	public String getCloseDateFull() {
		return closeDateFull;
	}

	public String getCloseTime() {
		return closeTime;
	}

	/**
	 * On a PollBean, getCreated and setCreated both go through created4, and getModified and
	 * setModified both go through modified4, so each pair stays consistent.
	 */
	@Override
	public String getCreated() {
		return created4;
	}

	@Override
	public String getModified() {
		return modified4;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change this poll's options.
	 */
	public ArrayList<PollOptionBean> getPollOptionBeans() {
		return pollOptionBeans;
	}

	public ArrayList<PollUserPlayerBean> getPollUserPlayerBeans() {
		return pollUserPlayerBeans;
	}

	public String getQuestion() {
		return question;
	}

	public String getResultVisibility() {
		return resultVisibility;
	}

	public String getStatus() {
		return status;
	}

	public int getTeamId() {
		return teamId;
	}

	public int getTopVote() {
		return topVote;
	}

	public int getTopVoteCount() {
		return topVoteCount;
	}

	public int getTotalVotes() {
		return totalVotes;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserPlayerCount() {
		return userPlayerCount;
	}

	public int getUserVote() {
		return userVote;
	}

	public String getWhoCanVote() {
		return whoCanVote;
	}

	public boolean isAllowAddingOptions() {
		return allowAddingOptions;
	}

	public boolean isAllowMultipleSelection() {
		return allowMultipleSelection;
	}

	public boolean isCanDelete() {
		return canDelete;
	}

	public boolean isOpen() {
		return open;
	}

	public boolean isUserCanVote() {
		return userCanVote;
	}

	public void setAllowAddingOptions(boolean allowAddingOptions) {
		this.allowAddingOptions = allowAddingOptions;
	}

	public void setAllowMultipleSelection(boolean allowMultipleSelection) {
		this.allowMultipleSelection = allowMultipleSelection;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	public void setCloseDate(String closeDate) {
		this.closeDate = closeDate;
	}

	public void setCloseDateFull(String closeDateFull) {
		this.closeDateFull = closeDateFull;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	@Override
	public void setCreated(String created) {
		this.created4 = created;
	}

	@Override
	public void setModified(String modified) {
		this.modified4 = modified;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public void setPollOptionBeans(ArrayList<PollOptionBean> pollOptionBeans) {
		this.pollOptionBeans = pollOptionBeans;
	}

	public void setPollUserPlayerBeans(ArrayList<PollUserPlayerBean> pollUserPlayerBeans) {
		this.pollUserPlayerBeans = pollUserPlayerBeans;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setResultVisibility(String resultVisibility) {
		this.resultVisibility = resultVisibility;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public void setTopVote(int topVote) {
		this.topVote = topVote;
	}

	public void setTopVoteCount(int topVoteCount) {
		this.topVoteCount = topVoteCount;
	}

	public void setTotalVotes(int totalVotes) {
		this.totalVotes = totalVotes;
	}

	public void setUserCanVote(boolean userCanVote) {
		this.userCanVote = userCanVote;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPlayerCount(int userPlayerCount) {
		this.userPlayerCount = userPlayerCount;
	}

	public void setUserVote(int userVote) {
		this.userVote = userVote;
	}

	public void setWhoCanVote(String whoCanVote) {
		this.whoCanVote = whoCanVote;
	}
	
	
}
