/*
 * Pairs one StatisticBean with one PlayerBean. Both start null and are stored by reference, so
 * later changes to either object show through this one.
 */
package com.norsatia.sportTeamApp.bean;

public class StatLeaderBean extends Bean
{
    protected StatisticBean statisticBean;
    protected PlayerBean playerBean;

    public PlayerBean getPlayerBean() {
        return playerBean;
    }

    public StatisticBean getStatisticBean() {
        return statisticBean;
    }

    public void setPlayerBean(PlayerBean playerBean) {
        this.playerBean = playerBean;
    }

    public void setStatisticBean(StatisticBean statisticBean) {
        this.statisticBean = statisticBean;
    }
}
