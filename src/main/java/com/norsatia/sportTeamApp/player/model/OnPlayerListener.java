/*
 * Receives the outcome of player requests. The success variants carry nothing, a player, or a
 * player with contacts; onFailure carries server text and onFailureException an exception
 * description.
 */
package com.norsatia.sportTeamApp.player.model;

import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;

import java.util.List;

/**
 * 查看球员回调接口
 */
public interface OnPlayerListener {
    void onSuccess();

    void onSuccess(PlayerBean playerBean);

    void onSuccess(PlayerBean playerBean, List<ContactBean> datas);

    void onFailure(String result);

    void onFailureException(String exception);

    void onAddSuccess();

    void onDeleteSuccess();

    void onEditSuccess();

    void onUploadSuccess();
}
