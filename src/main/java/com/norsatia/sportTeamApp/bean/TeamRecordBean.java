/*
 * Holds the win, loss and tie counts as strings, so any total or comparison needs them parsed
 * first.
 */
package com.norsatia.sportTeamApp.bean;

public class TeamRecordBean extends Bean 
{
	protected String win;
	protected String loss;
	protected String tie;
	
	public String getWin() {
		return win;
	}
	public void setWin(String win) {
		this.win = win;
	}
	public String getLoss() {
		return loss;
	}
	public void setLoss(String loss) {
		this.loss = loss;
	}
	public String getTie() {
		return tie;
	}
	public void setTie(String tie) {
		this.tie = tie;
	}
}
