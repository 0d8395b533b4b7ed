/*
 * Combines a player and a statistic parsed from the same JSON object into a StatLeaderBean. The
 * player part goes through PlayerJsonUtils.initFromKeyValue and the statistic part through
 * StatisticJsonUtil.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.StatLeaderBean;
import com.norsatia.sportTeamApp.bean.StatisticBean;

import org.json.JSONObject;

public class StatLeaderJsonUtil {
	public static StatLeaderBean initFromJsonObject(JSONObject jsonObject) {
		StatLeaderBean statLeaderBean = new StatLeaderBean();
		PlayerBean playerBean = PlayerJsonUtils.initFromKeyValue(jsonObject);
		StatisticBean statisticBean = StatisticJsonUtil.initFromJsonObject(jsonObject);
		statLeaderBean.setPlayerBean(playerBean);
		statLeaderBean.setStatisticBean(statisticBean);
		return statLeaderBean;
	}
}
