package com.norsatia.sportTeamApp.schedule;

import android.content.Intent;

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

import org.junit.After;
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
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void theScheduleTabListsTheTeamsUpcomingEvents() {
        Map<String, Object> coach = Schedule.signedIn("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        EventApi.newEvent(TestData.store(), team.get("id"), "2", "Practice at the rink", "2031-03-04 18:00:00", 90);

        Global.getInstance().currentTab = "ScheduleFragment";
        HomeActivity home = Schedule.open(HomeActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.lv_event);
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(list)).contains("Practice at the rink"));
    }
}
