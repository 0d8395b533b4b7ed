/*
 * Callbacks for one save request: the created opponent, a server failure text, or the text of a
 * response parsing error.
 */
package com.norsatia.sportTeamApp.opponent.model;

import com.norsatia.sportTeamApp.bean.OpponentBean;

public interface OnOpponentListListener {
    void onSuccess(OpponentBean opponentBean);

    void onFailure(String error);

    void onFailureException(String exception);
}
