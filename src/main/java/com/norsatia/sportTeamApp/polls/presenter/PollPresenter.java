/*
 * Connects the poll view to the poll model. Each view request goes to a PollModelImpl that the
 * presenter creates itself, with the presenter registered as listener. Each listener callback is
 * relayed to the matching view method. Callbacks check for a null view because replies can arrive
 * after onDestroy clears it. onSuccess and onFailureException have empty bodies, so parse failures
 * reported by the model never reach the view.
 */
package com.norsatia.sportTeamApp.polls.presenter;

import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;
import com.norsatia.sportTeamApp.polls.contract.PollContract;
import com.norsatia.sportTeamApp.polls.model.OnPollListener;
import com.norsatia.sportTeamApp.polls.model.PollModel;
import com.norsatia.sportTeamApp.polls.model.PollModelImpl;

import java.util.List;

public class PollPresenter implements PollContract.Presenter,OnPollListener{

    private PollContract.View mPollView;
    private PollModel mPollModel;

    public PollPresenter(PollContract.View view){
        this.mPollView=view;
        mPollModel=new PollModelImpl();
    }
    @Override
    public void addPoll(PollBean poll, String teamId, String options) {
        mPollModel.addPoll(poll, teamId,options,this);
    }

    @Override
    public void addPollOption(String pollId, String OptionText) {
        mPollModel.addOption(pollId,OptionText,this);
    }

    @Override
    public void submitVote(String pollId,String optionIds, String teamId) {
        // Skipped once onDestroy has cleared the view. getPoll, getPolls, addPoll, addPollOption
        // and deletePoll forward without this check.
        if (mPollView != null){
            mPollModel.submitVote(pollId,optionIds,teamId,this);
        }
    }

    @Override
    public void addResult(String pollId) {
        if (mPollView != null){
            mPollModel.addResult(pollId,this);
        }
    }

    @Override
    public void onAddSuccess(PollBean poll) {
        if (mPollView!= null) {
            // Results from both submitVote and addResult arrive here.
            mPollView.resultSucess(poll);
        }
    }

    @Override
    public void onFailure(String message) {
        if (mPollView!= null) {
            // Carries HTTP failure text, except the no-data replies that the fetch methods turn
            // into empty results.
            mPollView.showMessage(message);
        }
    }

    @Override
    public void onOptionSuccess(PollOptionBean option) {
        if (mPollView!= null) {
            mPollView.updateOption(option);
        }
    }

    @Override
    public void onPollDeleteSuccess() {
        if (mPollView!= null) {
            mPollView.deletePollSuccess();
        }

    }

    @Override
    public void onPollListSuccess(List<PollBean> polls) {
        if (mPollView!= null) {
            mPollView.showPollList(polls);
        }
    }

    @Override
    public void onPollSuccess(PollBean poll) {
        if (mPollView!= null) {
            mPollView.showPoll(poll);
        }
    }

    @Override
    public void onSaveSuccess() {
        if (mPollView!= null) {
            mPollView.savePollSuccess();
        }
    }

    @Override
    public void getPoll(String pollId, String playerId, boolean isPull, boolean state) {
        mPollModel.getPoll(pollId,playerId,isPull,state,this);
    }

    @Override
    public void getPolls(String teamId, boolean isPull,boolean state) {
        mPollModel.getPolls(teamId,isPull,state,this);
    }

    @Override
    public void deletePoll(String pollId) {
        mPollModel.deletePoll(pollId,this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailureException(String expcetionMessage) {

    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // Clearing the view turns late callbacks into no-ops. The model reference is cleared too,
        // so no request method should be called after this.
        mPollView=null;
        mPollModel=null;
    }


}
