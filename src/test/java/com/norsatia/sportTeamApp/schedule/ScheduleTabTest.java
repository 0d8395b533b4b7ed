package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.EventApi;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest {
    @Test
    public void theScheduleTabListsTheTeamsUpcomingEvents() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Map<String, Object> coach = Schedule.signedIn("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        EventApi.newEvent(TestData.store(), team.get("id"), "2", "Practice at the rink", "2031-03-04 18:00:00", 90);

        Global.getInstance().currentTab = "ScheduleFragment";
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.lv_event);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        System.out.println(texts);
        assertTrue(texts.toString(), texts.contains("Practice at the rink"));
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
