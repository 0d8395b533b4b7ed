/*
 * Walks the loyalty flow across two screens for a team that has no program yet. ScanQRCodeActivity
 * starts with a serialized team bean and, once loaded, shows the view whose select button opens
 * SelectProgramActivity. Choosing a program row there hands control back to the loyalty screen,
 * which then shows the program name, the member's formatted code and a QR image. These are checked
 * against the loyalty_codes row stored for the signed-in user, with MoneyScreens doing the clicks,
 * text lookups and QR decoding.
 */
package com.norsatia.sportTeamApp.loyaltyProgram;

import static com.norsatia.sportTeamApp.MoneyScreens.awaitNext;
import static com.norsatia.sportTeamApp.MoneyScreens.click;
import static com.norsatia.sportTeamApp.MoneyScreens.findText;
import static com.norsatia.sportTeamApp.MoneyScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norsatia.sportTeamApp.MoneyScreens;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.ScanQRCodeActivity;
import com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.SelectProgramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A team without a loyalty program joins one, and the member's loyalty code shows. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyProgramTest {

    @Test
    public void aProgramChosenShowsTheMembersQrCode() throws Exception {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // the loyalty screen has no starter in the program: it is started with the extra it reads
        ScanQRCodeActivity loyalty = Robolectric.buildActivity(ScanQRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeActivity.class)
                        .putExtra("teamBean", MoneyScreens.teamBean(team, coach))).setup().get();
        // The admin message view becoming visible marks the state in which the select button is
        // available to tap.
        TestBackend.idleUntil(() -> loyalty.findViewById(R.id.llyt_admin_message_view).getVisibility() == View.VISIBLE);

        click(loyalty, R.id.bt_select);
        SelectProgramActivity select = awaitNext(loyalty, SelectProgramActivity.class);
        // The rows are built after the program list arrives, so findText is used once to wait and
        // again to fetch the match.
        TestBackend.idleUntil(() -> findText(select.findViewById(R.id.rv_program), "Pizza Points") != null);
        // The match is the title text; its parent is the row, and searching that row for bt_select
        // picks this program's button rather than the loyalty screen's button with the same id.
        View row = (View) findText(select.findViewById(R.id.rv_program), "Pizza Points").getParent();
        row.findViewById(R.id.bt_select).performClick();

        // Both the code text and the QR drawable must be present before checking, since they are
        // asserted separately below.
        MoneyScreens.idleClockUntil(() -> !text(loyalty, R.id.tv_qr_code).isEmpty()
                && ((ImageView) loyalty.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        Map<String, Object> code = TestData.store().find("loyalty_codes", "user_id", coach.get("id"));
        assertEquals("Pizza Points", text(loyalty, R.id.tv_program_name));
        assertEquals(code.get("formatted_code"), text(loyalty, R.id.tv_qr_code));
        // The QR image decodes to text_code while the label shows formatted_code, so the two
        // stored fields are checked in their separate places.
        assertEquals(code.get("text_code"), MoneyScreens.qrText(loyalty.findViewById(R.id.iv_qr_code)));
    }
}
