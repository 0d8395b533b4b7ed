/*
 * Each method takes the PollContract.View plus the poll, option or list it would navigate with,
 * and ignores all of them. Calls need no order, and null arguments are never read.
 */
package pollview;

import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;
import com.norsatia.sportTeamApp.polls.contract.PollContract;

import java.util.List;

/**
 * Static hooks matching the PollContract.View callbacks, for screens that have nothing to do on a
 * callback. Every body is empty, so calling any of them has no effect on the view.
 */
public abstract class PollViewRouter {
    public static void navigateDeleted(PollContract.View view) {}
    public static void navigateUpdateOption(PollContract.View view, PollOptionBean option) {}
    public static void navigatePoll(PollContract.View view, PollBean poll) {}
    /**
     * The list is neither read nor kept, so later changes to it by the caller are of no concern
     * here.
     */
    public static void navigatePollList(PollContract.View view, List<PollBean> polls) {}
    public static void navigateResult(PollContract.View view, PollBean poll) {}
}
