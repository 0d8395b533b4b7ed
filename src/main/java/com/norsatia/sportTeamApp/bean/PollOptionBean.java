/*
 * Holds one answer of a poll: its text, the id of its poll, its vote count, its top-vote count and
 * the result records of the players who chose it. compareTo ranks options by vote count, so
 * sorting a list of options puts the most-chosen first. The result list starts empty, and
 * timestamps are stored in this class's own fields through overrides of the Bean accessors.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PollOptionBean extends Bean implements Comparable<PollOptionBean>{

	protected String optionText;
	protected int pollId;
	protected int resultCount;
	protected int topVoteCount;
	protected boolean canDelete;
	protected String created5;
	protected String modified5;
	protected ArrayList pollResultBeans;

	public PollOptionBean(){
		pollResultBeans = new ArrayList<PollResultBean>();
	}
	
	// Orders options by result count, highest first.
	@Override
	public int compareTo(@NonNull PollOptionBean other) {
		// The result is positive when the other option has more votes. For example, with other at
		// 7 and this at 3 it returns 4, so this option sorts after the other one; equal counts
		// return 0.
		return (other.getResultCount()-this.getResultCount());
	}

	@Override
	public String getCreated() {
		return created5;
	}

	@Override
	public String getModified() {
		return modified5;
	}

	public String getOptionText() {
		return optionText;
	}

	public int getPollId() {
		return pollId;
	}

	public ArrayList<PollResultBean> getPollResultBeans() {
		return pollResultBeans;
	}

	public int getResultCount() {
		return resultCount;
	}

	public int getTopVoteCount() {
		return topVoteCount;
	}

	public boolean isCanDelete() {
		return canDelete;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	@Override
	public void setCreated(String created) {
		this.created5 = created;
	}

	@Override
	public void setModified(String modified) {
		this.modified5 = modified;
	}

	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}

	public void setPollId(int pollId) {
		this.pollId = pollId;
	}

	public void setPollResultBeans(ArrayList<PollResultBean> pollResultBeans) {
		this.pollResultBeans = pollResultBeans;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public void setTopVoteCount(int topVoteCount) {
		this.topVoteCount = topVoteCount;
	}
	
	
}
