package com.norsatia.sportTeamApp.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A single player's progress on one team challenge. The player's name and image are stored in the
 * base bean fields.
 */
public class RalmeVoPlayerBean extends Bean
{
	protected Date completedDate;
	protected String playerId;
	protected String ralmeVoId;
	protected String status;
	// True if the role of the user has edit permissions.
	protected boolean canEdit;
	// True if the player is an admin of the team.
	protected boolean playerAdmin;
	
	/**
	 * Formatted bean name field for readability.
	 *
	 * return String
	 */
	@Override
	public String toString()
	{
		// Returns the inherited name, so display widgets show the player name.
		return name;
	}

	/**
	 * Getter for completedDate as a string. If null, "0000-00-00"
	 * is returned.
	 *
	 * return String
	 */
	public String getCompletedDateAsString()
	{
		if (this.completedDate == null)
		{
			// Null gives the "0000-00-00" placeholder, while the overload with a format returns ""
			// instead.
			return "0000-00-00";
		}
		else
		{
			return new SimpleDateFormat("yyyy-MM-dd").format(this.completedDate);
		}
	}

	/**
	 * Getter for completedDate as a string. If the date or the format
	 * is null, an empty string is returned.
	 *
	 * @param dateFormat Pattern to format the date.
	 *
	 * return String
	 */
	public String getCompletedDateAsString(String dateFormat)
	{
		if (completedDate == null)
		{
			return "";
		}
		else if (dateFormat == null)
		{
			// A null format returns "" here, because SimpleDateFormat would throw on null.
			return "";
		}
		return new SimpleDateFormat(dateFormat).format(this.completedDate);
	}

	/**
	 * Getter for completedDate.
	 *
	 * return Date
	 */
	public Date getCompletedDate()
	{
		return completedDate;
	}

	/**
	 * Getter for playerId.
	 *
	 * return String
	 */
	public String getPlayerId()
	{
		return playerId;
	}

	/**
	 * Getter for playerImageUrl, stored as the bean's imageUrl.
	 *
	 * return String
	 */
	public String getPlayerImageUrl()
	{
		return imageUrl;
	}

	/**
	 * Getter for playerName, stored as the bean's name.
	 *
	 * return String
	 */
	public String getPlayerName()
	{
		return name;
	}

	/**
	 * Getter for status.
	 *
	 * return String
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * Getter for ralmeVoId.
	 *
	 * return String
	 */
	public String getRalmeVoId()
	{
		return ralmeVoId;
	}

	/**
	 * Getter for canEdit. True if the role of the user has edit permissions.
	 *
	 * return boolean
	 */
	public boolean isCanEdit()
	{
		return canEdit;
	}

	/**
	 * Tells if this player has completed
	 *
	 * return boolean
	 */
	public boolean isCompleted()
	{
		// Completion depends only on a completion date being set. The status string is ignored.
		return completedDate != null;
	}

	/**
	 * Getter for playerAdmin. True if the player this record
	 * pertains to is an admin of the team.
	 *
	 * return boolean
	 */
	public boolean isPlayerAdmin()
	{
		return playerAdmin;
	}

	/**
	 * Setter for canEdit. True if the role of the user has edit permissions.
	 *
	 * parameter canEdit boolean
	 * return void
	 */
	public void setCanEdit(boolean canEdit)
	{
		this.canEdit = canEdit;
	}

	/**
	 * Setter for completedDate.
	 *
	 * parameter completedDate Date
	 * return void
	 */
	public void setCompletedDate(Date completedDate)
	{
		this.completedDate = completedDate;
	}

	/**
	 * Setter for playerAdmin. True if the player this record
	 * pertains to is an admin of the team.
	 *
	 * parameter playerAdmin boolean
	 * return void
	 */
	public void setPlayerAdmin(boolean playerAdmin)
	{
		this.playerAdmin = playerAdmin;
	}

	/**
	 * Setter for playerId.
	 *
	 * parameter playerId String
	 * return void
	 */
	public void setPlayerId(String playerId)
	{
		this.playerId = playerId;
	}

	/**
	 * Setter for playerImageUrl, stored as the bean's imageUrl.
	 *
	 * parameter playerImageUrl String
	 * return void
	 */
	public void setPlayerImageUrl(String playerImageUrl)
	{
		setImageUrl(playerImageUrl);
	}

	/**
	 * Setter for playerName, stored as the bean's name.
	 *
	 * parameter playerName String
	 * return void
	 */
	public void setPlayerName(String playerName)
	{
		setName(playerName);
	}

	/**
	 * Setter for status.
	 *
	 * parameter status String
	 * return void
	 */
	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * Setter for ralmeVoId.
	 *
	 * parameter ralmeVoId String
	 * return void
	 */
	public void setRalmeVoId(String ralmeVoId)
	{
		this.ralmeVoId = ralmeVoId;
	}
}
