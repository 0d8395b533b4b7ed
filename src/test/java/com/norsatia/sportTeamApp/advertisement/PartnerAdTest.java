/*
 * Both tests open the Dashboard in HomeActivity over the test backend's store, which holds one
 * inserted partner ad, and then tap its banner. The first test checks that AdActivity opens with
 * its visit button and that an "ad_activities" click row names the ad and the signed-in user. The
 * second test waits for the ad picture, presses share and checks the chooser's inner intent. That
 * intent must stream the saved image through the file provider. Each test replaces the static ad
 * cache and sets the current tab before it builds HomeActivity.
 */
package com.norsatia.sportTeamApp.advertisement;

import static com.norsatia.sportTeamApp.MoneyScreens.awaitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.MoneyScreens;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.common.AdModelImpl;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/** A partner's banner on the Dashboard, tapped: the ad opens and the click is logged. */
@RunWith(RobolectricTestRunner.class)
public class PartnerAdTest {

    @Test
    public void aPartnerBannerTappedOpensTheAdAndLogsTheClick() throws Exception {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> ad = partnerAd(team);
        // the team's logo (the dashboard asks for one)
        team.put("imageUrl", ad.get("banner_image"));
        team.put("logo", "2024-01-01 00:00:00");
        // the ad cache is a process-wide singleton: this test starts with a new one, as an app does
        Field cache = AdModelImpl.class.getDeclaredField("adModelImpl");
        cache.setAccessible(true);
        // A null receiver makes set write the static field, and the fresh instance drops any ads
        // an earlier test cached in the same process.
        cache.set(null, AdModelImpl.class.getDeclaredConstructor().newInstance());
        // This is set before buildActivity, so the value is already in place when the activity
        // goes through its first lifecycle calls.
        Global.getInstance().currentTab = "DashboardFragment";

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // idleClockUntil moves the clock 50 ms per pass. The test waits for both the visible
        // banner row and the click listener, because a click before the listener is attached does
        // nothing.
        MoneyScreens.idleClockUntil(() -> home.findViewById(R.id.llyt_banner).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.iv_banner).hasOnClickListeners());
        home.findViewById(R.id.iv_banner).performClick();

        // awaitNext throws away any other started activities until an AdActivity intent comes up,
        // then builds that screen from the intent.
        AdActivity opened = awaitNext(home, AdActivity.class);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.bt_visit).getVisibility());
        // The click is logged by a separate request, so the test polls the store rather than
        // reading it once.
        TestBackend.idleUntil(() -> TestData.store().find("ad_activities", "activity", "click") != null);
        Map<String, Object> click = TestData.store().find("ad_activities", "activity", "click");
        assertEquals(ad.get("id"), click.get("ad_id"));
        assertEquals(coach.get("id"), click.get("user_id"));
    }

    @Test
    public void aPartnerAdSharedHandsOnItsImageAsContent() throws Exception {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        partnerAd(team);
        Field cache = AdModelImpl.class.getDeclaredField("adModelImpl");
        cache.setAccessible(true);
        cache.set(null, AdModelImpl.class.getDeclaredConstructor().newInstance());
        Global.getInstance().currentTab = "DashboardFragment";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Only the listener matters here, because the share path is reached through AdActivity and
        // not through the banner row.
        MoneyScreens.idleClockUntil(() -> home.findViewById(R.id.iv_banner).hasOnClickListeners());
        home.findViewById(R.id.iv_banner).performClick();
        // peek leaves the intent queued, so CommUi.next can still take it on the next line.
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        AdActivity opened = CommUi.next(home, AdActivity.class);
        // Sharing is pressed only after the ad image is decoded into a bitmap.
        MoneyScreens.idleClockUntil(() -> ((ImageView) opened.findViewById(R.id.iv_ad)).getDrawable() instanceof BitmapDrawable);

        // isShown is true only if the button and every one of its ancestors are visible.
        assertTrue(opened.findViewById(R.id.bt_share).isShown());
        opened.findViewById(R.id.bt_share).performClick();
        Intent chooser = shadowOf(opened).getNextStartedActivity();
        // The started intent is a chooser. Its EXTRA_INTENT holds the real share intent, whose
        // EXTRA_STREAM is the image's Uri.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // the picture saved for sharing, at the app's file provider's content:// address
        assertEquals(FileProvider.getUriForFile(opened, "com.norsatia.sportTeamApp", new File(opened.getExternalCacheDir(), "promotion.png")), image);
    }

    /** A banner the team's sponsor set up on the web, opening in the app's ad screen. */
    private static Map<String, Object> partnerAd(Map<String, Object> team) throws Exception {
        File image = File.createTempFile("banner", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // This is a blank 320 by 50 ARGB picture. PNG is lossless, so the quality value of 100
            // has no effect.
            Bitmap.createBitmap(320, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> ad = new LinkedHashMap<>();
        // Keys and values alternate here, and the array has twelve pairs. link_to, allow_sharing
        // and the popup image are the fields the ad screen's behaviour rests on.
        Object[] fields = {"partner_id", "7", "team_id", team.get("id"), "ball", "sponsor", "ad_source", "norsatia",
                "banner_image", image.toURI().toString(), "link_to", "popup", "allow_save", "1", "allow_sharing", "1",
                "popup_visit_url", "https://sponsor.invalid", "banner_popup_image", image.toURI().toString(),
                "banner_url", "", "modified", "2024-01-01 00:00:00"};
        // The loop steps by two and pairs each key with the next value. For example, i = 0 puts
        // partner_id → "7". An odd-length array would throw on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            ad.put((String) fields[i], fields[i + 1]);
        }
        // The first test reads the ad's id from the returned row.
        return TestData.store().insert("partner_ads", ad);
    }
}
