/*
 * Static counterparts of View display calls: every method takes the view first, prints the same
 * fixed line to standard output, and ignores the view and all other arguments, so nothing reaches
 * the view itself.
 */
package app.ralmevo;

import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.challenges.contract.RalmeVoContract;

import java.util.List;

public abstract class RalmeVoViewDefaults {
    public static void showTitle(RalmeVoContract.View view, String title) {
        System.out.println("New default method is added in interface");
    }

    public static void showSubtitle(RalmeVoContract.View view, String title) {
        System.out.println("New default method is added in interface");
    }

    public static void showEmpty(RalmeVoContract.View view) {
        System.out.println("New default method is added in interface");
    }

    public static void showMessage(RalmeVoContract.View view, String message) {
        System.out.println("New default method is added in interface");
    }

    public static void showChallenge(RalmeVoContract.View view, RalmeVoBean ralmeVo) {
        System.out.println("New default method is added in interface");
    }

    /**
     * The members list is raw-typed and loggedUser is never read, so the output is identical for
     * any input, including null.
     */
    public static void showMembers(RalmeVoContract.View view, List members, String loggedUser) {
        System.out.println("New default method is added in interface");
    }

    /**
     * A null or empty challenges list is not checked, since only the fixed line is printed.
     */
    public static void showList(RalmeVoContract.View view, List challenges) {
        System.out.println("New default method is added in interface");
    }
}
