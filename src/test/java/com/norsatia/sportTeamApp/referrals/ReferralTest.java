/*
 * Robolectric tests for the referral page. open builds ReferralDetailsActivity for a user and
 * waits for its referral link. fill sends the league form as a club with a chosen email. One test
 * checks the stored referral and the sent message. The other checks that an email without an
 * address shape is refused and nothing is stored.
 */
package com.norsatia.sportTeamApp.referrals;

import static com.norsatia.sportTeamApp.MoneyScreens.click;
import static com.norsatia.sportTeamApp.MoneyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.norsatia.sportTeamApp.MoneyScreens;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.referrals.activity.ReferralDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Referring a league from the Menu's referral page. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @Test
    public void aLeagueReferralIsSent() {
        Map<String, Object> user = TestData.signedInUser("Casey Coach");
        ReferralDetailsActivity page = open(user);
        // The user's code is read from referral_codes. It exists once open has waited for the
        // link, and the link on the page ends with it.
        String code = (String) TestData.store().find("referral_codes", "user_id", user.get("id")).get("code");
        assertTrue(text(page, R.id.tv_referral_link).endsWith("/r/" + code));

        Dialog form = fill(page, "casey.league@example.test");
        // The referral is sent later, so the test waits for a referrals row for this user before
        // reading it.
        TestBackend.idleUntil(() -> TestData.store().find("referrals", "user_id", user.get("id")) != null);
        Map<String, Object> sent = TestData.store().find("referrals", "user_id", user.get("id"));
        // The organization name and type are the ones fill entered.
        assertEquals("Northside Soccer", sent.get("association_name"));
        assertEquals("Club", sent.get("association_type"));
        // A dialog showing the referral-sent message confirms the send to the user.
        assertNotNull(MoneyScreens.dialogWith(page.getString(R.string.referral_sent_message)));
    }

    @Test
    public void aContactEmailThatIsNotAnAddressIsRefusedByTheForm() {
        Map<String, Object> user = TestData.signedInUser("Casey Coach");
        ReferralDetailsActivity page = open(user);
        fill(page, "casey at the league");
        // The refusal shows as a dialog with the invalid-email message, checked right after the
        // send, without waiting.
        assertNotNull(MoneyScreens.dialogWith(page.getString(R.string.organization_contact_email_invalid_error)));
        assertTrue(TestData.store().table("referrals").isEmpty());
    }

    /** The page as the Menu's refer card opens it, once its links have arrived. */
    private static ReferralDetailsActivity open(Map<String, Object> user) {
        // The page reads the user id from the "userId" extra as a String.
        ReferralDetailsActivity page = Robolectric.buildActivity(ReferralDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferralDetailsActivity.class).putExtra("userId", (String) user.get("id")))
                .setup().get();
        // The page counts as loaded only when the referral link text is no longer empty.
        TestBackend.idleUntil(() -> !text(page, R.id.tv_referral_link).isEmpty());
        return page;
    }

    /** Fills the league referral form (a club, with the email given) and sends it. */
    private static Dialog fill(ReferralDetailsActivity page, String email) {
        // The league button opens the form as a dialog, found by the organization-name field it
        // contains.
        click(page, R.id.bt_refer_league);
        Dialog form = MoneyScreens.dialogWith(R.id.et_organization_name);
        ((EditText) form.findViewById(R.id.et_organization_name)).setText("Northside Soccer");
        // The type field opens a chooser, and "Club" is picked from it.
        form.findViewById(R.id.et_organization_type).performClick();
        MoneyScreens.pressInDialog("Club");
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("Robin Registrar");
        ((EditText) form.findViewById(R.id.et_contact_role)).setText("Registrar");
        ((EditText) form.findViewById(R.id.et_contact_email)).setText(email);
        form.findViewById(R.id.btn_send).performClick();
        return form;
    }
}
