/*
 * Robolectric tests of the rewards wallet. Each test seeds a signed-in coach, a team and reward
 * rows in the TestData store, then opens the wallet or the assign screen with a team bean in its
 * Intent and drives it with the MoneyScreens helpers. Amounts reach the screen only after the
 * backend answers, so every step waits with TestBackend.idleUntil for the shown text or row count
 * before clicking on. Results are checked on screen and in the store's reward_transfers table,
 * where each assigned reward becomes one row for the team.
 */
package com.norsatia.sportTeamApp.fundraising;

import static com.norsatia.sportTeamApp.MoneyScreens.awaitNext;
import static com.norsatia.sportTeamApp.MoneyScreens.click;
import static com.norsatia.sportTeamApp.MoneyScreens.pressInDialog;
import static com.norsatia.sportTeamApp.MoneyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norsatia.sportTeamApp.MoneyScreens;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.fundraising.activity.AssignActivity;
import com.norsatia.sportTeamApp.fundraising.activity.FundraisingActivity;
import com.norsatia.sportTeamApp.fundraising.activity.MainFundraisingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The rewards wallet, from the dashboard's fundraising card to rewards assigned to the team. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void rewardsEarnedAtABusinessAreAssignedToTheTeam() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // Two rewards on the default offer: 2.50 cash back plus 5.00 credit make the $7.50 balance
        // waited for below.
        earned(coach, "cashback", "2.50");
        earned(coach, "credit", "5.00");

        FundraisingActivity wallet = Robolectric.buildActivity(FundraisingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundraisingActivity.class)
                        .putExtra("teamBean", MoneyScreens.teamBean(team, coach))).setup().get();
        // The balance is filled in after the backend replies, so the test waits for the summed
        // text rather than reading it once.
        TestBackend.idleUntil(() -> text(wallet, R.id.tv_balance_value).equals("$7.50"));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.assign_rewards).getVisibility());

        click(wallet, R.id.assign_rewards);
        AssignActivity assign = awaitNext(wallet, AssignActivity.class);
        TestBackend.idleUntil(() -> text(assign, R.id.tv_credit_value).equals("$5.00"));
        click(assign, R.id.tv_assign_btn);
        // The first dialog confirms the assignment and the second acknowledges it; both must be
        // dismissed before the wallet's balance is checked.
        pressInDialog("Yes");
        pressInDialog("Ok");
        // Assigning empties the user's wallet, so its balance drops from $7.50 to $0.00 while the
        // amounts move to the team totals.
        TestBackend.idleUntil(() -> text(wallet, R.id.tv_balance_value).equals("$0.00"));

        click(wallet, R.id.team_llyt);
        MainFundraisingActivity teamTotals = awaitNext(wallet, MainFundraisingActivity.class);
        // Team totals keep credit and cash back apart: 5.00 of credit and 2.50 of cash, as earned.
        TestBackend.idleUntil(() -> text(teamTotals, R.id.tv_credit_value).equals("$5.00"));
        assertEquals("$2.50", text(teamTotals, R.id.tv_cash_value));
        // One transfer row per reward, so the credit reward and the cash back reward give two.
        assertEquals(2, TestData.store().filter("reward_transfers", "team_id", team.get("id")).size());
    }

    @Test
    public void moreThanWasEarnedIsNotAssigned() {
        // 6.00 is 1.00 more than the 5.00 of credit earned, so the assign screen must refuse it.
        assertAmountRefused("6.00");
    }

    @Test
    public void aClearedAmountIsNotAssigned() {
        // An emptied amount field gets the same refusal as one that is too large.
        assertAmountRefused("");
    }

    /** The typed credit amount is refused with the earned-amount message, and nothing is assigned. */
    private static void assertAmountRefused(String typed) {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        earned(coach, "credit", "5.00");
        AssignActivity assign = assignScreen(team, coach);
        ListView credits = assign.findViewById(R.id.lv_credit_offers);
        // One credit reward on one offer gives exactly one row in the credit list; its amount
        // field is edited only once that row exists.
        TestBackend.idleUntil(() -> credits.getChildCount() == 1);
        ((EditText) credits.getChildAt(0).findViewById(R.id.et_unallocated_amount)).setText(typed);

        assertTrue(assign.findViewById(R.id.tv_assign_btn).isShown());
        click(assign, R.id.tv_assign_btn);
        pressInDialog("Yes");
        // The refusal comes after the confirming Yes, as a dialog carrying the earned-amount
        // message.
        assertNotNull(MoneyScreens.dialogWith(assign.getString(R.string.common_you_cannont_allocate_more_than_you_have_earned)));
        assertTrue(TestData.store().table("reward_transfers").isEmpty());
    }

    @Test
    public void aCancelledAssignmentCanBeMadeAgain() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        earned(coach, "credit", "5.00");
        AssignActivity assign = assignScreen(team, coach);
        TestBackend.idleUntil(() -> text(assign, R.id.tv_credit_value).equals("$5.00"));

        assertTrue(assign.findViewById(R.id.tv_assign_btn).isShown());
        click(assign, R.id.tv_assign_btn);
        // Cancel closes the confirmation without assigning, so the button is still shown and the
        // second try stores exactly one transfer.
        pressInDialog("Cancel");
        assertTrue(assign.findViewById(R.id.tv_assign_btn).isShown());
        click(assign, R.id.tv_assign_btn);
        pressInDialog("Yes");
        pressInDialog("Ok");
        assertEquals(1, TestData.store().filter("reward_transfers", "team_id", team.get("id")).size());
    }

    /** More offers than the lists show at once: every offer's cash back and credit is assigned. */
    @Test
    public void rewardsOfOffersBelowTheListsShownPartAreAssignedToo() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // Eight copies of offer "1", each stored under a new id because the copied id is removed
        // first, and each earning 1.00 cash back and 2.00 credit.
        for (int i = 0; i < 8; i++) {
            Map<String, Object> offer = new LinkedHashMap<>(TestData.store().find("reward_offers", "id", "1"));
            offer.remove("id");
            Object offerId = TestData.store().insert("reward_offers", offer).get("id");
            earned(coach, offerId, "cashback", "1.00");
            earned(coach, offerId, "credit", "2.00");
        }
        AssignActivity assign = assignScreen(team, coach);
        ListView credits = assign.findViewById(R.id.lv_credit_offers);
        TestBackend.idleUntil(() -> credits.getChildCount() > 0);
        // Fewer than eight child rows shows that some offers lie below the part of the list that
        // is laid out.
        assertTrue(credits.getChildCount() < 8);

        assertTrue(assign.findViewById(R.id.tv_assign_btn).isShown());
        click(assign, R.id.tv_assign_btn);
        pressInDialog("Yes");
        pressInDialog("Ok");
        // 8 offers times 2 rewards each gives 16 transfers, which counts the offers that had no
        // row laid out.
        assertEquals(16, TestData.store().filter("reward_transfers", "team_id", team.get("id")).size());
    }

    /**
     * Builds the assign screen directly, through setup to resumed, with the same team bean extra
     * the wallet passes on.
     */
    private static AssignActivity assignScreen(Map<String, Object> team, Map<String, Object> coach) {
        return Robolectric.buildActivity(AssignActivity.class, new Intent(RuntimeEnvironment.getApplication(), AssignActivity.class)
                .putExtra("teamBean", MoneyScreens.teamBean(team, coach))).setup().get();
    }

    /** What a purchase at the business earned the user (the business reports it, not the app). */
    private static void earned(Map<String, Object> user, String type, String amount) {
        // Uses offer "1", the offer row the store already holds and the one the last test copies.
        earned(user, "1", type, amount);
    }

    /**
     * Inserts one row into the rewards table, with the amount passed as a string such as "2.50".
     */
    private static void earned(Map<String, Object> user, Object offerId, String type, String amount) {
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("user_id", user.get("id"));
        reward.put("offer_id", offerId);
        reward.put("purchase_type", type);
        reward.put("amount", amount);
        TestData.store().insert("rewards", reward);
    }
}
