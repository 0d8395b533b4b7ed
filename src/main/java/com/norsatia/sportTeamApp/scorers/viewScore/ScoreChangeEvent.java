package com.norsatia.sportTeamApp.scorers.viewScore;

/**
 * EventBus event to notify ViewScorerActivity that scores from corresponding event has changed
 */
public class ScoreChangeEvent {
}
