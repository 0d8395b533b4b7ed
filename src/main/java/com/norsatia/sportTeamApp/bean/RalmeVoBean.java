package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Challenge record shown to teams. A parent holds its recurrence instances in childrenChallenges,
 * and per-team and per-user player counts sit beside the challenge fields.
 */
public class RalmeVoBean extends Bean 
{
	protected Date deadlineDate;
	protected Date startDate;
	protected String description;
	protected int badgeId;
	// Link to the badge record.
	protected ChallengeBadgeBean badgeBean;
	protected int currentRecurrence;
	/**
	 * Posible values: once, monthly, weekly, daily
	 */
	protected String recurringType;
	protected String validationType;
	/**
	 * Raw list. getPlayers casts it to RalmeVoPlayerBean and getChildrenChallenges casts it
	 * to RalmeVoBean, so only those types should be added.
	 */
	protected List players;
	protected List childrenChallenges;
	protected int teamTotalPlayerCount;
	protected int teamCompletedPlayerCount;
	protected int teamInProgressPlayerCount;
	protected int userTotalPlayerCount;
	protected int userCompletedPlayerCount;
	protected int userInProgressPlayerCount;
	/**
	 * Pre populated with the id of the ChallengeTemplateBean this
	 * challenge is based on.
	 */
	protected int sourceTemplateId;
	protected boolean canEdit;
	protected String status;
	protected int playerBadgeCount;
	protected int activeChallengeId;
	protected int teamId;
	protected String videoUrl;
	protected int recurrences;
	
	/**
	 * Defaults to a one-time, self-validated challenge with empty lists, so the copy constructors
	 * can rely on non-null collections.
	 */
	public RalmeVoBean()
	{
		this.name = "";
		this.recurringType = "once";
		this.validationType = "self";
		this.players = new ArrayList();
		this.childrenChallenges = new ArrayList();
	}

    /**
     * Creates a copy of the given challenge, except for the player stats.
     *
     * parameter parentChallenge RalmeVoBean A valid team challenge bean.
     */
    public RalmeVoBean(RalmeVoBean parentChallenge)
    {
    	// Runs the default constructor first, so a null parent yields a default "once" challenge
    	// instead of null fields.
    	this();
    	if (parentChallenge != null)
    	{
    		this.name = parentChallenge.name;
    		this.description = parentChallenge.description;
    		this.videoUrl = parentChallenge.videoUrl;
    		this.badgeId = parentChallenge.badgeId;
    		this.badgeBean = parentChallenge.badgeBean;
    		this.validationType = parentChallenge.validationType;
    		this.recurringType = parentChallenge.recurringType;
    		// Note: If once, keep it at one instance.
    		if ("once".equalsIgnoreCase(this.recurringType))
    		{
    			this.recurrences = 1;
    		}
    		else
    		{
    			// Negative counts from the parent are clamped to 0. For example, -3 becomes 0 and
    			// 4 stays 4.
    			this.recurrences = Math.max(parentChallenge.recurrences, 0);
    		}
    	}
    }

	/**
	 * parameter template ChallengeTemplateBean A valid challenge template structure.
	 */
	public RalmeVoBean(ChallengeTemplateBean template)
	{
		this();
		if (template != null)
		{
			if (StringUtil.isNotEmptyString(template.id))
			{
				// Integer.parseInt throws NumberFormatException when a template id is not numeric.
				// An empty or null id leaves sourceTemplateId at 0.
				this.sourceTemplateId = Integer.parseInt(template.id);
			}
			this.name = template.name;
			this.description = template.description;
			this.videoUrl = template.videoUrl;
			this.badgeId = template.badgeId;
			this.badgeBean = template.badgeBean;
			this.validationType = template.validationType;
			this.recurringType = template.recurringType;
			// Note: If once, keep it at one instance.
			if ("once".equalsIgnoreCase(this.recurringType))
			{
				this.recurrences = 1;
			}
			else
			{
				// A recurring challenge built from a template starts with 0 recurrences, so the
				// count has to be set afterwards.
				this.recurrences = 0;
			}
		}
	}
	
	/**
	 * Lazy way to get a String value out of the recurring type.
	 *
	 * parameter type String
	 * return String
	 */
	private String getRecurrenceWithLy(String type)
	{
		// Switching on a null type throws NullPointerException. "once" and unknown types come back
		// unchanged, not localized.
		switch (type)
		{
			case "once":
				break;
			case "daily":
				type = BaseApplication.applicationContext.getString(R.string.common_daily);
				break;
			case "weekly":
				type = BaseApplication.applicationContext.getString(R.string.common_weekly);
				break;
			case "monthly":
				type = BaseApplication.applicationContext.getString(R.string.common_monthly);
				break;
		}
		return type;
	}
	
	/**
	 * Lazy way to get a String value out of the recurring type.
	 *
	 * parameter type String
	 * return String
	 */
	private String getRecurrenceWithoutLy(String type, boolean plural)
	{
		// A null type throws NullPointerException here too. The plural flag only picks between the
		// singular and plural unit string.
		switch (type)
		{
			case "once":
				break;
			case "daily":
				type = (plural)
					? BaseApplication.applicationContext.getString(R.string.common_days)
					: BaseApplication.applicationContext.getString(R.string.common_day);
				break;
			case "weekly":
				type = (plural)
					? BaseApplication.applicationContext.getString(R.string.common_weeks)
					: BaseApplication.applicationContext.getString(R.string.common_week);
				break;
			case "monthly":
				type = (plural)
					? BaseApplication.applicationContext.getString(R.string.common_months)
					: BaseApplication.applicationContext.getString(R.string.common_month);
				break;
		}
		return type;
	}
	
	/**
	 * Getter for deadlineDate in yyyy-MM-dd format.
	 *
	 * return String A String representation of the date.
	 */
	public String getDeadlineDateAsString()
	{
		return getDeadlineDateAsString("yyyy-MM-dd");
	}
	
	/**
	 * Tries to determine which team challenge is the one currently in progress. If there are recurrences
	 * there may be more than one in progress, but only one is active at a time. This method is to be called
	 * on the parent challenge.
	 *
	 * return RalmeVoBean The team challenge bean record that is in progress. It may be a parent
	 *				challenge with no recurrences, or one of the children if there are more than one.
	 */
	public RalmeVoBean getInProgressRalmeVo()
	{
		// A parent counts as the in-progress record only when it does not recur. That means 0
		// recurrences or the type "once". Otherwise the first in-progress child in list order
		// wins.
		if ("in_progress".equalsIgnoreCase(this.getStatus())	&& (this.getRecurrences() == 0 || "once".equalsIgnoreCase(this.getRecurringType())))
		{
			return this;
		}
		else if (this.childrenChallenges != null)
		{
			for (RalmeVoBean record : (List<RalmeVoBean>) this.childrenChallenges)
			{
				if ("in_progress".equalsIgnoreCase(record.getStatus()))
				{
					return record;
				}
			}
		}
		// Returns null when nothing is in progress, including when the children list is empty.
		return null;
	}
	
	/**
	 * Getter for startDate in String format.
	 *
	 * return String Start date as a String in yyyy-MM-dd format.
	 */
	public String getStartDateAsString()
	{
		if (this.startDate == null)
		{
			// The placeholder "0000-00-00" stands in for a missing date. It is not a parseable
			// date.
			return "0000-00-00";
		}
		else
		{
			return new SimpleDateFormat("yyyy-MM-dd").format(this.startDate);
		}
	}

	/**
	 * Returns the sub-title.format for the cell
	 *
	 * return String
	 */
	public String getSubtitle()
	{
		String subtitleText = "";
		// Completed and closed challenges show a closing date, while open ones show a due date or
		// progress such as "Weekly | Week 2 of 4".
		if (this.isComplete())
		{
			// If once or recurrences are set as 1, don't show how many times a week or month, and show the closing date.
			if ("once".equalsIgnoreCase(this.recurringType) || this.recurrences == 1)
			{
				subtitleText = BaseApplication.applicationContext.getString(R.string.common_once)
								+ " | " + BaseApplication.applicationContext.getString(R.string.common_closed) + " : "
								+ getDeadlineDateAsString("MMM d, yyyy");
			}
			// Show recurrence and how many times.
			else if (this.recurringType != null && this.recurringType.length() > 1)
			{
				// If it is greater than 1, it will be plural for the units, like days, weeks, months.
				subtitleText = getRecurrenceWithLy(this.recurringType) + " | "
						+ this.recurrences + " " + getRecurrenceWithoutLy(this.recurringType, ((this.recurrences > 1) ? true : false));
			}
			else
			{
				subtitleText = "";
			}
		}
		else
		{
			if ("once".equalsIgnoreCase(this.recurringType) || this.recurrences == 1)
			{
				subtitleText = BaseApplication.applicationContext.getString(R.string.common_once) + " | "
								+ BaseApplication.applicationContext.getString(R.string.common_due) + " : "
								+ getDeadlineDateAsString("MMM d, yyyy");
			}
			else if (this.recurringType != null && this.recurringType.length() > 1)
			{
				// A currentRecurrence of 0 means no instance is current yet, so only the total is
				// shown.
				if (this.currentRecurrence == 0)
				{
					subtitleText = getRecurrenceWithLy(this.recurringType) + " | " + this.recurrences + " "
									+ getRecurrenceWithoutLy(this.recurringType, false);
				}
				else
				{
					subtitleText = getRecurrenceWithLy(this.recurringType) + " | "
									+ getRecurrenceWithoutLy(this.recurringType, false) + " "
									+ this.currentRecurrence + " of " + this.recurrences;
				}
			}
			else
			{
				// An open challenge with no usable type still gets the generic "recurring" label.
				subtitleText = BaseApplication.applicationContext.getString(R.string.common_recurring);
			}
		}

		return subtitleText;
	}

    public boolean isComplete() {
	    // Both "completed" and "closed" count as finished, ignoring case. A null status is not
	    // complete.
	    return "completed".equalsIgnoreCase(status) || "closed".equalsIgnoreCase(status);
    }

	/**
	 * Setter for videoUrl. This will validate if its URL and if there is no scheme defined,
	 * will append "http://" to the front of the url.
	 *
	 * parameter url String A URL string.
	 * return void
	 */
	public void setVideoUrl(String url)
	{
		if (url != null && url.length() > 0 && !url.matches("^\\w+?://.*"))
		{
			url = "http://" + url;
		}
		this.videoUrl = url;
	}

	/**
	 * Getter for deadlineDate in String format. This is the end date/time for when
	 * this challenge needs to be completed.
	 *
	 * parameter dateFormat String-format for the date to be displayed.
	 * return String A String representation of the date.
	 */
	public String getDeadlineDateAsString(String dateFormat)
	{
		if (this.deadlineDate == null)
		{
			// A null deadline returns this literal whatever dateFormat is passed.
			return "0000-00-00";
		}
		else
		{
			return new SimpleDateFormat(dateFormat).format(deadlineDate);
		}
	}

	/**
	 * Getter for activeChallengeId.
	 *
	 * return int Challenge id, not team id.
	 */
	public int getActiveChallengeId()
	{
		return activeChallengeId;
	}

	/**
	 * Getter for badgeBean.
	 *
	 * return ChallengeBadgeBean
	 */
	public ChallengeBadgeBean getBadgeBean()
	{
		return badgeBean;
	}

	/**
	 * Getter for badgeId.
	 *
	 * return int
	 */
	public int getBadgeId()
	{
		return badgeId;
	}

	/**
	 * Getter for childrenChallenges.
	 *
	 * return List
	 */
	public List<RalmeVoBean> getChildrenChallenges()
	{
		return childrenChallenges;
	}

	/**
	 * Getter for currentRecurrence.
	 *
	 * return int
	 */
	public int getCurrentRecurrence()
	{
		return currentRecurrence;
	}

	/**
	 * Getter for deadlineDate.
	 *
	 * return Date
	 */
	public Date getDeadlineDate()
	{
		return deadlineDate;
	}

	/**
	 * Getter for description.
	 *
	 * return String
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Getter for playerBadgeCount.
	 *
	 * return int
	 */
	public int getPlayerBadgeCount()
	{
		return playerBadgeCount;
	}

	/**
	 * Getter for players.
	 *
	 * return List
	 */
	public List<RalmeVoPlayerBean> getPlayers()
	{
		return players;
	}

	/**
	 * Getter for recurrences.
	 *
	 * return int
	 */
	public int getRecurrences()
	{
		return recurrences;
	}

	/**
	 * Getter for recurringType.
	 *
	 * return String
	 */
	public String getRecurringType()
	{
		return recurringType;
	}

	/**
	 * Getter for sourceTemplateId. This is if the team challenge is
	 * based off of a template.
	 *
	 * return int
	 */
	public int getSourceTemplateId()
	{
		return sourceTemplateId;
	}

	/**
	 * Getter for startDate.
	 *
	 * return Date
	 */
	public Date getStartDate()
	{
		return startDate;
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
	 * Getter for teamCompletedPlayerCount.
	 *
	 * return int
	 */
	public int getTeamCompletedPlayerCount()
	{
		return teamCompletedPlayerCount;
	}

	/**
	 * Getter for teamId.
	 *
	 * return int
	 */
	public int getTeamId()
	{
		return teamId;
	}

	/**
	 * Getter for teamInProgressPlayerCount.
	 *
	 * return int
	 */
	public int getTeamInProgressPlayerCount()
	{
		return teamInProgressPlayerCount;
	}

	/**
	 * Getter for teamTotalPlayerCount.
	 *
	 * return int
	 */
	public int getTeamTotalPlayerCount()
	{
		return teamTotalPlayerCount;
	}

	/**
	 * Getter for userCompletedPlayerCount.
	 *
	 * return int
	 */
	public int getUserCompletedPlayerCount()
	{
		return userCompletedPlayerCount;
	}

	/**
	 * Getter for userInProgressPlayerCount.
	 *
	 * return int
	 */
	public int getUserInProgressPlayerCount()
	{
		return userInProgressPlayerCount;
	}

	/**
	 * Getter for userTotalPlayerCount.
	 *
	 * return int
	 */
	public int getUserTotalPlayerCount()
	{
		return userTotalPlayerCount;
	}

	/**
	 * Getter for validationType.
	 *
	 * return String
	 */
	public String getValidationType()
	{
		return validationType;
	}

	/**
	 * Getter for videoUrl.
	 *
	 * return String
	 */
	public String getVideoUrl()
	{
		return videoUrl;
	}

	/**
	 * Getter for canEdit.
	 *
	 * return boolean
	 */
	public boolean isCanEdit()
	{
		return canEdit;
	}

	/**
	 * Setter for activeChallengeId.
	 *
	 * parameter activeChallengeId int
	 * return void
	 */
	public void setActiveChallengeId(int activeChallengeId)
	{
		this.activeChallengeId = activeChallengeId;
	}

	/**
	 * Setter for badgeBean.
	 *
	 * parameter badgeBean ChallengeBadgeBean
	 * return void
	 */
	public void setBadgeBean(ChallengeBadgeBean badgeBean)
	{
		this.badgeBean = badgeBean;
	}

	/**
	 * Setter for badgeId.
	 *
	 * parameter badgeId int
	 * return void
	 */
	public void setBadgeId(int badgeId)
	{
		this.badgeId = badgeId;
	}

	/**
	 * Setter for canEdit.
	 *
	 * parameter canEdit boolean
	 * return void
	 */
	public void setCanEdit(boolean canEdit)
	{
		this.canEdit = canEdit;
	}

	/**
	 * Setter for childrenChallenges.
	 *
	 * parameter childrenChallenges List
	 * return void
	 */
	public void setChildrenChallenges(List<RalmeVoBean> childrenChallenges)
	{
		this.childrenChallenges = childrenChallenges;
	}

	/**
	 * Setter for currentRecurrence.
	 *
	 * parameter currentRecurrence int
	 * return void
	 */
	public void setCurrentRecurrence(int currentRecurrence)
	{
		this.currentRecurrence = currentRecurrence;
	}

	/**
	 * Setter for deadlineDate. This is the end date/time for when
	 * this challenge needs to be completed.
	 *
	 * parameter deadlineDate Date
	 * return void
	 */
	public void setDeadlineDate(Date deadlineDate)
	{
		this.deadlineDate = deadlineDate;
	}

	/**
	 * Setter for description.
	 *
	 * parameter description String
	 * return void
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Setter for playerBadgeCount.
	 *
	 * parameter playerBadgeCount int
	 * return void
	 */
	public void setPlayerBadgeCount(int playerBadgeCount)
	{
		this.playerBadgeCount = playerBadgeCount;
	}

	/**
	 * Setter for players.
	 *
	 * parameter players List
	 * return void
	 */
	public void setPlayers(List<RalmeVoPlayerBean> players)
	{
		this.players = players;
	}

	/**
	 * Setter for recurrences.
	 *
	 * parameter recurrences int
	 * return void
	 */
	public void setRecurrences(int recurrences)
	{
		this.recurrences = recurrences;
	}

	/**
	 * Setter for recurringType.
	 *
	 * parameter recurringType String
	 * return void
	 */
	public void setRecurringType(String recurringType)
	{
		this.recurringType = recurringType;
	}

	/**
	 * Setter for sourceTemplateId. This is if the team challenge is
	 * based off of a template.
	 *
	 * parameter sourceTemplateId int
	 * return void
	 */
	public void setSourceTemplateId(int sourceTemplateId)
	{
		this.sourceTemplateId = sourceTemplateId;
	}

	/**
	 * Setter for startDate.
	 *
	 * parameter startDate Date
	 * return void
	 */
	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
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
	 * Setter for teamCompletedPlayerCount.
	 *
	 * parameter teamCompletedPlayerCount int
	 * return void
	 */
	public void setTeamCompletedPlayerCount(int teamCompletedPlayerCount)
	{
		this.teamCompletedPlayerCount = teamCompletedPlayerCount;
	}

	/**
	 * Setter for teamId.
	 *
	 * parameter teamId int
	 * return void
	 */
	public void setTeamId(int teamId)
	{
		this.teamId = teamId;
	}

	/**
	 * Setter for teamInProgressPlayerCount.
	 *
	 * parameter teamInProgressPlayerCount int
	 * return void
	 */
	public void setTeamInProgressPlayerCount(int teamInProgressPlayerCount)
	{
		this.teamInProgressPlayerCount = teamInProgressPlayerCount;
	}

	/**
	 * Setter for teamTotalPlayerCount.
	 *
	 * parameter teamTotalPlayerCount int
	 * return void
	 */
	public void setTeamTotalPlayerCount(int teamTotalPlayerCount)
	{
		this.teamTotalPlayerCount = teamTotalPlayerCount;
	}

	/**
	 * Setter for userCompletedPlayerCount.
	 *
	 * parameter userCompletedPlayerCount int
	 * return void
	 */
	public void setUserCompletedPlayerCount(int userCompletedPlayerCount)
	{
		this.userCompletedPlayerCount = userCompletedPlayerCount;
	}

	/**
	 * Setter for userInProgressPlayerCount.
	 *
	 * parameter userInProgressPlayerCount int
	 * return void
	 */
	public void setUserInProgressPlayerCount(int userInProgressPlayerCount)
	{
		this.userInProgressPlayerCount = userInProgressPlayerCount;
	}

	/**
	 * Setter for userTotalPlayerCount.
	 *
	 * parameter userTotalPlayerCount int
	 * return void
	 */
	public void setUserTotalPlayerCount(int userTotalPlayerCount)
	{
		this.userTotalPlayerCount = userTotalPlayerCount;
	}

	/**
	 * Setter for validationType.
	 *
	 * parameter validationType String
	 * return void
	 */
	public void setValidationType(String validationType)
	{
		this.validationType = validationType;
	}
}
