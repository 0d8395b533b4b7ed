/*
 * Asynchronous poll operations: each method starts a request and returns at once, and its outcome
 * arrives later through the given OnPollListener. The fetch methods pass isPull and state to the
 * HTTP layer unchanged.
 */
package com.norsatia.sportTeamApp.polls.model;

import com.norsatia.sportTeamApp.bean.PollBean;

public interface PollModel {
     void getPoll(String PollId, String playerId, boolean isPull, boolean state, OnPollListener listener);
     void getPolls(String teamId, boolean isPull, boolean state, OnPollListener listener);
     void addPoll(PollBean poll, String teamId, String options, OnPollListener listener);
     void addOption(String pollId, String optionText, OnPollListener listener);
    void submitVote(String pollId,String optionIds, String playerId, OnPollListener listener);
     void deletePoll(String PollId, OnPollListener listener);
     void addResult(String pollId, OnPollListener listener);
}
