/*
 * Declares the two halves of the poll screen's MVP pair. The presenter accepts requests: fetch one
 * poll or a team's polls, create, delete, add an option, vote and add a result. The view receives
 * each outcome, either data to display or a message string.
 */
package com.norsatia.sportTeamApp.polls.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;

import java.util.List;

public interface PollContract {
    interface View extends BaseView {
         void showPoll(PollBean poll);
         void deletePollSuccess();
         void savePollSuccess();
         void showPollList(List<PollBean> polls);
         void resultSucess(PollBean polls);
         void updateOption(PollOptionBean option);
         /**
          * The presenter routes each request's failure text here, including the error string
          * passed up from the HTTP layer.
          */
         void showMessage(String tip);
    }

    interface Presenter extends BasePresenter {
        void getPoll(String pollId, String playerId, boolean isPull, boolean state);
        void getPolls(String teamId, boolean isPull, boolean state);
        void addPoll(PollBean poll, String teamId, String options);
        void deletePoll(String pollId);
        void addPollOption(String pollId, String optionText);
        void submitVote(String pollOptionIds,String teamId, String playerId);
        void addResult(String pollId);
    }
}
