/*
 * Static notification hooks that ReferralFormDialog's listener calls before its own UI handling;
 * each takes the listener plus whatever the matching callback received.
 */
package com.norsatia.sportTeamApp.referrals.model;

import com.norsatia.sportTeamApp.bean.ReferralRewardBean;

import java.util.List;

// Callback hooks invoked from referral listeners; they currently do nothing.
public abstract class ReferralListenerHelper {

    /**
     * Takes the same three values as the three-argument onSuccess, so a caller can forward them
     * unchanged along with itself.
     */
    public static void notifySuccessWithRewards(final OnReferralListener ref,
                                         final List<ReferralRewardBean> rewards,
                                         final String referringLink,
                                         final String leagueReferringLink) {
    }

    public static void notifySuccess(final OnReferralListener ref) {
    }


    public static void notifyFailure(final OnReferralListener ref,  final String message) {
    }
    public static void notifyFailureException(final OnReferralListener ref, final String message) {
    }
}
