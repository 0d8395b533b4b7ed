package com.norsatia.sportTeamApp.player.model;

import com.norsatia.sportTeamApp.bean.PlayerBean;

/**
 * 球员Model
 */
public interface PlayerModel {

    // 查看球员
    void loadPlayerDetail(String id, boolean isCache, boolean isTeamAdmin,OnPlayerListener listener);

    // 添加球员
    void addPlayer(PlayerBean playerBean, String teamadmin, String player, String notifyPlayer, final String teamId,final String isStaff,final OnPlayerListener listener);

    // 添加临时球员
    void addTemporaryPlayer(PlayerBean playerBean, final OnPlayerListener listener);

    // 删除球员
    void deletePlayer(String id,final OnPlayerListener listener);

    // 编辑球员
    void editPlayer(PlayerBean info, final OnPlayerListener listener);

    // 编辑球员服装、位置信息
    void editPlayerJerseyAndPosition(PlayerBean info,final OnPlayerListener listener);

    // 保存球员头像
    void savePlayerImage(String id,final OnPlayerListener listener);
}
